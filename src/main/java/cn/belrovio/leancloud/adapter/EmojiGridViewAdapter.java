/*
 * Grid adapter that turns one pack's EmojiTextEntity list into ImageViews decoded straight from
 * files on disk. Each cell reuses the given view and rebinds its bitmap and click listener for the
 * position. A tap posts an EmojiEvent carrying the pack path and image name.
 */
package cn.belrovio.leancloud.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.belrovio.leancloud.event.EmojiEvent;
import cn.belrovio.leancloud.event.EmojiTextEntity;
import cn.belrovio.leancloud.utils.ShareEmojiUtils;
import cn.belrovio.leancloud.viewholder.entity.EmojiImageEntity;
import cn.belrovio.okhttp.progress.ProgressDownloader;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 一个表情包的表情格子，图片取自 DOWNLOAD_EMOJI_PATH/path/image，行高为 ShareEmojiUtils 记下的高度；点一格发出 EmojiEvent。
 */
public class EmojiGridViewAdapter extends BaseAdapter {
    private Context context;
    private List<EmojiTextEntity> list;
    private String path;

    public EmojiGridViewAdapter(Context context, List<EmojiTextEntity> list, String path) {
        this.context = context;
        this.list = list;
        this.path = path;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is cast directly, so the grid must only hand back views this adapter
        // created.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Height is set only when the view is created: if ShareEmojiUtils reports 0 or less
            // the cell wraps its content, and a reused view keeps its first height.
            imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ShareEmojiUtils.getHeight(context) > 0 ? ShareEmojiUtils.getHeight(context) : ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Decodes synchronously on every bind. Pack "p1" with image "a.png" reads
        // DOWNLOAD_EMOJI_PATH + "p1/a.png".
        imageView.setImageBitmap(BitmapFactory.decodeFile(ProgressDownloader.DOWNLOAD_EMOJI_PATH + path + "/" + list.get(position).getImage()));
        imageView.setOnClickListener(v -> EventBus.getDefault().post(new EmojiEvent(new EmojiImageEntity(path, list.get(position).getImage()))));
        return imageView;
    }
}
