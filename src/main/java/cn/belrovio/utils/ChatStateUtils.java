package cn.belrovio.utils;

/**
 * 聊天类型（消息 JSON 的 chatType，以及 ChatActivity 的 CHAT_TYPE）。
 * 闪聊为 2（SecondFragment 按 2 过滤），取消匿名后的普通聊天为 100（ChatActivity 取匿后设为 100，
 * LCIMActionBottomBar 对 100 打开拍照、相册按钮；AVIMMessage.parseJSON(obj, 100) 接受 2 和 100）。
 */
public class ChatStateUtils {
    //打招呼
    public static final int helloType = 1;
    //闪聊（匿名）
    public static final int flashType = 2;
    //图片打招呼
    public static final int imageType = 3;
    //其他
    public static final int otherType = 4;
    //普通聊天（已取匿）
    public static final int normalType = 100;
}
