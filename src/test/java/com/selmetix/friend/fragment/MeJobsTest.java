/*
 * Runs the friends tab and the Me tab of MainActivity and the screens the Me tab opens under
 * Robolectric, each test after its own TestBackend login. Expected values come from the same
 * ApiClient calls the app makes, with the response data decrypted by AESCBCUtil and parsed by
 * Gson. Every screen built with open is kept and torn down after the test, last opened first.
 * Screens are usually reached by clicking a tab, reading the Intent it started, then building that
 * Activity from the Intent, and results are passed back with receiveResult. NATIVE graphics mode
 * lets isRed draw a drawable into a real bitmap and sample its pixels.
 */
package com.selmetix.friend.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.belrovio.okhttp.EntityUtils;
import cn.belrovio.okhttp.UserInfoShared;
import cn.belrovio.okhttp.UserInformation;
import cn.belrovio.utils.AESCBCUtil;
import cn.belrovio.utils.JsonFormatUtils;
import cn.belrovio.utils.crop.CropImageActivity;
import cn.belrovio.widget.SuccessDialog;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selmetix.friend.R;
import com.selmetix.friend.TestBackend;
import com.selmetix.friend.activity.ChatActivity;
import com.selmetix.friend.activity.CompleteActivity;
import com.selmetix.friend.activity.MainActivity;
import com.selmetix.friend.activity.PhotoActivity;
import com.selmetix.friend.activity.PhotoDetailShowActivity;
import com.selmetix.friend.activity.setting.SettingHonorActivity;
import com.selmetix.friend.activity.setting.SettingInviteActivity;
import com.selmetix.friend.activity.setting.SettingMineActivity;
import com.selmetix.friend.base.okhttp.ApiClient;
import com.selmetix.friend.socket.SocketService;
import com.selmetix.friend.socket.model.UserBean;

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

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The friends tab and the Me tab inside MainActivity (J35, J48) and what the Me tab opens: the avatar (J49, J58),
 * honour labels (J59) and invite codes (J60). The other profile editors are in activity.setting.ProfileEditJobsTest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MeJobsTest {
    /**
     * The application used for login, saved user info, permissions, the clipboard and started
     * services.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Screens a test opened; destroyed after it, so they leave the (static) EventBus and the socket. */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the Activity through create, start and resume, so its views exist and are
        // shown when it is returned.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    @After
    public void closeScreens() {
        // Goes backwards through the list so the last screen opened is paused, stopped and
        // destroyed first.
        for (int i = opened.size() - 1; i >= 0; i--) opened.get(i).pause().stop().destroy();
    }

    /** J35: someone I greeted back is listed on the friends tab with our last message; a tap opens the chat with them. */
    @Test
    public void friendsTabListsFriendsWithTheLastMessage() throws Exception {
        TestBackend.login(app, 1);
        // 林小夏 greets every newcomer: greeting her back makes us friends.
        String friendId = null;
        // The greeting list's data field is encrypted text; it is decrypted, then parsed to find
        // the greeter.
        JsonObject greetings = JsonParser.parseString(AESCBCUtil.decrypt(ApiClient.userApi.greetList().blockingFirst().getData().toString())).getAsJsonObject();
        // Both greeting kinds are scanned, and a later match replaces an earlier one; if none
        // matches, friendId stays null.
        for (String kind : new String[]{"hasMedia", "noneMedia"}) {
            for (JsonElement e : greetings.getAsJsonArray(kind)) {
                JsonObject from = e.getAsJsonObject().getAsJsonObject("target");
                if (from.get("nickname").getAsString().equals("林小夏")) friendId = from.get("_id").getAsString();
            }
        }
        Map<String, Object> greet = new HashMap<>();
        greet.put("target", friendId);
        greet.put("greet", "周末一起去看展吗");
        // The greeting back is sent through the API rather than the UI, so the friends tab has a
        // friend and a last message when it opens.
        assertTrue(ApiClient.userApi.greetFriend(JsonFormatUtils.getJson(greet)).blockingFirst().isSuccess());

        MainActivity main = open(MainActivity.class, null);
        main.findViewById(R.id.radio_third).performClick();
        ListView list = fragment(main, ThirdFragment.class).getView().findViewById(R.id.listView);
        assertTrue(TestBackend.waitFor(() -> TestBackend.shows(list, "林小夏") && TestBackend.shows(list, "周末一起去看展吗")));

        // performItemClick with position 0 and id 0 calls the list's item click listener for the
        // first row.
        list.performItemClick(list.getChildAt(0), 0, 0);
        // The chat is started for a result, so it is read from the started-for-result list, and
        // its target user must be the friend.
        ShadowActivity.IntentForResult chat = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ChatActivity.class.getName(), chat.intent.getComponent().getClassName());
        assertEquals(friendId, ((UserBean) chat.intent.getSerializableExtra(SocketService.KEY_TO_USER)).getUid());
    }

    /** J48: the Me tab shows my profile from the server and my own posts; a post opens its detail. */
    @Test
    public void meTabShowsMyProfileAndMyPosts() throws Exception {
        TestBackend.login(app, 2);
        Map<String, Object> media = new HashMap<>();
        media.put("url", TestBackend.upload("post" + System.nanoTime() + ".png"));
        Map<String, Object> post = new HashMap<>();
        post.put("type", 0);
        post.put("desc", "第一条");
        post.put("media", media);
        // The new post's _id is taken from the decrypted publish response so that opening the tile
        // can be matched to it.
        String postId = JsonParser.parseString(AESCBCUtil.decrypt(ApiClient.userApi.publishMedia(JsonFormatUtils.getJson(post))
                .blockingFirst().getData().toString())).getAsJsonObject().get("_id").getAsString();
        // The nickname saved at login is what the Me tab must show.
        String nickname = UserInfoShared.getUserInfo(app).getNickname();

        MainActivity main = open(MainActivity.class, null);
        main.findViewById(R.id.radio_forth).performClick();
        View me = fragment(main, FourthFragment.class).getView();
        RecyclerView posts = me.findViewById(R.id.fragment_conversation_srl_view);
        int age = Period.between(LocalDate.of(1995, 5, 5), LocalDate.now()).getYears(); // TestBackend's birthday
        // The age is expected with a trailing space in the shown text, next to the hometown, the
        // occupation and at least one post tile.
        assertTrue(TestBackend.waitFor(() -> TestBackend.shows(me, nickname) && TestBackend.shows(me, "家乡 · 杭州市")
                && TestBackend.shows(me, age + " ") && TestBackend.shows(me, "设计师") && posts.findViewById(R.id.video_icon) != null));

        ((View) posts.findViewById(R.id.video_icon).getParent()).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(PhotoDetailShowActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(postId, detail.getStringExtra("mediaId"));
    }

    /** J48 rule: the Me tab waits for a complete profile; without an occupation the tab sends me to CompleteActivity. */
    @Test
    public void anIncompleteProfileIsSentToCompleteIt() throws Exception {
        TestBackend.login(app, 2);
        MainActivity main = open(MainActivity.class, null);
        // The saved user info is replaced after MainActivity is set up with a profile that has no
        // occupation in extra.
        UserInfoShared.saveUserInfo(app, EntityUtils.gson.fromJson(
                "{\"nickname\":\"n\",\"avatar\":\"http://a/1.png\",\"extra\":{\"home\":\"浙江-杭州\"}}", UserInformation.class));
        // Activities started during setup are cleared so the next one read is the one the Me tab
        // starts.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.radio_forth).performClick();
        assertEquals(CompleteActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * J49: a picture picked from the album is cropped square, uploaded and saved as my avatar.
     * J58: the avatar menu then shows the saved avatar full-screen.
     */
    @Test
    public void pickedPictureBecomesMyAvatarAndOpensFullScreen() throws Exception {
        String id = TestBackend.login(app, 1).getId();
        String before = UserInfoShared.getUserInfo(app).getAvatar();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = open(MainActivity.class, null);
        main.findViewById(R.id.radio_forth).performClick();
        fragment(main, FourthFragment.class).getView().findViewById(R.id.edit_layout).performClick();
        // Edit starts a screen for a result with request code 1466; SettingMineActivity is then
        // built on its own with a null Intent.
        assertEquals(1466, shadowOf(main).getNextStartedActivityForResult().requestCode);

        SettingMineActivity mine = open(SettingMineActivity.class, null);
        mine.findViewById(R.id.image_layout).performClick();
        // The avatar tap shows a popup window; its album item starts the picker for a result with
        // request code 9162.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.album_tv).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(mine).getNextStartedActivityForResult();
        assertEquals(9162, pick.requestCode);
        File picked = new File(app.getCacheDir(), "picked.png");
        // Writes a 300 by 200 red PNG, not square, as the picked file, so the picture has to go
        // through cropping.
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap red = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
            red.eraseColor(Color.RED);
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returning the file's Uri as the picker's result must start the crop screen for a result
        // with request code 6709.
        shadowOf(mine).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowActivity.IntentForResult crop = shadowOf(mine).getNextStartedActivityForResult();
        assertEquals(6709, crop.requestCode);
        Activity cropScreen = open(CropImageActivity.class, crop.intent);
        // The crop screen is built from that Intent and its own result code and Intent are handed
        // back to SettingMineActivity.
        shadowOf(mine).receiveResult(crop.intent, shadowOf(cropScreen).getResultCode(), shadowOf(cropScreen).getResultIntent());
        ImageView avatar = mine.findViewById(R.id.image_view);
        assertTrue("the uploaded avatar is shown", TestBackend.waitFor(() -> isRed(avatar.getDrawable())));

        mine.findViewById(R.id.right_btn).performClick();
        // right_btn saves the profile; the wait holds until the locally saved avatar differs from
        // the one before the change.
        assertTrue(TestBackend.waitFor(() -> !UserInfoShared.getUserInfo(app).getAvatar().equals(before)));
        UserInformation saved = TestBackend.data(ApiClient.userApi.getUserInformation(id, false).blockingFirst(), UserInformation.class);
        // The server's copy of my profile must carry the same avatar url as the local saved info.
        assertEquals(UserInfoShared.getUserInfo(app).getAvatar(), saved.getAvatar());

        mine.findViewById(R.id.image_layout).performClick();
        // The look-photo item opens PhotoActivity with the saved avatar url as "imageUrl", which
        // must draw red as well.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.look_photo_tv).performClick();
        Intent view = shadowOf(mine).getNextStartedActivity();
        assertEquals(saved.getAvatar(), view.getStringExtra("imageUrl"));
        PhotoActivity photo = open(PhotoActivity.class, view);
        ImageView full = photo.findViewById(R.id.person_photo);
        assertTrue("the saved avatar is shown full-screen", TestBackend.waitFor(() -> isRed(full.getDrawable())));
    }

    /** J59: an earned honour label is claimed on the label screen; back on the Me tab its badge shows. */
    @Test
    public void earnedHonourLabelIsClaimedAndShownAsBadge() throws Exception {
        String id = TestBackend.login(app, 2).getId();
        MainActivity main = open(MainActivity.class, null);
        main.findViewById(R.id.radio_forth).performClick();
        View me = fragment(main, FourthFragment.class).getView();
        // people_title starts SettingHonorActivity for a result; the test builds it from that
        // Intent.
        me.findViewById(R.id.people_title).performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SettingHonorActivity.class.getName(), request.intent.getComponent().getClassName());

        SettingHonorActivity honour = open(SettingHonorActivity.class, request.intent);
        ListView labels = honour.findViewById(R.id.listView);
        // The first row is clicked once the label text for an earned, unclaimed label appears.
        assertTrue(TestBackend.waitFor(() -> TestBackend.shows(labels, "已获得，点击领取")));
        labels.getChildAt(0).performClick();
        assertTrue(TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SuccessDialog && ShadowDialog.getLatestDialog().isShowing()));
        // Claiming shows a SuccessDialog and writes the label into the badge list of my profile's
        // extra on the server.
        assertTrue(TestBackend.data(ApiClient.userApi.getUserInformation(id, false).blockingFirst(), UserInformation.class)
                .getExtra().getBadge().contains("首发限定"));

        // A cancelled result with no data is enough for the Me tab to show the new badge.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        ImageView badge = me.findViewById(R.id.first_iv);
        // The badge must be drawn from the first_logo_icon mipmap resource, checked through the
        // drawable's shadow.
        assertTrue(TestBackend.waitFor(() -> badge.getDrawable() != null
                && shadowOf(badge.getDrawable()).getCreatedFromResId() == R.mipmap.first_logo_icon));
    }

    /** J60: my five invite codes are listed; tapping one copies it. */
    @Test
    public void inviteCodesAreListedAndCopied() throws Exception {
        TestBackend.login(app, 1);
        MainActivity main = open(MainActivity.class, null);
        main.findViewById(R.id.radio_forth).performClick();
        fragment(main, FourthFragment.class).getView().findViewById(R.id.invite_layout).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingInviteActivity.class.getName(), next.getComponent().getClassName());

        SettingInviteActivity invite = open(SettingInviteActivity.class, next);
        TextView first = invite.findViewById(R.id.invite_code1);
        TextView last = invite.findViewById(R.id.invite_code5);
        // Waiting for the fifth code to have text ensures all five have been filled before they
        // are compared with the server.
        assertTrue(TestBackend.waitFor(() -> last.getText().length() > 0));
        JsonArray codes = JsonParser.parseString(AESCBCUtil.decrypt(ApiClient.userApi.getInviteCode().blockingFirst().getData().toString())).getAsJsonArray();
        String code = codes.get(0).getAsJsonObject().get("code").getAsString();
        assertEquals(code, first.getText().toString());
        assertEquals(codes.get(4).getAsJsonObject().get("code").getAsString(), last.getText().toString());

        // Clicking a code copies it to the clipboard and appends "（复制成功）" to the text shown.
        first.performClick();
        assertEquals(code, ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(code + "（复制成功）", first.getText().toString());
    }

    /** Whether the image shown has a red centre (drawn as the user would see it). */
    private static boolean isRed(Drawable drawable) {
        // A missing drawable, or one with no positive intrinsic width, counts as not red, so the
        // wait keeps going.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0) return false;
        Bitmap shown = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        // The drawable is drawn at its intrinsic size into a new bitmap and only the centre pixel
        // is sampled.
        drawable.setBounds(0, 0, shown.getWidth(), shown.getHeight());
        drawable.draw(new Canvas(shown));
        int pixel = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
        // A pixel counts as red when red is above 200 and green and blue are below 60; pure red,
        // 255, 0, 0, passes.
        return Color.red(pixel) > 200 && Color.green(pixel) < 60 && Color.blue(pixel) < 60;
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        // Only the fragments held directly by the activity's support FragmentManager are searched,
        // and the first of the type is returned.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return (T) f;
        }
        // Fails the test when the tab's fragment has not been added.
        throw new AssertionError("no " + type.getSimpleName());
    }
}
