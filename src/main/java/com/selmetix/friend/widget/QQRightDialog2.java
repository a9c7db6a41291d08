/*
 * Shows a two-button dialog laid out from qq_right_dialog_layout2, with no spans or links in its
 * text. The button labels come from the three-argument constructor: a null confirm label falls
 * back to the default text, and a null cancel label hides the cancel button. Each button calls its
 * matching OnCommonDialog2Listener method, selectCancel2 or selectSure2, if a listener is set, and
 * then dismisses the dialog.
 */
package com.selmetix.friend.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.belrovio.widget.listener.OnCommonDialog2Listener;

import com.selmetix.friend.R;

public class QQRightDialog2 extends Dialog {

    private Context context;
    private OnCommonDialog2Listener commonDialogListener;
    private TextView sureBtn;
    private TextView cancelBtn;
    private TextView contentTv;
    private String sureStr;
    private String cacnelStr;

    public OnCommonDialog2Listener getCommonDialogListener() {
        return commonDialogListener;
    }

    public void setCommonDialogListener(OnCommonDialog2Listener commonDialogListener) {
        this.commonDialogListener = commonDialogListener;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    /**
     * Leaves both labels null, so only the confirm button with its default text appears, under the
     * default dialog theme.
     */
    public QQRightDialog2(Context context) {
        super(context);
        this.context = context;
    }

    public QQRightDialog2(Context context, String sureStr, String cacnelStr) {
        super(context, R.style.ScheduleExitDialog);
        this.context = context;
        this.sureStr = sureStr;
        this.cacnelStr = cacnelStr;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qq_right_dialog_layout2);
        // Outside touches are ignored; back-key cancelling stays at the Dialog default.
        setCanceledOnTouchOutside(false);
        sureBtn = (TextView) findViewById(R.id.submit);
        cancelBtn = (TextView) findViewById(R.id.cancel);


        if (sureStr == null) {
            sureBtn.setText("确定");
        } else {
            sureBtn.setText(sureStr);
        }

        if (cacnelStr == null) {
            cancelBtn.setVisibility(View.GONE);
        } else {
            cancelBtn.setVisibility(View.VISIBLE);
            cancelBtn.setText(cacnelStr);
        }

        // The callback fires before dismiss and only for a non-null listener; the dialog closes in
        // both cases.
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commonDialogListener != null) {
                    commonDialogListener.selectCancel2();
                }
                dismiss();
            }
        });

        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commonDialogListener != null) {
                    commonDialogListener.selectSure2();
                }
                dismiss();
            }
        });

    }
}
