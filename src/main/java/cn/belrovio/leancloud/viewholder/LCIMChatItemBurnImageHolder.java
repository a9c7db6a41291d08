/*
 * Chat row holder for burn-after-reading image messages. initView must run first, because it
 * inflates the image layout and finds the image view and the four overlay layouts. bindData acts
 * only on image-type messages and reads the burn state as JSON from the message's user field. Left
 * rows pick one of three looks: a blurred image with the read overlay once viewed, a blurred image
 * with the invalid overlay once expired or older than an hour, or a clear image otherwise.
 * Clicking a still-viewable image opens the image activity for a result, marks the entity viewed
 * and writes it back into the message. Right rows just load the image.
 */
package cn.belrovio.leancloud.viewholder;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.belrovio.R;
import cn.belrovio.leancloud.AVIMMessage;
import cn.belrovio.leancloud.LCIMConstants;
import cn.belrovio.leancloud.LCIMImageActivity;
import cn.belrovio.leancloud.avimmessage.AVIMReservedMessageType;
import cn.belrovio.leancloud.view.BlurTransformation;
import cn.belrovio.leancloud.viewholder.entity.BurnImageEntity;
import cn.belrovio.okhttp.EntityUtils;
import cn.belrovio.utils.ToastUitls;
import cn.belrovio.widget.utils.LogUtils;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * 阅后即焚的消息
 */
public class LCIMChatItemBurnImageHolder extends LCIMChatItemHolder {

    /**
     * Picasso resizes every image to 400 by 400 pixels and then center-crops it, so the thumbnail
     * size never depends on the source.
     */
    private static final int MAX_DEFAULT_WIDTH = 400;
    private static final int MAX_DEFAULT_HEIGHT = 400;

    protected ImageView contentView;
    /**
     * The unvalid pair is shown when the image has expired, and the read pair after it has been
     * viewed. At most one pair is visible after any branch in bindData.
     */
    protected LinearLayout unvalidLayout;
    protected LinearLayout unvalidImage;
    protected LinearLayout readLayout;
    protected LinearLayout readImage;

    //打开图片浏览界面时使用的请求码
    public static final int REFRESH_REQUEST_CODE = 1976;

    private String TAG = LCIMChatItemBurnImageHolder.class.getSimpleName();
    /**
     * Kept for the toast shown in the click handler.
     */
    private Context mContext;

    public LCIMChatItemBurnImageHolder(Context context, ViewGroup root, boolean isLeft) {
        super(context, root, isLeft);
        mContext = context;
    }

    @Override
    public void initView() {
        super.initView();
        // The layout must be added before the findViewById calls below, which search itemView for
        // views inside it.
        conventLayout.addView(View.inflate(getContext(), R.layout.lcim_chat_item_image_layout, null));
        contentView = (ImageView) itemView.findViewById(R.id.chat_item_image_view);
        unvalidLayout = (LinearLayout) itemView.findViewById(R.id.unvalid_layout);
        unvalidImage = (LinearLayout) itemView.findViewById(R.id.unvalid_image);
        readLayout = (LinearLayout) itemView.findViewById(R.id.read_layout);
        readImage = (LinearLayout) itemView.findViewById(R.id.read_image);
        LogUtils.d(TAG, "LCIMChatItemBurnImageHolder " + "LCIMChatItemImageHolder");
    }

