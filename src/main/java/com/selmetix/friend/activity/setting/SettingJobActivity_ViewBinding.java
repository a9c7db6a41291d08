/*
 * Looks up the two job list views by id, starting at the decor view when only the activity is
 * passed, and nulls both fields on unbind. A missing or wrongly typed view makes binding throw
 * with the field named, and a second unbind throws.
 */
package com.selmetix.friend.activity.setting;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmetix.friend.R;

public class SettingJobActivity_ViewBinding implements Unbinder {
  private SettingJobActivity target;

  @UiThread
  public SettingJobActivity_ViewBinding(SettingJobActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingJobActivity_ViewBinding(SettingJobActivity target, View source) {
    this.target = target;

    // The listView1 field is bound from id listView, and listView2 from id listView2.
    target.listView1 = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView1'", ListView.class);
    target.listView2 = Utils.findRequiredViewAsType(source, R.id.listView2, "field 'listView2'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingJobActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView1 = null;
    target.listView2 = null;
  }
}
