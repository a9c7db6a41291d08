/*
 * Creates one random UUID on first use and keeps it in the private device_info preferences;
 * clearing app data leads to a new one.
 */
package cn.belrovio.okhttp;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * 设备标识：首次取用时生成一个随机 UUID 并保存，之后一直返回同一个值。
 */
public class DeviceInfo {
    private static final String SP_NAME = "device_info";
    private static final String KEY_TOKEN = "device_token";

    /**
     * synchronized so two concurrent first calls cannot generate and store different ids.
     */
    public static synchronized String getDeviceToken(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String token = sp.getString(KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            sp.edit().putString(KEY_TOKEN, token).apply();
        }
        return token;
    }
}
