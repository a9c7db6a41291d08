package com.selmetix.friend.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.belrovio.okhttp.EntityUtils;
import cn.belrovio.okhttp.UserInfoShared;
import cn.belrovio.okhttp.UserInformation;

import com.selmetix.friend.activity.CompleteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

/**
 * Rules behind the feed's age line (J13/J16), the search history (J20) and the profile gate
 * (RealNameUtils, JOBS 0.3).
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileAndSearchRulesTest {

    private static String yearsAgo(int years, int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, -years);
        c.add(Calendar.DAY_OF_YEAR, days);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
    }

    @Test
    public void ageCountsWholeYearsUntilTheBirthday() {
        assertEquals(25, AgeUtil.getAge(yearsAgo(25, 0)));
        assertEquals(24, AgeUtil.getAge(yearsAgo(25, 1)));
        assertEquals(0, AgeUtil.getAge(""));
    }

    @Test
    public void searchHistoryKeepsTheLastThree() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(ShareSearchUtils.getValue(activity).isEmpty());
        ShareSearchUtils.setValue(activity, new ArrayList<>(Arrays.asList("a", "b", "c", "d")));
        assertEquals(Arrays.asList("a", "b", "c"), ShareSearchUtils.getValue(activity));
    }

    @Test
    public void incompleteProfileLeadsToCompleteActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UserInfoShared.logout(activity);
        UserInfoShared.saveUserInfo(activity, EntityUtils.gson.fromJson(
                "{\"nickname\":\"n\",\"avatar\":\"http://a/1.png\",\"extra\":{\"home\":\"浙江-杭州\"}}",
                UserInformation.class));
        assertFalse(RealNameUtils.getRealName(activity));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CompleteActivity.class.getName(), started.getComponent().getClassName());

        UserInfoShared.saveUserInfo(activity, EntityUtils.gson.fromJson(
                "{\"nickname\":\"n\",\"avatar\":\"http://a/1.png\",\"extra\":{\"home\":\"浙江-杭州\",\"occupation\":\"设计师\"}}",
                UserInformation.class));
        assertTrue(RealNameUtils.getRealName(activity));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
