/*
 * Fetches the signed-in user's profile and other users' profiles for a MainView. Each reply's data
 * field is decrypted with AESCBCUtil and parsed by the shared Gson instance, and the resulting
 * entity is handed to the view on the main thread. Replies without data are dropped silently, and
 * network failures go to view.toast(). Every subscription is kept in one list that
 * cancelDisposable walks to stop pending calls.
 */
package com.selmetix.friend.presenter.implement;

import android.content.Context;

import cn.belrovio.okhttp.EntityUtils;
import cn.belrovio.okhttp.UserInfo;
import cn.belrovio.okhttp.UserInformation;
import cn.belrovio.okhttp.model.BaseModel;
import cn.belrovio.utils.AESCBCUtil;
import cn.belrovio.widget.utils.LogUtils;

import com.google.gson.reflect.TypeToken;
import com.selmetix.friend.base.okhttp.ApiClient;
import com.selmetix.friend.presenter.contract.IMainPresenter;
import com.selmetix.friend.presenter.view.MainView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class MainPresenter implements IMainPresenter {
    private String TAG = MainPresenter.class.getSimpleName();
    private MainView view;
    private Context mContext;
    /**
     * onSubscribe adds one entry per request here, and nothing in this class removes entries.
     */
    private ArrayList<Disposable> disposeList = new ArrayList<>();


    public MainPresenter(MainView mainView, Context context){
        this.view = mainView;
        this.mContext = context;
    }

    @Override
    public void getUpdateInfo() {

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
                    view.getUserInfo(userInfo);
                    LogUtils.d(TAG, "AlbumPresenter model" + userInfo.toString());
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
    public void getUserInformation(String id) {
        ApiClient.userApi.getUserInformation(id, false).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseModel>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                disposeList.add(disposable);
            }

            @Override
            public void onNext(BaseModel model) {
                // A reply with null data produces no callback at all, so the view cannot tell it
                // apart from a request still in flight.
                if (model != null && model.getData() != null) {
                    String json = AESCBCUtil.decrypt(model.getData().toString());
                    Type type = new TypeToken<UserInformation>() {
                    }.getType();
                    UserInformation userInformation = EntityUtils.gson.fromJson(json, type);
                    LogUtils.d(TAG, "getUserInformation model" + json.toString());
                    view.getUserInformation(userInformation);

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
    public void cancelDisposable() {
        for (Disposable mDisposable : disposeList) {
            if (!mDisposable.isDisposed()) {
                mDisposable.dispose();
            }
        }
    }
}
