/*
 * Binds the signature screen's counter, text field and confirm button to the activity's fields by
 * id. It also routes clicks on the button to onViewClicked through a debouncing listener. The
 * button view is kept separately so unbind can detach that listener after clearing the activity's
 * fields; calling unbind twice throws.
 */
package com.selmetix.friend.activity.setting;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmetix.friend.R;

public class SettingSignActivity_ViewBinding implements Unbinder {
  private SettingSignActivity target;

  /**
   * Held apart from target.rightBtn so the click listener can still be removed after the target's
   * fields are set to null.
   */
  private View rightBtnView;

  @UiThread
  public SettingSignActivity_ViewBinding(SettingSignActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingSignActivity_ViewBinding(final SettingSignActivity target, View source) {
    this.target = target;

    View view;
    target.countTv = Utils.findRequiredViewAsType(source, R.id.count_tv, "field 'countTv'", TextView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    // One lookup serves both the field and the click handler. The message names both for the
    // missing-view error.
    view = Utils.findRequiredView(source, R.id.right_btn, "field 'rightBtn' and method 'onViewClicked'");
    target.rightBtn = Utils.castView(view, R.id.right_btn, "field 'rightBtn'", Button.class);
    rightBtnView = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingSignActivity target = this.target;
    // target is cleared first, so a repeated unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countTv = null;
    target.editText = null;
    target.rightBtn = null;

    // Removing the listener stops the button from keeping a reference to the activity through the
    // anonymous class.
    rightBtnView.setOnClickListener(null);
    rightBtnView = null;
  }
}
