/*
 * Write-only viewing record set through setters and serialized; finish is an int flag that stays 0
 * until setFinish is called.
 */
package com.selmetix.friend.presenter.model;

import java.io.Serializable;

/**
 * 观看记录：seconds 观看秒数，finish 是否看完。
 */
public class VideoShow implements Serializable {
    private int seconds;
    private int finish;

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    public void setFinish(int finish) {
        this.finish = finish;
    }
}
