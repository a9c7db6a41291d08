/*
 * Keeps the avatar in a static field, so it outlives any one screen.
 */
package cn.belrovio.leancloud.utils;

/**
 * 当前聊天对象的头像（聊天页打开时设置），聊天列表与资料页用它。
 */
public class ChatInfoUtils {
    public static String reverseAvatar;

    public static void setReverse(String avatar, String id, String name) {
        reverseAvatar = avatar;
    }
}
