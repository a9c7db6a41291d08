/*
 * Robolectric tests that drive the publishing screens end to end against TestBackend. Each test
 * logs in, opens a camera or detail screen, taps through it, and then asks ApiClient what the
 * server stored (my videos or my flash photos), fetching the stored media where the bytes or the
 * size matter. Robolectric does not launch the screens that one screen starts: next and open take
 * the started intent from the shadow and build the target activity with it, and receiveResult
 * hands results back by hand. publishFlash and record create server state directly through the
 * API, without any screen.
 */
package com.selmetix.friend.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import cn.belrovio.utils.JsonFormatUtils;
import cn.jzvd.Jzvd;
import cn.belrovio.utils.crop.CropImageActivity;
import cn.belrovio.utils.crop.FileUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.selmetix.friend.R;
import com.selmetix.friend.TestBackend;
import com.selmetix.friend.base.okhttp.ApiClient;
import com.selmetix.friend.presenter.model.MyMediaEntity;
import com.selmetix.friend.videoview.MyVideoPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** Publishing (JOBS.md 2.C): the camera stand-in, the detail screens, topics, my flash photos. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class PublishJobsTest {

    /**
     * Robolectric gives each test new storage folders, while FileProvider (static cache) and FileUtils.VIDEOSAVEPATH
     * (set once per process) keep the first test's: point both at this test's folders, as a fresh process would.
     */
    @Before
    public void useThisTestsFolders() throws Exception {
        // FileProvider keeps its parsed roots in this static map. Clearing it makes the next
        // lookup build them again from this test's folders.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        FileUtils.VIDEOSAVEPATH = RuntimeEnvironment.getApplication().getExternalCacheDir() + "/friend/video/";
    }

    /** J23: MainFragment's camera (type 0, takingType 3) records a video, PhotoDetailActivity uploads and publishes it to my profile. */
    @Test
    public void recordedVideoIsPublishedToMyProfile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestBackend.login(app, 1);
        // Camera, audio and storage permissions are granted up front through the shadow
        // application.
        grantDevice(app);
        Intent start = new Intent(app, TakePhotoActivity.class).putExtra("type", 0).putExtra("takingType", 3);
        TakePhotoActivity take = Robolectric.buildActivity(TakePhotoActivity.class, start).setup().get();
        // Two taps in a row. tap idles the main looper after each one, which the second press
        // needs to get past the click debouncer.
        tap(take, R.id.take_picture);
        tap(take, R.id.take_picture);
        assertEquals(View.VISIBLE, take.findViewById(R.id.select_layout).getVisibility());
        tap(take, R.id.sure_iv);

        // next also asserts that the screen just started is PhotoDetailActivity before building
        // it.
        PhotoDetailActivity detail = next(take, PhotoDetailActivity.class);
        ((EditText) detail.findViewById(R.id.desc_et)).setText("第一支视频");
        detail.findViewById(R.id.right_btn).performClick();
        // Finishing the detail screen is taken as the end of the upload and publish.
        assertTrue(TestBackend.waitFor(detail::isFinishing));

        JsonObject mine = myVideos().get(0).getAsJsonObject();
        assertEquals("第一支视频", mine.get("desc").getAsString());
        // Type 1 marks a video, as in publishFlash's type values.
        assertEquals(1, mine.get("type").getAsInt());
        // The file is taken from VIDEOSAVEPATH, which the @Before step points at this test's own
        // cache, so only this test's recording can be there.
        File recorded = new File(FileUtils.VIDEOSAVEPATH).listFiles()[0];
        // The bytes served at the stored media URL must equal the local recording byte for byte.
        assertArrayEquals(Files.readAllBytes(recorded.toPath()),
                fetch(mine.getAsJsonObject("media").get("url").getAsString()));
    }

    /**
     * J24: SearchActivity's submit button opens the system recorder (a device: the test plays it, writing the video to
     * the file it was given and answering with its Uri); PhotoDetailActivity uploads the video and its first frame, and
     * the search screen closes once it is published.
     */
    @Test
    public void videoFromTheSystemRecorderIsPublishedFromSearch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestBackend.login(app, 2);
        grantDevice(app);
        // External storage is marked as mounted before the search screen opens.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search.findViewById(R.id.submit_btn).performClick();

        // Robolectric records the recorder intent without launching anything; the test plays the
        // recorder from here on.
        ShadowActivity.IntentForResult recorder = shadowOf(search).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, recorder.intent.getAction());
        // The output Uri is the one the app chose; the recorded bytes are written there and the
        // same Uri is returned as the result data.
        Uri video = recorder.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        byte[] recorded = "recorded video".getBytes(StandardCharsets.UTF_8);
        try (OutputStream out = app.getContentResolver().openOutputStream(video)) {
            out.write(recorded);
        }
        Bitmap firstFrame = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
        // Registers a 90x160 frame for this Uri at time 1, so a MediaMetadataRetriever reading the
        // Uri gets a first frame to upload as the thumbnail.
        ShadowMediaMetadataRetriever.addFrame(app, video, 1, firstFrame);
        // Delivers the recorder's answer as though the system recorder had returned RESULT_OK.
        shadowOf(search).receiveResult(recorder.intent, Activity.RESULT_OK, new Intent().setData(video));

        Intent toDetail = shadowOf(search).getNextStartedActivity();
        PhotoDetailActivity detail = open(toDetail, PhotoDetailActivity.class);
        ((EditText) detail.findViewById(R.id.desc_et)).setText("搜索后拍的视频");
        detail.findViewById(R.id.right_btn).performClick();
        assertTrue(TestBackend.waitFor(detail::isFinishing));
        // Passes the detail screen's result code back by hand; the search screen is expected to
        // close on it.
        shadowOf(search).receiveResult(toDetail, shadowOf(detail).getResultCode(), null);
        assertTrue(search.isFinishing());

        JsonObject mine = myVideos().get(0).getAsJsonObject();
        assertEquals("搜索后拍的视频", mine.get("desc").getAsString());
        assertArrayEquals(recorded, fetch(mine.getAsJsonObject("media").get("url").getAsString()));
        // The first frame is stored at the server as a PNG thumbnail.
        assertTrue(mine.getAsJsonObject("media").get("thumbnail").getAsString().endsWith(".png"));
    }

    /**
     * J25: PhotoDetailActivity's topic line opens TakeTopicActivity; a recommended topic and a new one typed in (created
     * at the server) come back to the post, and the published photo carries both.
     */
    @Test
    public void pickedAndCreatedTopicsGoWithThePost() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestBackend.login(app, 2);
        // A blank 120x160 PNG in the cache dir is passed to the detail screen by path as the
        // photo.
        File photo = new File(app.getCacheDir(), "photo.png");
        try (OutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PhotoDetailActivity detail = Robolectric.buildActivity(PhotoDetailActivity.class,
                new Intent(app, PhotoDetailActivity.class).putExtra("imageUrl", photo.getPath())).setup().get();
        detail.findViewById(R.id.topic_tv).performClick();

        Intent toTopics = shadowOf(detail).getNextStartedActivity();
        TakeTopicActivity topics = open(toTopics, TakeTopicActivity.class);
        View grid = topics.findViewById(R.id.props_grid_view);
        // Waits until the recommended topics have loaded and "#旅行" is shown.
        assertTrue(TestBackend.waitFor(() -> TestBackend.shows(grid, "#旅行")));
        View travel = ((ViewGroup) grid).getChildAt(0);
        // The picked title keeps its leading '#', which the check on the stored words strips
        // later.
        String picked = ((TextView) travel.findViewById(R.id.title_tv)).getText().toString();
        travel.performClick();
        EditText keyword = topics.findViewById(R.id.editText);
        // The nanoTime suffix, 0 to 999, makes the keyword likely to be new at the server, so the
        // screen offers to create it.
        keyword.setText("夜跑" + System.nanoTime() % 1000);
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The result row offers "创建新话题 #" followed by the typed keyword.
        assertTrue(TestBackend.waitFor(() -> TestBackend.shows(topics.findViewById(R.id.result_layout), "创建新话题 #" + keyword.getText())));
        topics.findViewById(R.id.result_layout).performClick();
        topics.findViewById(R.id.right_btn).performClick();
        assertTrue(topics.isFinishing());
        // Hands TakeTopicActivity's result and its intent back to the detail screen by hand.
        shadowOf(detail).receiveResult(toTopics, shadowOf(topics).getResultCode(), shadowOf(topics).getResultIntent());
        String created = keyword.getText().toString();
        // Polls searchTopic until the server's "find" field equals the keyword, which shows the
        // topic was created.
        assertTrue(TestBackend.waitFor(() -> created.equals(TestBackend.data(ApiClient.userApi.searchTopic(created).blockingFirst(),
                JsonObject.class).get("find").getAsString())));
        assertTrue(TestBackend.shows(detail.findViewById(R.id.topic_tv), picked));
        assertTrue(TestBackend.shows(detail.findViewById(R.id.topic_tv), "#" + created));

        detail.findViewById(R.id.right_btn).performClick();
        assertTrue(TestBackend.waitFor(detail::isFinishing));
        JsonArray words = myVideos().get(0).getAsJsonObject().getAsJsonArray("words");
        assertEquals(2, words.size());
        // substring(1) drops the '#': for "#旅行" the stored word is "旅行".
        assertTrue(words.contains(new JsonPrimitive(picked.substring(1))));
        assertTrue(words.contains(new JsonPrimitive(created)));

        // the next post starts with no topic picked
        TakeTopicActivity next = open(toTopics, TakeTopicActivity.class);
        View nextGrid = next.findViewById(R.id.props_grid_view);
        // Waits for at least two children, because child 1 is tapped next.
        assertTrue(TestBackend.waitFor(() -> ((ViewGroup) nextGrid).getChildCount() > 1));
        ((ViewGroup) nextGrid).getChildAt(1).performClick();
        next.findViewById(R.id.right_btn).performClick();
        assertEquals(1, shadowOf(next).getResultIntent().getStringArrayListExtra("topic").size());
    }

    /**
     * J26: the flash-photo camera (SecondFragment's strip slot 0: type 1, takingType 0, menuType 1) takes a photo, crops
     * it to 3:4, and PhotoDetailChatActivity publishes it anonymously.
     */
    @Test
    public void flashPhotoIsCroppedAndPublishedAnonymously() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestBackend.login(app, 1);
        grantDevice(app);
        TakePhotoActivity take = Robolectric.buildActivity(TakePhotoActivity.class, new Intent(app, TakePhotoActivity.class)
                .putExtra("type", 1).putExtra("takingType", 0).putExtra("menuType", 1)).setup().get();
        // In this mode one tap takes the photo and starts the cropper for a result.
        tap(take, R.id.take_picture);
        ShadowActivity.IntentForResult crop = shadowOf(take).getNextStartedActivityForResult();
        CropImageActivity cropper = open(crop.intent, CropImageActivity.class);
        // The cropper's result is passed back to the camera screen, which then starts the detail
        // screen.
        shadowOf(take).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        PhotoDetailChatActivity detail = next(take, PhotoDetailChatActivity.class);
        ((EditText) detail.findViewById(R.id.desc_et)).setText("闪拍一张");
        detail.findViewById(R.id.right_btn).performClick();
        assertTrue(TestBackend.waitFor(detail::isFinishing));

        JsonObject flash = myFlashPhotos().get(0).getAsJsonObject();
        assertEquals("闪拍一张", flash.get("desc").getAsString());
        assertTrue(flash.get("anonym").getAsBoolean());
        Bitmap published = BitmapFactory.decodeStream(new URL(flash.getAsJsonObject("media").get("url").getAsString()).openStream());
        // Width times 4 equals height times 3 only for a 3:4 image, for example 600x800: 2400 ==
        // 2400.
        assertEquals(published.getWidth() * 4, published.getHeight() * 3);
    }

    /** J27: the flash camera's "my flash photos" button opens PersonalMediaActivity, a grid of mine with their view counts. */
    @Test
    public void myFlashPhotosShowWithTheirViews() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestBackend.login(app, 2);
        // Two flash photos are published, and only the second one gets a view.
        publishFlash("第一张");
        String seen = publishFlash("第二张");
        record(seen);
        grantDevice(app);
        TakePhotoActivity take = Robolectric.buildActivity(TakePhotoActivity.class, new Intent(app, TakePhotoActivity.class)
                .putExtra("type", 1).putExtra("menuType", 1)).setup().get();
        tap(take, R.id.video_layout);

        PersonalMediaActivity mine = next(take, PersonalMediaActivity.class);
        RecyclerView grid = mine.findViewById(R.id.fragment_list_view);
        // The footer text appears once the list has loaded to its end.
        assertTrue(TestBackend.waitFor(() -> TestBackend.shows(grid, "没有更多了")));
        // Three children: two tiles and the footer row.
        assertEquals(3, grid.getChildCount());
        // Tile 0 shows count 1, so the viewed, later photo is expected first.
        assertEquals("1", ((TextView) grid.getChildAt(0).findViewById(R.id.count_tv)).getText().toString());
        assertEquals("0", ((TextView) grid.getChildAt(1).findViewById(R.id.count_tv)).getText().toString());
    }

    /**
     * J28: a tile of PersonalMediaActivity opens MineMediaDetailActivity with its views; deleting it there removes it at
     * the server, closes the screen and the grid reloads without it.
     */
    @Test
    public void deletingAFlashPhotoRemovesItFromMyGrid() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestBackend.login(app, 2);
        publishFlash("留着");
        // "删掉" is published last and gets the only view, so it is expected as tile 0.
        record(publishFlash("删掉"));
        PersonalMediaActivity mine = Robolectric.buildActivity(PersonalMediaActivity.class).setup().get();
        RecyclerView grid = mine.findViewById(R.id.fragment_list_view);
        // Two tiles plus the footer.
        assertTrue(TestBackend.waitFor(() -> grid.getChildCount() == 3));
        grid.getChildAt(0).performClick();

        MineMediaDetailActivity detail = next(mine, MineMediaDetailActivity.class);
        // The detail screen shows the one recorded view of the tapped tile.
        assertTrue(TestBackend.shows(detail.findViewById(R.id.see_tv), "查看 1"));
        detail.findViewById(R.id.right_btn).performClick();
        // The latest dialog is the delete confirmation.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(TestBackend.shows(confirm.findViewById(R.id.dialog_content), "删除该闪拍"));
        confirm.findViewById(R.id.submit).performClick();
        assertTrue(TestBackend.waitFor(detail::isFinishing));

        JsonArray left = myFlashPhotos();
        assertEquals(1, left.size());
        assertEquals("留着", left.get(0).getAsJsonObject().get("desc").getAsString());
        // After the reload only one tile and the footer are left.
        assertTrue(TestBackend.waitFor(() -> grid.getChildCount() == 2));
    }

    /**
     * J28 (MediaDetailActivity, the other detail screen): a flash video of mine is played from the signed address the
     * server hands out, "删除" in its pop-up menu removes it, and the closed screen releases its player.
     */
    @Test
    public void aFlashVideoPlaysFromItsSignedAddressAndTheMenuDeletesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestBackend.login(app, 2);
        // Type 1 makes this a video, even though the uploaded bytes are a PNG.
        publishFlash("一段闪拍视频", 1);
        // Row 0 of my flash media is parsed into the entity that MediaDetailActivity gets as its
        // "Entity" extra.
        MyMediaEntity.RowsBean video = TestBackend.data(ApiClient.userApi.getMineGreetList(1, 10).blockingFirst(), MyMediaEntity.class)
                .getRows().get(0);
        ActivityController<MediaDetailActivity> screen = Robolectric.buildActivity(MediaDetailActivity.class,
                new Intent(app, MediaDetailActivity.class).putExtra("Entity", video)).setup();
        MediaDetailActivity detail = screen.get();
        MyVideoPlayer player = detail.findViewById(R.id.video_view);
        assertTrue(TestBackend.waitFor(() -> player.getVisibility() == View.VISIBLE));
        // The player's address is the stored URL plus a query that starts with "?e=".
        assertTrue(player.jzDataSource.getCurrentUrl().toString().startsWith(video.getMedia().getUrl() + "?e="));
        Jzvd.WIFI_TIP_DIALOG_SHOWED = true; // as once the user has let it play over mobile data
        // Advances the main looper's clock by 2 s so delayed work runs; after that this player
        // must be the current Jzvd.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertSame(player, Jzvd.CURRENT_JZVD);

        detail.findViewById(R.id.right_btn).performClick();
        // The latest popup is the menu the right button opened; title_tv1 is the item the test
        // taps to delete.
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.title_tv1).performClick();
        assertTrue(TestBackend.waitFor(detail::isFinishing));
        assertEquals(0, myFlashPhotos().size());
        // Tearing the screen down must clear the static current player.
        screen.pause().stop().destroy();
        assertNull(Jzvd.CURRENT_JZVD);
    }

    /** Publishes a flash photo of the logged-in user as PhotoDetailChatActivity does (upload, then publish); returns its id. */
    private static String publishFlash(String desc) throws Exception {
        // Type 0 means a photo.
        return publishFlash(desc, 0);
    }

    /** type 0 photo, 1 video (the stand-in stores any bytes). */
    private static String publishFlash(String desc, int type) throws Exception {
        // A blank 60x80 PNG is uploaded under a nanoTime file name so that repeated uploads get
        // different names.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Map<String, Object> media = new HashMap<>();
        media.put("url", TestBackend.upload("image", System.nanoTime() + ".png", png.toByteArray()));
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("desc", desc);
        params.put("media", media);
        // Body {type, desc, media: {url}}; the id is read from the response data.
        return TestBackend.data(ApiClient.userApi.publish(JsonFormatUtils.getJson(params)).blockingFirst(), JsonObject.class)
                .get("_id").getAsString();
    }

    /** One view of a media, as the players report it. */
    private static void record(String mediaId) {
        Map<String, Object> params = new HashMap<>();
        params.put("mediaId", mediaId);
        // Type 1 is the action type the tests use to count a view.
        params.put("type", 1);
        ApiClient.userApi.getActionRecord(JsonFormatUtils.getJson(params)).blockingFirst();
    }

    private static JsonArray myFlashPhotos() {
        // Page 1 with 10 rows, so the checks see at most the first 10 items.
        return TestBackend.data(ApiClient.userApi.getMineGreetList(1, 10).blockingFirst(), JsonObject.class).getAsJsonArray("rows");
    }

    private static JsonArray myVideos() {
        return TestBackend.data(ApiClient.userApi.getMineVideoList(1, 10).blockingFirst(), JsonObject.class).getAsJsonArray("rows");
    }

    /** A press on a ButterKnife @OnClick view; its debouncer lets the next press through once the main looper ran. */
    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs the main-thread work the click posted before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void grantDevice(Application app) {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Opens the screen that from just started, with the intent it was started with. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity takes the intent off the shadow's queue, so each started screen
        // is consumed once.
        return open(shadowOf(from).getNextStartedActivity(), type);
    }

    private static <T extends Activity> T open(Intent intent, Class<T> type) {
        // A start aimed at the wrong screen fails here with a clear message instead of at the
        // cast.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // read returns -1 at the end of the stream; with a non-empty buffer it never returns
            // 0, so the loop ends only at the end.
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }
}
