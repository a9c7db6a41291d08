/*
 * Binds CompleteActivity's views by id, routes clicks on four of them to onViewClicked, and
 * reverses all of it in unbind. The constructor finds each view under the given root through
 * Utils.findRequiredView or findRequiredViewAsType. Clickable views are kept in fields so that
 * unbind can detach their listeners. unbind may run only once.
 */
package com.selmetix.friend.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.selmetix.friend.R;

public class CompleteActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; nulling it in unbind is how a second unbind is detected.
   */
  private CompleteActivity target;

  /**
   * Clickable views are kept only so unbind can remove their listeners.
   */
  private View backBtnView;

  private View rightIvView;

  private View selectImageView;

  private View rightLayoutView;

  @UiThread
  public CompleteActivity_ViewBinding(CompleteActivity target) {
    // Uses the window's decor view as the root, so binding must follow setContentView, as onCreate
    // does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompleteActivity_ViewBinding(final CompleteActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.back_btn, "field 'backBtn'", Button.class);
    backBtnView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap produces one
    // onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.rightBtn = Utils.findRequiredViewAsType(source, R.id.right_btn, "field 'rightBtn'", Button.class);
    target.statusBar = Utils.findRequiredViewAsType(source, R.id.status_bar, "field 'statusBar'", LinearLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", RoundedImageView.class);
    view = Utils.findRequiredView(source, R.id.right_iv, "field 'rightIv' and method 'onViewClicked'");
    target.rightIv = Utils.castView(view, R.id.right_iv, "field 'rightIv'", ImageView.class);
    rightIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.editText = Utils.findRequiredViewAsType(source, R.id.nickname_tv, "field 'editText'", EditText.class);
    // select_image and right_layout have no activity field; only their clicks are wired.
    view = Utils.findRequiredView(source, R.id.select_image, "method 'onViewClicked'");
    selectImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_layout, "method 'onViewClicked'");
    rightLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CompleteActivity target = this.target;
    // Throws on a second call, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.titleTv = null;
    target.rightBtn = null;
    target.statusBar = null;
    target.imageView = null;
    target.rightIv = null;
    target.editText = null;

    // Detaching the listeners releases the anonymous listeners that hold the activity.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    rightIvView.setOnClickListener(null);
    rightIvView = null;
    selectImageView.setOnClickListener(null);
    selectImageView = null;
    rightLayoutView.setOnClickListener(null);
    rightLayoutView = null;
  }
}
