/*
 * Presenter for the login screen that sends phone-based requests through ApiClient.userApi (SMS
 * code, login, registration check, invite code, account recovery and user info) and forwards the
 * outcome to LoginView. Each request is subscribed on the io scheduler, observed on the Android
 * main thread, and records its Disposable in disposeList for cancelDisposable. Where a response
 * carries data, it is decrypted with AESCBCUtil and parsed with Gson into LoginEntity,
 * RegisterEntity or UserInfo. A failure flag sends the server message and code to view.error, and
 * a transport error calls view.toast.
 */
package com.selmetix.friend.presenter.implement;

import android.content.Context;

import cn.belrovio.okhttp.EntityUtils;
import cn.belrovio.okhttp.LoginEntity;
import cn.belrovio.okhttp.UserInfo;
import cn.belrovio.okhttp.model.BaseModel;
import cn.belrovio.utils.AESCBCUtil;
import cn.belrovio.utils.JsonFormatUtils;
import cn.belrovio.utils.TextUtil;
import cn.belrovio.widget.utils.LogUtils;

import com.google.gson.reflect.TypeToken;
import com.selmetix.friend.base.okhttp.ApiClient;
import com.selmetix.friend.presenter.contract.ILoginPresenter;
import com.selmetix.friend.presenter.model.RegisterEntity;
import com.selmetix.friend.presenter.view.LoginView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class LoginPresenter implements ILoginPresenter {
    private LoginView view;
    private String TAG = LoginPresenter.class.getSimpleName();
    /**
     * Filled from onSubscribe of every request; nothing in this class removes entries, so it keeps
     * every Disposable ever added.
     */
    private ArrayList<Disposable> disposeList = new ArrayList<>();
    private Context mContext;

    public LoginPresenter(LoginView view, Context context){
        this.view = view;
        this.mContext = context;
    }

    @Override
    public void updateInfo(String phone, String phoneCaptcha) {
        Map<String, String> params = new LinkedHashMap<>();
        if(!TextUtil.isEmpty(phone)){
            params.put("phone",phone);
        }
        if(!TextUtil.isEmpty(phoneCaptcha)){
            params.put("phoneCaptcha",phoneCaptcha);
        }
    }

    /**
     * Asks the server to send an SMS code to account, sent under the key phone; on success the
     * view gets a fixed message string and null as its second argument.
     */
    @Override
    public void getRegSms(String account) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("phone", account);
        ApiClient.userApi.getRegSms(JsonFormatUtils.getJson(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        if (null != model&&model.isSuccess()) {
                            view.getRegSms("验证码发送成功",null);
                            LogUtils.d(TAG,"StarInfoEntry model a"+model.getData());

                        } else {
                            view.error(model.getMsg(), model.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.toast();
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }

    /**
     * Logs in with a phone number and the SMS code, which the caller passes as password and which
     * is sent as phoneCaptcha.
     */
    @Override
    public void loginBySms(String account, String password,String state,String oauthType,String nickName) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("phone", account);
        params.put("phoneCaptcha", password);
        // Both state and oauthType must be non-null; if either is null, none of uniqueId, type or
        // nickname is sent, even when nickName has a value.
        if(state!=null&&oauthType!=null){
            params.put("uniqueId", state);
            params.put("type", oauthType);
            params.put("nickname", nickName);
        }



        ApiClient.userApi.loginByPhone(JsonFormatUtils.getJson(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        if (null != model&&model.isSuccess()) {
                            String json = AESCBCUtil.decrypt(model.getData().toString());
                            Type type = new TypeToken<LoginEntity>() {
                            }.getType();
                            LoginEntity entity =EntityUtils.gson.fromJson(json,type);
                            view.loginBySms(entity);
                        } else {
                            view.error(model.getMsg(), model.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.toast();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    public void loginByState(String state) {

    }

    @Override
    public void oauthLogin(String state,int type,String nickName) {

    }

    /**
     * Sends a recover request with no parameters; success calls view.recoverSuccess without
     * reading the response data.
     */
    @Override
    public void recoverUser() {
        ApiClient.userApi.recoverUser()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        if (null != model && model.isSuccess()){
                            view.recoverSuccess();
                        } else {
                            view.error(model.getMsg(), model.getCode());
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        view.toast();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Makes no request; it passes only the entity's status to view.saveToken.
     */
    @Override
    public void saveToken(LoginEntity entity) {
        view.saveToken(entity.getStatus());
    }

    /**
     * Fetches the current user's info and hands the parsed UserInfo to view.getUserInfo.
     */
    @Override
    public void getUserInfo() {
        ApiClient.userApi.getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        // The isSuccess flag is not checked here: any response with data is
                        // decrypted and parsed, and a response without data produces no view
                        // callback at all.
                        if (null != model&&model.getData()!=null) {
                            String json = AESCBCUtil.decrypt(model.getData().toString());
                            Type type = new TypeToken<UserInfo>() {
                            }.getType();
                            UserInfo userInfo = EntityUtils.gson.fromJson(json,type);
                            view.getUserInfo(userInfo);
                            LogUtils.d(TAG,"AlbumPresenter model"+userInfo.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.toast();
                    }

                    @Override
                    public void onComplete() {


                    }
                });
    }

    @Override
    public void getUpdateInfo() {
    }


    /**
     * Disposes each stored request that is still live; the entries stay in disposeList afterwards.
     */
    @Override
    public void cancelDisposable() {
        for (Disposable d :
                disposeList) {
            if (!d.isDisposed()) {
                d.dispose();
            }
        }
    }

    /**
     * Asks whether phone is already registered; only the isRegistered flag of the parsed
     * RegisterEntity reaches view.checkPhone.
     */
    @Override
    public void checkPhone(String phone) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("phone", phone);
        ApiClient.userApi.checkRegister(JsonFormatUtils.getJson(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        if (null != model&&model.isSuccess()) {
                            String json = AESCBCUtil.decrypt(model.getData().toString());
                            Type type = new TypeToken<RegisterEntity>() {
                            }.getType();
                            RegisterEntity users =EntityUtils.gson.fromJson(json,type);
                            view.checkPhone(users.isRegistered());
                            LogUtils.d(TAG,"StarInfoEntry model a"+model.getData());
                        } else {
                            view.error(model.getMsg(), model.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.toast();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Submits the phone number and an invite code; success calls view.inviteBy with no data.
     */
    @Override
    public void inviteBy(String phone, String code) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("phone", phone);
        params.put("code", code);
        ApiClient.userApi.inviteBy(JsonFormatUtils.getJson(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        if (null != model&&model.isSuccess()) {
                            view.inviteBy();
                            LogUtils.d(TAG,"StarInfoEntry model a"+model.getData());
                        } else {
                            view.error(model.getMsg(), model.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.toast();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
