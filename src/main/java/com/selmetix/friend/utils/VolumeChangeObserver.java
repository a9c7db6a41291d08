/*
 * Turns the system volume-change broadcast into a callback that carries the current media-stream
 * volume. Callers create the observer, set a listener, then call registerReceiver and later
 * unregisterReceiver on the same context. The receiver ignores changes to every stream except
 * STREAM_MUSIC.
 */
package com.selmetix.friend.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import androidx.core.content.ContextCompat;

/**
 * 监听媒体音量（STREAM_MUSIC）的变化：系统音量广播到达时把当前音量报给监听者。
 */
public class VolumeChangeObserver {

    private static final String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";
    private static final String EXTRA_VOLUME_STREAM_TYPE = "android.media.EXTRA_VOLUME_STREAM_TYPE";

    /**
     * Gets the absolute STREAM_MUSIC level read from AudioManager, not a delta.
     */
    public interface VolumeChangeListener {
        void onVolumeChanged(int volume);
    }

    private final Context context;
    private final AudioManager audioManager;
    /**
     * May stay null; broadcasts are then ignored.
     */
    private VolumeChangeListener volumeChangeListener;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The stream type defaults to -1 when the extra is absent, so such broadcasts never
            // match STREAM_MUSIC.
            if (VOLUME_CHANGED_ACTION.equals(intent.getAction())
                    && intent.getIntExtra(EXTRA_VOLUME_STREAM_TYPE, -1) == AudioManager.STREAM_MUSIC
                    && volumeChangeListener != null) {
                // The volume is read back from AudioManager rather than from the intent, so the
                // reported value is the current level.
                volumeChangeListener.onVolumeChanged(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
            }
        }
    };

    public VolumeChangeObserver(Context context) {
        this.context = context;
        // AudioManager is taken from the application context, while the receiver is registered on
        // the context that was passed in.
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public void setVolumeChangeListener(VolumeChangeListener volumeChangeListener) {
        this.volumeChangeListener = volumeChangeListener;
    }

    /**
     * Each call should be matched by one unregisterReceiver call on the same context.
     */
    public void registerReceiver() {
        ContextCompat.registerReceiver(context, receiver, new IntentFilter(VOLUME_CHANGED_ACTION), ContextCompat.RECEIVER_EXPORTED);
    }

    /**
     * Android throws IllegalArgumentException if the receiver was never registered.
     */
    public void unregisterReceiver() {
        context.unregisterReceiver(receiver);
    }
}
