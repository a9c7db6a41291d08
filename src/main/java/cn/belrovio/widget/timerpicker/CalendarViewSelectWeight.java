/*
 * Shows a popup with one wheel listing weights: an entry for below 30kg, then 30kg to 100kg in 1kg
 * steps, then an entry for above 100kg. The constructor's second argument is the starting wheel
 * index, and solarYear follows the index the wheel settles on. Confirm hands the chosen label and
 * index to callbackWight, then dismisses; showLocation displays the popup.
 */
package cn.belrovio.widget.timerpicker;

import android.content.Context;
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
import cn.belrovio.widget.timerpicker.wheel.OnWheelScrollListener;
import cn.belrovio.widget.timerpicker.wheel.StringArrayWheelAdapter;
import cn.belrovio.widget.timerpicker.wheel.WheelView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class CalendarViewSelectWeight extends PopupWindow {

	

	private static final String TAG = CalendarViewSelectWeight.class.getSimpleName();
	private static SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy/MM");
	
	private ArrayList<String> weightList=new ArrayList<String>();	
	protected ViewFlipper viewFlipper;
	protected LayoutInflater inflater;
	protected View popView;

	protected WheelView yearWheel;
	protected StringArrayWheelAdapter yearAdapter;
	protected Context mContext;

	private int solarYear;

	protected OnPickerConfirmedListener onConfirmListener;

	public CalendarViewSelectWeight(Context context, int year) {
		super(context);
		viewFlipper = new ViewFlipper(context);

		LayoutParams layoutParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		viewFlipper.setLayoutParams(layoutParams);

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		popView = inflater.inflate(R.layout.numberpicker_weight, null);
		mContext = context;

		Log.v(TAG, "solar" + year + " ");

		yearWheel = (WheelView) popView.findViewById(R.id.year);

		// The list holds 73 entries: indices 0 and 72 are the catch-alls, and indices 1 to 71 map
		// to index + 29 kg, e.g. index 41 is "70kg". It must be filled before initYearWheel builds
		// the adapter from it.
		weightList.add("30kg以下");
		for(int i=0;i<71;i++){
			weightList.add((i+30)+"kg");
		}
		weightList.add("100kg以上");
		
		
		

		solarYear = year;
		initYearWheel();

		// The value passed in is a list index and must lie between 0 and 72.
		yearWheel.setCurrentItem(solarYear);
		

		// 滑动事件
		yearWheel.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {

			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				// Holds the last settled index; it keeps the constructor's value if the wheel is
				// never scrolled.
				solarYear = wheel.getCurrentItem();
				Log.d(TAG, "new year = " + solarYear);

				
			}

		});
	

	

		TextView sure = (TextView) popView.findViewById(R.id.sure);
		TextView cancle = (TextView) popView.findViewById(R.id.cancel);
		sure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onConfirmListener != null) {
                     // The index handed back has the same meaning as the constructor argument, so
                     // passing it back in reopens the picker on the same entry.
                     onConfirmListener.callbackWight(weightList.get(solarYear),solarYear);
				}
				// Dismisses even when no listener is set, unlike the date picker's confirm.
				dismiss();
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
				// An outside tap also empties the flipper, whereas cancel only dismisses.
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

	

	private void initYearWheel() {
		yearAdapter = new StringArrayWheelAdapter(mContext,weightList);
		yearWheel.setViewAdapter(yearAdapter);
	
	}

	public void setOnConfirmListener(OnPickerConfirmedListener listener) {
		onConfirmListener = listener;
	}


	public void showLocation(View st) {
		LayoutInflater mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Anchors the popup to the top-right of the anchor's window, at the y offset computed from
		// st and popView.
		int[] loc = PopwindowUtils.calculatePopWindowPos(st, popView);
		// 设置popwindow显示位置
		showAtLocation(st, Gravity.RIGHT | Gravity.TOP, 0, loc[1]);
	}
}
