/*
 * Saves and reads one row height in the private "share_emoji_row" preferences file.
 */
package cn.belrovio.leancloud.utils;

import android.content.Context;

/**
 * 表情面板一行的高度（第一次弹出表情面板时量得）。
 */
public class ShareEmojiUtils {
    private static final String NAME = "share_emoji_row";

    public static int getHeight(Context context) {
        // Returns 0 until setHeight has stored a measured value.
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getInt("height", 0);
    }

    public static void setHeight(Context context, int height) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putInt("height", height).apply();
    }
}
