/*
 * Shows a short message in a full-screen transparent window and closes it by itself. onCreate
 * fills in the text and posts a one-second dismiss timer on a Handler. Losing window focus also
 * dismisses the dialog. The dismiss override removes that timer, so closing early leaves no
 * pending callback for it.
 */
package com.selmetix.friend.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.TextView;

import cn.belrovio.widget.listener.OnCommonDialogListener;

import com.selmetix.friend.R;

public class RightDialog extends Dialog {

    private Context context;
    private OnCommonDialogListener commonDialogListener;
    private String contentStr;
    private TextView dialogContent;
    /**
     * Created on the thread that constructs the dialog, so that thread needs a Looper; every
     * dismiss runnable posted here runs on it.
     */
    private Handler handler = new Handler();
    private Runnable runnable;

    public OnCommonDialogListener getCommonDialogListener() {
        return commonDialogListener;
    }

    public void setCommonDialogListener(OnCommonDialogListener commonDialogListener) {
        this.commonDialogListener = commonDialogListener;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Any loss of focus, such as another window coming to the front, closes the dialog at
        // once.
        if (!hasFocus) {
            dismiss();
        }
    }

    public RightDialog(Context context) {
        super(context);
        this.context = context;
    }

    public RightDialog(Context context, String contentStr) {
        super(context, R.style.ScheduleExitDialog);
        this.context = context;
        this.contentStr = contentStr;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.right_dialog_layout);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        // MATCH_PARENT in both directions makes the transparent window cover the screen, so the
        // layout alone decides where the text sits.
        this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        dialogContent = (TextView) findViewById(R.id.dialog_content);
        dialogContent.setText(contentStr);

        // Null or empty content closes the dialog as soon as it is shown. The timer below is still posted.
        if (dialogContent.length() == 0) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            });
        }

        runnable = new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        };
        // The dialog closes 1000 ms after onCreate. With empty content the earlier post closes it
        // first, and dismiss then removes this timer.
        handler.postDelayed(runnable, 1000);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Only the named timer runnable is removed; the one-off runnable posted for empty content
        // is not kept in a field.
        handler.removeCallbacks(runnable);
    }
}
