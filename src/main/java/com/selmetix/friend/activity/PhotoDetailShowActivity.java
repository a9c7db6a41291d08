/*
 * Shows one piece of media and its owner, filling the screen in steps. onCreate reads the extras
 * and asks the presenter for the video address and the owner's profile. The getVideoFile and
 * getUserInformation callbacks then fill in playback, name and avatar as they arrive. Whether the
 * viewer owns the media decides the action offered: a delete button leading to deleteMedia and
 * deletemMedia, or a Send key on the input leading to greet and greetSuccess.
 */
package com.selmetix.friend.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.belrovio.leancloud.event.EventUtil;
import cn.belrovio.model.GetTokenEntity;
import cn.belrovio.okhttp.LoginShared;
import cn.belrovio.okhttp.UserInformation;
import cn.belrovio.okhttp.glide.GlideUtils;
import cn.belrovio.utils.TextUtil;
import cn.belrovio.utils.ToastUitls;
import cn.belrovio.widget.edittext.CleanableEditText;

import com.selmetix.friend.R;
import com.selmetix.friend.base.BaseActivity;
import com.selmetix.friend.presenter.contract.ITakePhotoPresenter;
import com.selmetix.friend.presenter.implement.TakePhotoPresenter;
import com.selmetix.friend.presenter.view.TakePhotoSetView;
import com.selmetix.friend.videoview.MyVideoPlayer;

import java.io.File;
import java.util.ArrayList;

/**
 * One published photo or video ("imageUrl", or "videoUrl" with its "videoImage" cover) with its
 * owner, description ("desc") or greeting words ("words"). My own media can be deleted (RESULT_OK
 * and a delete refresh); anyone else's can be greeted.
 */
public class PhotoDetailShowActivity extends BaseActivity implements TakePhotoSetView {
    private ITakePhotoPresenter presenter;
    private MyVideoPlayer videoPlayer;
    private ImageView ownerIv;
    private TextView ownerTv;
    private CleanableEditText editText;
    /**
     * mediaId identifies the item for delete and greet; userId is its owner.
     */
    private String mediaId;
    private String userId;
    private String videoImage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_detail_show_layout);
        initBackBtn();
        initStatusBar(this);
        setImmersiveStatusBarWhite();
        presenter = new TakePhotoPresenter(this, this);
        videoPlayer = findViewById(R.id.video_view);
        ownerIv = findViewById(R.id.image_view);
        ownerTv = findViewById(R.id.nickname_tv);
        editText = findViewById(R.id.editText);
        mediaId = getIntent().getStringExtra("mediaId");
        userId = getIntent().getStringExtra("userId");
        videoImage = getIntent().getStringExtra("videoImage");
        String imageUrl = getIntent().getStringExtra("imageUrl");
        // A non-empty imageUrl means a photo and hides the player. Otherwise the cover is shown
        // while the presenter resolves the playable address from "videoUrl".
        if (!TextUtil.isEmpty(imageUrl)) {
            videoPlayer.setVisibility(View.GONE);
            GlideUtils.showGlideUrlImageSmall(this, imageUrl, (ImageView) findViewById(R.id.image_view_big));
        } else {
            videoPlayer.setImageUrl(videoImage);
            presenter.getVideoFile(getIntent().getStringExtra("videoUrl"));
        }
        ArrayList<String> lines = getIntent().getStringArrayListExtra("words");
        // A missing "words" list becomes empty, so the adapter always gets a list.
        if (lines == null) {
            lines = new ArrayList<>();
        }
        String desc = getIntent().getStringExtra("desc");
        if (!TextUtil.isEmpty(desc)) {
            // The description goes first: desc "hi" with words ["a", "b"] lists "hi", "a", "b".
            lines.add(0, desc);
        }
        ((ListView) findViewById(R.id.recycler_view)).setAdapter(
                new ArrayAdapter<>(this, R.layout.layout_item_photo_words, lines));
        presenter.getUserInformation(userId);
        // Ownership means the owner id matches the logged-in id; a null userId counts as someone
        // else's.
        if (userId != null && userId.equals(new LoginShared().getLoginShared(this).getId())) {
            editText.setVisibility(View.GONE);
            View deleteBtn = findViewById(R.id.right_btn);
            deleteBtn.setVisibility(View.VISIBLE);
            deleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.deleteMedia(mediaId);
                }
            });
        } else {
            editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    String greet = editText.getText().toString().trim();
                    // Only the Send action greets; returning false leaves other actions to their
                    // default handling.
                    if (actionId != EditorInfo.IME_ACTION_SEND) {
                        return false;
                    }
                    if (TextUtil.isEmpty(greet)) {
                        ToastUitls.showShortToast(PhotoDetailShowActivity.this, "请输入打招呼消息");
                        // An empty greeting shows a toast and returns false.
                        return false;
                    }
                    presenter.greet(userId, greet, mediaId);
                    // The text stays in the box until greetSuccess clears it.
                    return true;
                }
            });
        }
    }

    @Override
    public void getVideoFile(String url) {
        // Playback starts as soon as the address arrives.
        videoPlayer.setUp(url, null);
        videoPlayer.start();
    }

    @Override
    public void getUserInformation(UserInformation userInfo) {
        ownerTv.setText(userInfo.getNickname());
        // Gender 2 picks the woman default image; any other value picks the man one.
        GlideUtils.showGlideUrlImage(this, userInfo.getAvatar(),
                userInfo.getGender() == 2 ? R.mipmap.woman_default : R.mipmap.man_default, ownerIv);
    }

    @Override
    public void greetSuccess() {
        editText.setText("");
        ToastUitls.showShortToast(this, "打招呼成功");
    }

    @Override
    public void deletemMedia() {
        // Posts the delete refresh event, then sets RESULT_OK, so listening screens and the caller
        // both learn the item is gone.
        EventUtil.postDeleteRefrsh();
        setResult(RESULT_OK);
        finish();
    }

    /**
     * This screen uploads nothing, so the upload callbacks are empty.
     */
    @Override
    public void qiniuToken(GetTokenEntity getTokenEntity, Bitmap localCoverImg) {
    }

    @Override
    public void qiniuTokenVideo(GetTokenEntity getTokenEntity, Bitmap localCoverImg) {
    }

    @Override
    public void qiniuToken(GetTokenEntity getTokenEntity, File file) {
    }

    @Override
    public void uploadFile(GetTokenEntity.ListBean item, int position) {
    }

    @Override
    public void publish() {
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs on every pause, so leaving for another screen also releases the players.
        MyVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy on every teardown.
        presenter.cancelDisposable();
        super.onDestroy();
    }
}
