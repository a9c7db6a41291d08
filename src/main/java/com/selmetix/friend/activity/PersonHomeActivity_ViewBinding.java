/*
 * ButterKnife binding for PersonHomeActivity. It finds current_layout, current_tv and
 * current_button as typed fields and sends clicks on current_layout and add_layout to
 * onViewClicked through debouncing listeners. It keeps those two clickable views so that unbind
 * can detach their listeners. unbind works only once.
 */
package com.selmetix.friend.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmetix.friend.R;

public class PersonHomeActivity_ViewBinding implements Unbinder {
  private PersonHomeActivity target;

  /**
   * These two fields hold the views that have click listeners, so unbind can remove them.
   */
  private View view7f0a011b;

  private View view7f0a0053;

  @UiThread
  public PersonHomeActivity_ViewBinding(PersonHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonHomeActivity_ViewBinding(final PersonHomeActivity target, View source) {
    this.target = target;

    View view;
    // current_layout is both a field and a click target, so it is looked up once and then cast to
    // LinearLayout.
    view = Utils.findRequiredView(source, R.id.current_layout, "field 'currentLayout' and method 'onViewClicked'");
    target.currentLayout = Utils.castView(view, R.id.current_layout, "field 'currentLayout'", LinearLayout.class);
    view7f0a011b = view;
    // ButterKnife's DebouncingOnClickListener drops extra clicks that arrive while one is still
    // being handled, so rapid taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.currentTv = Utils.findRequiredViewAsType(source, R.id.current_tv, "field 'currentTv'", TextView.class);
    target.currentBtn = Utils.findRequiredViewAsType(source, R.id.current_button, "field 'currentBtn'", Button.class);
    // add_layout is bound only for its click and gets no field in the activity.
    view = Utils.findRequiredView(source, R.id.add_layout, "method 'onViewClicked'");
    view7f0a0053 = view;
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
    PersonHomeActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.currentLayout = null;
    target.currentTv = null;
    target.currentBtn = null;

    // The listeners are removed so the views no longer hold references back to the activity.
    view7f0a011b.setOnClickListener(null);
    view7f0a011b = null;
    view7f0a0053.setOnClickListener(null);
    view7f0a0053 = null;
  }
}
