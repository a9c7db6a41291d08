/*
 * Holds a recorded file's path and its duration in seconds; only these two values are kept and
 * readable.
 */
package cn.belrovio.leancloud.event;

/**
 * 录音完成（action 4）：文件路径与时长（秒）。
 */
public class LCIMInputBottomBarRecordEvent {
    private String audioPath;
    /**
     * A float, so fractional seconds are kept.
     */
    private float audioDuration;

    public LCIMInputBottomBarRecordEvent(int action, String audioPath, float audioDuration, Object tag) {
        this.audioPath = audioPath;
        this.audioDuration = audioDuration;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public float getAudioDuration() {
        return audioDuration;
    }
}
