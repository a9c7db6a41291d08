/*
 * Reads and writes registration fields such as job, sex and height in a preferences file named
 * "user_register"; the public static strings serve as the file name and the keys. Values are
 * written directly, without the key hashing and encryption that SharedWrapper applies. Every
 * setter uses commit, so the write is finished before it returns, and cleanValue empties the whole
 * file.
 */
package cn.belrovio.okhttp;

import android.content.Context;
import android.content.SharedPreferences;

public class ShareRegisterUtils {
    public static String share_name = "user_register";
    public static String job = "job";
    public static String sex = "sex";
    public static String height = "height";
    public static String weight = "weight";
    public static String location = "location";
    public static String birthday = "birthday";
    public static String username = "username";
    public static String phone = "phone";
    public static String phoneCode = "phone_code";

    public static int getIntValue(Context context, String key) {
        // Mode 0 is Context.MODE_PRIVATE; a missing key yields 0, and a key holding another type
        // makes getInt throw ClassCastException.
        SharedPreferences perf = context.getSharedPreferences(share_name, 0);
        int male = perf.getInt(key, 0);
        return male;
    }

    public static void setIntValue(Context context, String key, int value) {
        SharedPreferences userPrefs = context.getSharedPreferences(share_name, 0);
        SharedPreferences.Editor userPrefsEditor = userPrefs.edit();
        userPrefsEditor.putInt(key, value);
        // commit writes synchronously on the calling thread and returns whether it succeeded, a
        // result ignored here.
        userPrefsEditor.commit();
    }

    public static float getFloatValue(Context context, String key) {
        SharedPreferences perf = context.getSharedPreferences(share_name, 0);
        // A missing key reads as 0f.
        return perf.getFloat(key, 0f);
    }

    public static void setFloatValue(Context context, String key, float value) {
        SharedPreferences userPrefs = context.getSharedPreferences(share_name, 0);
        SharedPreferences.Editor userPrefsEditor = userPrefs.edit();
        userPrefsEditor.putFloat(key, value);
        userPrefsEditor.commit();
    }

    public static String getStringValue(Context context, String key) {
        SharedPreferences perf = context.getSharedPreferences(share_name, 0);
        // A missing key gives an empty string rather than null.
        String mString = perf.getString(key, "");
        return mString;
    }

    public static void setStringValue(Context context, String key, String value) {
        SharedPreferences userPrefs = context.getSharedPreferences(share_name, 0);
        SharedPreferences.Editor userPrefsEditor = userPrefs.edit();
        userPrefsEditor.putString(key, value);
        userPrefsEditor.commit();
    }
    /**
     * UserShared.logout calls this, so registration data is dropped together with the user's
     * session.
     */
    public static void cleanValue(Context context){
        SharedPreferences userPrefs = context.getSharedPreferences(share_name, 0);
        SharedPreferences.Editor userPrefsEditor = userPrefs.edit();
        userPrefsEditor.clear();
        userPrefsEditor.commit();
    }
}
