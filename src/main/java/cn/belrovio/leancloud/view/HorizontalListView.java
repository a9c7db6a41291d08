/*
 * Thin subclass that only passes context and attributes to cn.belrovio.widget.HorizontalListView,
 * so it can be inflated from XML layouts.
 */
package cn.belrovio.leancloud.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 表情面板底部的表情包标签栏。
 */
public class HorizontalListView extends cn.belrovio.widget.HorizontalListView {

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
