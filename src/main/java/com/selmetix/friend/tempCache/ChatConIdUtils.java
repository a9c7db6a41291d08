/*
 * Keeps one conversation id per user uid in a private SharedPreferences file. apply writes
 * asynchronously, and a later call for the same uid overwrites the earlier value.
 */
package com.selmetix.friend.tempCache;

import android.content.Context;

/**
 * 每个聊天对象的会话 id（uid -> convId），保存在 SharedPreferences。
 */
public class ChatConIdUtils {
    private static final String NAME = "chat_con_id";

    public static void setValue(Context context, String uid, String convId) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(uid, convId).apply();
    }
}
