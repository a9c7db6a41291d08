package com.selmetix.friend.phone;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.qiniu.droid.rtc.QNRTCEngine;
import com.selmetix.friend.R;
import com.selmetix.friend.base.BaseActivity;

/**
 * Voice call screen: joins the room of "ROOM_TOKEN" as "USER_ID"; ControlFragment hangs up, mutes
 * the microphone and switches the speaker. The call timer runs while the other side is in the
 * room, and the screen closes when they leave.
 */
public class RoomActivity extends BaseActivity implements ControlFragment.OnCallEvents, QNRTCEngine.EventListener {
    private QNRTCEngine engine;
    private ControlFragment controlFragment;
    private AudioManager audioManager;
    private TextView statusTv;
    private boolean micEnabled = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_layout);
        statusTv = findViewById(R.id.status_tv);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        controlFragment = new ControlFragment();
        getFragmentManager().beginTransaction().add(R.id.control_fragment_container, controlFragment).commit();
        engine = new QNRTCEngine(this);
        engine.joinRoom(getIntent().getStringExtra("ROOM_TOKEN"), getIntent().getStringExtra("USER_ID"));
    }

    @Override
    public void onJoined() {
        statusTv.setText("等待对方接听…");
    }

    @Override
    public void onRemoteUserJoined(String userId) {
        statusTv.setText("通话中");
        controlFragment.startTimer();
    }

    @Override
    public void onRemoteUserLeft(String userId) {
        controlFragment.stopTimer();
        finish();
    }

    @Override
    public void onCallHangUp() {
        finish();
    }

    @Override
    public boolean onToggleMic() {
        micEnabled = !micEnabled;
        engine.muteLocalAudio(!micEnabled);
        return micEnabled;
    }

    @Override
    public boolean onToggleSpeaker() {
        audioManager.setSpeakerphoneOn(!audioManager.isSpeakerphoneOn());
        return audioManager.isSpeakerphoneOn();
    }

    /**
     * Calls are voice only: there is no camera, video or beauty filter to switch.
     */
    @Override
    public void onCameraSwitch() {
    }

    @Override
    public boolean onToggleVideo() {
        return false;
    }

    @Override
    public boolean onToggleBeauty() {
        return false;
    }

    @Override
    public void onCallStreamingConfig() {
    }

    @Override
    protected void onDestroy() {
        engine.leaveRoom();
        super.onDestroy();
    }
}
