/*
 * Serializable pair of a media URL and an optional thumbnail, set only through its constructors.
 */
package cn.belrovio.model;

import java.io.Serializable;

/**
 * 发布时的媒体地址：url 为媒体，thumbnail 为视频封面。
 */
public class MediaUrl implements Serializable {
    private String url;
    private String thumbnail;

    /**
     * Leaves thumbnail null.
     */
    public MediaUrl(String url) {
        this.url = url;
    }

    public MediaUrl(String url, String thumbnail) {
        this.url = url;
        this.thumbnail = thumbnail;
    }
}
