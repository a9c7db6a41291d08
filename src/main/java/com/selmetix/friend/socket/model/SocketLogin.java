package com.selmetix.friend.socket.model;

/**
 * 聊天服务器登录结果（ack 里 BaseModel.data 解密后的 JSON）。
 */
public class SocketLogin {
    private String uid;
}
