/*
 * Saves only the signature part of the profile. update receives the full set of profile fields but
 * puts only a non-empty signature into an UpdateEntity under extra. It sends this through the user
 * API on an IO thread and reports to SettingView on the main thread. Each request's Disposable is
 * kept so cancelDisposable can stop requests still running.
 */
package com.selmetix.friend.presenter.implement;

import android.content.Context;

import cn.belrovio.okhttp.model.BaseModel;
import cn.belrovio.utils.JsonFormatUtils;
import cn.belrovio.utils.TextUtil;

import com.selmetix.friend.base.okhttp.ApiClient;
import com.selmetix.friend.presenter.contract.ISettingPresenter;
import com.selmetix.friend.presenter.model.UpdateEntity;
import com.selmetix.friend.presenter.view.SettingView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class SettingPresenter implements ISettingPresenter {
    private String TAG = SettingPresenter.class.getSimpleName();
    private SettingView view;
    private Context mContext;
    private ArrayList<Disposable> disposeList = new ArrayList<>();

    public SettingPresenter(SettingView view, Context mContext) {
        this.view = view;
        this.mContext = mContext;
    }

    @Override
    public void update(String nickname, String avatar, String birthday, String home, int height, int weight, String school, String major, String profession, String signature) {
        Map<String, Object> mapRequest = new LinkedHashMap<>();
        UpdateEntity updateEntity = new UpdateEntity();
        if (!TextUtil.isEmpty(signature)) {
            updateEntity.setSignature(signature);
        }
        mapRequest.put("extra", updateEntity);
        ApiClient.userApi.update(JsonFormatUtils.getJson(mapRequest)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Kept so cancelDisposable can stop this request before its response
                        // arrives.
                        disposeList.add(disposable);
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        if (model != null && model.isSuccess()) {
                            // A success is reported to the view as 0; any other response passes
                            // the server's message and code to view.error.
                            view.update(0);
                        } else {
                            view.error(model.getMsg(), model.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures reported by the stream show a generic toast, and the Throwable
                        // is discarded.
                        view.toast();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


    @Override
    public void cancelDisposable() {
        // Disposes each collected request that is still active. Entries stay in the list, so a
        // repeat call skips them.
        for (Disposable disposable : disposeList) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }
}
