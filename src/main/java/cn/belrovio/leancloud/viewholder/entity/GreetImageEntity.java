/*
 * Serializable bean with an id, a media pair, a type and text.
 */
package cn.belrovio.leancloud.viewholder.entity;

import java.io.Serializable;

/**
 * 招呼消息（-9）的附加内容：被打招呼的作品与招呼语。
 */
public class GreetImageEntity implements Serializable {
    /**
     * _id, type and content have setters but no getters here; only media can be read back.
     */
    private String _id;
    private MediaBean media;
    private int type;
    private String content;

    public void set_id(String _id) {
        this._id = _id;
    }

    public MediaBean getMedia() {
        return media;
    }

    public void setMedia(MediaBean media) {
        this.media = media;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Separate from BurnImageEntity.MediaBean despite matching fields, so the two are not
     * interchangeable.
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
