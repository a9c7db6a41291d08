/*
 * Binds TakePhotoActivity's camera, title and control views from a layout root, and routes every
 * clickable one to the activity's single onViewClicked(View) handler. The constructor looks up
 * each view by id and casts it where the activity keeps a field. It also attaches a debouncing
 * click listener to each clickable view, and unbind() later reverses both steps. The private view
 * fields exist so that unbind() can detach those listeners after the activity's own fields are
 * nulled. The constructor must run after the activity's layout is set, and unbind() may run only
 * once.
 */
package com.selmetix.friend.activity;

import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cjt2325.cameralibrary.JCameraView;
import com.selmetix.friend.R;

public class TakePhotoActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind(). A null here marks the bindings as already cleared, which is what makes a
   * second unbind() throw.
   */
  private TakePhotoActivity target;

  /**
   * Each of these view fields holds one clicked view only so that unbind() can remove its
   * listener. The activity cannot reach them.
   */
  private View view7f070127;

  private View view7f07012a;

  private View view7f07012b;

  private View view7f070110;

  private View view7f0700bb;

  private View view7f07016d;

  private View view7f0701d4;

  private View view7f070101;

  private View view7f07021f;

  private View view7f070224;

  private View view7f07022b;

  @UiThread
  public TakePhotoActivity_ViewBinding(TakePhotoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TakePhotoActivity_ViewBinding(final TakePhotoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field if the id is missing or the view
    // has another type. A layout change therefore shows up at bind time rather than as a later
    // null.
    target.jCameraView = Utils.findRequiredViewAsType(source, R.id.jcameraview, "field 'jCameraView'", JCameraView.class);
    // The description names both the field and the method, so a missing view reports every binding
    // that depends on it.
    view = Utils.findRequiredView(source, R.id.left_tv, "field 'leftTv' and method 'onViewClicked'");
    target.leftTv = Utils.castView(view, R.id.left_tv, "field 'leftTv'", TextView.class);
    view7f070127 = view;
    // Debouncing drops repeat clicks that arrive in quick succession, so a double tap reaches
    // onViewClicked once. The tapped view is passed through, so the one handler receives the view
    // that was clicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.middle_tv, "field 'middleTv' and method 'onViewClicked'");
    target.middleTv = Utils.castView(view, R.id.middle_tv, "field 'middleTv'", TextView.class);
    view7f07012a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'rightTv' and method 'onViewClicked'");
    target.rightTv = Utils.castView(view, R.id.right_tv, "field 'rightTv'", TextView.class);
    view7f07012b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.take_picture, "field 'takePicture' and method 'onViewClicked'");
    target.takePicture = Utils.castView(view, R.id.take_picture, "field 'takePicture'", ImageView.class);
    view7f070110 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // selectLayout and mChronometer are bound for display only and get no click listener.
    target.selectLayout = Utils.findRequiredViewAsType(source, R.id.select_layout, "field 'selectLayout'", LinearLayout.class);
    target.mChronometer = Utils.findRequiredViewAsType(source, R.id.chronometer, "field 'mChronometer'", Chronometer.class);
    view = Utils.findRequiredView(source, R.id.video_layout, "field 'videoLayout' and method 'onViewClicked'");
    target.videoLayout = Utils.castView(view, R.id.video_layout, "field 'videoLayout'", LinearLayout.class);
    view7f0700bb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleIv = Utils.findRequiredViewAsType(source, R.id.title_iv, "field 'titleIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.rightIconIv = Utils.findRequiredViewAsType(source, R.id.right_icon_iv, "field 'rightIconIv'", ImageView.class);
    target.rightIconTv = Utils.findRequiredViewAsType(source, R.id.right_icon_tv, "field 'rightIconTv'", TextView.class);
    // From here on, the views are click targets only. The activity keeps no field for them, so
    // they reach it only as the view passed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.rotate_layout, "method 'onViewClicked'");
    view7f07016d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.flash_layout, "method 'onViewClicked'");
    view7f0701d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pick_layout, "method 'onViewClicked'");
    view7f070101 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onViewClicked'");
    view7f07021f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_iv, "method 'onViewClicked'");
    view7f070224 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sure_iv, "method 'onViewClicked'");
    view7f07022b = view;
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
    TakePhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to views that belong to the old layout.
    target.jCameraView = null;
    target.leftTv = null;
    target.middleTv = null;
    target.rightTv = null;
    target.takePicture = null;
    target.selectLayout = null;
    target.mChronometer = null;
    target.videoLayout = null;
    target.titleIv = null;
    target.titleTv = null;
    target.rightIconIv = null;
    target.rightIconTv = null;

    // Removing each listener breaks the view-to-activity reference held by the anonymous listener,
    // which captures target.
    view7f070127.setOnClickListener(null);
    view7f070127 = null;
    view7f07012a.setOnClickListener(null);
    view7f07012a = null;
    view7f07012b.setOnClickListener(null);
    view7f07012b = null;
    view7f070110.setOnClickListener(null);
    view7f070110 = null;
    view7f0700bb.setOnClickListener(null);
    view7f0700bb = null;
    view7f07016d.setOnClickListener(null);
    view7f07016d = null;
    view7f0701d4.setOnClickListener(null);
    view7f0701d4 = null;
    view7f070101.setOnClickListener(null);
    view7f070101 = null;
    view7f07021f.setOnClickListener(null);
    view7f07021f = null;
    view7f070224.setOnClickListener(null);
    view7f070224 = null;
    view7f07022b.setOnClickListener(null);
    view7f07022b = null;
  }
}
