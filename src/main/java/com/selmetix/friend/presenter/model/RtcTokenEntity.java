/*
 * Serializable holder for a single roomToken string, which stays null until setRoomToken is called
 * and is returned unchanged by its getter.
 */
package com.selmetix.friend.presenter.model;

import java.io.Serializable;

/**
 * RtcTokenEntity
 */
public class RtcTokenEntity implements Serializable {
    private String roomToken;

    public String getRoomToken() {
        return roomToken;
    }

    public void setRoomToken(String roomToken) {
        this.roomToken = roomToken;
    }
}
