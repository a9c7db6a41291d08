/*
 * RecyclerView view holder for an outgoing voice message row. The constructor caches the time
 * label, avatar, voice icon, duration label, send-failure icon and the voice bubble container, so
 * binding code can reuse them for each recycled row.
 */
package com.selmetix.friend.socket.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selmetix.friend.R;

public class SendVoiceHolder extends RecyclerView.ViewHolder {
    public TextView tvTime;
    public ImageView ivAvatar;
    public ImageView ivVoice;
    public TextView tvVoiceTime;
    public ImageView ivFail;
    public View layoutVoice;

    public SendVoiceHolder(@NonNull View itemView) {
        super(itemView);
        tvTime = itemView.findViewById(R.id.tv_time);
        ivAvatar = itemView.findViewById(R.id.iv_avatar);
        ivVoice = itemView.findViewById(R.id.iv_voice);
        // The duration label is looked up under the tv_voice_length id.
        tvVoiceTime = itemView.findViewById(R.id.tv_voice_length);
        ivFail = itemView.findViewById(R.id.iv_send_msg_fail);
        // Typed as a plain View, so any layout type placed under layout_voice works without a
        // cast.
        layoutVoice = itemView.findViewById(R.id.layout_voice);
    }
}
