/*
 * Shows another user's media as square tiles in a RecyclerView, or a single placeholder that does
 * nothing on tap when the list is empty. An empty list reports one TYPE_EMPTY item, and binding
 * skips update for it. Tiles load the image URL for type 0 and otherwise the thumbnail with a play
 * icon. Tapping a tile starts MainHelloActivity without waiting for a result, passing the media,
 * its owner and a words list.
 */
package com.selmetix.friend.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.belrovio.okhttp.CommonUtil;
import cn.belrovio.okhttp.glide.GlideUtils;
import cn.belrovio.widget.utils.LogUtils;

import com.selmetix.friend.R;
import com.selmetix.friend.activity.MainHelloActivity;
import com.selmetix.friend.presenter.model.PersonMediaEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PersonMediaAdapter extends RecyclerView.Adapter<PersonMediaAdapter.ViewHolder> {

    private static final int TYPE_EMPTY = -1;
    private static final int TYPE_NO_MORE = 99;

    private String TAG = PersonMediaAdapter.class.getSimpleName();
    private final Activity activity;
    private final LayoutInflater layoutInflater;
    /**
     * Kept by reference, so counts and binds follow later changes to the caller's list.
     */
    private final List<PersonMediaEntity.RowsBean> list;
    private int height;

    private boolean isNoMore = false;

    private boolean loading = false;

    public void setNoMore(boolean noMore) {
        isNoMore = noMore;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public PersonMediaAdapter(Activity activity, List<PersonMediaEntity.RowsBean> list) {
        this.activity = activity;
        layoutInflater = LayoutInflater.from(activity);
        this.list = list;
        // Used as both the width and the height of each tile.
        height = CommonUtil.getScreenWidth(activity);
    }

    @NonNull
    @Override
    public PersonMediaAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Only TYPE_EMPTY gets its own layout; every other view type, including TYPE_NO_MORE,
        // inflates a media tile.
        if (viewType == TYPE_EMPTY) {
            return (new LoadEmptyViewHolder(layoutInflater.inflate(R.layout.layout_person_info_empty_view, viewGroup, false)));
        }  else {
            return (new NormalViewHolder(layoutInflater.inflate(R.layout.layout_item_person_media_list, viewGroup, false)));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull PersonMediaAdapter.ViewHolder viewHolder, int i) {
        // With an empty list, position 0 is the placeholder, which has no row to pass.
        if (list.size() != 0) {
            viewHolder.update(i, list.get(i));
        }
    }

    @Override
    public int getItemCount() {
        LogUtils.d(TAG, "ChatListAdapter list" + list.size());
        // Example: an empty list yields 1 placeholder item, and 8 rows yield 8.
        return list.size() == 0 ? 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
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

        protected abstract void update(int position, PersonMediaEntity.RowsBean chatItem);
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
            // The tile size is fixed once when the holder is created and is kept on recycling.
            CommonUtil.setViewGroupLayoutParams(rootLayout, height, height);
        }

        @Override
        protected void update(int position, PersonMediaEntity.RowsBean chatItem) {
            // Visibility is set in both branches so a recycled holder never keeps the icon of
            // another item type.
            if (chatItem.getType() == 0) {
                GlideUtils.showGlideUrlImageMine(activity, chatItem.getMedia().getUrl(),
                        R.mipmap.empty_default_image, imageView);
                videoIcon.setVisibility(View.GONE);
            } else {
                GlideUtils.showGlideUrlImageMine(activity, chatItem.getMedia().getThumbnail(),
                        R.mipmap.empty_default_image, imageView);
                videoIcon.setVisibility(View.VISIBLE);
            }

            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    if (chatItem.getType() == 0) {
                        intent.putExtra("imageUrl", chatItem.getMedia().getUrl());
                    } else {
                        intent.putExtra("videoUrl", chatItem.getMedia().getUrl());
                        intent.putExtra("videoImage", chatItem.getMedia().getThumbnail());
                    }
                    //如果进入聊天 则传递是用户id 还是media
                    intent.putExtra("UserId", chatItem.getUser());
                    intent.putExtra("mediaId", chatItem.get_id());
                    // Sends the item's own words when it has at least one. Otherwise it sends a
                    // one-element ArrayList holding the description, so the words extra is always
                    // present, though that element is null when there is no description.
                    if (chatItem.getWords() != null && chatItem.getWords().size() > 0) {
                        intent.putStringArrayListExtra("words", (ArrayList<String>) chatItem.getWords());
                    } else {
                        List<String> arrays = new ArrayList<>();
                        arrays.add(chatItem.getDesc());
                        intent.putStringArrayListExtra("words", (ArrayList<String>) arrays);
                    }

                    intent.setClass(activity, MainHelloActivity.class);
                    activity.startActivity(intent);
                }
            });
        }

        /**
         * Turns a millisecond timestamp into a short label. 0 gives an empty string, and under one
         * full elapsed day gives just the time. One to two days gives the yesterday prefix plus
         * the time, and anything else gives the date.
         */
        private String fomatTime(long time) {
            if (time != 0) {
                Date date = new Date(time);
                // The pattern yields 16 characters: the date in the first 10, then " HH:mm" with
                // its leading space, which the substring calls split apart.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String dateStr = sdf.format(date);
                Date newdate = new Date(System.currentTimeMillis());
                // Counts whole elapsed days by integer division, not calendar days. An item 23
                // hours old counts as day 0 and shows only its time even if it fell on the
                // previous date, and 30 hours gives 30/24 = 1.
                long day = (newdate.getTime() - time) / (24 * 60 * 60 * 1000);
                if (day == 0) {
                    if (dateStr.length() > 10) {
                        String str = dateStr.substring(10, dateStr.length());
                        return str + "";
                    } else {
                        return dateStr + "";
                    }
                } else if (day == 1) {
                    if (dateStr.length() > 10) {
                        String str = dateStr.substring(10, dateStr.length());
                        // Gives the yesterday marker and a space, followed by the time part, which
                        // brings its own leading space.
                        return "昨天 " + str + "";
                    } else {
                        return dateStr + "";
                    }
                } else {
                    // Two or more days land here, as does a timestamp more than a day in the
                    // future, which gives a negative count; only yyyy-MM-dd is shown.
                    String str = dateStr.substring(0, 10);
                    return str + "";
                }

            } else {
                return "";
            }
        }
    }

    class LoadMoreViewHolder extends ViewHolder {

        protected LoadMoreViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        protected void update(int position, PersonMediaEntity.RowsBean chatItem) {

        }
    }

    public class LoadEmptyViewHolder extends ViewHolder {

        protected LoadEmptyViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        protected void update(int position, PersonMediaEntity.RowsBean chatItem) {

        }
    }

}
