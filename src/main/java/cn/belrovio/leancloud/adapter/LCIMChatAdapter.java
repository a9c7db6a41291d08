/*
 * RecyclerView adapter that maps each message's _lctype and sender to a view type. getItemViewType
 * finds the _lctype's index in TYPES (TYPES.length when absent), doubles it, and adds 1 when
 * clientId differs from ChatConstant.currentUserId. onCreateViewHolder splits that number back
 * into holder and side. Binding passes each message together with the one before it. The list
 * given to setMessageList is used as-is, and addMessage appends without notifying, so callers must
 * refresh the view themselves.
 */
package cn.belrovio.leancloud.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.belrovio.R;
import cn.belrovio.leancloud.AVIMMessage;
import cn.belrovio.leancloud.ChatConstant;
import cn.belrovio.leancloud.avimmessage.AVIMReservedMessageType;
import cn.belrovio.leancloud.view.LCIMAudioHelper;
import cn.belrovio.leancloud.viewholder.LCIMChatItemBurnImageHolder;
import cn.belrovio.leancloud.viewholder.LCIMChatItemCancelNameHolder;
import cn.belrovio.leancloud.viewholder.LCIMChatItemGreetImageHolder;
import cn.belrovio.leancloud.viewholder.LCIMChatItemGreetSuccessHolder;
import cn.belrovio.leancloud.viewholder.LCIMChatItemHolder;
import cn.belrovio.leancloud.viewholder.LCIMChatItemNormalImageHolder;
import cn.belrovio.leancloud.viewholder.LCIMChatItemPhoneCallHolder;
import cn.belrovio.leancloud.viewholder.custom.LCIMChatItemEmojiHolder;
import cn.belrovio.leancloud.viewholder.custom.LCIMChatItemLocationHolder;
import cn.belrovio.leancloud.viewholder.entity.AudioEntity;
import cn.belrovio.okhttp.EntityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天列表。行类型 = _lctype 对应的 holder * 2 + 是否对方发的（clientId 不是 ChatConstant.currentUserId）。
 * 没有专门 holder 的（文字 -1、语音 -3）用 TextHolder。
 */
public class LCIMChatAdapter extends RecyclerView.Adapter<LCIMChatItemHolder> {
    /**
     * A type's index here is its case number in onCreateViewHolder; reordering one without the
     * other puts messages in the wrong holder.
     */
    private static final AVIMReservedMessageType[] TYPES = {AVIMReservedMessageType.ImageMessageType,
            AVIMReservedMessageType.NormalImageMessageType, AVIMReservedMessageType.LocationMessageType,
            AVIMReservedMessageType.EmojiMessageType, AVIMReservedMessageType.GreetImageType,
            AVIMReservedMessageType.GreetSuccessType, AVIMReservedMessageType.CancelNameType,
            AVIMReservedMessageType.PhoneCallMessageType};
    private List<AVIMMessage> messageList = new ArrayList<>();

    public void setMessageList(List<AVIMMessage> messageList) {
        this.messageList = messageList;
    }

    public void addMessage(AVIMMessage message) {
        messageList.add(message);
    }

    /**
     * Covers all (8 + 1) * 2 = 18 view types, both sides of each holder plus the text fallback,
     * allowing 25 spare views each.
     */
    public void resetRecycledViewPoolSize(RecyclerView recyclerView) {
        for (int viewType = 0; viewType < (TYPES.length + 1) * 2; viewType++) {
            recyclerView.getRecycledViewPool().setMaxRecycledViews(viewType, 25);
        }
    }

    @Override
    public int getItemViewType(int position) {
        AVIMMessage message = messageList.get(position);
        int holder = 0;
        // Linear scan. A _lctype with no match, such as -1 for text or -3 for audio, stops at 8,
        // the TextHolder case. Example: EmojiMessageType sits at index 3, so an emoji from the
        // other side gives 3 * 2 + 1 = 7.
        while (holder < TYPES.length && TYPES[holder].getType() != message.get_lctype()) {
            holder++;
        }
        // currentUserId must be non-null before rows are laid out; a null clientId counts as the
        // other side.
        return holder * 2 + (ChatConstant.currentUserId.equals(message.getClientId()) ? 0 : 1);
    }

    @Override
    public LCIMChatItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // Odd view types are the other party's messages.
        boolean isLeft = viewType % 2 == 1;
        switch (viewType / 2) {
            case 0:
                return new LCIMChatItemBurnImageHolder(context, parent, isLeft);
            case 1:
                return new LCIMChatItemNormalImageHolder(context, parent, isLeft);
            case 2:
                return new LCIMChatItemLocationHolder(context, parent, isLeft);
            case 3:
                return new LCIMChatItemEmojiHolder(context, parent, isLeft);
            case 4:
                return new LCIMChatItemGreetImageHolder(context, parent, isLeft);
            case 5:
                return new LCIMChatItemGreetSuccessHolder(context, parent, isLeft);
            case 6:
                return new LCIMChatItemCancelNameHolder(context, parent, isLeft);
            case 7:
                return new LCIMChatItemPhoneCallHolder(context, parent, isLeft);
            default:
                return new TextHolder(context, parent, isLeft);
        }
    }

    @Override
    public void onBindViewHolder(LCIMChatItemHolder holder, int position) {
        // The first row gets null as its previous message.
        holder.setData(messageList.get(position), position > 0 ? messageList.get(position - 1) : null);
    }

    @Override
    public int getItemCount() {
        return messageList.size();
    }

    /**
     * 文字消息；语音消息显示时长，点击播放。
     */
    static class TextHolder extends LCIMChatItemHolder {
        private TextView textView;

        TextHolder(Context context, ViewGroup root, boolean isLeft) {
            super(context, root, isLeft);
        }

        @Override
        public void initView() {
            super.initView();
            textView = new TextView(getContext());
            textView.setBackgroundResource(isLeft ? R.drawable.lcim_chat_item_left_bg2 : R.drawable.lcim_chat_item_right_bg2);
            textView.setPadding(30, 20, 30, 20);
            conventLayout.addView(textView);
        }

        @Override
        public void bindData(Object o, Object o1) {
            super.bindData(o, o1);
            // -3 is audio: the user JSON is parsed into AudioEntity, and the duration is truncated
            // to whole seconds, so 4.7 shows as 4.
            if (message.get_lctype() == -3) {
                final AudioEntity audio = EntityUtils.gson.fromJson(message.getUser().toString(), AudioEntity.class);
                textView.setText("语音 " + (int) audio.getAudioDuration() + "\"");
                textView.setOnClickListener(v -> LCIMAudioHelper.getInstance().playAudio(audio.getAudioURL()));
            } else {
                textView.setText(message.get_lctext());
                // Clearing the listener stops a recycled audio row from still playing its old clip
                // after it is reused for text.
                textView.setOnClickListener(null);
            }
        }
    }
}
