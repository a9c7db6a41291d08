/*
 * Shows a consent dialog whose body text, taken from the layout, gets three tappable titles. Two
 * of them open a web page through CommonWebViewActivity with a URL from Configs, and the third
 * starts RightsShowActivity. onCreate builds the spans, sets the button labels and wires both
 * buttons to report to the optional listener before dismissing. The listener is read at click
 * time, so it can be set before or after the dialog is shown.
 */
package com.selmetix.friend.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import cn.belrovio.base.Configs;
import cn.belrovio.widget.listener.OnCommonDialogListener;

import com.selmetix.friend.R;
import com.selmetix.friend.activity.CommonWebViewActivity;
import com.selmetix.friend.activity.RightsShowActivity;

public class FriendDialog extends Dialog {

    /**
     * Kept for starting activities and for reading the link color inside the span callbacks.
     */
    private Context context;

    private String sureStr;
    /**
     * Null means the cancel button is hidden rather than labelled.
     */
    private String cacnelStr;

    private TextView sureBtn,cancelBtn;

    private OnCommonDialogListener commonDialogListener;

    private TextView contentTv;

    public OnCommonDialogListener getCommonDialogListener() {
        return commonDialogListener;
    }

    public void setCommonDialogListener(OnCommonDialogListener commonDialogListener) {
        this.commonDialogListener = commonDialogListener;
    }

    /**
     * Uses the default dialog theme; both labels stay null, so the sure button reads 确定 and the
     * cancel button is hidden.
     */
    public FriendDialog(Context context) {
        super(context);
        this.context = context;
    }

    public FriendDialog(Context context, String sureStr, String cancelStr) {
        super(context, R.style.ScheduleExitDialog);
        this.context = context;
        this.sureStr = sureStr;
        this.cacnelStr = cancelStr;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.friend_right_dialog_layout2);
        setCanceledOnTouchOutside(false);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        sureBtn = (TextView) findViewById(R.id.submit);
        cancelBtn = (TextView) findViewById(R.id.cancel);
        contentTv=findViewById(R.id.dialog_content);

        // The titles are searched in the text as set in the layout, so that text must contain all
        // three. indexOf returns -1 for a missing title, and setSpan would then get a negative
        // start.
        String message = contentTv.getText().toString();
        SpannableStringBuilder style=new SpannableStringBuilder(message);

        int start1 = message.indexOf("《用户使用协议》");
        int start2 = message.indexOf("《用户隐私政策》");
        int start3 = message.indexOf("《权限说明》");

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                CommonWebViewActivity.startWebView(context,"《用户使用协议》", Configs.agreeUrl);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.qq_right_color));
                ds.setUnderlineText(true);
            }
        };

        // 8 is the length of 《用户使用协议》 including both brackets, so the span covers the whole title,
        // brackets included.
        style.setSpan(clickableSpan, start1, start1 + 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                CommonWebViewActivity.startWebView(context,"《用户隐私政策》", Configs.privacyUrl);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.qq_right_color));
                ds.setUnderlineText(true);
            }
        };

        style.setSpan(clickableSpan2, start2, start2 + 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan3 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent=new Intent();
                intent.setClass(context,RightsShowActivity.class);
                context.startActivity(intent);

            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.qq_right_color));
                // Unlike the other two links, this one is colored but not underlined.
                ds.setUnderlineText(false);
            }
        };

        // 6 is the length of 《权限说明》 with its brackets.
        style.setSpan(clickableSpan3, start3, start3 + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentTv.setText(style);
        // Without LinkMovementMethod the spans are drawn but taps never reach their onClick.
        contentTv.setMovementMethod(LinkMovementMethod.getInstance());
        if (sureStr == null) {
            sureBtn.setText("确定");
        } else {
            sureBtn.setText(sureStr);
        }
        if(cacnelStr==null){
            // GONE rather than INVISIBLE, so the hidden button takes no space in the layout.
            cancelBtn.setVisibility(View.GONE);
        }else{
            cancelBtn.setVisibility(View.VISIBLE);
            cancelBtn.setText(cacnelStr);
        }
        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(commonDialogListener!=null){
                    commonDialogListener.selectCancel();
                }
                // The listener runs first, then the dialog closes whether or not a listener is
                // set.
                dismiss();
            }
        });
        sureBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(commonDialogListener!=null){
                    commonDialogListener.selectSure();
                }
                dismiss();
            }
        });

    }

    /**
     * Empty body: focus changes trigger nothing here, and the superclass handling is not called.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }
}
