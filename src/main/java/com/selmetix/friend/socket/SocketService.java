/*
 * Runs chat commands sent to a started (never bound) service. Each Intent carries a CMD code, the
 * shared SocketManager singleton does the work, and results reach screens as EventBus posts. Login
 * plus history fetch, pushed-message handling, greeting sends and the audio/video room token each
 * map to one code. A pushed message is also turned into a system notification, whose parts are
 * stored in the static NotificationData holder and then read back by the NotificationCompat
 * builder. No state is kept here between start commands.
 */
package com.selmetix.friend.socket;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import cn.belrovio.leancloud.AVIMMessage;
import cn.belrovio.okhttp.EntityUtils;

import com.selmetix.friend.R;
import com.selmetix.friend.presenter.model.RtcTokenEvent;
import com.selmetix.friend.socket.model.ChatMessage;
import com.selmetix.friend.socket.model.UserBean;
import com.selmetix.friend.socket.model.event.ReceiveMsgEvent;
import com.selmetix.friend.socket.model.message.MsgListEvent;
import com.selmetix.friend.socket.notify.NotificationData;
import com.selmetix.friend.socket.notify.SocketNotificationChannel;
import com.selmetix.friend.socket.notify.SocketNotificationClickReceiver;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天后台服务：按 CMD 执行，结果以 EventBus 事件交给页面，新消息同时发通知。
 */
public class SocketService extends Service {
    /**
     * Intent extra name for the int command code. An intent without it reads as 0, matches no
     * case, and only the return runs.
     */
    public static final String CMD = "CMD";
    /**
     * Extra holding the raw JSON string of a pushed message. It is read only for
     * CMD_CHAT_CALLBACK.
     */
    public static final String MSG = "MSG";
    // 带 KEY_TO_USER / KEY_LOC_USER：确保已登录，并取两人的聊天记录（MsgListEvent）
    public static final int CMD_LOGIN_SOCKET = 1;
    // 带 MSG：服务器推来的新消息（ReceiveMsgEvent + 通知）
    public static final int CMD_CHAT_CALLBACK = 2;
    // 打招呼：依次发 KEY_CHAT_TITLE、KEY_CHAT_IMAGE、KEY_CHAT_TEXT（有的才发）
    public static final int CMD_CHAT_GREET = 3;
    // 取音视频房间 token（RtcTokenEvent）
    public static final int CMD_SEND_RTC_TOKEN = 4;
    /**
     * Both keys hold Serializable UserBean values. The uid of KEY_LOC_USER is sent as uid and the
     * uid of KEY_TO_USER as target in the history request.
     */
    public static final String KEY_TO_USER = "KEY_TO_USER";
    public static final String KEY_LOC_USER = "KEY_LOC_USER";
    /**
     * Each greet key holds a ready message JSON string that is sent unchanged. A missing key is
     * skipped, so one start can send zero to three parts.
     */
    public static final String KEY_CHAT_TITLE = "KEY_CHAT_TITLE";
    public static final String KEY_CHAT_IMAGE = "KEY_CHAT_IMAGE";
    public static final String KEY_CHAT_TEXT = "KEY_CHAT_TEXT";

