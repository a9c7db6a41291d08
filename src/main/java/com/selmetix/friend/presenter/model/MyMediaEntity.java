/*
 * Rows of media, each with a creation time and a nested statistics object holding a view count;
 * read-only and filled by deserialization.
 */
package com.selmetix.friend.presenter.model;

import java.io.Serializable;
import java.util.List;

public class MyMediaEntity implements Serializable {
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean implements Serializable {
        private String _id;
        private int type;
        private MediaBean media;
        private long createdAt;
        /**
         * If the JSON has no statistics object, Gson leaves this null, so check it before calling
         * getViewCount.
         */
        private StatisticsBean statistics;

        public String get_id() {
            return _id;
        }

        public int getType() {
            return type;
        }

        public MediaBean getMedia() {
            return media;
        }

        public long getCreatedAt() {
            return createdAt;
        }

        public StatisticsBean getStatistics() {
            return statistics;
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

        public static class StatisticsBean implements Serializable {
            /**
             * An int, so an absent count reads as 0.
             */
            private int viewCount;

            public int getViewCount() {
                return viewCount;
            }
        }
    }
}
