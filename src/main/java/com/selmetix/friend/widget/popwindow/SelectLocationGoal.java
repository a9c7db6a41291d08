/*
 * Shows a popup with three linked wheels for choosing a province, a city within it and a
 * third-level place within that city, then reports the chosen names and positions to a listener.
 * The constructor builds the view, fills the city list from the starting province and the third
 * list from the starting city, then moves each wheel to its given position. Moving the first wheel
 * rebuilds both lower lists and resets their positions to 0, and moving the second rebuilds the
 * third. The three index fields are the state shared between the wheel listeners and the confirm
 * button. Each child list is parsed from JSON text carried by its parent entity.
 */
package com.selmetix.friend.widget.popwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.belrovio.model.ProvinceEntity;
import cn.belrovio.widget.timerpicker.OnPickerConfirmedListener;
import cn.belrovio.widget.timerpicker.wheel.LocationArrayWheelAdapter;
import cn.belrovio.widget.timerpicker.wheel.OnWheelChangedListener;
import cn.belrovio.widget.timerpicker.wheel.WheelView;
import cn.belrovio.widget.utils.LogUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selmetix.friend.R;

import java.util.ArrayList;

public class SelectLocationGoal extends PopupWindow {
    private static final String TAG = "SelectLocationGoal";
    protected Context mContext;

    protected View popView;
    protected ViewFlipper viewFlipper;

    protected WheelView yearWheel;
    protected WheelView monthWheel;
    protected WheelView dayWheel;

    /**
     * Current positions of the first, second and third wheels; despite the names they index
     * provinceList, cityList and towerList.
     */
    private int yearIndex;
    private int monthIndex;
    private int dayIndex;

    protected OnPickerConfirmedListener onConfirmListener;

    /**
     * These initial lists are replaced by the caller's lists in the constructor, and
     * updateCitys/updateTowers clear and refill those same list objects in place.
     */
    private ArrayList<ProvinceEntity> provinceList = new ArrayList();
    private ArrayList<ProvinceEntity> cityList = new ArrayList();
    private ArrayList<ProvinceEntity> towerList = new ArrayList();

    protected LocationArrayWheelAdapter<ProvinceEntity> oneStringAdapter;
    protected LocationArrayWheelAdapter<ProvinceEntity> twoStringAdapter;
    protected LocationArrayWheelAdapter<ProvinceEntity> threeStringAdapter;

    private TextView btnSubmit, btnCancel;
    protected LayoutInflater inflater;

