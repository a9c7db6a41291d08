/*
 * Turns an index-based list into single-line TextViews for a wheel. Subclasses supply only the
 * item count and the text at each index. getItem builds a TextView, or reuses the one passed in,
 * and restyles it from scratch on every call: a fixed dark colour, centred text, the current size
 * in sp, and 8 dp of padding above and below.
 */
package cn.belrovio.widget.timerpicker.wheel;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 滚轮的数据：每一项一行文字，由 WheelView 画成 TextView
 */
public abstract class AbstractWheelTextAdapter {
    private static final int TEXT_COLOR = 0xFF333333;

    protected Context context;
    /**
     * Read on every configureTextView call, so a new size applies to items built after
     * setTextSize. The default is 18 sp.
     */
    private int textSize = 18;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    public abstract int getItemsCount();

    public abstract CharSequence getItemText(int index);

    /**
     * 单位 sp
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    protected void configureTextView(TextView view) {
        view.setTextColor(TEXT_COLOR);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        view.setLines(1);
        // Padding is 8 dp converted to pixels and truncated. At density 2.0 that is 16 px above
        // and below; at 1.5 it is 12 px.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        view.setPadding(0, padding, 0, padding);
    }

    /**
     * convertView 不为空时复用它
     */
    TextView getItem(int index, TextView convertView) {
        TextView view = convertView;
        if (view == null) {
            view = new TextView(context);
            // 画过的 TextView 再 setText 时要读它的 LayoutParams
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Styling also runs for reused views, which restores the full text colour after a caller
        // has dimmed the same view for another row.
        configureTextView(view);
        view.setText(getItemText(index));
        return view;
    }
}
