/*
 * Read-only invite code and status, filled by deserialization with no setters.
 */
package com.selmetix.friend.presenter.model;

import java.io.Serializable;

/**
 * 邀请码：status 0 未使用。
 */
public class InviteEntity implements Serializable {
    private String code;
    private int status;

    public String getCode() {
        return code;
    }

    public int getStatus() {
        return status;
    }
}
