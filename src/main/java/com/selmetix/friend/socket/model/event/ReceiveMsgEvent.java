/*
 * EventBus payload for one pushed message. SocketService builds the inner entity from the pushed
 * JSON and posts it here, then parses entity.data again as an AVIMMessage for the notification
 * text. sender and _id are only carried through.
 */
package com.selmetix.friend.socket.model.event;

/**
 * 服务器推来的新消息（SocketService 收到 newMessage 后发出）。
 */
public class ReceiveMsgEvent {
    private ReceiveMsgEntity entity;

    public ReceiveMsgEvent(ReceiveMsgEntity entity) {
        this.entity = entity;
    }

    public ReceiveMsgEntity getEntity() {
        return entity;
    }

    /**
     * 服务器保存的一条消息：data 为消息 JSON 字符串，sender 为发送者 uid。
     */
    public static class ReceiveMsgEntity {
        private String _id;
        private String data;
        private String sender;

        public String get_id() {
            return _id;
        }

        public String getData() {
            return data;
        }

        public String getSender() {
            return sender;
        }
    }
}
