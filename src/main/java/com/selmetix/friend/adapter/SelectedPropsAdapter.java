/*
 * Shows a list of strings as "#"-prefixed rows in the selected-tag layout and reports the tapped
 * row's position to the want listener. Unlike SelectPropsAdapter, its getView neither colors rows
 * nor tracks selection.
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

public class SelectedPropsAdapter extends BaseAdapter {
    private String TAG = SelectedPropsAdapter.class.getSimpleName();
    private Context mContext;
    private List<String> arrays = null;

    private OnWantListener wantListener;

    public SelectedPropsAdapter(Context context, ArrayList<String> arrays) {
        this.mContext = context;
        this.arrays = arrays;
    }

    public OnWantListener getWantListener() {
        return wantListener;
    }

    public void setWantListener(OnWantListener wantListener) {
        this.wantListener = wantListener;
    }

    public static HashMap<Integer, String> selectHashMap = new HashMap<Integer, String>();

    /**
     * A null list yields zero rows.
     */
    public int getCount() {
        return arrays == null ? 0 : arrays.size();
    }

    public Object getItem(int position) {
        return arrays.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Rows are recycled through the ViewHolder stored in the view's tag, and only new rows are
     * inflated.
     */
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_item_props_selected, null);
            viewHolder.titleTv = convertView.findViewById(R.id.title_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.titleTv.setText("#" + arrays.get(position));
        // A new listener per call keeps the reported position in step with the row a recycled view
        // now shows; with no listener set, a tap does nothing.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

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
