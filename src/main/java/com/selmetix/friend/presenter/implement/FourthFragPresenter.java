/*
 * Fetches the current user's video list, another user's video list, UserInfo and a given user's
 * UserInformation from ApiClient.userApi, and hands each parsed result to a FourthFragView. Every
 * request runs on the RxJava IO scheduler and delivers its callbacks on the Android main thread.
 * There the response data is passed through AESCBCUtil.decrypt and parsed into a model type with
 * the shared Gson in EntityUtils. Each subscription's Disposable is added to disposeList as soon
 * as it starts, so cancelDisposable can stop any response that has not yet reached the view.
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
import com.selmetix.friend.presenter.contract.IFourthFragPresenter;
import com.selmetix.friend.presenter.model.MineVideoEntity;
import com.selmetix.friend.presenter.model.PersonMediaEntity;
import com.selmetix.friend.presenter.view.FourthFragView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;

public class FourthFragPresenter implements IFourthFragPresenter {
    /**
     * Log tag for every LogUtils.d call in this class; it holds the simple class name.
     */
    private String TAG = FourthFragPresenter.class.getSimpleName();
    private FourthFragView fragView;
    private Context mContext;
    /**
     * Holds the Disposable of every request this presenter starts, added in onSubscribe; finished
     * entries stay in the list and cancelDisposable skips those already disposed.
     */
    private ArrayList<Disposable> disposeList = new ArrayList<>();

    public FourthFragPresenter(FourthFragView fragView, Context mContext) {
        this.fragView = fragView;
        this.mContext = mContext;
    }

    /**
     * Requests page pager of the current user's videos with a fixed size of 10, so pager 3 becomes
     * getMineVideoList(3, 10). isRrefresh is not read here; it goes back to the view unchanged
     * together with the parsed MineVideoEntity.
     */
    @Override
    public void getMediaList(int pager, Boolean isRrefresh) {
        // subscribeOn runs the network call on the IO pool, and observeOn brings onNext and
        // onError back to the main thread, so the view callbacks run on the UI thread.
        ApiClient.userApi.getMineVideoList(pager,10).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Recorded before any result arrives, so cancelDisposable can stop this
                        // request while it is still in flight.
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        // A null model or null data ends here without notice: the view gets
                        // neither a list nor an error.
                        if (model != null) {
                            if (model.getData() != null) {
                                // The data field holds an encoded string; decrypting its
                                // toString() yields the JSON that Gson parses below.
                                String json = AESCBCUtil.decrypt(model.getData().toString());
                                Collections.emptyList();
                                LogUtils.d(TAG, "getMediaList model json" + json);
                                // The anonymous TypeToken subclass captures the target type for
                                // Gson's fromJson(String, Type).
                                Type jsonType = new TypeToken<MineVideoEntity>() {

                                }.getType();
                                MineVideoEntity entity = EntityUtils.gson.fromJson(json, jsonType);
                                fragView.getMediaList(entity,isRrefresh);
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any transport or stream error only triggers the view's generic toast;
                        // the Throwable itself is not passed on.
                        fragView.toast();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Same flow as getMediaList, but for the user given by id: it calls getPersonVideos(id, pager,
     * 10) and parses the result into PersonMediaEntity.
     */
    @Override
    public void getPersonMediaList(String id,int pager, Boolean isRrefresh) {
        ApiClient.userApi.getPersonVideos(id,pager,10).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        if (model != null) {
                            if (model.getData() != null) {
                                String json = AESCBCUtil.decrypt(model.getData().toString());
                                Collections.emptyList();
                                LogUtils.d(TAG, "getMediaList model json" + json);
                                Type jsonType = new TypeToken<PersonMediaEntity>() {

                                }.getType();
                                PersonMediaEntity entity =  EntityUtils.gson.fromJson(json, jsonType);
                                fragView.getPersonMediaList(entity,isRrefresh);
                            }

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
     * Loads UserInfo with no arguments and passes the parsed object to the view; the debug log
     * runs only after the view has been updated.
     */
    @Override
    public void getUserInfo() {
        ApiClient.userApi.getUserInfo().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        if (model != null) {
                            if (model.getData() != null) {
                                String json = AESCBCUtil.decrypt(model.getData().toString());
                                Type jsonType = new TypeToken<UserInfo>() {

                                }.getType();
                                UserInfo userInfo = EntityUtils.gson.fromJson(json, jsonType);
                                fragView.getUserInfo(userInfo);
                                LogUtils.d(TAG, "AlbumPresenter model" + userInfo.toString());
                            }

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
     * Loads UserInformation for the given id; this presenter always passes false as the second
     * argument.
     */
    @Override
    public void getUserInformation(String id) {
        ApiClient.userApi.getUserInformation(id,false).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        if (model != null) {
                            if (model.getData() != null) {
                                String json = AESCBCUtil.decrypt(model.getData().toString());
                                Type jsonType = new TypeToken<UserInformation>() {

                                }.getType();
                                UserInformation userInformation = EntityUtils.gson.fromJson(json, jsonType);
                                LogUtils.d(TAG, "getUserInformation model" + json.toString());
                                fragView.getUserInformation(userInformation);
                            }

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
     * Disposes each subscription in disposeList that is still active. The list is not cleared, and
     * a second call skips the entries that are already disposed.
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
