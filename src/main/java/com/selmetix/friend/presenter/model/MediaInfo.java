/*
 * Wraps one media object's url and thumbnail, read-only and filled by deserialization. The nested
 * MediaBean is distinct from the top-level model class of the same name.
 */
package com.selmetix.friend.presenter.model;

import java.io.Serializable;

public class MediaInfo implements Serializable {
    private MediaBean media;

    public MediaBean getMedia() {
        return media;
    }

    public static class MediaBean implements Serializable {
        private String url;
        private String thumbnail;

        public String getUrl() {
            return url;
        }

        public String getThumbnail() {
            return thumbnail;
        }
    }
}
