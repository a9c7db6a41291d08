/*
 * Assigns the four bound view fields of RightFragments from the inflated layout by id, and clears
 * them again in unbind. ButterKnife.bind in RightFragments.initView creates it.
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

public class RightFragments_ViewBinding implements Unbinder {
  private RightFragments target;

  @UiThread
  public RightFragments_ViewBinding(RightFragments target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or has another view type. The quoted field
    // name appears in that error.
    target.mVerticalViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mVerticalViewPager'", VerticalViewPager.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", LinearLayout.class);
    target.submitBtn = Utils.findRequiredViewAsType(source, R.id.submit_btn, "field 'submitBtn'", Button.class);
    target.emptyTv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'emptyTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RightFragments target = this.target;
    // The target reference is cleared first, so a second unbind throws instead of silently nulling
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVerticalViewPager = null;
    target.emptyLayout = null;
    target.submitBtn = null;
    target.emptyTv = null;
  }
}
