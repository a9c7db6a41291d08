/*
 * Renders a ranked list of hot search entries, each row showing the entry's id, name and number.
 * The first three rows get their own rank colours and a visible hot icon, and the row at index
 * gets a light blue title. Whole-row taps pass only the position to OnHotListener.hotClick, so the
 * listener must resolve the entry itself.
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
import com.selmetix.friend.presenter.model.HotEntity;

import java.util.List;

public class HotStringAdapter extends BaseAdapter {

  private List<HotEntity> arrays = null;
  /**
   * Position of the highlighted row. The default -1 matches no position, so no title is
   * highlighted until setIndex is called.
   */
  private int index = -1;
  private String TAG = HotStringAdapter.class.getSimpleName();
  private Context mContext;
  private OnHotListener hotListener;

  public HotStringAdapter(Context mContext, List<HotEntity> arrays) {
    this.mContext = mContext;
    this.arrays = arrays;

    // Calls size on the list, so the constructor needs a non-null list even though getCount treats
    // null as empty.
    LogUtils.d(TAG, "SearchPresenter  getSearchRecommend aaa" + arrays.size());
  }

  public int getIndex() {
    return index;
  }

  /**
   * Does not notify the list, so the new highlight appears only once rows are rebound, for example
   * after notifyDataSetChanged.
   */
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
      view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_search_hot_list, null);
      viewHolder.titleId = (TextView) view.findViewById(R.id.title_id);
      viewHolder.titleTv = (TextView) view.findViewById(R.id.title_tv);
      viewHolder.titleNumber = (TextView) view.findViewById(R.id.title_number);
      viewHolder.hotIcon = (ImageView) view.findViewById(R.id.hot_icon);
      view.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) view.getTag();
    }

    // Each branch sets both the colour and the icon visibility, so a recycled row never keeps its
    // earlier styling. INVISIBLE, unlike GONE, keeps the icon's space in the layout.
    if (position == 0) {
      viewHolder.titleId.setTextColor(mContext.getResources().getColor(R.color.hot_color_1));
      viewHolder.hotIcon.setVisibility(View.VISIBLE);
    } else if (position == 1) {
      viewHolder.titleId.setTextColor(mContext.getResources().getColor(R.color.hot_color_2));
      viewHolder.hotIcon.setVisibility(View.VISIBLE);
    } else if (position == 2) {
      viewHolder.titleId.setTextColor(mContext.getResources().getColor(R.color.hot_color_3));
      viewHolder.hotIcon.setVisibility(View.VISIBLE);
    } else {
      viewHolder.titleId.setTextColor(mContext.getResources().getColor(R.color.hot_color_0));
      viewHolder.hotIcon.setVisibility(View.INVISIBLE);
    }

    viewHolder.titleId.setText(arrays.get(position).getId());
    viewHolder.titleTv.setText(arrays.get(position).getName());
    viewHolder.titleNumber.setText(arrays.get(position).getNumber());
    // Both branches reset the title colour for the same recycling reason. With index 2, only the
    // third row's title turns light blue.
    if (position == index) {
      viewHolder.titleTv.setTextColor(mContext.getResources().getColor(R.color.color_light_blue));
    } else {
      viewHolder.titleTv.setTextColor(mContext.getResources().getColor(R.color.white));
    }
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
       if(hotListener != null){
         hotListener.hotClick(position);
       }
      }
    });

    return view;
  }

  private static class ViewHolder {
    TextView titleId;
    TextView titleTv;
    TextView titleNumber;
    ImageView hotIcon;
  }
}
