/*
 * Covers three splash-screen paths: a first launch where the consent dialog is accepted, a
 * relaunch that goes on from the location permission callback, and a relaunch where the skip
 * button is pressed. Consent is stored in the "qft_pay_first_config" preferences under a key built
 * from the app's version code, with false meaning already agreed. The second and third tests write
 * that flag first so no consent dialog appears. Each test reads the next started activity from the
 * splash shadow to see where the flow went.
 */
package com.selmetix.friend.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import cn.belrovio.okhttp.CommonUtil;

import com.selmetix.friend.R;
import com.selmetix.friend.base.ImApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** J01/J02: the launcher opens SplashActivity; agreeing to the consent saves it and MainActivity comes next. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class SplashActivityTest {

    @Test
    public void consentIsSavedAndMainActivityComesNext() {
        Application app = RuntimeEnvironment.getApplication();
        // The tests rely on the application being ImApp, because they grant its static
        // locationPermission array.
        assertTrue(app instanceof ImApp);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launch intent is resolved through the package manager, so this checks that the
        // manifest's launcher entry points at SplashActivity.
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        shadowOf(app).grantPermissions(ImApp.locationPermission);
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Advances the main looper clock by two seconds, so that any task the splash posts with a
        // delay of up to that long runs before the dialog is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        // Pressing submit on the consent dialog is the agree path that writes the flag and moves
        // on.
        consent.findViewById(R.id.submit).performClick();

        String key = "app_version_" + CommonUtil.getVersionCode(app);
        // The default passed is true, so this passes only if the screen wrote false under this
        // version's key; for example, version code 5 gives the key "app_version_5".
        assertFalse(app.getSharedPreferences("qft_pay_first_config", 0).getBoolean(key, true));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The splash must also close itself after it starts MainActivity.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void grantingBothLocationPermissionsAtThePromptOpensMainActivityOnce() {
        Application app = RuntimeEnvironment.getApplication();
        // Writing false under this version's key marks consent as already given, so no consent
        // dialog blocks the flow.
        app.getSharedPreferences("qft_pay_first_config", 0).edit()
                .putBoolean("app_version_" + CommonUtil.getVersionCode(app), false).commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(app).clearNextStartedActivities(); // the permission prompt
        shadowOf(app).grantPermissions(ImApp.locationPermission);
        // Calls the permission callback directly with two results of 0
        // (PackageManager.PERMISSION_GRANTED), one for each entry of locationPermission.
        splash.onRequestPermissionsResult(0, ImApp.locationPermission, new int[]{0, 0});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The second read returning null proves that MainActivity was started once only, even
        // after the two-second wait let any delayed start run.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void onceAgreedSkipGoesStraightToMainActivity() {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("qft_pay_first_config", 0).edit()
                .putBoolean("app_version_" + CommonUtil.getVersionCode(app), false).commit();
        shadowOf(app).grantPermissions(ImApp.locationPermission);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The skip button is clicked right after setup, without idling the looper, so the click
        // itself must start MainActivity.
        splash.findViewById(R.id.skip_btn).performClick();

        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }
}
