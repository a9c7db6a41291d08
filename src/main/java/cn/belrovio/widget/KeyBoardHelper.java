/*
 * Tracks the soft keyboard through the decor view's global layout callbacks. Each pass compares
 * the decor height with the bottom of the visible window frame. keyboardHeight keeps the last
 * reported height, so a pop is sent on each new height and a close is sent once on hide.
 */
package cn.belrovio.widget;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听 Activity 的软键盘弹出与收起：比较窗口可见区域底边与根布局高度。
 */
public class KeyBoardHelper {
    private final View rootView;
    private int keyboardHeight;
    private OnKeyBoardStatusChangeListener onKeyBoardStatusChangeListener;

    public interface OnKeyBoardStatusChangeListener {

        void OnKeyBoardPop(int keyboardHeight);

        void OnKeyBoardClose(int oldKeyboardHeight);
    }

    public KeyBoardHelper(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                rootView.getWindowVisibleDisplayFrame(rect);
                // Example: decor height 2000 and visible bottom 1200 give 800. That is above the
                // 400 threshold, so the keyboard counts as shown with height 800.
                int height = rootView.getHeight() - rect.bottom;
                // 小于根布局 1/5 的差（导航栏等）不算键盘
                boolean shown = height > rootView.getHeight() / 5;
                // A height change while the keyboard is shown is reported as another pop.
                if (shown && height != keyboardHeight) {
                    keyboardHeight = height;
                    if (onKeyBoardStatusChangeListener != null) {
                        onKeyBoardStatusChangeListener.OnKeyBoardPop(height);
                    }
                } else if (!shown && keyboardHeight > 0) {
                    // The close call gets the last shown height, and zero is stored so the close
                    // is not repeated.
                    int old = keyboardHeight;
                    keyboardHeight = 0;
                    if (onKeyBoardStatusChangeListener != null) {
                        onKeyBoardStatusChangeListener.OnKeyBoardClose(old);
                    }
                }
            }
        });
    }

    public void setOnKeyBoardStatusChangeListener(OnKeyBoardStatusChangeListener listener) {
        this.onKeyBoardStatusChangeListener = listener;
    }
}
