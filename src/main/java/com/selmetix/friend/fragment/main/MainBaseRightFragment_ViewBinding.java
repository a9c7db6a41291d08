/*
 * Connects the bound fields of MainBaseRightFragment to views inside the inflated layout, and
 * disconnects them again. The constructor looks up each id in source and assigns the matching
 * field on the target. unbind sets the same fields to null and drops its reference to the target,
 * so a second unbind throws IllegalStateException.
 */
package com.selmetix.friend.fragment.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.belrovio.widget.edittext.CleanableEditText;

import com.makeramen.roundedimageview.RoundedImageView;
import com.selmetix.friend.R;
import com.selmetix.friend.videoview.MyVideoPlayer;

public class MainBaseRightFragment_ViewBinding implements Unbinder {
  private MainBaseRightFragment target;

  @UiThread
  public MainBaseRightFragment_ViewBinding(MainBaseRightFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from source or the view has another
    // type, so every listed id must exist in the bound layout.
    target.niceVideoPlayer = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'niceVideoPlayer'", MyVideoPlayer.class);
    target.imageViewBig = Utils.findRequiredViewAsType(source, R.id.image_view_big, "field 'imageViewBig'", ImageView.class);
    // blankView is bound as a plain View, so no type check applies.
    target.blankView = Utils.findRequiredView(source, R.id.blank_view, "field 'blankView'");
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", CleanableEditText.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", RoundedImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", ListView.class);
    target.personInfoLayout = Utils.findRequiredViewAsType(source, R.id.person_info, "field 'personInfoLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainBaseRightFragment target = this.target;
    // target doubles as the binding state: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.niceVideoPlayer = null;
    target.imageViewBig = null;
    target.blankView = null;
    target.editText = null;
    target.imageView = null;
    target.titleTv = null;
    target.contentTv = null;
    target.recyclerView = null;
    target.personInfoLayout = null;
  }
}
