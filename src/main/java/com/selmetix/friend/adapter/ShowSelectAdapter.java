/*
 * Shows a grid of picked images, each an image file path, with a tile for adding more; each cell
 * is built or recycled in getView and reports taps back through the registered OnImageListener.
 * The entry equal to FeedBackActivity.defultImage is drawn without a delete button, and any path
 * with no file on disk shows the camera add icon instead of a bitmap.
 */
package com.selmetix.friend.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.belrovio.widget.utils.LogUtils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.selmetix.friend.R;
import com.selmetix.friend.activity.setting.FeedBackActivity;
import com.selmetix.friend.listener.OnImageListener;

import java.io.File;
import java.util.List;

import me.nereo.multi_image_selector.BitmapUtils;

public class ShowSelectAdapter extends BaseAdapter {
    private static final String TAG = ShowSelectAdapter.class.getSimpleName();
    /**
     * Holds the paths shown by the grid; getCount treats null as empty, but getItem and getView
     * read it directly, so they expect a non-null list.
     */
    private List<String> arrays = null;
    private Context mContext;

    public OnImageListener getImageListener() {
        return imageListener;
    }

    public void setImageListener(OnImageListener imageListener) {
        this.imageListener = imageListener;
    }

    /**
     * Receives delete and select callbacks with the cell position; when null, taps are ignored.
     */
    private OnImageListener imageListener;
    private LayoutInflater inflater;

    public ShowSelectAdapter(Context context, List<String> arrays){
        mContext = context;
        this.arrays = arrays;
    }

    @Override
    public int getCount() {
        return arrays == null ? 0 : arrays.size();
    }

    @Override
    public Object getItem(int position) {
        return arrays.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Cached child views stored in the row's tag so recycled rows skip findViewById.
     */
    private static class ViewHolder{
        private RoundedImageView imageView;
        ImageView deleteImage;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // A null view means no recycled row is available, so one is inflated and its holder
        // attached; otherwise the holder is taken back from the tag.
        if(view == null){
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.grid_view_item_list,null);
            viewHolder.imageView = (RoundedImageView) view.findViewById(R.id.imageView);
            viewHolder.deleteImage = view.findViewById(R.id.delete_btn);
            view.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder)view.getTag();
        }
        // Only real images get a delete button; INVISIBLE rather than GONE keeps the placeholder
        // cell the same size as the others.
        if (!arrays.get(position).equals(FeedBackActivity.defultImage)) {
            viewHolder.deleteImage.setVisibility(View.VISIBLE);
            // The listener is set again on every bind so a recycled row reports its current
            // position, not the position it was first built for.
            viewHolder.deleteImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imageListener != null) {
                        imageListener.delete(position);
                    }
                }
            });
        }else {
            viewHolder.deleteImage.setVisibility(View.INVISIBLE);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageListener != null) {
                    imageListener.selectPosition(position);
                }
            }
        });
        // A path that does not exist on disk, which includes the placeholder value, falls through
        // to the camera add icon.
        File file =  new File(arrays.get(position));
        LogUtils.d(TAG,"ShowSelectAdapter ShowSelectAdapter"+arrays.get(position));
        if(file.exists()){
            // The bitmap is decoded again on every bind, with 500 by 500 passed as the size
            // arguments, and center-cropped to fill the rounded cell.
            Bitmap bitmap = BitmapUtils.getBitmap(arrays.get(position),500,500);
            viewHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            viewHolder.imageView.setImageBitmap(bitmap);
        }else {
            viewHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            viewHolder.imageView.setImageResource(R.mipmap.camera_shot_add);
        }
        return view;
    }
}
