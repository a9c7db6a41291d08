/*
 * Works out screen coordinates for a popup, either below its anchor view or above it.
 */
package cn.belrovio.utils;

import android.view.View;

public class PopwindowUtils {

    /**
     * 计算弹窗位置：锚点下方放得下时贴在锚点下面，否则显示在锚点上方。
     *
     * @return {x, y} 屏幕坐标，x 使弹窗右对齐屏幕
     */
    public static int[] calculatePopWindowPos(View anchorView, View contentView) {
        int[] anchorLoc = new int[2];
        anchorView.getLocationOnScreen(anchorLoc);
        int screenHeight = anchorView.getResources().getDisplayMetrics().heightPixels;
        int screenWidth = anchorView.getResources().getDisplayMetrics().widthPixels;
        // The content is measured before it is shown, so getMeasuredHeight and getMeasuredWidth
        // are valid below.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int windowHeight = contentView.getMeasuredHeight();
        int windowWidth = contentView.getMeasuredWidth();
        int anchorBottom = anchorLoc[1] + anchorView.getHeight();
        // Example: screen height 1920, anchor bottom at 1700, popup height 300. Only 220 pixels
        // fit, so the popup opens above, at the anchor's top minus 300.
        boolean showUp = screenHeight - anchorBottom < windowHeight;
        // x is the screen width minus the popup width, so the popup's right edge meets the
        // screen's right edge.
        return new int[]{screenWidth - windowWidth, showUp ? anchorLoc[1] - windowHeight : anchorBottom};
    }
}
