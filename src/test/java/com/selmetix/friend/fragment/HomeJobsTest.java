package com.selmetix.friend.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import cn.belrovio.utils.ChatStateUtils;
import cn.belrovio.utils.JsonFormatUtils;
import cn.belrovio.widget.HateDialog;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selmetix.friend.R;
import com.selmetix.friend.TestBackend;
import com.selmetix.friend.activity.ChatActivity;
import com.selmetix.friend.base.okhttp.ApiClient;
import com.selmetix.friend.fragment.main.LeftFragments;
import com.selmetix.friend.fragment.main.RightFragments;
import com.selmetix.friend.socket.SocketService;
import com.selmetix.friend.socket.model.UserBean;
import com.selmetix.friend.widget.dialogue.ManDialogue;
import com.selmetix.friend.widget.dialogue.ManDialogue2;
import com.selmetix.friend.widget.dialogue.WomanDialogue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * Home tab jobs J13-J17 (JOBS.md 2.B): the recommended feed and the greetings received, in MainActivity. Each test
 * logs a new user in at the stand-in backend. Profiles and search (J18-J22): HomeProfileSearchJobsTest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class HomeJobsTest extends HomeJobsBase {

    // J13: browse the recommended feed — the badge counts the items, swiping on shows the next person and post.
    @Test
    public void browsesTheRecommendedFeed() throws Exception {
        MainFragment home = openHome();
        JsonArray feed = feed();
        ViewPager pager = feedPager(home, RightFragments.class);
        assertTrue(waitFor(() -> shows(page(pager), nickname(feed, 0))));
        assertEquals(String.valueOf(Math.min(99, feed.size())), text(home.getView(), R.id.right_count));

        pager.setCurrentItem(1);
        assertTrue(waitFor(() -> shows(page(pager), nickname(feed, 1)) && shows(page(pager), str(feed, 1, "desc"))));
    }

    // J14: greet a recommended person from the feed — the server holds the greeting, the socket service gets the
    // greet card, and "知道了" on the success dialog removes the page.
    @Test
    public void greetsARecommendedPersonFromTheFeed() throws Exception {
        MainFragment home = openHome();
        JsonArray feed = feed();
        ViewPager pager = feedPager(home, RightFragments.class);
        assertTrue(waitFor(() -> shows(page(pager), nickname(feed, 0))));

        send(page(pager).findViewById(R.id.editText), "你好，周末一起去看海吗");
        assertTrue(shows(page(pager), "你好，周末一起去看海吗"));
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof ManDialogue));
        assertTrue(greeted(userId(feed, 0)));
        Intent greet = shadowOf(app).getNextStartedService();
        assertEquals(SocketService.CMD_CHAT_GREET, greet.getIntExtra(SocketService.CMD, -1));
        assertTrue(greet.getStringExtra(SocketService.KEY_CHAT_IMAGE).contains("你好，周末一起去看海吗"));

        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        assertTrue(waitFor(() -> shows(page(pager), nickname(feed, 1))));
        assertEquals(feed.size() - 1, pager.getAdapter().getCount());
    }

    // J14 rule: someone I greeted who has not answered (getWaiting) only gets the "waiting" notice; the page stays.
    @Test
    public void greetingSomeoneWhoHasNotAnsweredOnlyShowsTheWaitingNotice() throws Exception {
        me = TestBackend.login(app, 1);
        JsonArray feed = feed();
        int i = 0;
        while (server(ApiClient.userApi.relationShip(userId(feed, i)).blockingFirst()).getAsJsonObject().get("target").getAsInt() != 0) i++;
        Map<String, Object> greet = new HashMap<>();
        greet.put("target", userId(feed, i));
        greet.put("greet", "早上好");
        assertTrue(ApiClient.userApi.greetFriend(JsonFormatUtils.getJson(greet)).blockingFirst().isSuccess());

        ViewPager pager = feedPager(home(), RightFragments.class);
        int index = i;
        assertTrue(waitFor(() -> page(pager) != null));
        pager.setCurrentItem(index);
        assertTrue(waitFor(() -> shows(page(pager), nickname(feed, index))));
        send(page(pager).findViewById(R.id.editText), "还在吗");
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof ManDialogue2));
        assertEquals(feed.size(), pager.getAdapter().getCount());
    }

    // J15: greetings I received — the badge counts them; the left sub-tab shows a page per greeter with a post and a
    // list of the others with their greeting.
    @Test
    public void showsGreetingsIReceived() throws Exception {
        MainFragment home = openHome();
        JsonObject greets = server(ApiClient.userApi.greetList().blockingFirst()).getAsJsonObject();
        JsonObject withMedia = greets.getAsJsonArray("hasMedia").get(0).getAsJsonObject();
        JsonObject without = greets.getAsJsonArray("noneMedia").get(0).getAsJsonObject();
        int total = greets.getAsJsonArray("hasMedia").size() + greets.getAsJsonArray("noneMedia").size();
        assertTrue(waitFor(() -> String.valueOf(total).equals(text(home.getView(), R.id.left_count))));

        home.getView().findViewById(R.id.left_layout).performClick();
        ViewPager pager = feedPager(home, LeftFragments.class);
        assertEquals(0, ((ViewPager) home.getView().findViewById(R.id.customPager)).getCurrentItem());
        assertTrue(waitFor(() -> shows(page(pager), target(withMedia, "nickname"))
                && shows(page(pager), withMedia.getAsJsonObject("mediaItem").get("desc").getAsString())));
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        assertTrue(waitFor(() -> shows(page(pager), target(without, "nickname")) && shows(page(pager), without.get("greet").getAsString())));
    }

    // J16: reply to a greeting and go to chat — on a greeter's post page ("去聊天" in the dialog), then from the list.
    @Test
    public void repliesToAGreetingAndGoesToChat() throws Exception {
        MainFragment home = openHome();
        JsonObject greets = server(ApiClient.userApi.greetList().blockingFirst()).getAsJsonObject();
        JsonObject withMedia = greets.getAsJsonArray("hasMedia").get(0).getAsJsonObject();
        JsonObject without = greets.getAsJsonArray("noneMedia").get(0).getAsJsonObject();
        home.getView().findViewById(R.id.left_layout).performClick();
        ViewPager pager = feedPager(home, LeftFragments.class);
        assertTrue(waitFor(() -> shows(page(pager), target(withMedia, "nickname"))));

        send(page(pager).findViewById(R.id.editText), "你好呀，很高兴认识你");
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof WomanDialogue));
        assertTrue(waitFor(() -> friends(withMedia)));
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1895, shadowOf(home.getActivity()).getNextStartedActivityForResult().requestCode);
        Intent chat = shadowOf(home.getActivity()).getNextStartedActivity();
        assertChat(chat, withMedia);
        assertEquals(withMedia.getAsJsonObject("mediaItem").getAsJsonObject("media").get("url").getAsString(), chat.getStringExtra("MEDIA_URL"));

        // The replied page is gone; the greeters without a post are listed, each with a reply button.
        assertTrue(waitFor(() -> shows(page(pager), target(without, "nickname"))));
        ViewGroup list = page(pager).findViewById(R.id.listView);
        list.getChildAt(0).findViewById(R.id.replay_tv).performClick();
        assertTrue(waitFor(() -> shadowOf(home.getActivity()).peekNextStartedActivity() != null));
        assertChat(shadowOf(home.getActivity()).getNextStartedActivity(), without);
        assertTrue(friends(without));
    }

    // J17: long-press a feed post — "不感兴趣" hides the page without reporting it; "举报" reports it: the page goes
    // and the server no longer recommends it.
    @Test
    public void reportsAFeedItem() throws Exception {
        MainFragment home = openHome();
        JsonArray feed = feed();
        ViewPager pager = feedPager(home, RightFragments.class);
        assertTrue(waitFor(() -> shows(page(pager), nickname(feed, 0))));

        page(pager).findViewById(R.id.image_view_big).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.no_like_tv).performClick();
        assertTrue(waitFor(() -> shows(page(pager), str(feed, 1, "desc"))));
        assertEquals(feed.size(), feed().size());

        page(pager).findViewById(R.id.image_view_big).performLongClick();
        Dialog hate = ShadowDialog.getLatestDialog();
        assertTrue(hate instanceof HateDialog && hate.isShowing());
        hate.findViewById(R.id.report_tv).performClick();
        assertTrue(waitFor(() -> shows(page(pager), str(feed, 2, "desc"))));
        for (JsonElement e : feed()) assertFalse(str(feed, 1, "_id").equals(e.getAsJsonObject().get("_id").getAsString()));
    }

    private static void assertChat(Intent chat, JsonObject greeting) {
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        UserBean to = (UserBean) chat.getSerializableExtra(SocketService.KEY_TO_USER);
        assertEquals(target(greeting, "_id"), to.getUid());
        assertEquals(target(greeting, "nickname"), to.getName());
        assertNotNull(chat.getSerializableExtra(SocketService.KEY_LOC_USER));
        assertEquals(ChatStateUtils.normalType, chat.getIntExtra("CHAT_TYPE", -1));
    }

    /** Whether the sender of a greeting and I are friends now (both sides greeted). */
    private static boolean friends(JsonObject greeting) {
        for (JsonElement e : server(ApiClient.userApi.friendList().blockingFirst()).getAsJsonArray()) {
            if (target(greeting, "_id").equals(e.getAsJsonObject().getAsJsonObject("user").get("_id").getAsString())) return true;
        }
        return false;
    }

    private static String target(JsonObject greeting, String key) {
        return greeting.getAsJsonObject("target").get(key).getAsString();
    }

    private static String str(JsonArray feed, int i, String key) {
        return feed.get(i).getAsJsonObject().get(key).getAsString();
    }
}
