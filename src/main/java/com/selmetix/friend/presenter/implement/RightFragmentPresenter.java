/*
 * Runs the feed screen's server calls: it loads the recommended media list, looks up the
 * relationship with an item's author, sends a greeting and reports what the user did with a media
 * item. Each call goes through ApiClient.userApi on RxJava, runs on the io scheduler and delivers
 * its result on the Android main thread to RightFragmentView. Successful responses that carry data
 * are decrypted with AESCBCUtil and parsed with the shared EntityUtils.gson before reaching the
 * view. Server-side failures go to view.error with the message and code, and stream errors go to
 * view.toast. Every subscription's Disposable lands in disposeList so that cancelDisposable can
 * stop all pending calls at once.
 */
package com.selmetix.friend.presenter.implement;

import android.content.Context;

import cn.belrovio.okhttp.EntityUtils;
import cn.belrovio.okhttp.model.BaseModel;
import cn.belrovio.utils.AESCBCUtil;
import cn.belrovio.utils.JsonFormatUtils;
import cn.belrovio.widget.utils.LogUtils;

import com.google.gson.reflect.TypeToken;
import com.selmetix.friend.base.okhttp.ApiClient;
import com.selmetix.friend.presenter.contract.IRightFragmentPresenter;
import com.selmetix.friend.presenter.model.RelationEntity;
import com.selmetix.friend.presenter.model.VideoShow;
import com.selmetix.friend.presenter.view.RightFragmentView;
import com.selmetix.friend.socket.model.RightMediaEntity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

//信息流的的Presenter
public class RightFragmentPresenter implements IRightFragmentPresenter {
    /**
     * Log tag, equal to the string "RightFragmentPresenter".
     */
    private String TAG = RightFragmentPresenter.class.getSimpleName();
    private RightFragmentView view;
    private Context mContext;
    /**
     * Shared by all four requests; each subscription adds one entry here, and cancelDisposable is
     * the only place that removes entries.
     */
    private ArrayList<Disposable> disposeList = new ArrayList<>();

    /**
     * The view receives every result and error callback from the requests below.
     */
    public RightFragmentPresenter(RightFragmentView view, Context mContext) {
        this.view = view;
        this.mContext = mContext;
    }

    /**
     * Disposes every collected request so no callback reaches the view after it is destroyed.
     */
    @Override
    public void cancelDisposable() {
        for (Disposable d : disposeList) {
            if (!d.isDisposed()) {
                d.dispose();
            }
        }
        // Clearing after disposing means a later batch of requests starts from an empty list
        // instead of carrying disposed entries along.
        disposeList.clear();
    }

    @Override
    public void getMediaList() {
        // Takes no arguments; the server picks the recommended items.
        ApiClient
                .userApi
                .getRecommendList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                       // Registering here, before any data arrives, lets cancelDisposable stop the
                       // request while it is still in flight.
                       disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        if (model != null && model.isSuccess()) {
                            // The data field holds encrypted text, so it is turned into a string
                            // and decrypted before Gson sees it; the result is a JSON array.
                            String json = AESCBCUtil.decrypt(model.getData().toString());
                            LogUtils.d(TAG, "RightFragmentPresenter model json" + json);
                            // The anonymous TypeToken subclass keeps the generic element type at
                            // runtime, so Gson builds RightMediaEntity objects instead of generic
                            // maps.
                            Type type = new TypeToken<ArrayList<RightMediaEntity>>() {
                            }.getType();
                            ArrayList<RightMediaEntity> rightMediaEntityList = EntityUtils.gson.fromJson(json, type);

                            view.getMediaList(rightMediaEntityList);
                        } else {
                            // The request reached the server but it reported failure; the server's
                            // message and code are passed on unchanged.
                            view.error(model.getMsg(), model.getCode());
                            LogUtils.d(TAG, "getMediaList model a" + model.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // No detail from the Throwable reaches the view; it only shows a generic
                        // toast.
                        view.toast();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void relationShip(RightMediaEntity userBean, String message) {
        // Looks up the author by the user id inside the media item; userBean and message are not
        // sent, only handed back to the view with the result.
        ApiClient
                .userApi
                .relationShip(userBean.getUser().get_id())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                       disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        if (model != null && model.isSuccess()) {
                            // A success with no data calls no view method; only the log line below
                            // runs.
                            if (model.getData() != null) {
                                String json = AESCBCUtil.decrypt(model.getData().toString());
                                Type type = new TypeToken<RelationEntity>() {
                                }.getType();
                                LogUtils.d(TAG, "relationShip model" + json);
                                RelationEntity relationEntity = EntityUtils.gson.fromJson(json, type);
                                view.relationShip(relationEntity, userBean, message);
                            }
                            LogUtils.d(TAG, "StarInfoEntry model a" + model.getData());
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
    public void greet(RightMediaEntity userBean, String message) {

        // LinkedHashMap keeps insertion order, so the map iterates as target, greet, mediaId when
        // it is turned into the JSON request body.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("target", userBean.getUser().get_id());
        params.put("greet", message);
        // Target is the author's user id, while mediaId is the id of the media item itself.
        params.put("mediaId", userBean.get_id());
        ApiClient
                .userApi
                .greetFriend(JsonFormatUtils.getJson(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                       disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        if (model != null && model.isSuccess()) {
                            // The response data is ignored; the view only gets the item that was
                            // greeted.
                            view.greetSuccess(userBean);
                        } else {
                            view.error(model.getMsg(), model.getCode());
                            LogUtils.d(TAG, "getMediaList model a" + model.getMsg());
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
    public void getActionRecord(RightMediaEntity userBean, int type, int seconds, int totalSeconds) {

        Map<String, Object> params = new LinkedHashMap<>();
        params.put("mediaId", userBean.get_id());
        params.put("type", type);
        // Playback details are attached only for a nonzero seconds value. For example, seconds 0
        // sends only mediaId and type, while seconds 12 with totalSeconds 30 adds a VideoShow
        // whose finish is 30 and seconds is 12.
        if(seconds!=0) {
            VideoShow videoShow = new VideoShow();
            videoShow.setFinish(totalSeconds);
            videoShow.setSeconds(seconds);

            params.put("data", videoShow);
        }
        ApiClient
                .userApi
                .getActionRecord(JsonFormatUtils.getJson(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        // Success calls no view method; only failures are reported.
                        if (model != null && model.isSuccess()) {

                        } else {
                            view.error(model.getMsg(), model.getCode());
                            LogUtils.d(TAG, "getMediaList model a" + model.getMsg());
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
