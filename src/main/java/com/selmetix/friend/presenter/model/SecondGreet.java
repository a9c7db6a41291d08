/*
 * Flash-chat entry. target, fakeName, avatar, media and lastMessageAt come from the server and
 * have no setters, while count and alpha have setters for the client to change.
 */
package com.selmetix.friend.presenter.model;

import java.io.Serializable;

/**
 * 闪聊条目；count 与 alpha 由客户端维护。
 */
public class SecondGreet implements Serializable {
    private String target;
    private String fakeName;
    private String avatar;
    private String media;
    /**
     * An int, so 0 until the JSON or setCount gives a value.
     */
    private int count;
    private long lastMessageAt;
    /**
     * A float, 0.0 until the JSON carries a value or setAlpha is called.
     */
    private float alpha;

    public String getTarget() {
        return target;
    }

    public String getFakeName() {
        return fakeName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getMedia() {
        return media;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getLastMessageAt() {
        return lastMessageAt;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }
}
