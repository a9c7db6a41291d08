/*
 * Shows a one-line greeting notice in place of a normal bubble: the side flag picks the layout,
 * and bindData writes a fixed sentence chosen by side and hides the avatar.
 */
package cn.belrovio.leancloud.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.belrovio.R;
import cn.belrovio.leancloud.AVIMMessage;
import cn.belrovio.leancloud.avimmessage.AVIMReservedMessageType;
import cn.belrovio.okhttp.CommonUtil;
import cn.belrovio.widget.utils.LogUtils;

public class LCIMChatItemGreetSuccessHolder extends LCIMChatItemHolder {

    protected TextView contentView;
    private String TAG = LCIMChatItemGreetSuccessHolder.class.getSimpleName();
    private int screenWidth;

    public LCIMChatItemGreetSuccessHolder(Context context, ViewGroup root, boolean isLeft) {
        super(context, root, isLeft);

        screenWidth = CommonUtil.getScreenWidth(context);
    }

    public void initView() {
        super.initView();
        if (isLeft) {
            View contentLayout = View.inflate(getContext(), R.layout.lcim_chat_item_left_greet_text_layout, null);
            conventLayout.addView(contentLayout);
            contentView = itemView.findViewById(R.id.textView);
        } else {
            View contentLayout = View.inflate(getContext(), R.layout.lcim_chat_item_right_greet_text_layout, null);
            conventLayout.addView(contentLayout);
            contentView = itemView.findViewById(R.id.textView);

        }
    }

    public void bindData(Object o, Object o1) {
        super.bindData(o, o1);
        AVIMMessage textMessage = (AVIMMessage) o;
        LogUtils.d(TAG,"LCIMChatItemGreetSuccessHolder textMessage " + textMessage.get_lctype());
        if (textMessage.get_lctype() == AVIMReservedMessageType.GreetSuccessType.getType()) {
            contentView.setText(textMessage.get_lctext());

            // Inside this branch the message text set just above is always replaced: the left side
            // reads that TA greeted you, and the right side that you greeted TA.
            if (isLeft) {
                contentView.setText("TA向你打了招呼");
            } else {
                contentView.setText("你向TA打了招呼");
            }
        }
        // This runs outside the type check, so the avatar is hidden for every message bound to
        // this holder, whether its type matches or not.
        avatarView.setVisibility(View.GONE);
        LogUtils.d(TAG,"LCIMChatItemGreetSuccessHolder textMessage " + textMessage.get_lctext());
    }


}
