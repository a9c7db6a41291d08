/*
 * Drives a HelloView: it sends a greeting, looks up the relation with a target user and records a
 * media action. It also loads a user's videos, UserInfo and another user's UserInformation, all
 * through ApiClient.userApi. Requests that carry a body build a LinkedHashMap, turn it into a JSON
 * string with JsonFormatUtils.getJson and pass that string to the API method. Responses arrive on
 * the main thread. Write calls check model.isSuccess() and send failures to view.error with the
 * server message and code, while read calls decrypt and parse the data with the shared Gson. Every
 * Disposable goes into disposeList, so cancelDisposable can stop pending callbacks.
 */
package com.selmetix.friend.presenter.implement;

import android.content.Context;

import cn.belrovio.okhttp.EntityUtils;
import cn.belrovio.okhttp.UserInfo;
import cn.belrovio.okhttp.UserInformation;
import cn.belrovio.okhttp.model.BaseModel;
import cn.belrovio.utils.AESCBCUtil;
import cn.belrovio.utils.JsonFormatUtils;
import cn.belrovio.widget.utils.LogUtils;

import com.google.gson.reflect.TypeToken;
import com.selmetix.friend.base.okhttp.ApiClient;
import com.selmetix.friend.presenter.contract.IHelloPresenter;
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

public class HelloPresenter implements IHelloPresenter {
    private String TAG = HelloPresenter.class.getSimpleName();
    /**
     * Target of all view callbacks; despite its name, this field holds a HelloView.
     */
    private HelloView fragView;
    private Context mContext;
    /**
     * One Disposable per started request; cancelDisposable walks this list.
     */
    private ArrayList<Disposable> disposeList = new ArrayList<>();

    public HelloPresenter(HelloView view, Context mContext) {
        this.fragView = view;
        this.mContext = mContext;
    }

    /**
     * Posts a JSON body with the keys target, media and greet through getGreet; mediaId travels
     * under the key media. A success response calls greetSuccess, and any other response calls
     * error with its message and code.
     */
    @Override
    public void greet(String target, String greet, String mediaId) {
        // LinkedHashMap keeps the insertion order target, media, greet when the map is iterated
        // for serialization.
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        map.put("target", target);
        map.put("media", mediaId);
        map.put("greet", greet );

        ApiClient.userApi.getGreet(JsonFormatUtils.getJson(map)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        // Success needs a non-null model with isSuccess() true; the data payload
                        // is never read for a greeting.
                        if (model != null && model.isSuccess()) {
                            fragView.greetSuccess();
                        } else {
                            fragView.error(model.getMsg(),model.getCode());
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

    /**
     * Requests page pager of id's videos with a size of 10. It passes the parsed PersonMediaEntity
     * and the untouched isRrefresh flag back to the view.
     */
    @Override
    public void getPersonMediaList(String id, int pager, Boolean isRrefresh) {
        ApiClient.userApi.getPersonVideos(id, pager, 10).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        // A null model or null data leaves the view without any callback.
                        if (model != null) {
                            if (model.getData() != null) {
                                // Decrypting the data string yields the JSON text for Gson.
                                String json = AESCBCUtil.decrypt(model.getData().toString());
                                Collections.emptyList();
                                LogUtils.d(TAG, "getMediaList model json" + json);
                                Type jsonType = new TypeToken<PersonMediaEntity>() {

                                }.getType();
                                PersonMediaEntity entity = EntityUtils.gson.fromJson(json, jsonType);
                                fragView.getPersonMediaList(entity, isRrefresh);
                            }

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

    /**
     * Loads UserInfo with no arguments; the view is updated before the debug log runs.
     */
    @Override
    public void getUserInfo() {
        ApiClient.userApi.getUserInfo().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        if (model != null) {
                            if (model.getData() != null) {
                                String json = AESCBCUtil.decrypt(model.getData().toString());
                                Type jsonType = new TypeToken<UserInfo>() {

                                }.getType();
                                UserInfo userInfo = EntityUtils.gson.fromJson(json, jsonType);
                                fragView.getUserInfo(userInfo);
                                LogUtils.d(TAG, "AlbumPresenter model" + userInfo.toString());
                            }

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

    /**
     * Loads UserInformation for id; the second API argument is always false from here.
     */
    @Override
    public void getUserInformation(String id) {
        ApiClient.userApi.getUserInformation(id,false).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        if (model != null) {
                            if (model.getData() != null) {
                                String json = AESCBCUtil.decrypt(model.getData().toString());
                                Type jsonType = new TypeToken<UserInformation>() {

                                }.getType();
                                UserInformation userInformation = EntityUtils.gson.fromJson(json, jsonType);
                                LogUtils.d(TAG, "getUserInformation model" + json.toString());
                                fragView.getUserInformation(userInformation);
                            }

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

    /**
     * Disposes every still-active request in disposeList, so none of their callbacks reach the
     * view afterwards.
     */
    @Override
    public void cancelDisposable() {
        for (Disposable d : disposeList) {
            if (!d.isDisposed()) {
                d.dispose();
            }
        }
    }

    /**
     * Fetches the relation with targetId. A success with data is decrypted, parsed into
     * RelationEntity and given to the view. A success without data only logs and never calls the
     * view, and a non-success response goes to error.
     */
    @Override
    public void relationShip(String targetId) {
        ApiClient.userApi.relationShip(targetId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        if (model != null && model.isSuccess()) {
                            if (model.getData() != null) {
                                String json = AESCBCUtil.decrypt(model.getData().toString());
                                Type jsonType = new TypeToken<RelationEntity>() {

                                }.getType();
                                LogUtils.d(TAG, "relationShip model" + json);
                                RelationEntity entity = EntityUtils.gson.fromJson(json, jsonType);
                                fragView.relationShip(entity);
                            }
                            // Logs the raw, still-encoded data, and runs whether or not data was
                            // present.
                            LogUtils.d(TAG, "StarInfoEntry model a" + model.getData());
                        } else {
                            fragView.error(model.getMsg(),model.getCode());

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

    /**
     * Records an action of the given type on the media of entity, whose id comes from get_id().
     * The body always holds mediaId and type; playback details are added only when seconds is
     * non-zero.
     */
    @Override
    public void getActionRecord(MainFragEntity entity, int type, int seconds, int finish) {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        map.put("mediaId", entity.get_id());
        map.put("type", type);
        // With seconds 0 the data key is left out and finish is ignored. With seconds 15 and
        // finish 1, data holds a VideoShow carrying seconds 15 and finish 1.
        if (seconds != 0) {
            VideoShow videoShow = new VideoShow();
            videoShow.setFinish(finish);
            videoShow.setSeconds(seconds);
            map.put("data", videoShow);
        }


        ApiClient.userApi.getActionRecord(JsonFormatUtils.getJson(map)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        // A successful record needs no follow-up, so this branch is empty and only
                        // failures reach the view through error.
                        if (model != null && model.isSuccess()) {
                        } else {
                            fragView.error(model.getMsg(),model.getCode());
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
