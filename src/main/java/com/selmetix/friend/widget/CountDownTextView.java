/*
 * Runs a per-second countdown whose ticks go to a listener as seconds plus formatted text; the
 * view does not set its own text. The builder-style setters decide the format and must be called
 * before the ticks they should affect. At zero only the finish listener fires, and a detach from
 * the window cancels the timer.
 */
package com.selmetix.friend.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/**
 * 倒计时文字（聊天页"剩余时间"）：startCountDown 按秒倒数，每秒把剩余时间交给 tick 监听（由它显示），
 * 到 0 时通知 finish 监听。
 */
public class CountDownTextView extends AppCompatTextView {

    public interface OnCountDownTickListener {
        void onTick(long time, String text, CountDownTextView view);
    }

    public interface OnCountDownFinishListener {
        void onFinish();
    }

    /**
     * There is at most one running timer; starting again replaces it.
     */
    private CountDownTimer timer;
    private boolean showComplete;
    private boolean showFormatTime;
    private OnCountDownTickListener tickListener;
    private OnCountDownFinishListener finishListener;

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param time 倒计时秒数
     */
    public void startCountDown(long time) {
        // Cancelling first keeps an earlier countdown from also delivering ticks.
        if (timer != null) {
            timer.cancel();
        }
        timer = new CountDownTimer(time * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up, so 59980 ms left reports 60 seconds, not 59.
                long seconds = (millisUntilFinished + 999) / 1000;
                if (tickListener != null) {
                    // The text comes from formatTime, so a tick reflects the format flags as they
                    // are at that moment.
                    tickListener.onTick(seconds, formatTime(seconds), CountDownTextView.this);
                }
            }

            @Override
            public void onFinish() {
                if (finishListener != null) {
                    finishListener.onFinish();
                }
            }
        }.start();
    }

    /**
     * 倒计时期间是否可点击。
     */
    public CountDownTextView setCountDownClickable(boolean clickable) {
        setClickable(clickable);
        return this;
    }

    /**
     * 时间格式显示完整的"时:分:秒"（不满一小时也显示小时位）。
     */
    public CountDownTextView setIsShowComplete(boolean showComplete) {
        this.showComplete = showComplete;
        return this;
    }

    /**
     * true 显示为时间格式（"01:02:03"），false 显示为秒数。
     */
    public CountDownTextView setShowFormatTime(boolean showFormatTime) {
        this.showFormatTime = showFormatTime;
        return this;
    }

    public CountDownTextView setOnCountDownTickListener(OnCountDownTickListener listener) {
        tickListener = listener;
        return this;
    }

    public CountDownTextView setOnCountDownFinishListener(OnCountDownFinishListener listener) {
        finishListener = listener;
        return this;
    }

    /**
     * 3725 s gives "01:02:05". 125 s gives "02:05", or "00:02:05" with showComplete set. With
     * showFormatTime off it gives "3725".
     */
    private String formatTime(long seconds) {
        if (!showFormatTime) {
            return String.valueOf(seconds);
        }
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        if (showComplete || h > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.CHINA, "%02d:%02d", m, s);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops callbacks once the view leaves the window; a later startCountDown creates a new
        // timer.
        if (timer != null) {
            timer.cancel();
        }
    }
}
