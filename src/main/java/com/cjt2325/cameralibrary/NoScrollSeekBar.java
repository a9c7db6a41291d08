/*
 * SeekBar whose touch input can be switched off. While noScroll is true, each touch event is
 * consumed before SeekBar sees it, so the user cannot drag the thumb. Code can still set the
 * progress.
 */
package com.cjt2325.cameralibrary;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * 可禁止拖动的SeekBar
 */
@SuppressLint("AppCompatCustomView")
public class NoScrollSeekBar extends SeekBar {

    /**
     * This starts as true, so a new bar ignores touch until setNoScroll(false) is called.
     */
    private boolean noScroll = true;

    public NoScrollSeekBar(Context context) {
        super(context);
    }

    public NoScrollSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean isNoScroll() {
        return noScroll;
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (noScroll) {
            // Returning true marks the event as handled without passing it to SeekBar, so nothing
            // moves.
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }
}
