/*
 * Binds TakeTopicActivity's six views from a layout root by id and clears them again on unbind().
 * No listeners are attached here; the activity wires its own, and unbind() may run only once.
 */
package com.selmetix.friend.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.belrovio.widget.CallbackEditText;
import cn.belrovio.widget.PropsGridView;

import com.selmetix.friend.R;

public class TakeTopicActivity_ViewBinding implements Unbinder {
  private TakeTopicActivity target;

  @UiThread
  public TakeTopicActivity_ViewBinding(TakeTopicActivity target) {
    // Searches from the decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TakeTopicActivity_ViewBinding(TakeTopicActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type.
    target.rightBtn = Utils.findRequiredViewAsType(source, R.id.right_btn, "field 'rightBtn'", Button.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", CallbackEditText.class);
    target.propsGridView = Utils.findRequiredViewAsType(source, R.id.props_grid_view, "field 'propsGridView'", PropsGridView.class);
    target.aboutLyout = Utils.findRequiredViewAsType(source, R.id.about_Layout, "field 'aboutLyout'", LinearLayout.class);
    target.resultTv = Utils.findRequiredViewAsType(source, R.id.result_tv, "field 'resultTv'", TextView.class);
    target.resultLayout = Utils.findRequiredViewAsType(source, R.id.result_layout, "field 'resultLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TakeTopicActivity target = this.target;
    // A cleared target marks an earlier unbind, so a second call throws instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rightBtn = null;
    target.editText = null;
    target.propsGridView = null;
    target.aboutLyout = null;
    target.resultTv = null;
    target.resultLayout = null;
  }
}
