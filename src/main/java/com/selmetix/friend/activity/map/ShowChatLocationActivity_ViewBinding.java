/*
 * Connects the activity's listView and rightBtn fields to views in its layout and routes
 * confirm-button clicks to onViewClicked through a debouncing listener. unbind clears those fields
 * and the click listener; calling it a second time throws.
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

public class ShowChatLocationActivity_ViewBinding implements Unbinder {
  private ShowChatLocationActivity target;

  /**
   * Kept so that unbind can remove the click listener from the confirm button.
   */
  private View view7f0a033d;

  @UiThread
  public ShowChatLocationActivity_ViewBinding(ShowChatLocationActivity target) {
    // Uses the window's decor view as the root for the lookups, so the layout must already be set,
    // or a required view is missing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowChatLocationActivity_ViewBinding(final ShowChatLocationActivity target,
      View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.right_btn, "field 'rightBtn' and method 'onViewClicked'");
    target.rightBtn = Utils.castView(view, R.id.right_btn, "field 'rightBtn'", Button.class);
    view7f0a033d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowChatLocationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.rightBtn = null;

    view7f0a033d.setOnClickListener(null);
    view7f0a033d = null;
  }
}
