/*
 * Looks up the school search screen's button, search field and list by id and assigns them to the
 * activity's fields. unbind sets those fields to null again, and a second unbind throws.
 */
package com.selmetix.friend.activity.setting;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.belrovio.widget.edittext.CleanableEditText;

import com.selmetix.friend.R;

public class SettingSchoolActivity_ViewBinding implements Unbinder {
  private SettingSchoolActivity target;

  @UiThread
  public SettingSchoolActivity_ViewBinding(SettingSchoolActivity target) {
    // Uses the activity window's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingSchoolActivity_ViewBinding(SettingSchoolActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // type. The quoted text names the field in that error.
    target.rightBtn = Utils.findRequiredViewAsType(source, R.id.right_btn, "field 'rightBtn'", Button.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.search_word, "field 'editText'", CleanableEditText.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingSchoolActivity target = this.target;
    // Because target is nulled first, any later unbind call fails here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rightBtn = null;
    target.editText = null;
    target.listView = null;
  }
}
