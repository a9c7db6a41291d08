/*
 * Shows a popup with one wheel listing heights: an entry for below 145cm, then 145cm to 200cm in
 * 1cm steps, then an entry for above 200cm. The constructor's second argument is the starting
 * wheel index, and solarYear tracks the index the wheel settles on. Confirm passes the chosen
 * label and that index to callbackHeight, then dismisses; showLocation displays the popup.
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

import java.util.ArrayList;

public class CalendarViewSelectHeight extends PopupWindow {

	

	private static final String TAG = CalendarViewSelectHeight.class.getSimpleName();


	
	private ArrayList<String> heightList=new ArrayList<String>();	
	protected ViewFlipper viewFlipper;
	protected LayoutInflater inflater;
	protected View popView;

	protected WheelView yearWheel;
	protected StringArrayWheelAdapter yearAdapter;
	protected Context mContext;

	private int solarYear;

	protected OnPickerConfirmedListener onConfirmListener;

	public CalendarViewSelectHeight(Context context, int year) {
		super(context);
		viewFlipper = new ViewFlipper(context);

		LayoutParams layoutParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		viewFlipper.setLayoutParams(layoutParams);

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		popView = inflater.inflate(R.layout.numberpicker_height, null);
		mContext = context;

		Log.v(TAG, "solar" + year + " ");

		yearWheel = (WheelView) popView.findViewById(R.id.year);

		// The list holds 58 entries: index 0 is the lower catch-all, indices 1 to 56 map to index
		// + 144 cm (index 26 is "170cm"), and index 57 is the upper catch-all. It must be filled
		// before initYearWheel builds the adapter from it.
		heightList.add("145cm以下");
		for(int i=0;i<56;i++){
			heightList.add((i+145)+"cm");
		}
		heightList.add("200cm以上");
		
		
		

		solarYear = year;
		initYearWheel();

		// The value passed in is used directly as a list index, so it must lie between 0 and 57.
		yearWheel.setCurrentItem(solarYear);
		

		// 滑动事件
		yearWheel.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {

			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				// Stores the settled index; if the user confirms without ever scrolling, the
				// constructor's index is used.
				solarYear = wheel.getCurrentItem();
			
				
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
                    onConfirmListener.callbackHeight(heightList.get(solarYear),solarYear);
				}
				// Dismisses whether or not a listener is set.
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
				// A tap outside the picker content dismisses and also empties the flipper, which
				// cancel does not do.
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
		yearAdapter = new StringArrayWheelAdapter(mContext,heightList);
		yearWheel.setViewAdapter(yearAdapter);
	
	}

	public void setOnConfirmListener(OnPickerConfirmedListener listener) {
		onConfirmListener = listener;
	}


	public void showLocation(View st) {
		LayoutInflater mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Places the popup at the top-right of the anchor's window, using the vertical position
		// PopwindowUtils computes from st and popView.
		int[] loc = PopwindowUtils.calculatePopWindowPos(st, popView);
		// 设置popwindow显示位置
		showAtLocation(st, Gravity.RIGHT | Gravity.TOP, 0, loc[1]);
	}
}
