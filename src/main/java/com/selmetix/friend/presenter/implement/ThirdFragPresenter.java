/*
 * Presenter for a friends screen with two requests: fetching the friend list for ThirdFragView and
 * calling renewLastMsg for a given id. Both subscribe on the io scheduler and deliver on the main
 * thread. Their encrypted response data is decrypted with AESCBCUtil before parsing. Each
 * Disposable goes into disposeList so cancelDisposable can stop pending requests.
 */
package com.selmetix.friend.presenter.implement;

import android.content.Context;

import cn.belrovio.model.GetTokenEntity;
import cn.belrovio.okhttp.EntityUtils;
import cn.belrovio.okhttp.model.BaseModel;
import cn.belrovio.utils.AESCBCUtil;
import cn.belrovio.widget.utils.LogUtils;

import com.google.gson.reflect.TypeToken;
import com.selmetix.friend.base.okhttp.ApiClient;
import com.selmetix.friend.presenter.contract.IThirdFragPresenter;
import com.selmetix.friend.presenter.model.FriendEntity;
import com.selmetix.friend.presenter.view.ThirdFragView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ThirdFragPresenter implements IThirdFragPresenter {

    private String TAG = ThirdFragPresenter.class.getSimpleName();
    private ThirdFragView fragView;
    private Context mContext;

    /**
     * Collects every subscription made by this presenter so all of them can be cancelled together.
     */
    private ArrayList<Disposable> disposeList = new ArrayList<>();

    public ThirdFragPresenter(ThirdFragView fragView, Context context) {
        this.fragView = fragView;
        this.mContext = context;
    }

    @Override
    public void getFriendList() {
        // The friend list request takes no arguments.
        ApiClient.userApi.friendList().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())     //操作UI主线程
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel userInfo) {
                        //操作ui

                        if (userInfo != null && userInfo.getData() != null) {
                            String dataStr = AESCBCUtil.decrypt(userInfo.getData().toString());
                            // Gson needs this anonymous TypeToken to get the element type
                            // FriendEntity, because ArrayList's type parameter is erased at
                            // runtime.
                            Type type = new com.google.gson.reflect.TypeToken<ArrayList<FriendEntity>>() {
                            }.getType();
                            LogUtils.d(TAG, "getFriendList model" + dataStr);
                            ArrayList<FriendEntity> bean = EntityUtils.gson.fromJson(dataStr, type);
                            // The decoded list goes to the view. If the response or its data is
                            // null, the view gets no call at all.
                            fragView.getFriendList(bean);
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        // Any stream error shows only the generic toast.
                        fragView.toast();

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void renewLastMsg(String id) {
        // The id is passed straight to the API call without building a JSON body.
        ApiClient.userApi.renewLastMsg(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())     //操作UI主线程
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        // Unlike getFriendList, this also requires isSuccess() before it touches
                        // the data.
                        if (baseModel != null && baseModel.isSuccess() && baseModel.getData() != null) {
                            String dataStr = AESCBCUtil.decrypt(baseModel.getData().toString());

                            Type type = new TypeToken<GetTokenEntity>() {
                            }.getType();

                        }
                    }

                    // Failures here are dropped silently, so the user sees no toast.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }


                });
    }


    //关闭网络请求
    @Override
    public void cancelDisposable() {
        // Each active subscription is disposed and finished ones are skipped. The list is kept, so
        // repeated calls only re-check entries that are already disposed.
        for (Disposable disposable : disposeList) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

}
