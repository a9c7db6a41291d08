/*
 * Chat row holder for notices that anonymity was cancelled. initView inflates a left or right text
 * layout depending on isLeft. bindData writes a fixed Chinese sentence when the message type is
 * CancelNameType. The avatar is hidden for every bound message.
 */
package cn.belrovio.leancloud.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.belrovio.R;
import cn.belrovio.leancloud.AVIMMessage;
import cn.belrovio.leancloud.avimmessage.AVIMReservedMessageType;
import cn.belrovio.widget.utils.LogUtils;

/**
 * 取消匿名的消息
 */

public class LCIMChatItemCancelNameHolder extends LCIMChatItemHolder {

    protected TextView contentView;

    private String TAG = LCIMChatItemCancelNameHolder.class.getSimpleName();

    public LCIMChatItemCancelNameHolder(Context context, ViewGroup root, boolean isLeft) {
        super(context, root, isLeft);
    }

    @Override
    public void initView() {
        super.initView();
        // The side is fixed at init, so a holder keeps its left or right layout for its whole
        // life.
        if (isLeft) {
            conventLayout.addView(View.inflate(getContext(), R.layout.lcim_chat_item_cancel_left_text_layout, null));
            contentView = (TextView) itemView.findViewById(R.id.textView);
        } else {
            conventLayout.addView(View.inflate(getContext(), R.layout.lcim_chat_item_cancel_right_text_layout, null));
            contentView = (TextView) itemView.findViewById(R.id.textView);
        }
    }

    @Override
    public void bindData(Object o, Object object) {
        super.bindData(o, object);
        AVIMMessage textMessage = (AVIMMessage) o;
        LogUtils.d(TAG, "LCIMChatItemGreetSuccessHolder" + " textMessage " + textMessage.get_lctype());
        // For any other message type the text view keeps whatever text it had before.
        if (textMessage.get_lctype() == AVIMReservedMessageType.CancelNameType.getType()) {
            if (isLeft) {
                // Left rows get the first-person wording and right rows the third-person wording.
                contentView.setText("你取消了匿名");
            } else {
                contentView.setText("TA取消了匿名");
            }
        }
        // This runs whether or not the type matched, so no avatar ever shows in this row.
        avatarView.setVisibility(View.GONE);
        LogUtils.d(TAG, "LCIMChatItemGreetSuccessHolder" + " textMessage " + textMessage.get_lctext());
    }

}
