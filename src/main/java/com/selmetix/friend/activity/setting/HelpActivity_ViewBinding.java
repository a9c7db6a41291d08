/*
 * Binds a HelpActivity to its views. Five view fields are filled by id. The no_use row and the
 * good_use view both forward debounced clicks to the activity's onViewClicked, which tells them
 * apart by id. unbind clears the fields and detaches both listeners, throwing if the binding was
 * already cleared.
 */
package com.selmetix.friend.activity.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmetix.friend.R;

public class HelpActivity_ViewBinding implements Unbinder {
  private HelpActivity target;

  private View view9b0;

  private View view9b1;

  @UiThread
  public HelpActivity_ViewBinding(HelpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpActivity_ViewBinding(final HelpActivity target, View source) {
    this.target = target;

    View view;
    // no_use is both a field and a click target. It is found once, cast to LinearLayout, and kept
    // in view9b0 so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.no_use, "field 'noUse' and method 'onViewClicked'");
    target.noUse = Utils.castView(view, R.id.no_use, "field 'noUse'", LinearLayout.class);
    view9b0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.goodIv = Utils.findRequiredViewAsType(source, R.id.good_iv, "field 'goodIv'", ImageView.class);
    target.goodTv = Utils.findRequiredViewAsType(source, R.id.good_tv, "field 'goodTv'", TextView.class);
    target.questionTv = Utils.findRequiredViewAsType(source, R.id.question_tv, "field 'questionTv'", TextView.class);
    target.answerTv = Utils.findRequiredViewAsType(source, R.id.answer_tv, "field 'answerTv'", TextView.class);
    // good_use has no field in the activity. view9b1 is its only reference here, used to remove
    // the listener in unbind.
    view = Utils.findRequiredView(source, R.id.good_use, "method 'onViewClicked'");
    view9b1 = view;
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
    HelpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields are cleared makes any later unbind call fail at the check
    // above.
    this.target = null;

    target.noUse = null;
    target.goodIv = null;
    target.goodTv = null;
    target.questionTv = null;
    target.answerTv = null;

    view9b0.setOnClickListener(null);
    view9b0 = null;
    view9b1.setOnClickListener(null);
    view9b1 = null;
  }
}
