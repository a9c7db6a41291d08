/*
 * Full-screen, transparent dialog that shows a title and a content text given at construction. It
 * closes when the close_layout view is tapped or when the window loses focus. No callback tells
 * the caller that it closed.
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

/**
 * 通用dialog
 */
public class ReadCardDialog extends Dialog {

    private Context context;
    private String contentStr;
    private TextView contentTv;
    private TextView titleTv;
    private String titleStr;

    /**
     * The strings are kept and set on the views only in onCreate.
     */
    public ReadCardDialog(Context context, String titleStr, String contentStr) {
        super(context, R.style.ScheduleExitDialog);
        this.context = context;
        this.titleStr = titleStr;
        this.contentStr = contentStr;
    }

    /**
     * 失去焦点的时候销毁dialog
     *
     * @param hasFocus 是否有焦点
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Any loss of focus dismisses the dialog.
        if (!hasFocus) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.read_card_dialog_layout);
        // Gives the same transparent background and full-window size as the other dialogs in this
        // package.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        titleTv = (TextView) findViewById(R.id.title_tv);
        contentTv = (TextView) findViewById(R.id.content_tv);

        titleTv.setText(titleStr);
        contentTv.setText(contentStr);

        // Tapping this view only dismisses the dialog.
        findViewById(R.id.close_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
