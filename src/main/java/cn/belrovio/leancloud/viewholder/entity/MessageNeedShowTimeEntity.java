/*
 * Serializable holder for one boolean flag, messageNeedShowTime. The flag stays false until
 * setMessageNeedShowTime is called.
 */
package cn.belrovio.leancloud.viewholder.entity;

import java.io.Serializable;

public class MessageNeedShowTimeEntity implements Serializable {

    /**
     * messageNeedShowTime : true
     */

    private boolean messageNeedShowTime;

    public boolean isMessageNeedShowTime() {
        return messageNeedShowTime;
    }

    public void setMessageNeedShowTime(boolean messageNeedShowTime) {
        this.messageNeedShowTime = messageNeedShowTime;
    }
}
