/*
 * Binds a SecurityActivity to seven views by id. The back button and the cancel row are both
 * fields and click targets, and each forwards debounced clicks to onViewClicked, which branches on
 * the view id. unbind nulls every field, removes both listeners and throws if the binding was
 * already cleared.
 */
package com.selmetix.friend.activity.setting;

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

public class SecurityActivity_ViewBinding implements Unbinder {
  private SecurityActivity target;

  private View view9b8;

  private View viewf2;

  @UiThread
  public SecurityActivity_ViewBinding(SecurityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SecurityActivity_ViewBinding(final SecurityActivity target, View source) {
    this.target = target;

    View view;
    // back_btn is found once, cast to Button for the field, and kept in view9b8 so unbind can
    // detach its listener.
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.back_btn, "field 'backBtn'", Button.class);
    view9b8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These five views are fields only and get no listener, so unbind just nulls them.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.rightBtn = Utils.findRequiredViewAsType(source, R.id.right_btn, "field 'rightBtn'", Button.class);
    target.statusBar = Utils.findRequiredViewAsType(source, R.id.status_bar, "field 'statusBar'", LinearLayout.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    target.phoneLayout = Utils.findRequiredViewAsType(source, R.id.phone_layout, "field 'phoneLayout'", LinearLayout.class);
    // cancel_layout is cast to LinearLayout for canceLayout and kept in viewf2 so unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.cancel_layout, "field 'canceLayout' and method 'onViewClicked'");
    target.canceLayout = Utils.castView(view, R.id.cancel_layout, "field 'canceLayout'", LinearLayout.class);
    viewf2 = view;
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
    SecurityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call fail at the check above instead of touching
    // the views again.
    this.target = null;

    target.backBtn = null;
    target.titleTv = null;
    target.rightBtn = null;
    target.statusBar = null;
    target.phoneTv = null;
    target.phoneLayout = null;
    target.canceLayout = null;

    view9b8.setOnClickListener(null);
    view9b8 = null;
    viewf2.setOnClickListener(null);
    viewf2 = null;
  }
}
