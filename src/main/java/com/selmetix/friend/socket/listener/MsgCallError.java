/*
 * Runnable that holds a failed message's event name, payload and id, plus a context that can be
 * replaced through setContext. When run with a non-null context, it starts a Timer that logs,
 * after one second and then every three seconds, that the socket is not connected and a resend is
 * pending. With a null context, run does nothing.
 */
package com.selmetix.friend.socket.listener;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MsgCallError implements Runnable {
    @Nullable
    private Context context;
    @NotNull
    private final String event;
    @NotNull
    private final String msg;
    @NotNull
    private final String msgId;

    @Override
    public void run() {

        if (this.context != null) {
            Timer timer = new Timer();
            // schedule(task, 1000, 3000) runs first after 1 s, then repeats with a fixed delay of
            // 3 s measured from the previous run, so logs appear at roughly 1 s, 4 s, 7 s and so
            // on.
            timer.schedule(new TimerTask() {
                private int count;

                @Override
                public void run() {
                    Log.i("SocketService", "socket 未连接，准备重新发送");
                }
            }, 1000L, 3000L);
        }

    }

    /**
     * This helper uses the same Android O split as the listeners: startForegroundService from API
     * 26 on and startService below it.
     */
    private final void startService(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }

    }

    @Nullable
    public final Context getContext() {
        return this.context;
    }

    public final void setContext(@Nullable Context context) {
        this.context = context;
    }

    @NotNull
    public final String getEvent() {
        return this.event;
    }

    @NotNull
    public final String getMsg() {
        return this.msg;
    }

    @NotNull
    public final String getMsgId() {
        return this.msgId;
    }

    public MsgCallError(@Nullable Context context, @NotNull String event, @NotNull String msg, @NotNull String msgId) {
        this.context = context;
        this.event = event;
        this.msg = msg;
        this.msgId = msgId;
    }
}
