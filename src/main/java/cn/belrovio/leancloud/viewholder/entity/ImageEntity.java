/*
 * Wraps one media URL for an image message.
 */
package cn.belrovio.leancloud.viewholder.entity;

import java.io.Serializable;

/**
 * 普通图片消息（-11）。
 */
public class ImageEntity implements Serializable {
    private MediaBean media;

    public MediaBean getMedia() {
        return media;
    }

    public void setMedia(MediaBean media) {
        this.media = media;
    }

    public static class MediaBean implements Serializable {
        private String url;

        /**
         * The URL is fixed at construction; there is no setter.
         */
        public MediaBean(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }
}
