/*
 * Saves one int, the status bar height, in the SharedPreferences file "status_bar" under
 * "status_bar_height". getHeight returns 0 until setHeight has stored a value.
 */
package cn.jzvd;

import android.content.Context;
import android.content.SharedPreferences;

public class BarHeightUtils {
    private static String statusBar = "status_bar";
    private static String statusBarHeight = "status_bar_height";

    public static int getHeight(Context context){
        // Mode 0 is Context.MODE_PRIVATE.
        return  context.getSharedPreferences(statusBar, 0).getInt(statusBarHeight, 0);
    }

    public static void setHeight(Context context,int height){
        SharedPreferences sp = context.getSharedPreferences(statusBar, 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(statusBarHeight, height);
        // commit writes synchronously, so the calling thread waits for the disk write.
        editor.commit();
    }
}
