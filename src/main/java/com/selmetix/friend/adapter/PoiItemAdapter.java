/*
 * Lists AMap point-of-interest search results, each row showing the item's toString text as the
 * title and its snippet below. defItem marks the selected row with a green title and the place
 * icon, while other rows get a black title and a circle icon. setDefItem stores the new selection
 * and calls notifyDataSetChanged so the marks move at once. A row click only reports its position
 * to OnPoiItemListener; the adapter does not change defItem on click.
 */
package com.selmetix.friend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belrovio.widget.utils.LogUtils;

import com.amap.api.services.core.PoiItem;
import com.selmetix.friend.R;
import com.selmetix.friend.listener.OnPoiItemListener;

import java.util.List;

public class PoiItemAdapter extends BaseAdapter {
    private static final String TAG = "PoiItemAdapter";
    private Context mContext;
    private List<PoiItem> arrays = null;
    private OnPoiItemListener poiItemListener;
    /**
     * Selected position; 0 selects the first result until setDefItem is called.
     */
    private int defItem = 0;

    public OnPoiItemListener getPoiItemListener() {
        return poiItemListener;
    }

    public void setPoiItemListener(OnPoiItemListener poiItemListener) {
        this.poiItemListener = poiItemListener;
    }

    public int getDefItem() {
        return defItem;
    }

    public void setDefItem(int defItem) {
        this.defItem = defItem;
        notifyDataSetChanged();
        LogUtils.d(TAG, "PoiItemAdapter setDefItem setDefItem");
    }


    public PoiItemAdapter(Context context, List<PoiItem> ccList) {
        mContext = context;
        arrays = ccList;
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_item_search_poi_list, null);
            holder.titleTv = convertView.findViewById(R.id.title_tv);
            holder.contentTv = convertView.findViewById(R.id.content_tv);
            holder.imageView = convertView.findViewById(R.id.imageView);
            holder.selectIv = convertView.findViewById(R.id.select_iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The title comes from PoiItem.toString(), not from a named getter.
        holder.titleTv.setText(arrays.get(position).toString());
        holder.contentTv.setText(arrays.get(position).getSnippet());

        // Color and icon are set on both branches so a reused row never keeps the selected look of
        // another position.
        if (defItem == position) {
            holder.titleTv.setTextColor(mContext.getResources().getColor(R.color.color_green_txt));
            holder.selectIv.setImageResource(R.mipmap.select_place_icon);
        } else {
            holder.titleTv.setTextColor(mContext.getResources().getColor(R.color.black));
            holder.selectIv.setImageResource(R.mipmap.select_circle_icon);
        }

        // The click listener is attached only while one is registered. setPoiItemListener must be
        // called before rows are drawn; rows drawn earlier respond only after they are rebound.
        if (poiItemListener != null) {
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    poiItemListener.selectPoitem(position);
                }
            });
        }
        LogUtils.d(TAG, "PoiItemAdapter " + arrays.get(position).getSnippet());


        return convertView;
    }

    private static class ViewHolder {
        TextView titleTv;
        TextView contentTv;
        ImageView imageView;
        ImageView selectIv;
    }

}
