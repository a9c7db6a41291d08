package com.selmetix.friend.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import cn.belrovio.leancloud.AVIMMessage;
import cn.belrovio.leancloud.LCIMConstants;
import cn.belrovio.leancloud.LCIMImageActivity;
import cn.belrovio.leancloud.avimmessage.entity.AVIMMessageEntity;
import cn.belrovio.leancloud.event.ChatMsgRefreshEvent;
import cn.belrovio.leancloud.viewholder.entity.BurnImageEntity;
import cn.belrovio.okhttp.EntityUtils;
import cn.belrovio.okhttp.LoginEntity;
import cn.belrovio.okhttp.LoginShared;
import cn.belrovio.utils.ChatStateUtils;

import com.google.gson.reflect.TypeToken;
import com.selmetix.friend.presenter.model.MsgListEntity;
import com.selmetix.friend.socket.model.UserBean;
import com.selmetix.friend.socket.model.event.ReceiveMsgEvent;
import com.selmetix.friend.socket.model.message.MsgListEvent;
import com.selmetix.friend.socket.model.message.SendMsgEntity;
import com.selmetix.friend.TestBackend;
import com.selmetix.friend.stub.ChatServer;

import io.socket.client.Ack;
import io.socket.client.IO;
import io.socket.client.Socket;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.Supplier;

