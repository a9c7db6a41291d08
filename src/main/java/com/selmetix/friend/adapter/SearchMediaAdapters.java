/*
 * Lays out search results in a RecyclerView: each result row shows up to four media tiles, a
 * footer row follows the results, and an empty list shows a single placeholder row. getItemCount
 * and getItemViewType together decide which of the three holder kinds onCreateViewHolder builds,
 * and only result rows receive data in onBindViewHolder. Tile sizes come from the screen width
 * measured once in the constructor. Tapping a tile opens a detail screen for that entry, while
 * tapping the footer or placeholder calls the registered OnStarListener, and the caller drives
 * paging through setLoading, setNoMore and canLoadMore.
 */
package com.selmetix.friend.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.belrovio.base.Configs;
import cn.belrovio.okhttp.CommonUtil;
import cn.belrovio.okhttp.glide.GlideUtils;
import cn.belrovio.widget.utils.LogUtils;

import com.selmetix.friend.R;
import com.selmetix.friend.activity.PhotoDetailShowActivity;
import com.selmetix.friend.listener.OnStarListener;
import com.selmetix.friend.presenter.model.SearchResult;
import com.selmetix.friend.presenter.model.SearchVideoMediaEntity;

import java.util.ArrayList;
import java.util.List;

public class SearchMediaAdapters extends RecyclerView.Adapter<SearchMediaAdapters.ViewHolder> {
    private String TAG = SearchMediaAdapters.class.getSimpleName();
    private final Activity activity;
    private final LayoutInflater layoutInflater;
    private final List<SearchResult> list;
    /**
     * Both special types differ from 1, the type every result row gets, so onCreateViewHolder can
     * tell the three kinds apart.
     */
    private static final int TYPE_NO_MORE = 99;
    private static final int TYPE_EMPTY = -1;
    private int screenWidth = 0;
    private int height;

    public OnStarListener getStarListener() {
        return starListener;
    }

    public void setStarListener(OnStarListener starListener) {
        this.starListener = starListener;
    }

    /**
     * May stay null; the footer and placeholder check it before calling clickStar.
     */
    private OnStarListener starListener;

