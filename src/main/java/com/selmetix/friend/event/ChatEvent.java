/*
 * Serializable event holding a string key tag, a LeftMsgEntity.HasMediaBean, and two int values,
 * times and finish. All of them are set in the constructor and can be read or replaced through
 * getters and setters. The type parameter T is not used by any member.
 */
package com.selmetix.friend.event;

import com.selmetix.friend.socket.model.LeftMsgEntity;

import java.io.Serializable;

public class ChatEvent<T> implements Serializable {
    private String TAG = ChatEvent.class.getSimpleName();
    private String keytag;
    /**
     * Serializing the event fails unless this entity's class is itself Serializable.
     */
    private LeftMsgEntity.HasMediaBean entity;
    private int times, finish;
    public ChatEvent(String keytag, LeftMsgEntity.HasMediaBean entity, int times, int finish) {
        this.keytag = keytag;
        this.entity = entity;
        this.times = times;
        this.finish = finish;
    }



    public String getKeytag() {
        return keytag;
    }

    public void setKeytag(String keytag) {
        this.keytag = keytag;
    }

    public LeftMsgEntity.HasMediaBean getEntity() {
        return entity;
    }

    public void setEntity(LeftMsgEntity.HasMediaBean entity) {
        this.entity = entity;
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
}
