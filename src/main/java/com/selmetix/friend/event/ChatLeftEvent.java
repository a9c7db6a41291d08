/*
 * Serializable event with a string key tag, a LeftMsgEntity.HasMediaBean, and the ints times and
 * finish, all given to the constructor and exposed through getters and setters. It has the same
 * fields as ChatEvent but is a separate type, so the two can be told apart by class.
 */
package com.selmetix.friend.event;

import com.selmetix.friend.socket.model.LeftMsgEntity;

import java.io.Serializable;

// 录音完成 发左边
public class ChatLeftEvent<T> implements Serializable {
    private String TAG = ChatLeftEvent.class.getSimpleName();
    private String keytag;
    /**
     * Java serialization of the event needs this entity's class to be Serializable as well.
     */
    private LeftMsgEntity.HasMediaBean entity;
    private int times, finish;

    public ChatLeftEvent(String keytag, LeftMsgEntity.HasMediaBean entity, int times, int finish) {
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
