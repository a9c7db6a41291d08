/*
 * Serializable event carrying one int; the constructor parameter index is stored and read back as
 * videoSize.
 */
package com.selmetix.friend.event;

import java.io.Serializable;

public class RefreshVideoEvent<T> implements Serializable {
    private String TAG = RefreshVideoEvent.class.getSimpleName();
    private int videoSize;

    public RefreshVideoEvent(int index) {
        this.videoSize = index;
    }



    public int getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(int videoSize) {
        this.videoSize = videoSize;
    }
}
