/*
 * Single-option popup whose option reads "举报"; the type argument is not used.
 */
package com.selmetix.friend.widget;

import android.content.Context;

/**
 * 聊天页右上角的"举报"菜单，选中后经 OnCancelListener.selectTip 回报。
 */
public class ShowReportPopwindow extends ShowDeletePopwindow {

    public ShowReportPopwindow(Context context, int type) {
        super(context, "举报");
    }
}
