/*
 * Shows a short toast; the call must come from a thread with a Looper, normally the main thread.
 */
package cn.belrovio.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUitls {

    public static void showShortToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
