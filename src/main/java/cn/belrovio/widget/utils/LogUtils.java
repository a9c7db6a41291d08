/*
 * Wraps android.util.Log so that each call does nothing unless the private static flag isDebug is
 * true. The overloads match Log's message, throwable and message-plus-throwable forms.
 */
package cn.belrovio.widget.utils;

import android.util.Log;

/**
 * 日志打印
 */
public class LogUtils {
	
	/**
	 * Each method reads this flag before calling Log, and as a Java boolean field it starts false.
	 */
	private static boolean isDebug; //是否打印日志(查看日志用)
	
	/**
	 * v : Verbose (啰嗦)
	 */
	public static void v (String tag , String msg) {
		if (isDebug) {
            // Concatenating with "" turns a null msg into the text "null" instead of passing null
            // to Log.
            Log.v(tag, "" + msg);
        }
	}
	
	/**
	 * d : Debug (调试)
	 */
	public static void d (String tag , String msg) {
		if (isDebug) {
            Log.d(tag, "" + msg);
        }
	}
	
	/**
	 * i : Info (文本)
	 */
	public static void i (String tag , String msg) {
		if (isDebug) {
            Log.i(tag, "" + msg);
        }
	}
	
	/**
	 * w : Warn (警告)
	 */
	public static void w (String tag , String msg) {
		if (isDebug) {
            Log.w(tag, "" + msg);
        }
	}
	
    /**
     * w : Warn (警告)
     */
	public static void w (String tag, Throwable tr) {
		if (isDebug) {
            // The message is empty, so the entry shows only the throwable and its stack trace.
            Log.w(tag, "", tr);
        }
	}

	public static void w (String tag , String msg , Throwable tr) {
		if (isDebug) {
            Log.w(tag, "" + msg, tr);
        }
	}

    /**
     * e : Error 异常抛出
     */
	public static void e (String tag , String msg) {
		if (isDebug) {
            Log.e(tag, "" + msg);
        }
	}
	
	/**
	 * e : Error 异常抛出
	 */
	public static void e (String tag , Throwable tr) {
		if (isDebug) {
            Log.e(tag, "", tr);
        }
	}
	
	/**
	 * e : Error 异常抛出
	 */
	public static void e (String tag , String msg , Throwable tr) {
		if (isDebug) {
            Log.e(tag, "" + msg, tr);
        }
	}
}
