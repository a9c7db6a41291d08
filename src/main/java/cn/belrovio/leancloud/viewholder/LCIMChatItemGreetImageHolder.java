/*
 * Shows a greeting chat bubble whose text sits over an image. The side flag picks the left or
 * right layout once, in initView. bindData fills in the text and sizes the image to the text's
 * rough footprint. It then loads a thumbnail parsed from the message's user JSON, and a tap on the
 * text posts the media URL as a chat video event. The image and the click listener are reset on
 * each bind, so a reused holder does not keep the previous message's picture or action.
 */
package cn.belrovio.leancloud.viewholder;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belrovio.R;
import cn.belrovio.leancloud.AVIMMessage;
import cn.belrovio.leancloud.avimmessage.AVIMReservedMessageType;
import cn.belrovio.leancloud.event.EventUtil;
import cn.belrovio.leancloud.viewholder.entity.GreetImageEntity;
import cn.belrovio.okhttp.CommonUtil;
import cn.belrovio.okhttp.glide.GlideUtils;
import cn.belrovio.widget.utils.LogUtils;

import com.google.gson.Gson;

public class LCIMChatItemGreetImageHolder extends LCIMChatItemHolder {

    protected TextView contentView;
    private String TAG = LCIMChatItemGreetImageHolder.class.getSimpleName();
    private Context mContext;
    private ImageView imageView;

    public LCIMChatItemGreetImageHolder(Context context, ViewGroup root, boolean isLeft) {
        super(context, root, isLeft);
        mContext = context;
    }

    /**
     * Both branches add the inflated bubble to conventLayout from the superclass, so
     * super.initView must run first; the two sides differ only in the layout and the text view id.
     */
    public void initView() {
        super.initView();
        if (isLeft) {
            View contentLayout = View.inflate(getContext(), R.layout.lcim_chat_item_left_greet_image_layout, null);
            conventLayout.addView(contentLayout);
            contentView = itemView.findViewById(R.id.chat_left_text_tv_content);
            imageView = itemView.findViewById(R.id.imageView);
        } else {
            View contentLayout = View.inflate(getContext(), R.layout.lcim_chat_item_right_greet_image_layout, null);
            conventLayout.addView(contentLayout);
            contentView = itemView.findViewById(R.id.chat_right_text_tv_content);
            imageView = itemView.findViewById(R.id.imageView);
        }
    }

    public void bindData(Object o, Object o1) {
        super.bindData(o, o1);
        AVIMMessage textMessage = (AVIMMessage) o;
        if (textMessage.get_lctype() == AVIMReservedMessageType.GreetImageType.getType()) {
            contentView.setText(textMessage.get_lctext());
            int length = textMessage.get_lctext().length();
            if(length > 0){
                // The image is as wide as the text would be if each character took 0.618 of the
                // font height: a font height of 40 gives 24 per character, so five characters give
                // a 120 by 40 image.
                int fontHeight = getFontHeight((int) contentView.getTextSize());
                int lp = (int) (fontHeight * 0.618); // 黄金分割，一个字占用的宽度
                CommonUtil.setFrameLayoutParams(imageView, lp * length , fontHeight);

                // These are cleared before the early returns below, so a message without user
                // data, media or thumbnail shows an empty image and no tap action instead of the
                // previous binding's.
                imageView.setImageDrawable(null);
                contentView.setOnClickListener(null);
                if(textMessage.getUser() == null){
                    return;
                }
                // The user field is turned into a string and read back as JSON; its thumbnail
                // fills the image and its media URL feeds the tap handler.
                GreetImageEntity imageEntity = new Gson().fromJson(textMessage.getUser().toString(), GreetImageEntity.class);
                if(imageEntity.getMedia() == null) {
                    return;
                }
                if(imageEntity.getMedia().getThumbnail() == null) {
                    return;
                }
                GlideUtils.showGlideImageLocation(getContext(), imageEntity.getMedia().getThumbnail() , R.drawable.lcim_chat_item_location_default, imageView);
                LogUtils.d(TAG,"AVIMHelloTextMessage textMessage   9999  " + imageEntity.getMedia().getThumbnail());


                //查看视频
                contentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EventUtil.postChatVideo(imageEntity.getMedia().getUrl());

                    }
                });


            }
        }
        LogUtils.d(TAG,"AVIMHelloTextMessage textMessage   9999  " + textMessage.getUser());
    }

    /**
     * Returns the font size plus the distance from the top line to the descent, rounded up; with
     * size 40, top -42 and descent 10 that is 40 + 52 = 92.
     */
    public int getFontHeight(int fontSize){
        Paint paint = new Paint();
        paint.setTextSize(fontSize);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        return (int) (fontSize + Math.ceil(fontMetrics.descent - fontMetrics.top));
    }
}
