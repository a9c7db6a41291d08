/*
 * Reads the screen height from display metrics and the status bar height from the platform's
 * "status_bar_height" dimension.
 */
package cn.belrovio.leancloud.utils;

import android.content.Context;

public class ScreenUtils {

    /**
     * 屏幕可用高度（不含导航栏）
     */
    public static int getAvailableScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the platform has no such resource.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
