/*
 * Drives the start and account screens through Robolectric against the test backend, which setUp
 * starts before each test. Each test builds activities and taps views through click, which also
 * runs the main looper. It follows the next screen with started, which waits for network answers.
 * It then checks the outcome by calling ApiClient.userApi directly and reading the decrypted
 * answer through TestBackend.data. The backend keeps its users for the whole JVM, so most tests
 * log in a fresh number from TestBackend.login or newPhone. Picker screens and the gallery are
 * answered by injecting activity results rather than by running the screens they start.
 */
package com.selmetix.friend.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.belrovio.base.Configs;
import cn.belrovio.okhttp.LoginEntity;
import cn.belrovio.okhttp.LoginShared;
import cn.belrovio.okhttp.UserInfo;
import cn.belrovio.okhttp.UserInfoShared;
import cn.belrovio.okhttp.UserInformation;
import cn.belrovio.utils.AESCBCUtil;
import cn.belrovio.utils.JsonFormatUtils;
import cn.belrovio.utils.crop.CropImageActivity;
import cn.belrovio.widget.view.CommonDialog;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.selmetix.friend.R;
import com.selmetix.friend.TestBackend;
import com.selmetix.friend.base.ImApp;
import com.selmetix.friend.base.okhttp.ApiClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Start & account jobs (JOBS.md 2.A) through their screens, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class AccountJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // TestBackend.start returns at once after its first call, so calling it before every test
        // costs nothing.
        TestBackend.start();
    }

    /** J03: the consent dialog's agreement link and the login screen's privacy text open the pages the stand-in serves. */
    @Test
    public void agreementAndPrivacyLinksOpenTheirPages() throws Exception {
        // Location is granted before the splash is built, whereas StartApp grants it only after
        // the splash asks.
        shadowOf(app).grantPermissions(ImApp.locationPermission);
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Two seconds of looper time lets the splash's posted steps run until the consent dialog
        // is the latest dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content);
        Spanned text = (Spanned) content.getText();
        // The title's first character selects the clickable span that covers the title.
        int at = text.toString().indexOf("《用户使用协议》");
        // Clearing the queue makes the next getNextStartedActivity return the start caused by this
        // click, not an earlier one.
        shadowOf(app).clearNextStartedActivities();
        text.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(content);
        assertShowsPage(shadowOf(app).getNextStartedActivity(), "《用户使用协议》", Configs.agreeUrl, "用户使用协议");

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.userPrivacy_tv));
        assertShowsPage(shadowOf(login).getNextStartedActivity(), "《用户隐私保护政策》", Configs.privacyUrl, "用户隐私保护政策");
    }

    /**
     * The WebView shadow only records the URL it was asked to load, so the page body is fetched
     * with get to prove the backend serves text containing pageText.
     */
    private void assertShowsPage(Intent intent, String title, String url, String pageText) throws Exception {
        Activity page = Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get();
        assertEquals(title, ((TextView) page.findViewById(R.id.title_tv)).getText().toString());
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertTrue(new String(get(url), StandardCharsets.UTF_8).contains(pageText));
    }

    /** J04: the guide's arrow walks its four pages; the last page's button opens MainActivity. */
    @Test
    public void guideWalksFourPagesIntoMainActivity() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.vp_guide);
        Button enter = guide.findViewById(R.id.btn_enter_main);
        assertEquals(4, pager.getAdapter().getCount());
        // Three taps already reach index 3. The fourth tap is made, and index 3 is still expected.
        for (int i = 0; i < 4; i++) {
            click(guide.findViewById(R.id.right_layout));
        }
        assertEquals(3, pager.getCurrentItem());
        assertEquals(View.VISIBLE, enter.getVisibility());
        assertEquals("立 即 开 启", enter.getText().toString());

        click(enter);
        // getNextStartedActivity consumes the intent, so each check sees each start only once.
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    /** J05/J06: a registered user types the phone, gets the SMS, types its code and lands on MainActivity logged in. */
    @Test
    public void phoneThenSmsCodeLogsInAndOpensMainActivity() throws Exception {
        String phone = "13900000002"; // a seed account: registered, profile done, no SMS asked yet in this JVM
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_mobile_et)).setText(phone);
        click(login.findViewById(R.id.get_code_layout));
        // started waits for the check-register answer before taking the start it caused.
        Intent next = started(login);
        assertEquals(LoginActivityByCode.class.getName(), next.getComponent().getClassName());
        assertEquals(phone, next.getStringExtra("Phone"));

        LoginActivityByCode byCode = Robolectric.buildActivity(LoginActivityByCode.class, next).setup().get();
        typeCode(byCode, TestBackend.smsCode(phone));
        assertEquals(MainActivity.class.getName(), started(byCode).getComponent().getClassName());
        assertTrue(byCode.isFinishing());
        // userInfo asks the server, so this shows the session stored by the code screen belongs to
        // this phone.
        assertEquals(phone, userInfo().getPhone());

        // The stored login is encrypted afresh on each save: the same login saved again is stored as other text.
        SharedPreferences stored = app.getSharedPreferences("LoginShared", Context.MODE_PRIVATE);
        // The map is copied so the comparison uses the values from before the second save.
        Map<String, ?> first = new HashMap<>(stored.getAll());
        new LoginShared().saveLoginShared(app, new LoginShared().getLoginShared(app));
        assertNotEquals(first, stored.getAll());
    }

    /** J07: an account in its cancellation period logs in, confirms the dialog and is active again. */
    @Test
    public void accountInCancellationPeriodIsReactivated() throws Exception {
        // Gender 0 registers the number without completing a profile.
        TestBackend.login(app, 0);
        String phone = userInfo().getPhone();
        // Deleting the user through the API puts the account into its cancellation period without
        // opening a screen.
        ApiClient.userApi.deleteUser(JsonFormatUtils.getJson(new HashMap<>(Collections.singletonMap("reason", "test")))).blockingFirst();
        LoginShared.logout(app); // what SecurityActivity does after deleteUser

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_mobile_et)).setText(phone);
        click(login.findViewById(R.id.get_code_layout));
        LoginActivityByCode byCode = Robolectric.buildActivity(LoginActivityByCode.class, started(login)).setup().get();
        typeCode(byCode, TestBackend.smsCode(phone));
        // The confirmation dialog only appears after the login answer arrives, hence the wait.
        assertTrue(TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.submit));

        assertEquals(RegisterActivity.class.getName(), started(byCode).getComponent().getClassName()); // status 0 before deletion
        // The session stored on the device and the user info fetched from the server are separate
        // sources, and the test expects status 1 from the first and 0 from the second.
        assertEquals(1, new LoginShared().getLoginShared(app).getStatus());
        assertEquals(0, userInfo().getStatus());
    }

    /** J08 (+J06 for a new number): an invite code gets the SMS; its code takes the new account to sign-up. */
    @Test
    public void inviteCodeSendsSmsAndNewAccountGoesToSignUp() throws Exception {
        LoginEntity inviter = TestBackend.login(app, 0);
        // The inviter's first code is read while it is still logged in, because getInviteCode
        // answers for the current token.
        String code = inviteCodes().get(0).getAsJsonObject().get("code").getAsString();
        // Logging out leaves InviteActivity to act as the new, unknown number.
        LoginShared.logout(app);

        String phone = TestBackend.newPhone();
        Intent intent = new Intent(app, InviteActivity.class).putExtra("Phone", phone);
        InviteActivity invite = Robolectric.buildActivity(InviteActivity.class, intent).setup().get();
        ((EditText) invite.findViewById(R.id.verifyCode)).setText(code);
        click(invite.findViewById(R.id.get_code_layout));
        Intent next = started(invite);
        assertEquals(LoginActivityByCode.class.getName(), next.getComponent().getClassName());
        assertEquals(phone, next.getStringExtra("Phone"));

        LoginActivityByCode byCode = Robolectric.buildActivity(LoginActivityByCode.class, next).setup().get();
        typeCode(byCode, TestBackend.smsCode(phone));
        assertEquals(RegisterActivity.class.getName(), started(byCode).getComponent().getClassName());

        // The inviter's token is restored so inviteCodes lists the inviter's codes again and the
        // first one can be checked after use.
        LoginShared.login(app, inviter.getToken());
        assertEquals(1, inviteCodes().get(0).getAsJsonObject().get("status").getAsInt());
    }

    /** J09: gender and birthday picked on RegisterActivity reach the server; MainActivity with CompleteActivity on top come next. */
    @Test
    public void genderAndBirthdayAreSavedAndProfileCompletionOpens() throws Exception {
        LoginEntity user = TestBackend.login(app, 0);
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        click(register.findViewById(R.id.woman_iv));
        click(register.findViewById(R.id.date_layout));
        click(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.sure));
        String birthday = ((TextView) register.findViewById(R.id.date_tv)).getText().toString();
        assertTrue(birthday, birthday.matches("1990-\\d{2}-\\d{2}"));
        // On this screen get_code_layout is the submit button.
        click(register.findViewById(R.id.get_code_layout));

        // startActivities: CompleteActivity on top of MainActivity (Robolectric hands them back newest first)
        assertEquals(CompleteActivity.class.getName(), started(register).getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        assertTrue(register.isFinishing());
        UserInformation saved = TestBackend.data(ApiClient.userApi.getUserInformation(user.getId(), false).blockingFirst(), UserInformation.class);
        assertEquals(2, saved.getGender());
        assertEquals(birthday, saved.getBirthday());
        assertEquals(1, userInfo().getStatus());
    }

    /** J10: nickname plus a gallery photo, cropped square and uploaded, lead on to CompleteAllActivity. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void nicknameAndCroppedGalleryAvatarLeadToCompleteAll() throws Exception {
        TestBackend.login(app, 0);
        shadowOf(app).grantPermissions(ImApp.externalPermission);
        CompleteActivity complete = Robolectric.buildActivity(CompleteActivity.class).setup().get();
        // "137" plus eight digits is eleven characters, so substring(5) keeps the last six digits
        // and the nickname differs per run.
        String nickname = "鹿" + TestBackend.newPhone().substring(5);
        ((EditText) complete.findViewById(R.id.nickname_tv)).setText(nickname);
        // Files under the app's cache directory can be handed back as a file Uri, as a gallery
        // result would be.
        File photo = new File(app.getCacheDir(), "gallery.png"); // what the gallery hands back
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        pickAndCrop(complete, photo);
        // The upload is finished once a ProgressDialog is the latest dialog and is no longer
        // showing.
        assertTrue(TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog
                && !ShadowDialog.getLatestDialog().isShowing()));

        click(complete.findViewById(R.id.right_iv));
        // The next screen is only started after a network answer, so the test waits for it.
        assertTrue(TestBackend.waitFor(() -> shadowOf(complete).peekNextStartedActivityForResult() != null));
        Intent next = shadowOf(complete).getNextStartedActivityForResult().intent;
        assertEquals(CompleteAllActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(nickname, next.getStringExtra("NickName"));
        byte[] png = get(next.getStringExtra("AvatarUrl"));
        Bitmap avatar = BitmapFactory.decodeByteArray(png, 0, png.length);
        // The 300×200 input comes back 200×200, a square whose side is the input's shorter side.
        assertEquals(200, avatar.getWidth());
        assertEquals(200, avatar.getHeight());

        // Delivering RESULT_OK as if CompleteAllActivity had finished makes CompleteActivity close
        // itself.
        shadowOf(complete).receiveResult(next, Activity.RESULT_OK, null);
        assertTrue(complete.isFinishing());
    }

    /** J10 rule: a picked file that is no picture ends in the crop's error, shown in a dialog. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anUnreadablePictureShowsTheCropError() throws Exception {
        TestBackend.login(app, 0);
        shadowOf(app).grantPermissions(ImApp.externalPermission);
        CompleteActivity complete = Robolectric.buildActivity(CompleteActivity.class).setup().get();
        File broken = new File(app.getCacheDir(), "broken.png");
        // Opening and closing the stream leaves an empty file, which cannot be read as a picture.
        new FileOutputStream(broken).close();
        pickAndCrop(complete, broken);
        // No waitFor is needed: the crop runs within pickAndCrop, and its failure result is
        // delivered there.
        assertTrue(ShadowDialog.getLatestDialog() instanceof CommonDialog);
        assertTrue(TestBackend.shows(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content), "无法读取图片"));
    }

    /** Picks file from the album on CompleteActivity and runs the square crop it asks for, as the system would. */
    private void pickAndCrop(CompleteActivity complete, File file) {
        click(complete.findViewById(R.id.select_image));
        // Choosing the album from the popup starts an ACTION_GET_CONTENT request for a result.
        click(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.album_tv));
        IntentForResult pick = shadowOf(complete).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // The injected result carries the file Uri, and CompleteActivity answers it by requesting
        // a crop.
        shadowOf(complete).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        IntentForResult cropRequest = shadowOf(complete).getNextStartedActivityForResult();
        // setup runs the crop activity through its lifecycle, so its result code and intent are
        // set by the time they are read.
        Activity crop = Robolectric.buildActivity(CropImageActivity.class, cropRequest.intent).setup().get();
        shadowOf(complete).receiveResult(cropRequest.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
    }

    /** J05 rule: an 11-digit number outside the mobile ranges shows the error and leaves the code button off. */
    @Test
    public void aNumberThatIsNoMobileCannotAskForACode() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_mobile_et)).setText("12812345678");
        assertEquals(View.VISIBLE, login.findViewById(R.id.phone_error).getVisibility());
        assertFalse(login.findViewById(R.id.get_code_layout).isEnabled());
    }

    /** J11: hometown, height, weight from the pickers and school, major, job, city from their screens are saved with status 1. */
    @Test
    public void fullProfileIsSavedWithStatusOne() throws Exception {
        LoginEntity user = TestBackend.login(app, 0);
        // The avatar is taken from the first recommended user, because the backend only accepts
        // media URLs of files it already holds.
        String avatar = JsonParser.parseString(AESCBCUtil.decrypt(ApiClient.userApi.getRecommendList().blockingFirst().getData().toString()))
                .getAsJsonArray().get(0).getAsJsonObject().getAsJsonObject("user").get("avatar").getAsString(); // an image the stand-in holds
        String nickname = "禾" + TestBackend.newPhone().substring(5);
        Intent intent = new Intent(app, CompleteAllActivity.class).putExtra("AvatarUrl", avatar).putExtra("NickName", nickname);
        CompleteAllActivity all = Robolectric.buildActivity(CompleteAllActivity.class, intent).setup().get();
        for (int picker : new int[]{R.id.home_layout, R.id.height_layout, R.id.weight_layout}) {
            click(all.findViewById(picker));
            click(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.sure));
        }
        // Each pickOn answers the screen that row starts, under the extra key CompleteAllActivity
        // reads.
        pickOn(all, R.id.school_layout, "School", "浙江大学");
        pickOn(all, R.id.profession_layout, "Subject", "建筑学");
        pickOn(all, R.id.job_layout, "Job", "设计师");
        pickOn(all, R.id.current_home_layout, "current_home", "杭州市");
        click(all.findViewById(R.id.submit_layout));

        // The activity finishes only after the update answer arrives.
        assertTrue(TestBackend.waitFor(all::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(all).getResultCode());
        assertEquals("信息更新成功", ShadowToast.getTextOfLatestToast());
        UserInformation saved = TestBackend.data(ApiClient.userApi.getUserInformation(user.getId(), false).blockingFirst(), UserInformation.class);
        assertEquals(nickname, saved.getNickname());
        assertEquals(avatar, saved.getAvatar());
        UserInformation.ExtraBean extra = saved.getExtra();
        assertEquals("北京市-北京市", extra.getHome());
        assertEquals(170, extra.getHeight());
        assertEquals(60, extra.getWeight());
        // Joining the four fields with "|" lets one assertion compare them together.
        assertEquals("浙江大学|建筑学|设计师|杭州市", extra.getSchool() + "|" + extra.getMajor() + "|" + extra.getOccupation() + "|" + extra.getAddress());
        assertEquals(1, userInfo().getStatus());
    }

    /** J11: a stored profile fills the form, so it is sent as it is and keeps its current city. */
    @Test
    public void storedProfileIsSentWithItsOwnCurrentCity() throws Exception {
        LoginEntity user = TestBackend.login(app, 1); // hometown 浙江省-杭州市, job 设计师
        ApiClient.userApi.update(JsonFormatUtils.getJson(Collections.singletonMap("extra", Collections.singletonMap("address", "宁波市")))).blockingFirst();
        UserInformation stored = TestBackend.data(ApiClient.userApi.getUserInformation(user.getId(), false).blockingFirst(), UserInformation.class);
        UserInfoShared.saveUserInfo(app, stored);
        Intent intent = new Intent(app, CompleteAllActivity.class).putExtra("AvatarUrl", stored.getAvatar()).putExtra("NickName", stored.getNickname());
        CompleteAllActivity all = Robolectric.buildActivity(CompleteAllActivity.class, intent).setup().get();
        // Nothing is picked before submitting, so only values that filled the form from storage
        // can reach the server.
        click(all.findViewById(R.id.submit_layout));

        assertTrue(TestBackend.waitFor(all::isFinishing));
        UserInformation.ExtraBean extra = TestBackend.data(ApiClient.userApi.getUserInformation(user.getId(), false).blockingFirst(), UserInformation.class).getExtra();
        assertEquals("浙江省-杭州市|宁波市", extra.getHome() + "|" + extra.getAddress());
    }

    /** Taps the row that opens a picker screen and hands back the value that screen returns under key. */
    private static void pickOn(Activity activity, int row, String key, String value) {
        click(activity.findViewById(row));
        // The row's tap must have started an activity for a result; if nothing was started,
        // request is null and the next line fails.
        IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra(key, value));
    }

    /** Taps view and lets the main looper run, as between two taps of a user (ButterKnife drops a tap until then). */
    private static void click(View view) {
        view.performClick();
        // Idling also runs the ButterKnife post that re-enables taps, so a following click is not
        // dropped.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types code into the code boxes and taps 登录. */
    private static void typeCode(LoginActivityByCode byCode, String code) {
        ViewGroup boxes = byCode.findViewById(R.id.verifyCode);
        for (int i = 0; i < boxes.getChildCount(); i++) {
            // The whole code is typed into every EditText child of the code container.
            if (boxes.getChildAt(i) instanceof EditText) ((EditText) boxes.getChildAt(i)).setText(code);
        }
        click(byCode.findViewById(R.id.get_code_layout));
    }

    /** The next activity started from activity, once the network answers have arrived. */
    private static Intent started(Activity activity) throws Exception {
        // waitFor gives up after about 10 s (100 rounds of 100 ms) and returns false, which fails
        // the assertion. peek leaves the intent queued so the next line can take it.
        assertTrue(TestBackend.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Reads the current user from the server for the token in use, not from local storage.
     */
    private static UserInfo userInfo() {
        return TestBackend.data(ApiClient.userApi.getUserInfo().blockingFirst(), UserInfo.class);
    }

    private static JsonArray inviteCodes() {
        // The invite-code answer is an encrypted JSON array, decrypted and parsed here.
        return JsonParser.parseString(AESCBCUtil.decrypt(ApiClient.userApi.getInviteCode().blockingFirst().getData().toString())).getAsJsonArray();
    }

    private static byte[] get(String url) throws Exception {
        try (InputStream stream = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop. The buffer is never
            // empty, so a read never returns 0.
            for (int n; (n = stream.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }
}
