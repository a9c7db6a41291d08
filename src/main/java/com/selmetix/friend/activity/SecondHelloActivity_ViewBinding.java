/*
 * Connects each field of SecondHelloActivity marked with @BindView to its view in the layout, and
 * clears them again. The two-argument constructor looks up every id in turn under the given root
 * and fails if a view is missing or of the wrong type. unbind nulls every bound field and may run
 * only once.
 */
package com.selmetix.friend.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.belrovio.widget.edittext.CleanableEditText;

import com.makeramen.roundedimageview.RoundedImageView;
import com.selmetix.friend.R;
import com.selmetix.friend.videoview.MyVideoPlayer;

public class SecondHelloActivity_ViewBinding implements Unbinder {
  private SecondHelloActivity target;

  @UiThread
  public SecondHelloActivity_ViewBinding(SecondHelloActivity target) {
    // Searches the whole window's view tree, so setContentView must have run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SecondHelloActivity_ViewBinding(SecondHelloActivity target, View source) {
    this.target = target;

    target.niceVideoPlayer = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'niceVideoPlayer'", MyVideoPlayer.class);
    target.imageViewBig = Utils.findRequiredViewAsType(source, R.id.image_view_big, "field 'imageViewBig'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", ListView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", RoundedImageView.class);
    target.nickNameTv = Utils.findRequiredViewAsType(source, R.id.nickname_tv, "field 'nickNameTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    // These two are plain View fields, so no type is checked.
    target.blankView = Utils.findRequiredView(source, R.id.blank_view, "field 'blankView'");
    target.blankListView = Utils.findRequiredView(source, R.id.list_blank_view, "field 'blankListView'");
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", CleanableEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SecondHelloActivity target = this.target;
    // A second unbind call throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.niceVideoPlayer = null;
    target.imageViewBig = null;
    target.recyclerView = null;
    target.imageView = null;
    target.nickNameTv = null;
    target.contentTv = null;
    target.blankView = null;
    target.blankListView = null;
    target.editText = null;
  }
}
