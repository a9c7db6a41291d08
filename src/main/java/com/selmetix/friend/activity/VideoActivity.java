/*
 * Plays one video passed in through the "media" intent extra. onCreate shows the media's thumbnail
 * in MyVideoPlayer and asks MainHelloPresenter for the file at the media URL. The presenter
 * answers through the HelloView callback getVideoFile, which sets up the player and starts it. The
 * other HelloView callbacks have empty bodies, and pausing the screen releases all players.
 */
package com.selmetix.friend.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import cn.belrovio.leancloud.viewholder.entity.GreetImageEntity;
import cn.belrovio.okhttp.UserInfo;
import cn.belrovio.okhttp.UserInformation;

import com.selmetix.friend.R;
import com.selmetix.friend.base.BaseActivity;
import com.selmetix.friend.presenter.contract.IMainHelloPresenter;
import com.selmetix.friend.presenter.implement.MainHelloPresenter;
import com.selmetix.friend.presenter.model.MyMediaEntity;
import com.selmetix.friend.presenter.model.PersonMediaEntity;
import com.selmetix.friend.presenter.model.RelationEntity;
import com.selmetix.friend.presenter.view.HelloView;
import com.selmetix.friend.videoview.MyVideoPlayer;

public class VideoActivity extends BaseActivity implements HelloView {


    private String TAG = VideoActivity.class.getSimpleName();

    private MyVideoPlayer niceVideoPlayer;
    private Context mContext;
    private IMainHelloPresenter presenter;
    private GreetImageEntity.MediaBean mediaBean;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_view);
        initStatusBar(this);
        initBackBtn();
        // The player must be looked up before the intent is read, because the thumbnail is set on
        // it right away.
        niceVideoPlayer = (MyVideoPlayer) findViewById(R.id.videoView);
        mContext = this;
        presenter = new MainHelloPresenter(this, mContext);


        if (getIntent() != null) {

            // Expects a serialized GreetImageEntity.MediaBean under "media"; both the thumbnail
            // and the requested URL come from it.
            mediaBean = (GreetImageEntity.MediaBean) getIntent().getSerializableExtra("media");

            niceVideoPlayer.setImageUrl(mediaBean.getThumbnail());
            presenter.getVideoFile(mediaBean.getUrl());


        }


    }


    @Override
    public void onPause() {
        super.onPause();
        // Releases every MyVideoPlayer through the static call, so playback stops when the screen
        // leaves the foreground.
        MyVideoPlayer.releaseAllVideos();
    }


    @Override
    public void getMediaList(MyMediaEntity entity, Boolean isAdd) {

    }

    @Override
    public void getPersonMediaList(PersonMediaEntity entity, Boolean isAdd) {

    }

    @Override
    public void greetSuccess() {

    }

    @Override
    public void relationShip(RelationEntity entity) {

    }

    @Override
    public void getUserInfo(UserInfo info) {

    }

    /**
     * Called by the presenter once the file is resolved. The player is set up and started at once,
     * with no tap needed.
     */
    @Override
    public void getVideoFile(String url, String thumbnailUrl) {

        niceVideoPlayer.setUp(thumbnailUrl, null);

        niceVideoPlayer.start();

    }

    @Override
    public void getUserInformation(UserInformation information) {

    }

}
