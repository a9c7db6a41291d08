/*
 * Full-screen menu dialog for a long-pressed item. onCreate inflates the layout and hides the
 * optional rows. Every tap goes to one click handler, which closes the dialog and then reports the
 * choice to OnSelectListener.
 */
package cn.belrovio.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.belrovio.R;
import cn.belrovio.widget.listener.OnSelectListener;

/**
 * 长按视频/图片弹出的底部菜单：不感兴趣、举报、取消。type 0（推荐页）显示“不感兴趣”，其他只有举报和取消。
 * 点空白处关闭。
 */
public class HateDialog extends Dialog {
    private String title;
    private int type;
    private OnSelectListener onSelectListener;

    public HateDialog(Context context, String title, int type) {
        super(context, R.style.ScheduleExitDialog);
        this.title = title;
        this.type = type;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hate_dialog_layout);
        // A transparent window background plus MATCH_PARENT size let the layout cover the whole
        // screen, so its outer container can catch taps beside the menu.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView titleTv = (TextView) findViewById(R.id.title_tv);
        titleTv.setText(title);
        // A null or empty title hides the title row.
        titleTv.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        findViewById(R.id.no_like_tv).setVisibility(type == 0 ? View.VISIBLE : View.GONE);

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs. setOnSelectListener must be
                // called before any tap, because the listener is called without a null check.
                dismiss();
                int id = v.getId();
                if (id == R.id.no_like_tv) {
                    onSelectListener.selecNoLike();
                } else if (id == R.id.report_tv) {
                    onSelectListener.selectReport();
                } else {
                    onSelectListener.selectCancel();
                }
            }
        };
        findViewById(R.id.no_like_tv).setOnClickListener(clickListener);
        findViewById(R.id.report_tv).setOnClickListener(clickListener);
        findViewById(R.id.cancel_tv).setOnClickListener(clickListener);
        findViewById(R.id.fl_popup).setOnClickListener(clickListener);
    }
}
