/*
 * Adapter for the row of pack titles, drawn as TextViews that are black for selectIndex and gray
 * otherwise. A tap first moves the selection and redraws through notifyDataSetChanged, then passes
 * the index to the EmojiTitleListener.
 */
package cn.belrovio.leancloud.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.belrovio.leancloud.listener.EmojiTitleListener;
import cn.belrovio.okhttp.entity.EmojiEntity;

import java.util.List;

/**
 * 表情面板底部的表情包标签，点击切换到对应页，当前页的标签高亮。
 */
public class EmojiListAdapter extends BaseAdapter {
    private Context context;
    private List<EmojiEntity.ListBean> list;
    private EmojiTitleListener listener;
    /**
     * Starts at 0, so the first tab is highlighted before any tap.
     */
    private int selectIndex;

    public EmojiListAdapter(Context context, List<EmojiEntity.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setListener(EmojiTitleListener listener) {
        this.listener = listener;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            // Padding is in raw pixels, not dp.
            textView.setPadding(30, 10, 30, 10);
        }
        textView.setText(list.get(position).getTitle());
        textView.setTextColor(position == selectIndex ? Color.BLACK : Color.GRAY);
        // setListener must have been called before any tap; the listener has no default, so a tap
        // with none set throws.
        textView.setOnClickListener(v -> {
            setSelectIndex(position);
            listener.selectType(position);
        });
        return textView;
    }
}
