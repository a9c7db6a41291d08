/*
 * Binds a HelpListActivity to its right button and expandable list by id. It forwards debounced
 * submit_btn clicks to the activity's no-argument onViewClicked. unbind nulls both fields, removes
 * the submit listener and throws IllegalStateException on a second call.
 */
package com.selmetix.friend.activity.setting;

import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmetix.friend.R;

public class HelpListActivity_ViewBinding implements Unbinder {
  private HelpListActivity target;

  private View view9b4;

  @UiThread
  public HelpListActivity_ViewBinding(HelpListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpListActivity_ViewBinding(final HelpListActivity target, View source) {
    this.target = target;

    View view;
    target.rightBtn = Utils.findRequiredViewAsType(source, R.id.right_btn, "field 'rightBtn'", Button.class);
    target.expendableListview = Utils.findRequiredViewAsType(source, R.id.expendableListview, "field 'expendableListview'", ExpandableListView.class);
    // The submit button has no field in the activity. It is reachable only through view9b4, which
    // unbind uses to detach the listener.
    view = Utils.findRequiredView(source, R.id.submit_btn, "method 'onViewClicked'");
    view9b4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the no-argument onViewClicked, since the activity's handler declares no View
        // parameter.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rightBtn = null;
    target.expendableListview = null;

    view9b4.setOnClickListener(null);
    view9b4 = null;
  }
}
