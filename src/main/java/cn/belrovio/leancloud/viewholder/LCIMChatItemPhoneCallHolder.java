/*
 * Draws a call record bubble. While the call in the message is still waiting to be answered, it
 * shows a tappable phone row that posts the call token. initView inflates the layout for the side,
 * looks up the row views and sets a side-specific background on the root frame. bindData parses
 * the message's user JSON into a PhoneCallEntity and shows or hides the row by its type.
 */
package cn.belrovio.leancloud.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belrovio.R;
import cn.belrovio.leancloud.AVIMMessage;
import cn.belrovio.leancloud.avimmessage.AVIMReservedMessageType;
import cn.belrovio.leancloud.event.EventUtil;
import cn.belrovio.leancloud.viewholder.entity.PhoneCallEntity;
import cn.belrovio.okhttp.EntityUtils;
import cn.belrovio.widget.utils.LogUtils;

public class LCIMChatItemPhoneCallHolder extends LCIMChatItemHolder {
    protected FrameLayout contentView;
    private String TAG = LCIMChatItemPhoneCallHolder.class.getSimpleName();
    public static final int REFRESH_REQUEST_CODE = 1976;
    private Context mContext;
    private LinearLayout hLayout;
    private LinearLayout vLayout;
    private TextView hLeftTv;
    private ImageView hIv;
    private TextView hRightTv;
    private ImageView vIv;
    private TextView vTv;


    public LCIMChatItemPhoneCallHolder(Context context, ViewGroup root, boolean isLeft) {
        super(context, root, isLeft);
        mContext = context;
    }

    public void initView() {
        super.initView();
        if (isLeft) {
            View contentLayout = View.inflate(getContext(), R.layout.lcim_chat_item_left_phone_call_layout, null);
            conventLayout.addView(contentLayout);
            contentView = itemView.findViewById(R.id.root_view);
        } else {
            View contentLayout = View.inflate(getContext(), R.layout.lcim_chat_item_right_phone_call_layout, null);
            conventLayout.addView(contentLayout);
            contentView = itemView.findViewById(R.id.root_view);
        }


        // These ids are looked up on itemView after either layout has been added, so both side
        // layouts need the same ids.
        hLayout = itemView.findViewById(R.id.h_layout);
        vLayout = itemView.findViewById(R.id.v_layout);
        hLeftTv = itemView.findViewById(R.id.h_left_tv);
        hIv = itemView.findViewById(R.id.h_iv);
        hRightTv = itemView.findViewById(R.id.h_right_tv);
        vIv = itemView.findViewById(R.id.v_iv);
        vTv = itemView.findViewById(R.id.v_tv);

        if(isLeft){
            contentView.setBackgroundResource(R.drawable.lcim_chat_item_left_bg2);
        }else{
            contentView.setBackgroundResource(R.drawable.lcim_chat_item_right_bg2);
        }

        LogUtils.d(TAG,"LCIMChatItemBurnImageHolder LCIMChatItemImageHolder");
    }

    public void bindData(Object o, Object o1) {
        super.bindData(o, o1);

        AVIMMessage textMessage = (AVIMMessage) o;
        LogUtils.d(TAG,"LCIMChatItemImageHolder localFilePath" + textMessage.getMessageId() + " alex  " + textMessage.toString());
        if (textMessage.get_lctype() == AVIMReservedMessageType.PhoneCallMessageType.getType()) {
            // Without user data the row is left untouched, so a reused holder keeps its earlier
            // row state.
            if(textMessage.getUser() == null){
                return;
            }
            final PhoneCallEntity imageEntity = EntityUtils.gson.fromJson(textMessage.getUser().toString(), PhoneCallEntity.class);

//            now 通话时长（s）
//            token 通话 token
//            type 通话类型（-1：挂断，0：等待接通，1：语音通话中，2：视频通话中）

                if(imageEntity.getType() == 0){
                if(isLeft) {
                    hLayout.setVisibility(View.VISIBLE);
                    hIv.setImageResource(R.mipmap.green_phone_icon);
                }else {
                    hLayout.setVisibility(View.VISIBLE);
                    hIv.setImageResource(R.mipmap.green_phone_icon);
                }

                hLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EventUtil.postPhoneCall(imageEntity.getToken(), isLeft);
                    }
                });
            } else if(imageEntity.getType() == 1 || imageEntity.getType() == 2 || imageEntity.getType() == -1){
                hLayout.setVisibility(View.GONE);
                hLayout.setOnClickListener(null);

            }

        }

    }




}
