/*
 * RecyclerView view holder for an outgoing text message row. The constructor finds the time label,
 * avatar, message text and send-failure icon once, so binding code can reuse them for each
 * recycled row.
 */
package com.selmetix.friend.socket.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selmetix.friend.R;

public class SendTxtHolder extends RecyclerView.ViewHolder {
    public TextView tvTime;
    public ImageView ivAvatar;
    public TextView tvMessage;
    public ImageView ivFail;

    public SendTxtHolder(@NonNull View itemView) {
        super(itemView);
        tvTime = itemView.findViewById(R.id.tv_time);
        ivAvatar = itemView.findViewById(R.id.iv_avatar);
        tvMessage = itemView.findViewById(R.id.tv_message);
        // Each lookup yields null when the layout has no view with that id, so the row layout must
        // define all four.
        ivFail = itemView.findViewById(R.id.iv_send_msg_fail);
    }
}
