/*
 * Submits a label and loads the label list for a HonerView through ApiClient.userApi.
 * submitMineLabel sends a JSON body with the single key name. getMineLabel decrypts the response
 * data and parses it as a list of HonerEntity. Both run on the IO scheduler, report back on the
 * main thread, send non-success responses to view.error and register their Disposable in
 * disposeList for cancelDisposable.
 */
package com.selmetix.friend.presenter.implement;

import android.content.Context;

import cn.belrovio.okhttp.EntityUtils;
import cn.belrovio.okhttp.model.BaseModel;
import cn.belrovio.utils.AESCBCUtil;
import cn.belrovio.utils.JsonFormatUtils;
import cn.belrovio.widget.utils.LogUtils;

import com.google.gson.reflect.TypeToken;
import com.selmetix.friend.base.okhttp.ApiClient;
import com.selmetix.friend.presenter.contract.IHonerPresenter;
import com.selmetix.friend.presenter.model.HonerEntity;
import com.selmetix.friend.presenter.view.HonerView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HonerPresenter implements IHonerPresenter {
    private String TAG = HonerPresenter.class.getSimpleName();
    private HonerView fragView;
    private Context mContext;
    /**
     * Collects the Disposable of each request so cancelDisposable can stop them.
     */
    private ArrayList<Disposable> disposeList = new ArrayList<>();

    public HonerPresenter(HonerView fragView, Context mContext) {
        this.fragView = fragView;
        this.mContext = mContext;
    }

    /**
     * Disposes each request in disposeList that is still active; entries already disposed are
     * skipped.
     */
    @Override
    public void cancelDisposable() {
        for (Disposable d : disposeList) {
            if (!d.isDisposed()) {
                d.dispose();
            }
        }
    }

    /**
     * Sends {"name": label} through takeLable. No response data is read; isSuccess() alone decides
     * between submitLabelSuccess and error.
     */
    @Override
    public void submitMineLabel(String label) {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        map.put("name", label);
        ApiClient.userApi.takeLable(JsonFormatUtils.getJson(map)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        if (model != null && model.isSuccess()) {

                            LogUtils.d(TAG, "getMineLabel json");
                            fragView.submitLabelSuccess();
                        } else {
                            fragView.error(model.getMsg(),model.getCode());
                            LogUtils.d(TAG, "getMediaList model a" + model.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Stream errors only show the generic toast; the Throwable is not passed
                        // on.
                        fragView.toast();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getMineLabel() {
        ApiClient.userApi.getMineLabel().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        // Here the success flag alone gates decrypting and parsing of getData().
                        if (model != null && model.isSuccess()) {
                            String json = AESCBCUtil.decrypt(model.getData().toString());
                            LogUtils.d(TAG, "getMineLabel json" + json);
                            // The TypeToken keeps the element type List<HonerEntity>, which Gson
                            // needs to build HonerEntity items instead of generic maps.
                            Type jsonType = new TypeToken<List<HonerEntity>>() {

                            }.getType();
                            List<HonerEntity> entityList = EntityUtils.gson.fromJson(json, jsonType);
                            fragView.getMineLabel(entityList);


                        } else {
                            fragView.error(model.getMsg(),model.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Stream errors end in the generic toast, with no label list delivered.
                        fragView.toast();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
