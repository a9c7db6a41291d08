/*
 * Drives the home tab's profile, greeting and search screens under Robolectric, one new login per
 * test, and checks each screen against what the server returns for the same query. Most tests
 * start from a feed page or the home fragment, read the next started Intent, then build that
 * Activity with open and wait for its content. The expected values are read through ApiClient and
 * server before or after the UI acts. The file's own helpers publish posts, run a search the way
 * the keyboard's search key does, and find or count the post tiles on a profile.
 */
package com.selmetix.friend.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import cn.belrovio.utils.JsonFormatUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.selmetix.friend.R;
import com.selmetix.friend.TestBackend;
import com.selmetix.friend.activity.MainHelloActivity;
import com.selmetix.friend.activity.PersonInfoActivity;
import com.selmetix.friend.activity.PhotoDetailShowActivity;
import com.selmetix.friend.activity.SearchActivity;
import com.selmetix.friend.adapter.SearchMediaAdapters;
import com.selmetix.friend.base.okhttp.ApiClient;
import com.selmetix.friend.fragment.main.RightFragments;
import com.selmetix.friend.presenter.contract.ISearchPresenter;
import com.selmetix.friend.socket.SocketService;
import com.selmetix.friend.socket.model.UserBean;
import com.selmetix.friend.widget.dialogue.ManDialogue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Home tab jobs J18-J22 (JOBS.md 2.B): another user's profile, greeting on their post, search with history, liking a
 * topic, a post opened from the search results. Each test logs a new user in at the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class HomeProfileSearchJobsTest extends HomeJobsBase {

    // J18: another user's profile — tapping the person on a feed page opens PersonInfoActivity with their details and posts.
    @Test
    public void showsAnotherUsersProfile() throws Exception {
        MainFragment home = openHome();
        JsonArray feed = feed();
        ViewPager pager = feedPager(home, RightFragments.class);
        assertTrue(waitFor(() -> shows(page(pager), nickname(feed, 0))));
        // Tapping person_info only records a started Intent under Robolectric; the profile is
        // built from that Intent a few lines down.
        page(pager).findViewById(R.id.person_info).performClick();
        Intent started = shadowOf(home.getActivity()).getNextStartedActivity();
        assertEquals(PersonInfoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(userId(feed, 0), started.getStringExtra("UserId"));

        // Expected values come straight from the server: the profile and the first page of up to
        // 10 posts, whose count must equal the tiles shown.
        JsonObject info = server(ApiClient.userApi.getUserInformation(userId(feed, 0), false).blockingFirst()).getAsJsonObject();
        JsonObject extra = info.getAsJsonObject("extra");
        int posts = server(ApiClient.userApi.getPersonVideos(userId(feed, 0), 1, 10).blockingFirst()).getAsJsonObject().getAsJsonArray("rows").size();
        PersonInfoActivity person = open(PersonInfoActivity.class, started);
        View root = person.findViewById(android.R.id.content);
        // The hometown is split on '-' and only the second part is expected after "家乡 · "; for
        // example "浙江-杭州" must be shown as "家乡 · 杭州".
        assertTrue(waitFor(() -> shows(root, info.get("nickname").getAsString())
                && shows(root, "家乡 · " + extra.get("home").getAsString().split("-")[1])
                && shows(root, extra.get("occupation").getAsString())
                && shows(root, extra.get("signature").getAsString())
                && tiles(person) == posts));
    }

    // J18 rule: a hometown of one region, with no '-', is shown whole.
    @Test
    public void showsAProfileWhoseHometownIsOneRegion() throws Exception {
        me = TestBackend.login(app, 1);
        // Sets my own hometown to a single region with no '-', then opens my own profile by
        // passing my id as "UserId".
        ApiClient.userApi.update(JsonFormatUtils.getJson(Collections.singletonMap("extra", Collections.singletonMap("home", "上海市")))).blockingFirst();
        PersonInfoActivity person = open(PersonInfoActivity.class, new Intent(app, PersonInfoActivity.class).putExtra("UserId", me.getId()));
        assertTrue(waitFor(() -> shows(person.findViewById(android.R.id.content), "家乡 · 上海市")));
    }

    // J19: greet a user on one of their posts — a tile on their profile opens MainHelloActivity, where the greeting is sent.
    @Test
    public void greetsAUserOnOneOfTheirPosts() throws Exception {
        me = TestBackend.login(app, 1);
        JsonArray feed = feed();
        // The profile is opened directly from an Intent carrying the first feed user's id, without
        // going through the home tab.
        PersonInfoActivity person = open(PersonInfoActivity.class,
                new Intent(app, PersonInfoActivity.class).putExtra("UserId", userId(feed, 0)));
        assertTrue(waitFor(() -> tiles(person) > 0));
        // tile returns the root_view of the first child that holds a video_icon; clicking it must
        // start MainHelloActivity.
        tile(person).performClick();
        Intent started = shadowOf(person).getNextStartedActivity();
        assertEquals(MainHelloActivity.class.getName(), started.getComponent().getClassName());

        MainHelloActivity hello = open(MainHelloActivity.class, started);
        View root = hello.findViewById(android.R.id.content);
        assertTrue(waitFor(() -> shows(root, nickname(feed, 0))));
        // After sending, the test waits for the ManDialogue, checks that the text stays on screen
        // and that the server records the greeting, then reads the started service Intent.
        send(hello.findViewById(R.id.editText), "这张照片拍得真好");
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof ManDialogue));
        assertTrue(shows(root, "这张照片拍得真好"));
        assertTrue(greeted(userId(feed, 0)));
        Intent greet = shadowOf(app).getNextStartedService();
        assertEquals(SocketService.CMD_CHAT_GREET, greet.getIntExtra(SocketService.CMD, -1));
        // The greet command sent to SocketService must name the post's owner as the receiving
        // user.
        assertEquals(userId(feed, 0), ((UserBean) greet.getSerializableExtra(SocketService.KEY_TO_USER)).getUid());
    }

    // J20: search topics and media — the search icon opens SearchActivity with the hot topics; a search shows the
    // topic's posts in rows of four, a later page after the first, and is kept in the history (newest first) shown
    // next time.
    @Test
    public void searchesTopicsAndMediaWithHistory() throws Exception {
        MainFragment home = openHome();
        // The search icon only records the SearchActivity Intent; the same Intent is reused later
        // to reopen the screen.
        home.getView().findViewById(R.id.search_iv).performClick();
        Intent started = shadowOf(home.getActivity()).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), started.getComponent().getClassName());
        JsonArray hot = server(ApiClient.userApi.getHotTopic().blockingFirst()).getAsJsonArray();

        SearchActivity search = open(SearchActivity.class, started);
        assertTrue(waitFor(() -> shows(search.findViewById(android.R.id.content), hot.get(0).getAsJsonObject().get("title").getAsString())));
        // A new user has searched nothing yet, so the history layout starts out GONE.
        assertEquals(View.GONE, search.findViewById(R.id.listView_layout).getVisibility());
        searchFor(search, "旅行");
        assertTrue(waitFor(() -> search.findViewById(R.id.image_layout1) != null
                && search.findViewById(R.id.image_layout1).getVisibility() == View.VISIBLE));

        // The topics get a suffix taken from System.nanoTime() % 1000, from 0 to 999, so a later
        // run is likely to find them empty.
        String many = "夜跑" + System.nanoTime() % 1000, one = "潜水" + System.nanoTime() % 1000;
        // 21 posts on one topic and 1 on the other; the row counts below rely on these numbers.
        for (int i = 0; i < 21; i++) post(many);
        post(one);
        searchFor(search, many);
        SearchMediaAdapters rows = ReflectionHelpers.getField(search, "itemAdapter");
        // With rows of four, the first page shows 20 of the 21 posts as 5 rows, and the adapter
        // holds one item beyond the rows.
        assertTrue(waitFor(() -> rows.getItemCount() == 5 + 1));
        // Page 2 is loaded by calling the presenter read through reflection instead of scrolling;
        // the remaining post makes a 6th row.
        ReflectionHelpers.<ISearchPresenter>getField(search, "presenter").getSearchTopicVideo(many, 2);
        assertTrue(waitFor(() -> rows.getItemCount() == 6 + 1));
        searchFor(search, one);
        // A single post fills one row of four; the row's second cell is INVISIBLE, not GONE.
        assertTrue(waitFor(() -> rows.getItemCount() == 1 + 1
                && search.findViewById(R.id.image_layout2).getVisibility() == View.INVISIBLE));

        // Reopening with the same Intent shows the history, newest first: the last keyword
        // searched is item 0 and the earlier one is still listed.
        SearchActivity again = open(SearchActivity.class, started);
        View history = again.findViewById(R.id.listView_layout);
        assertEquals(one, ((ListView) history.findViewById(R.id.listView)).getAdapter().getItem(0));
        assertTrue(shows(history, many));
    }

    // J21: like a topic keyword — on a search without posts, the like button adds one to the topic's heat.
    @Test
    public void likesATopicKeyword() throws Exception {
        me = TestBackend.login(app, 2);
        // star reads the topic's heat from the server before the UI changes it, so the check does
        // not depend on a fixed start value.
        int before = star("读书");
        // A null Intent is enough to open SearchActivity here.
        SearchActivity search = open(SearchActivity.class, null);
        searchFor(search, "读书");
        View empty = search.findViewById(R.id.empty_layout);
        // With no posts on the topic, the empty layout appears and shows the keyword with a
        // leading '#'.
        assertTrue(waitFor(() -> empty.getVisibility() == View.VISIBLE && shows(empty, "#读书")));
        search.findViewById(R.id.click_empty_layout).performClick();
        // The count is shown as "+N" with space around it, so a heat of 3 before the tap must read
        // "+4" after trim.
        assertTrue(waitFor(() -> ("+" + (before + 1)).equals(text(empty, R.id.click_empty_count).trim())));
        assertEquals(before + 1, star("读书"));
        // After the like, the list from getGenderTopic(2) must hold the keyword.
        assertTrue(server(ApiClient.userApi.getGenderTopic(2).blockingFirst()).getAsJsonArray().contains(new JsonPrimitive("读书")));
    }

    // J22: open a post from the search results — PhotoDetailShowActivity shows its owner and words and sends a greeting
    // (asking for one when the box is empty).
    @Test
    public void opensAMediaDetailFromSearchResults() throws Exception {
        me = TestBackend.login(app, 1);
        SearchActivity search = open(SearchActivity.class, null);
        searchFor(search, "旅行");
        // The first result cell, image_layout1, may not exist until results arrive, so its null
        // check is part of the wait.
        assertTrue(waitFor(() -> search.findViewById(R.id.image_layout1) != null));
        search.findViewById(R.id.image_layout1).performClick();
        Intent started = shadowOf(search).getNextStartedActivity();
        assertEquals(PhotoDetailShowActivity.class.getName(), started.getComponent().getClassName());
        // The detail Intent carries the owner's id as "userId"; the owner's nickname is fetched
        // from the server with that id to compare with the screen.
        String ownerId = started.getStringExtra("userId");
        JsonObject owner = server(ApiClient.userApi.getUserInformation(ownerId, false).blockingFirst()).getAsJsonObject();

        PhotoDetailShowActivity detail = open(PhotoDetailShowActivity.class, started);
        View root = detail.findViewById(android.R.id.content);
        assertTrue(waitFor(() -> shows(root, owner.get("nickname").getAsString()) && shows(root, "旅行")));
        EditText box = detail.findViewById(R.id.editText);
        // IME_ACTION_SEND with an empty box must only show the "请输入打招呼消息" toast, without greeting.
        box.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("请输入打招呼消息", ShadowToast.getTextOfLatestToast());
        box.setText("想去同一个地方");
        box.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // Success is seen through the toast text; greeted then confirms the greeting on the
        // server.
        assertTrue(waitFor(() -> "打招呼成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(greeted(ownerId));
    }

    /** A post of mine on the topic. */
    private static void post(String topic) throws Exception {
        // Uploads a uniquely named file through TestBackend and publishes a post whose media url
        // points at it, tagged with the topic; the response is not used.
        Map<String, Object> media = new HashMap<>();
        media.put("url", TestBackend.upload("post" + System.nanoTime() + ".png"));
        Map<String, Object> post = new HashMap<>();
        post.put("media", media);
        post.put("topics", Collections.singletonList(topic));
        server(ApiClient.userApi.publishMedia(JsonFormatUtils.getJson(post)).blockingFirst());
    }

    private static void searchFor(SearchActivity search, String keyword) {
        EditText box = search.findViewById(R.id.search_Et);
        // The keyword is set first, then the editor action is sent as the keyboard's search key
        // would send it, which starts the search.
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Number of post tiles on a profile. */
    private static int tiles(Activity person) {
        // Counts only child views that hold a video_icon, so list children without one are not
        // counted.
        ViewGroup list = person.findViewById(R.id.fragment_conversation_srl_view);
        int n = 0;
        for (int i = 0; i < list.getChildCount(); i++) if (list.getChildAt(i).findViewById(R.id.video_icon) != null) n++;
        return n;
    }

    /**
     * Returns the clickable root_view of the first post tile, or fails the test with
     * AssertionError when the profile shows none.
     */
    private static View tile(Activity person) {
        ViewGroup list = person.findViewById(R.id.fragment_conversation_srl_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.video_icon) != null) return list.getChildAt(i).findViewById(R.id.root_view);
        }
        throw new AssertionError("no tile");
    }

    private int star(String topic) {
        // Reads the topic's "star" heat from page 1 (size 20) of the topic as seen by my user id.
        return server(ApiClient.userApi.mediaTopic(topic, me.getId(), 1, 20).blockingFirst()).getAsJsonObject().get("star").getAsInt();
    }
}
