/*
 * Serializable model for received greetings, split into two lists of the same HasMediaBean shape:
 * greetings tied to a media item and greetings without one. Each HasMediaBean holds the sender as
 * TargetBean, the media item it points to, and the greeting text. Every field is read-only through
 * getters except mediaList, which the client sets to group several greetings from one sender.
 * Because every nested type is Serializable, a whole entry can travel in an Intent or an event, as
 * EventUtils.leftChatEvent does with ChatLeftEvent.
 */
package com.selmetix.friend.socket.model;

import java.io.Serializable;
import java.util.List;

/**
 * 收到的招呼：有作品的与没有作品的两组。
 */
public class LeftMsgEntity implements Serializable {
    /**
     * Both lists are null until filled. The getters return the stored reference itself, not a
     * copy.
     */
    private List<HasMediaBean> hasMedia;
    private List<HasMediaBean> noneMedia;

    public List<HasMediaBean> getHasMedia() {
        return hasMedia;
    }

    public List<HasMediaBean> getNoneMedia() {
        return noneMedia;
    }

    /**
     * mediaList 由客户端填入（同一用户的多条招呼）。
     */
    public static class HasMediaBean implements Serializable {
        private TargetBean target;
        private MediaItemBean mediaItem;
        private String greet;
        /**
         * Holds entries of the same type, so one greeting can nest others from that user. Code
         * walking it may need to recurse.
         */
        private List<HasMediaBean> mediaList;

        public TargetBean getTarget() {
            return target;
        }

        public MediaItemBean getMediaItem() {
            return mediaItem;
        }

        public String getGreet() {
            return greet;
        }

        public List<HasMediaBean> getMediaList() {
            return mediaList;
        }

        public void setMediaList(List<HasMediaBean> mediaList) {
            this.mediaList = mediaList;
        }

        public static class TargetBean implements Serializable {
            private String _id;
            private String nickname;
            private String avatar;
            private int gender;
            /**
             * Kept as the raw string. AgeUtil.getAge expects yyyy-MM-dd and returns 0 for anything
             * it cannot parse.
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

        public static class MediaItemBean implements Serializable {
            private String _id;
            private int type;
            private String desc;
            /**
             * Holds the full url and the thumbnail url of the work the greeting is attached to.
             */
            private MediaBean media;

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
}
