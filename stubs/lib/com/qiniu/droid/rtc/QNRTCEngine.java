// Stand-in for the Qiniu RTC engine (com.qiniu.droid.rtc, not served by Maven Central): rooms live
// in this process. A room token admits to the room named before its first ':' (as the stand-in chat
// server writes them); engines in one room hear of each other joining and leaving; no audio is carried.
package com.qiniu.droid.rtc;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QNRTCEngine {

    public interface EventListener {
        void onJoined();

        void onRemoteUserJoined(String userId);

        void onRemoteUserLeft(String userId);
    }

    private static final Map<String, List<QNRTCEngine>> ROOMS = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final EventListener listener;
    private String room;
    private String userId;
    private boolean audioMuted;

    public QNRTCEngine(EventListener listener) {
        this.listener = listener;
    }

    /**
     * Joins the room as userId; this engine then learns of everyone already there, and they of it.
     */
    public void joinRoom(String roomToken, final String userId) {
        this.room = roomToken.split(":")[0];
        this.userId = userId;
        List<QNRTCEngine> room = ROOMS.get(this.room);
        if (room == null) {
            room = new ArrayList<>();
            ROOMS.put(this.room, room);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onJoined();
            }
        });
        for (final QNRTCEngine other : room) {
            other.handler.post(new Runnable() {
                @Override
                public void run() {
                    other.listener.onRemoteUserJoined(userId);
                }
            });
            final String otherId = other.userId;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onRemoteUserJoined(otherId);
                }
            });
        }
        room.add(this);
    }

    public void leaveRoom() {
        List<QNRTCEngine> room = ROOMS.get(this.room);
        if (room == null || !room.remove(this)) {
            return;
        }
        for (final QNRTCEngine other : room) {
            other.handler.post(new Runnable() {
                @Override
                public void run() {
                    other.listener.onRemoteUserLeft(userId);
                }
            });
        }
        if (room.isEmpty()) {
            ROOMS.remove(this.room);
        }
    }

    /**
     * No audio is carried, so this only records the choice.
     */
    public void muteLocalAudio(boolean muted) {
        audioMuted = muted;
    }
}
