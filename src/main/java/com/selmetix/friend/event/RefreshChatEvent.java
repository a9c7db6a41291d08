/*
 * Serializable event pairing a string key tag with a MainFragEntity, both set in the constructor
 * and replaceable through setters.
 */
package com.selmetix.friend.event;

import com.selmetix.friend.socket.model.MainFragEntity;

import java.io.Serializable;

public class RefreshChatEvent<T> implements Serializable {
    private String TAG = RefreshChatEvent.class.getSimpleName();
    private String keytag;
    /**
     * Serializing the event requires MainFragEntity to be Serializable.
     */
    private MainFragEntity entity;

    public RefreshChatEvent(String keytag, MainFragEntity entity) {
        this.keytag = keytag;
        this.entity = entity;
    }



    public String getKeytag() {
        return keytag;
    }

    public void setKeytag(String keytag) {
        this.keytag = keytag;
    }

    public MainFragEntity getEntity() {
        return entity;
    }

    public void setEntity(MainFragEntity entity) {
        this.entity = entity;
    }
}
