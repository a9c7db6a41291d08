/*
 * Butter Knife binding for SelectChatLocationActivity: the constructor finds listView and rightBtn
 * in the given view tree, failing if either is missing or has the wrong type, and routes debounced
 * button clicks to onViewClicked. unbind clears both fields and the click listener, and a second
 * call throws.
 */
package com.selmetix.friend.activity.map;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmetix.friend.R;

public class SelectChatLocationActivity_ViewBinding implements Unbinder {
  private SelectChatLocationActivity target;

  /**
   * The view bound to right_btn, kept so unbind can remove its click listener.
   */
  private View view7f0a033d;

  @UiThread
  public SelectChatLocationActivity_ViewBinding(SelectChatLocationActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectChatLocationActivity_ViewBinding(final SelectChatLocationActivity target,
      View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.right_btn, "field 'rightBtn' and method 'onViewClicked'");
    target.rightBtn = Utils.castView(view, R.id.right_btn, "field 'rightBtn'", Button.class);
    view7f0a033d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectChatLocationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.rightBtn = null;

    view7f0a033d.setOnClickListener(null);
    view7f0a033d = null;
  }
}
