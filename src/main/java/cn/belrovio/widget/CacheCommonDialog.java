/*
 * Shows a full-screen, transparent-background dialog with a message, a confirm button and an
 * optional cancel button. The strings come from the four-argument constructor, and onCreate
 * applies them to the inflated views. Either button first calls the listener, if one is set, and
 * then dismisses. The dialog also closes itself when it loses window focus or when its message is
 * empty.
 */
package cn.belrovio.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.belrovio.R;
import cn.belrovio.widget.listener.OnCommonDialogListener;

/**
 * 通用弹框
 * 可二次封装
 */

public class CacheCommonDialog extends Dialog {


    private Context context;

    private OnCommonDialogListener commonDialogListener;
    private String contentStr;
    private String sureStr;
    private String cacnelStr;

    private TextView dialogContent;
    private TextView sureBtn, cancelBtn;

    public OnCommonDialogListener getCommonDialogListener() {
        return commonDialogListener;
    }

    public void setCommonDialogListener(OnCommonDialogListener commonDialogListener) {
        this.commonDialogListener = commonDialogListener;
    }

    /**
     * This constructor leaves all three strings null. onCreate then shows an empty message and
     * dismisses the dialog straight away, unless fields are set some other way.
     */
    public CacheCommonDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * 构造方法
     *
     * @param context 上下文
     */
    public CacheCommonDialog(Context context, String contentStr, String sureStr, String cacnelStr) {
        super(context, R.style.ScheduleExitDialog);
        this.context = context;
        this.contentStr = contentStr;
        this.sureStr = sureStr;
        this.cacnelStr = cacnelStr;
    }


    /**
     * Any loss of window focus closes the dialog, for example when another window comes on top.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (!hasFocus)
            dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cache_dialog_layout);
        // Clearing the window background and stretching the window to match the parent lets the
        // inflated layout draw its own backdrop across the whole screen.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//不设置背景阴影
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialogContent = (TextView) findViewById(R.id.dialog_content);
        sureBtn = (TextView) findViewById(R.id.submit);
        cancelBtn = (TextView) findViewById(R.id.cancel);
        // A null confirm label falls back to a fixed default text.
        if (sureStr == null) {
            sureBtn.setText("确定");
        } else {
            sureBtn.setText(sureStr);
        }
        // A null cancel label hides the cancel button entirely, so the dialog offers only one
        // choice.
        if (cacnelStr == null) {
            cancelBtn.setVisibility(View.GONE);
        } else {
            cancelBtn.setVisibility(View.VISIBLE);
            cancelBtn.setText(cacnelStr);
        }
        dialogContent.setText(contentStr);
        // The listener is optional. With none set, a tap only dismisses the dialog.
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commonDialogListener != null) {
                    commonDialogListener.selectCancel();
                }
                dismiss();
            }
        });
        // The listener is notified before dismiss, so its callback runs while the dialog is still
        // showing.
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commonDialogListener != null) {
                    commonDialogListener.selectSure();
                }
                dismiss();
            }
        });
        // A null or empty message leaves the text length at 0, and the dialog closes as soon as it
        // is created.
        if (dialogContent.length() == 0) {
            dismiss();
        }

    }


}
