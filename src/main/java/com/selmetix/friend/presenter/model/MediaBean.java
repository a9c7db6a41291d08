/*
 * Filled through setters and serialized as a whole. Only mediaId has a getter, so type, url and
 * thumbnail are read back only through serialization.
 */
package com.selmetix.friend.presenter.model;

import java.io.Serializable;

/**
 * 打开聊天时带上的作品。
 */
public class MediaBean implements Serializable {
    private int type;
    private String url;
    private String thumbnail;
    private String mediaId;

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }
}