    public void setNoMore(boolean noMore) {
        isNoMore = noMore;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Both flags are set only by the caller; the adapter reads them in canLoadMore and never
     * changes them itself.
     */
    private boolean isNoMore = false;
    private boolean loading = false;

    public boolean canLoadMore() {
        // More is requested only once at least a full page is loaded, no request is in flight and
        // the caller has not reported the end; a list shorter than Configs.pageLimit always
        // returns false.
        return list.size() >= Configs.pageLimit  && !loading && !isNoMore;
    }

    public SearchMediaAdapters(Activity context, List<SearchResult> list) {
        super();
        this.activity = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.list = list;
        screenWidth = CommonUtil.getScreenWidth(context);

        // Half of the screen width minus 40dp; for example, if 40dp comes to 120px on a 1080px
        // screen, height is (1080 - 120) / 2 = 480.
        height = (screenWidth - CommonUtil.dip2px(context, 40)) / 2;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than the two special ones, such as the 1 returned for results, gets the
        // four-tile layout.
        switch (viewType) {
            case TYPE_NO_MORE:
                return new LoadMoreViewHolder(layoutInflater.inflate(R.layout.search_no_more_layout, parent, false));
            case TYPE_EMPTY:
                return new LoadEmptyViewHolder(layoutInflater.inflate(R.layout.search_empty_layout, parent, false));
            default:
                return new NormalViewHolder(layoutInflater.inflate(R.layout.layout_item_search_media_lists, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The placeholder and footer rows lie past the list, where list.get would throw.
        if(position < list.size()) {
            holder.update(position, list.get(position));
        }
    }

    @Override
    public int getItemCount() {
        LogUtils.d(TAG, "ChatListAdapter list" + list.size());
        // An empty list still reports one item so the placeholder row is laid out; otherwise the
        // footer row comes after the results.
        return list == null|list.size() == 0 ?  1 : list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // A null or empty list makes every position the placeholder type; getItemCount reports one
        // row in that case, so only position 0 is asked.
        boolean newFriend = list ==null | list.size() == 0;
        if (newFriend) {
            return TYPE_EMPTY;
        } else if (list.size() > 0 && position == getItemCount() - 1 && position != 0) {
            return TYPE_NO_MORE;
        } else {
           return 1;
        }
    }

    /**
     * Common base so onBindViewHolder can call update on any holder without knowing its kind.
     */
    public abstract class ViewHolder extends RecyclerView.ViewHolder {

        protected ViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        protected abstract void update(int position, SearchResult chatItem);
    }


    class NormalViewHolder extends ViewHolder {
        private LinearLayout rootLayout;
        private FrameLayout imageLayout1;
        private FrameLayout imageLayout2;
        private ImageView imageView1;
        private ImageView videoIcon1;
        private ImageView imageView2;
        private ImageView videoIcon2;
        private ImageView videoIcon3;
        private ImageView videoIcon4;
        private FrameLayout imageLayout3;
        private FrameLayout imageLayout4;
        private ImageView imageView3;
        private ImageView imageView4;

        protected NormalViewHolder(@NonNull View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.root_view);
            imageLayout1 = itemView.findViewById(R.id.image_layout1);
            imageLayout2 = itemView.findViewById(R.id.image_layout2);
            imageLayout3 = itemView.findViewById(R.id.image_layout3);
            imageLayout4 = itemView.findViewById(R.id.image_layout4);

            // With a 1080px screen and height 480 from the example above, the root gets 1080 and
            // 1104 (2.3 times height), tiles 1 and 4 get 480 and 480, and tiles 2 and 3 get 480
            // and 624 (1.3 times height, truncated by the int cast).
            CommonUtil.setViewGroupLayoutParams(rootLayout, screenWidth, (int) (height * 2.3));
            CommonUtil.setLinearLayoutParams(imageLayout1, height, height);
            CommonUtil.setLinearLayoutParams(imageLayout2, height, (int) (height * 1.3));
            CommonUtil.setLinearLayoutParams(imageLayout3, height, (int) (height * 1.3));
            CommonUtil.setLinearLayoutParams(imageLayout4, height, height);

            imageView1 = itemView.findViewById(R.id.image_view1);
            videoIcon1 = itemView.findViewById(R.id.video_icon1);

            imageView2 = itemView.findViewById(R.id.image_view2);
            videoIcon2 = itemView.findViewById(R.id.video_icon2);

            imageView3 = itemView.findViewById(R.id.image_view3);
            videoIcon3 = itemView.findViewById(R.id.video_icon3);
            imageView4 = itemView.findViewById(R.id.image_view4);
            videoIcon4 = itemView.findViewById(R.id.video_icon4);
        }

        /**
         * Tiles are filled in list order for results holding one to four entries; the slots a
         * result doesn't fill are hidden.
         */
        @Override
        protected void update(int position, SearchResult result) {
                // All four slots are hidden first because a recycled holder still shows the tiles
                // of the result it last held; a result with zero or more than four entries matches
                // no branch below and leaves all four hidden.
                showImage(null, imageLayout1, imageView1, videoIcon1);
                showImage(null, imageLayout2, imageView2, videoIcon2);
                showImage(null, imageLayout3, imageView3, videoIcon3);
                showImage(null, imageLayout4, imageView4, videoIcon4);
                if (result.getList().size() == 1) {
                    showImage(result.getList().get(0), imageLayout1, imageView1,videoIcon1);
                } else if (result.getList().size() == 2) {
                    showImage(result.getList().get(0), imageLayout1, imageView1,videoIcon1);
                    showImage(result.getList().get(1), imageLayout2, imageView2,videoIcon2);
                } else if (result.getList().size() == 3) {
                    showImage(result.getList().get(0), imageLayout1, imageView1,videoIcon1);
                    showImage(result.getList().get(1), imageLayout2, imageView2,videoIcon2);
                    showImage(result.getList().get(2), imageLayout3, imageView3,videoIcon3);
                } else if (result.getList().size() == 4) {
                    showImage(result.getList().get(0), imageLayout1, imageView1,videoIcon1);
                    showImage(result.getList().get(1), imageLayout2, imageView2,videoIcon2);
                    showImage(result.getList().get(2), imageLayout3, imageView3,videoIcon3);
                    showImage(result.getList().get(3), imageLayout4, imageView4,videoIcon4);
                }
        }

        private void showImage(SearchVideoMediaEntity.RowsBean chatItem, FrameLayout imageLayout, ImageView imageView,ImageView videoIcon) {
            // INVISIBLE rather than GONE keeps the empty tile's space, so the other tiles stay in
            // their fixed places.
            if (chatItem == null) {
                imageLayout.setVisibility(View.INVISIBLE);
                return;
            }
            imageLayout.setVisibility(View.VISIBLE);
            // Entries of type 0 load the media URL itself; any other type loads its thumbnail and
            // shows the video badge over it.
            if (chatItem.getType() == 0) {
                GlideUtils.showGlideUrlImageCrop(activity, chatItem.getMedia().getUrl(), R.mipmap.empty_default_image, imageView);
                videoIcon.setVisibility(View.GONE);
            } else {
                GlideUtils.showGlideUrlImageCrop(activity, chatItem.getMedia().getThumbnail(), R.mipmap.empty_default_image, imageView);
                LogUtils.d(TAG, "showImage getThumbnail" +chatItem.getMedia().getThumbnail());
                videoIcon.setVisibility(View.VISIBLE);
            }

            // The listener is replaced on every bind, so a recycled tile opens the entry it now
            // shows, not an earlier one.
            imageLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LogUtils.d(TAG, "NormalViewHolder Intent Intent" );
                    Intent intent = new Intent();
                    // Uses the same type test as the display code: the detail screen gets
                    // imageUrl, or videoUrl plus videoImage, and in both cases the id, user and
                    // words.
                    if(chatItem.getType() == 0){
                        intent.putExtra("imageUrl", chatItem.getMedia().getUrl());

                    } else {
                        intent.putExtra("videoUrl", chatItem.getMedia().getUrl());
                        intent.putExtra("videoImage", chatItem.getMedia().getThumbnail());
                    }
                    intent.putExtra("mediaId", chatItem.get_id());
                    intent.putExtra("userId", chatItem.getUser());
                    // The cast requires getWords to return an ArrayList; any other List type
                    // throws ClassCastException on tap.
                    intent.putStringArrayListExtra("words", (ArrayList<String>) chatItem.getWords());
                    intent.setClass(activity, PhotoDetailShowActivity.class);
                    activity.startActivity(intent);
                }
            });
        }
    }


