/*
 * Serializable bean pairing an audio URL string with a duration stored as a double. The class does
 * not fix the duration's unit.
 */
package cn.belrovio.leancloud.viewholder.entity;

import java.io.Serializable;

public class AudioEntity implements Serializable {

    private String audioURL;
    private double audioDuration;

    public String getAudioURL() {
        return audioURL;
    }

    public void setAudioURL(String audioURL) {
        this.audioURL = audioURL;
    }

    public double getAudioDuration() {
        return audioDuration;
    }

    public void setAudioDuration(double audioDuration) {
        this.audioDuration = audioDuration;
    }
}
