/*
 * Keeps one Socket.IO chat connection for the process and routes requests and pushes through it.
 * loginSocket builds the socket, wires server events to listener classes, registers a receiver for
 * login and conflict broadcasts, and connects. Every connect event, reconnects included, emits
 * login with the stored uid and token. sendMsg, receiveMsg, updateMsg and request all go through
 * socket(), which calls loginSocket first unless a conflict was seen, so the first use opens the
 * connection. Page callbacks in callBacks run only while still present, and a conflict closes the
 * socket and stops automatic login until loginSocket is called again.
 */
package com.selmetix.friend.socket;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import androidx.core.content.ContextCompat;

import cn.belrovio.base.Configs;
import cn.belrovio.leancloud.AVIMMessage;
import cn.belrovio.okhttp.EntityUtils;
import cn.belrovio.okhttp.LoginShared;

import com.selmetix.friend.socket.listener.ChatMessageListener;
import com.selmetix.friend.socket.listener.ConnectTimeOutListener;
import com.selmetix.friend.socket.listener.DataErrorListener;
import com.selmetix.friend.socket.listener.InviteListener;
import com.selmetix.friend.socket.listener.LoginConflictListener;
import com.selmetix.friend.socket.listener.LoginListener;
import com.selmetix.friend.socket.model.event.ReceiveMsgEvent;
import com.selmetix.friend.socket.model.message.SendMsgEntity;

import io.socket.client.Ack;
import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.net.URISyntaxException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天长连接：一个进程一个用户。连上 Configs.CHAT_SERVER_URL 后用当前登录的用户登录，
 * 断线重连时 socket.io 会再次触发 connect，于是重新登录。
 * 各方法的 clientId 参数：调用方都传空串，本服务器不用。
 */
public class SocketManager {
    private static final String TAG = "SocketManager";
    /**
     * Created lazily by getInstance, which is synchronized so two threads cannot build two
     * managers.
     */
    private static SocketManager instance;
    /**
     * Null before login and after close; after a conflict it stays set but closed.
     */
    private Socket socket;
    private ResponseChatMsgCallReceiver receiver;
    // 页面给的回调，页面关闭时 clearCallBack 清空，之后到达的结果不再回调
    private final List<RequestCallBack> callBacks = new CopyOnWriteArrayList<>();
    // receiveMsg 注册的监听及其事件，clearCallBack 时从 socket 上移除
    private final Map<Emitter.Listener, String> listeners = new ConcurrentHashMap<>();
    // 登录冲突后为 true，直到再次显式调用 loginSocket
    private volatile boolean conflicted;

    public static synchronized SocketManager getInstance() {
        if (instance == null) {
            instance = new SocketManager();
        }
        return instance;
    }

    public interface RequestCallBack {
        void call(String result);
    }

