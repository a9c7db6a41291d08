/*
 * Feeds a RecyclerView with groups of photos and videos, one MediaEntity per row, plus one extra
 * last row that asks a listener for another batch. Each row's holder is chosen from the entity's
 * layout letter, and its tiles are sized from one third of the screen width. Each media item is
 * shown as a sharp image, a blurred image with a burn overlay, or a video player, and taps on
 * unused media are wired to openChat. openChat either shows a dialog when SecondFragment.videoSize
 * is 0, or starts ChatActivity and marks the media used after a delay. The static selectMajor,
 * listBeanMajor and chatHashMap hold the tapped media until refreshState clears its used flag and
 * redraws every row.
 */
package com.selmetix.friend.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.belrovio.base.Configs;
import cn.belrovio.okhttp.CommonUtil;
import cn.belrovio.okhttp.LoginShared;
import cn.belrovio.okhttp.UserInfoShared;
import cn.belrovio.okhttp.UserInformation;
import cn.belrovio.okhttp.glide.GlideUtils;
import cn.belrovio.utils.ChatStateUtils;
import cn.belrovio.utils.TextUtil;
import cn.belrovio.widget.listener.OnCommonDialogListener;
import cn.belrovio.widget.utils.LogUtils;
import cn.jzvd.OnVideoListener;

import com.selmetix.friend.R;
import com.selmetix.friend.activity.ChatActivity;
import com.selmetix.friend.activity.TakePhotoActivity;
import com.selmetix.friend.fragment.SecondFragment;
import com.selmetix.friend.listener.OnChangeListener;
import com.selmetix.friend.presenter.model.MediaBean;
import com.selmetix.friend.presenter.model.MediaEntity;
import com.selmetix.friend.socket.SocketService;
import com.selmetix.friend.socket.model.UserBean;
import com.selmetix.friend.videoview.MyVideoPlayer;
import com.selmetix.friend.widget.dialogue.ChatSubmitDialogue;
import com.selmetix.friend.widget.dialogue.ManNoSubmitDialogue;

import java.util.HashMap;
import java.util.List;

/**
 * Row types are the six-cell grid (type 0 and any unknown letter), the big-square rows, the
 * long-tile rows, and one change-batch row for both the empty list and the end of the list.
 */
public class ChatItemAdapter extends RecyclerView.Adapter<ChatItemAdapter.ViewHolder> {
    private static final String TAG = ChatItemAdapter.class.getSimpleName();
    private static final int TYPE_EMPTY = -1;        // 空数据时
    private static final int TYPE_NO_MORE = 99;      // 更换一批不能再更换数据
    private static final int TYPE_BIG_LEFT = 1;     // B, C
    private static final int TYPE_BIG_RIGHT = 2;     // A, D
    private static final int TYPE_LONG_LEFT = 3;     // E
    private static final int TYPE_LONG_RIGHT = 4;     // F
    private final LayoutInflater layoutInflater;
    private final Activity activity;
    /**
     * Held by reference, not copied, so callers change it and then notify; its size drives
     * getItemCount and canLoadMore.
     */
    private final List<MediaEntity> list;
    /**
     * Static, so it is shared by every adapter instance and outlives any one of them. A tap on a
     * big or long tile sets it, as does refresh(MajorBean). A tap on a small tile clears it, and
     * refreshState reads it.
     */
    public static MediaEntity.MajorBean selectMajor;
    /**
     * Last tapped small-tile item, set by showVideoOrImage's click handler and by
     * refresh(ListBean). refreshState uses it only while selectMajor is null, and nothing here
     * ever sets it back to null.
     */
    public static MediaEntity.ListBean listBeanMajor;
    private List<String> headDataList;
    /**
     * Null until set; the change-batch row checks for null before calling it.
     */
    private OnChangeListener onChangeListener;
    /**
     * While true, canLoadMore returns false.
     */
    private boolean loading = false;
    private int screenWidth = 0;
    private int imageWidth = 0;
    private Handler mHandler = new Handler();
    /**
     * Static map from adapter position to the big or long holder last bound there, giving access
     * to that row's startPlay. Entries are put or replaced on each bind and never removed, so a
     * recycled holder can be stored under its old position as well as its new one.
     */
    public static HashMap<Integer, ViewHolder> viewHashMap = new HashMap<>();
    /**
     * Static map from a media owner's user value to true once refreshState has handled that user;
     * a missing key reads as null, which refreshState checks before unboxing.
     */
    public static HashMap<String, Boolean> chatHashMap = new HashMap<>();
    private List<Integer> heights;
    private boolean isNoMore = false;
    private String currentId;

    public ChatItemAdapter(Activity activity, List<MediaEntity> list, List<String> headDataList) {
        this.activity = activity;
        layoutInflater = LayoutInflater.from(activity);
        this.list = list;
        this.headDataList = headDataList;
        // Read once at construction; a later change of login does not update this value.
        currentId = new LoginShared().getLoginShared(activity).getId();
        screenWidth = CommonUtil.getScreenWidth(activity);
        // Integer division gives the side of one grid cell: a 1080-pixel screen gives 360, so the
        // big square's side is 720. A 1081-pixel screen also gives 360, leaving one pixel unused.
        imageWidth = screenWidth / 3;
    }

    public OnChangeListener getOnChangeListener() {
        return onChangeListener;
    }

    /**
     * LoadMoreViewHolder reads this field at click time, so a listener set after the rows are
     * bound still takes effect.
     */
    public void setOnChangeListener(OnChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Once set to true, canLoadMore stays false until the caller sets it back to false.
     */
    public void setNoMore(boolean noMore) {
        isNoMore = noMore;
    }

    /**
     * All three conditions must hold: the list holds at least Configs.pageLimit entities, no
     * request is marked as loading, and noMore is false. A list shorter than one page therefore
     * never allows more to load.
     */
    public boolean canLoadMore() {
        return list.size() >= Configs.pageLimit  && !loading && !isNoMore;
    }

    /**
     * Replaces the stored reference and redraws every row, not only the rows that changed.
     */
    public void notifiyHeadDataChange(List<String> headDataList) {
        this.headDataList = headDataList;
        notifyDataSetChanged();
    }

    /**
     * Maps each view type from getItemViewType to a layout and holder. TYPE_EMPTY and TYPE_NO_MORE
     * share one layout and holder class, and any unmapped type, including 0, gets the six-tile
     * grid. The cast at the end is valid because every holder built here extends this adapter's
     * ViewHolder.
     */
    @Override
    public ChatItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        LogUtils.d(TAG, "onCreateViewHolder viewType" + viewType + " ");
        switch (viewType) {
            case TYPE_NO_MORE:
            case TYPE_EMPTY:
                viewHolder = new LoadMoreViewHolder(layoutInflater.inflate(R.layout.change_other_layout, parent, false));
                break;
            case TYPE_BIG_LEFT:
                View layout_item1 = layoutInflater.inflate(R.layout.layout_item_chat_big_left_picture, parent, false);
                viewHolder = new LeftBViewHolder(layout_item1);
                break;
            case TYPE_BIG_RIGHT:
                View layout_item21 = layoutInflater.inflate(R.layout.layout_item_chat_big_right_picture, parent, false);
                viewHolder = new RightBViewHolder(layout_item21);
                break;
            case TYPE_LONG_LEFT:
                View layout_item = layoutInflater.inflate(R.layout.layout_item_chat_long_left_picture, parent, false);
                viewHolder = new LeftLViewHolder(layout_item);
                break;
            case TYPE_LONG_RIGHT:
                View layout_item2 = layoutInflater.inflate(R.layout.layout_item_chat_long_right_picture, parent, false);
                viewHolder = new RightLViewHolder(layout_item2);
                break;
            default:
                viewHolder = new NormalViewHolder(
                        layoutInflater.inflate(R.layout.layout_item_chat_small_picture, parent, false));
                break;
        }
        return (ViewHolder) viewHolder;
    }

