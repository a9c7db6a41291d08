/*
 * Immutable pair of message JSON and server id, posted by LCIMImageActivity when a MESSAGE_ID is
 * present.
 */
package cn.belrovio.leancloud.event;

/**
 * 阅后即焚图片已查看：msg 为该消息的 JSON，msgId 为服务器上的 id。
 */
public class ChatMsgRefreshEvent {
    private String msg;
    private String msgId;

    public ChatMsgRefreshEvent(String msg, String msgId) {
        this.msg = msg;
        this.msgId = msgId;
    }

    public String getMsg() {
        return msg;
    }

    public String getMsgId() {
        return msgId;
    }
}
