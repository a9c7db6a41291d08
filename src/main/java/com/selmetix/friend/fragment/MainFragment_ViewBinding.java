/*
 * Connects MainFragment's view fields to the views with matching ids in the given root view and
 * routes clicks on four views to its onViewClicked, then undoes all of it in unbind. The
 * constructor must run before any bound field is read, and unbind may run only once per instance.
 */
package com.selmetix.friend.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.belrovio.widget.CustomViewPager;

import com.selmetix.friend.R;

public class MainFragment_ViewBinding implements Unbinder {
  /**
   * Kept until unbind, which uses its null state to detect a second call.
   */
  private MainFragment target;

  /**
   * These four references exist only so unbind can detach the click listeners set here.
   */
  private View searchIvView;
  private View pictureIvView;
  private View leftLayoutView;
  private View rightLayoutView;

  @UiThread
  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming the field or method when the id is
    // absent from the layout, so a missing view fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.search_iv, "field 'searchIv' and method 'onViewClicked'");
    target.searchIv = Utils.castView(view, R.id.search_iv, "field 'searchIv'", ImageView.class);
    searchIvView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.picture_iv, "field 'pictureIv' and method 'onViewClicked'");
    target.pictureIv = Utils.castView(view, R.id.picture_iv, "field 'pictureIv'", ImageView.class);
    pictureIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.customPager, "field 'viewPager'", CustomViewPager.class);
    target.leftTv = Utils.findRequiredViewAsType(source, R.id.left_tv, "field 'leftTv'", TextView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    // leftView and rightView are plain View fields, so no type cast is applied.
    target.leftView = Utils.findRequiredView(source, R.id.left_view, "field 'leftView'");
    target.rightView = Utils.findRequiredView(source, R.id.right_view, "field 'rightView'");
    target.rightCount = Utils.findRequiredViewAsType(source, R.id.right_count, "field 'rightCount'", TextView.class);
    target.leftCount = Utils.findRequiredViewAsType(source, R.id.left_count, "field 'leftCount'", TextView.class);
    // The two tab layouts have no field; they are looked up only to attach the shared click
    // handler.
    view = Utils.findRequiredView(source, R.id.left_layout, "method 'onViewClicked'");
    leftLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_layout, "method 'onViewClicked'");
    rightLayoutView = view;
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
    MainFragment target = this.target;
    // A second unbind finds target null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment outlive its views without keeping them reachable.
    target.searchIv = null;
    target.pictureIv = null;
    target.viewPager = null;
    target.leftTv = null;
    target.rightTv = null;
    target.leftView = null;
    target.rightView = null;
    target.rightCount = null;
    target.leftCount = null;

    searchIvView.setOnClickListener(null);
    searchIvView = null;
    pictureIvView.setOnClickListener(null);
    pictureIvView = null;
    leftLayoutView.setOnClickListener(null);
    leftLayoutView = null;
    rightLayoutView.setOnClickListener(null);
    rightLayoutView = null;
  }
}
