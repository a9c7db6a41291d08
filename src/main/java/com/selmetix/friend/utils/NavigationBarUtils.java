/*
 * Measures the virtual navigation bar by comparing the display's full height with the height
 * available to apps, and uses that difference to decide whether such a bar is present.
 */
package com.selmetix.friend.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/**
 * 虚拟导航栏：屏幕实际高度与可用高度之差。
 */
public class NavigationBarUtils {

    /**
     * 虚拟导航栏高度（px），没有导航栏时为 0。
     */
    public static int getVirtualBarHeigh(Context context) {
        // Real metrics include system decorations and plain metrics exclude them, so a 2340 px
        // screen with 2210 px usable gives 130 px; no bar gives 0.
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        display.getRealMetrics(real);
        DisplayMetrics usable = new DisplayMetrics();
        display.getMetrics(usable);
        return real.heightPixels - usable.heightPixels;
    }

    public static boolean isNavigationBarExist(Activity activity) {
        return getVirtualBarHeigh(activity) > 0;
    }
}