/**
 * J36/J37/J40/J47 against the stand-in chat server: the app's user logs in through SocketManager (one user per
 * process), the other user is a plain socket.io client, as another phone would be.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatSocketTest {
    private final String me = UUID.randomUUID().toString().replace("-", "").substring(0, 24);
    private final String peer = UUID.randomUUID().toString().replace("-", "").substring(0, 24);
    private final Screen screen = new Screen();
    private final BlockingQueue<String> peerInbox = new LinkedBlockingQueue<>();
    private Application app;
    private Socket peerSocket;

    /** Subscribes as ChatActivity and SecondFragment do. */
    public static class Screen {
        final BlockingQueue<Object> events = new LinkedBlockingQueue<>();

        @Subscribe
        public void onEvent(ReceiveMsgEvent event) {
            events.add(event);
        }

        @Subscribe
        public void onEvent(SendMsgEntity event) {
            events.add(event);
        }

        @Subscribe
        public void onEvent(MsgListEvent event) {
            events.add(event);
        }

        @Subscribe
        public void onEvent(ChatMsgRefreshEvent event) {
            events.add(event);
        }

        <T> T next(Class<T> type) {
            return await(() -> {
                for (Object e : events) {
                    if (type.isInstance(e)) {
                        events.remove(e);
                        return type.cast(e);
                    }
                }
                return null;
            });
        }
    }

    @Before
    public void setUp() throws Exception {
        if (System.getProperty("friend.stub.chat.started") == null) {
            ChatServer.start();
            System.setProperty("friend.stub.chat.started", "true");
        }
        app = RuntimeEnvironment.getApplication();
        // an earlier test's screen may have left its own socket session open
        TestBackend.dropSocket();
        new LoginShared().saveLoginShared(app, EntityUtils.gson.fromJson("{\"id\":\"" + me + "\",\"token\":\"t\"}", LoginEntity.class));
        EventBus.getDefault().register(screen);

        String[] login = new String[1];
        ContextCompat.registerReceiver(app, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                login[0] = intent.getStringExtra("callResult");
            }
        }, new IntentFilter(SocketManager.ResponseChatMsgCallReceiver.ACTION_LOGIN), ContextCompat.RECEIVER_NOT_EXPORTED);
        SocketManager.getInstance().loginSocket(app, "");
        assertTrue(await(() -> login[0]).contains(me));

        IO.Options options = new IO.Options();
        options.forceNew = true;
        peerSocket = IO.socket(System.getProperty("friend.chat.url", "http://127.0.0.1:18081/chat"), options);
        peerSocket.on("newMessage", args -> peerInbox.add(args[0].toString()));
        String[] peerLogin = new String[1];
        JSONObject peerUser = new JSONObject().put("uid", peer);
        peerSocket.on(Socket.EVENT_CONNECT, args -> peerSocket.emit("login", new Object[]{peerUser},
                (Ack) ack -> peerLogin[0] = String.valueOf(ack[1])));
        peerSocket.connect();
        await(() -> peerLogin[0]);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(screen);
        SocketManager.getInstance().logoutSocket(app);
        peerSocket.close();
    }

    @Test
    public void textReachesTheOtherScreenAndHistoryComesBackNewestFirst() throws Exception {
        // the peer writes; the app's newMessage listener starts SocketService, which posts ReceiveMsgEvent
        peerSocket.emit("msgSend", text(peer, me, "你好"));
        ReceiveMsgEvent received = runService(nextStartedService()).next(ReceiveMsgEvent.class);
        assertEquals(peer, received.getEntity().getSender());
        assertEquals("你好", AVIMMessage.parseJSONString(received.getEntity().getData(), ChatStateUtils.flashType, false).get_lctext());

        // the app answers through SocketManager: its own screen gets SendMsgEntity, the peer gets newMessage
        String[] ack = new String[1];
        SocketManager.getInstance().sendMsg(app, SocketConstant.Call.msgSend, text(me, peer, "在的"), "", "", result -> ack[0] = result);
        assertEquals("在的", screen.next(SendMsgEntity.class).getAvimMessage().get_lctext());
        assertNotNull(await(() -> ack[0]));
        assertTrue(await(peerInbox::poll).contains("在的"));

        List<MsgListEntity> history = history();
        assertEquals(2, history.size());
        assertEquals("在的", AVIMMessage.parseJSONString(history.get(0).getData()).get_lctext());
        assertEquals("你好", AVIMMessage.parseJSONString(history.get(1).getData()).get_lctext());
        assertTrue(history.get(0).getCreatedAt() >= history.get(1).getCreatedAt());
        assertEquals(history.get(0).getConvId(), history.get(1).getConvId());
    }

    @Test
    public void viewedBurnImageIsUpdatedOnTheServer() throws Exception {
        AVIMMessageEntity burn = new AVIMMessageEntity();
        burn.set_lctype(-2);
        burn.setClientId(peer);
        burn.setChatType(ChatStateUtils.flashType);
        burn.setMentionList(Collections.singletonList(me));
        BurnImageEntity image = new BurnImageEntity();
        BurnImageEntity.MediaBean media = new BurnImageEntity.MediaBean();
        media.setUrl("http://127.0.0.1:18080/files/chat/a.png");
        image.setMedia(media);
        burn.setBurnImageEntity(image);
        peerSocket.emit("msgSend", EntityUtils.gson.toJson(burn));
        ReceiveMsgEvent received = runService(nextStartedService()).next(ReceiveMsgEvent.class);

        // opening the viewer marks it seen; ChatActivity then sends it back with status/expired true
        AVIMMessage message = AVIMMessage.parseJSONString(received.getEntity().getData(), ChatStateUtils.flashType, false);
        message.setMessageId(received.getEntity().get_id());
        Intent open = new Intent(app, LCIMImageActivity.class)
                .putExtra(LCIMConstants.IMAGE_URL, media.getUrl())
                .putExtra(LCIMConstants.MESSAGE_ID, message.getMessageId())
                .putExtra(LCIMConstants.MESSAGE_URL, message.toJSONString());
        Robolectric.buildActivity(LCIMImageActivity.class, open).create();
        ChatMsgRefreshEvent seen = screen.next(ChatMsgRefreshEvent.class);
        AVIMMessage viewed = AVIMMessage.parseJSONString(seen.getMsg(), ChatStateUtils.flashType, false);
        BurnImageEntity entity = EntityUtils.gson.fromJson(viewed.getUser().toString(), BurnImageEntity.class);
        entity.setStatus(true);
        entity.setExpired(true);
        viewed.setUser(entity);
        String[] ack = new String[1];
        SocketManager.getInstance().updateMsg(app, SocketConstant.Call.updateMessage, viewed.toJSONString(), seen.getMsgId(), "",
                result -> ack[0] = result);
        await(() -> ack[0]);

        List<MsgListEntity> history = history();
        assertEquals(received.getEntity().get_id(), history.get(0).get_id());
        AVIMMessage stored = AVIMMessage.parseJSONString(history.get(0).getData());
        BurnImageEntity storedImage = EntityUtils.gson.fromJson(stored.getUser().toString(), BurnImageEntity.class);
        assertTrue(storedImage.getStatus() && storedImage.getExpired());
    }

    private String text(String from, String to, String text) {
        AVIMMessageEntity entity = new AVIMMessageEntity();
        entity.set_lctype(-1);
        entity.setClientId(from);
        entity.set_lctext(text);
        entity.setChatType(ChatStateUtils.flashType);
        entity.setMentionList(new ArrayList<>(Collections.singletonList(to)));
        return EntityUtils.gson.toJson(entity);
    }

    /** The chat screen asks SocketService for the history of me and the peer. */
    private List<MsgListEntity> history() {
        Intent intent = new Intent(app, SocketService.class)
                .putExtra(SocketService.CMD, SocketService.CMD_LOGIN_SOCKET)
                .putExtra(SocketService.KEY_TO_USER, new UserBean(peer, "", ""))
                .putExtra(SocketService.KEY_LOC_USER, new UserBean(me, "", ""));
        String result = runService(intent).next(MsgListEvent.class).getResult();
        return EntityUtils.gson.fromJson(result, new TypeToken<List<MsgListEntity>>() {
        }.getType());
    }

    private Intent nextStartedService() {
        return await(() -> shadowOf(app).getNextStartedService());
    }

    private Screen runService(Intent intent) {
        Robolectric.buildService(SocketService.class, intent).create().startCommand(0, 1);
        return screen;
    }

    static <T> T await(Supplier<T> check) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = check.get();
            if (value != null) return value;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }
}
