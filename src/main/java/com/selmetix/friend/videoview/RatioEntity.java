/*
 * Holds the width and height of a video frame in pixels; both default to 0 until they are set.
 */
package com.selmetix.friend.videoview;

/**
 * 视频画面的宽高（像素），读不到时为 0。
 */
public class RatioEntity {
    private float width;
    private float height;

    public void setWidth(float width) {
        this.width = width;
    }

    public void setHeight(float height) {
        this.height = height;
    }
}
