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
     * Only the one-argument constructor sets these (130 dp and 90 dp); the others leave both at 0.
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
    }

    public ChatHeadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ChatHeadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private int times;
    /**
     * Grows the height by 1 px every 100 ms on the Timer thread. With maxHeight 130 and height
     * 100, heights go 101, 102 … 129, then the task keeps firing without change. Each call adds
     * another task.
     */
    public void startFastPlay(int height) {
        times = maxHeight - height;
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                times--;
                if(times < 1) {
                    return;
                }
                CommonUtil.setLinearLayoutParams(chatHeadView, 0, maxHeight - times);
            }
        };
        timer.schedule(timerTask,0, 100);
    }
}
