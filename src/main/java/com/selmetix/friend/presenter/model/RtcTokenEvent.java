/*
 * Immutable holder of a raw JSON string that callers parse. Unlike the other models here, it does
 * not implement Serializable.
 */
package com.selmetix.friend.presenter.model;

import java.io.Serializable;

public class RtcTokenEvent {
    private String json;

    public RtcTokenEvent(String json) {
        this.json = json;
    }

    public String getJson() {
        return json;
    }
}
