/*
 * Checks that dragging the height wheel four rows and tapping confirm hands the listener the
 * expected label and index. The anonymous listener copies what callbackHeight receives into
 * one-element arrays, and the test asserts on them after the tap. drag feeds the wheel a slow
 * touch gesture, then advances the main looper so the wheel can settle before confirm is tapped.
 */
package cn.belrovio.widget.timerpicker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import cn.belrovio.R;
import cn.belrovio.widget.timerpicker.wheel.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The height picker reports the row the user dragged to when confirm is tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class PickerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * One-element arrays let the anonymous listener, which can only capture effectively final
     * locals and fields, hand values back to the test.
     */
    private final String[] result = new String[1];
    private final int[] indexes = new int[1];

    private final OnPickerConfirmedListener listener = new OnPickerConfirmedListener() {
        @Override
        public void callbackWight(String span, int measureWeight) {
        }

        // The only callback this test records; the width and place callbacks are left empty.
        @Override
        public void callbackHeight(String span, int measureHeight) {
            result[0] = span;
            indexes[0] = measureHeight;
        }

        @Override
        public void callbackPlace(String province, String city, String area, int provinceIndex, int cityIndex, int areaIndex) {
        }
    };

    @Test
    public void heightPickerReturnsTheRowDraggedTo() {
        CalendarViewSelectHeight picker = new CalendarViewSelectHeight(context, 26);
        picker.setOnConfirmListener(listener);
        View root = picker.getContentView();

        // The height column is found under R.id.year in the picker's layout.
        drag((WheelView) root.findViewById(R.id.year), 4);
        // The confirm tap is what calls callbackHeight, so the drag must have fully settled before
        // this line.
        root.findViewById(R.id.sure).performClick();

        assertEquals("174cm", result[0]);
        assertEquals(30, indexes[0]);
    }

    /**
     * Drags the wheel up by the given number of rows, slowly so it does not fling, and waits for it
     * to settle.
     */
    private void drag(WheelView wheel, int rows) {
        // The wheel is laid out with an exact 400 px width and an unspecified height, so its
        // measured height is its natural height.
        wheel.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        // Each row is treated as one fifth of that height.
        float rowHeight = wheel.getMeasuredHeight() / 5f;
        long time = SystemClock.uptimeMillis();
        // The finger starts `rows` rows plus 10 px down. Each of the rows*4 moves lifts it by a
        // quarter row, so with rows = 4 there are 16 moves and it ends at y = 10, exactly four
        // rows higher.
        float y = rows * rowHeight + 10;
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int step = 1; step <= rows * 4; step++) {
            time += 100;
            y -= rowHeight / 4;
            wheel.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        // A one-second pause before the release adds no distance.
        time += 1000;
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 100, y, 0));
        // 200 frames of 16 ms give the wheel 3.2 s of main-looper time to finish its settle
        // animation.
        for (int frame = 0; frame < 200; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }
}
