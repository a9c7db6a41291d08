package com.selmetix.friend.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.selmetix.friend.R;
import com.selmetix.friend.event.RefreshVideoEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Publishes an anonymous flash photo or video (to the activity in "activityId" when given): same
 * upload as PhotoDetailActivity, without topics or a video cover.
 */
public class PhotoDetailChatActivity extends PhotoDetailActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.topic_tv).setVisibility(View.GONE);
    }

    @Override
    protected void videoUploaded(String url) {
        publishMedia(1, url, null);
    }

    @Override
    protected void publishMedia(int type, String url, String thumbnail) {
        presenter.publish(type, url, descEt.getText().toString().trim(), activityId);
    }

    /**
     * The flash tab reloads my flash photos on RefreshVideoEvent, so it knows I have one now.
     */
    @Override
    public void publish() {
        EventBus.getDefault().post(new RefreshVideoEvent(1));
        super.publish();
    }
}
