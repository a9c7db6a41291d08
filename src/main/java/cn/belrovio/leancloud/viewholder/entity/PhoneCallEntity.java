package cn.belrovio.leancloud.viewholder.entity;

import java.io.Serializable;

/**
 * 通话消息：type -1 挂断，0 等待接通，1 语音通话中，2 视频通话中；roomId 为 "发起方&对方"。
 * 由 fastjson 按 getter 写进消息 JSON。
 */
public class PhoneCallEntity implements Serializable {
    private int type;
    private String roomId;
    private String token;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
