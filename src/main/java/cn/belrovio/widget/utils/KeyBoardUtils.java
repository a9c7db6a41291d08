/*
 * Moves two layouts out of the way of the soft keyboard using static state shared by one listener.
 * initKeyBoardUtils stores the content layout, the bottom layout and the bottom height, and it
 * must run before KeyBoardHelper calls the listener, or the listener reads null layouts. When the
 * keyboard pops up, the listener either hides the bottom layout or shifts the content up with a
 * negative top margin. When the keyboard closes, it undoes both changes.
 */
package cn.belrovio.widget.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.belrovio.widget.KeyBoardHelper;

/**
 * 软键盘utils
 */
public class KeyBoardUtils {
    //底部高度
    private static int bottomHeight;
    //内容布局
    private static LinearLayout layoutContent;
    //底部布局
    private static LinearLayout layoutBottom;

    /**
     * 软键盘监听
     */
    public static KeyBoardHelper.OnKeyBoardStatusChangeListener onKeyBoardStatusChangeListener = new KeyBoardHelper.OnKeyBoardStatusChangeListener() {
        @Override
        public void OnKeyBoardPop(int keyBoardheight) {
            //弹出软键盘
            //底部高度大于软键盘高度时,隐藏掉底部布局
            //否则程序主布局内容 向上移动
            if (bottomHeight > keyBoardheight) {
                layoutBottom.setVisibility(View.GONE);
            } else {
                // If the heights are equal or the keyboard is taller, this is zero or negative:
                // bottomHeight 120 and keyboard 700 give -580, which lifts the content by 580 px.
                int heightNum = bottomHeight - keyBoardheight;
                // The cast needs the content layout's params to be MarginLayoutParams, or it
                // throws ClassCastException.
                ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) layoutContent.getLayoutParams();
                margin.topMargin = heightNum;
                layoutContent.setLayoutParams(margin);
            }
        }

        @Override
        public void OnKeyBoardClose(int oldKeyBoardheight) {
            //关闭软键盘
            //显示底部布局,程序主布局内容 恢复原位
            if (layoutBottom.getVisibility() != View.VISIBLE) {
                layoutBottom.setVisibility(View.VISIBLE);
            }
            ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) layoutContent.getLayoutParams();
            if (margin.topMargin != 0) {
                margin.topMargin = 0;
                layoutContent.setLayoutParams(margin);
            }
        }
    };

    /**
     * 初始化软键盘工具类
     *
     * @param layoutContent 顶层布局
     * @param layoutBottom  底层布局
     * @param bottomHeight  底部高度
     */
    public static void initKeyBoardUtils(LinearLayout layoutContent, LinearLayout layoutBottom, int bottomHeight) {
        // The fields are static, so only one pair of layouts is tracked, and a later call replaces
        // the earlier ones.
        KeyBoardUtils.layoutBottom = layoutBottom;
        KeyBoardUtils.layoutContent = layoutContent;
        KeyBoardUtils.bottomHeight = bottomHeight;
    }
}
