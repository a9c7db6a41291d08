/*
 * Loads the invite codes for an InviteView. getInviteCode calls ApiClient.userApi.getInviteCode on
 * the IO scheduler. On a successful response it decrypts the data on the main thread and parses it
 * with the shared Gson into an ArrayList of InviteEntity for the view. Non-success responses go to
 * view.error and stream errors go to view.toast. The Disposable is kept in disposeList so
 * cancelDisposable can stop a pending request.
 */
package com.selmetix.friend.presenter.implement;

import android.content.Context;

import cn.belrovio.okhttp.EntityUtils;
import cn.belrovio.okhttp.model.BaseModel;
import cn.belrovio.utils.AESCBCUtil;
import cn.belrovio.widget.utils.LogUtils;

import com.google.gson.reflect.TypeToken;
import com.selmetix.friend.base.okhttp.ApiClient;
import com.selmetix.friend.presenter.contract.IInvitePresenter;
import com.selmetix.friend.presenter.model.InviteEntity;
import com.selmetix.friend.presenter.view.InviteView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class InvitePresenter implements IInvitePresenter {
    private String TAG = InvitePresenter.class.getSimpleName();
    private InviteView view;
    private Context mContext;
    private ArrayList<Disposable> disposeList = new ArrayList<>();

    public InvitePresenter(InviteView view, Context mContext) {
        this.view = view;
        this.mContext = mContext;
    }

    @Override
    public void getInviteCode() {
        ApiClient.userApi.getInviteCode().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        // Only a non-null model with isSuccess() true is decrypted and parsed;
                        // every other response is reported through error with its message and
                        // code.
                        if (model != null&&model.isSuccess()) {
                            String json = AESCBCUtil.decrypt(model.getData().toString());
                            LogUtils.d(TAG, "getSubjectList model a" + json);
                            // The TypeToken keeps the generic type ArrayList<InviteEntity>, so
                            // Gson creates InviteEntity elements.
                            Type jsonType = new TypeToken<ArrayList<InviteEntity>>() {

                            }.getType();
                            ArrayList<InviteEntity> entityList = EntityUtils.gson.fromJson(json, jsonType);
                            view.getInviteCode(entityList);


                        } else {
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

    /**
     * Disposes any still-active request so its callbacks no longer reach the view; disposed
     * entries are skipped.
     */
    @Override
    public void cancelDisposable() {
        for (Disposable d : disposeList) {
            if (!d.isDisposed()) {
                d.dispose();
            }
        }
    }
}
