package com.selmetix.friend.fragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import cn.belrovio.okhttp.LoginEntity;
import cn.belrovio.okhttp.model.BaseModel;
import cn.belrovio.utils.AESCBCUtil;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.selmetix.friend.R;
import com.selmetix.friend.TestBackend;
import com.selmetix.friend.activity.MainActivity;
import com.selmetix.friend.base.okhttp.ApiClient;
import com.selmetix.friend.widget.viewpager.OpenPagerAdapter;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** What the home-tab job tests (HomeJobsTest, HomeProfileSearchJobsTest) share: opening screens and reading the stand-in. */
public abstract class HomeJobsBase {
    protected final Application app = RuntimeEnvironment.getApplication();
    protected LoginEntity me;
    /** Screens opened by a test; destroyed after it, so their fragments leave the (static) EventBus. */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    @After
    public void closeScreens() {
        for (int i = opened.size() - 1; i >= 0; i--) opened.get(i).pause().stop().destroy();
    }

    /** A new user with a complete profile on MainActivity's home tab. */
    protected MainFragment openHome() throws Exception {
        me = TestBackend.login(app, 1);
        return home();
    }

    /** MainActivity for the user logged in, past its "not on Wi-Fi" notice, on the home tab. */
    protected MainFragment home() {
        MainActivity main = open(MainActivity.class, null);
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        return child(main.getSupportFragmentManager(), MainFragment.class);
    }

    protected static <T extends Fragment> T child(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The vertical pager of the home tab's left (LeftFragments) or right (RightFragments) page. */
    protected static ViewPager feedPager(MainFragment home, Class<? extends Fragment> side) {
        return child(home.getChildFragmentManager(), side).getView().findViewById(R.id.view_pager);
    }

    /** The view of the pager's current page (null until the list has arrived). */
    protected static View page(ViewPager pager) {
        if (pager.getAdapter() == null || pager.getAdapter().getCount() == 0) return null;
        return ((OpenPagerAdapter<?>) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    /** Types text into a greeting box and presses Enter; the box's listener sends on the key-down. */
    protected static void send(EditText box, String text) {
        box.requestFocus();
        box.setText(text);
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the server holds a greeting of mine to user (my side of our relation is 1). */
    protected static boolean greeted(String user) {
        return server(ApiClient.userApi.relationShip(user).blockingFirst()).getAsJsonObject().get("mine").getAsInt() == 1;
    }

    protected static JsonElement server(BaseModel model) {
        assertTrue(model.getMsg(), model.isSuccess());
        return JsonParser.parseString(AESCBCUtil.decrypt(model.getData().toString()));
    }

    protected static JsonArray feed() {
        return server(ApiClient.userApi.getRecommendList().blockingFirst()).getAsJsonArray();
    }

    protected static String nickname(JsonArray feed, int i) {
        return feed.get(i).getAsJsonObject().getAsJsonObject("user").get("nickname").getAsString();
    }

    protected static String userId(JsonArray feed, int i) {
        return feed.get(i).getAsJsonObject().getAsJsonObject("user").get("_id").getAsString();
    }

    protected static String text(View root, int id) {
        TextView view = root.findViewById(id);
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
    }

    protected static boolean shows(View view, String text) {
        return TestBackend.shows(view, text);
    }

    /** Like TestBackend.waitFor, but lets the main looper's clock run too (delayed posts, layout passes). */
    protected static boolean waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.call()) return true;
            Thread.sleep(50);
        }
        return false;
    }
}
