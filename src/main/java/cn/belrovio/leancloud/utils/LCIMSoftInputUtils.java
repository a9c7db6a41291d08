/*
 * Hides the soft keyboard by asking the input method service to close input for the window that
 * holds the given view.
 */
package cn.belrovio.leancloud.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class LCIMSoftInputUtils {

    public static void hideSoftInput(Context context, View view) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A view that is not attached has no window token, so nothing is hidden.
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
