/*
 * Connects the fragment's @BindView fields to the views of its inflated layout, which
 * ButterKnife.bind calls with the root view. The constructor looks up each id in the source view
 * and assigns the result to the matching field. unbind clears every field and the target, and a
 * second call fails.
 */
package com.selmetix.friend.fragment.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

/**
 * Holds the fragment until unbind so that unbind knows whose fields to clear.
 */
public class MainBaseLeftFragment_ViewBinding implements Unbinder {
  private MainBaseLeftFragment target;

  @UiThread
  public MainBaseLeftFragment_ViewBinding(MainBaseLeftFragment target, View source) {
    this.target = target;

    // Each required lookup fails at bind time if the id is missing or the view has another type;
    // the quoted field name identifies the binding in that error.
    target.niceVideoPlayer = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'niceVideoPlayer'", MyVideoPlayer.class);
    target.imageViewBig = Utils.findRequiredViewAsType(source, R.id.image_view_big, "field 'imageViewBig'", ImageView.class);
    // Bound as a plain View, so no type cast is checked.
    target.blankView = Utils.findRequiredView(source, R.id.blank_view, "field 'blankView'");
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", CleanableEditText.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", RoundedImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", ListView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.media_layout, "field 'frameLayout'", FrameLayout.class);
    target.noMediaLayout = Utils.findRequiredViewAsType(source, R.id.no_media_layout, "field 'noMediaLayout'", FrameLayout.class);
    target.editLayout = Utils.findRequiredViewAsType(source, R.id.edit_layout, "field 'editLayout'", LinearLayout.class);
    target.noRoundImage = Utils.findRequiredViewAsType(source, R.id.no_image_view, "field 'noRoundImage'", RoundedImageView.class);
    target.noTitleTv = Utils.findRequiredViewAsType(source, R.id.no_title_tv, "field 'noTitleTv'", TextView.class);
    target.noContentTv = Utils.findRequiredViewAsType(source, R.id.no_content_tv, "field 'noContentTv'", TextView.class);
    target.personInfoLayout = Utils.findRequiredViewAsType(source, R.id.person_info, "field 'personInfoLayout'", RelativeLayout.class);
    target.noPersonInfoLayout = Utils.findRequiredViewAsType(source, R.id.no_person_info, "field 'noPersonInfoLayout'", RelativeLayout.class);
    target.noEditText = Utils.findRequiredViewAsType(source, R.id.no_editText, "field 'noEditText'", CleanableEditText.class);
    target.noBlankView = Utils.findRequiredView(source, R.id.no_blank_view, "field 'noBlankView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MainBaseLeftFragment target = this.target;
    // The target is cleared before the fields, so any later unbind call throws here.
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
    target.listView = null;
    target.frameLayout = null;
    target.noMediaLayout = null;
    target.editLayout = null;
    target.noRoundImage = null;
    target.noTitleTv = null;
    target.noContentTv = null;
    target.personInfoLayout = null;
    target.noPersonInfoLayout = null;
    target.noEditText = null;
    target.noBlankView = null;
  }
}
