/*
 * Looks up the five invite-code text views by id and stores them in the activity's code1 to code5
 * fields, and unbind sets those fields back to null. When only the activity is passed, the search
 * starts at its decor view, so its content view must already be set. A view that is missing or is
 * not a TextView makes binding throw, with the field named in the message.
 */
package com.selmetix.friend.activity.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmetix.friend.R;

public class SettingInviteActivity_ViewBinding implements Unbinder {
  private SettingInviteActivity target;

  @UiThread
  public SettingInviteActivity_ViewBinding(SettingInviteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingInviteActivity_ViewBinding(SettingInviteActivity target, View source) {
    this.target = target;

    target.code1 = Utils.findRequiredViewAsType(source, R.id.invite_code1, "field 'code1'", TextView.class);
    target.code2 = Utils.findRequiredViewAsType(source, R.id.invite_code2, "field 'code2'", TextView.class);
    target.code3 = Utils.findRequiredViewAsType(source, R.id.invite_code3, "field 'code3'", TextView.class);
    target.code4 = Utils.findRequiredViewAsType(source, R.id.invite_code4, "field 'code4'", TextView.class);
    target.code5 = Utils.findRequiredViewAsType(source, R.id.invite_code5, "field 'code5'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingInviteActivity target = this.target;
    // The target is nulled just below, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.code1 = null;
    target.code2 = null;
    target.code3 = null;
    target.code4 = null;
    target.code5 = null;
  }
}
