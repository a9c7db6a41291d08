/*
 * Shows one media item passed as the serializable "Entity" extra. Type 0 is drawn as an image; any
 * other type asks the presenter for the video file, whose callback plays it. The right button
 * opens a delete popup with this activity as its listener. Choosing there makes selectTip request
 * deletion, and either delete callback sets RESULT_OK, posts a refresh event and closes the
 * screen.
 */
package com.selmetix.friend.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belrovio.leancloud.event.EventUtil;
import cn.belrovio.leancloud.listener.OnCancelListener;
import cn.belrovio.okhttp.glide.GlideUtils;

import com.selmetix.friend.R;
import com.selmetix.friend.base.BaseActivity;
import com.selmetix.friend.presenter.contract.IMediaDetailPresenter;
import com.selmetix.friend.presenter.implement.MediaDetailPresenter;
import com.selmetix.friend.presenter.model.MyMediaEntity;
import com.selmetix.friend.presenter.view.MediaDetailView;
import com.selmetix.friend.videoview.MyVideoPlayer;
import com.selmetix.friend.widget.ShowDeletePopwindow;

public class MediaDetailActivity extends BaseActivity implements MediaDetailView, OnCancelListener {

    private String TAG = MediaDetailActivity.class.getSimpleName();

    @BindView(R.id.image_view)
    ImageView imageView;

    @BindView(R.id.video_view)
    MyVideoPlayer mVideoPlayer;

    @BindView(R.id.right_btn)
    LinearLayout rightBtn;

    private IMediaDetailPresenter presenter;

    private Context mContext;
    private MyMediaEntity.RowsBean entity;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_detail_layout);
        // Binding comes before initData, which uses the bound image and player views.
        ButterKnife.bind(this);
        mContext = this;
        setImmersiveStatusBarWhite();
        initStatusBar(mContext);
        initBackBtn();
        initData();
        initTitle();
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //弹出 删除
                showDelete();
            }
        });
    }

    /**
     * 初始化标题
     */
    @Override
    public void initTitle() {
        TextView titleTv = (TextView) findViewById(R.id.title_tv);
        titleTv.setVisibility(View.VISIBLE);
        titleTv.setText("我");
    }

    private void showDelete() {
        ShowDeletePopwindow menuWindow = new ShowDeletePopwindow(mContext, 0);
        menuWindow.showAtLocation((View) findViewById(R.id.root_layout), Gravity.END, 0, 0);
        menuWindow.setLister(this);
    }

    /**
     * The extra must be present: the type check reads entity with no null check.
     */
    private void initData() {
        presenter = new MediaDetailPresenter(this, this);
        if (getIntent() != null) {
            entity = (MyMediaEntity.RowsBean) getIntent().getSerializableExtra("Entity");
            if (entity.getType() == 0) {
                imageView.setVisibility(View.VISIBLE);
                mVideoPlayer.setVisibility(View.GONE);
                GlideUtils.showGlideUrlImageSmall(mContext, entity.getMedia().getUrl(), imageView);
            } else {
                presenter.getVideoFile(entity.getMedia().getUrl());
            }
        }
    }

    @Override
    public void getVideoFile(String str) {
        imageView.setVisibility(View.GONE);
        mVideoPlayer.setVisibility(View.VISIBLE);
        // Plays the URL handed back by the presenter; the cover image stays hidden.
        mVideoPlayer.setUp(str, null);
        mVideoPlayer.start();
    }

    @Override
    public void deleteAnonymMedia() {
        //通知删除刷新
        setResult(RESULT_OK);
        EventUtil.postDeleteRefrsh();
        finish();
    }

    @Override
    public void deletemMedia() {
        //通知删除刷新
        setResult(RESULT_OK);
        EventUtil.postDeleteRefrsh();
        finish();
    }

    /**
     * The popup's text argument is ignored; any selection deletes the current entity by its id.
     */
    @Override
    public void selectTip(String str) {
        if (entity != null) {
            presenter.deleteAnonymMedia(entity.get_id());
        }
    }

    @Override
    protected void onDestroy() {
        // The player started in getVideoFile stops with the screen.
        MyVideoPlayer.releaseAllVideos();
        super.onDestroy();
    }
}
