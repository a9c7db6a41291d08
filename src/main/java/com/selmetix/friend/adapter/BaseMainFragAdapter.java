/*
 * Shows a held list of LeftChatEntity as chat rows. Each row has a left and a right text view, and
 * only the one matching the entry's type is visible. The list is kept by reference, so callers
 * change it and then notify the adapter.
 */
package com.selmetix.friend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selmetix.friend.R;
import com.selmetix.friend.presenter.model.LeftChatEntity;

import java.util.List;

/**
 * 作品页上的对话气泡：type 0（作品描述、预设的话）靠左，type 1（自己发出的招呼）靠右。
 */
public class BaseMainFragAdapter extends BaseAdapter {
    private final LayoutInflater layoutInflater;
    private final List<LeftChatEntity> list;

    public BaseMainFragAdapter(Context context, List<LeftChatEntity> list) {
        layoutInflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public LeftChatEntity getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position stands in for the id, so ids do not follow an entry when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : layoutInflater.inflate(R.layout.layout_item_main_frag_chat, parent, false);
        TextView leftTv = view.findViewById(R.id.left_tv);
        TextView rightTv = view.findViewById(R.id.right_tv);
        LeftChatEntity entity = getItem(position);
        // Any type other than 1 goes to the left side, not only 0.
        boolean mine = entity.getType() == 1;
        leftTv.setVisibility(mine ? View.GONE : View.VISIBLE);
        rightTv.setVisibility(mine ? View.VISIBLE : View.GONE);
        (mine ? rightTv : leftTv).setText(entity.getContent());
        return view;
    }
}
