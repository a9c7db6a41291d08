/*
 * Keeps its own copy of the text passed to SimpleSuccessDialog and writes it into the
 * dialog_content view once the layout exists.
 */
package cn.belrovio.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import cn.belrovio.R;
import cn.belrovio.widget.view.SimpleSuccessDialog;

/**
 * 带文字的成功提示，和 SimpleSuccessDialog 一样 500 毫秒后自动关闭；文字为空时显示布局里的默认提示。
 */
public class SuccessDialog extends SimpleSuccessDialog {
    private String text;

    public SuccessDialog(Context context, String text) {
        super(context, text);
        this.text = text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate has set the content view, so findViewById can find the
        // text view.
        if (!TextUtils.isEmpty(text)) {
            ((TextView) findViewById(R.id.dialog_content)).setText(text);
        }
    }
}
