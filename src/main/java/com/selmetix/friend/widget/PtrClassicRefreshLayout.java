/*
 * Pull-to-refresh layout with the library's classic header, used through its layout-inflation
 * constructor.
 */
package com.selmetix.friend.widget;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * 带经典头部（箭头 + 上次更新时间）的下拉刷新布局，包着带头部的列表（个人主页、我的、搜索）。
 */
public class PtrClassicRefreshLayout extends PtrClassicFrameLayout {

    public PtrClassicRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
