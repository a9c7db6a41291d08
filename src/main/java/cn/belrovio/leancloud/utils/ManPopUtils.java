/*
 * Stores two "don't show again" flags as ints in the private "man_pop" preferences file and reads
 * them back, with 0 when a flag was never written.
 */
package cn.belrovio.leancloud.utils;

import android.content.Context;

/**
 * 提示弹窗的“不再提示”勾选状态（1 勾选，0 未勾选）：value 为打招呼类弹窗，chatValue 为离开打招呼聊天的提示。
 */
public class ManPopUtils {
    private static final String NAME = "man_pop";

    public static int getValue(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getInt("value", 0);
    }

    public static void setValue(Context context, int value) {
        // apply() updates the in-memory value at once and writes to disk in the background, so a
        // getValue right after this already sees the new value.
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putInt("value", value).apply();
    }

    public static int getChatValue(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getInt("chatValue", 0);
    }

    public static void setChatValue(Context context, int value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putInt("chatValue", value).apply();
    }
}
