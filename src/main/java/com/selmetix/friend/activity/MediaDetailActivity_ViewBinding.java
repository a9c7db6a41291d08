/*
 * Fills the @BindView fields of MediaDetailActivity from a view tree, by default the activity's
 * decor view, and throws if an id is missing or has the wrong type. unbind nulls the three fields
 * and the target once; a second call throws.
 */
package com.selmetix.friend.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmetix.friend.R;
import com.selmetix.friend.videoview.MyVideoPlayer;

public class MediaDetailActivity_ViewBinding implements Unbinder {
    private MediaDetailActivity target;

    @UiThread
    public MediaDetailActivity_ViewBinding(MediaDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MediaDetailActivity_ViewBinding(MediaDetailActivity target, View source) {
        this.target = target;

        target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ImageView.class);
        target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoPlayer'", MyVideoPlayer.class);
        target.rightBtn = Utils.findRequiredViewAsType(source, R.id.right_btn, "field 'rightBtn'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MediaDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.mVideoPlayer = null;
        target.rightBtn = null;
    }
}
