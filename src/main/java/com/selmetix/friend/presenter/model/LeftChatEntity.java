/*
 * Immutable chat bubble built through the constructor: type picks the side and content is the text
 * shown.
 */
package com.selmetix.friend.presenter.model;

import java.io.Serializable;

/**
 * 招呼页的对话气泡：type 0 对方（作品描述），1 自己发出的话。
 */
public class LeftChatEntity implements Serializable {
    private int type;
    private String content;

    public LeftChatEntity(int type, String content) {
        this.type = type;
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }
}
