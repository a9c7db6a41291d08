/*
 * Wheel adapter for the consecutive integers from minValue to maxValue inclusive, each followed by
 * textType, which is empty unless set.
 */
package cn.belrovio.widget.timerpicker.wheel;

import android.content.Context;

/**
 * minValue..maxValue 的整数，后缀 textType，例如 1..12 加 "月" 得 "1月".."12月"
 */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {
    private int minValue;
    private int maxValue;
    private String textType = "";

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        super(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    /**
     * The count is computed on each call, so a new maxValue changes it at once. A WheelView only
     * moves its current item back into range in setViewAdapter.
     */
    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public void setTextType(String textType) {
        this.textType = textType;
    }

    @Override
    public int getItemsCount() {
        // Inclusive range: 1..12 gives 12 items, with index 0 showing minValue.
        return maxValue - minValue + 1;
    }

    @Override
    public CharSequence getItemText(int index) {
        return (minValue + index) + textType;
    }
}
