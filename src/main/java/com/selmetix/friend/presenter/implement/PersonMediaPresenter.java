/*
 * Loads pages of the signed-in user's greet list. Each reply's data field is decrypted, parsed
 * into MyMediaEntity and passed to PersonMediaView on the main thread along with the caller's
 * isRefresh flag. Each Disposable is kept in a list so cancelDisposable can stop pending requests.
 */
package com.selmetix.friend.presenter.implement;

import android.content.Context;

import cn.belrovio.okhttp.EntityUtils;
import cn.belrovio.okhttp.model.BaseModel;
import cn.belrovio.utils.AESCBCUtil;
import cn.belrovio.widget.utils.LogUtils;

import com.google.gson.reflect.TypeToken;
import com.selmetix.friend.base.okhttp.ApiClient;
import com.selmetix.friend.presenter.contract.IPersonMediaPresenter;
import com.selmetix.friend.presenter.model.MyMediaEntity;
import com.selmetix.friend.presenter.view.PersonMediaView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;

public class PersonMediaPresenter implements IPersonMediaPresenter {
    private String TAG = PersonMediaPresenter.class.getSimpleName();
    private PersonMediaView fragView;
    private Context mContext;
    /**
     * onSubscribe adds one Disposable per request, and this class never removes them.
     */
    private ArrayList<Disposable> disposeList = new ArrayList<>();

    public PersonMediaPresenter(PersonMediaView view, Context mContext) {
        this.fragView = view;
        this.mContext = mContext;
    }




    @Override
    public void getMediaList(final int page, final Boolean isRefresh) {
        ApiClient.userApi.getMineGreetList(page, 10).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseModel>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                disposeList.add(disposable);
            }

            @Override
            public void onNext(BaseModel model) {
                // isSuccess is not checked. A reply with null data produces no view callback, not
                // even an error.
                if (model != null && model.getData() != null) {
                    String json = AESCBCUtil.decrypt(model.getData().toString());
                    Collections.emptyList();
                    LogUtils.d(TAG, "getMediaList model json" + json);
                    // The TypeToken subclass gives Gson the MyMediaEntity type to build from the
                    // decrypted JSON.
                    Type type = new TypeToken<MyMediaEntity>() {
                    }.getType();
                    MyMediaEntity model1 = EntityUtils.gson.fromJson(json, type);
                    fragView.getMediaList(model1, isRefresh);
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
        for (Disposable mDisposable : disposeList) {
            if (!mDisposable.isDisposed()) {
                mDisposable.dispose();
            }
        }
    }
}
