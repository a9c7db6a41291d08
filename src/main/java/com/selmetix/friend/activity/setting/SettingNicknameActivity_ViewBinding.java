/*
 * Binds SettingNicknameActivity's editText, errorTv and rightBtn, and routes rightBtn clicks to
 * the activity's no-argument onViewClicked(); unbind clears them once.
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

public class SettingNicknameActivity_ViewBinding implements Unbinder {
  private SettingNicknameActivity target;

  private View rightBtnView;

  @UiThread
  public SettingNicknameActivity_ViewBinding(SettingNicknameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingNicknameActivity_ViewBinding(final SettingNicknameActivity target, View source) {
    this.target = target;

    View view;
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    target.errorTv = Utils.findRequiredViewAsType(source, R.id.error_tv, "field 'errorTv'", TextView.class);
    // The found view is checked as a Button for the field and also used as the click source, so
    // one lookup serves both.
    view = Utils.findRequiredView(source, R.id.right_btn, "field 'rightBtn' and method 'onViewClicked'");
    target.rightBtn = Utils.castView(view, R.id.right_btn, "field 'rightBtn'", Button.class);
    rightBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener is debounced, so a fast double tap delivers one click and therefore one
        // nickname check.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingNicknameActivity target = this.target;
    // A repeated unbind throws here rather than reaching the already-cleared rightBtnView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.errorTv = null;
    target.rightBtn = null;

    rightBtnView.setOnClickListener(null);
    rightBtnView = null;
  }
}
