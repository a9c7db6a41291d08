/*
 * Wheel adapter over a fixed array. The count is the array length and each row shows the element's
 * toString(), so a null element throws when it is drawn.
 */
package cn.belrovio.widget.timerpicker.wheel;

import android.content.Context;

/**
 * 数组中的每一项，文字为其 toString()
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {
    private T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        super(context);
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public CharSequence getItemText(int index) {
        return items[index].toString();
    }
}
