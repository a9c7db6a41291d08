/*
 * Connects CompleteAllActivity to its layout. The constructor looks up eight text and image views
 * by id and stores them in the activity's fields. It also attaches a debouncing click listener to
 * eight row layouts, and each listener forwards its click to onViewClicked. It keeps its own
 * references to those rows so unbind can detach the listeners and clear both those references and
 * the activity's fields.
 */
package com.selmetix.friend.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmetix.friend.R;

public class CompleteAllActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private CompleteAllActivity target;

  /**
   * Kept only so unbind can remove their click listeners.
   */
  private View currentHomeLayoutView;
  private View homeLayoutView;
  private View heightLayoutView;
  private View weightLayoutView;
  private View schoolLayoutView;
  private View professionLayoutView;
  private View jobLayoutView;
  private View submitLayoutView;

  @UiThread
  public CompleteAllActivity_ViewBinding(CompleteAllActivity target) {
    // Given only the activity, views are searched from its window's decor view, which holds the
    // layout inflated by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompleteAllActivity_ViewBinding(final CompleteAllActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is missing or the view has a
    // different type, so a layout mismatch shows up at bind time.
    target.townTv = Utils.findRequiredViewAsType(source, R.id.home_tv, "field 'townTv'", TextView.class);
    target.heightTv = Utils.findRequiredViewAsType(source, R.id.height_tv, "field 'heightTv'", TextView.class);
    target.weightTv = Utils.findRequiredViewAsType(source, R.id.weight_tv, "field 'weightTv'", TextView.class);
    target.shcoolTv = Utils.findRequiredViewAsType(source, R.id.school_tv, "field 'shcoolTv'", TextView.class);
    target.profressionTv = Utils.findRequiredViewAsType(source, R.id.profression_tv, "field 'profressionTv'", TextView.class);
    target.jobTv = Utils.findRequiredViewAsType(source, R.id.job_tv, "field 'jobTv'", TextView.class);
    target.rightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'rightIv'", ImageView.class);
    target.currentHomeTv = Utils.findRequiredViewAsType(source, R.id.current_home_tv, "field 'currentHomeTv'", TextView.class);
    // The description string names onViewClicked in the error raised when this row's id is
    // missing.
    view = Utils.findRequiredView(source, R.id.current_home_layout, "method 'onViewClicked'");
    currentHomeLayoutView = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread has handled the
    // previous one, so a double tap opens a single dialog or screen. p0 is the clicked row, and
    // onViewClicked switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_layout, "method 'onViewClicked'");
    homeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.height_layout, "method 'onViewClicked'");
    heightLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.weight_layout, "method 'onViewClicked'");
    weightLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.school_layout, "method 'onViewClicked'");
    schoolLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.profession_layout, "method 'onViewClicked'");
    professionLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.job_layout, "method 'onViewClicked'");
    jobLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_layout, "method 'onViewClicked'");
    submitLayoutView = view;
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
    CompleteAllActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.townTv = null;
    target.heightTv = null;
    target.weightTv = null;
    target.shcoolTv = null;
    target.profressionTv = null;
    target.jobTv = null;
    target.rightIv = null;
    target.currentHomeTv = null;

    // Detaching the listeners stops the rows from reaching the activity through the click
    // handlers.
    currentHomeLayoutView.setOnClickListener(null);
    currentHomeLayoutView = null;
    homeLayoutView.setOnClickListener(null);
    homeLayoutView = null;
    heightLayoutView.setOnClickListener(null);
    heightLayoutView = null;
    weightLayoutView.setOnClickListener(null);
    weightLayoutView = null;
    schoolLayoutView.setOnClickListener(null);
    schoolLayoutView = null;
    professionLayoutView.setOnClickListener(null);
    professionLayoutView = null;
    jobLayoutView.setOnClickListener(null);
    jobLayoutView = null;
    submitLayoutView.setOnClickListener(null);
    submitLayoutView = null;
  }
}
