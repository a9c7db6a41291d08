package com.selmetix.friend.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaRecorder;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import cn.belrovio.leancloud.LCIMImageActivity;
import cn.belrovio.utils.ChatStateUtils;
import cn.belrovio.utils.crop.CropImageActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selmetix.friend.R;
import com.selmetix.friend.TestBackend;

import io.socket.client.Socket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;

import javax.imageio.ImageIO;

/**
 * Chat jobs (JOBS.md 2.F) through ChatActivity: J36 history, J37 text, J38 voice, J39/J40 burn-after-reading photos,
 * J47 messages in the background. J41-J46 are in ChatToolsJobsTest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ChatJobsTest extends ChatJobsBase {

    // J36: a chat opens on the partner's name and the earlier messages, oldest first.
    @Test
    public void openingAChatShowsThePartnerAndTheHistory() throws Exception {
        peerSends(text("在吗"));
        peerSends(text("周末去看展吗"));
        ChatActivity chat = openChat(ChatStateUtils.normalType);
        assertTrue(until(() -> rows(chat).equals(Arrays.asList("在吗", "周末去看展吗"))));
        assertEquals(peerName, label(chat, R.id.title_tv));
    }

    // J36/J47: while a chat is open, a message from someone else does not land in it.
    @Test
    public void otherPeoplesMessagesStayOutOfAnOpenChat() throws Exception {
        ChatActivity chat = openChat(ChatStateUtils.normalType);
        String someone = "a0" + System.nanoTime();
        Socket other = connect(someone, new LinkedBlockingQueue<>());
        JsonObject stranger = text("我是别人");
        stranger.addProperty("clientId", someone);
        other.emit("msgSend", stranger.toString());
        peerSends(text("是我"));
        assertTrue(until(() -> rows(chat).contains("是我")));
        other.close();
        assertEquals(Arrays.asList("是我"), rows(chat));
    }

    // J37: a typed text goes out with the send button, shows in the chat and reaches the partner.
    @Test
    public void sentTextShowsAndReachesThePartner() throws Exception {
        ChatActivity chat = openChat(ChatStateUtils.normalType);
        ((EditText) chat.findViewById(R.id.input_bar_et_content)).setText("明天见");
        chat.findViewById(R.id.input_bar_btn_send_text).performClick();
        JsonObject sent = peerReceives();
        assertEquals("明天见", sent.get("_lctext").getAsString());
        assertEquals(me.getId(), sent.get("clientId").getAsString());
        assertTrue(until(() -> rows(chat).contains("明天见")));
    }

    // J38: hold to record, release: the recording is uploaded and goes out as a voice message with its length.
    @Test
    public void recordedVoiceIsUploadedAndSent() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ChatActivity chat = openChat(ChatStateUtils.normalType);
        View bar = chat.findViewById(R.id.fragment_chat_inputbottombar);
        bar.findViewById(R.id.input_bar_btn_voice).performClick();
        View record = bar.findViewById(R.id.input_bar_btn_record);
        assertEquals(View.VISIBLE, record.getVisibility());
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // the stand-in microphone fills the file the recorder was pointed at
        MediaRecorder recorder = ReflectionHelpers.getField(record, "recorder");
        byte[] sound = "stand-in AAC sound".getBytes();
        Files.write(new File(shadowOf(recorder).getOutputPath()).toPath(), sound);
        Thread.sleep(1100); // held for a second (the button times the recording by the wall clock)
        record.dispatchTouchEvent(MotionEvent.obtain(0, 1100, MotionEvent.ACTION_UP, 0, 0, 0));

        JsonObject voice = peerReceives();
        assertEquals(-3, voice.get("_lctype").getAsInt());
        assertEquals(ChatStateUtils.normalType, voice.get("chatType").getAsInt());
        assertEquals(1, voice.getAsJsonObject("user").get("audioDuration").getAsInt());
        assertArrayEquals(sound, fetch(voice.getAsJsonObject("user").get("audioURL").getAsString()));
        assertTrue(until(() -> rows(chat).contains("语音 1\"")));
    }

    // J39: in a flash chat the "crash" action picks a photo, crops it square and sends it as burn-after-reading.
    @Test
    public void flashChatPhotoGoesOutAsBurnAfterReading() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ChatActivity chat = openChat(ChatStateUtils.flashType);
        chat.findViewById(R.id.input_bar_btn_action).performClick();
        assertEquals(View.GONE, chat.findViewById(R.id.input_bar_btn_picture).getVisibility());
        chat.findViewById(R.id.input_bar_btn_crash).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File photo = new File(app.getCacheDir(), "picked.png");
        ImageIO.write(new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB), "png", photo);
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ShadowActivity.IntentForResult crop = shadowOf(chat).getNextStartedActivityForResult();
        CropImageActivity cropper = open(crop.intent, CropImageActivity.class);
        shadowOf(chat).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        JsonObject burn = peerReceives();
        assertEquals(-2, burn.get("_lctype").getAsInt());
        JsonObject image = burn.getAsJsonObject("user");
        assertFalse(image.get("status").getAsBoolean());
        byte[] sent = fetch(image.getAsJsonObject("media").get("url").getAsString());
        Bitmap bitmap = BitmapFactory.decodeByteArray(sent, 0, sent.length);
        assertEquals(bitmap.getWidth(), bitmap.getHeight());
    }

    // J40: a received burn-after-reading photo shows clear, opens once, and afterwards shows as read, here and on the server.
    @Test
    public void viewedBurnPhotoIsBurnedForGood() throws Exception {
        String url = TestBackend.upload("chat", "burn" + System.nanoTime() + ".png", png());
        ChatActivity chat = openChat(ChatStateUtils.flashType);
        JsonObject media = new JsonObject();
        media.addProperty("url", url);
        media.addProperty("thumbnail", url);
        JsonObject burn = message(-2, ChatStateUtils.flashType);
        burn.add("user", JsonParser.parseString("{\"type\":0,\"status\":false,\"expired\":false}"));
        burn.getAsJsonObject("user").add("media", media);
        peerSends(burn);
        assertTrue(until(() -> chat.findViewById(R.id.chat_item_image_view) != null));

        assertEquals(View.GONE, chat.findViewById(R.id.unvalid_layout).getVisibility());
        ImageView image = chat.findViewById(R.id.chat_item_image_view);
        image.performClick();
        open(shadowOf(chat).getNextStartedActivityForResult().intent, LCIMImageActivity.class);
        assertTrue(until(() -> JsonParser.parseString(peerHistory().get(0).getAsJsonObject().get("data").getAsString())
                .getAsJsonObject().getAsJsonObject("user").get("status").getAsBoolean()));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.read_layout).getVisibility());
        image.performClick();
        assertEquals("图片已经焚毁", ShadowToast.getTextOfLatestToast());
    }

    // J47: with the app on the home screen a message raises a notification on "Socket.IO IM"; tapping it opens the
    // app, and opening the chat clears it.
    @Test
    public void backgroundMessageRaisesANotification() throws Exception {
        open(new Intent(app, MainActivity.class), MainActivity.class);
        assertTrue(until(() -> online[0]));
        peerSends(text("晚上好"));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(until(() -> shadowOf(manager).getAllNotifications().size() == 1));
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("晚上好", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("Socket.IO IM", manager.getNotificationChannel(notification.getChannelId()).getName().toString());

        notification.contentIntent.send();
        assertTrue(until(() -> {
            Intent started = shadowOf(app).getNextStartedActivity();
            return started != null && MainActivity.class.getName().equals(started.getComponent().getClassName());
        }));
        openChat(ChatStateUtils.normalType);
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }
}
