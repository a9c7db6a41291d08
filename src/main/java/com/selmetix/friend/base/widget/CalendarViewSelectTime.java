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

import cn.belrovio.widget.timerpicker.OnTimePickerConfirmedListener;
import cn.belrovio.widget.timerpicker.wheel.NumericWheelAdapter;
import cn.belrovio.widget.timerpicker.wheel.OnWheelScrollListener;
import cn.belrovio.widget.timerpicker.wheel.WheelView;
import cn.belrovio.widget.utils.LogUtils;

import com.selmetix.friend.R;
import com.selmetix.friend.base.utils.ToastUtils;

import java.util.Calendar;

/**
 * 时段选择Widget
 */
public class CalendarViewSelectTime extends PopupWindow {
    /**
     * Popup with start and end hour (0..23) and minute (0..59) wheels; confirm is refused when the
     * span exceeds 12 hours.
     */
    private static final String TAG = CalendarViewSelectTime.class.getSimpleName();
    /**
     * Captured at construction; the -1 defaults use this moment, not the time the popup is shown.
     */
    private Calendar calendar = Calendar.getInstance();
    protected OnTimePickerConfirmedListener onConfirmListener;
    protected LayoutInflater inflater;
    protected ViewFlipper viewFlipper;
    protected Context mContext;
    protected View popView;
    protected WheelView hourWheel;
    protected WheelView minuteWheel;
    protected WheelView hourWheelEnd;
    protected WheelView minuteWheelEnd;
    protected NumericWheelAdapter hourAdapter;
    protected NumericWheelAdapter minuteAdapter;
    private String[] dateType;

    private int selectHour;
    private int selectMinute;
    private int selectHourEnd;
    private int selectMinuteEnd;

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

