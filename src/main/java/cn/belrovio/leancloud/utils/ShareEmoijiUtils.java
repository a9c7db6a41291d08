/*
 * Keeps a version string and a height in the private "share_emoji" preferences file; the version
 * defaults to an empty string and the height to 0.
 */
package cn.belrovio.leancloud.utils;

import android.content.Context;

/**
 * 表情包：已下载的版本号与软键盘高度。
 */
public class ShareEmoijiUtils {
    private static final String NAME = "share_emoji";

    public static String getSharePreference(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString("version", "");
    }

    public static void setSharePreferencee(Context context, String version) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString("version", version).apply();
    }

    public static int getShareHeight(Context context) {
        // This "height" key lives in a different file from ShareEmojiUtils' "share_emoji_row", so
        // the two values never overwrite each other.
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getInt("height", 0);
    }

    public static void setShareHeight(Context context, int height) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putInt("height", height).apply();
    }
}
