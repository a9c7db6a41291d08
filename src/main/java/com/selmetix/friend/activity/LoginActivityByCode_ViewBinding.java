/*
 * Connects LoginActivityByCode's annotated fields to views found by id under a root view, and
 * routes clicks on the login button to onViewClicked. unbind reverses this once: it clears every
 * field and the listener so the views can be released.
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

import cn.belrovio.widget.customview.VerificationCodeView;

import com.selmetix.friend.R;

public class LoginActivityByCode_ViewBinding implements Unbinder {
  private LoginActivityByCode target;

  /**
   * Kept only so unbind can remove the click listener it set.
   */
  private View view7f0a018c;

  @UiThread
  public LoginActivityByCode_ViewBinding(LoginActivityByCode target) {
    // With no root given, the window's decor view is searched, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivityByCode_ViewBinding(final LoginActivityByCode target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or has a different view type, so the layout must
    // have all of these views.
    target.agreementText = Utils.findRequiredViewAsType(source, R.id.agreement_tv, "field 'agreementText'", TextView.class);
    target.userPrivacyTv = Utils.findRequiredViewAsType(source, R.id.userPrivacy_tv, "field 'userPrivacyTv'", TextView.class);
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", LinearLayout.class);
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", LinearLayout.class);
    target.verificationCodeView = Utils.findRequiredViewAsType(source, R.id.verifyCode, "field 'verificationCodeView'", VerificationCodeView.class);
    target.phoneMsgTv = Utils.findRequiredViewAsType(source, R.id.phoneMsg_tv, "field 'phoneMsgTv'", TextView.class);
    target.codeError = Utils.findRequiredViewAsType(source, R.id.code_error, "field 'codeError'", TextView.class);
    view = Utils.findRequiredView(source, R.id.get_code_layout, "field 'getCodeLayout' and method 'onViewClicked'");
    target.getCodeLayout = Utils.castView(view, R.id.get_code_layout, "field 'getCodeLayout'", ImageView.class);
    view7f0a018c = view;
    // The debouncing listener drops a repeated click that arrives before the previous one has been
    // handled, so a double tap calls onViewClicked once.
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
    LoginActivityByCode target = this.target;
    // A second call fails fast instead of silently clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.agreementText = null;
    target.userPrivacyTv = null;
    target.layoutBottom = null;
    target.layoutContent = null;
    target.verificationCodeView = null;
    target.phoneMsgTv = null;
    target.codeError = null;
    target.getCodeLayout = null;

    // Removing the listener drops the view's reference to the anonymous listener and so to the
    // activity.
    view7f0a018c.setOnClickListener(null);
    view7f0a018c = null;
  }
}