    /**
     * Any argument may be -1 to mean "derive from now". Other values are used directly as wheel
     * indices.
     */
    public CalendarViewSelectTime(Context context, int selectHour, int selectMinute, int selectHourEnd, int selectMinuteEnd) {
        super(context);
        viewFlipper = new ViewFlipper(context);
        viewFlipper.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popView = inflater.inflate(R.layout.calendar_timepicker, null);
        mContext = context;
        dateType = mContext.getResources().getStringArray(R.array.time);

        hourWheel = (WheelView) popView.findViewById(R.id.hour_start);
        minuteWheel = (WheelView) popView.findViewById(R.id.minute_start);
        hourWheelEnd = (WheelView) popView.findViewById(R.id.hour_end);
        minuteWheelEnd = (WheelView) popView.findViewById(R.id.minute_end);

        this.selectHour = selectHour;
        this.selectMinute = selectMinute;
        this.selectHourEnd = selectHourEnd;
        this.selectMinuteEnd = selectMinuteEnd;

        // A missing start hour also forces the end hour to start + 1, overriding a supplied end
        // hour; at 14:xx this gives 14 to 15.
        if (this.selectHour == -1) {
            this.selectHour = calendar.get(Calendar.HOUR_OF_DAY);
            this.selectHourEnd = this.selectHour + 1;
        }

        // A missing start minute also sets the end minute to the same value, overriding a supplied
        // end minute.
        if (this.selectMinute == -1) {
            this.selectMinute = calendar.get(Calendar.MINUTE);
            this.selectMinuteEnd = this.selectMinute;
        }

        // Only reached with a supplied start hour; the end defaults to one hour later.
        if (this.selectHourEnd == -1) {
            this.selectHourEnd = this.selectHour + 1;
        }

        if (this.selectMinuteEnd == -1) {
            this.selectMinuteEnd = calendar.get(Calendar.MINUTE);
        }


        LogUtils.d(TAG, "CalendarViewSelectTime " + this.selectHour + "  selectMinute = " + this.selectMinute);
        initHourWheel();
        initMinuteWheel();
        initTime();
        hourWheel.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            // Values are read when scrolling settles; index equals hour or minute because both
            // adapters start at 0.
            @Override
            public void onScrollingFinished(WheelView wheel) {
                // 开始时间
                CalendarViewSelectTime.this.selectHour = wheel.getCurrentItem();
            }
        });

        hourWheelEnd.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // 结束时间
                CalendarViewSelectTime.this.selectHourEnd = wheel.getCurrentItem();
            }

        });
        minuteWheel.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // 分钟
                CalendarViewSelectTime.this.selectMinute = wheel.getCurrentItem();
            }
        });

        minuteWheelEnd.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // 终止分钟
                CalendarViewSelectTime.this.selectMinuteEnd = wheel.getCurrentItem();
            }
        });

        TextView sureView = (TextView) popView.findViewById(R.id.sure);
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On a span over 12 hours a toast is shown and the popup stays open.
                if (formatTime()) {
                    if (onConfirmListener != null) {
                        // The listener receives the end values as adjusted by formatTime, e.g. end
                        // hour 26 for 22:00 to 02:00, or end minute 80 with end hour one lower
                        // after a minute borrow.
                        onConfirmListener.callback(selectHour, selectMinute, selectHourEnd, selectMinuteEnd);
                    }
                    dismiss();
                }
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
                // After an outside tap the flipper is emptied, so this instance shows no content
                // if shown again; cancel and confirm leave it intact.
                dismiss();
                viewFlipper.removeAllViews();
            }
        });

        viewFlipper.addView(popView);
        // 100 * 60 * 1000 = 6,000,000 ms, i.e. 100 minutes between flips; with one child nothing
        // flips.
        viewFlipper.setFlipInterval(100 * 60 * 1000);
        setContentView(viewFlipper);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // A non-null transparent background lets outside touch and Back dismiss the popup on older
        // Android versions.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        update();
    }


    /**
     * Computes end minus start with borrowing and writes the borrow back into selectMinuteEnd and
     * selectHourEnd. Example: 22:50 to 01:20 gives end minute 80 and end hour 0, then end hour 24
     * because the hour difference is negative; span 2 h 30 min.
     */
    private boolean formatTime() {
        if (selectMinuteEnd - selectMinute < 0) {
            this.selectMinuteEnd += 60;
            this.selectHourEnd -= 1;
        }
        int minute = selectMinuteEnd - selectMinute;
        if (selectHourEnd - selectHour < 0) {
            this.selectHourEnd += 24;
        }
        int hour = this.selectHourEnd - this.selectHour;
        LogUtils.d(TAG, "formatTime hour=" + hour + " minute=" + minute);

        // Only whole hours are compared, so 8:00 to 20:30 (12 h 30 min) is accepted while 8:00 to
        // 21:00 is not.
        if (hour > 12) {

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
        hourWheel.setCurrentItem(selectHour);
        minuteWheel.setCurrentItem(selectMinute);
        hourWheelEnd.setCurrentItem(selectHourEnd);
        minuteWheelEnd.setCurrentItem(selectMinuteEnd);
    }

    /**
     * 初始化小时选择控件
     */
    private void initHourWheel() {
        // One adapter instance serves both start and end wheels, so its currentItem reflects
        // whichever wheel drew last.
        hourAdapter = new DateNumericAdapter(mContext, 0, 23);
        hourWheel.setViewAdapter(hourAdapter);
        hourAdapter.setTextType(dateType[0]);
        hourWheelEnd.setViewAdapter(hourAdapter);
    }

    /**
     * 初始化分钟选择控件
     */
    private void initMinuteWheel() {
        minuteAdapter = new DateNumericAdapter(mContext, 0, 59);
        minuteWheel.setViewAdapter(minuteAdapter);
        minuteAdapter.setTextType(dateType[1]);
        minuteWheelEnd.setViewAdapter(minuteAdapter);
    }

    public void setOnConfirmListener(OnTimePickerConfirmedListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }
}
