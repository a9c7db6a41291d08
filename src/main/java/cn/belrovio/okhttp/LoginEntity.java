/*
 * Login result that is read-only except status, which has a setter; toString prints all three
 * fields.
 */
package cn.belrovio.okhttp;

import java.io.Serializable;

/**
 * 登录结果：id 为用户 id，token 作为 x-token，status 2 封号、-2 注销保护期。
 */
public class LoginEntity implements Serializable {
    private String id;
    private String token;
    /**
     * Holds 0 until set.
     */
    private int status;

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "LoginEntity{id='" + id + "', token='" + token + "', status=" + status + "}";
    }
}
