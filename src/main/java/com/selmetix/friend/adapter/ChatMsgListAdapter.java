package com.selmetix.friend.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belrovio.okhttp.CommonUtil;
import cn.belrovio.okhttp.glide.GlideUtils;
import cn.belrovio.utils.TextUtil;
import cn.belrovio.widget.HorizontalListView;
import cn.belrovio.widget.utils.LogUtils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.selmetix.friend.R;
import com.selmetix.friend.fragment.SecondFragment;
import com.selmetix.friend.presenter.model.SecondGreet;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * Backs a horizontal strip in which position 0 is always the publish entry and every later
 * position is a chat. Row sizes scale with ratio, which refreshItem sets.
 */
public class ChatMsgListAdapter extends BaseAdapter {

  private List<SecondGreet> arrays;
  private LayoutInflater inflater;
  private static final String TAG = "ChatMsgListAdapter";
  public static int selectIndex;
  private Activity mContext;
  private float ratio = 1.0f;

  public ChatMsgListAdapter(Activity mContext, List<SecondGreet> arrays) {
    this.mContext = mContext;
    this.arrays = arrays;
  }

  @Override public int getCount() {
    return arrays == null ? 0 : arrays.size();
  }

  @Override public SecondGreet getItem(int position) {
    return arrays.get(position);
  }

  @Override public long getItemId(int position) {
    return position;
  }

  @Override public View getView(final int position, View view, ViewGroup viewGroup) {
    ViewHolder viewHolder = null;
    if (view == null) {
      viewHolder = new ViewHolder();
      view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_chat_msg_layout, null);
      viewHolder.linearLayout = (LinearLayout) view.findViewById(R.id.root_view);
      viewHolder.imageView = (RoundedImageView) view.findViewById(R.id.image_iv);
      viewHolder.submitImage = (GifImageView) view.findViewById(R.id.submit_gif);
      viewHolder.nameIcon = (ImageView) view.findViewById(R.id.name_icon);
      viewHolder.nameTv = (TextView) view.findViewById(R.id.name_tv);
      viewHolder.redCount = (LinearLayout) view.findViewById(R.id.red_count);
      viewHolder.redTv = (TextView) view.findViewById(R.id.red_tv);
      view.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) view.getTag();
    }

    // Avatar edge is 44dp times ratio, with 10dp times ratio of margin on each side. At ratio 1.5
    // that gives 66dp and 15dp.
    int width = CommonUtil.dip2px(mContext, 44.0f * ratio);
    CommonUtil.setLinearLayoutParams(viewHolder.imageView, width, width);
    LinearLayout.LayoutParams layoutParams =
        (LinearLayout.LayoutParams) viewHolder.imageView.getLayoutParams();
    int margin = CommonUtil.dip2px(mContext, 10 * ratio);
    layoutParams.setMargins(margin, 0, margin, 0);
    LogUtils.d(TAG, "notifyDataSetInvalidated " + 5 * ratio + "  " + layoutParams.leftMargin);
    viewHolder.imageView.setLayoutParams(layoutParams);

    // The first item is the publish entry, the rest are chats
    if (position == 0) {
      viewHolder.imageView.setBorderColor(mContext.getResources().getColor(R.color.transparent));
      viewHolder.imageView.setVisibility(View.GONE);
      viewHolder.submitImage.setVisibility(View.VISIBLE);
      viewHolder.nameIcon.setVisibility(View.VISIBLE);
      viewHolder.nameTv.setText("发布");
      viewHolder.redTv.setVisibility(View.GONE);
      int border = CommonUtil.dip2px(mContext, 1);
      // The publish GIF is sized 1dp larger than the avatar in each dimension, e.g. 45dp at ratio
      // 1.
      CommonUtil.setLinearLayoutParams(viewHolder.submitImage, width + border, width + border);
    } else {
      viewHolder.imageView.setBorderColor(mContext.getResources().getColor(R.color.chat_blue_color));
      viewHolder.imageView.setVisibility(View.VISIBLE);
      viewHolder.submitImage.setVisibility(View.GONE);
      viewHolder.nameIcon.setVisibility(View.GONE);

      viewHolder.nameTv.setText(arrays.get(position).getFakeName());
      // The avatar is requested only when the URL is non-empty and the image view has no
      // background. Otherwise the view is left as it was.
      if (!TextUtil.isEmpty(arrays.get(position).getAvatar())
          && viewHolder.imageView.getBackground() == null) {
        GlideUtils.showGlideUrlImage(mContext, arrays.get(position).getAvatar(),
            R.mipmap.ic_launcher_empty, viewHolder.imageView);
      }

      // Chats whose last message is more than 24 hours old (86,400,000 ms, which fits in an int)
      // are dimmed to 0.4. The alpha is also written back to the item so other code can read it.
      long time = System.currentTimeMillis() - arrays.get(position).getLastMessageAt();
      if (time > 1000 * 3600 * 24) {
        viewHolder.linearLayout.setAlpha(0.4f);
        arrays.get(position).setAlpha(0.4f);
      } else {
        viewHolder.linearLayout.setAlpha(1.0f);
        arrays.get(position).setAlpha(1.0f);
      }

      // The badge is hidden when the item count is 0 or the map holds 0 for this target. Otherwise
      // it prefers the item's positive count and falls back to the map value.
      Integer counts = SecondFragment.chatHashMap.get(arrays.get(position).getTarget());
      if (arrays.get(position).getCount() == 0 || (counts != null && counts == 0)) {
        viewHolder.redCount.setVisibility(View.INVISIBLE);
      } else {
        viewHolder.redCount.setVisibility(View.VISIBLE);
        if (arrays.get(position).getCount() > 0) {
          viewHolder.redTv.setText(arrays.get(position).getCount() + "");
        } else {
          viewHolder.redTv.setText(counts + "");
        }
      }
    }
    return view;
  }

  /**
   * Maps size onto ratio. 0 gives 1.5, above 100 gives 1, and values in between fall linearly from
   * 1.5 toward 1. For example, size 40 gives (60 / 100) * 0.5 + 1 = 1.3. Every branch rebinds all
   * rows.
   */
  public void refreshItem(float size) {
    if (size == 0) {
      ratio = 1.5f;
      notifyDataSetChanged();
    } else if (size > 100.0f) {
      ratio = 1;
      notifyDataSetChanged();
    } else {
      ratio = (100.0f - size) / 100.0f * 0.5f + 1f;
      notifyDataSetChanged();
    }

    LogUtils.d(TAG, "CHECK_SCROLL_UP: CHECK_SCROLL_UP == " + ratio + "  size =" + size);
  }

  private void updateItem(HorizontalListView horizontalListView, int index) {
    int visiablefirstPosition = horizontalListView.getFirstVisiblePosition();
    int visiablelastPosition = horizontalListView.getLastVisiblePosition();
    if (index >= visiablefirstPosition && index <= visiablelastPosition) {
      View view = horizontalListView.getChildAt(index - visiablefirstPosition);
      getView(index, view, horizontalListView);//下面的方法再调用一次getView
    }
  }

  private static class ViewHolder {
    LinearLayout linearLayout;
    RoundedImageView imageView;
    GifImageView submitImage;
    ImageView nameIcon;
    TextView nameTv;
    LinearLayout redCount;
    TextView redTv;
  }
}
