/*
 * Connects ChatActivity to its layout. The constructor looks up every view by resource id, stores
 * each in the activity's non-private fields, and makes three views call the activity's
 * onViewClicked. unbind undoes both steps and may run only once: the stored target is cleared on
 * the first call, so a second call throws. Binding works only when the activity's content view
 * holds every one of these ids, because each lookup is required.
 */
package com.selmetix.friend.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.belrovio.leancloud.view.LCIMActionBottomBar;
import cn.belrovio.leancloud.view.LCIMEmojiBottomBar;
import cn.belrovio.leancloud.view.LCIMInputBottomBar;
import cn.belrovio.widget.ResizeFrameLayout;
import cn.belrovio.widget.edittext.CleanableEditText;

import com.selmetix.friend.R;
import com.selmetix.friend.videoview.MyVideoPlayer;
import com.selmetix.friend.widget.CountDownTextView;
import com.selmetix.friend.widget.ScrollViewLinearLayout;
import com.selmetix.friend.widget.SwipeRefreshLayoutView;

/**
 * Binds ChatActivity's @BindView fields; right_btn, back_btn and cancel_tv route clicks to
 * onViewClicked(View).
 */
public class ChatActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; it becomes null after unbind, which is how a repeated unbind is
     * detected.
     */
    private ChatActivity target;

    /**
     * The three click targets are kept here only so unbind can remove their listeners.
     */
    private View viewRight;

    private View viewBack;

    private View viewCancel;

    @UiThread
    public ChatActivity_ViewBinding(ChatActivity target) {
        // Binds against the window's decor view, so the activity's layout must already be set when
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChatActivity_ViewBinding(final ChatActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails with a message naming the field when the id is missing or the
        // view has another type.
        target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", CountDownTextView.class);
        target.timeIv = Utils.findRequiredViewAsType(source, R.id.time_iv, "field 'timeIv'", ImageView.class);
        target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", CleanableEditText.class);
        // cancel_tv is both a field and a click target, so it is found once, cast for the field,
        // and then given the listener.
        view = Utils.findRequiredView(source, R.id.cancel_tv, "field 'cancelTv' and method 'onViewClicked'");
        target.cancelTv = Utils.castView(view, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
        viewCancel = view;
        // The debouncing listener drops clicks that arrive before an earlier debounced click has
        // been released, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.timeTitle = Utils.findRequiredViewAsType(source, R.id.time_title, "field 'timeTitle'", TextView.class);
        target.refreshBg = Utils.findRequiredViewAsType(source, R.id.chat_refresh_bg, "field 'refreshBg'", LinearLayout.class);
        // Field names do not always follow the ids: root_layout fills bottomBarLayout and
        // status_bar fills scrollViewLinearLayout, so search the layout by id.
        target.bottomBarLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'bottomBarLayout'", ResizeFrameLayout.class);
        target.helloLayout = Utils.findRequiredViewAsType(source, R.id.hello_layout, "field 'helloLayout'", LinearLayout.class);
        target.functionLayout = Utils.findRequiredViewAsType(source, R.id.function_layout, "field 'functionLayout'", FrameLayout.class);
        target.refreshTitle = Utils.findRequiredViewAsType(source, R.id.refresh_title, "field 'refreshTitle'", LinearLayout.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ImageView.class);
        target.niceVideoPlayer = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'niceVideoPlayer'", MyVideoPlayer.class);
        target.scrollViewLinearLayout = Utils.findRequiredViewAsType(source, R.id.status_bar, "field 'scrollViewLinearLayout'", ScrollViewLinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_chat_rv_chat, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_chat_srl_pullrefresh, "field 'refreshLayout'", SwipeRefreshLayoutView.class);
        target.inputBottomBar = Utils.findRequiredViewAsType(source, R.id.fragment_chat_inputbottombar, "field 'inputBottomBar'", LCIMInputBottomBar.class);
        target.actionBottomBar = Utils.findRequiredViewAsType(source, R.id.fragment_chat_actionbottombar, "field 'actionBottomBar'", LCIMActionBottomBar.class);
        target.emojiBottomBar = Utils.findRequiredViewAsType(source, R.id.fragment_chat_emojibottombar, "field 'emojiBottomBar'", LCIMEmojiBottomBar.class);
        target.roundedImageView = Utils.findRequiredViewAsType(source, R.id.round_image, "field 'roundedImageView'", ImageView.class);
        target.helloSuccessLayout = Utils.findRequiredViewAsType(source, R.id.hello_success_layout, "field 'helloSuccessLayout'", LinearLayout.class);
        // right_btn and back_btn have no field; they are looked up only to attach the click
        // listener.
        view = Utils.findRequiredView(source, R.id.right_btn, "method 'onViewClicked'");
        viewRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.back_btn, "method 'onViewClicked'");
        viewBack = view;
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
        ChatActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else, so a second unbind fails at the check above instead of
        // touching nulled fields.
        this.target = null;

        // Dropping the view references lets the views be collected while the activity object may
        // still be alive.
        target.contentTv = null;
        target.timeTv = null;
        target.timeIv = null;
        target.editText = null;
        target.cancelTv = null;
        target.titleTv = null;
        target.timeTitle = null;
        target.refreshBg = null;
        target.bottomBarLayout = null;
        target.helloLayout = null;
        target.functionLayout = null;
        target.refreshTitle = null;
        target.imageView = null;
        target.niceVideoPlayer = null;
        target.scrollViewLinearLayout = null;
        target.recyclerView = null;
        target.refreshLayout = null;
        target.inputBottomBar = null;
        target.actionBottomBar = null;
        target.emojiBottomBar = null;
        target.roundedImageView = null;
        target.helloSuccessLayout = null;

        // Removing the listeners stops these views from calling back into the activity after
        // unbind.
        viewRight.setOnClickListener(null);
        viewRight = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;
    }
}
