/*
 * GridView that lays out all of its rows at full height instead of scrolling, and keeps a
 * scrolling parent from intercepting its touches. A finger lifted over empty grid space is
 * reported to an optional OnTouchInvalidPositionListener.
 */
package cn.belrovio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * 重写一个GridView，这个GridView孩子人数固定，是多行多列，不滑动
 */

public class TopicGridView extends GridView {
    private OnTouchInvalidPositionListener onTouchInvalidPositionListener;

    public TopicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST spec with a huge size lets every row be measured; the shift keeps the size
        // below MeasureSpec's two mode bits.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Requested on every event, so the parent cannot intercept any part of a gesture.
        getParent().requestDisallowInterceptTouchEvent(true);

        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        if (onTouchInvalidPositionListener == null) {
            return super.onTouchEvent(ev);
        }
        if (!isEnabled()) {
            return isClickable() || isLongClickable();
        }
        int motionPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
        // Default handling still runs first; the listener's answer becomes the return value.
        if (ev.getAction() == MotionEvent.ACTION_UP && motionPosition == INVALID_POSITION) {
            super.onTouchEvent(ev);
            return onTouchInvalidPositionListener.onTouchInvalidPosition(motionPosition);
        }

        return super.onTouchEvent(ev);
    }

    public void setOnTouchInvalidPositionListener(
            OnTouchInvalidPositionListener onTouchInvalidPositionListener) {
        this.onTouchInvalidPositionListener = onTouchInvalidPositionListener;
    }

    public interface OnTouchInvalidPositionListener {
        /**
         * motionEvent触摸的位置
         */
        boolean onTouchInvalidPosition(int motionEvent);
    }

}
