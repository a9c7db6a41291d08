/*
 * Keeps the parts of one notification (id, click intent, title, text, image) in static,
 * process-wide state reached through static accessors.
 */
package com.selmetix.friend.socket.notify;

import android.app.PendingIntent;
import android.graphics.Bitmap;

public class NotificationData {

    /**
     * Every caller shares these fields, so a later set overwrites values another caller may still
     * read; the id is 0 until set.
     */
    public static int notifId;
    public static PendingIntent pIntent;
    /**
     * Title and content start as empty strings, while pIntent and bitmap start as null.
     */
    public static String title = "";
    public static String content = "";
    public static Bitmap bitmap;

    public static int getNotifId() {
        return notifId;
    }

    public static void setNotifId(int notifId) {
        NotificationData.notifId = notifId;
    }

    public static PendingIntent getpIntent() {
        return pIntent;
    }

    public static void setpIntent(PendingIntent pIntent) {
        NotificationData.pIntent = pIntent;
    }

    public static String getTitle() {
        return title;
    }

    public static void setTitle(String title) {
        NotificationData.title = title;
    }

    public static String getContent() {
        return content;
    }

    public static void setContent(String content) {
        NotificationData.content = content;
    }

    public static Bitmap getBitmap() {
        return bitmap;
    }

    public static void setBitmap(Bitmap bitmap) {
        NotificationData.bitmap = bitmap;
    }
}
