/*
 * Socket.IO listener that forwards each incoming chat payload to SocketService. It turns the first
 * argument into a string and starts the service with the chat-callback command and that string as
 * intent extras. The start helper uses a foreground start on Android O and later and a plain
 * startService on older versions.
 */
package com.selmetix.friend.socket.listener;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import cn.belrovio.widget.utils.LogUtils;

import com.selmetix.friend.socket.SocketService;

import io.socket.emitter.Emitter;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

public class ChatMessageListener implements Emitter.Listener {
    private String TAG = ChatMessageListener.class.getSimpleName();
    @NotNull
    private final Context context;

    public ChatMessageListener(@NotNull Context context) {
        this.context = context;
    }

    @Override
    public void call(@NotNull Object... args) {
        LogUtils.d(TAG, "ChatMessageListener args" + args + "args");
        if (args != null) {
            LogUtils.d(TAG, "ReceiveMsgEntity ChatMessageListener args" + args[0] + "args  ");
            // The payload is passed on as text, so whatever object the socket library delivers is
            // turned into a string through its toString.
            String msg = args[0].toString();
            Intent intent = new Intent(context, SocketService.class);
            // CMD tells SocketService which branch to run, and MSG carries the raw payload for
            // that branch.
            intent.putExtra(SocketService.CMD, SocketService.CMD_CHAT_CALLBACK);
            intent.putExtra(SocketService.MSG, msg);
            startService(context, intent);

        }
    }

    private final void log(Object result) {
        Log.i("SocketService", StringsKt.trimIndent("\n           接收到消息:\n            -> result : " + result + "\n        "));
    }

    private final void startService(Context context, Intent intent) {
        // From API 26 on, a service started this way must call startForeground soon after
        // starting, or the system stops it; that duty falls on SocketService.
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
}
