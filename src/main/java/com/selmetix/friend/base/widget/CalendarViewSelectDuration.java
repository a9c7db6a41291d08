/*
 * A popup that lets the user pick a duration as hours (0 to 11) and minutes (0 to 59) on two
 * scroll wheels, wrapped in a ViewFlipper that becomes the window content. The constructor
 * inflates the layout, attaches an adapter to each wheel, moves the wheels to the given starting
 * values and hooks up the buttons. The chosen values live in selectHour and selectMinute, which
 * change only when a wheel finishes scrolling. Confirm hands both values to the listener set
 * through setOnConfirmListener, if one is set, and then closes the popup.
 */
package com.selmetix.friend.base.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.belrovio.widget.timerpicker.OnDurationPickerConfirmedListener;
import cn.belrovio.widget.timerpicker.wheel.NumericWheelAdapter;
import cn.belrovio.widget.timerpicker.wheel.OnWheelScrollListener;
import cn.belrovio.widget.timerpicker.wheel.WheelView;
import cn.belrovio.widget.utils.LogUtils;

import com.selmetix.friend.R;
import com.selmetix.friend.base.utils.ToastUtils;

/**
 * 时段选择Widget
 */
public class CalendarViewSelectDuration extends PopupWindow {
    private static final String TAG = CalendarViewSelectDuration.class.getSimpleName();
    protected OnDurationPickerConfirmedListener onConfirmListener;
    protected LayoutInflater inflater;
    protected ViewFlipper viewFlipper;
    protected Context mContext;
    protected View popView;
    protected WheelView hourWheel;
    protected WheelView minuteWheel;
    protected NumericWheelAdapter hourAdapter;
    protected NumericWheelAdapter minuteAdapter;
    private String[] dateType;

    private int selectHour;
    private int selectMinute;

    /**
     * Wheel adapter with 20-size sans-serif text. currentItem records whichever index was rendered
     * most recently, so it follows drawing order rather than the wheel's selection.
     */
    public class DateNumericAdapter extends NumericWheelAdapter {
        public int currentItem;

        public DateNumericAdapter(Context context, int minValue, int maxValue) {
            super(context, minValue, maxValue);
            setTextSize(20);
        }

        @Override
        protected void configureTextView(TextView view) {
            super.configureTextView(view);
            view.setTypeface(Typeface.SANS_SERIF);
        }

        @Override
        public CharSequence getItemText(int index) {
            currentItem = index;
            return super.getItemText(index);
        }
    }

    public CalendarViewSelectDuration(Context context, int selectHour, int selectMinute) {
        super(context);
        viewFlipper = new ViewFlipper(context);
        viewFlipper.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popView = inflater.inflate(R.layout.calendar_timepicker_duration, null);
        mContext = context;
        // The first two entries of this array become the hour and minute text types, so it must
        // hold at least two entries.
        dateType = mContext.getResources().getStringArray(R.array.time);

        hourWheel = (WheelView) popView.findViewById(R.id.hour_start);
        minuteWheel = (WheelView) popView.findViewById(R.id.minute_start);


        this.selectHour = selectHour;
        this.selectMinute = selectMinute;

        LogUtils.d(TAG, "CalendarViewSelectTime " + this.selectHour + "  selectMinute = " + selectMinute);
        // Both adapters are attached before initTime positions the wheels within the 0–11 and 0–59
        // ranges.
        initHourWheel();
        initMinuteWheel();
        initTime();
        hourWheel.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // 小时
                CalendarViewSelectDuration.this.selectHour = wheel.getCurrentItem();
            }
        });

        minuteWheel.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // 分钟
                CalendarViewSelectDuration.this.selectMinute = wheel.getCurrentItem();
            }
        });

        TextView sureView = (TextView) popView.findViewById(R.id.sure);
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onConfirmListener != null) {
                    // If no wheel was scrolled, these are still the values passed to the
                    // constructor.
                    onConfirmListener.callback(selectHour,selectMinute);
                }
                dismiss();

            }
        });

        TextView canelView = (TextView) popView.findViewById(R.id.cancel);
        canelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        View fl_popup = popView.findViewById(R.id.fl_popup);
        fl_popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike cancel and confirm, this path also removes popView from the flipper. The
                // flipper is then empty, so showing this instance again displays no picker.
                dismiss();
                viewFlipper.removeAllViews();
            }
        });

        viewFlipper.addView(popView);
        // 100 × 60 × 1000 = 6,000,000 ms, which is 100 minutes. With only one child, the flipper
        // has nothing else to flip to.
        viewFlipper.setFlipInterval(100 * 60 * 1000);
        setContentView(viewFlipper);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // A fully transparent background (alpha 0), so only the inflated layout is visible.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        update();
    }


    /**
     * Returns false and shows a toast when selectHour is above 12, and true otherwise. Nothing
     * else in this class reads the result.
     */
    private boolean formatTime() {
        LogUtils.d(TAG, "formatTime hour=" + " minute=" );

        if (selectHour> 12) {

            ToastUtils.show("时效不能超过12小时");
            return false;
        }
        return true;
    }

    /**
     * 初始化时间
     *
     */
    private void initTime() {
        // Initial values outside the adapter ranges are passed straight to the wheel unchecked.
        hourWheel.setCurrentItem(selectHour);
        minuteWheel.setCurrentItem(selectMinute);
    }

    /**
     * 初始化小时选择控件
     */
    private void initHourWheel() {
        hourAdapter = new DateNumericAdapter(mContext, 0, 11);
        hourWheel.setViewAdapter(hourAdapter);
        hourAdapter.setTextType(dateType[0]);
    }

    /**
     * 初始化分钟选择控件
     */
    private void initMinuteWheel() {
        minuteAdapter = new DateNumericAdapter(mContext, 0, 59);
        minuteWheel.setViewAdapter(minuteAdapter);
        minuteAdapter.setTextType(dateType[1]);
    }

    public void setOnConfirmListener(OnDurationPickerConfirmedListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }
}