    @Override
    public void bindData(final Object o, Object object) {
        super.bindData(o, object);
        // Clears the previous picture so a recycled row does not show another message's image
        // while Picasso loads.
        contentView.setImageResource(0);
        final AVIMMessage finalMessage = (AVIMMessage) o;
        String localFilePath = "";
        BurnImageEntity burnEntity = null;
        if (finalMessage.get_lctype() == AVIMReservedMessageType.ImageMessageType.getType()) {
            // The burn data is read as JSON from the user field. Without it nothing is bound, the
            // click handler is cleared and the overlays are hidden.
            if (finalMessage.getUser() == null) {
                contentView.setOnClickListener(null);
                readLayout.setVisibility(View.GONE);
                readImage.setVisibility(View.GONE);
                unvalidLayout.setVisibility(View.GONE);
                unvalidImage.setVisibility(View.GONE);
                return;
            }
            // The thumbnail is preferred. The full URL is used only when the thumbnail is null or
            // empty.
            burnEntity = EntityUtils.gson.fromJson(finalMessage.getUser().toString(), BurnImageEntity.class);
            if (!TextUtils.isEmpty(burnEntity.getMedia().getThumbnail())) {
                localFilePath = burnEntity.getMedia().getThumbnail();
            } else {
                localFilePath = burnEntity.getMedia().getUrl();
            }
            // The timestamps are compared against 60 * 60 * 1000 = 3,600,000 ms, one hour. A
            // message sent 3,700,000 ms ago counts as burned, and one sent 3,500,000 ms ago does
            // not.
            long msgTime = finalMessage.getSendTimestamp();
            long nowTime = System.currentTimeMillis();
            LogUtils.d(TAG, "LCIMChatItemImageHolder localFilePath" + burnEntity.getExpired() + " alex  " + burnEntity.getStatus());
            LogUtils.d(TAG, "LCIMChatItemImageHolder messageId" + finalMessage.getMessageId());
            if (isLeft) {
                // The viewed status is checked before expiry, so an image that is both viewed and
                // expired shows the read overlay, not the invalid one.
                if (burnEntity.getStatus()) {
                    readLayout.setVisibility(View.VISIBLE);
                    readImage.setVisibility(View.VISIBLE);
                    unvalidLayout.setVisibility(View.GONE);
                    unvalidImage.setVisibility(View.GONE);
                    Picasso.with(getContext().getApplicationContext())
                            .load(localFilePath)
                            .resize(MAX_DEFAULT_WIDTH, MAX_DEFAULT_HEIGHT)
                            .transform(new BlurTransformation(getContext().getApplicationContext()))
                            .centerCrop()
                            .into(contentView);
                } else if (burnEntity.getExpired() || (nowTime - msgTime > 60 * 60 * 1000)) {
                    readLayout.setVisibility(View.GONE);
                    readImage.setVisibility(View.GONE);
                    unvalidLayout.setVisibility(View.VISIBLE);
                    unvalidImage.setVisibility(View.VISIBLE);
                    Picasso.with(getContext().getApplicationContext())
                            .load(localFilePath)
                            .resize(MAX_DEFAULT_WIDTH, MAX_DEFAULT_HEIGHT)
                            .transform(new BlurTransformation(getContext().getApplicationContext()))
                            .centerCrop()
                            .into(contentView);

                } else {
                    readLayout.setVisibility(View.GONE);
                    readImage.setVisibility(View.GONE);
                    unvalidLayout.setVisibility(View.GONE);
                    unvalidImage.setVisibility(View.GONE);
                    Picasso.with(getContext().getApplicationContext())
                            .load(localFilePath)
                            .resize(MAX_DEFAULT_WIDTH, MAX_DEFAULT_HEIGHT)
                            .centerCrop()
                            .into(contentView);
                }
                // Final copies are needed so the anonymous listener can capture them.
                final String finalLocalFilePath = localFilePath;
                final BurnImageEntity finalBurnEntity = burnEntity;
                contentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The rules are re-checked with the clock at click time, not the bind-time
                        // nowTime. A row bound just before the hour ran out still refuses once it
                        // has passed.
                        if (finalBurnEntity.getExpired() || finalBurnEntity.getStatus()
                                || (System.currentTimeMillis() - finalMessage.getSendTimestamp() > 60 * 60 * 1000)) {
                            ToastUitls.showShortToast(mContext,"图片已经焚毁");
                        } else {
                            try {
                                Intent intent = new Intent(getContext(), LCIMImageActivity.class);
                                intent.setPackage(getContext().getPackageName());
                                intent.putExtra(LCIMConstants.IMAGE_URL, finalLocalFilePath);
                                // The status is set before the activity starts, so this listener's
                                // entity counts as viewed from now on and later clicks only toast.
                                finalBurnEntity.setStatus(true);
                                intent.putExtra(LCIMConstants.MESSAGE_ID, finalMessage.getMessageId());
                                intent.putExtra(LCIMConstants.MESSAGE_URL, finalMessage.toJSONString());
                                ((Activity) getContext()).startActivityForResult(intent, REFRESH_REQUEST_CODE);
                                // The overlays switch at once, but the image stays unblurred until
                                // the next bindData applies the blur.
                                readLayout.setVisibility(View.VISIBLE);
                                readImage.setVisibility(View.VISIBLE);
                                unvalidLayout.setVisibility(View.GONE);
                                unvalidImage.setVisibility(View.GONE);
                                // Serializes the updated entity back into the user field, so the
                                // next bindData parses status true and shows the read state.
                                finalMessage.setUser(EntityUtils.gson.toJson(finalBurnEntity));
                            } catch (ActivityNotFoundException e) {
                                Log.i(LCIMConstants.LCIM_LOG_TAG, e.toString());
                            }
                        }
                    }
                });
            } else {
                // In this branch visibility and the click listener are left as they were, and only
                // the image is loaded.
                Picasso.with(getContext().getApplicationContext()).load(localFilePath).resize(MAX_DEFAULT_WIDTH, MAX_DEFAULT_HEIGHT)
                        .centerCrop().into(contentView);
            }
        }
    }
}
