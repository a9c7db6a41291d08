/*
 * Names SharedPreferences files and keys, and writes int values under them.
 */
package cn.belrovio.utils;

import android.content.Context;

/**
 * SharedPreferences 读写：文件名 + 键
 */
public class SharePreUtils {
    //状态栏高度所在的文件
    public static final String statusBarHeight = "status_bar_height";

    /**
     * Key names used inside the named files, such as statusHeight in statusBarHeight.
     */
    public static class Key {
        public static final String statusHeight = "status_height";
    }

    public static void setSharePreferencee(Context context, String name, String key, int value) {
        // apply saves in the background; other code reading the same file in this process sees the
        // value at once.
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }
}
