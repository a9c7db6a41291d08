/*
 * Shows a popup with year, month and day wheels for choosing a date in the past, such as a birth
 * date. The constructor fills in any missing fields, builds the wheels through initYearWheel and
 * initSolar, and adds scroll listeners that keep solarYear, solarMonth and solarDay in step.
 * Whenever the year or month changes, the day wheel is rebuilt so its length matches getMonthDays.
 * Confirm re-reads month and day from the wheels, refuses any date that is not before now, and
 * otherwise hands the date to the listener and dismisses; showLocation displays the popup.
 */
package cn.belrovio.widget.timerpicker;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.belrovio.R;
import cn.belrovio.utils.PopwindowUtils;
import cn.belrovio.utils.ToastUitls;
import cn.belrovio.widget.timerpicker.wheel.ArrayWheelAdapter;
import cn.belrovio.widget.timerpicker.wheel.NumericWheelAdapter;
import cn.belrovio.widget.timerpicker.wheel.OnWheelScrollListener;
import cn.belrovio.widget.timerpicker.wheel.WheelView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CalendarViewSelectDate extends PopupWindow {

	/**
	 * Shared by every instance and by the static getMonthDays; only year and month are parsed, so
	 * the parsed date is the first of that month.
	 */
	private static SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy/MM");

	/**
	 * Bounds of the year wheel; wheel index 0 is START_YEAR, which is why year indices elsewhere
	 * are converted with an offset of 1900.
	 */
	protected static final int START_YEAR = 1900, END_YEAR = 2049;// 年的范围

	private static final String TAG = CalendarViewSelectDate.class.getSimpleName();

	protected ViewFlipper viewFlipper;
	protected LayoutInflater inflater;
	protected View popView;

	protected WheelView yearWheel, monthWheel, dayWheel;
	protected NumericWheelAdapter yearAdapter, monthAdapter, dayAdapter;
	protected ArrayWheelAdapter<String> dayStringAdapter, monthStringAdapter;
	protected Context mContext;

	private int solarYear, solarMonth, solarDay;// 公历
	protected OnDatePickerConfirmedListener onConfirmListener;
	private Calendar calendar = Calendar.getInstance();

	private String dateType[];
	public CalendarViewSelectDate(Context context, int year, int month, int day) {
		super(context);
		viewFlipper = new ViewFlipper(context);

		LayoutParams layoutParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		viewFlipper.setLayoutParams(layoutParams);

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		popView = inflater.inflate(R.layout.calendar_datepicker, null);
		mContext = context;
		dateType = mContext.getResources().getStringArray(R.array.dateArrays);
		Log.v(TAG, "solar" + year + " " + month + " " + day);

		yearWheel = (WheelView) popView.findViewById(R.id.year);
		monthWheel = (WheelView) popView.findViewById(R.id.month);
		dayWheel = (WheelView) popView.findViewById(R.id.day);

		// Zero means no value was given: the year falls back to 1990, and the month and day fall
		// back to today's; Calendar.MONTH is zero-based, hence the +1.
		if (year == 0) {
			year = 1990;
		}
		if (month == 0) {
			month = calendar.get(Calendar.MONTH) + 1;
		}

		if (day == 0) {
			day = calendar.get(Calendar.DAY_OF_MONTH);
		}

		solarYear = year;
		solarMonth = month;
		solarDay = day;
		// The year adapter must exist before initSolar positions the year wheel on solarYear -
		// 1900.
		initYearWheel();

		initSolar(mContext);

		// 滑动事件
		yearWheel.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {

			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				// Turns the wheel index back into a year, e.g. index 90 gives 1990; updateMonth
				// then rebuilds the month and day wheels for that year.
				solarYear = wheel.getCurrentItem() + 1900;
				Log.d(TAG, "new year = " + solarYear);

				updateMonth();

			}

		});
		monthWheel.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {

			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				// Month index 0 is January; the day wheel is rebuilt because the month's length
				// may change.
				solarMonth = wheel.getCurrentItem() + 1;
				updateDay();
			}
		});

		dayWheel.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {

			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
			}
		});

		TextView sure = (TextView) popView.findViewById(R.id.sure);
		TextView cancle = (TextView) popView.findViewById(R.id.cancel);
		sure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// With no listener set, tapping confirm does nothing, not even dismiss.
				if (onConfirmListener != null) {


					// Month and day are read straight from the wheels, but the year comes from
					// solarYear, which only the year wheel's scroll-finished callback updates.
					solarMonth = monthWheel.getCurrentItem() + 1;
					solarDay = dayWheel.getCurrentItem() + 1;

					long ret = getSelectTimes(
							solarYear, solarMonth, solarDay);
					// Any date from now onward is refused with a toast asking for a correct birth
					// date, and the popup stays open.
					if (ret >= getCurrentTimes()) {
						ToastUitls.showShortToast(mContext,"请选择正确的出生日期");
					} else {
						onConfirmListener.callback(solarYear, solarMonth, solarDay);
						dismiss();
					}
				}
			}

		});

		cancle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}

		});
		

		View fl_popup = popView.findViewById(R.id.fl_popup);
		fl_popup.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				// Unlike cancel, a tap on the surrounding area also empties the flipper.
				viewFlipper.removeAllViews();
			}
		});

		viewFlipper.addView(popView);
		viewFlipper.setFlipInterval(6000000);

		setContentView(viewFlipper);

		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);

		// A transparent background; PopupWindow needs a non-null background drawable to dismiss on
		// an outside touch or back press on some platform releases.
		setBackgroundDrawable(new ColorDrawable(0));

		update();
	}

	/**
	 * Starts from a Calendar set to now and overwrites only year, month (converted to zero-based)
	 * and day, so the time of day stays the current one and the result can be compared with
	 * System.currentTimeMillis.
	 */
	private long getSelectTimes(int year, int month, int day) {
		Calendar calendar = Calendar.getInstance();

		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month - 1);
		calendar.set(Calendar.DAY_OF_MONTH, day);
		return calendar.getTimeInMillis();
	}

	private long getCurrentTimes() {

		return System.currentTimeMillis();
	}

	/**
	 * Entries 0, 1 and 2 of dateType go to the year, month and day adapters respectively, so the
	 * resource array needs at least three items.
	 */
	private void initYearWheel() {
		yearAdapter = new DateNumericAdapter(mContext, START_YEAR, END_YEAR);
		yearWheel.setViewAdapter(yearAdapter);
		yearAdapter.setTextType(dateType[0]);
	}

	/**
	 * Recreates the month adapter for 1 to 12, keeps the chosen month, then refreshes the day
	 * wheel, since the new year can change February's length.
	 */
	private void updateMonth() {
		monthAdapter = new DateNumericAdapter(mContext, 1, 12);
		monthWheel.setViewAdapter(monthAdapter);
		monthAdapter.setTextType(dateType[1]);
		monthWheel.setCurrentItem(solarMonth - 1);
		updateDay();
	}

	/**
	 * Swaps in a day adapter for 1 to the month's length and clamps the current day into range: a
	 * wheel on day 31 (index 30) moved to a 30-day month gives min(30, 31) = 30, so index 29.
	 */
	private void updateDay() {
		int dayNum = getMonthDays(solarYear, solarMonth);
		dayAdapter = new DateNumericAdapter(mContext, 1, dayNum);
		dayAdapter.setMaxValue(dayNum);
		dayAdapter.setTextType(dateType[2]);
		dayWheel.setViewAdapter(dayAdapter);
		int day = Math.min(dayNum, dayWheel.getCurrentItem() + 1);
		dayWheel.setCurrentItem(day - 1, false);
	}

	/**
	 * Positions all three wheels from the solar fields; unlike updateDay it does not clamp, so
	 * solarDay must not exceed the month's length.
	 */
	private void initSolar(Context context) {
		yearWheel.setCurrentItem(solarYear - 1900);

		monthAdapter = new DateNumericAdapter(context, 1, 12);
		monthWheel.setViewAdapter(monthAdapter);
		monthAdapter.setTextType(dateType[1]);
		monthWheel.setCurrentItem(solarMonth - 1);

		int dayNum = getMonthDays(solarYear, solarMonth);
		dayAdapter = new DateNumericAdapter(context, 1, dayNum);
		dayAdapter.setMaxValue(dayNum);
		dayAdapter.setTextType(dateType[2]);
		dayWheel.setViewAdapter(dayAdapter);
		dayWheel.setCurrentItem(solarDay - 1);
	}

	public void setOnConfirmListener(OnDatePickerConfirmedListener listener) {
		onConfirmListener = listener;
	}

	/**
	 * A numeric wheel adapter with a fixed text size of 20 and sans-serif text.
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
			// Records the last index whose text was requested, which follows rendering order
			// rather than the selected item.
			currentItem = index;
			return super.getItemText(index);
		}
	}

	/**
	 * Returns the number of days in the given month (1-12), e.g. 29 for February of a leap year.
	 * If parsing fails, the stack trace is printed and cal keeps the current date, so the current
	 * month's length is returned.
	 */
	public static int getMonthDays(int year, int month) {
		Calendar cal = Calendar.getInstance();

		try {
			try {
				// 根据年月生成日期格式
				cal.setTime(simpleDate.parse(year + "/" + month));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		} catch (android.net.ParseException e) {
			e.printStackTrace();
		}
		int day1 = cal.getActualMaximum(Calendar.DATE);
		return day1;

	}

	/**
	 * Shows the popup at the top-right of the window holding st, at the vertical offset
	 * PopwindowUtils computes from st and popView.
	 */
	public void showLocation(View st) {
		LayoutInflater mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		int[] loc = PopwindowUtils.calculatePopWindowPos(st, popView);
		// 设置popwindow显示位置
		showAtLocation(st, Gravity.RIGHT | Gravity.TOP, 0, loc[1]);
	}
}
