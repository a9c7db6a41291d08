/*
 * Connects a main screen's HelloView to the user API. Each public method builds a request, runs it
 * on the IO scheduler and delivers the reply on the Android main thread. A reply comes in as a
 * BaseModel whose data field is decrypted with AESCBCUtil into JSON and parsed by the shared Gson
 * instance into a typed entity before the view receives it. Every subscription's Disposable goes
 * into one shared list, so cancelDisposable can stop calls that are still pending. Network
 * failures go to view.toast(), and in the methods that check isSuccess a server-reported failure
 * goes to view.error with the server's message and code.
 */
package com.selmetix.friend.presenter.implement;

import android.content.Context;

import cn.belrovio.model.VideoUrlEntity;
import cn.belrovio.okhttp.EntityUtils;
import cn.belrovio.okhttp.UserInfo;
import cn.belrovio.okhttp.UserInformation;
import cn.belrovio.okhttp.model.BaseModel;
import cn.belrovio.utils.AESCBCUtil;
import cn.belrovio.utils.JsonFormatUtils;
import cn.belrovio.widget.utils.LogUtils;

import com.google.gson.reflect.TypeToken;
import com.selmetix.friend.base.okhttp.ApiClient;
import com.selmetix.friend.presenter.contract.IMainHelloPresenter;
import com.selmetix.friend.presenter.model.PersonMediaEntity;
import com.selmetix.friend.presenter.model.RelationEntity;
import com.selmetix.friend.presenter.model.VideoShow;
import com.selmetix.friend.presenter.view.HelloView;
import com.selmetix.friend.socket.model.MainFragEntity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class MainHelloPresenter implements IMainHelloPresenter {
    private String TAG = MainHelloPresenter.class.getSimpleName();
    private HelloView fragView;
    private Context mContext;
    /**
     * Shared by every request method in this class. onSubscribe adds one entry per request and
     * nothing here removes entries, so the list grows for as long as the presenter lives.
     */
    private ArrayList<Disposable> disposeList = new ArrayList<>();

    /**
     * The context is stored, but no method in this class reads it.
     */
    public MainHelloPresenter(HelloView view, Context mContext) {
        this.fragView = view;
        this.mContext = mContext;
    }


    @Override
    public void getPersonMediaList(String id, final int page, final Boolean isRefresh) {
        ApiClient.userApi.getPersonVideos(id, page, 10).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseModel>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                disposeList.add(disposable);
            }

            @Override
            public void onNext(BaseModel model) {
                // isSuccess is not checked here. A reply with null data is dropped silently, with
                // neither a toast nor an error, so the view hears nothing.
                if (model != null && model.getData() != null) {
                    String json = AESCBCUtil.decrypt(model.getData().toString());
                    Collections.emptyList();
                    LogUtils.d(TAG, "getMediaList model json" + json);
                    // The anonymous TypeToken subclass captures PersonMediaEntity as a reflective
                    // Type for Gson to deserialize into.
                    Type type = new TypeToken<PersonMediaEntity>() {
                    }.getType();
                    PersonMediaEntity model1 = EntityUtils.gson.fromJson(json, type);
                    fragView.getPersonMediaList(model1, isRefresh);
                }
            }

            @Override
            public void onError(Throwable e) {
                fragView.toast();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void getVideoFile(String original) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("mediaUrl", original);
        ApiClient.userApi.getQiniuFile(JsonFormatUtils.getJson(params)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseModel>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                disposeList.add(disposable);
            }

            @Override
            public void onNext(BaseModel model) {
                // This check needs both success and non-null data. When either is missing, the
                // reply goes to view.error instead of being dropped as it is in
                // getPersonMediaList.
                if (model != null && model.isSuccess() && model.getData() != null) {
                    String json = AESCBCUtil.decrypt(model.getData().toString());
                    LogUtils.d(TAG, "openVideo imageUri " + json);
                    Type type = new TypeToken<VideoUrlEntity>() {
                    }.getType();
                    VideoUrlEntity videoUrlEntity = EntityUtils.gson.fromJson(json, type);
                    // The view gets both the path it asked about and the resolved URL, so the
                    // answer can be tied back to the requesting item.
                    fragView.getVideoFile(original, videoUrlEntity.getUrl());

                } else {
                    fragView.error(model.getMsg(), model.getCode());
                }
            }

            @Override
            public void onError(Throwable e) {
                fragView.toast();
            }

            @Override
            public void onComplete() {

            }
        });
    }


    @Override
    public void getUserInfo() {
        ApiClient.userApi.getUserInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseModel>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                disposeList.add(disposable);
            }

            @Override
            public void onNext(BaseModel model) {
                if (model != null && model.getData() != null) {
                    String json = AESCBCUtil.decrypt(model.getData().toString());
                    Type type = new TypeToken<UserInfo>() {
                    }.getType();
                    UserInfo userInfo = EntityUtils.gson.fromJson(json, type);
                    fragView.getUserInfo(userInfo);
                    // The log line runs after the view has been notified, and it prints the parsed
                    // object rather than the raw JSON.
                    LogUtils.d(TAG, "AlbumPresenter model" + userInfo.toString());
                }
            }

            @Override
            public void onError(Throwable e) {
                fragView.toast();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void getUserInformation(String id) {
        ApiClient.userApi.getUserInformation(id, false).subscribeOn(Schedulers.io()). observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseModel>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                disposeList.add(disposable);
            }

            @Override
            public void onNext(BaseModel model) {
                if (model != null && model.getData() != null) {
                    String json = AESCBCUtil.decrypt(model.getData().toString());
                    Type type = new TypeToken<UserInformation>() {
                    }.getType();
                    UserInformation userInformation = EntityUtils.gson.fromJson(json, type);
                    LogUtils.d(TAG, "getUserInformation model" + json.toString());
                    fragView.getUserInformation(userInformation);
                }
            }

            @Override
            public void onError(Throwable e) {
                fragView.toast();
            }

            @Override
            public void onComplete() {

            }
        });
    }


    @Override
    public void cancelDisposable() {
        for (Disposable mDisposable : disposeList) {
            if (!mDisposable.isDisposed()) {
                mDisposable.dispose();
            }
        }
    }

    @Override
    public void relationShip(String id) {
        ApiClient.userApi.relationShip(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseModel>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                disposeList.add(disposable);
            }

            @Override
            public void onNext(BaseModel model) {
                // Success and data are checked separately. A successful reply with null data
                // notifies the view of nothing. A failed reply goes to view.error.
                if (model != null && model.isSuccess()) {
                    if (model.getData() != null) {
                        String json = AESCBCUtil.decrypt(model.getData().toString());
                        Type type = new TypeToken<RelationEntity>() {
                        }.getType();
                        LogUtils.d(TAG, "relationShip model" + json);
                        RelationEntity relationEntity = EntityUtils.gson.fromJson(json, type);
                        fragView.relationShip(relationEntity);
                    }
                    LogUtils.d(TAG, "StarInfoEntry model a" + model.getData());
                } else {
                    fragView.error(model.getMsg(), model.getCode());
                }

            }

            @Override
            public void onError(Throwable e) {
                fragView.toast();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void greet(String targetId, String greet, String mediaId) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("target", targetId);
        params.put("greet", greet);
        params.put("mediaId", mediaId);
        ApiClient.userApi.greetFriend(JsonFormatUtils.getJson(params)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseModel>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                disposeList.add(disposable);
            }

            @Override
            public void onNext(BaseModel model) {
                // Only the success flag matters here. The reply's data is never read, and the view
                // just receives greetSuccess.
                if (model != null && model.isSuccess()) {
                    fragView.greetSuccess();

                } else {
                    fragView.error(model.getMsg(), model.getCode());
                    LogUtils.d(TAG, "getMediaList model a" + model.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                fragView.toast();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void getActionRecord(MainFragEntity userInfo, int type, int seconds, int finish) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("mediaId", userInfo.get_id());
        params.put("type", type);
        // A seconds value of zero means no viewing data is sent. With seconds 12 and finish 1, the
        // body gets a data object holding both values. With seconds 0, data is left out and finish
        // is ignored.
        if(seconds != 0){
            VideoShow videoShow = new VideoShow();
            videoShow.setFinish(finish);
            videoShow.setSeconds(seconds);
            params.put("data",videoShow);
        }
        ApiClient.userApi.getActionRecord(JsonFormatUtils.getJson(params)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseModel>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                disposeList.add(disposable);
            }

            @Override
            public void onNext(BaseModel model) {
                // A successful reply is silent. Only a failure is shown to the view and logged.
                if (model == null || !model.isSuccess()) {
                    fragView.error(model.getMsg(), model.getCode());
                    LogUtils.d(TAG, "getMediaList model a" + model.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                fragView.toast();
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
