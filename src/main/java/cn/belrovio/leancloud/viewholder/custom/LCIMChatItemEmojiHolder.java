/*
 * Shows an emoji chat message as a picture inside the shared chat bubble. initView inflates the
 * emoji layout and finds a GIF view and a rounded image view. bindData reads the message's user
 * payload as JSON into an EmojiImageEntity, builds a local file path from it, and decodes that
 * file. It then shows one of the two views and hides the other. bitMapScale enlarges the decoded
 * still image before it is shown.
 */
package cn.belrovio.leancloud.viewholder.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.belrovio.R;
import cn.belrovio.leancloud.AVIMMessage;
import cn.belrovio.leancloud.avimmessage.AVIMReservedMessageType;
import cn.belrovio.leancloud.viewholder.LCIMChatItemHolder;
import cn.belrovio.leancloud.viewholder.entity.EmojiImageEntity;
import cn.belrovio.okhttp.progress.ProgressDownloader;
import cn.belrovio.widget.gif.RoundImageView;
import cn.belrovio.widget.utils.LogUtils;

import com.google.gson.Gson;

import java.io.File;

import pl.droidsonroids.gif.GifImageView;

public class LCIMChatItemEmojiHolder extends LCIMChatItemHolder implements View.OnClickListener {

    private String TAG = LCIMChatItemEmojiHolder.class.getSimpleName();
    protected LinearLayout contentView;

    protected Context mContext;


    private GifImageView gifImageView;
    private RoundImageView roundImageView;

    public LCIMChatItemEmojiHolder(Context context, ViewGroup root, boolean isLeft) {
        super(context, root, isLeft);
        mContext = context;
    }

    @Override
    public void initView() {
        super.initView();
        // Runs after super.initView(). The views below are looked up from itemView only after this
        // inflation adds them.
        conventLayout.addView(View.inflate(getContext(),
                R.layout.lcim_chat_item_emoji, null));

        contentView = (LinearLayout) itemView.findViewById(R.id.locationView);
        gifImageView = itemView.findViewById(R.id.gifImageView);
        roundImageView = itemView.findViewById(R.id.imageView);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    @Override
    public void bindData(Object o, Object o1) {
        super.bindData(o, o1);
        AVIMMessage textMessage = (AVIMMessage) o;
        LogUtils.d(TAG, "AVIMEmojiMessage AVIMEmojiMessage" + textMessage.get_lctype());
        if (textMessage.get_lctype() == AVIMReservedMessageType.EmojiMessageType.getType()) {
            if (textMessage.getUser() == null) {
                return;
            }
            Gson gson = new Gson();
            // The payload's string form is parsed as JSON; its path and image fields locate the
            // emoji file on local storage.
            EmojiImageEntity entity = gson.fromJson(textMessage.getUser().toString(), EmojiImageEntity.class);
            LogUtils.d(TAG, "AVIMEmojiMessage AVIMEmojiMessage" + entity + "  " + entity.getPath());


            // Example: path "pack1" and image "smile.gif" give DOWNLOAD_EMOJI_PATH followed by
            // "pack1/smile.gif". The ending of this string decides GIF or still display below.
            String url = ProgressDownloader.DOWNLOAD_EMOJI_PATH + entity.getPath() + "/" + entity.getImage();
            LogUtils.d(TAG,"AVIMEmojiMessage AVIMEmojiMessage" +url);
            // decodeFile returns null for a missing or undecodable file, and the method then
            // returns without changing either view.
            Bitmap result = BitmapFactory.decodeFile(url);
            if (result == null) {
                return;
            }


            // A 100x80 image becomes 200x160 here. For GIF files this bitmap is only checked for
            // null, and the GIF view loads the file itself through a file URI.
            Bitmap bitmap = bitMapScale(result, 2f);

            LogUtils.d(TAG, "LCIMChatItemEmojiHolder messageEvent bindData bitmapNames" + result);
            // Both bubble sides use the same rule: a path ending in ".gif" goes to gifImageView,
            // and anything else goes to the rounded view. The other view is set to GONE so a
            // reused holder shows only one.
            if (isLeft) {
                if (bitmap != null) {
                    if (url.endsWith(".gif")) {
                        Uri uri = Uri.fromFile(new File(url));
                        gifImageView.setImageURI(uri);
                        gifImageView.setVisibility(View.VISIBLE);
                        roundImageView.setVisibility(View.GONE);
                    } else {
                        roundImageView.setImageBitmap(bitmap);
                        roundImageView.setVisibility(View.VISIBLE);
                        gifImageView.setVisibility(View.GONE);
                    }
                }
            } else {
                if (bitmap != null) {
                    if (url.endsWith(".gif")) {
                        Uri  uri = Uri.fromFile(new File(url));
                        gifImageView.setImageURI(uri);
                        gifImageView.setVisibility(View.VISIBLE);
                        roundImageView.setVisibility(View.GONE);
                    } else {
                        roundImageView.setImageBitmap(bitmap);
                        roundImageView.setVisibility(View.VISIBLE);
                        gifImageView.setVisibility(View.GONE);
                    }
                }

            }
        }
    }

    /**
     * Scales both axes by scale through a Matrix with filtering. A zero width or height returns
     * the input itself, since createBitmap rejects empty sizes.
     */
    public static Bitmap bitMapScale(Bitmap bitmap,float scale){
        Matrix matrix = new Matrix();  //新建 Matrix 矩阵模型对象
        matrix.postScale(scale,scale);     //设置 Matrix 的缩放比率
        Bitmap zoomedBitmap = bitmap;   //如果位图宽度或高度为 0 则返回原图
        if(bitmap.getWidth()!=0&&bitmap.getHeight()!=0){
            //width,height 分别赋值为原图的宽高数值,x,y是坐标系常见对象,src是原对象
            zoomedBitmap = Bitmap.createBitmap(
                    bitmap,0,0,bitmap.getWidth(),bitmap.getHeight(),matrix,true);
        }
        return zoomedBitmap;
    }
}
