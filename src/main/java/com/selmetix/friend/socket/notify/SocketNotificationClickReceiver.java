/*
 * Forwards a notification click into MainActivity, passing on the ChatMessage found under the
 * "chat" extra.
 */
package com.selmetix.friend.socket.notify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.selmetix.friend.activity.MainActivity;
import com.selmetix.friend.socket.model.ChatMessage;

public class SocketNotificationClickReceiver extends BroadcastReceiver {

    private String KEY_CHAT_MESSAGE = "chat";

    @Override
    public void onReceive(Context context, Intent intent) {
        Parcelable parcelable = intent.getParcelableExtra(KEY_CHAT_MESSAGE);
        // A missing extra or any other Parcelable type is ignored, so nothing opens.
        if (parcelable instanceof ChatMessage) {
            Intent main = new Intent(context, MainActivity.class);
            main.putExtra(KEY_CHAT_MESSAGE, parcelable);
            // A receiver's Context is not an Activity, so starting one from it needs this flag.
            main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(main);
        }
    }
}
