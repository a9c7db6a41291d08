/*
 * Shows a list of strings as "#"-prefixed tag rows that switch between selected (light blue) and
 * unselected (white) when tapped. Selection lives in a static map keyed by row position: getView
 * reads it to color each row, and the click handler updates it and then reports the position to
 * the want listener.
 */
package com.selmetix.friend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selmetix.friend.R;
import com.selmetix.friend.listener.OnWantListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectPropsAdapter extends BaseAdapter {
    private String TAG = SelectPropsAdapter.class.getSimpleName();
    private Context mContext;
    private List<String> arrays = null;

    private OnWantListener wantListener;

    public SelectPropsAdapter(Context context, ArrayList<String> arrays) {
        this.mContext = context;
        this.arrays = arrays;
    }

    public OnWantListener getWantListener() {
        return wantListener;
    }

    public void setWantListener(OnWantListener wantListener) {
        this.wantListener = wantListener;
    }

    /**
     * Static, so it is shared by every instance and outlives any one adapter; keys are positions,
     * so an entry marks whatever string sits at that position. For example, tapping position 2
     * stores 2 mapped to arrays.get(2).
     */
    public static HashMap<Integer, String> selectHashMap = new HashMap<Integer, String>();

    public int getCount() {
        return arrays == null ? 0 : arrays.size();
    }

    public Object getItem(int position) {
        return arrays.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_item_props_search, null);
            viewHolder.titleTv = convertView.findViewById(R.id.title_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.titleTv.setText("#" + arrays.get(position));
        // The color is taken from the map on every call so a recycled row does not keep another
        // position's color.
        viewHolder.titleTv.setTextColor(mContext.getResources().getColor(
                selectHashMap.get(position) == null ? R.color.white : R.color.color_light_blue));
        // Final copy so the click listener can recolor this row's text.
        final ViewHolder holder = viewHolder;
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping toggles: a missing key is added and the text turns blue, while a present
                // key is removed and the text turns white; the row is recolored directly, without
                // notifyDataSetChanged.
                if (selectHashMap.get(position) == null) {
                    selectHashMap.put(position, arrays.get(position));
                    holder.titleTv.setTextColor(mContext.getResources().getColor(R.color.color_light_blue));
                } else {
                    selectHashMap.remove(position);
                    holder.titleTv.setTextColor(mContext.getResources().getColor(R.color.white));
                }

                // Called after the map is updated, so the listener sees the new selection state.
                if (wantListener != null) {
                    wantListener.wantClick(position);
                }
            }
        });


        return convertView;
    }

    private static class ViewHolder {
        TextView titleTv;
    }
}
