/*
 * Drives a chain of presenter calls and view callbacks. upload asks the presenter for a storage
 * token. Each token callback hands the token and its payload back to the presenter for uploading.
 * uploadFile then receives the stored key and picks the next step by its position tag. For a
 * video, mediaUrl carries the video's address across the cover upload so both reach publishMedia
 * together. videoUploaded and publishMedia are protected hooks a subclass can replace to change
 * how the chain ends.
 */
package com.selmetix.friend.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.belrovio.model.GetTokenEntity;
import cn.belrovio.okhttp.LoginShared;
import cn.belrovio.okhttp.UserInformation;
import cn.belrovio.utils.TextUtil;
import cn.belrovio.utils.ToastUitls;

import com.selmetix.friend.R;
import com.selmetix.friend.base.BaseActivity;
import com.selmetix.friend.presenter.contract.ITakePhotoPresenter;
import com.selmetix.friend.presenter.implement.TakePhotoPresenter;
import com.selmetix.friend.presenter.view.TakePhotoSetView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Publishes a new photo ("imageUrl", a local path) or video ("videoUri") to the profile, with a
 * description and topics. A photo is uploaded and published; a video is uploaded, then its first
 * frame as the cover, then published. RESULT_OK is returned once published.
 */
public class PhotoDetailActivity extends BaseActivity implements TakePhotoSetView {
    /**
     * Request code for the topic picker, matched in onActivityResult.
     */
    private static final int REQUEST_TOPIC = 1201;

    /**
     * Protected so a subclass can publish with its own arguments.
     */
    protected ITakePhotoPresenter presenter;
    protected EditText descEt;
    protected String activityId;
    private TextView topicTv;
    /**
     * Only one source is used. A non-empty imagePath means a photo; otherwise videoUri is set and
     * upload takes the video path.
     */
    private String imagePath;
    private Uri videoUri;
    /**
     * The photo itself, or the video's first frame (null when it can't be read).
     */
    private Bitmap cover;
    private String mediaUrl;
    /**
     * Starts empty and is replaced whole by each topic picker result; it is sent with every
     * publish.
     */
    private ArrayList<String> topics = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_detail_layout);
        initBackBtn();
        initStatusBar(this);
        setImmersiveStatusBarWhite();
        presenter = new TakePhotoPresenter(this, this);
        descEt = findViewById(R.id.desc_et);
        topicTv = findViewById(R.id.topic_tv);
        imagePath = getIntent().getStringExtra("imageUrl");
        activityId = getIntent().getStringExtra("activityId");
        if (!TextUtil.isEmpty(imagePath)) {
            cover = BitmapFactory.decodeFile(imagePath);
        } else {
            // Without an image path, the "videoUri" extra is required here.
            videoUri = Uri.parse(getIntent().getStringExtra("videoUri"));
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(this, videoUri);
                // The frame read here is both the preview and the uploaded cover. Any failure
                // leaves cover null, which later publishes the video without one.
                cover = retriever.getFrameAtTime();
            } catch (RuntimeException e) {
                cover = null;
            } finally {
                try {
                    // Released in finally so the retriever is freed whether or not the frame was
                    // read; errors from release itself are ignored.
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }
        ((ImageView) findViewById(R.id.image_view)).setImageBitmap(cover);
        topicTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(PhotoDetailActivity.this, TakeTopicActivity.class), REQUEST_TOPIC);
            }
        });
        findViewById(R.id.right_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upload();
            }
        });
    }

    private String fileName(String suffix) {
        // The name is the user id, then the current time in milliseconds, then the suffix: id "42"
        // at time 1000 gives "421000.png".
        return new LoginShared().getLoginShared(this).getId() + System.currentTimeMillis() + suffix;
    }

    private void upload() {
        // The dialog stays up across the whole chain until publish or the copy failure below
        // closes it.
        showLoadingDialog();
        if (videoUri == null) {
            presenter.qiniuToken(fileName(".png"), cover);
            return;
        }
        // The recorder hands over a content Uri; its bytes are copied to a file for the upload.
        String name = fileName(".mp4");
        // The cache file gets the same name that is passed on as the upload name.
        File file = new File(getCacheDir(), name);
        try (InputStream in = getContentResolver().openInputStream(videoUri);
             FileOutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // Copies 8 KB at a time until read reports no more bytes.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // A failed read or write ends the upload with a toast before any request is made.
            dismissLoadingDialog();
            ToastUitls.showShortToast(this, "视频无效");
            return;
        }
        presenter.qiniuToken(name, file);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling the picker or returning no data keeps the current topics.
        if (requestCode == REQUEST_TOPIC && resultCode == RESULT_OK && data != null) {
            topics = data.getStringArrayListExtra("topic");
            // Each topic gets a "#" and a trailing space, and the result is trimmed: ["a", "b"]
            // shows "#a #b".
            StringBuilder text = new StringBuilder();
            for (String topic : topics) {
                text.append('#').append(topic).append(' ');
            }
            topicTv.setText(text.toString().trim());
        }
    }

    /**
     * Each token callback passes its payload straight back to the presenter, so the bitmap or file
     * travels with the request.
     */
    @Override
    public void qiniuToken(GetTokenEntity getTokenEntity, Bitmap localCoverImg) {
        presenter.uploadFile(getTokenEntity, localCoverImg);
    }

    @Override
    public void qiniuTokenVideo(GetTokenEntity getTokenEntity, Bitmap localCoverImg) {
        // The cover's token goes to uploadVideoImage instead of uploadFile.
        presenter.uploadVideoImage(getTokenEntity, localCoverImg);
    }

    @Override
    public void qiniuToken(GetTokenEntity getTokenEntity, File file) {
        presenter.uploadFile(getTokenEntity, file);
    }

    /**
     * position is the presenter's upload tag: 0 photo, 1 video file, 2 video cover.
     */
    @Override
    public void uploadFile(GetTokenEntity.ListBean item, int position) {
        // The public address is host and key joined by "/": host "h" and key "k.png" give
        // "h/k.png".
        String url = item.getHost() + "/" + item.getKey();
        if (position == 1) {
            videoUploaded(url);
        } else if (position == 2) {
            // The cover finishing completes a video. mediaUrl, saved in videoUploaded, is the
            // video address, and url is its thumbnail.
            publishMedia(1, mediaUrl, url);
        } else {
            publishMedia(0, url, null);
        }
    }

    protected void videoUploaded(String url) {
        mediaUrl = url;
        // With no cover frame, the video is published at once without a thumbnail.
        if (cover == null) {
            publishMedia(1, url, null);
        } else {
            presenter.qiniuTokenVideo(fileName(".png"), cover);
        }
    }

    /**
     * type 0 photo, 1 video.
     */
    protected void publishMedia(int type, String url, String thumbnail) {
        // The description is read and trimmed at publish time, so edits made during the upload are
        // included.
        presenter.publish(type, url, thumbnail, descEt.getText().toString().trim(), topics);
    }

    @Override
    public void publish() {
        dismissLoadingDialog();
        ToastUitls.showShortToast(this, "发布成功");
        setResult(RESULT_OK);
        finish();
    }

    /**
     * These callbacks of the shared view interface have nothing to do on this screen.
     */
    @Override
    public void greetSuccess() {
    }

    @Override
    public void deletemMedia() {
    }

    @Override
    public void getVideoFile(String url) {
    }

    @Override
    public void getUserInformation(UserInformation userInfo) {
    }

    @Override
    protected void onDestroy() {
        // Runs on every destroy, including when the screen is left during an upload.
        presenter.cancelDisposable();
        super.onDestroy();
    }
}
