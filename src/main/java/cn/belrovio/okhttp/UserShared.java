/*
 * Holds the logged-in user's token and UserInfo, each cached in a static field and saved through
 * SharedWrapper in a file named "UserShared". login stores the token, and isLogin and
 * getAccessToken fall back to that file when the cache is empty. getUserInfo and getName read the
 * saved profile, which saveUserInfo writes as AES-encrypted JSON. logout clears this file and the
 * ShareRegisterUtils values, then posts a "logout" event.
 */
package cn.belrovio.okhttp;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.belrovio.widget.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;

public class UserShared {
    public static boolean isLogin = false;
    private static final String TAG = "UserShared";
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static String accessToken;//访问用户信息的权证
    /**
     * 登陆后的用户信息
     */
    private static final String KEY_USER_INFO = "key_user_info";
    private static UserInfo userInfo;
    /** 用户手机号*/
    private static String phone;
    private static boolean loginOut;//退出登陆

    /**
     * 登录保存
     *
     * @param context
     * @param token
     */
    public static void login(Context context, String token) {
        // The token is written to the encrypted store before the cache fields, so both read paths
        // agree.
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
        userInfo = null;
        EventBus.getDefault().post("logout");
        loginOut = true;
        // Registration values kept by ShareRegisterUtils are dropped together with the session.
        ShareRegisterUtils.cleanValue(context);
    }

    public static String getAccessToken(@NonNull Context context) {
        // A null or empty cache triggers a reload; when nothing is stored, the null default is
        // returned.
        if(TextUtils.isEmpty(accessToken)){
            accessToken= SharedWrapper.with(context, TAG).getString(KEY_ACCESS_TOKEN, null);
        }
        return accessToken;
    }

    /**
     * 获取昵称
     * @return
     */
    public static String getName(@NonNull Context context){
        if(userInfo==null){
           userInfo=  getUserInfo(context);
        }
        // Prefers the profile's own nickname, then the nickname of the first oauth entry, and
        // otherwise returns an empty string; userInfo is non-null here because getUserInfo never
        // returns null.
        if(userInfo.getNickname()!=null&&userInfo.getNickname().length()>0){
            return userInfo.getNickname();
        }else if(userInfo.getOauth()!=null&&userInfo.getOauth().size()>0){
            return userInfo.getOauth().get(0).getNickname();
        }
        return "";
    }

    public static boolean isLogin(@NonNull Context context) {
        //先验证是否有token
        if(!isLogin){
            // Recomputed only while false, so a true value sticks until logout.
            isLogin = !TextUtils.isEmpty(getAccessToken(context));
        }
        return isLogin;
    }
    /**
     * 保存UserInfo
     *
     * @param context
     * @param entity
     */
    public static void saveUserInfo(@NonNull Context context, @NonNull UserInfo entity) {
        if (entity == null) {
            return;
        }
        SharedWrapper db = new SharedWrapper(context, TAG);
        //设置手机号
        if(TextUtils.isEmpty(entity.getPhone())){
            // An empty phone on the incoming entity is filled from the static phone field, which
            // changes the caller's object itself.
            entity.setPhone(phone);
        }
        // The cache is set before encryption; if encryption fails, the error is printed and the
        // object stays cached but is not saved.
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
    public static UserInfo getUserInfo(@NonNull Context context) {
        // Storage is read only when nothing is cached.
        if (userInfo == null) {
            SharedWrapper db = new SharedWrapper(context, TAG);
            String userInfoString = db.getString(KEY_USER_INFO, "");
            if (!TextUtils.isEmpty(userInfoString)) {
                try {
                    String decrypt = AESUtils.decrypt("ftimage", userInfoString);
                    userInfo = EntityUtils.gson.fromJson(decrypt, UserInfo.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // A new empty UserInfo is cached when nothing is stored, so the file is not read again
        // until logout clears the cache.
        if(userInfo==null){
            userInfo=new UserInfo();
        }
        return userInfo;
    }

}
