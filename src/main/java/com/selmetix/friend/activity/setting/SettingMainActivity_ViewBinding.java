/*
 * Connects SettingMainActivity to its layout through ButterKnife. The constructor looks up two
 * TextViews into the activity's fields and gives each of six row layouts a click listener that
 * forwards to target.onViewClicked(View). The private View fields keep those rows so unbind can
 * detach their listeners. Build it only after the activity's content view is set, and call unbind
 * at most once.
 */
package com.selmetix.friend.activity.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmetix.friend.R;

public class SettingMainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here is how a second unbind call is detected.
   */
  private SettingMainActivity target;

  private View safeLayout;

  private View messageLayout;

  private View cleanLayout;

  private View helpLayout;

  private View aboutLayout;

  private View signLayout;

  /**
   * Searches the window's decor view, which holds the whole activity hierarchy. If called before
   * setContentView, it finds none of the required IDs and throws.
   */
  @UiThread
  public SettingMainActivity_ViewBinding(SettingMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingMainActivity_ViewBinding(final SettingMainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the quoted field, if the ID is
    // absent or the view is not a TextView.
    target.messageTv = Utils.findRequiredViewAsType(source, R.id.message_tv, "field 'messageTv'", TextView.class);
    target.cleanTv = Utils.findRequiredViewAsType(source, R.id.clean_tv, "field 'cleanTv'", TextView.class);
    // Each row is bound the same way: find it, keep it in a field for unbind, then attach a
    // debouncing listener. The listener passes the clicked view p0 on, so all six rows share one
    // handler in the activity.
    view = Utils.findRequiredView(source, R.id.safe_layout, "method 'onViewClicked'");
    safeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.message_layout, "method 'onViewClicked'");
    messageLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clean_layout, "method 'onViewClicked'");
    cleanLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.help_layout, "method 'onViewClicked'");
    helpLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_layout, "method 'onViewClicked'");
    aboutLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_layout, "method 'onViewClicked'");
    signLayout = view;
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
    SettingMainActivity target = this.target;
    // Guards against a second call, since the fields below are already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageTv = null;
    target.cleanTv = null;

    // Clearing each listener drops its anonymous class, which holds the activity as target.
    safeLayout.setOnClickListener(null);
    safeLayout = null;
    messageLayout.setOnClickListener(null);
    messageLayout = null;
    cleanLayout.setOnClickListener(null);
    cleanLayout = null;
    helpLayout.setOnClickListener(null);
    helpLayout = null;
    aboutLayout.setOnClickListener(null);
    aboutLayout = null;
    signLayout.setOnClickListener(null);
    signLayout = null;
  }
}
