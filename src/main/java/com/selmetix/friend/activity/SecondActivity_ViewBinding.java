/*
 * Wires SecondActivity's list and refresh views and routes clicks on two buttons to its single
 * onViewClicked, which tells them apart by view id. The binding keeps each button so that unbind
 * can detach its listener, drop the reference and clear the activity's view fields. unbind may run
 * only once; a second call throws.
 */
package com.selmetix.friend.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmetix.friend.R;
import com.selmetix.friend.widget.HeaderRecyclerView;
import com.selmetix.friend.widget.listview.PtrClassicFrameLayout;

public class SecondActivity_ViewBinding implements Unbinder {
  private SecondActivity target;

  /**
   * The buttons are kept only so unbind can reach them again.
   */
  private View rightBtnView;
  private View submitBtnView;

  @UiThread
  public SecondActivity_ViewBinding(SecondActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SecondActivity_ViewBinding(final SecondActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_list_view, "field 'recyclerView'", HeaderRecyclerView.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.fragment_list_frame, "field 'frameLayout'", PtrClassicFrameLayout.class);
    view = Utils.findRequiredView(source, R.id.right_btn, "method 'onViewClicked'");
    rightBtnView = view;
    // The debouncing listener filters rapid repeated clicks, so a quick double tap on submit
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_btn, "method 'onViewClicked'");
    submitBtnView = view;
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
    SecondActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.frameLayout = null;

    // Removing the listeners stops the anonymous listeners, which hold the activity, from keeping
    // it reachable through the button views.
    rightBtnView.setOnClickListener(null);
    rightBtnView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
  }
}
