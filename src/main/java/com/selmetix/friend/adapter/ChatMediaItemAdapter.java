/*
 * Lays out the user's media rows plus one footer at index list.size(), so the item count is always
 * one more than the list. In a GridLayoutManager the footer spans a whole row. The footer shows
 * its text only when no-more is set and loading is not. Both flags are read only on bind, so
 * callers must notify the adapter after changing them. Each media cell is a square a third of the
 * screen wide and opens MineMediaDetailActivity with its row.
 */
package com.selmetix.friend.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.belrovio.okhttp.CommonUtil;
import cn.belrovio.okhttp.glide.GlideUtils;

import com.selmetix.friend.R;
import com.selmetix.friend.activity.MineMediaDetailActivity;
import com.selmetix.friend.presenter.model.MyMediaEntity;

import java.util.List;

/**
 * 我发出的招呼作品（三列方格）：图片显示原图，视频显示封面和视频标记，角上是浏览次数；
 * 点格子打开 MineMediaDetailActivity（"Entity" = 该作品）。列表末尾一行在没有更多时显示"没有更多了"。
 */
public class ChatMediaItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Marks the footer; it only has to differ from 0, the view type of media cells.
     */
    private static final int TYPE_NO_MORE = 99;
    private final Activity activity;
    private final LayoutInflater layoutInflater;
    private final List<MyMediaEntity.RowsBean> list;
    private final int imageWidth;
    private boolean loading;
    private boolean isNoMore;

    public ChatMediaItemAdapter(Activity activity, List<MyMediaEntity.RowsBean> list, List<String> headlist) {
        this.activity = activity;
        layoutInflater = LayoutInflater.from(activity);
        this.list = list;
        // Computed once here; e.g. a 1080-pixel-wide screen gives 360-pixel cells.
        imageWidth = CommonUtil.getScreenWidth(activity) / 3;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setNoMore(boolean isNoMore) {
        this.isNoMore = isNoMore;
    }

    /**
     * 末尾一行占满三列。
     */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // Other layout managers get no span lookup, and the footer is then laid out like any item.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // e.g. with 7 items, position 7 spans all columns while 0 to 6 take one each.
                    return position == list.size() ? manager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Must agree with the span lookup and getItemCount, all keyed on list.size().
        return position == list.size() ? TYPE_NO_MORE : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_NO_MORE) {
            // The footer needs no fields; onBindViewHolder tells it apart because it is not a
            // MediaHolder.
            return new RecyclerView.ViewHolder(layoutInflater.inflate(R.layout.media_no_more_layout, parent, false)) {
            };
        }
        return new MediaHolder(layoutInflater.inflate(R.layout.layout_item_chat_media_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof MediaHolder)) {
            // The text shows only when there is no more to load and no load is running.
            holder.itemView.findViewById(R.id.text_view).setVisibility(isNoMore && !loading ? View.VISIBLE : View.GONE);
            return;
        }
        MediaHolder mediaHolder = (MediaHolder) holder;
        MyMediaEntity.RowsBean item = list.get(position);
        // 0 图片，其他为视频（显示封面）
        if (item.getType() == 0) {
            GlideUtils.showGlideUrlImageMine(activity, item.getMedia().getUrl(), R.mipmap.empty_default_image, mediaHolder.imageView);
            mediaHolder.videoIcon.setVisibility(View.GONE);
        } else {
            GlideUtils.showGlideUrlImageMine(activity, item.getMedia().getThumbnail(), R.mipmap.empty_default_image, mediaHolder.imageView);
            mediaHolder.videoIcon.setVisibility(View.VISIBLE);
        }
        mediaHolder.countTv.setText(String.valueOf(item.getStatistics().getViewCount()));
        mediaHolder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(activity, MineMediaDetailActivity.class);
            // The row goes in as an Intent extra, so RowsBean must be Serializable or Parcelable.
            intent.putExtra("Entity", item);
            activity.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        // Plus one for the footer, so even an empty list shows it.
        return list.size() + 1;
    }

    class MediaHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;
        final ImageView videoIcon;
        final TextView countTv;

        MediaHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image_view);
            videoIcon = itemView.findViewById(R.id.video_icon);
            countTv = itemView.findViewById(R.id.count_tv);
            // Forces every cell to imageWidth square, whatever size the item layout declares.
            CommonUtil.setViewGroupLayoutParams(itemView, imageWidth, imageWidth);
        }
    }
}