    /**
     * Footer row placed after the results; it holds no data of its own.
     */
    class LoadMoreViewHolder extends ViewHolder {
        private LinearLayout clickLayout;
        private ImageView clickIv;

        protected LoadMoreViewHolder(@NonNull View itemView) {
            super(itemView);
            clickLayout = itemView.findViewById(R.id.click_layout);
            clickIv = itemView.findViewById(R.id.click_iv);

            // The icon change is made directly on this holder's view and is not undone in update.
            clickLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(starListener != null){
                        starListener.clickStar();
                    }
                    clickIv.setImageResource(R.mipmap.search_like_click);
                }
            });
        }

        /**
         * Empty because the footer shows fixed content, and onBindViewHolder never calls it at the
         * footer's position.
         */
        @Override
        protected void update(int position,  SearchResult chatItem) {
        }
    }

    public class LoadEmptyViewHolder extends ViewHolder {
        private LinearLayout clickLayout;
        private ImageView clickIv;

        protected LoadEmptyViewHolder(@NonNull View itemView) {
            super(itemView);

            clickLayout = itemView.findViewById(R.id.click_layout);
            clickIv = itemView.findViewById(R.id.click_iv);

            // isFirst belongs to the adapter, so only the first placeholder holder this adapter
            // creates starts invisible, and any later placeholder holders start visible.
            if(isFirst){
                itemView.setVisibility(View.INVISIBLE);
                isFirst = false;
            } else {
                itemView.setVisibility(View.VISIBLE);
            }

            clickLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(starListener != null){
                        starListener.clickStar();
                    }
                    clickIv.setImageResource(R.mipmap.search_like_click);
                }
            });
        }

        /**
         * Like the footer's, never reached, since the placeholder sits at a position not below
         * list.size().
         */
        @Override
        protected void update(int position, SearchResult chatItem) {
        }
    }

    /**
     * Read and cleared only in the LoadEmptyViewHolder constructor.
     */
    private Boolean isFirst = true;
}
