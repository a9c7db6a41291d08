/*
 * Finds the two BindView views of FourthFragment in the given root and assigns them to its fields;
 * unbind clears those fields and may run only once per binding.
 */
package com.selmetix.friend.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmetix.friend.R;
import com.selmetix.friend.widget.HeaderRecyclerView;
import com.selmetix.friend.widget.PtrClassicRefreshLayout;

public class FourthFragment_ViewBinding implements Unbinder {
  private FourthFragment target;

  @UiThread
  public FourthFragment_ViewBinding(FourthFragment target, View source) {
    this.target = target;

    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.fragment_list_frame, "field 'frameLayout'", PtrClassicRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_conversation_srl_view, "field 'recyclerView'", HeaderRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FourthFragment target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayout = null;
    target.recyclerView = null;
  }
}
