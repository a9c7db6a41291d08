/*
 * Shows local or remote videos as a grid of square thumbnails, one third of the screen wide, where
 * the user may pick at most one. Each thumbnail is taken from the video with
 * MediaMetadataRetriever the first time its path is bound and is then kept in a map keyed by path.
 * Selection lives in selectPosition; a tap changes it and redraws the whole list, so every cell
 * re-checks whether it is the selected one. Callers drive paging through setLoading, setNoMore and
 * canLoadMore.
 */
package com.selmetix.friend.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.belrovio.base.Configs;
import cn.belrovio.okhttp.CommonUtil;
import cn.belrovio.okhttp.LoginShared;
import cn.belrovio.widget.utils.LogUtils;

import com.selmetix.friend.R;
import com.selmetix.friend.utils.files.phone.bean.Video;

import java.util.HashMap;
import java.util.List;

public class VideoItemAdapter extends RecyclerView.Adapter<VideoItemAdapter.ViewHolder> {
    private final Activity activity;
    private final LayoutInflater layoutInflater;
    private final List<Video> list;
    private static final String TAG = VideoItemAdapter.class.getSimpleName();
    private String currentId;
    private List<Integer> heights;
    private int screenWidth = 0;
    private int imageWidth = 0;
    private boolean loading = false;
    private boolean isNoMore = false;
    /**
     * Thumbnail cache keyed by video path; it is never cleared while the adapter lives, and a path
     * whose extraction returned null is extracted again on each bind.
     */
    private HashMap<String,Bitmap> hashMap = new HashMap<>();

    private static final int TYPE_PICTURE = 0;
    private static final int TYPE_VEDIO= 1 ;
    private static final int TYPE_EMPTY = -1 ;
    private static final int TYPE_NO_MORE = 99 ;
    public static HashMap<Integer, ViewHolder> viewHashMap=new HashMap<>();
    private List<String> headDataList;
    /**
     * Index of the selected video, or -1 when none is selected.
     */
    private int selectPosition = -1;
    public VideoItemAdapter(Activity activity, List<Video> list,List<String> headlist) {
        this.activity = activity;
        layoutInflater = LayoutInflater.from(activity);
        this.list = list;
        headDataList = headlist;
        currentId = new LoginShared().getLoginShared(activity).getId();
        screenWidth = CommonUtil.getScreenWidth(activity);
        // Integer division gives the cell side, for example 1080 / 3 = 360 pixels, and 1081 also
        // gives 360.
        imageWidth = screenWidth/3;
    }

    public void setLoading(boolean loading){
        this.loading = loading;
    }
    public void setNoMore(boolean isNoMore){
        this.isNoMore = isNoMore;
    }
    /**
     * Returns false when the current list is shorter than one page, a load is running, or the end
     * was reached; for example 15 items against a larger page limit means the first page was
     * already short, so no further request is made.
     */
    public boolean canLoadMore(){
        if(list.size() < Configs.pageLimit || loading || isNoMore){
            return false;
        }
        return true;
    }

    /**
     * Replaces the header data and redraws every item.
     */
    public void notifiyHeadDataChange(List<String> headlist){
        headDataList = headlist;
        this.notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LogUtils.d(TAG,"onCreateViewHolder viewType"+viewType+" ");
        ViewHolder viewHolder;
        // The no-more and empty types share the footer layout, while the picture type and any
        // unrecognised type use the image cell layout.
        switch (viewType) {
            case TYPE_NO_MORE:
            case TYPE_EMPTY:
                viewHolder = new LoadMoreViewHolder(layoutInflater.inflate(R.layout.media_no_more_layout, parent, false));
                break;
            case TYPE_PICTURE:
            default:
                viewHolder = new NormalPictureHolder(layoutInflater.inflate(R.layout.layout_item_video_image_type, parent, false));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.update(position, list.get(position));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a full rebind; a non-empty one leaves the view as it is and
        // only logs.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        }
        LogUtils.d(TAG,"listStudy initData payloads payloads payloads"+position+"  ");
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Base holder that lets onBindViewHolder call update on either cell kind without checking its
     * type.
     */
    public abstract class ViewHolder extends RecyclerView.ViewHolder{

        protected ViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        protected abstract void update(int position, Video item);
    }

    class LoadMoreViewHolder extends ViewHolder {
        protected TextView textView;
        protected LoadMoreViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.text_view);
        }
        @Override
        protected void update(int position,Video item) {
            LogUtils.d(TAG,"LoadMoreViewHolder update"+position +""+isNoMore);
            // The "no more" text is shown only after setNoMore(true); otherwise the footer
            // collapses to zero height.
            if(isNoMore){
                textView.setVisibility(View.VISIBLE);
            }else {
                textView.setVisibility(View.GONE);
            }
        }
    }

    class NormalPictureHolder extends ViewHolder  {
        private ImageView imageView;
        private FrameLayout rootLayout;

        protected NormalPictureHolder(@NonNull View itemView) {
            super(itemView);
            rootLayout = (FrameLayout) itemView.findViewById(R.id.root_view);
            imageView = itemView.findViewById(R.id.image_view);
            selectIv =  itemView.findViewById(R.id.select_iv);
            // The image is sized to a square of imageWidth once, when the holder is created, so
            // recycled holders keep that size.
            CommonUtil.setFrameLayoutParams(imageView,imageWidth,imageWidth);
        }
        private ImageView selectIv;
        protected void update(int position,Video item) {
            // On a cache miss the frame is extracted here, during binding, and the result is
            // stored even when it is null.
            if(hashMap.get(item.getPath()) == null){
                Bitmap bitmap = getNetVideoBitmap(item.getPath());
                hashMap.put(item.getPath(),bitmap);
                imageView.setImageBitmap(bitmap);
            }else {
                imageView.setImageBitmap(hashMap.get(item.getPath()));
            }
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the selected cell clears the selection, and tapping any other cell
                    // moves it there; with selection at 2, a tap on 5 sets 5, and a second tap on
                    // 5 sets -1.
                    if(selectPosition != position){
                        selectPosition = position;
                        selectIv.setImageResource(R.drawable.mis_btn_selected);
                    }else {
                        selectPosition = -1;
                        selectIv.setImageResource(R.drawable.mis_btn_unselected);
                    }
                    // A full redraw is needed so that the cell that was selected before rebinds
                    // and shows the unselected icon.
                    VideoItemAdapter.this.notifyDataSetChanged();
                }
            });
            // Every bind sets the icon explicitly, so a recycled holder never keeps the checkmark
            // of the cell it showed before.
            if(selectPosition == -1){
                selectIv.setImageResource(R.drawable.mis_btn_unselected);
            }else if(selectPosition == position) {
                selectIv.setImageResource(R.drawable.mis_btn_selected);
            }else {
                selectIv.setImageResource(R.drawable.mis_btn_unselected);
            }
        }

        protected void onItemClick(Video item) {
            Intent intent = new Intent();
            VideoItemAdapter.this.activity.startActivity(intent);
        }

    }
    /**
     * 获取网络视频缩略图
     */
    public static Bitmap getNetVideoBitmap(String videoUrl) {
        Bitmap b = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoUrl);
            b = retriever.getFrameAtTime();
        }
        catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        finally {
            try { retriever.release(); } catch (java.io.IOException e) { e.printStackTrace(); }
        }
        return b;
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    /**
     * Changes the selection without redrawing, so the caller has to notify the adapter for the
     * cells to update.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

}
