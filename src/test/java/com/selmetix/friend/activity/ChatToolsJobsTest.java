/*
 * Drives ChatActivity's tool actions end to end against the chat server and backend that
 * ChatJobsBase sets up: picking and viewing a place, answering a call, sending a sticker,
 * revealing identity and reporting. Each test opens a chat with openChat, works the views, then
 * checks one or more of three things: what reached the partner's socket through peerReceives, what
 * the screens show through until, rows and label, or what the backend recorded. The partner acts
 * through its own socket (peerSends, rtcToken) or through its session via asPeer. Tests share the
 * JVM's system properties, so the location test restores the one it sets.
 */
package com.selmetix.friend.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.belrovio.okhttp.progress.ProgressDownloader;
import cn.belrovio.utils.ChatStateUtils;
import cn.belrovio.utils.JsonFormatUtils;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selmetix.friend.R;
import com.selmetix.friend.TestBackend;
import com.selmetix.friend.activity.map.SelectChatLocationActivity;
import com.selmetix.friend.activity.map.ShowChatLocationActivity;
import com.selmetix.friend.base.ImApp;
import com.selmetix.friend.base.okhttp.ApiClient;
import com.selmetix.friend.phone.RoomActivity;

import io.socket.client.Ack;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Chat jobs (JOBS.md 2.F) started from ChatActivity's tools: J41/J42 places (AMap stand-ins), J43 calls (RTC stand-in),
 * J44 emoji panel, J45 revealing identity, J46 reporting.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ChatToolsJobsTest extends ChatJobsBase {

    // J41: the location action opens the place picker; its confirm sends the located place as a location message.
    @Test
    public void chosenPlaceIsSentAsALocation() throws Exception {
        // friend.location holds the place the picker should locate: latitude, longitude and three
        // region names, of which the assertions below expect the last as the address. setProperty
        // returns the earlier value so that finally can put it back.
        String before = System.setProperty("friend.location", "31.2304,121.4737,上海市,上海市,黄浦区");
        try {
            // The permission is granted before the chat opens, so it is already held when the
            // position action runs.
            shadowOf(app).grantPermissions(ImApp.locationPermission);
            ChatActivity chat = openChat(ChatStateUtils.normalType);
            chat.findViewById(R.id.input_bar_btn_action).performClick();
            chat.findViewById(R.id.input_bar_btn_position).performClick();
            SelectChatLocationActivity picker = open(shadowOf(chat).getNextStartedActivity(), SelectChatLocationActivity.class);
            // Runs the main looper's pending work, so whatever the picker posted while starting
            // has finished before its confirm button is pressed.
            shadowOf(Looper.getMainLooper()).idle();
            picker.findViewById(R.id.right_btn).performClick();

            // peerReceives unwraps the server push, whose data field is a JSON string holding the
            // message exactly as the app sent it.
            JsonObject location = peerReceives();
            assertEquals(-5, location.get("_lctype").getAsInt());
            JsonObject place = location.getAsJsonObject("user");
            // The 1e-9 delta still demands the property's coordinates, only allowing for the
            // double going through JSON text and back.
            assertEquals(31.2304, place.getAsJsonObject("geo").get("lat").getAsDouble(), 1e-9);
            assertEquals(121.4737, place.getAsJsonObject("geo").get("lon").getAsDouble(), 1e-9);
            assertEquals("黄浦区", place.get("address").getAsString());
            assertTrue(until(() -> rows(chat).contains("黄浦区")));
        } finally {
            // Puts the earlier value back, or clears the property if there was none, so later
            // tests in the same JVM see it unchanged.
            if (before == null) System.clearProperty("friend.location"); else System.setProperty("friend.location", before);
        }
    }

    // J42: tapping a received location opens the map on that place.
    @Test
    public void sharedPlaceOpensOnTheMap() throws Exception {
        ChatActivity chat = openChat(ChatStateUtils.normalType);
        JsonObject location = message(-5, ChatStateUtils.normalType);
        // message() already sets type -5, the partner as clientId and me in mentionList; only the
        // place payload is added here.
        location.add("user", JsonParser.parseString("{\"geo\":{\"lon\":121.4998,\"lat\":31.2397},\"location\":\"东方明珠\",\"address\":\"世纪大道1号\"}"));
        peerSends(location);
        // A row's text joins every visible TextView with no separator, so the place name and
        // address appear as "东方明珠" followed directly by "世纪大道1号".
        assertTrue(until(() -> rows(chat).contains("东方明珠世纪大道1号")));

        chat.findViewById(R.id.locationView).performClick();
        ShowChatLocationActivity map = open(shadowOf(chat).getNextStartedActivity(), ShowChatLocationActivity.class);
        // The map's camera target is read back to prove the screen centred on the message's geo
        // point, not on some default.
        LatLng shown = ((MapView) map.findViewById(R.id.mapview)).getMap().getCameraPosition().target;
        assertEquals(31.2397, shown.latitude, 1e-9);
        assertEquals(121.4998, shown.longitude, 1e-9);
    }

    // J43: an incoming call is answered: the app gets a room token, tells the caller, and the call room connects the
    // caller's phone, waiting in its own call room, with this one.
    @Test
    public void incomingCallIsAnsweredInACallRoom() throws Exception {
        ChatActivity chat = openChat(ChatStateUtils.normalType);
        BlockingQueue<String> token = new LinkedBlockingQueue<>();
        // The partner asks the server for a room token over its own socket; the ack's first
        // argument is JSON carrying roomToken.
        peerSocket.emit("rtcToken", new Object[]{new JSONObject()}, (Ack) args -> token.add(args[0].toString()));
        String callerToken = JsonParser.parseString(token.poll(10, TimeUnit.SECONDS)).getAsJsonObject().get("roomToken").getAsString();
        RoomActivity caller = open(new Intent(app, RoomActivity.class).putExtra("ROOM_ID", "test")
                .putExtra("ROOM_TOKEN", callerToken).putExtra("USER_ID", peer.getId()), RoomActivity.class);
        // The caller's room must be waiting before the invitation is sent, so the later connected
        // state can only come from the answer.
        assertTrue(until(() -> "等待对方接听…".equals(label(caller, R.id.status_tv))));
        JsonObject call = message(-12, ChatStateUtils.normalType);
        // Call message -12 names the room from the caller's side as peer&me and carries the
        // caller's token.
        call.add("user", JsonParser.parseString("{\"type\":0,\"token\":\"" + callerToken + "\",\"roomId\":\"" + peer.getId() + "&" + me.getId() + "\"}"));
        peerSends(call);
        // The call row may not be bound yet, so findViewById can return null; null is checked
        // before isShown.
        assertTrue(until(() -> chat.findViewById(R.id.h_layout) != null && chat.findViewById(R.id.h_layout).isShown()));

        chat.findViewById(R.id.h_layout).performClick();
        JsonObject answer = peerReceives().getAsJsonObject("user");
        // The answer names the room from my side, reversing the pair to me&peer.
        assertEquals(me.getId() + "&" + peer.getId(), answer.get("roomId").getAsString());
        // peek leaves the intent queued, so the getNextStartedActivity call below takes the same
        // intent.
        assertTrue(until(() -> shadowOf(chat).peekNextStartedActivity() != null));
        Intent toRoom = shadowOf(chat).getNextStartedActivity();
        assertEquals(me.getId(), toRoom.getStringExtra("USER_ID"));
        assertEquals(answer.get("token").getAsString(), toRoom.getStringExtra("ROOM_TOKEN"));
        RoomActivity room = open(toRoom, RoomActivity.class);
        // Both labels must read 通话中, which shows that each phone's room saw the other join.
        assertTrue(until(() -> "通话中".equals(label(room, R.id.status_tv)) && "通话中".equals(label(caller, R.id.status_tv))));
    }

    // J44: the emoji panel shows the packs downloaded from the server, one page per pack with its pictures; a tapped
    // sticker goes out as an emoji message (-7) naming its pack folder and picture, and shows in the chat.
    @Test
    public void emojiPanelShowsTheDownloadedPacks() throws Exception {
        ChatActivity chat = openChat(ChatStateUtils.normalType);
        ViewPager pages = chat.findViewById(R.id.viewPager);
        // Two pages, one per pack, are expected once the packs have downloaded; the panel is
        // opened only after that.
        assertTrue(until(() -> pages.getAdapter().getCount() == 2));
        chat.findViewById(R.id.input_bar_btn_emoji).performClick();
        assertTrue(chat.findViewById(R.id.fragment_chat_emojibottombar).isShown());
        assertTrue(until(() -> pages.findViewById(R.id.gridView) != null));
        View tabs = chat.findViewById(R.id.horizontal_listview);
        assertTrue(until(() -> TestBackend.shows(tabs, "经典") && TestBackend.shows(tabs, "萌宠")));

        Map<String, Integer> packs = new HashMap<>();
        // For each page, the adapter's first picture must carry a drawable, and the page's title
        // is recorded with its picture count.
        for (int i = 0; i < pages.getChildCount(); i++) {
            GridView grid = pages.getChildAt(i).findViewById(R.id.gridView);
            assertNotNull(((ImageView) grid.getAdapter().getView(0, null, grid)).getDrawable());
            packs.put(label(pages.getChildAt(i), R.id.title_tv), grid.getAdapter().getCount());
        }
        // TreeMap sorts the titles, so the comparison does not depend on page order.
        assertEquals("{经典=4, 萌宠=2}", new TreeMap<>(packs).toString());

        GridView first = pages.getChildAt(0).findViewById(R.id.gridView);
        // Waits until the grid has laid out item views, since clicking needs a real child.
        assertTrue(until(() -> first.getChildCount() > 0));
        first.getChildAt(0).performClick();
        JsonObject sticker = peerReceives();
        assertEquals(-7, sticker.get("_lctype").getAsInt());
        JsonObject picked = sticker.getAsJsonObject("user");
        // The sticker names its pack folder and picture; the file must exist under the emoji
        // download directory, proving that the pack was saved there.
        assertTrue(new File(ProgressDownloader.DOWNLOAD_EMOJI_PATH + picked.get("path").getAsString() + "/" + picked.get("image").getAsString()).isFile());
        View list = chat.findViewById(R.id.fragment_chat_rv_chat);
        assertTrue(until(() -> list.findViewById(R.id.imageView) != null && list.findViewById(R.id.imageView).isShown()
                && ((ImageView) list.findViewById(R.id.imageView)).getDrawable() != null));
    }

    // J45: in a flash chat "取匿" reveals me: the server records it, the partner gets the notice, and as both are
    // revealed now the partner's real name replaces the fake one.
    @Test
    public void revealingIdentityInAFlashChat() throws Exception {
        // Runs under the partner's session: it sets the partner's fake name and reveals the
        // partner to me before the chat opens, so only my reveal is still missing.
        asPeer(() -> {
            Map<String, Object> fake = new HashMap<>();
            fake.put("extra", JsonParser.parseString("{\"fakeName\":\"小狐狸\"}"));
            ApiClient.userApi.update(JsonFormatUtils.getJson(fake)).blockingFirst();
            Map<String, Object> reveal = new HashMap<>();
            reveal.put("target", me.getId());
            ApiClient.userApi.removeAnonym(JsonFormatUtils.getJson(reveal)).blockingFirst();
        });
        ChatActivity chat = openChat(ChatStateUtils.flashType);
        assertTrue(until(() -> "小狐狸".equals(label(chat, R.id.title_tv))));

        chat.findViewById(R.id.cancel_tv).performClick();
        // cancel_tv is the reveal button; the partner receives a -8 notice.
        assertEquals(-8, peerReceives().get("_lctype").getAsInt());
        assertTrue(until(() -> peerName.equals(label(chat, R.id.title_tv))));
        assertEquals("已取匿", label(chat, R.id.cancel_tv));
        assertTrue(rows(chat).contains("你取消了匿名"));
        // TestBackend.data unwraps the backend response; mine.real of 1 is the server's record of
        // my reveal.
        JsonObject relation = TestBackend.data(ApiClient.userApi.chatRelation(peer.getId()).blockingFirst(), JsonObject.class);
        assertEquals(1, relation.getAsJsonObject("mine").get("real").getAsInt());
    }

    // J46: "举报" in the title bar opens the report menu; choosing it reports the partner.
    @Test
    public void reportingThePartner() throws Exception {
        ChatActivity chat = openChat(ChatStateUtils.flashType);
        chat.findViewById(R.id.right_btn).performClick();
        // The title bar's right button shows a popup menu, which the shadow application hands back
        // as the latest one.
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        TextView report = menu.getContentView().findViewById(R.id.title_tv1);
        assertEquals("举报", report.getText().toString());
        report.performClick();
        // Choosing the entry closes the menu at once, while the success toast comes only after the
        // report request, hence the wait.
        assertFalse(menu.isShowing());
        assertTrue(until(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast())));
    }
}
