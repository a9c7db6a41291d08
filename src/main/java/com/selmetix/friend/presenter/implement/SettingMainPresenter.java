/*
 * Handles the settings screen's actions: it saves a login, and it sends an account-deletion
 * request whose result goes back to `SettingMainView`. `quit` and `cleanCache` have empty bodies.
 * `deleteUser` follows the same RxJava pattern as the other presenters. The request runs on the io
 * scheduler, the reply is handled on the main thread, and the `Disposable` goes into `disposeList`
 * so `cancelDisposable` can stop it.
 */
package com.selmetix.friend.presenter.implement;

import android.app.Activity;

import cn.belrovio.okhttp.LoginEntity;
import cn.belrovio.okhttp.LoginShared;
import cn.belrovio.okhttp.model.BaseModel;
import cn.belrovio.utils.JsonFormatUtils;
import cn.belrovio.widget.utils.LogUtils;

import com.selmetix.friend.base.okhttp.ApiClient;
import com.selmetix.friend.presenter.contract.ISettingMainPresenter;
import com.selmetix.friend.presenter.view.SettingMainView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class SettingMainPresenter implements ISettingMainPresenter {
    private String TAG = SettingPresenter.class.getSimpleName();
    private final SettingMainView view;
    private final Activity activity;
    /**
     * Holds the `Disposable` of each deletion request. Entries are added on subscribe and never
     * removed.
     */
    private ArrayList<Disposable> disposeList = new ArrayList<>();

    public SettingMainPresenter(SettingMainView view, Activity activity) {
        this.view = view;
        this.activity = activity;
    }


    @Override
    public void quit() {
    }

    @Override
    public void cleanCache() {

    }

    @Override
    public void saveToken(LoginEntity entity) {
        LoginShared.login(activity, entity.getToken());
        LoginShared loginShared = new LoginShared();
        loginShared.saveLoginShared(activity, entity);
    }

    /**
     * 注销账号
     */
    @Override
    public void deleteUser(String reason) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("reason", reason);
        ApiClient.userApi.deleteUser(JsonFormatUtils.getJson(params))
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        if (baseModel != null&&baseModel.isSuccess()) {
                            LogUtils.d(TAG, "friendByState friendByState" + baseModel.getData());
                            view.deleteUser();
                        } else {
                            view.error(baseModel.getMsg(), baseModel.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Stream errors reach the view only as a generic toast.
                        view.toast();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void cancelDisposable() {
        for (Disposable disposable : disposeList) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }



}
