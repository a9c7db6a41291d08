/*
 * Serializable account record with id, phone, nickname, gender, status and a list of oauth
 * entries. Only phone has a setter; the other fields are read through getters.
 */
package cn.belrovio.okhttp;

import java.io.Serializable;
import java.util.List;

/**
 * 账号信息（getUserInfo）。gender 0 未设置 1 男 2 女；status 0 未完成注册。
 */
public class UserInfo implements Serializable {
    private String _id;
    private String phone;
    private String nickname;
    private int gender;
    private int status;
    /**
     * Null until filled in; each entry holds only a nickname.
     */
    private List<OauthBean> oauth;

    public String get_id() {
        return _id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNickname() {
        return nickname;
    }

    public int getGender() {
        return gender;
    }

    public int getStatus() {
        return status;
    }

    public List<OauthBean> getOauth() {
        return oauth;
    }

    public static class OauthBean implements Serializable {
        private String nickname;

        public String getNickname() {
            return nickname;
        }
    }
}
