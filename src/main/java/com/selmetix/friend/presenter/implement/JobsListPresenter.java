/*
 * Loads a job list for a JobsListView. getJobsList calls ApiClient.userApi.getJonList on the IO
 * scheduler. On a successful response, back on the main thread, it decrypts the data, parses it
 * into SubjectsEntity and hands only the inner list from getList() to the view. Other responses go
 * to view.error, stream errors go to view.toast, and the Disposable is kept for cancelDisposable.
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
import com.selmetix.friend.presenter.contract.IJobsListPresenter;
import com.selmetix.friend.presenter.view.JobsListView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class JobsListPresenter implements IJobsListPresenter {
    private String TAG = JobsListPresenter.class.getSimpleName();
    private JobsListView view;
    private Context mContext;
    private ArrayList<Disposable> disposeList = new ArrayList<>();

    public JobsListPresenter(JobsListView view, Context mContext) {
        this.view = view;
        this.mContext = mContext;
    }

    @Override
    public void getJobsList() {
        ApiClient.userApi.getJonList().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        // Only a non-null model with isSuccess() true reaches the parse; anything
                        // else is reported through error.
                        if (model != null&&model.isSuccess()) {
                            String json = AESCBCUtil.decrypt(model.getData().toString());
                            LogUtils.d(TAG, "getSubjectList model a" + json);
                            // The response JSON is a SubjectsEntity wrapper; the view receives
                            // only its list.
                            Type jsonType = new TypeToken<SubjectsEntity>() {

                            }.getType();
                            SubjectsEntity subjectsEntity = EntityUtils.gson.fromJson(json, jsonType);
                            view.getJobsList(subjectsEntity.getList());
                            // Logs the list size after the view already has the list.
                            LogUtils.d(TAG, "getSubjectList" + subjectsEntity.getList().size());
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
     * Disposes every still-active request in disposeList; entries already disposed are skipped.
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
