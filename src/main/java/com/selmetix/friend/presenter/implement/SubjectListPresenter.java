/*
 * Loads the subject list. getSubjectList calls the user API on an IO thread, then on the main
 * thread decrypts the response data, parses it into a SubjectsEntity and passes that entity's list
 * to SubjectListView. Each request's Disposable is kept for cancelDisposable, and failures
 * reported by the stream only produce a generic toast.
 */
package com.selmetix.friend.presenter.implement;

import android.content.Context;

import cn.belrovio.model.SubjectsEntity;
import cn.belrovio.okhttp.EntityUtils;
import cn.belrovio.okhttp.model.BaseModel;
import cn.belrovio.utils.AESCBCUtil;
import cn.belrovio.widget.utils.LogUtils;

import com.google.gson.reflect.TypeToken;
import com.selmetix.friend.base.okhttp.ApiClient;
import com.selmetix.friend.presenter.contract.ISubjectListPresenter;
import com.selmetix.friend.presenter.view.SubjectListView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class SubjectListPresenter implements ISubjectListPresenter {
    private String TAG = SubjectListPresenter.class.getSimpleName();
    private SubjectListView view;
    private Context mContext;
    private ArrayList<Disposable> disposeList = new ArrayList<>();

    public SubjectListPresenter(SubjectListView view, Context mContext) {
        this.view = view;
        this.mContext = mContext;
    }

    @Override
    public void getSubjectList() {
        // The request takes no parameters, so each call repeats the same request and delivers a
        // fresh list.
        ApiClient.userApi.getSubjectList().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Recorded so the request can be cancelled if the screen goes away first.
                        disposeList.add(disposable);
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        if (model != null && model.isSuccess()) {
                            // The data field is encrypted and must be decrypted before Gson can
                            // read it as a SubjectsEntity.
                            String json = AESCBCUtil.decrypt(model.getData().toString());
                            LogUtils.d(TAG, "getSubjectList searchSchool json " + json);
                            Type type = new TypeToken<SubjectsEntity>() {
                            }.getType();
                            SubjectsEntity entity = EntityUtils.gson.fromJson(json, type);
                            // Only the inner list reaches the view; the rest of SubjectsEntity is
                            // not passed on.
                            view.getSubjectList(entity.getList());
                        } else {
                            // A response not marked successful reports the server's message and
                            // code through view.error.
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
    public void cancelDisposable() {
        // Disposes each request still active. Entries stay in the list, so a repeat call skips
        // them.
        for (Disposable disposable : disposeList) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }
}
