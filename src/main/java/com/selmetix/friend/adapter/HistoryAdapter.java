/*
 * Lists search history strings, one per row with the text and a close icon. Taps on the text pass
 * the string to OnHotListener.clickHistory, and taps on the icon pass it to deletHistory. The
 * adapter never changes the list itself, so a caller that removes an entry must also refresh the
 * adapter for the row to disappear.
 */
package com.selmetix.friend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belrovio.widget.utils.LogUtils;

import com.selmetix.friend.R;
import com.selmetix.friend.listener.OnHotListener;

import java.util.List;

public class HistoryAdapter extends BaseAdapter {

  private List<String> arrays = null;
  private int index = -1;
  private String TAG = HistoryAdapter.class.getSimpleName();
  private Context mContext;
  /**
   * Receives both history actions and may be null, in which case taps do nothing.
   */
  private OnHotListener hotListener;

  public HistoryAdapter(Context mContext, List<String> arrays) {
    this.mContext = mContext;
    this.arrays = arrays;

    // Calls size on the list, so unlike getCount the constructor needs a non-null list.
    LogUtils.d(TAG, "SearchPresenter  getSearchRecommend aaa" + arrays.size());
  }

  public int getIndex() {
    return index;
  }

  public void setIndex(int index) {
    this.index = index;
  }

  public OnHotListener getHotListener() {
    return hotListener;
  }

  public void setHotListener(OnHotListener hotListener) {
    this.hotListener = hotListener;
  }

  @Override public int getCount() {
    return arrays == null ? 0 : arrays.size();
  }

  @Override public Object getItem(int position) {
    return arrays.get(position);
  }

  @Override public long getItemId(int position) {
    return position;
  }

  @Override public View getView(final int position, View view, ViewGroup viewGroup) {
    ViewHolder viewHolder = null;
    if (view == null) {
      viewHolder = new ViewHolder();
      view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_search_history_list, null);
      viewHolder.titleTv = (TextView) view.findViewById(R.id.title_tv);
      viewHolder.closeIv = (ImageView) view.findViewById(R.id.close_iv);
      view.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) view.getTag();
    }

    viewHolder.titleTv.setText(arrays.get(position));
    // Listeners are replaced on every bind, so a recycled row reports the string at its current
    // position. The string is looked up at tap time, and nothing happens while no listener is set.
    viewHolder.titleTv.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        if (hotListener != null) {
          hotListener.clickHistory(arrays.get(position));
        }
      }
    });

    viewHolder.closeIv.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        if (hotListener != null) {
          hotListener.deletHistory(arrays.get(position));
        }
      }
    });

    return view;
  }

  private static class ViewHolder {

    TextView titleTv;
    ImageView closeIv;
  }
}
