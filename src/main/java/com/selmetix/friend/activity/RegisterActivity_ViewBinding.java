/*
 * Binds RegisterActivity's views into its fields and routes clicks on four of them to the
 * activity's single onViewClicked method, then undoes both in unbind. The constructor looks up
 * each view under a root view (by default the window's decor view), casts it to the field's type,
 * and keeps the clickable ones in fields so unbind can detach their listeners. unbind works once
 * per binding; a second call throws because target is already null.
 */
package com.selmetix.friend.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmetix.friend.R;

public class RegisterActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind, so it doubles as the marker that bindings are
     * still live.
     */
    private RegisterActivity target;

    /**
     * Kept only so unbind can remove the click listener attached to this view.
     */
    private View view7f0a018c;
    private View view7f0a026a;
    private View view7f0a0488;
    private View view7f0a0122;

    @UiThread
    public RegisterActivity_ViewBinding(RegisterActivity target) {
        // Binds against the whole window, so it must run after the activity's content view is set;
        // otherwise the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterActivity_ViewBinding(final RegisterActivity target, View view) {
        this.target = target;

        // findRequiredView throws, naming the field and method, if the id is absent, so a layout
        // mismatch fails here instead of leaving a null field.
        View view1 = Utils.findRequiredView(view, R.id.get_code_layout, "field 'getCodeLayout' and method 'onViewClicked'");
        target.getCodeLayout = Utils.castView(view1, R.id.get_code_layout, "field 'getCodeLayout'", ImageView.class);
        view7f0a018c = view1;
        // The debouncing listener drops rapid repeat clicks; all four listeners call the same
        // onViewClicked, which must tell views apart by the View passed in.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        View view2 = Utils.findRequiredView(view, R.id.man_iv, "field 'manIv' and method 'onViewClicked'");
        target.manIv = Utils.castView(view2, R.id.man_iv, "field 'manIv'", ImageView.class);
        view7f0a026a = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // These two text views only get fields, with no click handling, so unbind merely nulls
        // them.
        target.womanTv = Utils.findRequiredViewAsType(view, R.id.woman_tv, "field 'womanTv'", TextView.class);
        target.manTv = Utils.findRequiredViewAsType(view, R.id.man_tv, "field 'manTv'", TextView.class);

        View view3 = Utils.findRequiredView(view, R.id.woman_iv, "field 'womanIv' and method 'onViewClicked'");
        target.womanIv = Utils.castView(view3, R.id.woman_iv, "field 'womanIv'", ImageView.class);
        view7f0a0488 = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        View view4 = Utils.findRequiredView(view, R.id.date_layout, "field 'dateLayout' and method 'onViewClicked'");
        target.dateLayout = Utils.castView(view4, R.id.date_layout, "field 'dateLayout'", RelativeLayout.class);
        view7f0a0122 = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // birthdayEt is filled from date_tv and typed as TextView.
        target.birthdayEt = Utils.findRequiredViewAsType(view, R.id.date_tv, "field 'birthdayEt'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RegisterActivity target = this.target;
        // Guards against a double unbind, which would otherwise hit null view fields below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.getCodeLayout = null;
        target.manIv = null;
        target.womanTv = null;
        target.manTv = null;
        target.womanIv = null;
        target.dateLayout = null;
        target.birthdayEt = null;

        // Detaching listeners drops the anonymous listeners' references to the activity.
        view7f0a018c.setOnClickListener(null);
        view7f0a018c = null;
        view7f0a026a.setOnClickListener(null);
        view7f0a026a = null;
        view7f0a0488.setOnClickListener(null);
        view7f0a0488 = null;
        view7f0a0122.setOnClickListener(null);
        view7f0a0122 = null;
    }
}
