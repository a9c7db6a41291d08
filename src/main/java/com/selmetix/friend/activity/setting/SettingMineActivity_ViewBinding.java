/*
 * Connects SettingMineActivity's profile screen to its views through ButterKnife. The constructor
 * fills twelve display fields (one RoundedImageView and eleven TextViews) plus the rightBtn
 * Button. It then attaches click listeners to rightBtn and to eleven row layouts. rightBtn calls
 * the no-argument onViewClicked(), while every row calls onViewClicked(View) with itself, so the
 * activity answers through two overloads. unbind undoes all of this once, nulling both the
 * activity's fields and this class's own view references.
 */
package com.selmetix.friend.activity.setting;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.selmetix.friend.R;

public class SettingMineActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind, which nulls it to mark the bindings as released.
   */
  private SettingMineActivity target;

  /**
   * The same view as target.rightBtn, kept untyped here only so unbind can remove its listener.
   */
  private View rightBtnView;

  /**
   * Row containers like this one are bound only to a click listener; the activity gets no field
   * for them.
   */
  private View imageLayout;

  private View nicknameLayout;

  private View birthdayLayout;

  private View townLayout;

  private View heightLayout;

  private View weightLayout;

  private View schoolLayout;

  private View professionLayout;

  private View jobLayout;

  private View signLayout;

  private View currentHomeLayout;

  /**
   * Looks up views under the window's decor view, so setContentView must already have run.
   */
  @UiThread
  public SettingMineActivity_ViewBinding(SettingMineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingMineActivity_ViewBinding(final SettingMineActivity target, View source) {
    this.target = target;

    View view;
    // A missing ID, or a view of the wrong class, makes this throw IllegalStateException naming
    // imageView.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", RoundedImageView.class);
    // sexTv is bound for display only; no sex row receives a click listener below.
    target.sexTv = Utils.findRequiredViewAsType(source, R.id.sex_tv, "field 'sexTv'", TextView.class);
    target.nicknameTv = Utils.findRequiredViewAsType(source, R.id.nickname_tv, "field 'nicknameTv'", TextView.class);
    target.currentHomeTv = Utils.findRequiredViewAsType(source, R.id.current_home_tv, "field 'currentHomeTv'", TextView.class);
    target.birthdayTv = Utils.findRequiredViewAsType(source, R.id.birthday_tv, "field 'birthdayTv'", TextView.class);
    target.townTv = Utils.findRequiredViewAsType(source, R.id.town_tv, "field 'townTv'", TextView.class);
    target.heightTv = Utils.findRequiredViewAsType(source, R.id.height_tv, "field 'heightTv'", TextView.class);
    target.weightTv = Utils.findRequiredViewAsType(source, R.id.weight_tv, "field 'weightTv'", TextView.class);
    // The ID and the field keep the spelling shcool, while the matching row below uses
    // school_layout.
    target.shcoolTv = Utils.findRequiredViewAsType(source, R.id.shcool_tv, "field 'shcoolTv'", TextView.class);
    target.professionTv = Utils.findRequiredViewAsType(source, R.id.profession_tv, "field 'professionTv'", TextView.class);
    target.jobTv = Utils.findRequiredViewAsType(source, R.id.job_tv, "field 'jobTv'", TextView.class);
    target.signTv = Utils.findRequiredViewAsType(source, R.id.sign_tv, "field 'signTv'", TextView.class);
    // One lookup serves both needs: castView checks that the found view is a Button before storing
    // it as rightBtn, and the same view then gets the listener.
    view = Utils.findRequiredView(source, R.id.right_btn, "field 'rightBtn' and method 'onViewClicked'");
    target.rightBtn = Utils.castView(view, R.id.right_btn, "field 'rightBtn'", Button.class);
    rightBtnView = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives before clicks are
    // re-enabled on the main thread, so a quick double tap runs doClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the no-argument overload, unlike the rows, so this handler receives no view.
        target.onViewClicked();
      }
    });
    // From here each row repeats one pattern: find it, keep it in a field for unbind, and attach a
    // debouncing listener that passes the row p0 into onViewClicked(View).
    view = Utils.findRequiredView(source, R.id.image_layout, "method 'onViewClicked'");
    imageLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nickname_layout, "method 'onViewClicked'");
    nicknameLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.birthday_layout, "method 'onViewClicked'");
    birthdayLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.town_layout, "method 'onViewClicked'");
    townLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.height_layout, "method 'onViewClicked'");
    heightLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.weight_layout, "method 'onViewClicked'");
    weightLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.school_layout, "method 'onViewClicked'");
    schoolLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.profession_layout, "method 'onViewClicked'");
    professionLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.job_layout, "method 'onViewClicked'");
    jobLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Uses the same sign_layout ID that the main settings binding uses; each binding searches only
    // its own activity's window.
    view = Utils.findRequiredView(source, R.id.sign_layout, "method 'onViewClicked'");
    signLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.current_home_layout, "method 'onViewClicked'");
    currentHomeLayout = view;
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
    SettingMineActivity target = this.target;
    // A second unbind throws here, before the code reaches fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the views be collected even if the activity object
    // outlives its window.
    target.imageView = null;
    target.sexTv = null;
    target.nicknameTv = null;
    target.currentHomeTv = null;
    target.birthdayTv = null;
    target.townTv = null;
    target.heightTv = null;
    target.weightTv = null;
    target.shcoolTv = null;
    target.professionTv = null;
    target.jobTv = null;
    target.signTv = null;
    target.rightBtn = null;

    // Each listener captures target, so removing it breaks the reference from view to activity
    // before the local field is dropped.
    rightBtnView.setOnClickListener(null);
    rightBtnView = null;
    imageLayout.setOnClickListener(null);
    imageLayout = null;
    nicknameLayout.setOnClickListener(null);
    nicknameLayout = null;
    birthdayLayout.setOnClickListener(null);
    birthdayLayout = null;
    townLayout.setOnClickListener(null);
    townLayout = null;
    heightLayout.setOnClickListener(null);
    heightLayout = null;
    weightLayout.setOnClickListener(null);
    weightLayout = null;
    schoolLayout.setOnClickListener(null);
    schoolLayout = null;
    professionLayout.setOnClickListener(null);
    professionLayout = null;
    jobLayout.setOnClickListener(null);
    jobLayout = null;
    signLayout.setOnClickListener(null);
    signLayout = null;
    currentHomeLayout.setOnClickListener(null);
    currentHomeLayout = null;
  }
}
