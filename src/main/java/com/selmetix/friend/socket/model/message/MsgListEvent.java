package com.selmetix.friend.socket.model.message;

/**
 * 聊天记录：result 为 MsgListEntity 的 JSON 数组，新的在前。
 */
public class MsgListEvent {
    private String result;

    public MsgListEvent(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }
}
