/*
 * Socket.IO listener for a connect timeout. It logs the event and asks the same socket to open
 * again, so a connection that timed out retries without outside help.
 */
package com.selmetix.friend.socket.listener;

import android.content.Context;
import android.util.Log;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ConnectTimeOutListener implements Emitter.Listener {
    @NotNull
    private final Context context;
    @Nullable
    private final Socket socket;

    @Override
    public void call(@NotNull Object... args) {
        Log.i("SocketService", "socket 连接超时");
        // The field is copied to a local, so the null check and the open call act on the same
        // reference.
        Socket socket = this.socket;
        if (socket != null) {
            // open starts a new connection attempt; when the socket is null, the timeout is only
            // logged.
            socket.open();
        }

    }

    @NotNull
    public final Context getContext() {
        return this.context;
    }

    @Nullable
    public final Socket getSocket() {
        return this.socket;
    }

    public ConnectTimeOutListener(@NotNull Context context, @Nullable Socket socket) {
        this.context = context;
        this.socket = socket;
    }
}
