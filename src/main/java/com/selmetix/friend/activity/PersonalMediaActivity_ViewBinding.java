/*
 * Finds PersonalMediaActivity's grid and refresh container by id in a source view and requires
 * each to exist with the declared type. unbind sets both fields back to null.
 */
package com.selmetix.friend.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmetix.friend.R;
import com.selmetix.friend.widget.HeaderRecyclerView;
import com.selmetix.friend.widget.listview.PtrClassicFrameLayout;

public class PersonalMediaActivity_ViewBinding implements Unbinder {
  private PersonalMediaActivity target;

  @UiThread
  public PersonalMediaActivity_ViewBinding(PersonalMediaActivity target) {
    // With no explicit source view, the window's decor view is searched, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalMediaActivity_ViewBinding(PersonalMediaActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_list_view, "field 'recyclerView'", HeaderRecyclerView.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.fragment_list_frame, "field 'frameLayout'", PtrClassicFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalMediaActivity target = this.target;
    // unbind works once. A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.frameLayout = null;
  }
}
