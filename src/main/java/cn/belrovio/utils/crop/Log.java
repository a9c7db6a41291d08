/*
 * Sends error messages, optionally with a throwable, to the Android log under one fixed tag.
 */
package cn.belrovio.utils.crop;

class Log {
  private static final String TAG = "android-crop";

  public static void e(String message) {
    android.util.Log.e(TAG, message);
  }

  public static void e(String message, Throwable e) {
    android.util.Log.e(TAG, message, e);
  }
}
