/*
 * Connects LoginActivity's annotated fields, such as the phone input and error text, to views
 * found by id under a root view. It also sends clicks on the get-code button to onViewClicked.
 * unbind clears the fields and the listener, and may run only once.
 */
package com.selmetix.friend.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.belrovio.widget.CallbackEditText;

import com.selmetix.friend.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Stored only so unbind can remove the listener from this view.
   */
  private View view7f0a018c;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the search root, which needs the content view to be set
    // already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.agreementText = Utils.findRequiredViewAsType(source, R.id.agreement_tv, "field 'agreementText'", TextView.class);
    target.userPrivacyTv = Utils.findRequiredViewAsType(source, R.id.userPrivacy_tv, "field 'userPrivacyTv'", TextView.class);
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", LinearLayout.class);
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", LinearLayout.class);
    target.mobileEt = Utils.findRequiredViewAsType(source, R.id.login_mobile_et, "field 'mobileEt'", CallbackEditText.class);
    // Looked up as a plain view first so the same object can get the listener, then cast to
    // ImageView for the field.
    view = Utils.findRequiredView(source, R.id.get_code_layout, "field 'getCodeLayout' and method 'onViewClicked'");
    target.getCodeLayout = Utils.castView(view, R.id.get_code_layout, "field 'getCodeLayout'", ImageView.class);
    view7f0a018c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Like the other required lookups, this throws if the layout lacks the id or the view is not a
    // TextView.
    target.phoneError = Utils.findRequiredViewAsType(source, R.id.phone_error, "field 'phoneError'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Once target is null the bindings are gone, so any further call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.agreementText = null;
    target.userPrivacyTv = null;
    target.layoutBottom = null;
    target.layoutContent = null;
    target.mobileEt = null;
    target.getCodeLayout = null;
    target.phoneError = null;

    // Detaching the listener keeps the view from holding the activity through the click callback.
    view7f0a018c.setOnClickListener(null);
    view7f0a018c = null;
  }
}
