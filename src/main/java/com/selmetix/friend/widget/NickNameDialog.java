/*
 * Dialog that shows a suggested nickname with two buttons wired to an OnCommonDialogListener.
 * "Sure" reports and then dismisses. "Cancel" only reports, so the listener can supply a new name
 * through setContentStr while the dialog stays open.
 */
package com.selmetix.friend.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import cn.belrovio.widget.listener.OnCommonDialogListener;

import com.selmetix.friend.R;

/**
 * 随机匿名昵称：显示一个名字，"确定"采用并关闭，"换一个"交给监听者换名字（setContentStr），对话框不关。
 */
public class NickNameDialog extends Dialog {

    /**
     * Not final, so a name set before onCreate is kept and shown once the views exist.
     */
    private String contentStr;
    private final String sureStr;
    private final String cancelStr;
    private TextView contentTv;
    private OnCommonDialogListener commonDialogListener;

    public NickNameDialog(Context context, String contentStr, String sureStr, String cancelStr) {
        super(context, R.style.ScheduleExitDialog);
        this.contentStr = contentStr;
        this.sureStr = sureStr;
        this.cancelStr = cancelStr;
    }

    public void setCommonDialogListener(OnCommonDialogListener commonDialogListener) {
        this.commonDialogListener = commonDialogListener;
    }

    public void setContentStr(String contentStr) {
        this.contentStr = contentStr;
        // Before onCreate the TextView does not exist yet; onCreate then applies the stored
        // string.
        if (contentTv != null) {
            contentTv.setText(contentStr);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nick_name_dialog_layout);
        // Touching outside does not close the dialog, so a choice has to go through the buttons.
        setCanceledOnTouchOutside(false);
        contentTv = findViewById(R.id.content_tv);
        contentTv.setText(contentStr);
        TextView sureBtn = findViewById(R.id.submit);
        TextView cancelBtn = findViewById(R.id.cancel);
        sureBtn.setText(sureStr);
        cancelBtn.setText(cancelStr);
        sureBtn.setOnClickListener(v -> {
            if (commonDialogListener != null) {
                commonDialogListener.selectSure();
            }
            dismiss();
        });
        // Unlike the sure button, this handler does not dismiss.
        cancelBtn.setOnClickListener(v -> {
            if (commonDialogListener != null) {
                commonDialogListener.selectCancel();
            }
        });
    }
}
