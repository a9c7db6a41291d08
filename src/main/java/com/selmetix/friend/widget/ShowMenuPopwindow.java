/*
 * Full-screen photo menu. Take-photo reports 0 and album reports 1. A "view photo" item reporting
 * -1 is shown only when type is 1. Every item reports its code to the listener and then dismisses;
 * cancel and the backdrop only dismiss.
 */
package com.selmetix.friend.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import cn.belrovio.leancloud.listener.OnMenuSelectListener;

import com.selmetix.friend.R;

/**
 * 头像菜单：拍照（0）、从相册选择（1）；type 1（已有头像的设置页）多一项"查看头像"（-1）。
 * 选中后回报位置并关闭，"取消"或点空白处只关闭。
 */
public class ShowMenuPopwindow extends PopupWindow {

    private OnMenuSelectListener lister;

    public void setLister(OnMenuSelectListener lister) {
        this.lister = lister;
    }

    /**
     * Any type other than 1 hides the view-photo item.
     */
    public ShowMenuPopwindow(Context context, int type) {
        super(context);
        View popView = LayoutInflater.from(context).inflate(R.layout.show_menu_popup, null);
        bind(popView.findViewById(R.id.take_photo_tv), 0);
        bind(popView.findViewById(R.id.album_tv), 1);
        View lookTv = popView.findViewById(R.id.look_photo_tv);
        lookTv.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        // The handler is attached even while hidden; a GONE view receives no taps.
        bind(lookTv, -1);
        popView.findViewById(R.id.cancel_btn).setOnClickListener(v -> dismiss());
        popView.findViewById(R.id.fl_popup).setOnClickListener(v -> dismiss());
        setContentView(popView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    /**
     * Shared click wiring: report the code if a listener is set, then always dismiss.
     */
    private void bind(View view, int position) {
        view.setOnClickListener(v -> {
            if (lister != null) {
                lister.selectTip(position);
            }
            dismiss();
        });
    }
}
