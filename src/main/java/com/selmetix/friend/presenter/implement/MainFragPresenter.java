/*
 * Presenter for MainFragView that loads a waiting list and pages from getMineVideoList through
 * ApiClient.userApi, subscribing on the io scheduler and observing on the Android main thread.
 * Each response with data is decrypted by AESCBCUtil, parsed with Gson and given to the view.
 * Responses without data produce no callback, and transport errors call fragView.toast. Every
 * Disposable is kept in disposeList so cancelDisposable can stop pending requests.
 */
package com.selmetix.friend.presenter.implement;

import android.content.Context;

import cn.belrovio.okhttp.EntityUtils;
import cn.belrovio.okhttp.model.BaseModel;
import cn.belrovio.utils.AESCBCUtil;
import cn.belrovio.widget.utils.LogUtils;

import com.google.gson.reflect.TypeToken;
import com.selmetix.friend.base.okhttp.ApiClient;
import com.selmetix.friend.presenter.contract.IMainFragPresenter;
import com.selmetix.friend.presenter.model.MineVideoEntity;
import com.selmetix.friend.presenter.model.SecondChatEntity;
import com.selmetix.friend.presenter.view.MainFragView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MainFragPresenter implements IMainFragPresenter {
    private MainFragView fragView;
    private String TAG = MainFragPresenter.class.getSimpleName();
    private ArrayList<Disposable> disposeList = new ArrayList<>();
    private Context mContext;

    public MainFragPresenter(MainFragView fragView, Context context) {
        this.fragView = fragView;
        this.mContext = context;
    }



    /**
     * Fetches the waiting list; the isSuccess flag is not consulted, so any response with data is
     * parsed as a JSON array of SecondChatEntity.
     */
    @Override
    public void getWaiting() {
        ApiClient.userApi.getWaiting()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        if (null != model&&model.getData()!=null) {
                            String json = AESCBCUtil.decrypt(model.getData().toString());
                            // The empty list is only a starting value; it is replaced by the
                            // parsed result before the view sees it.
                            List<SecondChatEntity> list = Collections.emptyList();
                            LogUtils.d(TAG,"getWaiting model json"+json);
                            // A TypeToken is needed because List<SecondChatEntity> is generic; a
                            // plain class literal would lose the element type, and Gson would not
                            // build SecondChatEntity objects.
                            Type type = new TypeToken<List<SecondChatEntity>>() {
                            }.getType();
                             list = EntityUtils.gson.fromJson(json,type);
                            fragView.getWaiting(list);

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

    /**
     * Requests page i with a fixed page size of 10 (for example, i = 2 asks for page 2 with 10
     * entries) and passes isRefresh unchanged to fragView.getMediaList together with the parsed
     * MineVideoEntity.
     */
    @Override
    public void getMediaList(int i, Boolean isRefresh) {
        ApiClient.userApi.getMineVideoList(i,10)
        .subscribeOn(Schedulers.io())
    .observeOn(AndroidSchedulers.mainThread())
    .subscribe(new Observer<BaseModel>() {
        @Override
        public void onSubscribe(Disposable d) {
            disposeList.add(d);
        }

        @Override
        public void onNext(BaseModel model) {
            // As in getWaiting, only the presence of data is checked, not the success flag.
            if (null != model&&model.getData()!=null) {
                String json = AESCBCUtil.decrypt(model.getData().toString());

            List<SecondChatEntity> list = Collections.emptyList();
                LogUtils.d(TAG,"getMediaList model json"+json);
            Type type = new TypeToken<MineVideoEntity>() {
            }.getType();

            MineVideoEntity msgEntity = EntityUtils.gson.fromJson(json,type);
            fragView.getMediaList(msgEntity,isRefresh);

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

    /**
     * Disposes every stored request that is still live; the entries are not removed from
     * disposeList.
     */
    @Override
    public void cancelDisposable() {
        for (Disposable disposable : disposeList) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }

    }
}
