/*
 * Exercises the settings screen and the screens it leads to, one flow per test: notification
 * state, cache cleaning, logout, account security and cancellation, help answers and rating,
 * feedback with a screenshot, and the about screen. Each test logs in a test user through
 * TestBackend and builds screens with open, so that closeScreens destroys them newest-first
 * afterwards. Navigation is followed by reading the next started intent from the opening screen's
 * shadow and building the target screen from that intent. Some checks go past the UI: server state
 * is read back through ApiClient.userApi, and the uploaded file is fetched over HTTP.
 */
package com.selmetix.friend.activity.setting;

import static com.selmetix.friend.TestBackend.shows;
import static com.selmetix.friend.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.belrovio.okhttp.LoginShared;
import cn.belrovio.okhttp.UserShared;
import cn.belrovio.utils.AESCBCUtil;
import cn.belrovio.widget.CacheCommonDialog;
import cn.belrovio.widget.SignCommonDialog;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.selmetix.friend.R;
import com.selmetix.friend.TestBackend;
import com.selmetix.friend.activity.LoginActivity;
import com.selmetix.friend.activity.MainActivity;
import com.selmetix.friend.base.okhttp.ApiClient;
import com.selmetix.friend.fragment.FourthFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** J61-J68: the settings screen (Me tab → 设置) and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsJobsTest {
    /**
     * The Robolectric application, used for login, the cache directory, shadows and system
     * services.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Screens a test opened; destroyed after it, so they leave the (static) EventBus and the socket. */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * Builds the screen through setup() and records its controller so that closeScreens can
     * destroy it.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    @After
    public void closeScreens() {
        // Newest screens are paused, stopped and destroyed first, before the screens that opened
        // them.
        for (int i = opened.size() - 1; i >= 0; i--) opened.get(i).pause().stop().destroy();
    }

    /** J61: the notification row says whether notifications are on, opens the system settings for them and is read again on return. */
    @Test
    public void notificationRowOpensSystemSettingsAndShowsTheState() throws Exception {
        TestBackend.login(app, 1);
        MainActivity main = open(MainActivity.class, null);
        // Selects the fourth tab, then scans the attached fragments for FourthFragment, because
        // the settings entry lives in that fragment's view.
        main.findViewById(R.id.radio_forth).performClick();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FourthFragment) f.getView().findViewById(R.id.setting_main).performClick();
        }
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SettingMainActivity.class.getName(), request.intent.getComponent().getClassName());
        // 1466 is the request code the Me tab is expected to use for the settings screen.
        assertEquals(1466, request.requestCode);

        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // Notifications are switched off before the settings screen is built, so its first read
        // must show them as off.
        shadowOf(notifications).setNotificationsEnabled(false);
        // The screen is built by hand so the controller is at hand for the pause and resume below;
        // it is still added to opened for teardown.
        ActivityController<SettingMainActivity> controller = Robolectric.buildActivity(SettingMainActivity.class, request.intent).setup();
        opened.add(controller);
        SettingMainActivity settings = controller.get();
        assertTrue(shows(settings.findViewById(R.id.message_tv), "未开启"));
        tap(settings.findViewById(R.id.message_layout));
        // The notification row must start the system's notification settings for this package, not
        // a screen of the app.
        Intent system = shadowOf(settings).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, system.getAction());
        assertEquals(app.getPackageName(), system.getStringExtra(Settings.EXTRA_APP_PACKAGE));

        shadowOf(notifications).setNotificationsEnabled(true);
        // Pausing and resuming acts as the return from system settings; only the notification
        // state changed in between, so the label must be read again on resume.
        controller.pause().resume();
        assertTrue(shows(settings.findViewById(R.id.message_tv), "已开启"));
    }

    /** J62: the cache size is shown; confirming the clean empties the cache and shows the new size. */
    @Test
    public void clearingTheCacheEmptiesIt() throws Exception {
        TestBackend.login(app, 1);
        // Writes a 3 KB file into the cache directory so that the shown size cannot be "0K".
        File cached = new File(app.getCacheDir(), "cached.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[3 * 1024]);
        }
        SettingMainActivity settings = open(SettingMainActivity.class, null);
        TextView size = settings.findViewById(R.id.clean_tv);
        assertFalse("0K".equals(size.getText().toString()));

        tap(settings.findViewById(R.id.clean_layout));
        CacheCommonDialog confirm = (CacheCommonDialog) ShadowDialog.getLatestDialog();
        // The confirm dialog must quote the size label exactly as the screen showed it.
        assertTrue(shows(confirm.findViewById(R.id.dialog_content), "清除缓存：" + size.getText()));
        confirm.findViewById(R.id.submit).performClick();
        // The success text is awaited in the latest dialog, which is the one shown after the
        // clean.
        assertTrue(waitFor(() -> shows(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content), "清理缓存成功")));
        assertFalse(cached.exists());
        // The written file must be gone, and the size label must be reset to "0K".
        assertEquals("0K", size.getText().toString());
    }

    /** J63: confirming "log out" clears the session, closes the main screen and opens the login screen. */
    @Test
    public void logOutClearsTheSessionAndOpensLogin() throws Exception {
        TestBackend.login(app, 1);
        MainActivity main = open(MainActivity.class, null);
        // MainActivity is opened first so that the test can check that logout finishes it as well
        // as the settings screen.
        SettingMainActivity settings = open(SettingMainActivity.class, null);
        tap(settings.findViewById(R.id.sign_layout));
        SignCommonDialog confirm = (SignCommonDialog) ShadowDialog.getLatestDialog();
        assertTrue(shows(confirm.findViewById(R.id.dialog_content), "确认退出当前账号？"));
        confirm.findViewById(R.id.submit).performClick();
        // Runs what the confirm click posted before the session state is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(LoginShared.getAccessToken(app));
        // Stored user info can still be read after logout, but its id must be null.
        assertNull(UserShared.getUserInfo(app).get_id());
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        assertTrue(settings.isFinishing());
        assertTrue(main.isFinishing());
    }

    /** J64: account security shows the bound phone; J65: cancelling the account with a reason ends the session at the server too. */
    @Test
    public void securityShowsMyPhoneAndCancelsTheAccount() throws Exception {
        // Uses test user 2, the account this test cancels at the server.
        TestBackend.login(app, 2);
        String phone = UserShared.getUserInfo(app).getPhone();
        // The token is kept so it can be tried again after the cancellation.
        String token = LoginShared.getAccessToken(app);
        SettingMainActivity settings = open(SettingMainActivity.class, null);
        tap(settings.findViewById(R.id.safe_layout));
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(SecurityActivity.class.getName(), next.getComponent().getClassName());
        SecurityActivity security = open(SecurityActivity.class, next);
        assertTrue(shows(security.findViewById(R.id.phone_tv), phone));

        tap(security.findViewById(R.id.cancel_layout));
        // The cancel row opens a popup of reasons, and title_tv1 picks one of them before the
        // confirmation dialog appears.
        tap(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.title_tv1));
        SignCommonDialog confirm = (SignCommonDialog) ShadowDialog.getLatestDialog();
        assertTrue(shows(confirm.findViewById(R.id.dialog_content), "30天保护期"));
        confirm.findViewById(R.id.submit).performClick();
        assertTrue(waitFor(security::isFinishing));
        assertEquals(LoginActivity.class.getName(), shadowOf(security).getNextStartedActivity().getComponent().getClassName());
        assertNull(LoginShared.getAccessToken(app));

        // Puts the old token back locally so the next request carries it; a 401 (HTTP
        // Unauthorized) shows the server ended that session itself.
        LoginShared.login(app, token);
        assertEquals(401, ApiClient.userApi.getUserInfo().blockingFirst().getCode());
    }

    /** J66: the help list opens an answer; "有用" is counted by the server. */
    @Test
    public void helpAnswerIsOpenedAndRated() throws Exception {
        TestBackend.login(app, 1);
        SettingMainActivity settings = open(SettingMainActivity.class, null);
        tap(settings.findViewById(R.id.help_layout));
        HelpListActivity list = open(HelpListActivity.class, shadowOf(settings).getNextStartedActivity());
        View help = list.findViewById(R.id.expendableListview);
        // Each poll advances the looper by 100 ms so posted list work runs before the view tree is
        // searched for the question.
        assertTrue(waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shows(help, "如何注销账号？");
        }));
        // Reads the server's click count before the answer is opened, so the rating can be checked
        // as an increase of exactly one.
        int before = clicksOfHelp1();
        // find returns null when no label matches, which would throw here; the shows check above
        // has already required the text to be present.
        find(help, "如何注销账号？").performClick();
        HelpActivity answer = open(HelpActivity.class, shadowOf(list).getNextStartedActivity());
        assertTrue(shows(answer.findViewById(R.id.answer_tv), "保护期"));

        tap(answer.findViewById(R.id.good_use));
        // The toast is awaited because the rating is sent to the server before it appears.
        assertTrue(waitFor(() -> "谢谢反馈".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(before + 1, clicksOfHelp1());
    }

    /** J67: feedback with a screenshot from the album: the screenshot is uploaded and the feedback accepted. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY) // NATIVE decodeFile needs --add-opens java.base/java.io on JDK 17
    public void feedbackWithAScreenshotIsSent() throws Exception {
        TestBackend.login(app, 1);
        HelpListActivity help = open(HelpListActivity.class, null);
        tap(help.findViewById(R.id.submit_btn));
        Intent next = shadowOf(help).getNextStartedActivity();
        assertEquals(FeedBackActivity.class.getName(), next.getComponent().getClassName());
        FeedBackActivity feedback = open(FeedBackActivity.class, next);
        ((EditText) feedback.findViewById(R.id.content_et)).setText("聊天页偶尔收不到图片");
        ((EditText) feedback.findViewById(R.id.email_et)).setText("me@example.com");

        GridView images = feedback.findViewById(R.id.grid_view);
        // Once laid out, the grid must hold a single cell, the one that adds an image.
        assertTrue(waitFor(() -> images.getChildCount() == 1));
        images.getChildAt(0).performClick();
        // Clicking that cell must start a for-result request, which the test answers in place of
        // the album.
        ShadowActivity.IntentForResult pick = shadowOf(feedback).getNextStartedActivityForResult();
        File screenshot = new File(app.getCacheDir(), "screenshot.png");
        try (FileOutputStream out = new FileOutputStream(screenshot)) {
            Bitmap.createBitmap(120, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Writes a real 120×200 PNG and returns its file Uri as the picker result with RESULT_OK.
        shadowOf(feedback).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(screenshot)));
        // The counter must read one image out of four.
        assertTrue(shows(feedback.findViewById(R.id.image_size), "1/4"));

        tap(feedback.findViewById(R.id.submit_btn));
        assertTrue(waitFor(feedback::isFinishing));
        assertEquals("感谢你的反馈", ShadowToast.getTextOfLatestToast());
        // Takes the first file in the external "feedback" directory as the uploaded name;
        // listFiles returns null if the directory is absent, and index 0 needs at least one file.
        String name = new File(Environment.getExternalStorageDirectory(), "feedback").listFiles()[0].getName();
        // The static server's base URL comes from the friend.static.url system property, and a 200
        // response shows the file was stored there.
        HttpURLConnection uploaded = (HttpURLConnection) new URL(System.getProperty("friend.static.url") + "/files/image/" + name).openConnection();
        assertEquals(200, uploaded.getResponseCode());
    }

    /** J68: "about us" shows the app's version. */
    @Test
    public void aboutUsShowsTheVersion() throws Exception {
        TestBackend.login(app, 1);
        SettingMainActivity settings = open(SettingMainActivity.class, null);
        tap(settings.findViewById(R.id.about_layout));
        AboutUsActivity about = open(AboutUsActivity.class, shadowOf(settings).getNextStartedActivity());
        // versionName is read from the package manager, so the check follows whatever version the
        // build carries.
        String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        assertTrue(shows(about.findViewById(R.id.version_tv), "版本 " + version));
    }

    /**
     * The help list's data is decrypted with AESCBCUtil and parsed as JSON. Each group in "list"
     * and each item in its "sub" array is walked until the item with id 1 is found, and its
     * "clicks" count is returned.
     */
    private static int clicksOfHelp1() {
        for (JsonElement group : JsonParser.parseString(AESCBCUtil.decrypt(ApiClient.userApi.getHelpList().blockingFirst().getData().toString()))
                .getAsJsonObject().getAsJsonArray("list")) {
            for (JsonElement item : group.getAsJsonObject().getAsJsonArray("sub")) {
                if (item.getAsJsonObject().get("id").getAsInt() == 1) return item.getAsJsonObject().get("clicks").getAsInt();
            }
        }
        // A missing item fails the test here instead of returning a default count.
        throw new AssertionError("no help item 1");
    }

    /** The TextView under view that shows text. */
    private static TextView find(View view, String text) {
        // Matches the whole text exactly and searches depth-first, so the first match in child
        // order is returned.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        // Null means no TextView in this subtree shows the text.
        return null;
    }

    /** A tap in a later frame than the last one (ButterKnife drops a second click within one frame). */
    private static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.performClick());
        // The idle after the click runs anything the click posted, so callers can check the
        // outcome right away.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
