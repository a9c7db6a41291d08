/*
 * Searches school names by keyword. searchSchool posts the keyword as JSON to the user API on an
 * IO thread. On the main thread it decrypts the response data, parses it as a list of strings and
 * gives that list to SchoolSearchView. The Disposable of every request is collected so
 * cancelDisposable can stop searches still pending, and network failures only produce a generic
 * toast.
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
import com.selmetix.friend.presenter.contract.IShoolSearchPresenter;
import com.selmetix.friend.presenter.view.SchoolSearchView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class ShoolSearchPresenter implements IShoolSearchPresenter {
    private String TAG = ShoolSearchPresenter.class.getSimpleName();
    private SchoolSearchView view;
    private Context mContext;
    private ArrayList<Disposable> disposeList = new ArrayList<>();

    public ShoolSearchPresenter(SchoolSearchView view, Context mContext) {
        this.view = view;
        this.mContext = mContext;
    }

    @Override
    public void searchSchool(String string) {
        Map<String, Object> mapRequest = new LinkedHashMap<>();
        // The keyword is put as given, with no emptiness check, so an empty keyword is still sent.
        mapRequest.put("keyword", string);

        ApiClient.userApi.searchSchool(JsonFormatUtils.getJson(mapRequest)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Kept so a search still in flight can be cancelled when the screen
                        // closes.
                        disposeList.add(disposable);
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        if (model != null && model.isSuccess()) {
                            // The data field is encrypted. Decrypting it gives a JSON array of
                            // names such as ["A","B"], which Gson reads into an ArrayList<String>
                            // of two entries.
                            String json = AESCBCUtil.decrypt(model.getData().toString());
                            LogUtils.d(TAG, "ShoolSearchPresenter searchSchool json " + json);
                            Type type = new TypeToken<ArrayList<String>>() {
                            }.getType();
                            ArrayList<String> schools = EntityUtils.gson.fromJson(json, type);
                            LogUtils.d(TAG, "ShoolSearchPresenter searchSchool json " + schools.size());
                            view.getSchoolSearch(schools);
                        } else {
                            // A response not marked successful goes to view.error with the
                            // server's message and code.
                            view.error(model.getMsg(), model.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures reported by the stream end in a generic toast, and the
                        // Throwable is discarded.
                        view.toast();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void cancelDisposable() {
        // Disposes every pending search. The list is not cleared, so already disposed entries are
        // simply skipped on later calls.
        for (Disposable disposable : disposeList) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }
}
