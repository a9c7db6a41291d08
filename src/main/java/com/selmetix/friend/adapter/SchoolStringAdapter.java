/*
 * Shows a plain list of school name strings, one text row each, reusing recycled rows through a
 * tagged ViewHolder.
 */
package com.selmetix.friend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selmetix.friend.R;

import java.util.List;

public class SchoolStringAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> arrays = null;

    public SchoolStringAdapter(Context context, List<String> ccList) {
        mContext = context;
        arrays = ccList;
        // Prints the whole list to standard output once, when the adapter is built.
        System.out.println(ccList);
    }

    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return arrays == null ? 0 : arrays.size();
    }

    public Object getItem(int position) {
        return arrays.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_item_search_school_list, null);
            holder.titleTv = convertView.findViewById(R.id.title_tv);
            convertView.setTag(holder);
        } else {
            // Recycled rows keep their holder as the tag, so the text view is looked up only at
            // first inflation.
            holder = (ViewHolder) convertView.getTag();
        }

        holder.titleTv.setText(arrays.get(position));

        return convertView;
    }

    private static class ViewHolder {
        TextView titleTv;
    }

}
