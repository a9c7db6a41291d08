/*
 * Minimal view holder that finds only the time label. It is the only holder here with a getter and
 * setter, so the label reference can be swapped after construction.
 */
package com.selmetix.friend.socket.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selmetix.friend.R;

public class UnknownHolder extends RecyclerView.ViewHolder {
    public TextView tvTime;

    public UnknownHolder(@NonNull View itemView) {
        super(itemView);
        tvTime = itemView.findViewById(R.id.tv_time);
    }

    public TextView getTvTime() {
        return tvTime;
    }

    /**
     * Replacing tvTime does not change the row's layout; it only changes which view later code
     * reads through this holder.
     */
    public void setTvTime(TextView tvTime) {
        this.tvTime = tvTime;
    }
}
