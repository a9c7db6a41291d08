/*
 * Shows call controls for a host activity. onCreateView inflates the layout, finds the hang-up,
 * microphone, speaker and log buttons and a timer, and forwards clicks to the activity through
 * OnCallEvents. Microphone and speaker clicks set their icons from the boolean the activity
 * returns. onAttach must run before any click, and onCreateView before startTimer or stopTimer,
 * because those methods use fields that onAttach and onCreateView set.
 */
package com.selmetix.friend.phone;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageButton;

import com.selmetix.friend.R;

public class ControlFragment extends Fragment {

    /**
     * Host activity, set by the cast in onAttach; every button handler calls through it.
     */
    private OnCallEvents mCallEvents;

    private ImageButton mDisconnectButton;
    private ImageButton mToggleMuteButton;
    private ImageButton mToggleSpeakerButton;
    private ImageButton mLogShownButton;
    private Chronometer mTimer;

    private View mControlView;

    private boolean mIsVideoEnabled = true;
    private boolean mIsShowingLog = false;

    private boolean mIsScreenCaptureEnabled = false;

    private boolean mIsAudioOnly = false;

    /**
     * Call control interface for container activity.
     */
    public interface OnCallEvents {
        void onCallHangUp();

        void onCameraSwitch();

        boolean onToggleVideo();

        boolean onToggleMic();

        boolean onToggleSpeaker();

        boolean onToggleBeauty();

        void onCallStreamingConfig();
    }

    public void setScreenCaptureEnabled(boolean screenCaptureEnabled) {
        mIsScreenCaptureEnabled = screenCaptureEnabled;
    }

    public void setAudioOnly(boolean audioOnly) {
        mIsAudioOnly = audioOnly;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mControlView = inflater.inflate(R.layout.fragment_room, container, false);

        // Create UI controls.
        mDisconnectButton = mControlView.findViewById(R.id.disconnect_button);
        mToggleMuteButton = mControlView.findViewById(R.id.microphone_button);
        mToggleSpeakerButton = mControlView.findViewById(R.id.speaker_button);
        mLogShownButton = mControlView.findViewById(R.id.log_shown_button);
        mTimer = mControlView.findViewById(R.id.timer);

        // Add buttons click events.
        mDisconnectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCallEvents.onCallHangUp();
            }
        });

        mToggleMuteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The icon follows the activity's answer rather than a local flag, so the button
                // shows whatever state the activity reports: true picks microphone, false picks
                // microphone_disable.
                boolean enabled = mCallEvents.onToggleMic();
                if (enabled) mToggleMuteButton.setImageResource(R.mipmap.microphone);
                else mToggleMuteButton.setImageResource(R.mipmap.microphone_disable);
            }
        });

        mToggleSpeakerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same pattern as the microphone button: true selects loudspeaker, false selects
                // loudspeaker_disable.
                boolean enabled = mCallEvents.onToggleSpeaker();
                if (enabled) mToggleSpeakerButton.setImageResource(R.mipmap.loudspeaker);
                else mToggleSpeakerButton.setImageResource(R.mipmap.loudspeaker_disable);
            }
        });

        mLogShownButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        return mControlView;
    }

    public void updateLocalAudioLogText(String videoText) {
    }

    public void updateLocalVideoLogText(String ssText) {
    }

    public void updateRemoteLogText(String aggregate) {
    }

    public void startTimer() {
        // Resetting the base to the current elapsed time makes the display restart from zero on
        // each call instead of resuming after an earlier stop.
        mTimer.setBase(SystemClock.elapsedRealtime());
        mTimer.start();
    }

    public void stopTimer() {
        // Stopping only freezes the display; the base is kept until startTimer replaces it.
        mTimer.stop();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must implement OnCallEvents, otherwise this cast throws ClassCastException when
        // the fragment attaches.
        mCallEvents = (OnCallEvents) activity;
    }
}