    /**
     * The channel is created under this id on API 26+, and the builder is given it on every
     * version.
     */
    private static final String CHANNEL_ID = "socket_im";
    /**
     * A single fixed id, so each new message notification replaces the previous one instead of
     * stacking.
     */
    private static final int NOTIFY_ID = 1;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SocketManager manager = SocketManager.getInstance();
        // An unknown or absent code falls through the switch.
        switch (intent.getIntExtra(CMD, 0)) {
            case CMD_LOGIN_SOCKET:
                UserBean toUser = (UserBean) intent.getSerializableExtra(KEY_TO_USER);
                UserBean locUser = (UserBean) intent.getSerializableExtra(KEY_LOC_USER);
                // Login is issued first, then the history request built below goes out on the same
                // manager.
                manager.loginSocket(this, "");
                JSONObject users = new JSONObject();
                try {
                    users.put("uid", locUser.getUid());
                    users.put("target", toUser.getUid());
                } catch (JSONException e) {
                    // JSONObject.put declares a checked JSONException. It is rethrown unchecked so
                    // the start command fails instead of sending a partly built request.
                    throw new IllegalStateException(e);
                }
                // The callback posts the result string untouched. Parsing it is left to whoever
                // subscribes to MsgListEvent.
                manager.request(this, SocketConstant.Call.history, users,
                        result -> EventBus.getDefault().post(new MsgListEvent(result)));
                break;
            case CMD_CHAT_CALLBACK:
                String msg = intent.getStringExtra(MSG);
                // Gson maps the pushed string onto the entity. Its data field is itself a JSON
                // string, which is parsed a second time in showNotification.
                ReceiveMsgEvent.ReceiveMsgEntity entity = EntityUtils.gson.fromJson(msg, ReceiveMsgEvent.ReceiveMsgEntity.class);
                // The event is posted before the notification is built, so open screens get the
                // message even if notification setup throws.
                EventBus.getDefault().post(new ReceiveMsgEvent(entity));
                showNotification(entity);
                break;
            case CMD_CHAT_GREET:
                // The fixed array order title, image, text sets the order in which the parts are
                // sent.
                for (String key : new String[]{KEY_CHAT_TITLE, KEY_CHAT_IMAGE, KEY_CHAT_TEXT}) {
                    String json = intent.getStringExtra(key);
                    if (json != null) {
                        // Each present part is sent with an empty callback, so send results are
                        // not reported anywhere.
                        manager.sendMsg(this, SocketConstant.Call.msgSend, json, "", "", result -> {
                        });
                    }
                }
                break;
            case CMD_SEND_RTC_TOKEN:
                // The token request carries an empty JSON body. The reply string goes into
                // RtcTokenEvent without parsing.
                manager.request(this, SocketConstant.Call.rtcToken, new JSONObject(),
                        result -> EventBus.getDefault().post(new RtcTokenEvent(result)));
                break;
        }
        // With START_NOT_STICKY, a service killed by the system is not recreated until another
        // start intent arrives.
        return START_NOT_STICKY;
    }

    /**
     * Builds the new-message notification. The text is the _lctext of the AVIMMessage parsed from
     * entity.data; if parsing gives null or the message has no text, a fixed Chinese prompt is
     * shown instead.
     */
    private void showNotification(ReceiveMsgEvent.ReceiveMsgEntity entity) {
        AVIMMessage message = AVIMMessage.parseJSONString(entity.getData());
        Intent click = new Intent(this, SocketNotificationClickReceiver.class);
        // The click intent always carries an empty ChatMessage marker, not the message just
        // received.
        click.putExtra("chat", new ChatMessage());
        NotificationData.setNotifId(NOTIFY_ID);
        NotificationData.setTitle(getString(R.string.app_name));
        NotificationData.setContent(message != null && message.get_lctext() != null ? message.get_lctext() : "你收到一条新消息");
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its extras
        // each time. Android 12+ requires a mutability flag for creation to succeed.
        NotificationData.setpIntent(PendingIntent.getBroadcast(this, 0, click,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Notification channels exist only from API 26; on older versions the builder ignores
            // the channel id.
            SocketNotificationChannel.initChannel(this, CHANNEL_ID);
        }
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(NotificationData.getTitle())
                .setContentText(NotificationData.getContent())
                .setContentIntent(NotificationData.getpIntent())
                .setAutoCancel(true)
                .build();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 由 startForegroundService 启动，须进入前台；随即脱离，通知留下可被取消
            startForeground(NotificationData.getNotifId(), notification);
            stopForeground(STOP_FOREGROUND_DETACH);
        } else {
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(NotificationData.getNotifId(), notification);
        }
    }
}
