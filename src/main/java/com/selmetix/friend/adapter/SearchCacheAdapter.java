/*
 * Shows a caller-supplied list of strings as single-text rows in an AdapterView, reusing inflated
 * rows through a ViewHolder kept in each row's tag.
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

public class SearchCacheAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> arrays = null;

    public SearchCacheAdapter(Context context, List<String> arrays) {
        this.mContext = context;
        this.arrays = arrays;
        System.out.println(arrays);
    }

    public int getCount() {
        // A null list is shown as zero rows rather than failing.
        return arrays == null ? 0 : arrays.size();
    }

    public Object getItem(int position) {
        return arrays.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder = null;
        // Inflation and findViewById run only for fresh rows; a recycled row returns its holder
        // through its tag, so both branches leave holder set before the text is written.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_item_search_cache_list, null);
            holder.titleTv = convertView.findViewById(R.id.title_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The text is rewritten on every call because a recycled row still shows its previous
        // string.
        holder.titleTv.setText( arrays.get(position));
        return convertView;
    }


    private static class ViewHolder {
        TextView titleTv;
        TextView titleId;
        TextView titleNumber;
    }
}