    /**
     * Returns at once if a socket exists and no conflict happened, so repeated calls are cheap.
     * Otherwise the old socket and receiver are torn down first, so at most one of each exists.
     * Listeners get the application context rather than the caller's.
     */
    public synchronized void loginSocket(Context context, String clientId) {
        if (socket != null && !conflicted) {
            return;
        }
        close(context);
        conflicted = false;
        final Context app = context.getApplicationContext();
        try {
            // A malformed server URL is a configuration error, so it is rethrown unchecked with
            // the URL as the message.
            socket = IO.socket(Configs.CHAT_SERVER_URL);
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException(Configs.CHAT_SERVER_URL, e);
        }
        // Handlers capture this local, so each one keeps using the socket it was registered on
        // even after the field is replaced.
        final Socket mSocket = socket;
        // Runs on every connect, including automatic reconnects, so the server session is restored
        // each time. uid and token are read at that moment, not when loginSocket ran.
        mSocket.on(Socket.EVENT_CONNECT, args -> {
            JSONObject login = new JSONObject();
            try {
                login.put("uid", new LoginShared().getLoginShared(app).getId());
                login.put("token", LoginShared.getAccessToken(app));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            // The ack is handled by LoginListener, not here.
            mSocket.emit(SocketConstant.Call.login, new Object[]{login}, new LoginListener(app));
        });
        mSocket.on(Socket.EVENT_CONNECT_TIMEOUT, new ConnectTimeOutListener(app, mSocket));
        mSocket.on(Socket.EVENT_CONNECT_ERROR, new DataErrorListener(app));
        mSocket.on(Socket.EVENT_ERROR, new DataErrorListener(app));
        mSocket.on(SocketConstant.Receive.newMessage, new ChatMessageListener(app));
        mSocket.on(SocketConstant.Receive.conflict, new LoginConflictListener(app));
        mSocket.on(SocketConstant.Receive.invite, new InviteListener(app));

        // Registered as not exported, so only broadcasts sent from inside this app reach it; close
        // unregisters it.
        receiver = new ResponseChatMsgCallReceiver();
        IntentFilter filter = new IntentFilter(ResponseChatMsgCallReceiver.ACTION_LOGIN);
        filter.addAction(ResponseChatMsgCallReceiver.ACTION_CONFLICT);
        ContextCompat.registerReceiver(app, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        // Connect comes last, so all handlers are in place before the first connect event.
        mSocket.connect();
    }

    /**
     * Tells the server before closing. Resetting conflicted lets the next socket() call log in
     * again.
     */
    public void logoutSocket(Context context) {
        if (socket != null) {
            socket.emit(SocketConstant.Call.logout);
        }
        close(context);
        conflicted = false;
    }

    /**
     * Removes every handler before closing so no late event runs on a dead socket, then nulls the
     * field so loginSocket will build a new one.
     */
    private synchronized void close(Context context) {
        if (socket == null) {
            return;
        }
        socket.off();
        socket.close();
        socket = null;
        context.getApplicationContext().unregisterReceiver(receiver);
        receiver = null;
    }

    /**
     * Unlike close, this keeps the socket field and the receiver. With conflicted set, socket()
     * skips loginSocket, so nothing reconnects until loginSocket is called explicitly, which then
     * runs close first.
     */
    private synchronized void stopAfterConflict() {
        if (socket == null) {
            return;
        }
        conflicted = true;
        socket.off();
        socket.close();
    }

    /**
     * 发送消息。服务器保存后在 ack 里返回记录 {_id, data, ...}，自己发的消息由此贴到聊天页（SendMsgEntity）。
     */
    public void sendMsg(Context context, String event, String msg, String clientId, String conversationId,
                        final RequestCallBack callBack) {
        // Added before emitting, so a clearCallBack that happens before the ack removes it and the
        // result is dropped.
        callBacks.add(callBack);
        socket(context).emit(event, new Object[]{msg}, (Ack) args -> {
            // args[0] is the saved record. Its data is parsed as an AVIMMessage, given the server
            // _id and posted on EventBus for every send, even if the page callback was cleared.
            String result = String.valueOf(args[0]);
            ReceiveMsgEvent.ReceiveMsgEntity record = EntityUtils.gson.fromJson(result, ReceiveMsgEvent.ReceiveMsgEntity.class);
            AVIMMessage message = AVIMMessage.parseJSONString(record.getData());
            message.setMessageId(record.get_id());
            EventBus.getDefault().post(new SendMsgEntity(message));
            // remove returns true only once, so the callback runs at most once and never after
            // clearCallBack.
            if (callBacks.remove(callBack)) {
                callBack.call(result);
            }
        });
    }

    /**
     * 收听 event，每次推送都交给 callBack，直到 clearCallBack。
     */
    public void receiveMsg(Context context, String event, String msg, String clientId, String conversationId,
                           final RequestCallBack callBack) {
        // Unlike sendMsg, the callback stays in the list, so it fires for every push, not just
        // once.
        callBacks.add(callBack);
        Emitter.Listener listener = args -> {
            if (callBacks.contains(callBack)) {
                callBack.call(String.valueOf(args[0]));
            }
        };
        // Stored with its event name because Socket.off needs both to remove exactly this
        // listener.
        listeners.put(listener, event);
        socket(context).on(event, listener);
    }

    /**
     * 用 msg 替换服务器上 msgId 那条消息（阅后即焚图片看过后）。
     */
    public void updateMsg(Context context, String event, String msg, String msgId, String conversationId,
                          final RequestCallBack callBack) {
        callBacks.add(callBack);
        // For example, msgId "42" and msg "{...}" go out as {"id":"42","data":"{...}"}; data is
        // sent as a string, not as a nested object.
        JSONObject data = new JSONObject();
        try {
            data.put("id", msgId);
            data.put("data", msg);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        request(context, event, data, result -> {
            if (callBacks.remove(callBack)) {
                callBack.call(result);
            }
        });
    }

    /**
     * 发出 event，ack 的第一个参数以字符串交给 callBack。
     */
    public void request(Context context, String event, JSONObject data, final RequestCallBack callBack) {
        // No callback bookkeeping here: callBack runs on every ack, so callers that need
        // cancelling wrap it, as updateMsg does.
        socket(context).emit(event, new Object[]{data}, (Ack) args -> callBack.call(String.valueOf(args[0])));
    }

    /**
     * Clears all page callbacks and detaches every receiveMsg listener. The fixed handlers from
     * loginSocket stay, since they are not in listeners.
     */
    public void clearCallBack() {
        callBacks.clear();
        // Reads the field once, so a concurrent close cannot null it between the check and the
        // loop.
        Socket s = socket;
        if (s != null) {
            for (Map.Entry<Emitter.Listener, String> entry : listeners.entrySet()) {
                s.off(entry.getValue(), entry.getKey());
            }
        }
        listeners.clear();
    }

    public void cancelNotification(Context context, int id) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(id);
    }

    private Socket socket(Context context) {
        // After a conflict no login is attempted, and the current socket field is returned as it
        // is.
        if (!conflicted) {
            loginSocket(context, "");
        }
        return socket;
    }

    /**
     * 登录结果与登录冲突的广播（LoginListener / LoginConflictListener 发出，callResult 为内容）。
     * 冲突时帐号已在别处登录，关掉连接，不再重连去挤掉对方。
     */
    public class ResponseChatMsgCallReceiver extends BroadcastReceiver {
        public static final String ACTION_LOGIN = "com.selmetix.friend.socket.ACTION_LOGIN";
        public static final String ACTION_CONFLICT = "com.selmetix.friend.socket.ACTION_CONFLICT";

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i(TAG, intent.getAction() + " -> " + intent.getStringExtra("callResult"));
            // Only the conflict action changes state; login results are just logged.
            if (ACTION_CONFLICT.equals(intent.getAction())) {
                stopAfterConflict();
            }
        }
    }
}
