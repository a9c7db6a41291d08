/*
 * Supplies rows for a list of plain strings, where getCount treats a null list as empty but
 * getItem and getView index it directly. Each row is inflated once and tagged with a holder that
 * keeps its nested ChildListView, so recycled rows skip the lookup.
 */
package com.selmetix.friend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.belrovio.okhttp.CommonUtil;
import cn.belrovio.widget.utils.LogUtils;

import com.selmetix.friend.R;
import com.selmetix.friend.widget.ChildListView;

import java.util.List;

public class HelloDetailAdapter extends BaseAdapter {

  private List<String> arrays = null;
  private int screenWidth;
  private static final String TAG = "HelloDetailAdapter";
  private Context mContext;

  public HelloDetailAdapter(Context mContext, List<String> arrays) {
    this.mContext = mContext;
    this.arrays = arrays;
    this.screenWidth = CommonUtil.getScreenWidth(mContext);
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

  /**
   * Apart from reusing or inflating the row, this only logs the item's text and binds nothing to
   * the nested list. Elements must be non-null because toString is called on them.
   */
  @Override public View getView(final int position, View view, ViewGroup viewGroup) {
    ViewHolder viewHolder = null;
    if (view == null) {
      viewHolder = new ViewHolder();
      view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_hello_detail, null);
      viewHolder.listView = (ChildListView) view.findViewById(R.id.listView);
      view.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) view.getTag();
    }
    LogUtils.d(TAG, "SelectQuestionAdapter " + arrays.get(position).toString());

    return view;
  }

  private static class ViewHolder {
    ChildListView listView;
  }
}
