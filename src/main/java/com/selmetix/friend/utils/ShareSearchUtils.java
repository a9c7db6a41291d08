/*
 * Stores recent search terms as one Gson-encoded JSON list under a single preferences key.
 * getValue decodes the whole list and setValue replaces it, keeping at most three entries.
 */
package com.selmetix.friend.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.belrovio.okhttp.EntityUtils;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * 搜索历史（SharedPreferences "search_history"，Gson 列表），最多保留 3 条。
 */
public class ShareSearchUtils {
    private static final String share_name = "search_history";
    private static final String KEY_HISTORY = "history";
    private static final int MAX_SIZE = 3;

    /**
     * 没有历史时返回空列表。
     */
    public static ArrayList<String> getValue(Context context) {
        SharedPreferences perf = context.getSharedPreferences(share_name, 0);
        // The "[]" default makes a first read decode to an empty list instead of null.
        return EntityUtils.gson.fromJson(perf.getString(KEY_HISTORY, "[]"),
                new TypeToken<ArrayList<String>>() {}.getType());
    }

    /**
     * 保存列表的前 3 条（最新的搜索在前）。
     */
    public static void setValue(Context context, ArrayList<String> list) {
        // Keeps the head of the list, so callers must put the newest term first: five entries keep
        // indices 0 to 2. Copying out of subList detaches the result from the caller's list.
        ArrayList<String> kept = new ArrayList<>(list.subList(0, Math.min(MAX_SIZE, list.size())));
        context.getSharedPreferences(share_name, 0).edit()
                .putString(KEY_HISTORY, EntityUtils.gson.toJson(kept)).commit();
    }
}
