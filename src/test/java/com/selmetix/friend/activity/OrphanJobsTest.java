package com.selmetix.friend.activity;

import static com.selmetix.friend.TestBackend.shows;
import static com.selmetix.friend.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;

import cn.belrovio.leancloud.event.LocationEvent;
import cn.belrovio.leancloud.viewholder.entity.GreetImageEntity;
import cn.belrovio.utils.AESCBCUtil;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selmetix.friend.R;
import com.selmetix.friend.TestBackend;
import com.selmetix.friend.activity.map.SelectLocationActivity;
import com.selmetix.friend.base.ImApp;
import com.selmetix.friend.base.okhttp.ApiClient;
import com.selmetix.friend.camera.CameraActivity;
import com.selmetix.friend.videoview.MyVideoPlayer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** J69-J72: screens nothing in the app starts; each is opened directly. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class OrphanJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Screens a test opened; destroyed after it, so they leave the (static) EventBus and the socket. */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    @After
    public void closeScreens() {
        for (int i = opened.size() - 1; i >= 0; i--) opened.get(i).pause().stop().destroy();
    }

    /** J69: the greet video screen asks the server for a signed address of the media and hands it to the player (decoding needs a device). */
    @Test
    public void greetVideoScreenPlaysTheSignedAddress() throws Exception {
        TestBackend.login(app, 1);
        JsonObject item = recommended();
        GreetImageEntity.MediaBean media = new GreetImageEntity.MediaBean();
        media.setUrl(item.getAsJsonObject("media").get("url").getAsString());
        media.setThumbnail(item.getAsJsonObject("media").get("thumbnail").getAsString());

        VideoActivity video = open(VideoActivity.class, new Intent().putExtra("media", media));
        MyVideoPlayer player = video.findViewById(R.id.videoView);
        assertTrue(waitFor(() -> player.jzDataSource != null));
        String address = player.jzDataSource.getCurrentUrl().toString();
        assertTrue(address, address.startsWith(media.getUrl() + "?e="));
    }

    /** J70: greeting from the alternate greeting screen shows my message and stores an anonymous greeting on that media. */
    @Test
    public void alternateGreetingScreenSendsTheGreeting() throws Exception {
        TestBackend.login(app, 1);
        JsonObject item = recommended();
        JsonObject user = item.getAsJsonObject("user");
        Intent intent = new Intent().putExtra("UserId", user.get("_id").getAsString()).putExtra("mediaId", item.get("_id").getAsString())
                .putExtra("imageUrl", item.getAsJsonObject("media").get("url").getAsString());
        SecondHelloActivity hello = open(SecondHelloActivity.class, intent);
        assertTrue(waitFor(() -> shows(hello.findViewById(R.id.nickname_tv), user.get("nickname").getAsString())));

        EditText message = hello.findViewById(R.id.editText);
        message.setText("你的照片真好看");
        message.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertTrue(waitFor(() -> shows(hello.findViewById(R.id.recycler_view), "你的照片真好看")));
        assertTrue(waitFor(() -> "打招呼成功".equals(ShadowToast.getTextOfLatestToast())));
        boolean stored = false;
        for (JsonElement e : JsonParser.parseString(AESCBCUtil.decrypt(ApiClient.userApi.getGreetList().blockingFirst().getData().toString())).getAsJsonArray()) {
            stored |= e.getAsJsonObject().get("target").getAsString().equals(user.get("_id").getAsString())
                    && e.getAsJsonObject().get("media").getAsString().equals(item.get("_id").getAsString());
        }
        assertTrue(stored);
    }

    /**
     * J71: the recorder opens the camera when its preview surface appears, records to Video.3gp at the storage root on the
     * first tap and stops and returns on the second. Under Robolectric the recorder writes no file and the fake media
     * provider refuses the path insert, so no content address of the recording comes back here.
     */
    @Test
    public void customRecorderRecordsAndReturns() throws Exception {
        CameraActivity camera = open(CameraActivity.class, null);
        SurfaceView preview = camera.findViewById(R.id.surfaceView);
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        View record = camera.findViewById(R.id.btn);
        record.performClick();
        MediaRecorder recorder = (MediaRecorder) field(field(camera, "cameraUtils"), "mediaRecorder");
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(recorder).getState());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Video.3gp").getPath(), shadowOf(recorder).getOutputPath());

        record.performClick();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        assertTrue(camera.isFinishing());
    }

    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** J72: after the location fix, a tap on the map picks that point; "确定" returns it and posts it. */
    @Test
    public void placeTappedOnTheMapIsReturned() throws Exception {
        TestBackend.login(app, 1);
        shadowOf(app).grantPermissions(ImApp.locationPermission);
        LocationCatcher catcher = new LocationCatcher();
        EventBus.getDefault().register(catcher);
        try {
            SelectLocationActivity select = open(SelectLocationActivity.class, null);
            View map = select.findViewById(R.id.mapview);
            assertTrue(waitFor(() -> select.findViewById(R.id.listView_layout).getVisibility() == View.VISIBLE && map.getWidth() > 0));

            long now = SystemClock.uptimeMillis();
            float x = map.getWidth() / 2f + 100, y = map.getHeight() / 2f;
            map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            map.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(select.findViewById(R.id.right_btn).performClick());

            assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
            assertTrue(shadowOf(select).getResultIntent().hasExtra("Location"));
            // The location stand-in reports 39.9087,116.3975; the tap is east of it at the same height.
            assertEquals(39.9087, catcher.event.getLatitude(), 0.0001);
            assertTrue(catcher.event.getLongitude() > 116.3976);
        } finally {
            EventBus.getDefault().unregister(catcher);
        }
    }

    public static class LocationCatcher {
        LocationEvent event;

        @Subscribe
        public void onEvent(LocationEvent event) {
            this.event = event;
        }
    }

    /** The first post of another user in my home feed. */
    private static JsonObject recommended() {
        JsonArray feed = JsonParser.parseString(AESCBCUtil.decrypt(ApiClient.userApi.getRecommendList().blockingFirst().getData().toString())).getAsJsonArray();
        return feed.get(0).getAsJsonObject();
    }
}
