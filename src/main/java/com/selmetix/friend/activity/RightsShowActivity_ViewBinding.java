/*
 * Binds RightsShowActivity's required listView, looked up in the given root view or by default in
 * the window's decor view. unbind nulls that field and the stored target, so a second unbind
 * throws IllegalStateException.
 */
package com.selmetix.friend.activity;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmetix.friend.R;

public class RightsShowActivity_ViewBinding implements Unbinder {
  private RightsShowActivity target;

  @UiThread
  public RightsShowActivity_ViewBinding(RightsShowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RightsShowActivity_ViewBinding(RightsShowActivity target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RightsShowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
