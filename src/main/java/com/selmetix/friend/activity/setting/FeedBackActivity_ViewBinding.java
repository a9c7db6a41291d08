/*
 * Wires a FeedBackActivity to its layout. The constructor looks up six views by id and stores them
 * in the activity's fields. It also hooks the submit button to the activity's onViewClicked
 * through a debouncing listener. unbind reverses this by nulling the fields and detaching the
 * listener, and it may run only once per binding.
 */
package com.selmetix.friend.activity.setting;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.belrovio.widget.edittext.CleanableEditText;

import com.selmetix.friend.R;
import com.selmetix.friend.widget.NoScrollGridView;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  private View view9b4;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    // Searching from the window's decor view lets any view in the activity's window be found, so
    // the content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    target.textNumber = Utils.findRequiredViewAsType(source, R.id.text_number, "field 'textNumber'", TextView.class);
    target.emailEt = Utils.findRequiredViewAsType(source, R.id.email_et, "field 'emailEt'", EditText.class);
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.content_et, "field 'contentEt'", CleanableEditText.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'gridView'", NoScrollGridView.class);
    target.rightBtn = Utils.findRequiredViewAsType(source, R.id.right_btn, "field 'rightBtn'", Button.class);
    target.imageSize = Utils.findRequiredViewAsType(source, R.id.image_size, "field 'imageSize'", TextView.class);
    // The activity has no field for the submit button. view9b4 is its only reference, kept so
    // unbind can later remove the listener.
    view = Utils.findRequiredView(source, R.id.submit_btn, "method 'onViewClicked'");
    view9b4 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // calls onViewClicked once.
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
    FeedBackActivity target = this.target;
    // A second unbind call stops here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textNumber = null;
    target.emailEt = null;
    target.contentEt = null;
    target.gridView = null;
    target.rightBtn = null;
    target.imageSize = null;

    view9b4.setOnClickListener(null);
    view9b4 = null;
  }
}
