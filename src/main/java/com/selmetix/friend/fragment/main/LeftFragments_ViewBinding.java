/*
 * Connects LeftFragments' four annotated fields to their layout views. The constructor finds each
 * view by id in source and casts it, and ButterKnife throws if a view is missing or has the wrong
 * type. unbind sets those fields back to null and forgets the target, so a second unbind throws
 * IllegalStateException.
 */
package com.selmetix.friend.fragment.main;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmetix.friend.R;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

public class LeftFragments_ViewBinding implements Unbinder {
  private LeftFragments target;

  @UiThread
  public LeftFragments_ViewBinding(LeftFragments target, View source) {
    this.target = target;

    target.mVerticalViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mVerticalViewPager'", VerticalViewPager.class);
    target.submitBtn = Utils.findRequiredViewAsType(source, R.id.submit_btn, "field 'submitBtn'", Button.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", LinearLayout.class);
    target.emptyTv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'emptyTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeftFragments target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so unbind can clear the bindings only
    // once.
    this.target = null;

    target.mVerticalViewPager = null;
    target.submitBtn = null;
    target.emptyLayout = null;
    target.emptyTv = null;
  }
}
