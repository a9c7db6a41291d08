/*
 * Loads the data one screen shows: a media list (all, or by id), a resolved video URL, a fake-name
 * list, an activity-show model, the user's own video list and a greet list. It also sends a
 * fake-name update. Each method starts a call on `ApiClient.userApi` on the io scheduler and
 * receives the reply on the Android main thread. Most replies carry an encrypted `data` field,
 * which is decrypted with `AESCBCUtil`, parsed with Gson into a model and passed to the matching
 * `SecondFragView` method. Server failures go to `fragView.error` and stream errors go to
 * `fragView.toast`. Every subscription's `Disposable` is kept in `disposeList`, so
 * `cancelDisposable` can stop replies that are still pending.
 */
package com.selmetix.friend.presenter.implement;

import android.content.Context;

import cn.belrovio.model.VideoUrlEntity;
import cn.belrovio.okhttp.EntityUtils;
import cn.belrovio.okhttp.model.BaseModel;
import cn.belrovio.utils.AESCBCUtil;
import cn.belrovio.utils.JsonFormatUtils;
import cn.belrovio.utils.TextUtil;
import cn.belrovio.widget.utils.LogUtils;

import com.google.gson.reflect.TypeToken;
import com.selmetix.friend.base.okhttp.ApiClient;
import com.selmetix.friend.presenter.contract.ISecondFragPresenter;
import com.selmetix.friend.presenter.model.ActivityShow;
import com.selmetix.friend.presenter.model.MediaEntity;
import com.selmetix.friend.presenter.model.MyMediaEntity;
import com.selmetix.friend.presenter.model.NicknameEntity;
import com.selmetix.friend.presenter.model.SecondGreet;
import com.selmetix.friend.presenter.model.UpdateEntity;
import com.selmetix.friend.presenter.view.SecondFragView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SecondFragPresenter implements ISecondFragPresenter {
    /**
     * Tag passed to `LogUtils.d` for every log line written by this presenter.
     */
    private String TAG = SecondFragPresenter.class.getSimpleName();
    /**
     * Receives every result, server error and error toast from the calls below, always on the main
     * thread.
     */
    private SecondFragView fragView;
    /**
     * Collects the `Disposable` of each call started here. Entries are only ever added, never
     * removed, so the list grows with every request made over the presenter's life.
     */
    private ArrayList<Disposable> disposeList = new ArrayList<>();
    private Context mContext;

    /**
     * Stores the view that callbacks are delivered to and a context.
     */
    public SecondFragPresenter(SecondFragView fragView, Context mContext) {
        this.fragView = fragView;
        this.mContext = mContext;
    }

    @Override
    public void getMediaList(Boolean isRefresh) {
        LogUtils.d(TAG, "getMediaListx model json" + isRefresh);
        ApiClient.userApi.getMediaList()
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so `cancelDisposable` can dispose this request if it is still
                        // running.
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        // A reply is parsed only when it exists and has a non-null `data` field.
                        // Any other reply is reported to the view with the server's message and
                        // code.
                        if (baseModel != null && baseModel.getData() != null) {
                            // `data` arrives as an encrypted string and becomes JSON text only
                            // after decryption.
                            String json = AESCBCUtil.decrypt(baseModel.getData().toString());
                            // The empty list is only a placeholder; it is always replaced by the
                            // Gson result two steps later.
                            List<MediaEntity> list = Collections.emptyList();
                            LogUtils.d(TAG, "getMediaListx model json" + json);
                            // The anonymous `TypeToken` subclass keeps the full generic type
                            // `List<MediaEntity>` at runtime. A plain `List.class` would leave
                            // Gson without the element type.
                            Type type = new TypeToken<List<MediaEntity>>() {
                            }.getType();
                            list = EntityUtils.gson.fromJson(json, type);
                            LogUtils.d(TAG, "getMediaList model" + list.size());
                            fragView.getMediaList(list, isRefresh);
                        } else {
                            LogUtils.d(TAG, "getMediaListx model json" + baseModel.getMsg());
                            fragView.error(baseModel.getMsg(), baseModel.getCode());

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any stream error ends in a generic toast; the `Throwable` itself is not
                        // passed to the view.
                        fragView.toast();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getMediaList(Boolean isRefresh, String id) {
        LogUtils.d(TAG, "getMediaListx model json" + isRefresh);
        ApiClient.userApi.getMediaListById(id)
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        if (baseModel != null && baseModel.getData() != null) {
                            String json = AESCBCUtil.decrypt(baseModel.getData().toString());
                            List<MediaEntity> list = Collections.emptyList();
                            LogUtils.d(TAG, "getMediaListx model json" + json);
                            Type type = new TypeToken<List<MediaEntity>>() {
                            }.getType();
                            list = EntityUtils.gson.fromJson(json, type);
                            LogUtils.d(TAG, "getMediaList model" + list.size());
                            fragView.getMediaList(list, isRefresh);
                        } else {
                            LogUtils.d(TAG, "getMediaListx model json" + baseModel.getMsg());
                            fragView.error(baseModel.getMsg(), baseModel.getCode());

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
    public void getVideoFile(String original, int postion) {
        // `LinkedHashMap` keeps insertion order, so the JSON body is built as {"mediaUrl":
        // original}.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("mediaUrl", original);
        ApiClient.userApi.getQiniuFile(JsonFormatUtils.getJson(params))
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        // Unlike the list calls, this one checks isSuccess; a successful reply
                        // without data is treated as a failure.
                        if (baseModel != null && baseModel.isSuccess() && baseModel.getData() != null) {
                            String json = AESCBCUtil.decrypt(baseModel.getData().toString());
                            LogUtils.d(TAG, "getVideoFile openVideo imageUri " + json);
                            VideoUrlEntity entity;
                            Type type = new TypeToken<VideoUrlEntity>() {
                            }.getType();
                            // The reply holds one `VideoUrlEntity` object rather than a list; only
                            // its URL is passed on.
                            entity = EntityUtils.gson.fromJson(json, type);

                            fragView.getVideoFile(original, entity.getUrl(), postion);
                        } else {
                            fragView.error(baseModel.getMsg(), baseModel.getCode());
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
    public void getFakeNameList() {
        ApiClient.userApi.fakeNameList()
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        if (baseModel != null && baseModel.getData() != null) {
                            String json = AESCBCUtil.decrypt(baseModel.getData().toString());
                            LogUtils.d(TAG, "getFakeNameList model json" + json);
                            NicknameEntity entity;
                            Type type = new TypeToken<NicknameEntity>() {
                            }.getType();
                            entity = EntityUtils.gson.fromJson(json, type);
                            fragView.getFakeNameList(entity);
                        } else {
                            // The log tag text here is shared with the media-list calls, so these
                            // lines do not show which request failed.
                            LogUtils.d(TAG, "getMediaListx model json" + baseModel.getMsg());
                            fragView.error(baseModel.getMsg(), baseModel.getCode());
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
    public void update(String fakeName) {
        Map<String, Object> params = new LinkedHashMap<>();

        UpdateEntity updateEntity = new UpdateEntity();
        // When `TextUtil.isEmpty` reports the name empty, the entity is sent without a fake name
        // set.
        if (!TextUtil.isEmpty(fakeName)) {
            updateEntity.setFakeName(fakeName);
        }
        params.put("extra", updateEntity);
        ApiClient.userApi.update(JsonFormatUtils.getJson(params))
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        // Success is judged by `isSuccess` alone; any `data` in the reply is
                        // ignored. The view is then given the `fakeName` argument, not a value
                        // from the server.
                        if (baseModel != null && baseModel.isSuccess()) {
                            fragView.update(fakeName);
                        } else {
                            fragView.error(baseModel.getMsg(), baseModel.getCode());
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
    public void getActivityShow() {
        ApiClient.userApi.getActivity()
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        if (baseModel != null && baseModel.getData() != null) {
                            String json = AESCBCUtil.decrypt(baseModel.getData().toString());
                            LogUtils.d(TAG, "getActivity model json" + json);
                            ActivityShow list;
                            Type type = new TypeToken<ActivityShow>() {
                            }.getType();
                            list = EntityUtils.gson.fromJson(json, type);
                            LogUtils.d(TAG, "getActivity getMediaList model" + list.getList().size());
                            fragView.getActivityShow(list);
                        } else {
                            fragView.error(baseModel.getMsg(), baseModel.getCode());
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
    public void getMyVideoList() {
        ApiClient.userApi.getMineGreetList(1, 10)
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        if (baseModel != null && baseModel.getData() != null) {
                            String json = AESCBCUtil.decrypt(baseModel.getData().toString());
                            LogUtils.d(TAG, "getMyVideoList model json" + json);
                            MyMediaEntity s;
                            Type type = new TypeToken<MyMediaEntity>() {
                            }.getType();
                            s = EntityUtils.gson.fromJson(json, type);
                            fragView.getMyVideoList(s);
                        } else {
                            fragView.error(baseModel.getMsg(), baseModel.getCode());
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
    public void getGreetList() {
        ApiClient.userApi.getGreetList()
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        if (baseModel != null && baseModel.getData() != null) {
                            String json = AESCBCUtil.decrypt(baseModel.getData().toString());
                            List<SecondGreet> list = Collections.emptyList();
                            LogUtils.d(TAG, "getGreetList model json" + json);
                            Type type = new TypeToken<List<SecondGreet>>() {
                            }.getType();
                            list = EntityUtils.gson.fromJson(json, type);

                            fragView.getGreetList(list);
                        } else {
                            fragView.error(baseModel.getMsg(), baseModel.getCode());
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
        for (Disposable disposable : disposeList) {
            // Entries already disposed are skipped, so calling this more than once does no harm.
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }


}
