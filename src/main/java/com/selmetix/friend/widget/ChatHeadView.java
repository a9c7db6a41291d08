package com.selmetix.friend.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import cn.belrovio.okhttp.CommonUtil;

import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("AppCompatCustomView")
public class ChatHeadView extends LinearLayout {
    private static final String TAG = "ChatHeadView";

    private Timer timer = new Timer();
    private ChatHeadView chatHeadView = this;
    /**
     * Every constructor sets these to 130 dp and 90 dp.
     */
    private int maxHeight;
    private int minHeight;

    public ChatHeadView(Context context) {
        super(context);
        maxHeight = CommonUtil.dip2px(context, 130);
        minHeight = CommonUtil.dip2px(context, 90);
    }

    public ChatHeadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        maxHeight = CommonUtil.dip2px(context, 130);
        minHeight = CommonUtil.dip2px(context, 90);
    }

    public ChatHeadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maxHeight = CommonUtil.dip2px(context, 130);
        minHeight = CommonUtil.dip2px(context, 90);
    }

    public ChatHeadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        maxHeight = CommonUtil.dip2px(context, 130);
        minHeight = CommonUtil.dip2px(context, 90);
    }

    private int times;
    /**
     * Grows the height by 1 px every 100 ms, timed on the Timer thread and set on the UI thread.
     * With maxHeight 130 and height 100, heights go 101, 102 … 129, then the task ends. A new call
     * replaces the running one, and leaving the window stops it.
     */
    public void startFastPlay(int height) {
        timer.cancel();
        timer = new Timer();
        times = maxHeight - height;
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                times--;
                if(times < 1) {
                    cancel();
                    return;
                }
                final int newHeight = maxHeight - times;
                chatHeadView.post(() -> CommonUtil.setLinearLayoutParams(chatHeadView, 0, newHeight));
            }
        };
        timer.schedule(timerTask,0, 100);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        timer.cancel();
    }
}
