/*
 * Serializable holder for one integer meet count, exposed through plain accessors.
 */
package cn.belrovio.model;

import java.io.Serializable;

public class MeetCountEntity implements Serializable {

    private int meetCount;

    public int getMeetCount() {
        return meetCount;
    }

    public void setMeetCount(int meetCount) {
        this.meetCount = meetCount;
    }
}
