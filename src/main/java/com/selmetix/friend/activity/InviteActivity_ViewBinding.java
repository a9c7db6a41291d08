/*
 * Connects InviteActivity's annotated fields to views found by id and routes clicks on
 * get_code_layout to onViewClicked through a debouncing listener. The constructor fills the fields
 * and sets the listener, and unbind undoes both; unbind may run only once.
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

public class InviteActivity_ViewBinding implements Unbinder {
  private InviteActivity target;

  /**
   * Keeps the clickable view so unbind can still remove its listener after the target's field is
   * cleared.
   */
  private View view7f0a018c;

  @UiThread
  public InviteActivity_ViewBinding(InviteActivity target) {
    // Without an explicit source view, lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteActivity_ViewBinding(final InviteActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails when the id is missing or the view has the wrong type, so the
    // layout must contain all six views.
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", LinearLayout.class);
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", LinearLayout.class);
    target.verificationCodeView = Utils.findRequiredViewAsType(source, R.id.verifyCode, "field 'verificationCodeView'", CallbackEditText.class);
    target.phoneMsgTv = Utils.findRequiredViewAsType(source, R.id.phoneMsg_tv, "field 'phoneMsgTv'", TextView.class);
    target.codeError = Utils.findRequiredViewAsType(source, R.id.code_error, "field 'codeError'", TextView.class);
    view = Utils.findRequiredView(source, R.id.get_code_layout, "field 'getCodeLayout' and method 'onViewClicked'");
    target.getCodeLayout = Utils.castView(view, R.id.get_code_layout, "field 'getCodeLayout'", ImageView.class);
    view7f0a018c = view;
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
    InviteActivity target = this.target;
    // A second call throws, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutBottom = null;
    target.layoutContent = null;
    target.verificationCodeView = null;
    target.phoneMsgTv = null;
    target.codeError = null;
    target.getCodeLayout = null;

    view7f0a018c.setOnClickListener(null);
    view7f0a018c = null;
  }
}
