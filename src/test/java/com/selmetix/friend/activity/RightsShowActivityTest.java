/*
 * Builds the permission explanation screen under Robolectric, runs the main looper until it is
 * idle, and checks that the ListView holds six rows whose title_tv labels match the expected texts
 * in the same order.
 */
package com.selmetix.friend.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.selmetix.friend.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J03: the permission explanation screen lists its six permissions. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class RightsShowActivityTest {

    @Test
    public void listsSixPermissions() {
        RightsShowActivity activity = Robolectric.buildActivity(RightsShowActivity.class).setup().get();
        // Runs any tasks still queued on the main looper so the list rows are in place before they
        // are counted.
        shadowOf(Looper.getMainLooper()).idle();

        ListView listView = activity.findViewById(R.id.listView);
        String[] titles = {"通知权限", "网络权限", "相册权限", "麦克风权限", "相机权限", "位置权限"};
        // getChildCount counts only rows that are laid out, so all six rows must fit within the
        // configured 891dp screen height.
        assertEquals(titles.length, listView.getChildCount());
        for (int i = 0; i < titles.length; i++) {
            TextView title = listView.getChildAt(i).findViewById(R.id.title_tv);
            assertEquals(titles[i], title.getText().toString());
        }
    }
}