    public SelectLocationGoal(Context context, int yearIndex, int monthIndex, int dayIndex, ArrayList<ProvinceEntity> provinceList, ArrayList<ProvinceEntity> cityList, ArrayList<ProvinceEntity> towerList) {
        super(context);
        this.mContext = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popView = inflater.inflate(R.layout.select_location_goal_picker, null);
        LinearLayout ll_wheelView = (LinearLayout) popView.findViewById(R.id.wheelView);
        // Returning true marks every touch that reaches the wheel container itself as handled.
        ll_wheelView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {

                return true;
            }
        });
        viewFlipper = new ViewFlipper(mContext);
        viewFlipper.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        yearWheel = (WheelView) popView.findViewById(R.id.year);
        monthWheel = (WheelView) popView.findViewById(R.id.month);
        dayWheel = (WheelView) popView.findViewById(R.id.day);

        this.yearIndex = yearIndex;
        this.monthIndex = monthIndex;
        this.dayIndex = dayIndex;
        // The caller's list objects are kept as-is, so the clearing and refilling below also
        // changes the lists the caller holds.
        this.provinceList = provinceList;
        this.cityList = cityList;
        this.towerList = towerList;
        LogUtils.d("SelectLocationGoal = ", "yearIndex = " + yearIndex + " monthIndex=" + monthIndex + "  dayIndex " + dayIndex);
        oneStringAdapter = new LocationArrayWheelAdapter(mContext, this.provinceList);
        twoStringAdapter = new LocationArrayWheelAdapter(mContext, this.cityList);
        threeStringAdapter = new LocationArrayWheelAdapter(mContext, this.towerList);

        yearWheel.setViewAdapter(oneStringAdapter);
        monthWheel.setViewAdapter(twoStringAdapter);
        dayWheel.setViewAdapter(threeStringAdapter);

        btnSubmit = (TextView) popView.findViewById(R.id.sure);
        btnCancel = (TextView) popView.findViewById(R.id.cancel);
        // Must run in this order: the third list is built from the city at monthIndex, which only
        // exists once cityList has been rebuilt for yearIndex.
        updateCitys(yearIndex);
        updateTowers(monthIndex);
        // Both update calls reset the lower wheels to item 0, so the given positions are applied
        // only afterwards; the listeners are added after each wheel is positioned.
        yearWheel.setCurrentItem(this.yearIndex);
        yearWheel.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                SelectLocationGoal.this.yearIndex = newValue;
                // A new province invalidates the old city and third-level choices, so both fall
                // back to the first entry of the rebuilt lists.
                SelectLocationGoal.this.monthIndex = 0;
                SelectLocationGoal.this.dayIndex = 0;
                updateCitys(newValue);
                updateTowers(0);
            }
        });
        monthWheel.setCurrentItem(this.monthIndex);
        monthWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                LogUtils.d(TAG, "monthWheel " + newValue);
                SelectLocationGoal.this.monthIndex = newValue;
                SelectLocationGoal.this.dayIndex = 0;
                updateTowers(newValue);
            }
        });
        LogUtils.d(TAG, "dayWheel dayIndex" + dayIndex);
        dayWheel.setCurrentItem(this.dayIndex);
        dayWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                SelectLocationGoal.this.dayIndex = newValue;
            }
        });
        viewFlipper.addView(popView);
        // The popView is the flipper's only child, so flipping has no other view to move to.
        viewFlipper.setFlipInterval(6000000);
        setContentView(viewFlipper);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // Fully transparent background, so only the inflated layout is visible.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        update();

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onConfirmListener != null) {
                    // Use the fields, not the constructor parameters, so the current wheel positions are reported
                    int currentYear = SelectLocationGoal.this.yearIndex;
                    int currentMonth = SelectLocationGoal.this.monthIndex;
                    int currentDay = SelectLocationGoal.this.dayIndex;
                    String year = "";
                    // An empty list leaves the name as "", while the index is still reported as it
                    // stands; for example, a province with no cities gives month "" with
                    // currentMonth 0.
                    if (provinceList.size() > 0 && provinceList.get(currentYear) != null) {
                        year = provinceList.get(currentYear).getN();
                    }
                    String month = "";
                    if (cityList.size() > 0 && cityList.get(currentMonth) != null) {
                        month = cityList.get(currentMonth).getN();
                    }
                    String day = "";
                    if (towerList.size() > 0 && towerList.get(currentDay) != null) {
                        day = towerList.get(currentDay).getN();
                    }
                    LogUtils.d(TAG, "onConfirmListener year" + year + " " + month + " " + day);
                    onConfirmListener.callbackPlace(year, month, day, currentYear, currentMonth, currentDay);
                }
                dismiss();
                // Detaches popView from the flipper after the window closes.
                viewFlipper.removeAllViews();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                viewFlipper.removeAllViews();
            }
        });

        // An empty click listener still makes this view clickable, so taps on it are absorbed and
        // do nothing.
        popView.findViewById(R.id.fl_popup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Flipping starts only once the window is shown.
        viewFlipper.startFlipping();
    }

    /**
     * Pads to two digits to form child codes: 7 becomes "07" and 12 stays "12".
     */
    private String formatNum(int num) {
        if (num < 10) {
            return "0" + num;
        } else {
            return Integer.toString(num);
        }
    }

    /**
     * Rebuilds cityList from the province at index: its JSON text must hold an object "c" whose
     * keys are the province code plus a two-digit suffix.
     */
    protected void updateCitys(int index) {
        cityList.clear();
        ProvinceEntity provinceEntity = provinceList.get(index);
        JSONObject jsonObject = JSON.parseObject(provinceEntity.getC());
        // Suffixes 01 to 53 are probed; for province code "11" the keys tried are "1101" to
        // "1153". Missing keys are skipped, so list positions do not follow the suffix: if only
        // "1101" and "1103" exist, "1103" is at index 1.
        for (int i = 1; i < 54; i++) {
            JSONObject jsonCity = jsonObject.getJSONObject("c").getJSONObject(provinceEntity.getNumber() + formatNum(i));
            if (jsonCity != null) {
                String n = (String) (jsonCity.get("n"));
                String number = provinceEntity.getNumber() + formatNum(i);
                // Each city keeps its own JSON text, which updateTowers later parses the same way
                // to find its children.
                ProvinceEntity city = new ProvinceEntity(n, jsonCity.toJSONString(), number);
                cityList.add(city);
            }
        }
        // The same adapter is set again after the refill, and the wheel returns to the first city.
        monthWheel.setViewAdapter(twoStringAdapter);
        monthWheel.setCurrentItem(0);
    }

    protected void updateTowers(int index) {
        // With no cities, towerList is left empty.
        towerList.clear();
        if (cityList.size() == 0) {
            dayWheel.setViewAdapter(threeStringAdapter);
            dayWheel.setCurrentItem(0);
            return;
        }
        // index must be valid for the cityList just built; the constructor passes monthIndex, and
        // the wheel listeners pass 0 or the new position.
        ProvinceEntity cityEntity = cityList.get(index);
        JSONObject jsonObject = JSON.parseObject(cityEntity.getC());
        // Same key scheme one level down, probing suffixes 01 to 87 after the city code, e.g.
        // "110101" to "110187" for city "1101".
        for (int i = 1; i < 88; i++) {
            JSONObject jsonCity = jsonObject.getJSONObject("c").getJSONObject(cityEntity.getNumber() + formatNum(i));
            if (jsonCity != null) {
                String n = (String) (jsonCity.get("n"));
                String number = cityEntity.getNumber() + formatNum(i);
                ProvinceEntity tower = new ProvinceEntity(n, jsonCity.toJSONString(), number);
                towerList.add(tower);
            }
        }
        // As in updateCitys, the adapter is set again and the third wheel returns to its first
        // item.
        dayWheel.setViewAdapter(threeStringAdapter);
        dayWheel.setCurrentItem(0);
    }

    public OnPickerConfirmedListener getOnConfirmListener() {
        return onConfirmListener;
    }

    /**
     * Without a listener, confirming only closes the popup.
     */
    public void setOnConfirmListener(OnPickerConfirmedListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }


}
