/*
 * Layout that reports swipe gestures made over it. onInterceptTouchEvent stores where each touch
 * went down. Once the pointer moves past the system touch slop, it takes the gesture over from the
 * children. onTouchEvent then compares that stored start with the lift position and calls the
 * OnSlideListener for each direction that passes its threshold. The OnScrollDownListener gets
 * openScrollDown on a down event that reaches this view, and again on a downward swipe.
 */
package com.selmetix.friend.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import cn.belrovio.okhttp.CommonUtil;
import cn.belrovio.widget.utils.LogUtils;

import com.selmetix.friend.widget.listener.OnScrollDownListener;

public class ScrollViewLinearLayout extends LinearLayout {
    private String TAG = ScrollViewLinearLayout.class.getSimpleName();
    private OnScrollDownListener listener;

    public OnScrollDownListener getListener() {
        return listener;
    }

    public void setListener(OnScrollDownListener listener) {
        this.listener = listener;
    }

    /**
     * This getter and getOnSlideListener, and both setters, all read or write the same
     * mOnSlideListener field.
     */
    public OnSlideListener getmOnSlideListener() {
        return mOnSlideListener;
    }

    public void setmOnSlideListener(OnSlideListener mOnSlideListener) {
        this.mOnSlideListener = mOnSlideListener;
    }

    public ScrollViewLinearLayout(Context context) {
        this(context, null);
    }

    public ScrollViewLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollViewLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Start of the current gesture. It is written only in onInterceptTouchEvent on ACTION_DOWN and
     * read on ACTION_UP in onTouchEvent.
     */
    private float touchDownX;
    private float touchDownY;
    private boolean mScrolling;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = ev.getX();
                touchDownY = ev.getY();
                mScrolling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Either axis is enough. A move of at least the slop in x or y makes this return
                // true, so the children get ACTION_CANCEL and the rest of the gesture goes to
                // onTouchEvent.
                if (Math.abs(touchDownX - ev.getX()) >= ViewConfiguration.get(getContext()).getScaledTouchSlop()
                        || Math.abs(touchDownY - ev.getY()) >= ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    mScrolling = true;
                } else {
                    mScrolling = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                mScrolling = false;
                break;
            default:
                break;
        }
        return mScrolling;
    }

    /**
     * Position where the pointer was lifted, kept after the gesture ends.
     */
    float x2 = 0.0f;
    float y2 = 0.0f;

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A down event reaches this method only when no child consumed it. Returning true
                // claims the gesture, so the later move and up events are delivered to this view.
                if (null != listener) {
                    listener.openScrollDown();
                }
                return true;
            case MotionEvent.ACTION_UP:
                x2 = event.getX();
                y2 = event.getY();
                // Left, right and upward swipes use CommonUtil.dip2px of 40 as their threshold,
                // and downward swipes use dip2px of 20. The checks are independent, so a diagonal
                // swipe can fire two callbacks. For example, down at (100, 300) and up at (100,
                // 360) gives touchDownY - y2 = -60, which fires onUpToDownSlide and openScrollDown
                // whenever dip2px(20) is below 60.
                if (touchDownX - x2 > CommonUtil.dip2px(getContext(), 40.0f)) {
                    if (null != mOnSlideListener) {
                        mOnSlideListener.onRightToLeftSlide();
                    }
                }
                if (touchDownX - x2 < -CommonUtil.dip2px(getContext(), 40.0f)) {
                    if (null != mOnSlideListener) {
                        mOnSlideListener.onLeftToRightSlide();
                    }
                }
                if (touchDownY - y2 > CommonUtil.dip2px(getContext(), 40.0f)) {
                    if (null != mOnSlideListener) {
                        mOnSlideListener.onDownToUpSlide();
                    }
                    LogUtils.d(TAG, "ScrollViewLinearLayout onDownToUpSlide ");
                }
                if (touchDownY - y2 < -CommonUtil.dip2px(getContext(), 20.0f)) {
                    if (null != mOnSlideListener) {
                        mOnSlideListener.onUpToDownSlide();
                    }
                    if (null != listener) {
                        listener.openScrollDown();
                    }
                    LogUtils.d(TAG, "ScrollViewLinearLayout onUpToDownSlide ");
                }
                break;
        }
        // Up events still fall through to the LinearLayout handling, and its result is returned.
        return super.onTouchEvent(event);
    }


    private OnSlideListener mOnSlideListener;

    public interface OnSlideListener {
        public void onDownToUpSlide();

        public void onUpToDownSlide();

        public void onLeftToRightSlide();

        public void onRightToLeftSlide();
    }

    public OnSlideListener getOnSlideListener() {
        return mOnSlideListener;
    }

    /**
     * 设置滑动监听
     */
    public void setmSetOnSlideListener(OnSlideListener mOnSlideListener) {
        this.mOnSlideListener = mOnSlideListener;
    }

    private void initView() {
    }

}
