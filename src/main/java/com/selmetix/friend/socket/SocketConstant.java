package com.selmetix.friend.socket;

/**
 * 聊天服务器（Socket.IO，命名空间 /chat）的事件名。
 */
public class SocketConstant {

    /**
     * 客户端发出的事件
     */
    public static class Call {
        // 登录 {uid, token}，ack 为 (null, BaseModel JSON)
        public static final String login = "login";
        public static final String logout = "logout";
        // 发送消息（消息 JSON 字符串），ack 为保存后的记录 {_id, data, sender, convId, createdAt}
        public static final String msgSend = "msgSend";
        // 更新消息 {id, data}
        public static final String updateMessage = "updateMessage";
        // 聊天记录 {uid, target}，ack 为 JSON 数组，新的在前
        public static final String history = "history";
        // 音视频房间 token {uid}，ack 为 {roomToken}
        public static final String rtcToken = "rtcToken";
    }

    /**
     * 服务器推送的事件
     */
    public static class Receive {
        // 新消息 {_id, data, sender}
        public static final String newMessage = "newMessage";
        // 帐号在其它地方登录
        public static final String conflict = "conflict";
        public static final String invite = "invite";
    }
}
