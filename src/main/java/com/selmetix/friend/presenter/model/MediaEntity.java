/*
 * Describes one media page: layout names the arrangement, major is the lead item and list holds
 * the rest. MajorBean and ListBean have the same fields, but each has its own nested MediaBean, so
 * values cannot pass between them without copying. The only setter anywhere is setUsed on the two
 * inner media classes, so used is the one value the client can change after parsing.
 */
package com.selmetix.friend.presenter.model;

import java.io.Serializable;
import java.util.List;

/**
 * layout 为 A..F 时按对应版式排列，否则按六宫格。
 */
public class MediaEntity implements Serializable {
    private String layout;
    private MajorBean major;
    private List<ListBean> list;

    public String getLayout() {
        return layout;
    }

    public MajorBean getMajor() {
        return major;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class MajorBean implements Serializable {
        private String _id;
        private String user;
        private int type;
        private String greet;
        /**
         * This is MajorBean.MediaBean, not the top-level model MediaBean; inside MajorBean the
         * nested name shadows the package class.
         */
        private MediaBean media;

        public String get_id() {
            return _id;
        }

        public String getUser() {
            return user;
        }

        public int getType() {
            return type;
        }

        public String getGreet() {
            return greet;
        }

        public MediaBean getMedia() {
            return media;
        }

        public static class MediaBean implements Serializable {
            private String url;
            private String thumbnail;
            private boolean used;

            public String getUrl() {
                return url;
            }

            public String getThumbnail() {
                return thumbnail;
            }

            /**
             * The boolean getter is named getUsed rather than isUsed; Gson reads the field
             * directly, so the getter name does not affect parsing.
             */
            public boolean getUsed() {
                return used;
            }

            public void setUsed(boolean used) {
                this.used = used;
            }
        }
    }

    /**
     * Same shape as MajorBean, kept as a separate type so that its own nested MediaBean is used.
     */
    public static class ListBean implements Serializable {
        private String _id;
        private String user;
        private int type;
        private String greet;
        private MediaBean media;

        public String get_id() {
            return _id;
        }

        public String getUser() {
            return user;
        }

        public int getType() {
            return type;
        }

        public String getGreet() {
            return greet;
        }

        public MediaBean getMedia() {
            return media;
        }

        public static class MediaBean implements Serializable {
            private String url;
            private String thumbnail;
            private boolean used;

            public String getUrl() {
                return url;
            }

            public String getThumbnail() {
                return thumbnail;
            }

            public boolean getUsed() {
                return used;
            }

            public void setUsed(boolean used) {
                this.used = used;
            }
        }
    }
}
