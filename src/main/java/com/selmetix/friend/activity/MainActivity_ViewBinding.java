/*
 * Connects MainActivity's fields and its tab click handling to the views in the inflated layout,
 * and disconnects them again. The constructor finds each required view by id under the source
 * root, casts it to the field's type and assigns it to the activity. Each of the four tab views
 * also gets a listener that forwards to MainActivity.onClick. unbind nulls those fields and
 * removes the listeners, and it can run only once per binding.
 */
package com.selmetix.friend.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.belrovio.widget.CustomViewPager;

import com.makeramen.roundedimageview.RoundedImageView;
import com.selmetix.friend.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * References to the four clickable views, kept so unbind can remove their listeners.
   */
  private View radioMainView;
  private View radioSecondView;
  private View radioThirdView;
  private View radioForthView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the root, so any id in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an exception when the id is missing or the view has another type. The quoted text
    // names the field in that error.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewpager'", CustomViewPager.class);
    target.mainTv = Utils.findRequiredViewAsType(source, R.id.radio_main_tv, "field 'mainTv'", TextView.class);
    target.secondTv = Utils.findRequiredViewAsType(source, R.id.radio_second_tv, "field 'secondTv'", TextView.class);
    target.thirdTv = Utils.findRequiredViewAsType(source, R.id.radio_third_tv, "field 'thirdTv'", TextView.class);
    target.forthTv = Utils.findRequiredViewAsType(source, R.id.radio_forth_tv, "field 'forthTv'", TextView.class);
    // The view is looked up first and cast afterwards, because it is needed both as a field and as
    // the holder of the click listener.
    view = Utils.findRequiredView(source, R.id.radio_main, "field 'radioMain' and method 'onClick'");
    target.radioMain = Utils.castView(view, R.id.radio_main, "field 'radioMain'", ImageView.class);
    radioMainView = view;
    // The debouncing listener drops further clicks until it re-enables itself, so a fast double
    // tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_second, "field 'radioSecond' and method 'onClick'");
    target.radioSecond = Utils.castView(view, R.id.radio_second, "field 'radioSecond'", ImageView.class);
    radioSecondView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_third, "field 'radioThird' and method 'onClick'");
    target.radioThird = Utils.castView(view, R.id.radio_third, "field 'radioThird'", ImageView.class);
    radioThirdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The radio_forth id fills the roundedImageView field, which is the avatar tab.
    view = Utils.findRequiredView(source, R.id.radio_forth, "field 'roundedImageView' and method 'onClick'");
    target.roundedImageView = Utils.castView(view, R.id.radio_forth, "field 'roundedImageView'", RoundedImageView.class);
    radioForthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.secondPoint = Utils.findRequiredViewAsType(source, R.id.second_point, "field 'secondPoint'", ImageView.class);
    target.thirdPoint = Utils.findRequiredViewAsType(source, R.id.third_point, "field 'thirdPoint'", ImageView.class);
    target.radioLayout = Utils.findRequiredViewAsType(source, R.id.radio_layout, "field 'radioLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second call throws, because the target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any repeat call fail at the check above.
    this.target = null;

    target.viewpager = null;
    target.mainTv = null;
    target.secondTv = null;
    target.thirdTv = null;
    target.forthTv = null;
    target.radioMain = null;
    target.radioSecond = null;
    target.radioThird = null;
    target.roundedImageView = null;
    target.secondPoint = null;
    target.thirdPoint = null;
    target.radioLayout = null;

    // Removing the listeners stops the views from holding a reference to the activity after
    // unbinding.
    radioMainView.setOnClickListener(null);
    radioMainView = null;
    radioSecondView.setOnClickListener(null);
    radioSecondView = null;
    radioThirdView.setOnClickListener(null);
    radioThirdView = null;
    radioForthView.setOnClickListener(null);
    radioForthView = null;
  }
}
