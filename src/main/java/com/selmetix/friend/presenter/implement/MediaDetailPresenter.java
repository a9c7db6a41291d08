/*
 * Serves one media item's detail screen. It resolves the item's stored path into a playable URL
 * and deletes the item through one of two endpoints, one for anonymous media and one for the rest.
 * Each call runs on the IO scheduler and reports to MediaDetailView on the main thread. Only
 * getVideoFile decrypts and parses reply data; the two deletions look only at the success flag.
 * All subscriptions are collected in one list for cancelDisposable.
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
import com.selmetix.friend.presenter.contract.IMediaDetailPresenter;
import com.selmetix.friend.presenter.contract.ITakePhotoPresenter;
import com.selmetix.friend.presenter.view.MediaDetailView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class MediaDetailPresenter implements IMediaDetailPresenter {


    /**
     * The tag is taken from ITakePhotoPresenter's simple name, so this class's log lines carry
     * that name rather than its own.
     */
    private String TAG = ITakePhotoPresenter.class.getSimpleName();
    private MediaDetailView view;
    private Context mContext;
    /**
     * Collects the Disposable of every request started by this presenter. Entries are added in
     * onSubscribe and are never removed here.
     */
    private ArrayList<Disposable> disposeList = new ArrayList<>();

    public MediaDetailPresenter(MediaDetailView mView, Context mContext) {
        this.view = mView;
        this.mContext = mContext;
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
    public void getVideoFile(String mediaUrl) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("mediaUrl", mediaUrl);
        ApiClient.userApi.getQiniuFile(JsonFormatUtils.getJson(params)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseModel>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                disposeList.add(disposable);
            }

            @Override
            public void onNext(BaseModel model) {
                // Only isSuccess gates this branch. On success, data is decrypted, parsed as
                // VideoUrlEntity, and just its URL is passed on.
                if (model != null && model.isSuccess()) {
                    String json = AESCBCUtil.decrypt(model.getData().toString());
                    LogUtils.d(TAG, "openVideo imageUri " + json);
                    Type type = new TypeToken<VideoUrlEntity>() {
                    }.getType();
                    VideoUrlEntity videoUrlEntity = EntityUtils.gson.fromJson(json, type);
                    view.getVideoFile(videoUrlEntity.getUrl());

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
    public void deleteAnonymMedia(String id) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("id", id);
        ApiClient.userApi.removeAnonymMedia(JsonFormatUtils.getJson(params)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseModel>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                disposeList.add(disposable);
            }

            @Override
            public void onNext(BaseModel model) {
                // A successful reply carries nothing the view needs, so deleteAnonymMedia is
                // called with no arguments. Any other reply passes the server's message and code
                // to view.error.
                if (model != null && model.isSuccess()) {
                    view.deleteAnonymMedia();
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
    public void deleteMedia(String id) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("id", id);
        ApiClient.userApi.removeMedia(JsonFormatUtils.getJson(params)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseModel>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                disposeList.add(disposable);
            }

            @Override
            public void onNext(BaseModel model) {
                if (model != null && model.isSuccess()) {
                    view.deletemMedia();
                } else {
                    view.error(model.getMsg(), model.getCode());
                }
            }

            // Transport failures from either deletion only show the generic toast. No message or
            // code is available in this path.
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
