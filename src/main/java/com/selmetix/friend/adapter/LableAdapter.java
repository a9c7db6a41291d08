/*
 * Fills a list of honor labels, each row showing an image loaded through GlideUtils and a text
 * whose wording and background follow the entity's status. Status 1 shows the earned, tap-to-claim
 * text on a white background, and status 2 shows the claimed text on a grey one. Tapping a row
 * whose status is 1 reports the label name to the OnLableListener and switches that row's view to
 * the claimed look.
 */
package com.selmetix.friend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belrovio.okhttp.glide.GlideUtils;
import cn.belrovio.widget.utils.LogUtils;

import com.selmetix.friend.R;
import com.selmetix.friend.listener.OnLableListener;
import com.selmetix.friend.presenter.model.HonerEntity;

import java.util.List;

public class LableAdapter extends BaseAdapter {
    private Context mContext;
    private String TAG=LableAdapter.class.getSimpleName();
    private List<HonerEntity> arrays = null;
    /**
     * Starts at -1 and is only stored and returned through getIndex and setIndex; getView does not
     * read it.
     */
    private int index=-1;

    public LableAdapter(Context context, List<HonerEntity> ccList) {
        mContext = context;
        arrays = ccList;
        LogUtils.d(TAG,"SearchPresenter  getSearchRecommend aaa"+ccList.size());
    }

    private OnLableListener onLableListener;

    public OnLableListener getOnLableListener() {
        return onLableListener;
    }

    public void setOnLableListener(OnLableListener onLableListener) {
        this.onLableListener = onLableListener;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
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
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_item_mine_label_list, null);
            holder.textView = convertView.findViewById(R.id.text_view);
            holder.imageView = convertView.findViewById(R.id.image_view);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Only statuses 1 and 2 change the text and background; a row with any other status keeps
        // whatever the reused view showed before.
        if (arrays.get(position).getStatus() == 1) {
            holder.textView.setText("已获得，点击领取");
            holder.textView.setBackgroundResource(R.drawable.corners_label_white_bg);
        } else if (arrays.get(position).getStatus() == 2) {
            holder.textView.setText("已领取");
            holder.textView.setBackgroundResource(R.drawable.corners_label_gery_bg);
        }
        GlideUtils.showGlideUrlImage(mContext,
                arrays.get(position).getImage(),
                R.mipmap.empty_default_image, holder.imageView);

        // A new listener replaces the old one on every bind, so a reused view always acts on the
        // position it currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The status is read at click time and the click changes only the views, not the
                // entity. After a rebind, a row whose entity is still 1 shows the claimable text
                // again and can be tapped again. The listener runs before the text switches to
                // claimed.
                if (arrays.get(position).getStatus() == 1) {
                    if (onLableListener!=null){
                        onLableListener.hotClick(arrays.get(position).getName());
                    }
                    holder.textView.setText("已领取");
                    holder.textView.setBackgroundResource(R.drawable.corners_label_gery_bg);

                }
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        TextView textView;
        ImageView imageView;
    }

}
