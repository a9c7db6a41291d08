/*
 * Supplies rows for an Android list of job categories, each row showing one SubjectEntity's
 * category text. getView reuses a recycled row through its tagged ViewHolder. It colors the title
 * green when the row position equals defaultIndex and white otherwise, so one row is highlighted,
 * or none if the index is outside the list.
 */
package com.selmetix.friend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belrovio.model.SubjectsEntity;

import com.selmetix.friend.R;

import java.util.List;

public class JobTypeAdapter extends BaseAdapter {
    private Context mContext;
    private List<SubjectsEntity.SubjectEntity> arrays = null;
    /**
     * Position of the highlighted row; it starts at the first row.
     */
    private int defaultIndex = 0;

    public JobTypeAdapter(Context context, List<SubjectsEntity.SubjectEntity> ccList) {
        mContext = context;
        arrays = ccList;
    }

    public int getDefaultIndex() {
        return defaultIndex;
    }

    /**
     * This only stores the index; the highlight moves when the list next redraws, for example
     * after notifyDataSetChanged.
     */
    public void setDefaultIndex(int defaultIndex) {
        this.defaultIndex = defaultIndex;
    }

    public int getCount() {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_item_job_type_list, null);
            holder.rootView = convertView.findViewById(R.id.root_view);
            holder.titleTv = convertView.findViewById(R.id.title_tv);
            holder.lineView = convertView.findViewById(R.id.line_v);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries the holder tagged at its first inflation, so
            // findViewById runs only once per row view.
            holder = (ViewHolder) convertView.getTag();
        }
        holder.titleTv.setText(arrays.get(position).getCategory());
        // The color is set on both branches because a recycled view may still show the green of
        // the row it held before.
        if (defaultIndex == position) {
            holder.titleTv.setTextColor(mContext.getResources().getColor(R.color.color_green_txt));
        } else {
            holder.titleTv.setTextColor(mContext.getResources().getColor(R.color.white));
        }
        return convertView;
    }

    private static class ViewHolder {
        LinearLayout rootView;
        TextView titleTv;
        View lineView;
    }
}
