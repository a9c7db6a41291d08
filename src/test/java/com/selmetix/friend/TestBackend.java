package com.selmetix.friend;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.belrovio.model.GetTokenEntity;
import cn.belrovio.okhttp.EntityUtils;
import cn.belrovio.okhttp.LoginEntity;
import cn.belrovio.okhttp.LoginShared;
import cn.belrovio.okhttp.UserInfo;
import cn.belrovio.okhttp.UserInfoShared;
import cn.belrovio.okhttp.UserInformation;
import cn.belrovio.okhttp.UserShared;
import cn.belrovio.okhttp.model.BaseModel;
import cn.belrovio.utils.AESCBCUtil;
import cn.belrovio.utils.JsonFormatUtils;
import cn.belrovio.utils.QnUploadUtils;

import com.selmetix.friend.base.okhttp.ApiClient;
import com.selmetix.friend.socket.SocketManager;
import com.selmetix.friend.stub.ApiServer;

import butterknife.internal.DebouncingOnClickListener;

import io.socket.thread.EventThread;

import cn.belrovio.model.GetTokenEntity;


import org.robolectric.Shadows;

import java.lang.reflect.Field;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.Random;

import javax.imageio.ImageIO;

/**
 * Starts the stand-in backend (stubs/server) once per JVM on the port of the friend.api.url property that
 * surefire sets. Robolectric may load this class once per sandbox, so the server's SMS-code and token
 * maps (plain JDK maps) are parked in the system properties for every sandbox to read.
 */
public final class TestBackend {
    private static final String SMS = "friend.stub.smsCodes", TOKENS = "friend.stub.seenTokens";
    private static final Random random = new Random();

    private TestBackend() {}

    public static synchronized void start() throws Exception {
        // ButterKnife re-enables taps from a main-looper post, which Robolectric drops when a test ends with it queued.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        if (System.getProperties().get(SMS) != null) return;
        URI api = URI.create(System.getProperty("friend.api.url", "http://127.0.0.1:18080/"));
        ApiServer server;
        try {
            server = ApiServer.start(api.getPort());
        } catch (java.net.BindException e) {
            throw new IllegalStateException("port " + api.getPort() + " is taken by another process; set friend.api.url/friend.static.url to a free port", e);
        }
        System.getProperties().put(SMS, server.smsCodes);
        System.getProperties().put(TOKENS, server.seenTokens);
    }

    /** The code the server last sent to phone by "SMS" and that is not used yet. */
    public static String smsCode(String phone) {
        return map(SMS).get(phone);
    }

    /** The x-token header of the last call of an api method. */
    public static String lastToken(String method) {
        return map(TOKENS).get(method);
    }

    /** A phone number no test has used yet (the server keeps its users for the whole JVM). */
    public static String newPhone() {
        return "137" + String.format("%08d", random.nextInt(100000000));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> map(String key) {
        return (Map<String, String>) System.getProperties().get(key);
    }

    /**
     * Registers a new user at the stand-in and stores the session as the login screens do (token, LoginEntity).
     * With a profile (gender 1 or 2) it also completes the profile as CompleteActivity/CompleteAllActivity would and
     * stores UserInfo/UserInformation as MainPresenter does, so RealNameUtils lets the user through.
     */
    public static LoginEntity login(Context app, int gender) throws Exception {
        start();
        String phone = newPhone();
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        ApiClient.userApi.checkRegister(JsonFormatUtils.getJson(params)).blockingFirst(); // a new number gets its code
        params.put("phoneCaptcha", smsCode(phone));
        LoginEntity entity = data(ApiClient.userApi.loginByPhone(JsonFormatUtils.getJson(params)).blockingFirst(), LoginEntity.class);
        LoginShared.login(app, entity.getToken());
        new LoginShared().saveLoginShared(app, entity);
        if (gender != 0) {
            Map<String, Object> extra = new HashMap<>();
            extra.put("home", "浙江省-杭州市");
            extra.put("occupation", "设计师");
            Map<String, Object> update = new HashMap<>();
            update.put("status", 1);
            update.put("gender", gender);
            update.put("birthday", "1995-05-05");
            update.put("nickname", "user" + phone.substring(7));
            update.put("avatar", upload(entity.getId() + ".png"));
            update.put("extra", extra);
            ApiClient.userApi.update(JsonFormatUtils.getJson(update)).blockingFirst();
            UserShared.saveUserInfo(app, data(ApiClient.userApi.getUserInfo().blockingFirst(), UserInfo.class));
            UserInfoShared.saveUserInfo(app, data(ApiClient.userApi.getUserInformation(entity.getId(), false).blockingFirst(), UserInformation.class));
        }
        return entity;
    }

    /** Uploads a small PNG as the app does and returns its URL; the server only takes media URLs of files it holds. */
    public static String upload(String name) throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB), "png", png);
        return upload("chat", name, png.toByteArray());
    }

    /**
     * Closes the socket session that an earlier test's screen opened through the SocketManager singleton (one user
     * a process), whose receiver belongs to that test's Application.
     */
    public static void dropSocket() throws Exception {
        Field instance = SocketManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        SocketManager manager = (SocketManager) instance.get(null);
        if (manager == null) return;
        Field socket = SocketManager.class.getDeclaredField("socket");
        socket.setAccessible(true);
        if (socket.get(manager) != null) ((io.socket.client.Socket) socket.get(manager)).close();
        instance.set(null, null);
    }

    /**
     * Lets the sockets' event thread finish the callbacks it already holds, then runs the main looper so that what they
     * posted is delivered: EventBus's main-thread poster stops for good when a test ends with its message queued.
     */
    public static void deliverSocketCallbacks() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        EventThread.nextTick(done::countDown);
        if (!done.await(10, TimeUnit.SECONDS)) throw new IllegalStateException("the socket event thread did not finish");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Uploads bytes to the stand-in through QnUploadUtils (qiniuToken, then Qiniu's upload) and returns the stored URL (host + "/" + key). */
    public static String upload(String bucket, String name, byte[] bytes) throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("bucket", bucket);
        params.put("filenames", name);
        GetTokenEntity.ListBean bean = data(ApiClient.userApi.qiniuToken(JsonFormatUtils.getJson(params)).blockingFirst(),
                GetTokenEntity.class).getList().get(0);
        Boolean[] uploaded = new Boolean[1];
        QnUploadUtils qiniu = new QnUploadUtils();
        qiniu.setUploadListener((success, slot, tag) -> uploaded[0] = success);
        qiniu.uploadImage(bytes, bean, 0);
        if (!waitFor(() -> uploaded[0] != null) || !uploaded[0]) throw new IllegalStateException("upload of " + name + " failed");
        return bean.getHost() + "/" + bean.getKey();
    }

    /** The decrypted data of a stand-in answer, read into type. */
    public static <T> T data(BaseModel model, Class<T> type) {
        return EntityUtils.gson.fromJson(AESCBCUtil.decrypt(model.getData().toString()), type);
    }

    /** Runs the main looper until condition holds (network answers arrive on io threads), at most 10 s. */
    public static boolean waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return true;
            Thread.sleep(100);
        }
        return false;
    }

    /** Whether a visible TextView under view shows text. */
    public static boolean shows(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
