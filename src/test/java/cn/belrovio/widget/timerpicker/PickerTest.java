package cn.belrovio.widget.timerpicker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import cn.belrovio.R;
import cn.belrovio.model.ProvinceEntity;
import cn.belrovio.widget.timerpicker.wheel.WheelView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selmetix.friend.widget.popwindow.SelectLocationGoal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * The profile pickers report what the user scrolled to when confirm is tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class PickerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final String[] result = new String[3];
    private final int[] indexes = new int[3];

    private final OnPickerConfirmedListener listener = new OnPickerConfirmedListener() {
        @Override
        public void callbackWight(String span, int measureWeight) {
        }

        @Override
        public void callbackHeight(String span, int measureHeight) {
            result[0] = span;
            indexes[0] = measureHeight;
        }

        @Override
        public void callbackPlace(String province, String city, String area, int provinceIndex, int cityIndex, int areaIndex) {
            result[0] = province;
            result[1] = city;
            result[2] = area;
            indexes[0] = provinceIndex;
            indexes[1] = cityIndex;
            indexes[2] = areaIndex;
        }
    };

    @Test
    public void heightPickerReturnsTheRowDraggedTo() {
        CalendarViewSelectHeight picker = new CalendarViewSelectHeight(context, 26);
        picker.setOnConfirmListener(listener);
        View root = picker.getContentView();

        drag((WheelView) root.findViewById(R.id.year), 4);
        root.findViewById(R.id.sure).performClick();

        assertEquals("174cm", result[0]);
        assertEquals(30, indexes[0]);
    }

    @Test
    public void locationPickerReturnsProvinceCityAndAreaFromRawLocation() throws Exception {
        SelectLocationGoal picker = new SelectLocationGoal(context, 0, 0, 0, readProvinces(),
                new ArrayList<ProvinceEntity>(), new ArrayList<ProvinceEntity>());
        picker.setOnConfirmListener(listener);
        View root = picker.getContentView();

        drag((WheelView) root.findViewById(R.id.year), 3);
        drag((WheelView) root.findViewById(R.id.month), 1);
        root.findViewById(R.id.sure).performClick();

        assertEquals("广东省", result[0]);
        assertEquals("深圳市", result[1]);
        assertEquals("罗湖区", result[2]);
        assertEquals(3, indexes[0]);
        assertEquals(1, indexes[1]);
        assertEquals(0, indexes[2]);
    }

    /**
     * Reads raw/location the way SettingMineActivity.doReadJson does.
     */
    private ArrayList<ProvinceEntity> readProvinces() throws Exception {
        InputStream in = context.getResources().openRawResource(com.selmetix.friend.R.raw.location);
        JSONObject json = JSON.parseObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        ArrayList<ProvinceEntity> list = new ArrayList<>();
        for (int i = 11; i < 92; i++) {
            JSONObject province = json.getJSONObject("" + i);
            if (province != null) {
                list.add(new ProvinceEntity(province.getString("n"), province.toJSONString(), Integer.toString(i)));
            }
        }
        return list;
    }

    /**
     * Drags the wheel up by the given number of rows, slowly so it does not fling, and waits for it
     * to settle.
     */
    private void drag(WheelView wheel, int rows) {
        wheel.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        float rowHeight = wheel.getMeasuredHeight() / 5f;
        long time = SystemClock.uptimeMillis();
        float y = rows * rowHeight + 10;
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int step = 1; step <= rows * 4; step++) {
            time += 100;
            y -= rowHeight / 4;
            wheel.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        time += 1000;
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 100, y, 0));
        for (int frame = 0; frame < 200; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }
}
