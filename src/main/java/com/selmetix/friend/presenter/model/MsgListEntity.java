/*
 * One stored chat record, read-only: data stays a raw string that callers parse themselves, and
 * convId names the conversation it belongs to.
 */
package com.selmetix.friend.presenter.model;

import java.io.Serializable;

/**
 * 聊天历史一条：data 为消息 JSON 字符串。
 */
public class MsgListEntity implements Serializable {
    private String _id;
    private String data;
    private long createdAt;
    private String convId;

    public String get_id() {
        return _id;
    }

    public String getData() {
        return data;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public String getConvId() {
        return convId;
    }
}
