/*
 * Socket.IO listener for invite events that only logs what arrives. call reduces the arguments to
 * one string, using the first argument or the array's string form when there is none, and passes
 * it to the formatted log helper. The startService helper splits on Android O the same way as in
 * ChatMessageListener.
 */
package com.selmetix.friend.socket.listener;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import cn.belrovio.widget.utils.LogUtils;

import io.socket.emitter.Emitter;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

public class InviteListener implements Emitter.Listener {
    private String TAG = InviteListener.class.getSimpleName();
    @NotNull
    private final Context context;

    @Override
    public void call(@NotNull Object... args) {
        LogUtils.d(TAG, "InviteListener args" + args + "args");
        // Example: with args = {"x"} the result is "x"; with an empty array it is the array's
        // type-and-hash text.
        String result = args.length == 0 ? args.toString() : String.valueOf(args[0]);
        this.log(result);
    }

    private final void log(Object result) {
        // trimIndent removes the common leading whitespace and the blank first and last lines, so
        // the log shows two aligned lines.
        Log.i("SocketService", StringsKt.trimIndent("\n           接收到消息:\n            -> result : " + result + "\n        "));
    }

    private final void startService(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    @NotNull
    public final Context getContext() {
        return this.context;
    }

    public InviteListener(@NotNull Context context) {
        this.context = context;
    }
}
