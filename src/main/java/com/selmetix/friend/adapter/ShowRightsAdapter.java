/*
 * Shows RightEntity items in an AdapterView, each row holding the item's name, its content text
 * and an image taken from the item's drawable resource id. Rows are recycled through a ViewHolder
 * kept in the view's tag.
 */
package com.selmetix.friend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belrovio.okhttp.CommonUtil;

import com.selmetix.friend.R;
import com.selmetix.friend.presenter.model.RightEntity;

import java.util.List;

public class ShowRightsAdapter extends BaseAdapter {
    private static final String TAG = "ShowRightsAdapter";
    private Context mContext;
    private int screenWidth;
    private List<RightEntity> arrays = null;

    public ShowRightsAdapter(Context context, List<RightEntity> arrays) {
        this.mContext = context;
        this.arrays = arrays;
        // Measured once, when the adapter is built.
        screenWidth = CommonUtil.getScreenWidth(context);
    }

    public int getCount() {
        // A null list yields zero rows.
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
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_item_show_right, null);

            holder.titleTv = convertView.findViewById(R.id.title_tv);
            holder.contentTv = convertView.findViewById(R.id.content_tv);
            holder.imageIv = convertView.findViewById(R.id.imageView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // All three views are set on every call because a recycled row still shows the item it
        // held before; getDrawbleId must return a valid drawable resource id for setImageResource.
        holder.titleTv.setText(arrays.get(position).getName());
        holder.contentTv.setText(arrays.get(position).getContent());
        holder.imageIv.setImageResource(arrays.get(position).getDrawbleId());

        return convertView;
    }


    private static class ViewHolder {
        TextView titleTv;
        TextView contentTv;
        ImageView imageIv;
    }
}
