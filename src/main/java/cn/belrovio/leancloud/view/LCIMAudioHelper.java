/*
 * Plays one audio file at a time through a lazily created shared instance that owns a single
 * MediaPlayer.
 */
package cn.belrovio.leancloud.view;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * 语音消息播放，同一时间只播一条。
 */
public class LCIMAudioHelper {
    private static LCIMAudioHelper instance;
    private MediaPlayer mediaPlayer;

    public static synchronized LCIMAudioHelper getInstance() {
        if (instance == null) {
            instance = new LCIMAudioHelper();
        }
        return instance;
    }

    public void playAudio(String path) {
        // Releasing the old player first stops any clip still playing.
        pausePlayer();
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.setOnPreparedListener(MediaPlayer::start);
            // Sound starts in the prepared callback, after this method returns; on IOException no
            // player is kept.
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void pausePlayer() {
        // Releases rather than pauses, so a later playAudio always starts from the beginning.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
