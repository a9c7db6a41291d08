/*
 * Wraps one AVIMMessage in a Serializable holder whose message can be read and replaced.
 */
package com.selmetix.friend.socket.model.message;

import cn.belrovio.leancloud.AVIMMessage;

import java.io.Serializable;

public class SendMsgEntity implements Serializable {
    /**
     * Not transient, so serializing the holder succeeds only if this message object serializes
     * too.
     */
    private AVIMMessage avimMessage;

    public SendMsgEntity(AVIMMessage avimMessage) {
        this.avimMessage = avimMessage;
    }

    public AVIMMessage getAvimMessage() {
        return avimMessage;
    }

    public void setAvimMessage(AVIMMessage avimMessage) {
        this.avimMessage = avimMessage;
    }


}
