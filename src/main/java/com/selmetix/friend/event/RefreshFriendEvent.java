/*
 * Serializable event carrying one int; the constructor parameter index is stored as videoSize.
 */
package com.selmetix.friend.event;

import java.io.Serializable;

public class RefreshFriendEvent<T> implements Serializable {
    private String TAG = RefreshFriendEvent.class.getSimpleName();
    private int videoSize;
    public RefreshFriendEvent(int index) {
        this.videoSize = index;
    }



    public int getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(int videoSize) {
        this.videoSize = videoSize;
    }
}
