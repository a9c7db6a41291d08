/*
 * Shows a location chat message as a map image with a place title and address, and reports taps on
 * it. bindData stores the bound message in the inherited message field and parses the user payload
 * as JSON into a LocationEntity. It then builds a map image URL from the coordinates and loads it
 * through GlideUtils with a default drawable. The click listener set up in initView posts the
 * stored message on the default EventBus, so a tap refers to the message bound last.
 */
package cn.belrovio.leancloud.viewholder.custom;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belrovio.R;
import cn.belrovio.leancloud.AVIMMessage;
import cn.belrovio.leancloud.avimmessage.AVIMReservedMessageType;
import cn.belrovio.leancloud.event.LCIMLocationItemClickEvent;
import cn.belrovio.leancloud.viewholder.LCIMChatItemHolder;
import cn.belrovio.leancloud.viewholder.entity.LocationEntity;
import cn.belrovio.okhttp.glide.GlideUtils;
import cn.belrovio.utils.MapUtils;
import cn.belrovio.widget.utils.LogUtils;

import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;

import org.greenrobot.eventbus.EventBus;

public class LCIMChatItemLocationHolder extends LCIMChatItemHolder {

    private static final String TAG = LCIMChatItemLocationHolder.class.getSimpleName();
    protected RoundedImageView imageView;
    protected LinearLayout contentView;
    protected TextView titleTv;
    protected TextView contentTv;

    public LCIMChatItemLocationHolder(Context context, ViewGroup root, boolean isLeft) {
        super(context, root, isLeft);
    }

    @Override
    public void initView() {
        super.initView();
        conventLayout.addView(View.inflate(getContext(),
                R.layout.lcim_chat_item_location, null));
        contentView = (LinearLayout) itemView.findViewById(R.id.locationView);
        titleTv = (TextView) itemView.findViewById(R.id.title_tv);
        contentTv = (TextView) itemView.findViewById(R.id.content_tv);
        imageView = (RoundedImageView) itemView.findViewById(R.id.imageView);

        // Registered once per holder. It reads message at click time rather than capturing it, so
        // it stays correct after the holder is rebound.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                LCIMLocationItemClickEvent locationClickEvent = new LCIMLocationItemClickEvent();
                locationClickEvent.message = message;
                EventBus.getDefault().post(locationClickEvent);
            }
        });
    }

    @Override
    public void bindData(Object o, Object o1) {
        super.bindData(o, o1);
        AVIMMessage textMessage = (AVIMMessage) o;
        // Set before the type check, so the click event carries this message even when it is not a
        // location message.
        message = textMessage;
        if (textMessage.get_lctype() == AVIMReservedMessageType.LocationMessageType.getType()) {

            if (textMessage.getUser() == null) {
                return;
            }
            Gson gson = new Gson();
            // The payload's string form is read as JSON. Its location and address fields fill the
            // two text views.
            LocationEntity entity = gson.fromJson(textMessage.getUser().toString(), LocationEntity.class);

            LogUtils.d(TAG, "LCIMChatItemLocationHolder textMessage" + textMessage.toString());

            // Expects the payload to carry a geo object; its lat and lon are turned into the map
            // image URL.
            String url = MapUtils.getMapUrl(entity.getGeo().getLat(), entity.getGeo().getLon());

            LogUtils.d(TAG, "LCIMChatItemLocationHolder locMsg  xxx url=" + url);


            titleTv.setText(entity.getLocation());
            contentTv.setText(entity.getAddress());

            GlideUtils.showGlideImageLocation(getContext(), url, R.drawable.lcim_chat_item_location_default, imageView);

        }
    }

}
