/*
 * Sends the profile fields gathered at registration to the update endpoint and tells RegisterView
 * whether the server accepted them. No data from the reply is read. The request's Disposable is
 * kept so cancelDisposable can stop it.
 */
package com.selmetix.friend.presenter.implement;

import android.content.Context;

import cn.belrovio.okhttp.model.BaseModel;
import cn.belrovio.utils.JsonFormatUtils;
import cn.belrovio.widget.utils.LogUtils;

import com.selmetix.friend.base.okhttp.ApiClient;
import com.selmetix.friend.presenter.contract.IRegitserPresenter;
import com.selmetix.friend.presenter.view.RegisterView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class RegisterPresenter implements IRegitserPresenter {

    private String TAG = RegisterPresenter.class.getSimpleName();
    private RegisterView view;
    private Context mContext;
    /**
     * onSubscribe adds one entry per update call, and nothing here removes entries.
     */
    private ArrayList<Disposable> disposeList = new ArrayList<>();

    public RegisterPresenter(RegisterView mView, Context context) {
        this.view = mView;
        this.mContext = context;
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
    public void update(int status, int gender, String birthday) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("status",status);
        params.put("gender",gender);
        params.put("birthday", birthday);
        ApiClient.userApi.update(JsonFormatUtils.getJson(params)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseModel>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                disposeList.add(disposable);
            }
            @Override
            public void onNext(BaseModel model) {

                // On success, view.update() is called with no payload. Any other reply first logs
                // the server message and then passes the message and code to view.error.
                if (model != null && model.isSuccess()) {
                    view.update();
                } else {
                    LogUtils.d(TAG,"okhttp update"+model.getMsg());
                    view.error(model.getMsg(),model.getCode());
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
