/*
 * Read-only friend list row: the row's _id, the other user's id, nickname and avatar, and the last
 * message text and its time, filled only by deserialization.
 */
package com.selmetix.friend.presenter.model;

import java.io.Serializable;

/**
 * 好友列表一项。
 */
public class FriendEntity implements Serializable {
    private String _id;
    private UserBean user;
    private String lastMessage;
    private long lastMessageAt;

    public String get_id() {
        return _id;
    }

    public UserBean getUser() {
        return user;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public long getLastMessageAt() {
        return lastMessageAt;
    }

    /**
     * Nested so the JSON user object maps onto it; its _id is separate from the outer row's _id.
     */
    public static class UserBean implements Serializable {
        private String _id;
        private String nickname;
        private String avatar;

        public String get_id() {
            return _id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
