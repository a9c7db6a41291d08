/*
 * Keeps the login token and a saved LoginEntity in static fields, and persists each through
 * SharedWrapper in a preferences file named after TAG. Token reads fall back from the static cache
 * to the stored value, so a user is reported only after login has run or a stored token survives
 * from an earlier session. logout wipes that whole file, which removes both the token and the
 * saved entity. It also resets the static fields and posts a "logout" event on the default
 * EventBus.
 */
package cn.belrovio.okhttp;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.belrovio.widget.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;

public class LoginShared {
    /**
     * Cached login flag; once true it stays true until logout, because isLogin(Context) only
     * re-checks storage while it is false.
     */
    public static boolean isLogin = false;
    private static final String TAG = "LoginShared";
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static String accessToken;//访问用户信息的权证
    /**
     * 登陆后的用户信息
     */
    private static final String KEY_USER_INFO = "key_user_info";
    private static LoginEntity loginEntity;
    private static boolean loginOut;//退出登陆

    /**
     * Returns only the in-memory token without consulting storage, so it is null after a restart
     * until getAccessToken(Context) or login fills it.
     */
    public static String getAccessToken() {
        return accessToken;
    }

    public static void setAccessToken(String accessToken) {
        LoginShared.accessToken = accessToken;
    }

    /**
     * 登录保存
     *
     * @param context
     * @param token
     */
    public static void login(Context context, String token) {
        // The token goes into the encrypted store first and then into the memory fields, so later
        // reads through either path see the same value.
        SharedWrapper.with(context, TAG).setString(KEY_ACCESS_TOKEN, token);
        isLogin = true;
        LogUtils.d(TAG,"LoginSuccess " + isLogin);
        accessToken = token;
        loginOut = false;
    }

    public static void logout(@NonNull Context context) {
        SharedWrapper.with(context, TAG).clear();
        isLogin = false;
        accessToken = null;
        loginEntity=null;
        new SharedWrapper(context,TAG).clear();
        // Subscribers receive the plain string "logout" as the event object.
        EventBus.getDefault().post("logout");
        loginOut = true;
    }

    /**
     * Reloads from storage whenever the cached token is null or empty; SharedWrapper returns the
     * null default when nothing is stored, so a logged-out state yields null.
     */
    public  static String getAccessToken(@NonNull Context context) {
        if(TextUtils.isEmpty(accessToken)){
            accessToken= SharedWrapper.with(context, TAG).getString(KEY_ACCESS_TOKEN, null);
        }
        return accessToken;
    }
    public  static boolean isLogin(@NonNull Context context) {
        //先验证是否有token
        if(!isLogin){
            isLogin = !TextUtils.isEmpty(getAccessToken(context));
        }
        return isLogin;
    }
    /**
     * 保存登录信息，加密后写入本地
     *
     * @param context
     * @param loginEntity
     */
    public void saveLoginShared(@NonNull Context context, @NonNull LoginEntity loginEntity) {
        // A null entity is ignored, so nothing is stored or cached.
        if (loginEntity == null) {
            return;
        }
        synchronized (this) {
            SharedWrapper db = new SharedWrapper(context, TAG);
            LoginShared.loginEntity = loginEntity;
            // The JSON is AES-encrypted here with a fixed key string, and SharedWrapper then
            // hashes the key name and encrypts the value again before writing; if encryption
            // throws, the new entity is still cached but the previous stored value remains.
            String s = EntityUtils.gson.toJson(loginEntity);
            try {
                String encrypt = AESUtils.encrypt("ftimage", s);
                LogUtils.d(TAG,"getUserInfo getUserInfo userInfo  set ");
                db.setString(KEY_USER_INFO, encrypt);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取登录信息
     *
     * @param context
     * @return
     */
    public LoginEntity getLoginShared(@NonNull Context context) {
        synchronized (this) {
            SharedWrapper db = new SharedWrapper(context, TAG);
            // Storage is read on every call; an empty result means nothing was saved or
            // SharedWrapper could not decrypt it.
            String userInfoString = db.getString(KEY_USER_INFO, "");
            if (!TextUtils.isEmpty(userInfoString)) {
                try {
                    String decrypt = AESUtils.decrypt("ftimage", userInfoString);
                    loginEntity = EntityUtils.gson.fromJson(decrypt, LoginEntity.class);
                    LogUtils.d(TAG,"getUserInfo getUserInfo userInfo   get");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // When storage is empty or decoding fails, the last cached entity is returned, or else a
        // new empty LoginEntity, so callers never get null.
        if (loginEntity == null) {
            loginEntity = new LoginEntity();
        }
        return loginEntity;
    }

}
