/*
 * A page of one person's works. The rows match SearchVideoMediaEntity.RowsBean field for field but
 * are a distinct type, so one cannot be cast to the other.
 */
package com.selmetix.friend.presenter.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PersonMediaEntity implements Serializable {
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean implements Serializable {
        private String _id;
        private int type;
        private String desc;
        private MediaBean media;
        private String user;
        /**
         * Declared as ArrayList, so Gson creates that concrete class; null when the key is absent.
         */
        private ArrayList<String> words;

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

        public ArrayList<String> getWords() {
            return words;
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
}
