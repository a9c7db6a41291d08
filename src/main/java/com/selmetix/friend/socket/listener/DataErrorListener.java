/*
 * Socket.IO error listener that only logs. It takes the first argument as text, or the array's own
 * string form when no arguments arrived.
 */
package com.selmetix.friend.socket.listener;

import android.content.Context;
import android.util.Log;

import io.socket.emitter.Emitter;

import org.jetbrains.annotations.NotNull;

public class DataErrorListener implements Emitter.Listener {
    @NotNull
    private final Context context;

    @Override
    public void call(@NotNull Object... args) {
        String result;
        if (args.length != 0) {
            // String.valueOf turns a null first argument into the text "null" instead of throwing.
            result = String.valueOf(args[0]);
        } else {
            // With no arguments, the array's default toString prints its type and hash, not its
            // contents.
            result = args.toString();
        }

        Log.i("SocketService", "socket error -> " + result);
    }

    @NotNull
    public final Context getContext() {
        return this.context;
    }

    public DataErrorListener(@NotNull Context context) {
        this.context = context;
    }
}
