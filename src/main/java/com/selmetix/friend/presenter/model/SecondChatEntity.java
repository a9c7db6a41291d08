/*
 * Minimal reply carrying only a user object with its _id; Gson drops any other JSON fields.
 */
package com.selmetix.friend.presenter.model;

import java.io.Serializable;

public class SecondChatEntity implements Serializable {
    private UserBean user;

    public UserBean getUser() {
        return user;
    }

    public static class UserBean implements Serializable {
        private String _id;

        public String get_id() {
            return _id;
        }
    }
}
