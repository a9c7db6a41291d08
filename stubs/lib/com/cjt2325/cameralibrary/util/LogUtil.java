// Stand-in for CJT's camera library (com.cjt2325.cameralibrary, not served by Maven Central): log helpers.
package com.cjt2325.cameralibrary.util;

import android.util.Log;

public class LogUtil {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