    /**
     * The extra last row has no entity, so it is bound with null, and only LoadMoreViewHolder gets
     * that position. For example, with 3 entities, positions 0 to 2 receive list items and
     * position 3 receives null.
     */
    @Override
    public void onBindViewHolder(@NonNull ChatItemAdapter.ViewHolder holder, int position) {
        holder.update(position, position < list.size() ? list.get(position) : null);
    }

    /**
     * Only a bind without payloads rebinds the row. A partial update that carries a payload
     * reaches this method and only logs, so the holder's views stay as they were.
     */
    @Override
    public void onBindViewHolder(@NonNull ChatItemAdapter.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()){
            onBindViewHolder(holder, position);
        }
        LogUtils.d(TAG, "listStudy initData payloads payloads payloads" + position  + "  "  );

    }

    @Override
    public int getItemViewType(int position) {
        // With an empty list, getItemCount is 1 and that single row becomes TYPE_EMPTY.
        if (list == null | list.size() == 0) return TYPE_EMPTY;
        // The last adapter position is the change-batch row, which getItemCount() adds after the
        // list's entries.
        if (position == getItemCount()-1) return TYPE_NO_MORE;
        // Every entity must have a non-null layout, because equalsIgnoreCase is called on it. Case
        // is ignored, so "b" and "B" both give TYPE_BIG_LEFT.
        String layout  = list.get(position).getLayout();
        if (layout.equalsIgnoreCase("B") || layout.equalsIgnoreCase("C")) {
            return TYPE_BIG_LEFT;
        } else if (layout.equalsIgnoreCase("A") || layout.equalsIgnoreCase("D")) {
            return  TYPE_BIG_RIGHT;
        } else if (layout.equalsIgnoreCase("E")) {
            return  TYPE_LONG_LEFT;
        } else if (layout.equalsIgnoreCase("F")){
            return  TYPE_LONG_RIGHT;
        } else {
            // Any other letter selects the grid, which onCreateViewHolder builds in its default
            // case.
            return 0;
        }
    }

    /**
     * One more than the entity count, for the change-batch row; this is why an empty list still
     * shows exactly one row.
     */
    @Override
    public int getItemCount() {
        return list.size() + 1;
    }

    /**
     * Row for both the empty list and the end of the list. A tap on its change layout calls
     * change() on the current listener, and the tap does nothing while no listener is set.
     */
    class LoadMoreViewHolder extends  ViewHolder{
        protected LinearLayout changeLayout;
        protected LoadMoreViewHolder(@NonNull View itemView) {
            super(itemView);
            changeLayout = itemView.findViewById(R.id.change_layout);
        }

        @Override
        protected void  update(int position, MediaEntity entity) {
            LogUtils.d(TAG, "LoadMoreViewHolder update" + position + isNoMore);
            // A new click listener is set on each bind, and it reads onChangeListener when clicked
            // rather than when bound.
            changeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onChangeListener != null) {
                        onChangeListener.change();
                    }
                }
            });
        }
    }

    /**
     * Base for every holder here, so onBindViewHolder can call update without knowing the row
     * type; update receives null only at the last position.
     */
    public abstract class ViewHolder extends RecyclerView.ViewHolder {
        protected ViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        protected  abstract void update(int position, MediaEntity entity);
    }

    /**
     * Grid row of up to six square cells filled in order from the entity's list. The six slots of
     * each kind use matching ids from one to six, and they are looked up once in the constructor.
     */
    class NormalViewHolder extends ViewHolder {
        private LinearLayout rootLayout1, rootLayout2;
        private LinearLayout oneImageBurn, twoImageBurn, threeImageBurn, fourImageBurn, fiveImageBurn, sixImageBurn;
        private FrameLayout oneImageLayout, twoImageLayout, threeImageLayout, fourImageLayout, fiveImageLayout, sixImageLayout;
        private TextView oneText, twoText, threeText, fourText, fiveText, sixText;
        private LinearLayout oneTextLayout, twoTextLayout, threeTextLayout, fourTextLayout, fiveTextLayout, sixTextLayout;
        private ImageView oneImage, twoImage, threeImage, fourImage, fiveImage, sixImage;
        private MyVideoPlayer onePlayer, twoPlayer,threePlayer, fourPlayer, fivePlayer, sixPlayer;


        protected NormalViewHolder(@NonNull View itemView) {
            super(itemView);
            rootLayout1 = itemView.findViewById(R.id.root_view1);
            rootLayout2 = itemView.findViewById(R.id.root_view2);

            oneImageBurn = itemView.findViewById(R.id.image_one_burn);
            twoImageBurn = itemView.findViewById(R.id.image_two_burn);
            threeImageBurn = itemView.findViewById(R.id.image_three_burn);
            fourImageBurn = itemView.findViewById(R.id.image_four_burn);
            fiveImageBurn = itemView.findViewById(R.id.image_five_burn);
            sixImageBurn = itemView.findViewById(R.id.image_six_burn);

            oneImageLayout = itemView.findViewById(R.id.image_one_layout);
            twoImageLayout = itemView.findViewById(R.id.image_two_layout);
            threeImageLayout = itemView.findViewById(R.id.image_three_layout);
            fourImageLayout = itemView.findViewById(R.id.image_four_layout);
            fiveImageLayout = itemView.findViewById(R.id.image_five_layout);
            sixImageLayout = itemView.findViewById(R.id.image_six_layout);

            oneText = itemView.findViewById(R.id.text_one);
            twoText = itemView.findViewById(R.id.text_two);
            threeText = itemView.findViewById(R.id.text_three);
            fourText = itemView.findViewById(R.id.text_four);
            fiveText = itemView.findViewById(R.id.text_five);
            sixText = itemView.findViewById(R.id.text_six);

            oneTextLayout = itemView.findViewById(R.id.text_one_layout);
            twoTextLayout = itemView.findViewById(R.id.text_two_layout);
            threeTextLayout = itemView.findViewById(R.id.text_three_layout);
            fourTextLayout = itemView.findViewById(R.id.text_four_layout);
            fiveTextLayout = itemView.findViewById(R.id.text_five_layout);
            sixTextLayout = itemView.findViewById(R.id.text_six_layout);

            oneImage = itemView.findViewById(R.id.image_one);
            twoImage = itemView.findViewById(R.id.image_two);
            threeImage = itemView.findViewById(R.id.image_three);
            fourImage = itemView.findViewById(R.id.image_four);
            fiveImage = itemView.findViewById(R.id.image_five);
            sixImage = itemView.findViewById(R.id.image_six);
            onePlayer = itemView.findViewById(R.id.image_one_view);
            twoPlayer = itemView.findViewById(R.id.image_two_view);
            threePlayer = itemView.findViewById(R.id.image_three_view);
            fourPlayer = itemView.findViewById(R.id.image_four_view);
            fivePlayer = itemView.findViewById(R.id.image_five_view);
            sixPlayer = itemView.findViewById(R.id.image_six_view);

        }

        /**
         * Sizes both rows to the full width by one cell, and every cell to a square, before the
         * count branch below resizes the rows. Each item is then bound into the tile with the same
         * index. For example, 5 items on a 1080-pixel screen give two rows 360 high, fill tiles
         * one to five and leave tile six invisible.
         */
        @Override
        protected void update(int position, MediaEntity entity) {
            // These full-width sizes are overwritten by the count branch, except for an empty
            // list, where rootLayout1 keeps them.
            CommonUtil.setLinearLayoutParams(rootLayout1, screenWidth, imageWidth);
            CommonUtil.setLinearLayoutParams(rootLayout2, screenWidth, imageWidth);

            // entity is non-null here because grid rows never sit at the last position.
            List<MediaEntity.ListBean> list = entity.getList();
            int smallSize = entity.getList().size();
            CommonUtil.setLinearLayoutParams(oneImageLayout, imageWidth, imageWidth);
            CommonUtil.setLinearLayoutParams(twoImageLayout, imageWidth, imageWidth);
            CommonUtil.setLinearLayoutParams(threeImageLayout, imageWidth, imageWidth);
            CommonUtil.setLinearLayoutParams(fourImageLayout, imageWidth, imageWidth);
            CommonUtil.setLinearLayoutParams(fiveImageLayout, imageWidth, imageWidth);
            CommonUtil.setLinearLayoutParams(sixImageLayout, imageWidth, imageWidth);

            // A size of 0 leaves a tile's size as it is, so the tiles past the list are hidden: a
            // recycled holder must not show or open its last bind's media.
            FrameLayout[] tiles = {oneImageLayout, twoImageLayout, threeImageLayout, fourImageLayout, fiveImageLayout, sixImageLayout};
            for (int i = 0; i < tiles.length; i++) {
                tiles[i].setVisibility(i < smallSize ? View.VISIBLE : View.INVISIBLE);
            }

            // With no items, all six tiles have just been made invisible, and the first tile and
            // the second row get zero sizes.
            if (smallSize == 0) {
                CommonUtil.setLinearLayoutParams(oneImageLayout, 0, 0);
                CommonUtil.setLinearLayoutParams(rootLayout2, 0, 0);
            } else {
                // Counts 1 to 3 fit in one row, so rootLayout2 gets zero size; counts 4 to 6 give
                // both rows the height of one cell.
                if (smallSize == 1) {
                    CommonUtil.setLinearLayoutParams(rootLayout1, 0, imageWidth);
                    CommonUtil.setLinearLayoutParams(rootLayout2, 0, 0);
                    showVideoOrImage(list.get(0), oneImage, onePlayer ,oneImageBurn, oneText, oneTextLayout);
                } else if (smallSize == 2) {
                    CommonUtil.setLinearLayoutParams(rootLayout1, 0, imageWidth);
                    CommonUtil.setLinearLayoutParams(rootLayout2, 0, 0);
                    showVideoOrImage(list.get(0), oneImage, onePlayer , oneImageBurn, oneText, oneTextLayout);
                    showVideoOrImage(list.get(1), twoImage, twoPlayer, twoImageBurn, twoText, twoTextLayout);

                } else if (smallSize == 3) {
                    CommonUtil.setLinearLayoutParams(rootLayout1, 0, imageWidth);
                    CommonUtil.setLinearLayoutParams(rootLayout2, 0, 0);
                    showVideoOrImage(list.get(0), oneImage, onePlayer , oneImageBurn, oneText, oneTextLayout);
                    showVideoOrImage(list.get(1), twoImage, twoPlayer, twoImageBurn, twoText, twoTextLayout);
                    showVideoOrImage(list.get(2), threeImage, threePlayer, threeImageBurn, threeText, threeTextLayout);

                } else if (smallSize == 4) {
                    CommonUtil.setLinearLayoutParams(rootLayout1, 0, imageWidth);
                    CommonUtil.setLinearLayoutParams(rootLayout2, 0, imageWidth);
                    showVideoOrImage(list.get(0), oneImage, onePlayer , oneImageBurn, oneText, oneTextLayout);
                    showVideoOrImage(list.get(1), twoImage, twoPlayer, twoImageBurn, twoText, twoTextLayout);
                    showVideoOrImage(list.get(2), threeImage, threePlayer, threeImageBurn, threeText, threeTextLayout);
                    showVideoOrImage(list.get(3), fourImage, fourPlayer, fourImageBurn, fourText, fourTextLayout);

                } else if (smallSize == 5) {
                    CommonUtil.setLinearLayoutParams(rootLayout1, 0, imageWidth);
                    CommonUtil.setLinearLayoutParams(rootLayout2, 0, imageWidth);
                    showVideoOrImage(list.get(0), oneImage, onePlayer , oneImageBurn, oneText, oneTextLayout);
                    showVideoOrImage(list.get(1), twoImage, twoPlayer, twoImageBurn, twoText, twoTextLayout);
                    showVideoOrImage(list.get(2), threeImage, threePlayer, threeImageBurn, threeText, threeTextLayout);
                    showVideoOrImage(list.get(3), fourImage, fourPlayer, fourImageBurn, fourText, fourTextLayout);
                    showVideoOrImage(list.get(4), fiveImage, fivePlayer, fiveImageBurn, fiveText, fiveTextLayout);

                } else if (smallSize == 6) {
                    CommonUtil.setLinearLayoutParams(rootLayout1, 0, imageWidth);
                    CommonUtil.setLinearLayoutParams(rootLayout2, 0, imageWidth);
                    showVideoOrImage(list.get(0), oneImage, onePlayer , oneImageBurn, oneText, oneTextLayout);
                    showVideoOrImage(list.get(1), twoImage, twoPlayer, twoImageBurn, twoText, twoTextLayout);
                    showVideoOrImage(list.get(2), threeImage, threePlayer, threeImageBurn, threeText, threeTextLayout);
                    showVideoOrImage(list.get(3), fourImage, fourPlayer, fourImageBurn, fourText, fourTextLayout);
                    showVideoOrImage(list.get(4), fiveImage, fivePlayer, fiveImageBurn, fiveText, fiveTextLayout);
                    showVideoOrImage(list.get(5), sixImage, sixPlayer, sixImageBurn, sixText, sixTextLayout);

                }
            }
        }
    }

    /**
     * Big-tile row: the major item fills a square two cells on a side, and list items 0 and 1 fill
     * the two single cells. The big area holds both an ImageView and a MyVideoPlayer, and
     * showMajorVideoOrImage shows one of them and hides the other according to the media type and
     * the used flag.
     */
    public class RightBViewHolder extends ViewHolder {
        private LinearLayout rootLayout;
        private FrameLayout imageOneLayout, imageTwoLayout, imageViewBigLayout;
        private LinearLayout imageViewBigBurn;
        private LinearLayout  oneImageBurn, twoImageBurn;
        private ImageView  imageViewBig, oneImage , twoImage;
        private MyVideoPlayer mVideoPlayer;
        private MyVideoPlayer onePlayer, twoPlayer;
        private TextView oneText, twoText, bigText;
        private LinearLayout oneTextLayout, twoTextLayout, bigTextLayout;


        protected RightBViewHolder(@NonNull View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.root_view);

            imageOneLayout = itemView.findViewById(R.id.image_one_layout);
            imageTwoLayout = itemView.findViewById(R.id.image_two_layout);
            imageViewBigLayout = itemView.findViewById(R.id.image_view_big_layout);

            imageViewBigBurn = itemView.findViewById(R.id.image_view_big_burn);
            oneImageBurn = itemView.findViewById(R.id.image_one_burn);
            twoImageBurn = itemView.findViewById(R.id.image_two_burn);

            imageViewBig = itemView.findViewById(R.id.image_view_big);
            oneImage = itemView.findViewById(R.id.image_one);
            twoImage = itemView.findViewById(R.id.image_two);

            mVideoPlayer = itemView.findViewById(R.id.image_big);

            onePlayer = itemView.findViewById(R.id.image_one_view);
            twoPlayer = itemView.findViewById(R.id.image_two_view);

            oneText = itemView.findViewById(R.id.text_one);
            twoText = itemView.findViewById(R.id.text_two);
            bigText = itemView.findViewById(R.id.text_big);

            oneTextLayout = itemView.findViewById(R.id.text_one_layout);
            twoTextLayout = itemView.findViewById(R.id.text_two_layout);
            bigTextLayout = itemView.findViewById(R.id.text_big_layout);

        }

        @Override
        protected void update(int position, MediaEntity entity) {
            // The row is two cells high to match the big square: on a 1080-pixel screen that is
            // 720, with small cells of 360.
            CommonUtil.setViewGroupLayoutParams(rootLayout, 0, imageWidth*2);
            // The big player gets the same two-cell square as its container.
            CommonUtil.setFrameLayoutParams(mVideoPlayer,imageWidth*2 , imageWidth*2);

            CommonUtil.setLinearLayoutParams(imageViewBigLayout, imageWidth*2, imageWidth*2);
            CommonUtil.setLinearLayoutParams(imageOneLayout, imageWidth, imageWidth);
            CommonUtil.setLinearLayoutParams(imageTwoLayout, imageWidth, imageWidth);

            // Records this holder as the one now bound at this position, replacing any earlier
            // holder stored for it.
            viewHashMap.put(position, this);

            List<MediaEntity.ListBean> list = entity.getList();
            MediaEntity.MajorBean majorBean = entity.getMajor();
            showMajorVideoOrImage(majorBean, imageViewBig, mVideoPlayer, position, imageViewBigBurn, bigText, bigTextLayout);
            // Small tiles are bound only when exactly two items come with the major; with any
            // other count their views are left unchanged.
            if (list.size() == 2) {
                showVideoOrImage(list.get(0), oneImage, onePlayer , oneImageBurn, oneText, oneTextLayout);
                showVideoOrImage(list.get(1), twoImage,twoPlayer, twoImageBurn, twoText, twoTextLayout);
            }

        }

        /**
         * Loads the given path into the big player and starts it at once, whatever entity is
         * bound. It does not change the player's visibility, so a player hidden by
         * showMajorVideoOrImage stays hidden.
         */
        public void startPlay(String path) {
            mVideoPlayer.setUp(path,"");
            mVideoPlayer.start();
        }
    }

    /**
     * Binds the same way as RightBViewHolder, with its own layout file. Its update also logs
     * SecondFragment.firstItemPosition beside the position.
     */
    public class LeftBViewHolder extends ViewHolder {
        private LinearLayout rootLayout;
        private FrameLayout imageViewBigLayout, oneImageLayout, twoImageLayout;
        private LinearLayout  imageViewBigBurn, oneImageBurn, twoImageBurn;
        private ImageView imageViewBig, oneImage , twoImage;
        private TextView oneText, twoText, bigText;
        private LinearLayout oneTextLayout, twoTextLayout, bigTextLayout;
        private MyVideoPlayer mVideoPlayer;
        private MyVideoPlayer onePlayer, twoPlayer;
        protected LeftBViewHolder(@NonNull View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.root_view);
            imageViewBigLayout = itemView.findViewById(R.id.image_view_big_layout);
            oneImageLayout = itemView.findViewById(R.id.image_one_layout);
            twoImageLayout = itemView.findViewById(R.id.image_two_layout);

            imageViewBigBurn = itemView.findViewById(R.id.image_view_big_burn);
            oneImageBurn = itemView.findViewById(R.id.image_one_burn);
            twoImageBurn = itemView.findViewById(R.id.image_two_burn);

            imageViewBig = itemView.findViewById(R.id.image_view_big);
            oneImage = itemView.findViewById(R.id.image_one);
            twoImage = itemView.findViewById(R.id.image_two);

            oneText = itemView.findViewById(R.id.text_one);
            twoText = itemView.findViewById(R.id.text_two);
            bigText = itemView.findViewById(R.id.text_big);

            oneTextLayout = itemView.findViewById(R.id.text_one_layout);
            twoTextLayout = itemView.findViewById(R.id.text_two_layout);
            bigTextLayout = itemView.findViewById(R.id.text_big_layout);

            mVideoPlayer = itemView.findViewById(R.id.image_big);
            onePlayer = itemView.findViewById(R.id.image_one_view);
            twoPlayer = itemView.findViewById(R.id.image_two_view);
        }

        public void startPlay(String path) {
            mVideoPlayer.setUp(path,"");
            mVideoPlayer.start();
        }

        /**
         * Same sizes and steps as RightBViewHolder.update; keep the two in step when changing
         * either one.
         */
        @Override
        protected void update(int position, MediaEntity entity) {
            CommonUtil.setViewGroupLayoutParams(rootLayout, 0, imageWidth*2);
            CommonUtil.setFrameLayoutParams(mVideoPlayer,imageWidth*2 , imageWidth*2);
            CommonUtil.setLinearLayoutParams(imageViewBigLayout, imageWidth*2, imageWidth*2);
            CommonUtil.setLinearLayoutParams(oneImageLayout, imageWidth, imageWidth);
            CommonUtil.setLinearLayoutParams(twoImageLayout, imageWidth, imageWidth);

            viewHashMap.put(position, this);
            List<MediaEntity.ListBean> list = entity.getList();
            MediaEntity.MajorBean majorBean = entity.getMajor();
            showMajorVideoOrImage(majorBean, imageViewBig, mVideoPlayer, position, imageViewBigBurn, bigText, bigTextLayout);

            LogUtils.d(TAG, "LeftBViewHolder LeftBViewHolder " + SecondFragment.firstItemPosition + "  " + position);

            if (list.size() == 2) {
                showVideoOrImage(list.get(0), oneImage,onePlayer, oneImageBurn, oneText, oneTextLayout);
                showVideoOrImage(list.get(1), twoImage,twoPlayer, twoImageBurn, twoText, twoTextLayout);
            }

        }
    }

    /**
     * Long-tile row: the major item fills a tile sized from one cell and two cells, and list items
     * 0 to 3 fill four single cells.
     */
    public class RightLViewHolder extends ViewHolder {
        private LinearLayout rootLayout;
        private MyVideoPlayer  mVideoPlayer;
        private FrameLayout imageBigLayout,oneImageLayout, twoImageLayout,
                threeImageLayout, fourImageLayout;
        private LinearLayout imageViewBigBurn, oneImageBurn, twoImageBurn,
                threeImageBurn, fourImageBurn;
        private TextView bigText, oneText, twoText, threeText, fourText ;
        private LinearLayout bigTextLayout, oneTextLayout, twoTextLayout,
                threeTextLayout, fourTextLayout ;
        private ImageView imageViewBig, oneImage , twoImage, threeImage, fourImage;
        private MyVideoPlayer onePlayer, twoPlayer, threePlayer, fourPlayer;

        protected RightLViewHolder(@NonNull View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.root_view);
            mVideoPlayer = itemView.findViewById(R.id.image_big);
            imageBigLayout = itemView.findViewById(R.id.image_view_big_layout);
            oneImageLayout = itemView.findViewById(R.id.image_one_layout);
            twoImageLayout = itemView.findViewById(R.id.image_two_layout);
            threeImageLayout = itemView.findViewById(R.id.image_three_layout);
            fourImageLayout = itemView.findViewById(R.id.image_four_layout);

            imageViewBigBurn = itemView.findViewById(R.id.image_view_big_burn);
            oneImageBurn = itemView.findViewById(R.id.image_one_burn);
            twoImageBurn = itemView.findViewById(R.id.image_two_burn);
            threeImageBurn = itemView.findViewById(R.id.image_three_burn);
            fourImageBurn = itemView.findViewById(R.id.image_four_burn);

            bigText = itemView.findViewById(R.id.text_big);
            oneText = itemView.findViewById(R.id.text_one);
            twoText = itemView.findViewById(R.id.text_two);
            threeText = itemView.findViewById(R.id.text_three);
            fourText = itemView.findViewById(R.id.text_four);

            bigTextLayout = itemView.findViewById(R.id.text_big_layout);
            oneTextLayout = itemView.findViewById(R.id.text_one_layout);
            twoTextLayout = itemView.findViewById(R.id.text_two_layout);
            threeTextLayout = itemView.findViewById(R.id.text_three_layout);
            fourTextLayout = itemView.findViewById(R.id.text_four_layout);

            imageViewBig = itemView.findViewById(R.id.image_view_big);
            oneImage = itemView.findViewById(R.id.image_one);
            twoImage = itemView.findViewById(R.id.image_two);
            threeImage = itemView.findViewById(R.id.image_three);
            fourImage = itemView.findViewById(R.id.image_four);
            onePlayer = itemView.findViewById(R.id.image_one_view);
            twoPlayer = itemView.findViewById(R.id.image_two_view);
            threePlayer = itemView.findViewById(R.id.image_three_view);
            fourPlayer = itemView.findViewById(R.id.image_four_view);
        }

        @Override
        protected void update(int position, MediaEntity entity) {
            // On a 1080-pixel screen the long tile is sized from 360 and 720, and each of the four
            // cells is 360 square; unlike the big rows, the player itself is not resized here.
            CommonUtil.setViewGroupLayoutParams(rootLayout, 0, imageWidth*2);
            CommonUtil.setLinearLayoutParams(imageBigLayout, imageWidth, imageWidth*2);

            CommonUtil.setLinearLayoutParams(oneImageLayout, imageWidth, imageWidth);
            CommonUtil.setLinearLayoutParams(twoImageLayout, imageWidth, imageWidth);
            CommonUtil.setLinearLayoutParams(threeImageLayout, imageWidth, imageWidth);
            CommonUtil.setLinearLayoutParams(fourImageLayout, imageWidth, imageWidth);

            viewHashMap.put(position, this);
            List<MediaEntity.ListBean> list = entity.getList();
            MediaEntity.MajorBean majorBean = entity.getMajor();
            showMajorVideoOrImage(majorBean, imageViewBig, mVideoPlayer, position, imageViewBigBurn, bigText, bigTextLayout);

            // As with the big rows, any count other than four leaves the small tiles unchanged.
            if (list.size() == 4) {
                showVideoOrImage(list.get(0), oneImage, onePlayer , oneImageBurn, oneText, oneTextLayout);
                showVideoOrImage(list.get(1), twoImage, twoPlayer, twoImageBurn, twoText, twoTextLayout);
                showVideoOrImage(list.get(2), threeImage, threePlayer, threeImageBurn, threeText, threeTextLayout);
                showVideoOrImage(list.get(3), fourImage, fourPlayer, fourImageBurn, fourText, fourTextLayout);
            }

        }
        public void startPlay(String path) {
            mVideoPlayer.setUp(path,"");
            mVideoPlayer.start();
        }
    }

    /**
     * Binds the same way as RightLViewHolder, with its own layout file.
     */
    public class LeftLViewHolder extends ViewHolder {
        private LinearLayout rootLayout;
        private MyVideoPlayer mVideoPlayer;
        private FrameLayout imageBigLayout, oneImageLayout, twoImageLayout,
                threeImageLayout, fourImageLayout;
        private LinearLayout imageViewBigBurn, oneImageBurn, twoImageBurn,
                threeImageBurn, fourImageBurn;
        private ImageView imageViewBig, oneImage , twoImage, threeImage, fourImage;
        private TextView bigText, oneText, twoText, threeText, fourText ;
        private LinearLayout bigTextLayout, oneTextLayout, twoTextLayout,
                threeTextLayout, fourTextLayout ;
        private MyVideoPlayer onePlayer, twoPlayer, threePlayer, fourPlayer;
        protected LeftLViewHolder(@NonNull View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.root_view);
            mVideoPlayer = itemView.findViewById(R.id.image_big);
            imageBigLayout = itemView.findViewById(R.id.image_view_big_layout);
            oneImageLayout = itemView.findViewById(R.id.image_one_layout);
            twoImageLayout = itemView.findViewById(R.id.image_two_layout);
            threeImageLayout = itemView.findViewById(R.id.image_three_layout);
            fourImageLayout = itemView.findViewById(R.id.image_four_layout);
            imageViewBigBurn = itemView.findViewById(R.id.image_view_big_burn);
            oneImageBurn = itemView.findViewById(R.id.image_one_burn);
            twoImageBurn = itemView.findViewById(R.id.image_two_burn);
            threeImageBurn = itemView.findViewById(R.id.image_three_burn);
            fourImageBurn = itemView.findViewById(R.id.image_four_burn);
            imageViewBig = itemView.findViewById(R.id.image_view_big);
            oneImage = itemView.findViewById(R.id.image_one);
            twoImage = itemView.findViewById(R.id.image_two);
            threeImage = itemView.findViewById(R.id.image_three);
            fourImage = itemView.findViewById(R.id.image_four);
            bigText = itemView.findViewById(R.id.text_big);
            oneText = itemView.findViewById(R.id.text_one);
            twoText = itemView.findViewById(R.id.text_two);
            threeText = itemView.findViewById(R.id.text_three);
            fourText = itemView.findViewById(R.id.text_four);
            bigTextLayout = itemView.findViewById(R.id.text_big_layout);
            oneTextLayout = itemView.findViewById(R.id.text_one_layout);
            twoTextLayout = itemView.findViewById(R.id.text_two_layout);
            threeTextLayout = itemView.findViewById(R.id.text_three_layout);
            fourTextLayout = itemView.findViewById(R.id.text_four_layout);
            onePlayer = itemView.findViewById(R.id.image_one_view);
            twoPlayer = itemView.findViewById(R.id.image_two_view);
            threePlayer = itemView.findViewById(R.id.image_three_view);
            fourPlayer = itemView.findViewById(R.id.image_four_view);
        }

        /**
         * Same sizes and steps as RightLViewHolder.update; keep the two in step when changing
         * either one.
         */
        @Override
        protected void update(int position, MediaEntity entity) {
            CommonUtil.setViewGroupLayoutParams(rootLayout, 0, imageWidth*2);
            CommonUtil.setLinearLayoutParams(imageBigLayout, imageWidth, imageWidth*2);

            CommonUtil.setLinearLayoutParams(oneImageLayout, imageWidth, imageWidth);
            CommonUtil.setLinearLayoutParams(twoImageLayout, imageWidth, imageWidth);
            CommonUtil.setLinearLayoutParams(threeImageLayout, imageWidth, imageWidth);
            CommonUtil.setLinearLayoutParams(fourImageLayout, imageWidth, imageWidth);

            viewHashMap.put(position, this);
            List<MediaEntity.ListBean> list = entity.getList();
            MediaEntity.MajorBean majorBean = entity.getMajor();
            showMajorVideoOrImage(majorBean, imageViewBig, mVideoPlayer, position, imageViewBigBurn, bigText, bigTextLayout);

            if (list.size() == 4) {
                showVideoOrImage(list.get(0), oneImage,onePlayer , oneImageBurn, oneText, oneTextLayout);
                showVideoOrImage(list.get(1), twoImage,twoPlayer, twoImageBurn, twoText, twoTextLayout);
                showVideoOrImage(list.get(2), threeImage, threePlayer, threeImageBurn, threeText, threeTextLayout);
                showVideoOrImage(list.get(3), fourImage, fourPlayer, fourImageBurn, fourText, fourTextLayout);
            }

            LogUtils.d(TAG, "LeftBViewHolder LeftBViewHolder " + SecondFragment.firstItemPosition + "  " + position);

        }
        public void startPlay(String path) {
            mVideoPlayer.setUp(path,"");
            mVideoPlayer.start();
        }
    }

    /**
     * Binds the major media into a big or long tile. Type 0 is handled as an image, and every
     * other type as a video. Used images and used videos both show a blurred image with the burn
     * overlay. Unused images show a cropped image, and unused videos show the player loaded with
     * the URL and thumbnail.
     */
    private void showMajorVideoOrImage(MediaEntity.MajorBean major, ImageView imageView, MyVideoPlayer player, int position, LinearLayout burnLayout,  TextView textView, LinearLayout textLayout) {
        LogUtils.d(TAG,"selectPosition = " + position);
        // major and its media must be non-null, since this log line already dereferences both.
        LogUtils.d(TAG,"showMajorVideoOrImage " + major.getGreet() +"xx " +major.getType() + " " + major.getMedia().getThumbnail()+ " " + major.getMedia().getUrl());

        // Visibility is set in both branches because holders are reused, and a row without a
        // greeting must hide a previous row's text.
        if (TextUtil.isEmpty(major.getGreet())) {
            textLayout.setVisibility(View.GONE);
        } else {
            textLayout.setVisibility(View.VISIBLE);
            textView.setText(major.getGreet());
        }
        if (major.getType() == 0) {
            imageView.setVisibility(View.VISIBLE);
            player.setVisibility(View.GONE);
            // The used flag is read at click time, not at bind time. Media that refresh marks as
            // used after binding can therefore no longer open a chat, even before its row is
            // rebound.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MediaBean  mediaBean = new MediaBean();
                    mediaBean.setType(major.getType());
                    mediaBean.setUrl(major.getMedia().getUrl());
                    mediaBean.setThumbnail(major.getMedia().getThumbnail());
                    mediaBean.setMediaId(major.get_id());
                    if (major.getMedia().getUsed()) return;
                    // Recorded before openChat so refreshState can later reset this media; it
                    // stays set even when openChat only shows a dialog.
                    selectMajor = major;
                    openChat(new UserBean(selectMajor.getUser(), "", ""), mediaBean, major);
                }
            });
            // The same flag chooses both the image filter and the burn overlay, so the two always
            // change together.
            if (major.getMedia().getUsed()) {
                GlideUtils.showGlideImageBlur(activity, major.getMedia().getUrl(), R.mipmap.empty_default_image, imageView);
                burnLayout.setVisibility(View.VISIBLE);
            } else {
                GlideUtils.showGlideImageVideoCrop(activity, major.getMedia().getUrl(), R.mipmap.empty_default_image, imageView);
                burnLayout.setVisibility(View.GONE);
            }

        } else {
            if (major.getMedia().getUsed()) {
                    imageView.setVisibility(View.VISIBLE);
                    player.setVisibility(View.GONE);
                    // Clears any click listener left on this ImageView from an earlier image bind
                    // of the reused holder, so a used video cannot be opened through it.
                    imageView.setOnClickListener(null);
                    GlideUtils.showGlideImageBlur(activity, major.getMedia().getThumbnail(), R.mipmap.empty_default_image, imageView);
                    burnLayout.setVisibility(View.VISIBLE);
            }else {
                imageView.setVisibility(View.GONE);
                player.setVisibility(View.VISIBLE);
                player.setUp(major.getMedia().getUrl(), null);
                player.setImageUrl(major.getMedia().getThumbnail());
                burnLayout.setVisibility(View.GONE);
            }
            LogUtils.d(TAG, "showMajorVideoOrImage url " +   major.getMedia().getUrl());
            // The video listener is set for used and unused videos alike; clickVideo returns early
            // for used media, so only unused videos reach openChat.
            player.setVideoListener(new OnVideoListener() {
                @Override
                public void clickVideo() {
                    MediaBean  mediaBean = new MediaBean();
                    mediaBean.setType(major.getType());
                    mediaBean.setUrl(major.getMedia().getUrl());
                    mediaBean.setThumbnail(major.getMedia().getThumbnail());
                    mediaBean.setMediaId(major.get_id());
                    if (major.getMedia().getUsed()) return;
                    selectMajor = major;
                    openChat(new UserBean(selectMajor.getUser(), "", ""), mediaBean, major);
                }
            });
        }
    }

    /**
     * Binds one small tile, showing every item as an image whatever its type, so the player is
     * always hidden. A used item gets the blurred image with the burn overlay and a click that
     * does nothing. An unused item gets the cropped image and a click that opens a chat.
     */
    private void showVideoOrImage(MediaEntity.ListBean listBean, ImageView imageView, MyVideoPlayer player, LinearLayout burnLayout, TextView textView, LinearLayout textLayout) {
        if (TextUtil.isEmpty(listBean.getGreet())) {
            textLayout.setVisibility(View.GONE);
        } else {
            textLayout.setVisibility(View.VISIBLE);
            textView.setText(listBean.getGreet());
        }
        // 先不考虑视频
        imageView.setVisibility(View.VISIBLE);
        player.setVisibility(View.GONE);
        LogUtils.d(TAG, "showVideoOrImage " + listBean.getMedia().getUrl());

        // A new listener is set on each bind, replacing a recycled tile's old one, and the closure
        // holds this bind's item.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaBean  mediaBean = new MediaBean();
                mediaBean.setUrl(listBean.getMedia().getUrl());
                // The thumbnail passed on is the media URL itself, the same value as the URL.
                mediaBean.setThumbnail(listBean.getMedia().getUrl());
                mediaBean.setMediaId(listBean.get_id());
                mediaBean.setType(listBean.getType());
                if (listBean.getMedia().getUsed()) return;
                // Tapping a small tile records listBeanMajor and clears selectMajor, so
                // refreshState resets this tile.
                selectMajor = null;
                listBeanMajor = listBean;
                openChat(new UserBean(listBeanMajor.getUser(), "", ""), mediaBean, listBean);
            }
        });
        if (listBean.getMedia().getUsed()) {
            GlideUtils.showGlideImageBlur(activity, listBean.getMedia().getUrl(), R.mipmap.empty_default_image, imageView);
            burnLayout.setVisibility(View.VISIBLE);
        } else {
            GlideUtils.showGlideImageVideoCrop(activity, listBean.getMedia().getUrl(), R.mipmap.empty_default_image, imageView);
            burnLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sets selectMajor at once. One second later on mHandler, it marks the media used and redraws
     * every row, so the tile turns blurred with the burn overlay. The runnable holds the bean
     * itself, so it marks that media even if selectMajor has changed in the meantime.
     */
    private void refresh(MediaEntity.MajorBean majorBean){
        selectMajor = majorBean;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Changes the bean held in the adapter's list, so the next bind of its row shows
                // it as used.
                majorBean.getMedia().setUsed(true);
                // Every row is redrawn because the row's position is not known here.
                notifyDataSetChanged();
            }
        }, 1000);
    }

    /**
     * After 100 ms, clears the used flag of the last tapped media and redraws all rows; both
     * branches of the map check clear the flag, and only a user without a true entry gets one
     * added. refresh marks media used after 1000 ms, so a call within that second is followed by
     * the later runnable, which sets the flag back to used.
     */
    public void refreshState(){
        LogUtils.d(TAG, "greetSuccess greetSuccess"  + selectMajor + " " + listBeanMajor);
        // selectMajor is checked first; a later tap on a small tile clears it.
        if (selectMajor != null) {
            // The runnable reads selectMajor when it runs, not when it is posted, so a tap within
            // those 100 ms changes which media is reset.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The null check comes first because unboxing a missing Boolean would throw.
                    if (chatHashMap.get(selectMajor.getUser()) != null && chatHashMap.get(selectMajor.getUser())) {
                        selectMajor.getMedia().setUsed(false);
                    } else {
                        selectMajor.getMedia().setUsed(false);
                        chatHashMap.put(selectMajor.getUser(), true);
                        //可以发起聊天
                    }
                    notifyDataSetChanged();
                }
            }, 100);
        } else if (listBeanMajor != null) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (chatHashMap.get(listBeanMajor.getUser()) != null && chatHashMap.get(listBeanMajor.getUser())) {
                        listBeanMajor.getMedia().setUsed(false);
                    } else {
                        listBeanMajor.getMedia().setUsed(false);
                        chatHashMap.put(listBeanMajor.getUser(), true);
                        //可以发起聊天
                    }
                    notifyDataSetChanged();
                }
            }, 100);
        }
    }

    /**
     * Small-tile version of refresh: it records listBeanMajor, leaves selectMajor as the click
     * handler set it, and marks the item used after one second.
     */
    private void refresh(MediaEntity.ListBean listBean){
        listBeanMajor = listBean;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listBean.getMedia().setUsed(true);
                notifyDataSetChanged();
            }
        }, 1000);
    }

    /**
     * 打开聊天
     * @param media
     */
    public void openChat(UserBean userBean, MediaBean media, MediaEntity.MajorBean majorBean){
        // When SecondFragment.videoSize is 0, no chat starts right away. Gender 1 gets a dialog
        // whose confirm button opens the capture screen and whose cancel button does nothing.
        // Gender 2 gets a dialog whose cancel button goes straight to the chat without calling
        // refresh, and any other gender value shows nothing. Otherwise refresh is called and the
        // chat opens at once.
        UserInformation userInformation = UserInfoShared.getUserInfo(activity);
        if (SecondFragment.videoSize == 0) {
            LogUtils.d(TAG, "RefreshVideoEvent " + userInformation.getGender());
            if (userInformation.getGender() == 1) {
                ManNoSubmitDialogue dialogue = new ManNoSubmitDialogue(activity, "去发布", "取消");
                dialogue.show();
                dialogue.setCommonDialogListener(new OnCommonDialogListener() {
                    @Override
                    public void selectSure() {
                        openSubmitIntent();
                    }

                    @Override
                    public void selectCancel() {

                    }
                });
            } else if (userInformation.getGender() == 2) {
                ManNoSubmitDialogue dialogue = new ManNoSubmitDialogue(activity, "去发布", "直接打招呼");
                dialogue.show();
                dialogue.setCommonDialogListener(new OnCommonDialogListener() {
                    @Override
                    public void selectSure() {
                        openSubmitIntent();
                    }

                    @Override
                    public void selectCancel() {
                        startChatIntent(userBean, media);
                    }
                });
            }
        } else {
            // refresh is posted before the chat starts, so its one-second runnable runs after the
            // chat screen has been launched.
            refresh(majorBean);
            startChatIntent(userBean, media);
            LogUtils.d(TAG, "openChat openChat openChat" + userBean.getUid() + "  " + userInformation.get_id());
        }
    }

    /**
     * 打开聊天
     * @param media
     */
    public void openChat(UserBean userBean, MediaBean media, MediaEntity.ListBean listBean){
        // Makes the same decision as the MajorBean overload, but with ChatSubmitDialogue, which
        // also takes a message line, and with refresh(ListBean) on the direct path.
        UserInformation userInformation = UserInfoShared.getUserInfo(activity);
        if (SecondFragment.videoSize == 0) {
            if (userInformation.getGender() == 1) {
                ChatSubmitDialogue dialogue = new ChatSubmitDialogue(activity, "你尚未发布闪拍\n无法和她打招呼", "去发布", "取消");
                dialogue.show();
                dialogue.setCommonDialogListener(new OnCommonDialogListener() {
                    @Override
                    public void selectSure() {
                        openSubmitIntent();
                    }

                    @Override
                    public void selectCancel() {

                    }
                });
            } else if (userInformation.getGender() == 2) {
                ChatSubmitDialogue dialogue = new ChatSubmitDialogue(activity, "你尚未发布闪拍\n打招呼易被忽略", "去发布", "直接打招呼");
                dialogue.show();
                dialogue.setCommonDialogListener(new OnCommonDialogListener() {
                    @Override
                    public void selectSure() {
                        openSubmitIntent();
                    }

                    @Override
                    public void selectCancel() {
                        startChatIntent(userBean, media);
                    }
                });
            }
        } else {
            refresh(listBean);
            startChatIntent(userBean, media);
            LogUtils.d(TAG, "openChat openChat openChat" + userBean.getUid() + "  " + userInformation.get_id());
        }
    }

    /**
     * Opens TakePhotoActivity for a result with fixed extras. It uses request code 1455, the same
     * code as startChatIntent, so both results come back under one code.
     */
    private void openSubmitIntent(){
        LogUtils.d(TAG, "openSubmitIntent openSubmitIntent");
        Intent intent = new Intent();
        intent.setClass(activity, TakePhotoActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("takingType", 0);
        intent.putExtra("menuType", 1);
        activity.startActivityForResult(intent, 1455);
    }

    /**
     * Gives ChatActivity both users as UserBean extras: the local user from the stored profile,
     * and the other user rebuilt from the given bean, which the click handlers build from the
     * owner's user value alone. MEDIA_ID ties the chat to the tapped media, and CHAT_TYPE carries
     * ChatStateUtils.helloType.
     */
    private void startChatIntent(UserBean userBean, MediaBean media){
        LogUtils.d(TAG, "openSubmitIntent startChatIntent");
        UserInformation userInformation = UserInfoShared.getUserInfo(activity);
        Intent intent = new Intent();
        intent.setClass(activity, ChatActivity.class);
        // The stored profile is read again on each call, so the current nickname and avatar are
        // sent.
        intent.putExtra(SocketService.KEY_LOC_USER, new UserBean(userInformation.get_id(), userInformation.getNickname(), userInformation.getAvatar()));
        intent.putExtra(SocketService.KEY_TO_USER, new UserBean(userBean.getUid(), userBean.getName(), userBean.getHeadUrl()));
        intent.putExtra("MEDIA_ID", media.getMediaId());
        intent.putExtra("CHAT_TYPE", ChatStateUtils.helloType);
        activity.startActivityForResult(intent, 1455);
    }

    /**
     * Fetches one frame of a remote video synchronously with MediaMetadataRetriever, passing an
     * empty header map, so it blocks the calling thread while the data is read. getFrameAtTime may
     * return null, and so does this method when setDataSource rejects the URL with
     * IllegalArgumentException.
     */
    public static Bitmap getNetVideoBitmap(String videoUrl) {
        Bitmap bitmap = null;
        //MediaMetadataRetriever 是android中定义好的一个类，提供了统一
        //的接口，用于从输入的媒体文件中取得帧和元数据；

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        // Only IllegalArgumentException is caught; any other runtime exception still releases the
        // retriever in finally and then propagates.
        try {
            //根据文件路径获取缩略图
            retriever.setDataSource(videoUrl, new HashMap());
            //获取一帧图片
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            // release is declared to throw IOException, so it needs its own catch inside finally.
            try { retriever.release(); } catch (java.io.IOException e) { e.printStackTrace(); }
        }

        return bitmap;
    }

}
