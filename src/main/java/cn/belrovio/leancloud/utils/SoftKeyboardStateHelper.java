/*
 * Watches global layout passes of a root view and compares the root height with the visible window
 * frame. It registers itself in the constructor and notifies every listener when the state flips;
 * the opened flag makes each change fire once instead of on every pass.
 */
package cn.belrovio.leancloud.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 通过根布局可见区域的变化判断软键盘弹出 / 收起（可见区比根布局矮 1/4 以上即认为弹出）。
 */
public class SoftKeyboardStateHelper implements ViewTreeObserver.OnGlobalLayoutListener {
    private final View rootView;
    private final List<SoftKeyboardStateListener> listeners = new ArrayList<>();
    /**
     * Starts false, so a keyboard that is already up is reported on the first layout pass.
     */
    private boolean opened;

    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeightInPx);

        void onSoftKeyboardClosed();
    }

    public SoftKeyboardStateHelper(Activity activity, View rootView) {
        this.rootView = rootView;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        // Example: a 2000 px root with a 1200 px visible frame gives heightDiff 800, above the 500
        // px quarter, so listeners get 800.
        int heightDiff = rootView.getRootView().getHeight() - (r.bottom - r.top);
        if (!opened && heightDiff > rootView.getRootView().getHeight() / 4) {
            opened = true;
            for (SoftKeyboardStateListener listener : listeners) {
                listener.onSoftKeyboardOpened(heightDiff);
            }
        } else if (opened && heightDiff < rootView.getRootView().getHeight() / 4) {
            opened = false;
            for (SoftKeyboardStateListener listener : listeners) {
                listener.onSoftKeyboardClosed();
            }
        }
    }
}
