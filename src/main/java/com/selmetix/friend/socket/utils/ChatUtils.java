package com.selmetix.friend.socket.utils;

public class ChatUtils {
    // 正在聊天的对方 uid（ChatActivity 打开时设置）
    public static String mToUser;
}
