/*
 * Registers a high-importance notification channel with the system NotificationManager under the
 * caller's id, turning on lights, vibration, badge and public lock-screen display.
 */
package com.selmetix.friend.socket.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;

import androidx.annotation.RequiresApi;

public class SocketNotificationChannel {
    /**
     * Shown to users as the channel name in system settings.
     */
    private static String CHANNEL_NAME = "Socket.IO IM";

    /**
     * NotificationChannel exists only from API 26, so callers must check the SDK level first;
     * Android keeps user-visible settings of an already created channel id.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void initChannel(Context mContext, String notificationId) {
        NotificationChannel channel = new NotificationChannel(notificationId,
                CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
        channel.enableLights(true);
        channel.setLightColor(Color.RED);
        channel.enableVibration(true);
        // Alternates off/on durations in milliseconds: wait 100, vibrate 200, wait 300.
        channel.setVibrationPattern(new long[]{100, 200, 300});
        channel.setShowBadge(true);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(channel);
    }

}
