/*
 * Lists job names and shows in green the one equal to jobStr, ignoring case, while the rest stay
 * white. setJobStr stores the choice and calls notifyDataSetChanged, so visible rows are rebound
 * and recoloured at once.
 */
package com.selmetix.friend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belrovio.widget.utils.LogUtils;

import com.selmetix.friend.R;

import java.util.List;

public class JobListAdapter extends BaseAdapter {

  private List<String> arrays = null;

  private String TAG = JobListAdapter.class.getSimpleName();
  private Context mContext;
  /**
   * Currently chosen job, null until setJobStr is called. Because equalsIgnoreCase returns false
   * for null, no row is green until then.
   */
  private String jobStr;

  public JobListAdapter(Context mContext, List<String> arrays) {
    this.mContext = mContext;
    this.arrays = arrays;
  }

  public String getJobStr() {
    return jobStr;
  }

  public void setJobStr(String jobStr) {
    this.jobStr = jobStr;
    notifyDataSetChanged();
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
      view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_job_list, null);
      viewHolder.titleTv = (TextView) view.findViewById(R.id.title_tv);
      viewHolder.rootView = (LinearLayout) view.findViewById(R.id.root_view);
      view.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) view.getTag();
    }

    // Called on the list element, so entries must be non-null. A difference only in case, such as
    // "teacher" against "Teacher", still counts as a match.
    if (arrays.get(position).equalsIgnoreCase(jobStr)) {
      viewHolder.titleTv.setTextColor(mContext.getResources().getColor(R.color.color_green_txt));
    } else {
      viewHolder.titleTv.setTextColor(mContext.getResources().getColor(R.color.white));
    }
    viewHolder.titleTv.setText(arrays.get(position));
    LogUtils.d(TAG, "SubjectListAdapter " + arrays.get(position));
    return view;
  }

  private static class ViewHolder {
    LinearLayout rootView;
    TextView titleTv;
  }
}
