/*
 * Builds a ProgressDialog tied to the given activity without configuring or showing it, so the
 * caller does both.
 */
package cn.belrovio.widget.view;

import android.app.Activity;
import android.app.ProgressDialog;

import androidx.annotation.NonNull;

public class AlertDialogUtils {

    public static ProgressDialog createPd(@NonNull final Activity mContext){
        ProgressDialog pd = new ProgressDialog(mContext);
        return pd;
    }

}
