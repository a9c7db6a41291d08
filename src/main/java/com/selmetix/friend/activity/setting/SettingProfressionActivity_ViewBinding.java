/*
 * Binds SettingProfressionActivity's listView3 and searchEt from the window and clears them in
 * unbind. No click listeners are attached here; the activity sets its own item click listener on
 * the list.
 */
package com.selmetix.friend.activity.setting;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.belrovio.widget.edittext.CleanableEditText;

import com.selmetix.friend.R;

public class SettingProfressionActivity_ViewBinding implements Unbinder {
  private SettingProfressionActivity target;

  @UiThread
  public SettingProfressionActivity_ViewBinding(SettingProfressionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingProfressionActivity_ViewBinding(SettingProfressionActivity target, View source) {
    this.target = target;

    target.listView3 = Utils.findRequiredViewAsType(source, R.id.listView3, "field 'listView3'", ListView.class);
    // Throws IllegalStateException if search_Et is missing or is not a CleanableEditText.
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_Et, "field 'searchEt'", CleanableEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingProfressionActivity target = this.target;
    // A second unbind throws here, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView3 = null;
    target.searchEt = null;
  }
}
