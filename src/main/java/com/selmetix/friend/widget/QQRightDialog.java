/*
 * Shows a confirmation dialog and turns three bracketed titles in the layout's body text into
 * tappable ranges. Two of them open CommonWebViewActivity with Configs.agreeUrl or
 * Configs.privacyUrl, and the third starts RightsShowActivity. The constructors only store the
 * button labels. onCreate inflates the layout, builds the spans, and applies the button labels and
 * visibility. Either button reports to the OnCommonDialogListener given through the setter, if one
 * is set, and then closes the dialog.
 */
package com.selmetix.friend.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

public class QQRightDialog extends Dialog {

    private Context context;
    private OnCommonDialogListener commonDialogListener;
    private TextView sureBtn;
    private TextView cancelBtn;
    private TextView contentTv;
    /**
     * Label for the confirm button; null keeps the default text set in onCreate.
     */
    private String sureStr;
    /**
     * Label for the cancel button; null hides that button entirely.
     */
    private String cacnelStr;

    public OnCommonDialogListener getCommonDialogListener() {
        return commonDialogListener;
    }

    public void setCommonDialogListener(OnCommonDialogListener commonDialogListener) {
        this.commonDialogListener = commonDialogListener;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    /**
     * Leaves both labels null, so only the confirm button with its default text appears, under the
     * platform default dialog theme instead of R.style.ScheduleExitDialog.
     */
    public QQRightDialog(Context context) {
        super(context);
        this.context = context;
    }

    public QQRightDialog(Context context, String sureStr, String cacnelStr) {
        super(context, R.style.ScheduleExitDialog);
        this.context = context;
        this.sureStr = sureStr;
        this.cacnelStr = cacnelStr;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qq_right_dialog_layout);
        // Touches outside the window do not close it; the back key still can, because cancelable
        // stays at the Dialog default of true.
        setCanceledOnTouchOutside(false);
        sureBtn = (TextView) findViewById(R.id.submit);
        cancelBtn = (TextView) findViewById(R.id.cancel);
        contentTv = (TextView) findViewById(R.id.dialog_content);

        // The spans are placed by searching the layout's own text, so that text must contain all
        // three bracketed titles; indexOf returns -1 for a missing title and setSpan then rejects
        // the range with an IndexOutOfBoundsException.
        String textStr = contentTv.getText().toString();
        SpannableStringBuilder textBuilder = new SpannableStringBuilder(textStr);

        // Each title, brackets included, is six characters long, which is why every span ends at
        // its start plus 6; a title found at index 10 gets the range 10 to 16. Only the first
        // occurrence of each title is linked.
        int start1 = textStr.indexOf("《用户协议》");
        int start2 = textStr.indexOf("《隐私政策》");
        int start3 = textStr.indexOf("《权限说明》");
        textBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The page title passed here differs from the tapped text; the span only decides
                // where the tap lands.
                CommonWebViewActivity.startWebView(context,"《用户使用协议》", Configs.agreeUrl);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The theme's link colour is replaced with R.color.qq_right_color. The two
                // document links keep an underline, and the third span turns it off.
                ds.setColor(context.getResources().getColor(R.color.qq_right_color));
                ds.setUnderlineText(true);
            }
        },start1,start1+6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                CommonWebViewActivity.startWebView(context,"《用户隐私保护政策》", Configs.privacyUrl);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.qq_right_color));
                ds.setUnderlineText(true);
            }
        },start2,start2+6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
               // The Context given to the constructor starts this activity with no extra intent
               // flags, so that Context is expected to be an Activity.
               Intent intent = new Intent();
               intent.setClass(context, RightsShowActivity.class);
               context.startActivity(intent);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.qq_right_color));
                ds.setUnderlineText(false);
            }
        },start3,start3+6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        contentTv.setText(textBuilder);
        // Without LinkMovementMethod the ClickableSpans would be drawn but would never receive
        // taps.
        contentTv.setMovementMethod(LinkMovementMethod.getInstance());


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

        // The listener is called before dismiss, and only when it is non-null; the dialog closes
        // either way.
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

    }
}
