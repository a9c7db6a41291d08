/*
 * Classic pull-to-refresh layout that ignores horizontal drags so horizontal scrolling inside it
 * does not start a refresh.
 */
package com.selmetix.friend.widget.listview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 列表页（广场、活动、我的招呼）的下拉刷新布局；横向滑动（广告轮播）时不触发下拉。
 */
public class PtrClassicFrameLayout extends in.srain.cube.views.ptr.PtrClassicFrameLayout {

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        disableWhenHorizontalMove(true);
    }
}
