/*
 * Serializable holder of a media pair, an int type and two boolean flags, exposed through plain
 * getters and setters with no logic of their own.
 */
package cn.belrovio.leancloud.viewholder.entity;

import java.io.Serializable;

/**
 * 阅后即焚图片（-2）：status 已查看，expired 已焚毁。
 */
public class BurnImageEntity implements Serializable {
    private MediaBean media;
    private int type;
    /**
     * Both flags start false on a new instance.
     */
    private boolean status;
    private boolean expired;

    public MediaBean getMedia() {
        return media;
    }

    public void setMedia(MediaBean media) {
        this.media = media;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public boolean getExpired() {
        return expired;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    /**
     * A nested type of its own: GreetImageEntity.MediaBean has the same fields but is a different
     * class, so values cannot be passed between them.
     */
    public static class MediaBean implements Serializable {
        private String thumbnail;
        private String url;

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
