/*
 * Fills the @BindView fields of MainHelloActivity with views found in a view tree, and clears them
 * on unbind. The one-argument constructor searches the activity's decor view. Each lookup is
 * required: an id missing from the tree, or a view of another type, throws at bind time, and the
 * quoted field name appears in the error. unbind nulls every bound field and the target, so a
 * second call throws instead of running twice.
 */
package com.selmetix.friend.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.belrovio.widget.edittext.CleanableEditText;

import com.makeramen.roundedimageview.RoundedImageView;
import com.selmetix.friend.R;
import com.selmetix.friend.videoview.MyVideoPlayer;

public class MainHelloActivity_ViewBinding implements Unbinder {
    private MainHelloActivity target;

    @UiThread
    public MainHelloActivity_ViewBinding(MainHelloActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainHelloActivity_ViewBinding(MainHelloActivity target, View source) {
        this.target = target;

        target.niceVideoPlayer = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'niceVideoPlayer'", MyVideoPlayer.class);
        target.imageViewBig = Utils.findRequiredViewAsType(source, R.id.image_view_big, "field 'imageViewBig'", ImageView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", ListView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", RoundedImageView.class);
        target.nickNameTv = Utils.findRequiredViewAsType(source, R.id.nickname_tv, "field 'nickNameTv'", TextView.class);
        target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
        target.blankView = Utils.findRequiredView(source, R.id.blank_view, "field 'blankView'");
        target.blankListView = Utils.findRequiredView(source, R.id.list_blank_view, "field 'blankListView'");
        target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", CleanableEditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainHelloActivity target = this.target;
        // Clearing target first makes any later unbind call fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.niceVideoPlayer = null;
        target.imageViewBig = null;
        target.recyclerView = null;
        target.imageView = null;
        target.nickNameTv = null;
        target.contentTv = null;
        target.blankView = null;
        target.blankListView = null;
        target.editText = null;
    }
}
