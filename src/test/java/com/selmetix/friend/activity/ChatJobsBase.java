package com.selmetix.friend.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.belrovio.okhttp.LoginEntity;
import cn.belrovio.okhttp.LoginShared;
import cn.belrovio.okhttp.UserInfoShared;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selmetix.friend.R;
import com.selmetix.friend.TestBackend;
import com.selmetix.friend.socket.SocketManager;
import com.selmetix.friend.socket.SocketService;
import com.selmetix.friend.socket.model.UserBean;
import com.selmetix.friend.socket.model.message.MsgListEvent;
import com.selmetix.friend.stub.ChatServer;

import cn.belrovio.utils.ChatStateUtils;

import io.socket.client.Ack;
import io.socket.client.IO;
import io.socket.client.Socket;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

/**
 * Shared set-up of the chat job tests (ChatJobsTest, ChatToolsJobsTest): each test registers the partner and then me
 * at the stand-in backend; the partner's phone is a plain socket.io client on the stand-in chat server, the app's side
 * is SocketManager/SocketService as the screens start them.
 */
abstract class ChatJobsBase {
    protected final Application app = RuntimeEnvironment.getApplication();
    protected final BlockingQueue<String> peerInbox = new LinkedBlockingQueue<>();
    private final List<ActivityController<?>> opened = new ArrayList<>();
    protected final boolean[] online = new boolean[1];
    protected LoginEntity peer, me;
    protected String peerName;
    protected Socket peerSocket;

