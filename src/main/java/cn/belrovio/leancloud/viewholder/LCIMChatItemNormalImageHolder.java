/*
 * Shows an image message as a cropped thumbnail and opens a full viewer on tap. bindData parses
 * the message's user JSON into an ImageEntity, cancels any Picasso load still bound to the view,
 * and clears the old picture and listener. When a media URL exists, it loads that URL resized to
 * 400 by 400 and attaches a click handler that starts LCIMImageActivity with the URL.
 */
package cn.belrovio.leancloud.viewholder;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.belrovio.R;
import cn.belrovio.leancloud.AVIMMessage;
import cn.belrovio.leancloud.LCIMConstants;
import cn.belrovio.leancloud.LCIMImageActivity;
import cn.belrovio.leancloud.avimmessage.AVIMReservedMessageType;
import cn.belrovio.leancloud.viewholder.entity.ImageEntity;
import cn.belrovio.okhttp.EntityUtils;
import cn.belrovio.widget.utils.LogUtils;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class LCIMChatItemNormalImageHolder extends LCIMChatItemHolder {
    protected ImageView contentView;
    private String TAG = LCIMChatItemNormalImageHolder.class.getSimpleName();
    // Scale preview image  首屏缩略图，最大高度及宽度
    private static final int MAX_DEFAULT_HEIGHT = 400;
    /**
     * Both bounds go to resize together with centerCrop, so each thumbnail comes out exactly 400
     * by 400 pixels, cropped rather than letterboxed.
     */
    private static final int MAX_DEFAULT_WIDTH = 400;


    public LCIMChatItemNormalImageHolder(Context context, ViewGroup root, boolean isLeft) {
        super(context, root, isLeft);
    }

    public void initView() {
        super.initView();
        if (isLeft) {
            View contentLayout = View.inflate(getContext(), R.layout.lcim_chat_item_left_image_layout, null);
            conventLayout.addView(contentLayout);
            contentView = itemView.findViewById(R.id.chat_left_text_tv_content);
        } else {
            View contentLayout = View.inflate(getContext(), R.layout.lcim_chat_item_right_image_layout, null);
            conventLayout.addView(contentLayout);
            contentView = itemView.findViewById(R.id.chat_right_text_tv_content);
        }
    }

    public void bindData(Object o, Object o1) {
        super.bindData(o, o1);

        AVIMMessage textMessage = (AVIMMessage) o;
        if (textMessage.get_lctype() == AVIMReservedMessageType.NormalImageMessageType.getType()) {
            if(textMessage.getUser() == null){
            return;
        }
            final ImageEntity imageEntity = EntityUtils.gson.fromJson(textMessage.getUser().toString(), ImageEntity.class);

            if(textMessage.getUser() == null){
                return;
            }
            LogUtils.d(TAG,"LCIMChatItemImageHolder localFilePath" + textMessage.getUser());
            // Cancelling first keeps a slower request from an earlier binding of this recycled
            // view from landing after the new image. The view is then emptied, so nothing stale
            // shows if the checks below return.
            Picasso.with(getContext().getApplicationContext()).cancelRequest(contentView);
            contentView.setImageDrawable(null);
            contentView.setOnClickListener(null);
            if(imageEntity.getMedia() == null) {
                return;
            }
            if(imageEntity.getMedia().getUrl() == null) {
                return;
            }
            RequestCreator requestCreator = Picasso.with(getContext().getApplicationContext()).load(imageEntity.getMedia().getUrl());
            requestCreator.resize(MAX_DEFAULT_WIDTH, MAX_DEFAULT_HEIGHT)
                    .centerCrop().into(contentView);

            //点击查看功能
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The intent is limited to this app's package and carries only the URL; if no
                    // activity resolves, the exception is logged and the tap does nothing.
                    try {
                        Intent intent = new Intent(getContext(), LCIMImageActivity.class);
                        intent.setPackage(getContext().getPackageName());
                        intent.putExtra(LCIMConstants.IMAGE_URL, imageEntity.getMedia().getUrl());
                        getContext().startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Log.i(LCIMConstants.LCIM_LOG_TAG, e.toString());
                    }
                }
            });

        }

    }
}
