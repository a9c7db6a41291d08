/*
 * Shows the current user's media as square tiles in a RecyclerView, or a single placeholder tile
 * when the list is empty. getItemCount reports one item for an empty list and getItemViewType
 * marks it TYPE_EMPTY. onCreateViewHolder inflates the matching holder, and onBindViewHolder calls
 * the holder's update only when there is data. Tapping a tile opens PhotoDetailShowActivity and
 * tapping the placeholder opens TakePhotoActivity, both through startActivityForResult with
 * request code 1476, so the hosting Activity's result handler receives either.
 */
package com.selmetix.friend.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.belrovio.okhttp.CommonUtil;
import cn.belrovio.okhttp.glide.GlideUtils;
import cn.belrovio.widget.utils.LogUtils;

import com.selmetix.friend.R;
import com.selmetix.friend.activity.PhotoDetailShowActivity;
import com.selmetix.friend.activity.TakePhotoActivity;
import com.selmetix.friend.presenter.model.MineVideoEntity;

import java.util.List;

public class MineVideoMediaAdapter extends RecyclerView.Adapter<MineVideoMediaAdapter.ViewHolder> {

    private static final int TYPE_EMPTY = -1;
    private static final int TYPE_NO_MORE = 99;

    private String TAG = MineVideoMediaAdapter.class.getSimpleName();
    private final Activity activity;
    private final LayoutInflater layoutInflater;
    /**
     * Final and kept by reference, so every count and bind reads the caller's list, including
     * later changes to it.
     */
    private final List<MineVideoEntity.RowsBean> list;
    /**
     * Screen width from CommonUtil, later passed as both the width and the height of every media
     * tile.
     */
    private int height;

    private boolean isNoMore = false;

    private boolean loading = false;

    public void setNoMore(boolean noMore) {
        isNoMore = noMore;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public MineVideoMediaAdapter(Activity activity, List<MineVideoEntity.RowsBean> list) {
        this.activity = activity;
        layoutInflater = LayoutInflater.from(activity);
        this.list = list;
        height = CommonUtil.getScreenWidth(activity);
    }

    @NonNull
    @Override
    public MineVideoMediaAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_EMPTY) {
            return (new LoadEmptyViewHolder(layoutInflater.inflate(R.layout.layout_mine_media_empty_view, viewGroup, false)));
        } else if (viewType == TYPE_NO_MORE) {
            return (new LoadMoreViewHolder(layoutInflater.inflate(R.layout.change_other_layout, viewGroup, false)));
        } else {
            return (new NormalViewHolder(layoutInflater.inflate(R.layout.layout_item_mine_media_list, viewGroup, false)));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MineVideoMediaAdapter.ViewHolder viewHolder, int i) {
        // With an empty list, position 0 is the placeholder, which has no row to bind, and
        // list.get(0) would throw.
        if (list.size() != 0) {
            viewHolder.update(i, list.get(i));
        }
    }

    @Override
    public int getItemCount() {
        LogUtils.d(TAG, "ChatListAdapter list" + list.size());
        // Example: 0 rows gives a count of 1 for the placeholder, and 5 rows give 5.
        return list.size() == 0 ? 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position of a non-empty list gets view type 1, which falls to the NormalViewHolder
        // branch.
        if (list == null | list.size() == 0) {
            return TYPE_EMPTY;
        } else {
            return 1;
        }

    }

    public abstract class ViewHolder extends RecyclerView.ViewHolder {

        protected ViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * Receives the adapter position and the row at that position; the holders without content
         * leave it empty.
         */
        protected abstract void update(int position, MineVideoEntity.RowsBean chatItem);
    }

    class NormalViewHolder extends ViewHolder {
        private FrameLayout rootLayout;
        private ImageView imageView;
        private ImageView videoIcon;

        protected NormalViewHolder(@NonNull View itemView) {
            super(itemView);
            rootLayout = (FrameLayout) itemView.findViewById(R.id.root_view);
            imageView = itemView.findViewById(R.id.image_view);
            videoIcon = itemView.findViewById(R.id.video_icon);

            // Sizing happens once when the holder is created, so a recycled holder keeps its
            // square size.
            CommonUtil.setViewGroupLayoutParams(rootLayout, height, height);

        }

        @Override
        protected void update(int position, MineVideoEntity.RowsBean chatItem) {
            // Type 0 loads the media URL and hides the play icon; any other type loads the
            // thumbnail and shows it. Both branches set the visibility because a reused holder may
            // have shown the other type.
            if (chatItem.getType() == 0) {
                GlideUtils.showGlideUrlImageMine(activity, chatItem.getMedia().getUrl(),
                        R.mipmap.empty_default_image, imageView);
                videoIcon.setVisibility(View.GONE);
            } else {
                GlideUtils.showGlideUrlImageMine(activity, chatItem.getMedia().getThumbnail(),
                        R.mipmap.empty_default_image, imageView);
                videoIcon.setVisibility(View.VISIBLE);
            }

            // The listener captures chatItem from this bind, so it opens the item the tile
            // currently shows.
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    // Images pass their URL as imageUrl, and videos pass the same media URL as
                    // videoUrl plus the thumbnail as videoImage. The id, owner and description
                    // follow in both cases.
                    if (chatItem.getType() == 0) {
                        intent.putExtra("imageUrl", chatItem.getMedia().getUrl());
                    } else {
                        intent.putExtra("videoUrl", chatItem.getMedia().getUrl());
                        intent.putExtra("videoImage", chatItem.getMedia().getThumbnail());
                    }

                    intent.putExtra("mediaId", chatItem.get_id());
                    intent.putExtra("userId", chatItem.getUser());
                    intent.putExtra("desc", chatItem.getDesc());
                    intent.setClass(activity, PhotoDetailShowActivity.class);

                    activity.startActivityForResult(intent, 1476);
                }
            });
        }
    }

    class LoadMoreViewHolder extends ViewHolder {

        protected LoadMoreViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        protected void update(int position, MineVideoEntity.RowsBean chatItem) {

        }
    }

    public class LoadEmptyViewHolder extends ViewHolder {
        private RelativeLayout rootLayout;

        protected LoadEmptyViewHolder(@NonNull View itemView) {
            super(itemView);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.root_view);

            // Set once in the constructor because the placeholder carries no per-item data; the
            // extras ask TakePhotoActivity for type 0 and takingType 3.
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.putExtra("type", 0);
                    intent.putExtra("takingType", 3);
                    intent.setClass(activity, TakePhotoActivity.class);
                    activity.startActivityForResult(intent, 1476);
                }
            });
        }

        @Override
        protected void update(int position, MineVideoEntity.RowsBean chatItem) {

        }
    }

}
