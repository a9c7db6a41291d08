/*
 * Looks up each view that SettingHonorActivity marks with @BindView and stores it in the matching
 * field, and unbind clears those fields again. The one-argument constructor uses the window's
 * decor view as the search root, so setContentView must already have run. findRequiredViewAsType
 * throws if an id is missing or the view has another type, and its message names the field.
 */
package com.selmetix.friend.activity.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmetix.friend.R;

public class SettingHonorActivity_ViewBinding implements Unbinder {
  private SettingHonorActivity target;

  @UiThread
  public SettingHonorActivity_ViewBinding(SettingHonorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingHonorActivity_ViewBinding(SettingHonorActivity target, View source) {
    this.target = target;

    target.firstLayout = Utils.findRequiredViewAsType(source, R.id.first_layout, "field 'firstLayout'", LinearLayout.class);
    target.headLayout = Utils.findRequiredViewAsType(source, R.id.head_layout, "field 'headLayout'", LinearLayout.class);
    target.headTv = Utils.findRequiredViewAsType(source, R.id.head_tv, "field 'headTv'", TextView.class);
    // The first_iv id is stored in the TextView field firstTv, so the layout's view with that id
    // must be a TextView or binding throws.
    target.firstTv = Utils.findRequiredViewAsType(source, R.id.first_iv, "field 'firstTv'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingHonorActivity target = this.target;
    // Because target is nulled just below, a second unbind call throws here instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.firstLayout = null;
    target.headLayout = null;
    target.headTv = null;
    target.firstTv = null;
    target.listView = null;
  }
}
