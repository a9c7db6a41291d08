/*
 * Logs a user in through the real ApiClient against TestBackend, then starts MainActivity and
 * checks its tab pager and its home feed. The login must run in order: ask for an SMS code, read
 * that code back from TestBackend, log in with it, decrypt the returned data into a LoginEntity,
 * and store its token and the entity in LoginShared, so the activity opens as a logged-in user.
 * The first feed item's nickname is fetched straight from the API before the activity opens, and
 * the rendered feed is then searched for it.
 */
package com.selmetix.friend.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.belrovio.okhttp.EntityUtils;
import cn.belrovio.okhttp.LoginEntity;
import cn.belrovio.okhttp.LoginShared;
import cn.belrovio.okhttp.model.BaseModel;
import cn.belrovio.utils.AESCBCUtil;
import cn.belrovio.utils.JsonFormatUtils;
import cn.belrovio.widget.CustomViewPager;

import com.google.gson.JsonParser;
import com.selmetix.friend.R;
import com.selmetix.friend.TestBackend;
import com.selmetix.friend.base.okhttp.ApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

/** J12: a user logged in at the stand-in opens MainActivity on its four tabs, with the home feed's first item. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class MainActivityTest {

    @Test
    public void showsFourTabsAndTheFirstFeedItem() throws Exception {
        // TestBackend must be running before any ApiClient call below.
        TestBackend.start();
        Application app = RuntimeEnvironment.getApplication();
        String phone = "13900000003";
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        // blockingFirst makes each request finish before the next step, so the captcha is read
        // back only after the code request has reached TestBackend.
        ApiClient.userApi.getRegSms(JsonFormatUtils.getJson(params)).blockingFirst();
        // The same map is reused, so the login body carries both the phone and its captcha.
        params.put("phoneCaptcha", TestBackend.smsCode(phone));
        BaseModel login = ApiClient.userApi.loginByPhone(JsonFormatUtils.getJson(params)).blockingFirst();
        // The response data is an encrypted string; it is decrypted first and then parsed by Gson.
        LoginEntity entity = EntityUtils.gson.fromJson(AESCBCUtil.decrypt(login.getData().toString()), LoginEntity.class);
        LoginShared.login(app, entity.getToken());
        new LoginShared().saveLoginShared(app, entity);
        // The expected text is the nickname of the user of element 0 of the decrypted recommend
        // list, taken before the screen loads its own copy.
        String first = JsonParser.parseString(AESCBCUtil.decrypt(ApiClient.userApi.getRecommendList().blockingFirst().getData().toString()))
                .getAsJsonArray().get(0).getAsJsonObject().getAsJsonObject("user").get("nickname").getAsString();

        // setup runs the activity through create, start, resume and visible, so the views exist
        // and are laid out.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        CustomViewPager tabs = main.findViewById(R.id.view_pager);
        assertEquals(4, tabs.getAdapter().getCount());
        // labels and names are index-aligned: labels[i] must show names[i].
        int[] labels = {R.id.radio_main_tv, R.id.radio_second_tv, R.id.radio_third_tv, R.id.radio_forth_tv};
        String[] names = {"首页", "闪拍", "好友", "我的"};
        for (int i = 0; i < labels.length; i++) {
            assertEquals(names[i], ((TextView) main.findViewById(labels[i])).getText().toString());
        }

        View feed = main.findViewById(R.id.customPager);
        // Polls up to 100 rounds of 100 ms, about 10 s, and stops early once the nickname shows.
        // Each round idles the main looper so callbacks posted by the feed's network responses get
        // to run.
        for (int i = 0; i < 100 && !shows(feed, first); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("home feed shows " + first, shows(feed, first));
        // leave no window behind for the next test's layout passes
        controller.pause().stop().destroy();
    }

    /**
     * Depth-first search for a view whose text equals the given text exactly. An invisible view
     * returns false before its children are checked, so text inside a hidden subtree never counts.
     */
    private static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
