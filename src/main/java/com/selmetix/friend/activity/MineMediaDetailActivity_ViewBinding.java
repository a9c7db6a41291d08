/*
 * ButterKnife binding that finds the four views of MineMediaDetailActivity by id and assigns them
 * to its fields, failing when a view is missing or has another type; unbind clears those fields
 * and works only once.
 */
package com.selmetix.friend.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmetix.friend.R;
import com.selmetix.friend.videoview.MyVideoPlayer;

public class MineMediaDetailActivity_ViewBinding implements Unbinder {
  private MineMediaDetailActivity target;

  @UiThread
  public MineMediaDetailActivity_ViewBinding(MineMediaDetailActivity target) {
    // This constructor searches from the window's decor view, so it finds any view in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineMediaDetailActivity_ViewBinding(MineMediaDetailActivity target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ImageView.class);
    target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoPlayer'", MyVideoPlayer.class);
    target.rightBtn = Utils.findRequiredViewAsType(source, R.id.right_btn, "field 'rightBtn'", ImageView.class);
    target.seeTv = Utils.findRequiredViewAsType(source, R.id.see_tv, "field 'seeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineMediaDetailActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.mVideoPlayer = null;
    target.rightBtn = null;
    target.seeTv = null;
  }
}
