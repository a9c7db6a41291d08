/*
 * Shows a confirm dialog with an optional cancel button and no other controls. After construction
 * and setCommonDialogListener, showing it runs onCreate, which inflates the layout, sets the
 * labels and wires both buttons. Each button calls its matching listener method when a listener is
 * set and then dismisses the dialog.
 */
package com.selmetix.friend.widget.dialogue;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.belrovio.widget.listener.OnCommonDialogListener;

import com.selmetix.friend.R;

public class WomanDialogue extends Dialog {

    public OnCommonDialogListener getCommonDialogListener() {
        return commonDialogListener;
    }

    public void setCommonDialogListener(OnCommonDialogListener commonDialogListener) {
        this.commonDialogListener = commonDialogListener;
    }

    private OnCommonDialogListener commonDialogListener;
    private Context context;
    private TextView sureBtn;
    private TextView cancelBtn;
    private String sureStr,cacnelStr;

    /**
     * Both labels stay null, giving the default confirm text, a hidden cancel button and the
     * default theme.
     */
    public WomanDialogue(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Uses the ScheduleExitDialog style and keeps both labels for onCreate.
     */
    public WomanDialogue(Context context, String sure, String cacnel) {
        super(context, R.style.ScheduleExitDialog);
        this.context = context;
        this.sureStr = sure;
        this.cacnelStr = cacnel;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.woman_chat_dialog_layout);
        // Outside touches no longer close the dialog; the back key keeps its Dialog default.
        setCanceledOnTouchOutside(false);
        sureBtn = findViewById(R.id.submit);
        cancelBtn = findViewById(R.id.cancel);
        if (sureStr == null)
            sureBtn.setText("确定");
        else
            sureBtn.setText(sureStr);

        // Without a cancel label the button is set to GONE, so it takes no space in the layout.
        if (cacnelStr == null)
            cancelBtn.setVisibility(View.GONE);
        else {
            cancelBtn.setVisibility(View.VISIBLE);
            cancelBtn.setText(cacnelStr);
        }

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commonDialogListener != null)
                    commonDialogListener.selectCancel();
                // Dismisses even with no listener set.
                dismiss();
            }
        });

        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commonDialogListener != null) {
                    commonDialogListener.selectSure();
                }
                dismiss();
            }
        });
    }


}
