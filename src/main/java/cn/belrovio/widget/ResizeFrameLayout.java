/*
 * Turns this layout's own height changes into keyboard shown and hidden calls. The height from the
 * last shown call is kept so the hidden call can report it.
 */
package cn.belrovio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 随软键盘改变高度的布局（窗口 adjustResize）：高度缩小超过屏幕的 1/4 视为键盘弹出，
 * 恢复时视为收起，两种情况都回调键盘高度。
 */
public class ResizeFrameLayout extends FrameLayout {
    private KeyboardListener keyboardListener;
    private int keyboardHeight;

    public interface KeyboardListener {

        void onKeyboardShown(int height);

        void onKeyboardHidden(int height);
    }

    public ResizeFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setKeyboardListener(KeyboardListener keyboardListener) {
        this.keyboardListener = keyboardListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // oldh 0 marks the first layout, not a resize. With no listener set, the change is skipped
        // and keyboardHeight is not updated.
        if (keyboardListener == null || oldh == 0) {
            return;
        }
        int threshold = getResources().getDisplayMetrics().heightPixels / 4;
        // Example: screen height 2000 gives a threshold of 500. Shrinking from 1800 to 1100
        // reports shown with 700, and growing back by over 500 reports hidden with 700.
        if (oldh - h > threshold) {
            keyboardHeight = oldh - h;
            keyboardListener.onKeyboardShown(keyboardHeight);
        } else if (h - oldh > threshold) {
            keyboardListener.onKeyboardHidden(keyboardHeight);
        }
    }
}
