/*
 * Wraps the JZVD standard player with click, long-press and end-of-playback callbacks, a Glide
 * cover image and vertical slide animations. setUp routes http(s) URLs through the app's proxy
 * before passing them to the base player. onAutoCompletion runs setUp and startVideo again, so a
 * finished video restarts in the same screen mode. The slide methods share one static AnimatorSet,
 * so starting a slide on any instance cancels one still running on another.
 */
package com.selmetix.friend.videoview;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import cn.belrovio.widget.utils.LogUtils;
import cn.jzvd.JzvdStd;
import cn.jzvd.OnVideoListener;
import cn.jzvd.OnVideoLongListener;
import cn.jzvd.VideoFinishListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.selmetix.friend.base.ImApp;

public class MyVideoPlayer extends JzvdStd {

    /**
     * Static, so every player shares it; each slide cancels the running set and then replaces it.
     */
    private static AnimatorSet animatorSet = new AnimatorSet();
    private String videoUrl;    // 视频地址
    private VideoFinishListener listener;
    /**
     * Created without a Looper argument, so its posts run on the thread that built the view.
     */
    private Handler mHander = new Handler();
    /**
     * Length of each slide animation in milliseconds.
     */
    private int slowTime = 500;
    private Context context;

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public VideoFinishListener getListener() {
        return listener;
    }

    public void setListener(VideoFinishListener listener) {
        this.listener = listener;
    }

    private OnVideoListener videoListener;

    public void setVideoListener(OnVideoListener videoListener) {
        this.videoListener = videoListener;
    }

    // 长按视频（画面或封面）
    public void setVideoLongListener(OnVideoLongListener longListener) {
        // Returning true consumes the long press, so no click is delivered when the finger lifts.
        OnLongClickListener longClick = v -> { longListener.clickLong(); return true; };
        textureViewContainer.setOnLongClickListener(longClick);
        thumbImageView.setOnLongClickListener(longClick);
    }

    // 点击视频（画面或封面）
    @Override
    public void onClick(View v) {
        // Base handling runs first; the callback fires only for the picture area or cover, not for
        // the control buttons.
        super.onClick(v);
        if (videoListener != null && (v == textureViewContainer || v == thumbImageView)) {
            videoListener.clickVideo();
        }
    }

    public MyVideoPlayer(Context context) {
        super(context);
        this.context = context;
    }

    public MyVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }


    @Override
    public void onAutoCompletion() {
        thumbImageView.setVisibility(GONE);
        // In full screen the base completion handling is skipped and only the completed state is
        // set, so the player stays full screen; both branches then set up the same URL again in
        // the matching mode.
        if(screen == SCREEN_FULLSCREEN) {
            onStateAutoComplete();
            setUp((String) jzDataSource.getCurrentUrl(),
                    jzDataSource.title , SCREEN_FULLSCREEN);
        } else {
            super.onAutoCompletion();
            setUp((String) jzDataSource.getCurrentUrl(),
                    jzDataSource.title , SCREEN_NORMAL);
        }
        LogUtils.d("JZVD", "onAutoCompletion startVideo");
        if(listener != null) {
            // The listener is told about the finish before playback restarts below.
            listener.playFinish();
        }
        startVideo();
    }

    @Override
    public void setUp(String videoUrl, String title, int screen) {
        Log.d("JZVD", "MyVideoPlayer setUp url=" + videoUrl);
        // Both http and https match, and a null URL throws here; the proxy URL goes to the base
        // player, while the field keeps the URL as passed in.
        if(videoUrl.startsWith("http")) {
            super.setUp(ImApp.getProxy(context).getProxyUrl(videoUrl), title, screen);
        } else {
            super.setUp(videoUrl, title, screen);
        }
        this.videoUrl = videoUrl;
    }

    public void setImageUrl(String imgUrl) {
        thumbImageView.setVisibility(VISIBLE);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LogUtils.d("JZVD", "");
        // Glide's frame option is in microseconds, so the cover is the frame one second into the
        // video, cropped to fill the view.
        Glide.with(context).setDefaultRequestOptions(new RequestOptions().frame(1000000).centerCrop())
                .load(imgUrl).into(thumbImageView);
    }

    public void start() {
        // Releases every player first, then retries the start button at 500, 1000 and 1500 ms;
        // each retry clicks only while the button is still visible.
        releaseAllVideos();
        mHander.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(startButton.getVisibility() == VISIBLE) {
                    startButton.performClick();
                }
            }
        }, 500);
        mHander.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(startButton.getVisibility() == VISIBLE) {
                    startButton.performClick();
                }
            }
        }, 1000);
        mHander.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(startButton.getVisibility() == VISIBLE) {
                    startButton.performClick();
                }
            }
        }, 1500);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        resetPlayView();
    }


    @Override
    public void startVideo() {
        if (screen == SCREEN_FULLSCREEN) {
            // Starts a new full-screen player of this class on the same data source, then puts
            // this view in the preparing state.
            startFullscreenDirectly(context, MyVideoPlayer.class, jzDataSource);
            onStatePreparing();
        } else {
            super.startVideo();
        }
        resetPlayView();
    }

    private void resetPlayView() {
        isPlay();
    }


    private boolean isPlay() {
        return state == 1 || state == 4 || state == -1;
    }


    /**
     * 向上滑动
     */
    public void scrollTop() {
        // Stop any running slide before the shared set is replaced.
        cancle();
        animatorSet = new AnimatorSet();
        // With a single target value the animation runs from the current offset, so a cancelled
        // slide continues from where it stopped; -1600 px moves the view up.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationY", new float[]{-1600f});
        animatorSet.setDuration(slowTime);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.play(animator);
        animatorSet.start();
    }

    /**
     * 向下滑动（恢复初始位置）
     */
    public void scrollBottom() {
        cancle();
        animatorSet = new AnimatorSet();
        // Returns the view to offset 0 from wherever it is now.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationY", new float[]{0});
        animatorSet.setDuration(slowTime);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.play(animator);
        animatorSet.start();
    }

    public void release() {
        if (animatorSet.isRunning() || animatorSet.isStarted()) {
            animatorSet.cancel();
        }
    }

    public void cancle() {
        if (animatorSet.isRunning() || animatorSet.isStarted()) {
            animatorSet.cancel();
        }
    }
}
