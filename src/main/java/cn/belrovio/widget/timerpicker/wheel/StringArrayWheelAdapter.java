/*
 * Wheel adapter over a list of strings, shown unchanged. The list is held by reference, so later
 * changes to it alter the count and text the wheel reads.
 */
package cn.belrovio.widget.timerpicker.wheel;

import android.content.Context;

import java.util.ArrayList;

/**
 * 字符串列表，例如身高、体重的各档
 */
public class StringArrayWheelAdapter extends AbstractWheelTextAdapter {
    private ArrayList<String> items;

    public StringArrayWheelAdapter(Context context, ArrayList<String> items) {
        super(context);
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public CharSequence getItemText(int index) {
        return items.get(index);
    }
}
