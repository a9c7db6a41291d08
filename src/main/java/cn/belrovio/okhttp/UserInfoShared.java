/*
 * Caches a UserInformation object in a static field and persists it as AES-encrypted JSON in a
 * SharedWrapper file named "UserInfoShared". getUserInfo reads storage only while the cache is
 * empty and never returns null. logout wipes the file, clears the cache and posts a "logout"
 * event.
 */
package cn.belrovio.okhttp;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import org.greenrobot.eventbus.EventBus;

public class UserInfoShared {
    public static boolean isLogin = false;
    private static final String TAG = "UserInfoShared";
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static String accessToken;//访问用户信息的权证
    /**
     * 登陆后的用户信息
     */
    private static final String KEY_USER_INFO = "key_user_info";
    private static UserInformation userInfo;
    /** 用户手机号*/
    private static String phone;
    private static boolean loginOut;//退出登陆

    /**
     * 保存UserInfo
     *
     * @param context
     * @param entity
     */
    public static void saveUserInfo(@NonNull Context context, @NonNull UserInformation entity) {
        // A null entity is ignored, leaving both cache and storage unchanged.
        if (entity == null) {
            return;
        }
        SharedWrapper db = new SharedWrapper(context, TAG);
        // The cache is set before encryption, so if encryption throws, getUserInfo still returns
        // the object during this process but it is not saved.
        userInfo = entity;
        String s = EntityUtils.gson.toJson(entity);
        try {
            String encrypt = AESUtils.encrypt("ftimage", s);
            db.setString(KEY_USER_INFO, encrypt);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取userinfo
     *
     * @param context
     * @return
     */
    public static UserInformation getUserInfo(@NonNull Context context) {
        // Storage is read only when nothing is cached; after a save, the cached object is returned
        // without decrypting again.
        if (userInfo == null) {
            SharedWrapper db = new SharedWrapper(context, TAG);
            String userInfoString = db.getString(KEY_USER_INFO, "");
            if (!TextUtils.isEmpty(userInfoString)) {
                try {
                    String decrypt = AESUtils.decrypt("ftimage", userInfoString);
                    userInfo = EntityUtils.gson.fromJson(decrypt, UserInformation.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // An empty UserInformation is cached when nothing is stored, so later calls keep returning
        // it until saveUserInfo or logout replaces the cache.
        if(userInfo==null){
            userInfo=new UserInformation();
        }
        return userInfo;
    }
    public static void logout(@NonNull Context context) {
        // Only this class's file is cleared; the tokens kept by LoginShared and UserShared stay in
        // their own files.
        SharedWrapper.with(context, TAG).clear();
        isLogin = false;
        accessToken = null;
        userInfo = null;
        EventBus.getDefault().post("logout");
        loginOut = true;
    }
}
