/*
 * Stores the conversation opened from the friend list in the "conversation" preferences file as
 * JSON, and restores it as a FriendEntity. Both directions use the shared EntityUtils gson, so the
 * entity must serialize through it.
 */
package cn.belrovio.utils;

import android.content.Context;

import cn.belrovio.okhttp.EntityUtils;

import com.selmetix.friend.presenter.model.FriendEntity;

/**
 * 当前打开的会话（好友列表里点开的那一条），聊天页返回时据此刷新该会话。
 */
public class ConversationUtils {
    private static final String NAME = "conversation";
    private static final String KEY = "current_con";

    public static void setCon(Context context, FriendEntity entity) {
        // Each call replaces the previous entry, so only one conversation is remembered.
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit()
                .putString(KEY, EntityUtils.gson.toJson(entity)).apply();
    }

    /**
     * 没有保存过时为 null
     */
    public static FriendEntity getCon(Context context) {
        String json = context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(KEY, null);
        // The result is a new object deserialized from JSON, not the instance that was stored.
        return json == null ? null : EntityUtils.gson.fromJson(json, FriendEntity.class);
    }
}
