/*
 * Serializable event with a string key tag, a RightMediaEntity, and the ints times and finish, all
 * set in the constructor and changeable through setters. It mirrors ChatLeftEvent, differing only
 * in the entity type it carries.
 */
package com.selmetix.friend.event;

import com.selmetix.friend.socket.model.RightMediaEntity;

import java.io.Serializable;

// 录音完成 发右边
public class ChatRightEvent<T> implements Serializable {
    private String TAG = ChatRightEvent.class.getSimpleName();
    private String keytag;
    /**
     * Serializing the event fails unless RightMediaEntity is Serializable.
     */
    private RightMediaEntity entity;
    private int times, finish;

    public ChatRightEvent(String keytag, RightMediaEntity entity, int times, int finish) {
        this.keytag = keytag;
        this.entity = entity;
        this.times = times;
        this.finish = finish;
    }


    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public int getFinish() {
        return finish;
    }

    public void setFinish(int finish) {
        this.finish = finish;
    }

    public String getKeytag() {
        return keytag;
    }

    public void setKeytag(String keytag) {
        this.keytag = keytag;
    }

    public RightMediaEntity getEntity() {
        return entity;
    }

    public void setEntity(RightMediaEntity entity) {
        this.entity = entity;
    }
}
