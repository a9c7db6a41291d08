package com.selmetix.friend.base.utils;

import android.content.Context;
import android.widget.Toast;

import com.selmetix.friend.base.ImApp;

/**
 * Short toasts, shown through the application context so they outlive the calling page.
 */
public class ToastUtils {

    public static void show(String msg) {
        show(ImApp.getInstance(), msg);
    }

    public static void show(Context context, String msg) {
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
