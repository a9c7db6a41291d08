/*
 * Serializable model for a recommended media item: its id, type code, description, the media urls
 * and the posting user. Being Serializable, the whole object can be carried in an event, as
 * EventUtils.rightChatEvent does with ChatRightEvent. The nested UserBean is a separate class from
 * socket.model.UserBean and has different fields: _id instead of uid, plus gender and birthday.
 */
package com.selmetix.friend.socket.model;

import java.io.Serializable;

/**
 * 推荐作品：type 0 图片 1 视频。
 */
public class RightMediaEntity implements Serializable {
    private String _id;
    private int type;
    private String desc;
    private MediaBean media;
    /**
     * This is the nested RightMediaEntity.UserBean, which shadows socket.model.UserBean inside
     * this file.
     */
    private UserBean user;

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

    public UserBean getUser() {
        return user;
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

    public static class UserBean implements Serializable {
        private String _id;
        private String nickname;
        private String avatar;
        private int gender;
        /**
         * A raw string. getAge turns a yyyy-MM-dd value into years and returns 0 for anything
         * else.
         */
        private String birthday;
        private ExtraBean extra;

        public String get_id() {
            return _id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getGender() {
            return gender;
        }

        public String getBirthday() {
            return birthday;
        }

        public ExtraBean getExtra() {
            return extra;
        }

        public static class ExtraBean implements Serializable {
            private int astro;

            public int getAstro() {
                return astro;
            }
        }
    }
}
