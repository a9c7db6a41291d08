/*
 * Immutable holder for one MediaStore video's file path.
 */
package com.selmetix.friend.utils.files.phone.bean;

/**
 * 手机里的一个视频（MediaStore）。
 */
public class Video {
    private final String path;

    public Video(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
