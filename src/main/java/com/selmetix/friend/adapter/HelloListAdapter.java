/*
 * Shows one greeting per row: the sender's avatar, nickname, age and star sign, the greeting text
 * and an optional media thumbnail. getView binds each HasMediaBean entry to a recycled row through
 * the holder. It routes reply and profile taps to the HelloListener given to setListener, if one
 * is set. After binding it posts a task that sizes the thumbnail to the greeting text once the row
 * is laid out.
 */
package com.selmetix.friend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belrovio.okhttp.CommonUtil;
import cn.belrovio.okhttp.glide.GlideUtils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.selmetix.friend.R;
import com.selmetix.friend.listener.HelloListener;
import com.selmetix.friend.socket.model.LeftMsgEntity;
import com.selmetix.friend.utils.AgeUtil;

import java.util.List;

public class HelloListAdapter extends BaseAdapter {

  private List<LeftMsgEntity.HasMediaBean> arrays = null;
  private int screenWidth;
  private static final String TAG = "HelloListAdapter";
  private Context mContext;
  /**
   * Star sign names indexed by the target's astro value. The first and last entries are the same
   * sign, so the 13 entries accept indexes 0 through 12.
   */
  private String[] stars =
      { "摩羯", "水瓶", "双鱼", "白羊", "金牛", "双子", "巨蟹", "狮子", "处女", "天秤", "天蝎", "射手", "摩羯" };
  public HelloListAdapter(Context mContext, List<LeftMsgEntity.HasMediaBean> arrays) {
    this.mContext = mContext;
    this.arrays = arrays;
    this.screenWidth = CommonUtil.getScreenWidth(mContext);
  }

  /**
   * Optional: taps are ignored while it is null. It is read at tap time, so a listener set after
   * binding still receives them.
   */
  private HelloListener listener;

  public HelloListener getListener() {
    return listener;
  }

  public void setListener(HelloListener listener) {
    this.listener = listener;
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
      view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_hello_list, null);
      viewHolder.roundImage = (RoundedImageView) view.findViewById(R.id.round_image);
      viewHolder.titleTv = (TextView) view.findViewById(R.id.title_tv);
      viewHolder.contentTv = (TextView) view.findViewById(R.id.content_tv);
      viewHolder.greetTv = (TextView) view.findViewById(R.id.greet_tv);
      viewHolder.replayTv = (TextView) view.findViewById(R.id.replay_tv);
      viewHolder.imageView = (ImageView) view.findViewById(R.id.image_view);
      viewHolder.personInfo = (RelativeLayout) view.findViewById(R.id.person_info);
      view.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) view.getTag();
    }

    LeftMsgEntity.HasMediaBean.TargetBean targetBean = arrays.get(position).getTarget();
    // Gender 1 uses the male placeholder and 2 the female one, while any other value falls back to
    // the male placeholder.
    if(targetBean.getGender() ==1){
      GlideUtils.showGlideUrlImage(mContext, targetBean.getAvatar(), R.mipmap.man_default,
          viewHolder.roundImage);
    }else if(targetBean.getGender() ==2){
      GlideUtils.showGlideUrlImage(mContext, targetBean.getAvatar(), R.mipmap.woman_default,
          viewHolder.roundImage);
    }else{
      GlideUtils.showGlideUrlImage(mContext, targetBean.getAvatar(), R.mipmap.man_default,
          viewHolder.roundImage);
    }

    // The thumbnail loads only when both the media item and its media exist. Without them the
    // image view is cleared on this bind.
    if(arrays.get(position).getMediaItem() != null && arrays.get(position).getMediaItem().getMedia() !=null){
      GlideUtils.showGlideUrlImageCorner(mContext, arrays.get(position).getMediaItem().getMedia().getThumbnail(), R.mipmap.ic_launcher,
          viewHolder.imageView);
    }else{
      // Clearing matters because a recycled row would otherwise keep the thumbnail of the entry it
      // showed before.
      viewHolder.imageView.setImageDrawable(null);
    }

    viewHolder.titleTv.setText(targetBean.getNickname());
    String star ="";
    // Without extra data the sign stays empty; otherwise astro must be in 0..12 to index stars.
    if(targetBean.getExtra() != null){
      star = stars[targetBean.getExtra().getAstro()];
    }
     String age = AgeUtil.getAge(targetBean.getBirthday())+"";
    // For age 25 and no extra data this reads "25 ， ", since the separator and trailing space
    // remain even when the sign is empty.
    viewHolder.contentTv.setText(age+ " ， " + star + " ");

    String info = arrays.get(position).getGreet();
    viewHolder.greetTv.setText(info);
    // Both click handlers capture the bind-time position and look the entry up only when tapped,
    // so the list must still hold that position then.
    viewHolder.replayTv.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        if(listener != null){
          listener.replayHello(arrays.get(position),position);
        }
      }
    });
    viewHolder.personInfo.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        if(listener != null){
          listener.showPeople(arrays.get(position));
        }
      }
    });

    // Size the image to the greeting text once it is laid out
    final ViewHolder holder = viewHolder;
    // The final copy exists because viewHolder is reassigned and so cannot be captured by the
    // anonymous Runnable. Posting defers the read until after layout, when the greeting text's
    // width and height are measured rather than still zero.
    view.post(new Runnable() {
      @Override public void run() {
        int  width =  holder.greetTv.getWidth();
         int  height =  holder.greetTv.getHeight();
        CommonUtil.setFrameLayoutParams(holder.imageView,width,height);
      }
    });
    return view;
  }

  private static class ViewHolder {
    RoundedImageView roundImage;
    TextView titleTv;
    TextView contentTv;
    TextView greetTv;
    TextView replayTv;
    ImageView imageView;
    RelativeLayout personInfo;
  }
}
