/*
 * Wraps one named SharedPreferences file so that each key is stored under its MD5 digest and each
 * value as a DES3-encrypted string, keyed by a SHA-256 digest of the device token. The typed
 * getters and setters convert to and from strings and go through the private get and set pair;
 * objects are stored as Gson JSON. The encryption key depends on DeviceInfo.getDeviceToken, so
 * stored values read back correctly only while that token stays the same.
 */
package cn.belrovio.okhttp;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.belrovio.okhttp.codec.DES3;
import cn.belrovio.okhttp.codec.Digest;

import java.lang.reflect.Type;

/**
 * 封装SP
 */
public final class SharedWrapper {

    private final Context context;
    private final SharedPreferences sp;

    public static SharedWrapper with(@NonNull Context context, @NonNull String name) {
        return new SharedWrapper(context, name);
    }

    public SharedWrapper(@NonNull Context context, @NonNull String name) {
        // The application context is kept for the key lookup in getSecretKey, so the wrapper does
        // not hold on to an Activity passed in.
        this.context = context.getApplicationContext();
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);//保存在本地
    }

    /**
     * 对key做MD5摘要
     *
     * @param key
     * @return
     */
    private String getDigestKey(@NonNull String key) {
        return Digest.MD5.getMessage(key);
    }

    /**
     * 由设备标识生成加密密钥
     *
     * @return
     */
    private String getSecretKey() {
        return Digest.SHA256.getMessage(DeviceInfo.getDeviceToken(context));
    }

    /**
     * get
     *
     * @param key
     * @param defValue
     * @return
     */
    private String get(@NonNull String key, @Nullable String defValue) {
        // A missing entry reads as "" and is still passed to decrypt; any exception or an empty
        // decrypted result returns defValue, so a stored empty value looks the same as a missing
        // key.
        try {
            String data = sp.getString(getDigestKey(key), "");
            data = DES3.decrypt(getSecretKey(), data);
            return TextUtils.isEmpty(data) ? defValue : data;
        } catch (Exception e) {
            return defValue;
        }
    }

    /**
     * set
     *
     * @param key
     * @param value
     */
    private void set(@NonNull String key, @Nullable String value) {
        SharedPreferences.Editor edit = sp.edit();
        try {
            // Null becomes "" before encryption; if encryption throws, an empty value is written
            // instead, which get later reports as defValue.
            value = TextUtils.isEmpty(value) ? "" : value;
            value = DES3.encrypt(getSecretKey(), value);
            edit.putString(getDigestKey(key), value);
        } catch (Exception e) {
            edit.putString(getDigestKey(key), "");
        }
        // apply updates the in-memory values at once and writes to disk in the background.
        edit.apply();
    }

    public String getString(@NonNull String key, @Nullable String defValue) {
        return get(key, defValue);
    }

    public void setString(@NonNull String key, @Nullable String value) {
        set(key, value);
    }

    public boolean getBoolean(@NonNull String key, boolean defValue) {
        // Any stored text other than "true" in any letter case parses as false.
        return Boolean.parseBoolean(get(key, Boolean.toString(defValue)));
    }

    public void setBoolean(@NonNull String key, boolean value) {
        set(key, Boolean.toString(value));
    }

    public float getFloat(@NonNull String key, float defValue) {
        // A stored value that is not a number makes parseFloat throw NumberFormatException; the
        // default, produced by Float.toString, always parses.
        return Float.parseFloat(get(key, Float.toString(defValue)));
    }

    public void setFloat(@NonNull String key, float value) {
        set(key, Float.toString(value));
    }

    public int getInt(@NonNull String key, int defValue) {
        // A non-integer stored string throws here; for example, setFloat stores "1.5" under a key
        // and getInt on that key fails to parse "1.5".
        return Integer.parseInt(get(key, Integer.toString(defValue)));
    }

    public void setInt(@NonNull String key, int value) {
        set(key, Integer.toString(value));
    }

    public long getLong(@NonNull String key, long defValue) {
        return Long.parseLong(get(key, Long.toString(defValue)));
    }

    public void setLong(@NonNull String key, long value) {
        set(key, Long.toString(value));
    }

    /**
     * 自定义泛型，通过type是Class类型
     *
     * @param key
     * @param type
     * @param <T>
     * @return
     */
    public <T> T getObject(@NonNull String key, @NonNull Class<T> type) {
        // With a null default, missing, empty or undecryptable data returns null, and so does JSON
        // that Gson cannot parse.
        String value = get(key, null);
        if (value == null) {
            return null;
        }
        try {
            T entity = EntityUtils.gson.fromJson(value, type);
            return entity;
        } catch (Exception e) {
            //解析失败返回null
            return null;
        }
    }

    /**
     * Same lookup for generic types, such as a list described by a Type token.
     */
    public <T> T getObject(@NonNull String key, @NonNull Type type) {
        String value = get(key, null);
        if (value == null) {
            return null;
        }
        try {
            return EntityUtils.gson.fromJson(value, type);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A null value is stored as an empty string, which get reports as missing, so getObject
     * returns null for it.
     */
    public void setObject(@NonNull String key, @Nullable Object value) {
        if (value == null) {
            set(key, "");
        } else {
            set(key, EntityUtils.gson.toJson(value));
        }
    }

    public void clear() {
        // Removes every entry in the file, including those written by other wrappers opened on the
        // same name.
        sp.edit().clear().apply();
    }
}
