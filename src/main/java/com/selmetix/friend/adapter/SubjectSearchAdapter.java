/*
 * Lists a set of subject titles, each string in the list becoming the text of one row, for a
 * search result list. Rows are recycled through a ViewHolder kept in the view tag, and the
 * position doubles as the item id.
 */
package com.selmetix.friend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.belrovio.widget.utils.LogUtils;

import com.selmetix.friend.R;

import java.util.List;

public class SubjectSearchAdapter extends BaseAdapter {
    private String TAG = SubjectSearchAdapter.class.getSimpleName();
    private List<String> arrays = null;
    private Context mContext;

    public SubjectSearchAdapter(Context context, List<String> arrays){
        mContext = context;
        this.arrays = arrays;
    }

    @Override
    public int getCount() {
        // A null list is reported as zero rows, so the list shows nothing instead of failing;
        // getItem and getView still expect a non-null list.
        return arrays == null ? 0 : arrays.size();
    }

    @Override
    public Object getItem(int position) {
        return arrays.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private static class ViewHolder{
        private TextView titleTv;

    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        SubjectSearchAdapter.ViewHolder viewHolder = null;
        // When no recycled row is passed in, a new row is inflated and its TextView cached in the
        // tag; otherwise the cached holder is reused.
        if(view == null){
            viewHolder = new SubjectSearchAdapter.ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_subject_search_list,null);
            viewHolder.titleTv = (TextView)view.findViewById(R.id.title_tv);
            view.setTag(viewHolder);
        }else {
            viewHolder = (SubjectSearchAdapter.ViewHolder)view.getTag();
        }
        // Every bind overwrites the text, so a recycled row never keeps the previous item's title.
        viewHolder.titleTv.setText(arrays.get(position));
        LogUtils.d(TAG,"SubjectListAdapter "+arrays.get(position));
        return view;
    }
}
