/*
 * Declares one callback, clickVideo, for a click on a video.
 */
package com.selmetix.friend.videoview;

public interface OnVideoListener {
    // 被点击
    void clickVideo();
}
