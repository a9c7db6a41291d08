/*
 * Full-screen popup menu with one option plus a cancel button. Tapping the option passes its text
 * to the listener and dismisses. Tapping cancel or the backdrop only dismisses.
 */
package com.selmetix.friend.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.belrovio.leancloud.listener.OnCancelListener;

import com.selmetix.friend.R;

/**
 * 一项操作的底部菜单（这里是"删除"）：点选项把选项文字交给监听者并关闭，"取消"或点空白处只关闭。
 */
public class ShowDeletePopwindow extends PopupWindow {

    private OnCancelListener lister;

    public void setLister(OnCancelListener lister) {
        this.lister = lister;
    }

    /**
     * Always shows "删除"; the type argument is not used.
     */
    public ShowDeletePopwindow(Context context, int type) {
        this(context, "删除");
    }

    /**
     * Package-private, so subclasses here can supply a different option text.
     */
    ShowDeletePopwindow(Context context, String option) {
        super(context);
        View popView = LayoutInflater.from(context).inflate(R.layout.show_option_popup, null);
        TextView optionTv = popView.findViewById(R.id.title_tv1);
        optionTv.setText(option);
        optionTv.setOnClickListener(v -> {
            if (lister != null) {
                lister.selectTip(option);
            }
            dismiss();
        });
        popView.findViewById(R.id.cancel_btn).setOnClickListener(v -> dismiss());
        // The root layout acts as a backdrop, so a tap outside the menu items closes the popup.
        popView.findViewById(R.id.fl_popup).setOnClickListener(v -> dismiss());
        setContentView(popView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // Covers the whole window so the backdrop can catch taps.
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // Focusable lets the popup take key input, so back can close it.
        setFocusable(true);
        // A transparent background drawable instead of none.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }
}
