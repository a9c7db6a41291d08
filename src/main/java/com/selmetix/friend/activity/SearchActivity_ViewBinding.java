/*
 * Looks up the search screen's views under a root view and stores them in the SearchActivity's
 * fields, then clears those fields again on unbind. The one-argument constructor searches the
 * activity's window decor view, while the two-argument one accepts any root view. Each lookup must
 * find a view with that id and of the stated type; otherwise the ButterKnife helper throws, and
 * binding stops at that field.
 */
package com.selmetix.friend.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.belrovio.widget.edittext.CleanableEditText;

import com.selmetix.friend.R;
import com.selmetix.friend.widget.HeaderRecyclerView;
import com.selmetix.friend.widget.PtrClassicRefreshLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.fragment_conversation_srl_pullrefresh, "field 'frameLayout'", PtrClassicRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_conversation_srl_view, "field 'recyclerView'", HeaderRecyclerView.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_Et, "field 'searchEt'", CleanableEditText.class);
    target.historyListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'historyListView'", ListView.class);
    target.historyLayout = Utils.findRequiredViewAsType(source, R.id.listView_layout, "field 'historyLayout'", LinearLayout.class);
    // historyView is kept as a plain View, so no type check or cast is applied to it.
    target.historyView = Utils.findRequiredView(source, R.id.history_view, "field 'historyView'");
    target.submitBtn = Utils.findRequiredViewAsType(source, R.id.submit_btn, "field 'submitBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // The first unbind nulls the stored target, so a second call fails here instead of quietly
    // clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is detached before its fields are cleared, so even this call counts as the one
    // allowed unbind.
    this.target = null;

    target.frameLayout = null;
    target.recyclerView = null;
    target.searchEt = null;
    target.historyListView = null;
    target.historyLayout = null;
    target.historyView = null;
    target.submitBtn = null;
  }
}
