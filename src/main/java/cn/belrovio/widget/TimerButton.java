/*
 * Counts down a span in one-second steps and keeps the button disabled until it runs out. start()
 * calls initTimer() to reset time from lenght and build a new Timer and TimerTask. Each tick posts
 * a message to a main-thread Handler, which redraws the label and subtracts a second. Once time
 * goes negative, the handler re-enables the button and calls clearTimer(), which cancels both and
 * notifies the TimeListener.
 */
package cn.belrovio.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.Button;

import cn.belrovio.R;
import cn.belrovio.widget.listener.TimeListener;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("AppCompatCustomView")
public class TimerButton extends Button {

    private Context mContext;
    /**
     * Static, so it is shared by every instance; onCreate() goes on only when it holds entries.
     */
    public static Map<String, Long> map = new HashMap<String, Long>();
    //一般设置样式
    private String textAfter = "";
    private String textBefore = "重新获取";
    //默认1分钟
    private long time;
    /**
     * Span in milliseconds; only initTimer() reads it, so setLenght() applies from the next
     * start().
     */
    private long lenght = 60 * 1000;

    private Timer t;
    private TimerTask tt;
    private TimeListener listener;


    private final String TIME = "time";
    private final String CTIME = "ctime";

    public TimeListener getListener() {
        return listener;
    }

    public void setListener(final TimeListener listener) {
        this.listener = listener;
    }

    /**
     * Bound to the main looper because TimerTask.run executes on the Timer thread, and views may
     * only be changed on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String s = String.format("%s%s", String.valueOf(time / 1000), textAfter);
            setText("重新获取 (" + s+ "s)");
            setTextColor(mContext.getResources().getColor(R.color.login_gery_bg));
            // With the default 60000, ticks show 60 down to 0; on the tick showing 0, time becomes
            // -1000, so the reset happens in that same tick, the 61st.
            time -= 1000;
            if(time < 0){
                setEnabled(true);
                setText(textBefore);
                setTextColor(mContext.getResources().getColor(R.color.color_blue_txt));
                clearTimer();
            }
        }
    };

    public TimerButton(final Context context) {
        super(context);
        mContext = context;
    }

    public TimerButton(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
        mContext = context;
    }

    public TimerButton(final Context context, final AttributeSet
            attributeSet, final int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        mContext = context;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TimerButton(final Context context, final AttributeSet
            attributeSet, final int defStyleAttr, final int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        mContext = context;
    }

    /**
     * A cancelled Timer cannot schedule again, so each run gets fresh objects; the caller
     * schedules tt.
     */
    private void initTimer() {
        time = lenght;
        t = new Timer();
        tt = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(1);
            }
        };
    }

    /**
     * Nulling after cancel makes a repeated call skip the cancels, but the listener is notified on
     * every call.
     */
    private void clearTimer() {
        if (tt != null) {
            tt.cancel();
            tt = null;
        }
        if (t != null) {
            t.cancel();
            t = null;
        }
        if (listener != null)
            listener.timeEnd();

    }

    public void start() {
        initTimer();
        this.setText(String.format("%s%s", String.valueOf(time / 1000), textAfter));
        setTextColor(mContext.getResources().getColor(R.color.color_blue_txt));
        // Zero delay fires the first tick at once, then every 1000 ms.
        t.schedule(tt, 0, 1000);
        setEnabled(false);
    }

    public void onDestroy() {
        if (map == null) {
            map = new HashMap<String, Long>();
        }
        clearTimer();
    }

    public void onCreate() {
        if (map == null) return;
        if (map.size() <= 0) return;
        map.clear();
        // A restart goes through initTimer(), which resets time to lenght before Math.abs applies.
        if (time > 0) return;

        initTimer();
        time = Math.abs(time);
        t.schedule(tt, 0, 1000);
        setText(String.format("%s%s", String.valueOf(time / 1000), textAfter));
        setTextColor(mContext.getResources().getColor(R.color.login_gery_bg));
        setEnabled(false);
    }

    /**
     * Changes only colour and enabled state; a running countdown keeps setting the grey colour on
     * each tick.
     */
    public void setEnable(Boolean able) {
        if (able) {
            setTextColor(mContext.getResources().getColor(R.color.color_blue_txt));
            setEnabled(true);
        } else {
            setTextColor(mContext.getResources().getColor(R.color.login_gery_bg));
            setEnabled(false);
        }
    }

    public TimerButton setTextAfter(String text1) {
        this.textAfter = text1;
        return this;
    }

    public TimerButton setTextBefore(String text0) {
        this.textBefore = text0;
        this.setText(textBefore);
        return this;
    }

    public TimerButton setLenght(long lenght) {
        this.lenght = lenght;
        return this;
    }
}
