/*
 * Drives the profile editor against the test backend. Each test logs in, opens
 * SettingMainActivity's sibling SettingMineActivity, taps a row, and follows the for-result
 * request it starts into the editor screen or popup picker. The test then feeds the editor's
 * result back, presses save, and polls the server copy of the user until the new values appear.
 * The fields id, mine and request are shared between the helpers. openProfile must run first to
 * set id and mine, and openEditor stores the request that giveBack later answers. Every screen
 * built through open is destroyed in reverse order after the test.
 */
package com.selmetix.friend.activity.setting;

import static com.selmetix.friend.TestBackend.shows;
import static com.selmetix.friend.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.Layout;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.belrovio.okhttp.UserInformation;
import cn.belrovio.widget.timerpicker.wheel.WheelView;

import com.selmetix.friend.R;
import com.selmetix.friend.TestBackend;
import com.selmetix.friend.activity.PersonHomeActivity;
import com.selmetix.friend.base.okhttp.ApiClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * J50-J57: each editor of SettingMineActivity hands its value back to the profile screen, and its "save" stores it.
 * (Avatar J49/J58 are in MeJobsTest.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ProfileEditJobsTest {
    /**
     * The Robolectric application, used for login, for shadow lookups of popups and permissions,
     * and for system services.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Screens a test opened; destroyed after it, so they leave the (static) EventBus and the socket. */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * setup() takes the screen through create, start, resume and visible; the controller is kept
     * so that closeScreens can tear the screen down.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    @After
    public void closeScreens() {
        // Walks the list backwards so that an editor opened on top of the profile screen is
        // paused, stopped and destroyed before the screen that opened it.
        for (int i = opened.size() - 1; i >= 0; i--) opened.get(i).pause().stop().destroy();
    }
    /**
     * Id of the logged-in test user; openProfile sets it, and saved() and the unique nickname use
     * it.
     */
    private String id;
    private SettingMineActivity mine;
    /**
     * The latest for-result request taken from the profile screen; giveBack answers it, so each
     * openEditor must be followed by its giveBack before the next row is tapped.
     */
    private ShadowActivity.IntentForResult request;

    /** J50: a nickname another user has is refused on the nickname screen, a free one comes back; J51: so does the signature. */
    @Test
    public void nicknameAndSignatureAreEditedAndSaved() throws Exception {
        openProfile();
        tap(mine.findViewById(R.id.nickname_layout));
        // 109 is the request code the profile screen must use for the nickname editor; openEditor
        // fails if the code or the target class differs.
        SettingNicknameActivity nickname = openEditor(109, SettingNicknameActivity.class);
        EditText name = nickname.findViewById(R.id.editText);
        name.setText("林小夏");
        tap(nickname.findViewById(R.id.right_btn));
        // After the refusal the error label must show the taken-name text, and the editor must
        // stay open.
        assertTrue(waitFor(() -> shows(nickname.findViewById(R.id.error_tv), "昵称已被占用")));
        assertFalse(nickname.isFinishing());
        // Appends the last six characters of the user id, so an id ending in "0042ab" gives
        // "夏夜0042ab"; substring throws if the id is shorter than six characters.
        String fresh = "夏夜" + id.substring(id.length() - 6);
        name.setText(fresh);
        tap(nickname.findViewById(R.id.right_btn));
        // The editor must finish itself once the free name is accepted, because giveBack asserts
        // that it is finishing.
        assertTrue(waitFor(nickname::isFinishing));
        giveBack(nickname);
        assertTrue(shows(mine.findViewById(R.id.nickname_tv), fresh));

        tap(mine.findViewById(R.id.sign_layout));
        // 149 is the request code expected for the signature editor.
        SettingSignActivity sign = openEditor(149, SettingSignActivity.class);
        ((EditText) sign.findViewById(R.id.editText)).setText("慢慢来，比较快");
        tap(sign.findViewById(R.id.right_btn));
        // There is no waitFor here, so the signature editor must already be finishing when the tap
        // returns.
        giveBack(sign);
        assertTrue(shows(mine.findViewById(R.id.sign_tv), "慢慢来，比较快"));

        // right_btn on the profile screen is the save action; until it is pressed, the edited
        // values are only shown, not stored at the server.
        tap(mine.findViewById(R.id.right_btn));
        // saved() fetches the user from the server on every poll, so this checks what was stored,
        // not what the screen shows.
        assertTrue(waitFor(() -> fresh.equals(saved().getNickname()) && "慢慢来，比较快".equals(saved().getExtra().getSignature())));
    }

    /** J55 school search, J56 major search, J57 job picker: each choice comes back to the profile screen and is saved. */
    @Test
    public void schoolMajorAndJobAreChosenAndSaved() throws Exception {
        openProfile();
        tap(mine.findViewById(R.id.school_layout));
        // 129 is the request code expected for the school search.
        SettingSchoolActivity school = openEditor(129, SettingSchoolActivity.class);
        ((EditText) school.findViewById(R.id.search_word)).setText("复旦");
        ListView schools = school.findViewById(R.id.listView);
        // Search results are awaited because the list fills after the text change, not at once.
        assertTrue(waitFor(() -> shows(schools, "复旦大学")));
        // Row 0 is picked, so the match must be the first result.
        click(schools, 0);
        giveBack(school);
        assertTrue(shows(mine.findViewById(R.id.shcool_tv), "复旦大学"));

        tap(mine.findViewById(R.id.profession_layout));
        // 139 is the request code expected for the major search.
        SettingProfressionActivity major = openEditor(139, SettingProfressionActivity.class);
        EditText majorSearch = major.findViewById(R.id.search_Et);
        ListView majors = major.findViewById(R.id.listView3);
        // The subjects arrive from the server; the user types again until the search finds them.
        assertTrue(waitFor(() -> {
            // Clearing and retyping on every poll reruns the search, so it succeeds once the
            // subjects have arrived from the server.
            majorSearch.setText("");
            majorSearch.setText("软件");
            return shows(majors, "软件工程");
        }));
        click(majors, 0);
        giveBack(major);
        assertTrue(shows(mine.findViewById(R.id.profession_tv), "软件工程"));

        tap(mine.findViewById(R.id.job_layout));
        // 119 is the request code expected for the job picker.
        SettingJobActivity job = openEditor(119, SettingJobActivity.class);
        // The profile passes its current job in the "Job" extra; openProfile has already waited
        // for that job to show.
        assertEquals("设计师", job.getIntent().getStringExtra("Job"));
        ListView types = job.findViewById(R.id.listView);
        ListView jobs = job.findViewById(R.id.listView2);
        // The first list holds job categories and the second holds the jobs of the selected
        // category; both fill asynchronously.
        assertTrue(waitFor(() -> shows(types, "文化传媒") && shows(jobs, "设计师")));
        // Picking category row 1 refills the job list, and row 2 of the refilled list is the job
        // expected on the profile screen and at the server.
        click(types, 1);
        assertTrue(waitFor(() -> shows(jobs, "摄影师")));
        click(jobs, 2);
        giveBack(job);
        assertTrue(shows(mine.findViewById(R.id.job_tv), "摄影师"));

        tap(mine.findViewById(R.id.right_btn));
        assertTrue(waitFor(() -> "复旦大学".equals(saved().getExtra().getSchool()) && "软件工程".equals(saved().getExtra().getMajor())
                && "摄影师".equals(saved().getExtra().getOccupation())));
    }

    /**
     * J52 hometown from the province/city wheels, J53 current city from the location fix (stand-in: 北京市),
     * J54 birthday, height and weight pickers: the picked values are shown, within their wheels, and saved.
     */
    @Test
    public void hometownCurrentCityBirthdayHeightAndWeightAreSaved() throws Exception {
        openProfile();
        tap(mine.findViewById(R.id.town_layout));
        // The hometown row opens a PopupWindow instead of an activity, so its view comes from the
        // shadow application's latest popup.
        View town = shadowOf(app).getLatestPopupWindow().getContentView();
        WheelView province = town.findViewById(R.id.year);
        // Draws the wheel once into a bitmap of its own size so its internal itemView has a text
        // layout to read.
        province.draw(new Canvas(Bitmap.createBitmap(province.getWidth(), province.getHeight(), Bitmap.Config.ARGB_8888)));
        Layout item = ReflectionHelpers.<TextView>getField(province, "itemView").getLayout();
        // The first line of the item text must lie within the wheel's width, that is, it is not
        // cut off on either side.
        assertTrue(item.getLineLeft(0) >= 0 && item.getLineRight(0) <= province.getWidth());
        ((WheelView) town.findViewById(R.id.year)).setCurrentItem(3);
        ((WheelView) town.findViewById(R.id.month)).setCurrentItem(1);
        tap(town.findViewById(R.id.sure));
        assertTrue(shows(mine.findViewById(R.id.town_tv), "广东省-深圳市"));

        // Grants both location permissions and enables the GPS provider in the shadow
        // LocationManager so that the city screen can ask for a fix.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        tap(mine.findViewById(R.id.current_home_layout));
        // 1497 is the request code expected for the current-city screen.
        PersonHomeActivity home = openEditor(1497, PersonHomeActivity.class);
        assertTrue(waitFor(() -> shows(home.findViewById(R.id.current_tv), "北京市")));
        // Tapping the located city's row picks it and must close the screen.
        tap(home.findViewById(R.id.current_layout));
        giveBack(home);
        assertTrue(shows(mine.findViewById(R.id.current_home_tv), "北京市"));

        tap(mine.findViewById(R.id.birthday_layout));
        View date = shadowOf(app).getLatestPopupWindow().getContentView();
        // Row 92 of the year wheel is expected to give 1992; the untouched month and day wheels
        // are expected to give 05-05.
        scroll(date.findViewById(R.id.year), 92);
        tap(date.findViewById(R.id.sure));
        assertTrue(shows(mine.findViewById(R.id.birthday_tv), "1992-05-05"));
        tap(mine.findViewById(R.id.height_layout));
        // The height picker is confirmed without scrolling, so 170cm must be its starting row.
        tap(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.sure));
        assertTrue(shows(mine.findViewById(R.id.height_tv), "170cm"));
        tap(mine.findViewById(R.id.weight_layout));
        View weight = shadowOf(app).getLatestPopupWindow().getContentView();
        // Row 41 of the weight wheel is expected to read 70kg.
        scroll(weight.findViewById(R.id.year), 41);
        tap(weight.findViewById(R.id.sure));
        assertTrue(shows(mine.findViewById(R.id.weight_tv), "70kg"));

        tap(mine.findViewById(R.id.right_btn));
        // Only the birthday is polled; the other fields are then read from one later snapshot of
        // the server copy.
        assertTrue(waitFor(() -> "1992-05-05".equals(saved().getBirthday())));
        UserInformation saved = saved();
        assertEquals("广东省-深圳市", saved.getExtra().getHome());
        assertEquals("北京市", saved.getExtra().getAddress());
        // Height and weight are stored as plain numbers, without the cm or kg suffix that the
        // screen shows.
        assertEquals(170, saved.getExtra().getHeight());
        assertEquals(70, saved.getExtra().getWeight());
    }

    /** Logs in a user with a complete profile and opens the profile editor as the Me tab does. */
    private void openProfile() throws Exception {
        // Logs in test user 1 through TestBackend and keeps its id for later server reads.
        id = TestBackend.login(app, 1).getId();
        mine = open(SettingMineActivity.class, null);
        // The job label showing the expected job marks the profile as loaded from the server
        // before any row is tapped.
        assertTrue(waitFor(() -> shows(mine.findViewById(R.id.job_tv), "设计师")));
    }

    /** The editor the profile screen just asked for, opened with its intent. */
    private <T extends Activity> T openEditor(int requestCode, Class<T> screen) {
        // Reading the next for-result request consumes it, so each request can be taken only once.
        request = shadowOf(mine).getNextStartedActivityForResult();
        assertEquals(requestCode, request.requestCode);
        assertEquals(screen.getName(), request.intent.getComponent().getClassName());
        return open(screen, request.intent);
    }

    /** Hands the finished editor's result back to the profile screen. */
    private void giveBack(Activity editor) {
        assertTrue(editor.isFinishing());
        // Delivers the editor's result code and data to the profile screen's result callback,
        // matched to the stored request intent so that the request code fits.
        shadowOf(mine).receiveResult(request.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    /** A tap in a later frame than the last one (ButterKnife drops a second click within one frame). */
    private static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.performClick());
        // The second idle runs anything the click posted, so callers can check the outcome right
        // away.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(ListView list, int position) {
        // Builds the row view from the adapter and passes the position as the id, so the list's
        // item listener gets a click without the row being on screen.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** Scrolls a picker wheel to a row as a fling would, and lets it settle. */
    private static void scroll(WheelView wheel, int row) {
        // Scrolls with animation; the loop then advances 100 frames of 16 ms, 1.6 s of looper
        // time, so the animation settles on the row.
        wheel.setCurrentItem(row, true);
        for (int frame = 0; frame < 100; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    private UserInformation saved() {
        // Reads the user from the server through a blocking call and converts the response data
        // into UserInformation.
        return TestBackend.data(ApiClient.userApi.getUserInformation(id, false).blockingFirst(), UserInformation.class);
    }
}
