/*
 * ScrollView that reports each change of its vertical scroll offset to one optional listener.
 */
package com.selmetix.friend.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ChatScrollView extends ScrollView {
    private OnScrollListener onScrollListener;

    public ChatScrollView(Context context) {
        super(context);
    }

    public ChatScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int computeVerticalScrollRange() {
        return super.computeVerticalScrollRange();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            // Only the new vertical offset t is passed on; the horizontal and old offsets are
            // dropped, and with no listener the change ends after the base update.
            onScrollListener.onScroll(t);
        }
    }

    public interface OnScrollListener {
        void onScroll(int scrollY);
    }

    /**
     * Replaces any earlier listener; null stops reporting.
     */
    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }
}
