/*
 * Wheel adapter over a list of ProvinceEntity or a subtype, showing each entry's getN() text. The
 * list is held by reference, so the count and text follow whatever the caller's list holds at draw
 * time.
 */
package cn.belrovio.widget.timerpicker.wheel;

import android.content.Context;

import cn.belrovio.model.ProvinceEntity;

import java.util.ArrayList;

/**
 * 省、市、区县列表，显示名称。列表按引用保存，调用方改动列表后重新 setViewAdapter 即可刷新。
 */
public class LocationArrayWheelAdapter<T extends ProvinceEntity> extends AbstractWheelTextAdapter {
    private ArrayList<T> items;

    public LocationArrayWheelAdapter(Context context, ArrayList<T> items) {
        super(context);
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public CharSequence getItemText(int index) {
        return items.get(index).getN();
    }
}
