/*
 * Turns fragment actions into userApi requests: media URL lookups through getQiniuFile, greetings
 * through greetFriend, and reports through submitReport. Every request method builds a
 * LinkedHashMap of parameters, serializes it with JsonFormatUtils.getJson, subscribes on the io
 * scheduler and observes on the Android main thread, so results reach BaseFragmentView on the UI
 * thread. Each subscription's Disposable goes into the shared disposeList, and cancelDisposable
 * must be called when the view is torn down to stop late callbacks. An unsuccessful reply goes to
 * view.error with its message and code, and a stream error calls view.toast.
 */
package com.selmetix.friend.presenter.implement;

import android.content.Context;

import cn.belrovio.model.VideoUrlEntity;
import cn.belrovio.okhttp.EntityUtils;
import cn.belrovio.okhttp.model.BaseModel;
import cn.belrovio.utils.AESCBCUtil;
import cn.belrovio.utils.JsonFormatUtils;
import cn.belrovio.widget.utils.LogUtils;

import com.google.gson.reflect.TypeToken;
import com.selmetix.friend.base.okhttp.ApiClient;
import com.selmetix.friend.presenter.contract.IBaseFragmentPresenter;
import com.selmetix.friend.presenter.view.BaseFragmentView;
import com.selmetix.friend.socket.model.LeftMsgEntity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class BaseFragmentPresenter implements IBaseFragmentPresenter {

    private Context mContext;
    /**
     * Target of every result callback; since each chain observes on the main thread, the view's
     * methods run on the UI thread and may update widgets directly.
     */
    private BaseFragmentView view;
    /**
     * Shared by all request methods, it gets one Disposable per request, added in onSubscribe.
     * Only cancelDisposable empties it, so entries from finished requests stay until that call.
     */
    private ArrayList<Disposable> disposeList = new ArrayList<>();
    /**
     * Log tag for LogUtils.d, taken from the class's simple name, so it reads
     * "BaseFragmentPresenter".
     */
    private String TAG = BaseFragmentPresenter.class.getSimpleName();

    /**
     * Only stores the view and context; no request starts until a method is called.
     */
    public BaseFragmentPresenter(BaseFragmentView view, Context mContext) {
        this.view = view;
        this.mContext = mContext;
    }

    /**
     * Disposes every collected request so no callback reaches the view after it is destroyed.
     */
    @Override
    public void cancelDisposable() {
        // Only entries not yet disposed are disposed; finished requests are still in the list
        // because no callback removes them.
        for (Disposable d : disposeList) {
            if (!d.isDisposed()) {
                d.dispose();
            }
        }
        // Emptying the list after disposing keeps it from growing across cancel calls; requests
        // started afterwards register fresh entries, so the presenter stays usable.
        disposeList.clear();
    }


    /**
     * Resolves several media URLs in one request: the whole list goes under the key "mediaUrls",
     * while the single-URL overloads use "mediaUrl". On success the reply is decrypted and parsed
     * into a VideoUrlEntity; failures go to view.error or view.toast.
     */
    @Override
    public void getVideoFile(ArrayList<String> original) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("mediaUrls", original);
        ApiClient.userApi.getQiniuFile(JsonFormatUtils.getJson(map))
                .subscribeOn(Schedulers.io())               //在子线程执行
                .observeOn(AndroidSchedulers.mainThread())  //在主线程执行
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering here, before any reply arrives, lets cancelDisposable stop
                        // this request mid-flight, so the view is not called after it is gone.
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        // Success needs a non-null model, isSuccess true and non-null data; the
                        // data check must come before the encrypted string is read and decrypted.
                        if (model != null && model.isSuccess() && model.getData() != null) {
                            String encryString = model.getData().toString();
                            // AESCBCUtil.decrypt turns the encrypted payload into a JSON string,
                            // which is logged and then parsed by gson.
                            String imageUri = AESCBCUtil.decrypt(encryString);
                            LogUtils.d(TAG, "openVideo imageUri " + imageUri);
                            // The anonymous TypeToken subclass yields the Type of VideoUrlEntity
                            // for gson; for this non-generic class it equals VideoUrlEntity.class.
                            Type objectType = new TypeToken<VideoUrlEntity>() {
                            }.getType();
                            VideoUrlEntity urlEntity = EntityUtils.gson.fromJson(imageUri, objectType);
                        } else {
                            // Reached both when isSuccess is false and when a successful reply
                            // carries no data, so either case hands the view the reply's msg and
                            // code.
                            view.error(model.getMsg(), model.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error raised by the request stream ends here; the view only gets a
                        // generic toast, with no message or code.
                        view.toast();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Sends targetId and the int type, and on success calls view.submitReport with no arguments.
     */
    @Override
    public void submitReport(String targetId, int type) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("targetId", targetId);
        map.put("type", type);
        ApiClient.userApi.submitReport(JsonFormatUtils.getJson(map))
                .subscribeOn(Schedulers.io())               //在子线程执行
                .observeOn(AndroidSchedulers.mainThread())  //在主线程执行
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        // Unlike the media lookups, success here does not require data, because
                        // nothing from the reply is read.
                        if (model != null && model.isSuccess()) {
                            LogUtils.d(TAG, "submitReport imageUri ");
                            view.submitReport();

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
     * Resolves one media URL: sends it under "mediaUrl", decrypts the reply, parses a
     * VideoUrlEntity, and hands the view both the requested original and the resolved URL.
     */
    @Override
    public void getVideoFile(String original) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("mediaUrl", original);
        ApiClient.userApi.getQiniuFile(JsonFormatUtils.getJson(map))
                .subscribeOn(Schedulers.io())               //在子线程执行
                .observeOn(AndroidSchedulers.mainThread())  //在主线程执行
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        if (model != null && model.isSuccess() && model.getData() != null) {
                            String encryString = model.getData().toString();
                            String imageUri = AESCBCUtil.decrypt(encryString);
                            LogUtils.d(TAG, "openVideo imageUri " + imageUri);
                            Type objectType = new TypeToken<VideoUrlEntity>() {
                            }.getType();
                            VideoUrlEntity urlEntity = EntityUtils.gson.fromJson(imageUri, objectType);
                            // Passing original back lets the view pair each resolved URL with the
                            // media that asked for it when several lookups are in flight.
                            view.getVideoFile(original, urlEntity.getUrl());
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
     * Same request and decoding as the single-URL overload; isPlay is never sent to the server and
     * only travels to the view's three-argument getVideoFile.
     */
    @Override
    public void getVideoFile(String original, Boolean isPlay) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("mediaUrl", original);
        ApiClient.userApi.getQiniuFile(JsonFormatUtils.getJson(map))
                .subscribeOn(Schedulers.io())               //在子线程执行
                .observeOn(AndroidSchedulers.mainThread())  //在主线程执行
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        if (model != null && model.isSuccess() && model.getData() != null) {
                            String encryString = model.getData().toString();
                            String imageUri = AESCBCUtil.decrypt(encryString);
                            LogUtils.d(TAG, "openVideo imageUri " + imageUri);
                            Type objectType = new TypeToken<VideoUrlEntity>() {
                            }.getType();
                            VideoUrlEntity urlEntity = EntityUtils.gson.fromJson(imageUri, objectType);
                            view.getVideoFile(original, urlEntity.getUrl(), isPlay);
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
     * The parameter is named LeftMsgEntity, so inside this method that name means the HasMediaBean
     * argument, not the type. getTarget must return non-null for the request to be built.
     */
    @Override
    public void greet(LeftMsgEntity.HasMediaBean LeftMsgEntity, String message) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("target", LeftMsgEntity.getTarget().get_id());
        params.put("greet", message);
        // mediaId is added only when the bean has a media item, so a greeting without media sends
        // just target and greet, kept in insertion order by LinkedHashMap.
        if (LeftMsgEntity.getMediaItem() != null)
            params.put("mediaId", LeftMsgEntity.getMediaItem().get_id());
        ApiClient.userApi.greetFriend(JsonFormatUtils.getJson(params))
                .subscribeOn(Schedulers.io())               //在子线程执行
                .observeOn(AndroidSchedulers.mainThread())  //在主线程执行
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        if (model != null && model.isSuccess()) {
                            // Returns the same bean to the view, so the view can identify which
                            // entry was greeted.
                            view.greetSuccess(LeftMsgEntity);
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

    /**
     * Builds and sends the same request as the two-argument greet; postion is not sent and only
     * comes back through view.greetSuccess, so a change to the request body must be made in both
     * overloads.
     */
    @Override
    public void greet(LeftMsgEntity.HasMediaBean LeftMsgEntity, String message, int postion) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("target", LeftMsgEntity.getTarget().get_id());
        params.put("greet", message);
        if (LeftMsgEntity.getMediaItem() != null)
            params.put("mediaId", LeftMsgEntity.getMediaItem().get_id());
        ApiClient.userApi.greetFriend(JsonFormatUtils.getJson(params))
                .subscribeOn(Schedulers.io())               //在子线程执行
                .observeOn(AndroidSchedulers.mainThread())  //在主线程执行
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        if (model != null && model.isSuccess()) {
                            view.greetSuccess(LeftMsgEntity, postion);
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
