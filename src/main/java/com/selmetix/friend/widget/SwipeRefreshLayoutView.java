/*
 * SwipeRefreshLayout subclass that only provides the XML constructor.
 */
package com.selmetix.friend.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 聊天页消息列表的下拉刷新容器。
 */
public class SwipeRefreshLayoutView extends SwipeRefreshLayout {

    public SwipeRefreshLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
