/*
 * A page of works as rows, each with id, type, description, owner id and a nested media url and
 * thumbnail. Everything is read-only and filled by deserialization.
 */
package com.selmetix.friend.presenter.model;

import java.io.Serializable;
import java.util.List;

public class MineVideoEntity implements Serializable {
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean implements Serializable {
        private String _id;
        private int type;
        private String desc;
        private MediaBean media;
        /**
         * user is a plain id string here, not an object like FriendEntity's user.
         */
        private String user;

        public String get_id() {
            return _id;
        }

        public int getType() {
            return type;
        }

        public String getDesc() {
            return desc;
        }

        public MediaBean getMedia() {
            return media;
        }

        public String getUser() {
            return user;
        }

        /**
         * Its own nested MediaBean, separate from the same-named classes elsewhere in this
         * package.
         */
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
}
