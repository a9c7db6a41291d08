package com.selmetix.friend.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;

import cn.belrovio.okhttp.LoginEntity;
import cn.belrovio.okhttp.LoginShared;
import cn.belrovio.okhttp.UserInformation;
import cn.belrovio.utils.ChatStateUtils;
import cn.belrovio.utils.JsonFormatUtils;
import cn.belrovio.utils.crop.FileUtils;
import cn.belrovio.widget.HorizontalListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selmetix.friend.R;
import com.selmetix.friend.TestBackend;
import com.selmetix.friend.activity.ChatActivity;
import com.selmetix.friend.activity.MainActivity;
import com.selmetix.friend.activity.PhotoDetailChatActivity;
import com.selmetix.friend.activity.SecondActivity;
import com.selmetix.friend.activity.TakePhotoActivity;
import com.selmetix.friend.base.okhttp.ApiClient;
import com.selmetix.friend.presenter.model.ActivityShow;
import com.selmetix.friend.presenter.model.NicknameEntity;
import com.selmetix.friend.socket.SocketService;
import com.selmetix.friend.socket.model.UserBean;
import com.selmetix.friend.widget.NickNameDialog;
import com.selmetix.friend.widget.dialogue.ManNoSubmitDialogue;

import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** The flash tab (JOBS.md 2.D): MainActivity tab 1, SecondFragment, the activity pages and the greet strip. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class FlashJobsTest {

    /**
     * Robolectric gives each test new storage folders, while FileProvider (static cache) and FileUtils.VIDEOSAVEPATH
     * (set once per process) keep the first test's: point both at this test's folders, as a fresh process would.
     */
    @Before
    public void useThisTestsFolders() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        FileUtils.VIDEOSAVEPATH = RuntimeEnvironment.getApplication().getExternalCacheDir() + "/friend/video/";
    }

    /**
     * J29: the flash tab shows others' flash photos, a big tile with its greeting and small ones beside it, a row for
     * every row the server gives, then the change-batch row.
     */
    @Test
    public void theSquareShowsOthersFlashPhotos() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestBackend.login(app, 2);
        for (int i = 1; i <= 3; i++) {
            publishFlash("广场" + i, null);
        }
        TestBackend.login(app, 1);
        MainActivity main = openFlashTab();
        View square = main.findViewById(R.id.fragment_list_view);
        assertTrue(TestBackend.waitFor(() -> TestBackend.shows(square, "广场3")));
        assertTrue(TestBackend.shows(square, "广场2"));
        int rows = TestBackend.data(ApiClient.userApi.getMediaList().blockingFirst(), JsonArray.class).size();
        RecyclerView.Adapter<?> adapter = ((ConcatAdapter) ((RecyclerView) square).getAdapter()).getAdapters().get(1);
        assertEquals(rows + 1, adapter.getItemCount());
        assertEquals(99, adapter.getItemViewType(rows)); // ChatItemAdapter.TYPE_NO_MORE
    }

    /**
     * J30: without an anonymous nickname, opening the flash tab offers a random one (prefix + suffix from the server);
     * "换一个" draws another, "确定" saves it as my fakeName and the tab shows it.
     */
    @Test
    public void aRandomAnonymousNicknameIsOfferedAndSaved() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LoginEntity me = TestBackend.login(app, 1);
        NicknameEntity names = TestBackend.data(ApiClient.userApi.fakeNameList().blockingFirst(), NicknameEntity.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The offer needs the name lists, which SecondFragment asks for when it is built: tap the tab until they are in.
        assertTrue(TestBackend.waitFor(() -> {
            main.findViewById(R.id.radio_second).performClick();
            return ShadowDialog.getLatestDialog() instanceof NickNameDialog;
        }));
        Dialog offer = ShadowDialog.getLatestDialog();
        offer.findViewById(R.id.cancel).performClick();
        assertTrue(offer.isShowing());
        String name = ((TextView) offer.findViewById(R.id.content_tv)).getText().toString();
        assertTrue(name, isDrawnFrom(name, names));
        offer.findViewById(R.id.submit).performClick();

        assertTrue(TestBackend.waitFor(() -> TestBackend.shows(main.findViewById(R.id.nickname_tv), name)));
        assertEquals(name, TestBackend.data(ApiClient.userApi.getUserInformation(me.getId(), true).blockingFirst(),
                UserInformation.class).getNickname());
    }

    /**
     * J31: with a flash photo of my own, tapping someone's big tile asks MainActivity to open ChatActivity as a hello chat
     * about that photo (1455); a second later the tile shows as seen. The greeting sent there reaches her greet strip
     * under my anonymous nickname.
     */
    @Test
    public void tappingAFlashPhotoOpensAHelloChatAboutIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LoginEntity her = TestBackend.login(app, 2);
        String photo = publishFlash("来打个招呼", null);
        LoginEntity me = TestBackend.login(app, 1);
        publishFlash("我的闪拍", null);
        MainActivity main = openFlashTab();
        View square = main.findViewById(R.id.fragment_list_view);
        assertTrue(TestBackend.waitFor(() -> TestBackend.shows(square, "来打个招呼")));
        square.findViewById(R.id.image_view_big).performClick();

        ShadowActivity.IntentForResult chat = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(1455, chat.requestCode);
        assertEquals(ChatActivity.class.getName(), chat.intent.getComponent().getClassName());
        assertEquals(ChatStateUtils.helloType, chat.intent.getIntExtra("CHAT_TYPE", -1));
        assertEquals(photo, chat.intent.getStringExtra("MEDIA_ID"));
        assertEquals(her.getId(), ((UserBean) chat.intent.getSerializableExtra(SocketService.KEY_TO_USER)).getUid());
        assertEquals(me.getId(), ((UserBean) chat.intent.getSerializableExtra(SocketService.KEY_LOC_USER)).getUid());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(TestBackend.shows(square.findViewById(R.id.image_view_big_burn), "已查看"));

        ApiClient.userApi.update(JsonFormatUtils.getJson(Collections.singletonMap("extra",
                Collections.singletonMap("fakeName", "过路的云")))).blockingFirst();
        ChatActivity hello = Robolectric.buildActivity(ChatActivity.class, chat.intent).setup().get();
        EditText box = hello.findViewById(R.id.editText);
        box.setText("你的照片真好看");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        LoginShared.login(app, her.getToken());
        assertTrue(TestBackend.waitFor(() -> TestBackend.data(ApiClient.userApi.getGreetList().blockingFirst(), JsonArray.class)
                .toString().contains("\"fakeName\":\"过路的云\"")));
        // The server's answer to the greeting may still be on its way to the app: hang up and deliver it first.
        TestBackend.dropSocket();
        TestBackend.deliverSocketCallbacks();
    }

    /**
     * J31 rule: a man with no flash photo of his own is not let into a hello chat but sent to publish one (1455); once
     * he has published one, the tile opens the hello chat.
     */
    @Test
    public void aManWithoutAFlashPhotoIsSentToPublishFirst() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestBackend.login(app, 2);
        publishFlash("先发一张再来", null);
        TestBackend.login(app, 1);
        MainActivity main = openFlashTab();
        View square = main.findViewById(R.id.fragment_list_view);
        assertTrue(TestBackend.waitFor(() -> TestBackend.shows(square, "先发一张再来")));
        square.findViewById(R.id.image_view_big).performClick();

        Dialog publishFirst = ShadowDialog.getLatestDialog();
        assertTrue(publishFirst instanceof ManNoSubmitDialogue);
        assertTrue(TestBackend.shows(publishFirst.findViewById(R.id.submit), "去发布"));
        publishFirst.findViewById(R.id.submit).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(1455, camera.requestCode);
        assertEquals(TakePhotoActivity.class.getName(), camera.intent.getComponent().getClassName());
        assertEquals(1, camera.intent.getIntExtra("type", 0));
        assertEquals(1, camera.intent.getIntExtra("menuType", 0));

        File photo = new File(app.getCacheDir(), "flash.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PhotoDetailChatActivity detail = Robolectric.buildActivity(PhotoDetailChatActivity.class,
                new Intent(app, PhotoDetailChatActivity.class).putExtra("imageUrl", photo.getPath())).setup().get();
        detail.findViewById(R.id.right_btn).performClick();
        assertTrue(TestBackend.waitFor(detail::isFinishing));
        assertTrue(TestBackend.waitFor(() -> {
            square.findViewById(R.id.image_view_big).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            return next != null && ChatActivity.class.getName().equals(next.getComponent().getClassName());
        }));
    }

    /**
     * J34: someone who greeted my flash photo anonymously sits in the greet strip with the number of greetings; tapping
     * them asks MainActivity to open ChatActivity as a flash chat about my photo (1455).
     */
    @Test
    public void theGreetStripShowsUnreadGreetingsAndOpensAFlashChat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LoginEntity him = TestBackend.login(app, 1);
        Map<String, Object> fakeName = new HashMap<>();
        fakeName.put("extra", Collections.singletonMap("fakeName", "路过的风"));
        ApiClient.userApi.update(JsonFormatUtils.getJson(fakeName)).blockingFirst();
        LoginEntity me = TestBackend.login(app, 2);
        String photo = publishFlash("等你来聊", null);
        LoginShared.login(app, him.getToken());
        Map<String, Object> greet = new HashMap<>();
        greet.put("target", me.getId());
        greet.put("media", photo);
        greet.put("greet", "你好");
        ApiClient.userApi.getGreet(JsonFormatUtils.getJson(greet)).blockingFirst();
        ApiClient.userApi.getGreet(JsonFormatUtils.getJson(greet)).blockingFirst();
        LoginShared.login(app, me.getToken());

        MainActivity main = openFlashTab();
        HorizontalListView strip = main.findViewById(R.id.horizontal_listview);
        assertTrue(TestBackend.waitFor(() -> TestBackend.shows(strip, "路过的风")));
        View slot = strip.getChildAt(1);
        assertTrue(TestBackend.shows(slot.findViewById(R.id.red_tv), "2"));
        strip.performItemClick(slot, 1, 1);

        ShadowActivity.IntentForResult chat = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(1455, chat.requestCode);
        assertEquals(ChatActivity.class.getName(), chat.intent.getComponent().getClassName());
        assertEquals(ChatStateUtils.flashType, chat.intent.getIntExtra("CHAT_TYPE", -1));
        assertEquals(photo, chat.intent.getStringExtra("MEDIA_ID"));
        assertEquals(him.getId(), ((UserBean) chat.intent.getSerializableExtra(SocketService.KEY_TO_USER)).getUid());
    }

    /**
     * J32: the flash tab's banner opens SecondActivity for that activity, which shows every flash photo entered in it,
     * also when they are too few to fill a big tile's row.
     */
    @Test
    public void theBannerOpensAnActivityWithItsEntries() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestBackend.login(app, 2);
        publishFlash("夜色投稿1", "night");
        publishFlash("不在活动里", null);
        TestBackend.login(app, 2);
        publishFlash("夜色投稿2", "night");
        TestBackend.login(app, 1);
        MainActivity main = openFlashTab();
        Banner banner = main.findViewById(R.id.banner);
        assertTrue(TestBackend.waitFor(() -> ((ViewGroup) banner.getChildAt(0)).getChildCount() > 1));
        ((ViewGroup) banner.getChildAt(0)).getChildAt(1).performClick();

        Intent toActivity = shadowOf(main).getNextStartedActivity();
        assertTrue(((ActivityShow.ListBean) toActivity.getSerializableExtra("Activity")).getUrl().endsWith("id=night"));
        SecondActivity page = Robolectric.buildActivity(SecondActivity.class, toActivity).setup().get();
        View entries = page.findViewById(R.id.fragment_list_view);
        assertTrue(TestBackend.waitFor(() -> TestBackend.shows(entries, "夜色投稿2")));
        assertTrue(TestBackend.shows(entries, "夜色投稿1"));
        assertFalse(TestBackend.shows(entries, "不在活动里"));
    }

    /**
     * J33: SecondActivity's submit button opens the flash camera for that activity; a recorded video goes through
     * PhotoDetailChatActivity and is published as an entry of the activity.
     */
    @Test
    public void anEntryRecordedForAnActivityIsPublishedIntoIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestBackend.login(app, 1);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityShow.ListBean summer = TestBackend.data(ApiClient.userApi.getActivity().blockingFirst(), ActivityShow.class).getList().get(0);
        SecondActivity page = Robolectric.buildActivity(SecondActivity.class,
                new Intent(app, SecondActivity.class).putExtra("Activity", summer)).setup().get();
        tap(page, R.id.submit_btn);

        TakePhotoActivity take = Robolectric.buildActivity(TakePhotoActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        tap(take, R.id.left_tv);
        tap(take, R.id.take_picture);
        tap(take, R.id.take_picture);
        tap(take, R.id.sure_iv);
        PhotoDetailChatActivity detail = Robolectric.buildActivity(PhotoDetailChatActivity.class,
                shadowOf(take).getNextStartedActivity()).setup().get();
        ((EditText) detail.findViewById(R.id.desc_et)).setText("我的夏日视频");
        detail.findViewById(R.id.right_btn).performClick();
        assertTrue(TestBackend.waitFor(detail::isFinishing));

        JsonObject entry = TestBackend.data(ApiClient.userApi.getMineGreetList(1, 10).blockingFirst(), JsonObject.class)
                .getAsJsonArray("rows").get(0).getAsJsonObject();
        assertEquals("我的夏日视频", entry.get("desc").getAsString());
        assertEquals(1, entry.get("type").getAsInt());
        assertEquals("summer", entry.get("activity").getAsString());
    }

    private static boolean isDrawnFrom(String name, NicknameEntity names) {
        for (String prefix : names.getPrefix()) {
            if (name.startsWith(prefix) && names.getSuffix().contains(name.substring(prefix.length()))) return true;
        }
        return false;
    }

    /** A press on a ButterKnife @OnClick view; its debouncer lets the next press through once the main looper ran. */
    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** MainActivity on the flash tab, after SecondFragment's delayed first loads (1 s). */
    private static MainActivity openFlashTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.radio_second).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        return main;
    }

    /** Publishes a flash photo of the logged-in user as PhotoDetailChatActivity does (upload, then publish); returns its id. */
    private static String publishFlash(String desc, String activity) throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Map<String, Object> media = new HashMap<>();
        media.put("url", TestBackend.upload("image", System.nanoTime() + ".png", png.toByteArray()));
        Map<String, Object> params = new HashMap<>();
        params.put("type", 0);
        params.put("desc", desc);
        params.put("media", media);
        if (activity != null) params.put("activity", activity);
        return TestBackend.data(ApiClient.userApi.publish(JsonFormatUtils.getJson(params)).blockingFirst(), JsonObject.class)
                .get("_id").getAsString();
    }
}
