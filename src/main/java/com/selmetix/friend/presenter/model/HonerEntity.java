/*
 * Read-only medal record of name, image and status, filled by deserialization; callers interpret
 * the status values.
 */
package com.selmetix.friend.presenter.model;

import java.io.Serializable;

/**
 * 勋章：status 1 可领取，2 已领取。
 */
public class HonerEntity implements Serializable {
    private String name;
    private String image;
    private int status;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public int getStatus() {
        return status;
    }
}
