/*
 * Confirmation dialog with content text, a confirm button and an optional cancel button, drawn
 * full screen on a transparent window. The constructor stores the strings and onCreate applies
 * them, so they take effect only when the dialog is first created. Each button tells the optional
 * listener first and then dismisses. The dialog also closes itself when it loses window focus or
 * when its content is empty.
 */
package cn.belrovio.widget.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belrovio.R;
import cn.belrovio.widget.listener.OnCommonDialogListener;

/**
 * 通用dialog
 */
public class CommonDialog extends Dialog {

    /**
     * These are set only by the four-argument constructor and read in onCreate.
     */
    private String contentStr;
    private String sureStr;
    private String cacnelStr;
    private Context context;
    private TextView cancelBtn;
    private TextView sureBtn;
    private TextView dialogContent;
    private OnCommonDialogListener commonDialogListener;

    public OnCommonDialogListener getCommonDialogListener() {
        return commonDialogListener;
    }

    public void setCommonDialogListener(OnCommonDialogListener commonDialogListener) {
        this.commonDialogListener = commonDialogListener;
    }

    /**
     * Every string stays null here, so the confirm button shows its default text, cancel is
     * hidden, and the empty content makes onCreate dismiss the dialog.
     */
    public CommonDialog(Context context) {
        super(context);
        this.context = context;
    }

    public CommonDialog(Context context, String contentStr, String sureStr, String cacnelStr) {
        super(context, R.style.ScheduleExitDialog);
        this.context = context;
        this.contentStr = contentStr;
        this.sureStr = sureStr;
        this.cacnelStr = cacnelStr;
    }

    /**
     * 失去焦点的时候销毁dialog
     *
     * @param hasFocus 是否有焦点
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Any loss of focus, such as another window coming to the front, closes the dialog instead
        // of leaving it behind that window.
        if (!hasFocus) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_dialog_layout);
        // ColorDrawable(0) is fully transparent, so only the layout's own views show, and the
        // window is sized to fill the screen.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        dialogContent = (TextView) findViewById(R.id.dialog_content);
        sureBtn = (TextView) findViewById(R.id.submit);
        cancelBtn = (TextView) findViewById(R.id.cancel);
        // A null confirm label falls back to a fixed default, and a null cancel label hides that
        // button, which leaves a one-button dialog.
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
        dialogContent.setText(contentStr);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional, and it runs before dismiss, so it is called while the
                // dialog is still showing.
                if (commonDialogListener != null) {
                    commonDialogListener.selectCancel();
                }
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
        // With no content text after binding, the dialog dismisses itself during creation.
        if (dialogContent.length() == 0) {
            dismiss();
        }
    }
}
