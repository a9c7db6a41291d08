/*
 * Full-screen, transparent dialog that closes itself 500 ms after onCreate through a Handler, or
 * sooner if it loses window focus. Its layout is fixed, and neither constructor changes what it
 * shows.
 */
package cn.belrovio.widget.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;

import cn.belrovio.R;
import cn.belrovio.widget.listener.OnCommonDialogListener;

/**
 * 成功提示弹窗,500毫秒后自动关闭
 */
public class SimpleSuccessDialog extends Dialog {

    private Context context;
    private OnCommonDialogListener commonDialogListener;
    /**
     * new Handler() binds to the Looper of the thread that creates the dialog, so that thread must
     * have one (the main thread does), or the constructor throws.
     */
    private Handler mHander = new Handler();

    public OnCommonDialogListener getCommonDialogListener() {
        return commonDialogListener;
    }

    public void setCommonDialogListener(OnCommonDialogListener commonDialogListener) {
        this.commonDialogListener = commonDialogListener;
    }

    public SimpleSuccessDialog(Context context) {
        super(context);
        this.context = context;
    }

    public SimpleSuccessDialog(Context context, String text) {
        // Uses the same ScheduleExitDialog style as the other dialogs in this package.
        super(context, R.style.ScheduleExitDialog);
        this.context = context;
    }

    /**
     * 失去焦点的时候销毁dialog
     *
     * @param hasFocus 是否有焦点
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (!hasFocus) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.simple_show_dialog_layout);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The delay counts from onCreate, and the Runnable runs on the Handler's thread.
        mHander.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 500);
    }
}
