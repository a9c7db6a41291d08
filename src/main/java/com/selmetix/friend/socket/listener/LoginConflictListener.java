/*
 * Socket.IO listener raised when, by its log text, the account has signed in elsewhere. It reduces
 * the arguments to one string, logs it, and broadcasts it under SocketManager's conflict action
 * with a callResult extra.
 */
package com.selmetix.friend.socket.listener;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.selmetix.friend.socket.SocketManager;

import io.socket.emitter.Emitter;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

public class LoginConflictListener implements Emitter.Listener {
    @NotNull
    private final Context context;

    @Override
    public void call(Object... args) {
        String result = null;
        // The first argument is used when present; an empty array falls back to the array's own
        // string form, so result is never null.
        if (args.length != 0) {
            result = String.valueOf(args[0]);
        } else {
            result = args.toString();
        }

        this.log(result);
        Intent intent = new Intent(SocketManager.ResponseChatMsgCallReceiver.ACTION_CONFLICT);
        intent.putExtra("callResult", result);
        // setPackage limits the broadcast to receivers in this app's own package, so other apps
        // cannot receive the result.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    private final void log(Object result) {
        Log.i("SocketService", StringsKt.trimIndent("\n            帐号在其它地方登录:\n            -> result : " + result + "\n        "));
    }

    @NotNull
    public final Context getContext() {
        return this.context;
    }

    public LoginConflictListener(@NotNull Context context) {
        this.context = context;
    }
}
