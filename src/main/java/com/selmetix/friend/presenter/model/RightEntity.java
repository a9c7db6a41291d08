/*
 * Immutable permission-explanation row built in code; it is neither deserialized nor Serializable.
 * drawbleId is an int resource id, spelled as it stands.
 */
package com.selmetix.friend.presenter.model;

/**
 * 权限说明一行：name 权限名称，content 用途说明，drawbleId 图标资源
 */
public class RightEntity {
    private String name;
    private String content;
    private int drawbleId;

    public RightEntity(String name, String content, int drawbleId) {
        this.name = name;
        this.content = content;
        this.drawbleId = drawbleId;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public int getDrawbleId() {
        return drawbleId;
    }
}
