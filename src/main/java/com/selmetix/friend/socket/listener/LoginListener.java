/*
 * Acknowledgement callback for the socket login request. A null first argument means success; the
 * second argument is then parsed as a BaseModel JSON envelope whose data field is AES-CBC
 * decrypted. The decrypted JSON string is broadcast inside the app under the login action as
 * callResult, and isSuccess records the outcome of the latest call.
 */
package com.selmetix.friend.socket.listener;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.belrovio.okhttp.EntityUtils;
import cn.belrovio.okhttp.model.BaseModel;
import cn.belrovio.utils.AESCBCUtil;

import com.google.gson.reflect.TypeToken;
import com.selmetix.friend.socket.SocketManager;
import com.selmetix.friend.socket.model.SocketLogin;

import io.socket.client.Ack;

import java.lang.reflect.Type;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

public class LoginListener implements Ack {
    private String TAG = LoginListener.class.getSimpleName();
    @NotNull
    private Context mContext;
    private String error;

    //登录是否成功
    private Boolean isSuccess = false;

    public LoginListener(Context mContext) {
        this.mContext = mContext;
    }

    @NotNull
    public final Context getContext() {
        return this.mContext;
    }

    @Override
    public void call(Object... args) {

        //先判断登录是否成功，成功再做之后的操作
        if (args == null) {
            // A null args array counts as a failed login, and nothing is broadcast.
            isSuccess = false;
            return;
        }
        Log.i(TAG, "socket connect 登录成功" + args);
        // The ack follows an error-first convention: args[0] is the error and is null on success,
        // while args[1] carries the response body.
        if (args[0] == null) {
            //记录成功状态
            isSuccess = true;

            Intent intent = new Intent(SocketManager.ResponseChatMsgCallReceiver.ACTION_LOGIN);
            // On success args[1] must be present, because its toString supplies the raw JSON text
            // of the envelope.
            String content = args[1].toString();

            // The anonymous TypeToken subclass captures the target type for gson at runtime.
            Type type = new TypeToken<BaseModel>() {
            }.getType();
            BaseModel model = EntityUtils.gson.fromJson(content, type);
            //AES解密 获取的数据
            String result = AESCBCUtil.decrypt(model.getData().toString());
            //然后 型转
            type = new TypeToken<SocketLogin>() {
            }.getType();
            SocketLogin login = EntityUtils.gson.fromJson(result, type);
            //将解密后的 jsonString 传递出去
            intent.putExtra("callResult", result);
            // Restricting the broadcast to this app's package keeps the decrypted login data from
            // reaching other apps.
            intent.setPackage(mContext.getPackageName());
            Log.i(TAG, "socket connect 登录成功");
            mContext.sendBroadcast(intent);


        } else {
            //登录失败
            isSuccess = false;
        }
    }

    private void log(Object result) {

        Log.i("SocketService", StringsKt.trimIndent("\n            登录成功:\n            -> result : " + result + "\n        "));
    }
}
