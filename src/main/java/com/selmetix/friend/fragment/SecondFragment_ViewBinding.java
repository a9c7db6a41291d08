/*
 * Connects SecondFragment's eight view fields to views with matching ids in the given root and
 * routes clicks on the nickname text and the chat layout to its onViewClicked. unbind clears those
 * fields and both listeners and throws if called twice.
 */
package com.selmetix.friend.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.belrovio.widget.HorizontalListView;

import com.selmetix.friend.R;
import com.selmetix.friend.widget.HeaderRecyclerView;
import com.selmetix.friend.widget.listview.PtrClassicFrameLayout;

public class SecondFragment_ViewBinding implements Unbinder {
  private SecondFragment target;

  /**
   * Only the two clickable views are remembered, so unbind can remove their listeners.
   */
  private View nicknameTvView;
  private View showChatLayoutView;

  @UiThread
  public SecondFragment_ViewBinding(final SecondFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the field if the id is missing, and the
    // typed form also checks that the view has the expected class.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_list_view, "field 'recyclerView'", HeaderRecyclerView.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.fragment_list_frame, "field 'frameLayout'", PtrClassicFrameLayout.class);
    target.horizontalListView = Utils.findRequiredViewAsType(source, R.id.horizontal_listview, "field 'horizontalListView'", HorizontalListView.class);
    target.scrollImage = Utils.findRequiredViewAsType(source, R.id.scroll_image, "field 'scrollImage'", ImageView.class);
    target.chatIcon = Utils.findRequiredViewAsType(source, R.id.chat_icon, "field 'chatIcon'", ImageView.class);
    // nickname_tv is both a field and a click target, so it is found once, cast, and then given
    // the listener.
    view = Utils.findRequiredView(source, R.id.nickname_tv, "field 'nicknameTv' and method 'onViewClicked'");
    target.nicknameTv = Utils.castView(view, R.id.nickname_tv, "field 'nicknameTv'", TextView.class);
    nicknameTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.header_layout, "field 'headerLayout'", LinearLayout.class);
    target.showTv = Utils.findRequiredViewAsType(source, R.id.show_tv, "field 'showTv'", TextView.class);
    // show_chat_layout has no field; it is found only to receive the click handler.
    view = Utils.findRequiredView(source, R.id.show_chat_layout, "method 'onViewClicked'");
    showChatLayoutView = view;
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
    SecondFragment target = this.target;
    // Fails fast on a repeated unbind because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.frameLayout = null;
    target.horizontalListView = null;
    target.scrollImage = null;
    target.chatIcon = null;
    target.nicknameTv = null;
    target.headerLayout = null;
    target.showTv = null;

    // Listeners are removed so these views no longer call into the fragment after unbinding.
    nicknameTvView.setOnClickListener(null);
    nicknameTvView = null;
    showChatLayoutView.setOnClickListener(null);
    showChatLayoutView = null;
  }
}
