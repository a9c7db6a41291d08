/*
 * GridView that measures at its full content height, so every row is shown.
 */
package cn.belrovio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 标签网格：放在可滚动的列表头里，所有行都展开显示，自身不滚动。
 */
public class PropsGridView extends GridView {

    public PropsGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting right by 2 keeps the size within MeasureSpec's 30-bit size field. AT_MOST with
        // that size makes GridView measure all rows.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
