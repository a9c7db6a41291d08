/*
 * Shows a list of strings as "#"-prefixed tag rows, coloring the row at index light blue and every
 * other row white. A tap reports the row's position to whichever of the about and want listeners
 * is set; the adapter never changes index itself, so the caller moves the highlight through
 * setIndex.
 */
package com.selmetix.friend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selmetix.friend.R;
import com.selmetix.friend.listener.OnAboutListener;
import com.selmetix.friend.listener.OnWantListener;

import java.util.ArrayList;
import java.util.List;

public class SearchPropsAdapter extends BaseAdapter {
    private String TAG = SearchPropsAdapter.class.getSimpleName();
    private Context mContext;
    private List<String> arrays = null;

    private OnAboutListener aboutListener;
    private OnWantListener wantListener;

    public SearchPropsAdapter(Context context, ArrayList<String> arrays) {
        this.mContext = context;
        this.arrays = arrays;
    }

    public OnAboutListener getAboutListener() {
        return aboutListener;
    }

    public void setAboutListener(OnAboutListener aboutListener) {
        this.aboutListener = aboutListener;
    }

    public OnWantListener getWantListener() {
        return wantListener;
    }

    public void setWantListener(OnWantListener wantListener) {
        this.wantListener = wantListener;
    }
    /**
     * Position of the highlighted row; -1 matches no position because rows start at 0, so nothing
     * is highlighted until setIndex is called. Changing it does not redraw rows on its own.
     */
    private int index = -1;

    public int getIndex() {
        return index;
    }

    public void setIndex(int i) {
        index = i;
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

    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_item_props_search, null);
            holder.titleTv = convertView.findViewById(R.id.title_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.titleTv.setText("#" + arrays.get(position));

        // Both colors are set explicitly because a recycled row may still carry the highlight from
        // another position.
        if(position == index){
            holder.titleTv.setTextColor(mContext.getResources().getColor(R.color.color_light_blue));
        } else {
            holder.titleTv.setTextColor(mContext.getResources().getColor(R.color.white));
        }

        // A fresh listener is attached on each call so the captured position matches the row the
        // view now shows; both listeners get the same position, the about listener first.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (aboutListener != null) {
                    aboutListener.aboutClick(position);
                }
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