    @Before
    public void setUp() throws Exception {
        if (System.getProperty("friend.stub.chat.started") == null) {
            ChatServer.start();
            System.setProperty("friend.stub.chat.started", "true");
        }
        peer = TestBackend.login(app, 2);
        peerName = UserInfoShared.getUserInfo(app).getNickname();
        me = TestBackend.login(app, 1);
        ContextCompat.registerReceiver(app, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                online[0] = true;
            }
        }, new IntentFilter(SocketManager.ResponseChatMsgCallReceiver.ACTION_LOGIN), ContextCompat.RECEIVER_NOT_EXPORTED);
        peerSocket = connect(peer.getId(), peerInbox);
    }

    @After
    public void tearDown() throws Exception {
        // Both phones hang up first, and every chat answer already on its way reaches the screens before they close.
        SocketManager.getInstance().logoutSocket(app);
        peerSocket.close();
        TestBackend.deliverSocketCallbacks();
        for (int i = opened.size() - 1; i >= 0; i--) opened.get(i).pause().stop().destroy();
    }

    /** Opens a chat with the peer and returns once it is online and its history has come back, so no later message is in that history too. */
    protected ChatActivity openChat(int chatType) throws Exception {
        HistoryWatch history = new HistoryWatch();
        EventBus.getDefault().register(history);
        try {
            ChatActivity chat = open(new Intent(app, ChatActivity.class)
                    .putExtra(SocketService.KEY_TO_USER, new UserBean(peer.getId(), "", ""))
                    .putExtra(SocketService.KEY_LOC_USER, new UserBean(me.getId(), "", ""))
                    .putExtra(ChatActivity.CHAT_TYPE, chatType), ChatActivity.class);
            assertTrue(until(() -> online[0] && history.answered));
            return chat;
        } finally {
            EventBus.getDefault().unregister(history);
        }
    }

    /** Notes, on the socket's thread, that the history the chat asked for has arrived. */
    public static class HistoryWatch {
        volatile boolean answered;

        @Subscribe
        public void onHistory(MsgListEvent event) {
            answered = true;
        }
    }

    /** Opens the screen an intent names or, for an implicit one, the screen the manifest resolves it to. */
    protected <T extends Activity> T open(Intent intent, Class<T> type) {
        if (intent.getComponent() == null) {
            ActivityInfo target = app.getPackageManager().resolveActivity(intent, 0).activityInfo;
            intent = new Intent(intent).setComponent(new ComponentName(target.packageName, target.name));
        }
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Runs the services the app started (socket login and history, incoming messages) and the main looper until condition holds. */
    protected boolean until(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100; i++) {
            Intent service;
            while ((service = shadowOf(app).getNextStartedService()) != null) {
                Robolectric.buildService(SocketService.class, service).create().startCommand(0, 1);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.call()) return true;
            Thread.sleep(50);
        }
        return false;
    }

    /** A phone on the chat server logged in as uid; what the server pushes to it goes to inbox. */
    protected static Socket connect(String uid, BlockingQueue<String> inbox) throws Exception {
        IO.Options options = new IO.Options();
        options.forceNew = true;
        Socket socket = IO.socket(System.getProperty("friend.chat.url", "http://127.0.0.1:18081/chat"), options);
        socket.on("newMessage", args -> inbox.add(args[0].toString()));
        BlockingQueue<Object> login = new LinkedBlockingQueue<>();
        JSONObject user = new JSONObject().put("uid", uid);
        socket.on(Socket.EVENT_CONNECT, args -> socket.emit("login", new Object[]{user}, (Ack) ack -> login.add(ack[1])));
        socket.connect();
        assertNotNull(login.poll(10, TimeUnit.SECONDS));
        return socket;
    }

    protected JsonObject message(int type, int chatType) {
        JsonObject message = new JsonObject();
        message.addProperty("_lctype", type);
        message.addProperty("clientId", peer.getId());
        message.addProperty("chatType", chatType);
        JsonArray to = new JsonArray();
        to.add(me.getId());
        message.add("mentionList", to);
        return message;
    }

    protected JsonObject text(String text) {
        JsonObject message = message(-1, ChatStateUtils.normalType);
        message.addProperty("_lctext", text);
        return message;
    }

    /** The partner's phone sends message and waits until the server stored it. */
    protected void peerSends(JsonObject message) throws Exception {
        BlockingQueue<Object> ack = new LinkedBlockingQueue<>();
        peerSocket.emit("msgSend", new Object[]{message.toString()}, (Ack) args -> ack.add(args[0]));
        assertNotNull(ack.poll(10, TimeUnit.SECONDS));
    }

    /** The next message the partner's phone receives, as the JSON the app sent. */
    protected JsonObject peerReceives() throws Exception {
        JsonObject[] got = new JsonObject[1];
        assertTrue(until(() -> {
            String push = peerInbox.poll();
            if (push != null) got[0] = JsonParser.parseString(JsonParser.parseString(push).getAsJsonObject().get("data").getAsString()).getAsJsonObject();
            return got[0] != null;
        }));
        return got[0];
    }

    /** The conversation as the server keeps it, newest first. */
    protected JsonArray peerHistory() throws Exception {
        BlockingQueue<String> ack = new LinkedBlockingQueue<>();
        JSONObject query = new JSONObject().put("uid", peer.getId()).put("target", me.getId());
        peerSocket.emit("history", new Object[]{query}, (Ack) args -> ack.add(String.valueOf(args[0])));
        return JsonParser.parseString(ack.poll(10, TimeUnit.SECONDS)).getAsJsonArray();
    }

    /** Calls the backend with the partner's session, then returns to mine. */
    protected void asPeer(Runnable calls) {
        LoginShared.login(app, peer.getToken());
        try {
            calls.run();
        } finally {
            LoginShared.login(app, me.getToken());
        }
    }

    /** The text of each message row shown, top to bottom. */
    protected static List<String> rows(Activity chat) {
        RecyclerView list = chat.findViewById(R.id.fragment_chat_rv_chat);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(texts(list.getChildAt(i)));
        return rows;
    }

    private static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) text.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    protected static String label(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected static String label(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static byte[] png() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(90, 90, BufferedImage.TYPE_INT_RGB), "png", png);
        return png.toByteArray();
    }

    protected static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }
}
