/*
 * Keeps one media-volume value in the "audio_volume" preferences file and reads it back. When
 * nothing has been stored, reading falls back to the device's current music-stream volume.
 */
package cn.belrovio.utils;

import android.content.Context;
import android.media.AudioManager;

/**
 * 保存用户的媒体音量：视频页静音前记下，离开时恢复。
 */
public class AudioUtils {
    private static final String NAME = "audio_volume";
    private static final String KEY = "music_volume";

    public static void setValue(Context context, int volume) {
        // apply writes to disk in the background, but getValue in the same process sees the new
        // value at once.
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putInt(KEY, volume).apply();
    }

    /**
     * 未保存过时为当前媒体音量
     */
    public static int getValue(Context context) {
        // The current stream volume is queried on every call, even when a stored value exists,
        // because it is evaluated as the default argument.
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE)
                .getInt(KEY, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
