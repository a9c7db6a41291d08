/*
 * Presenter behind LeftFragmentView that sends user-API requests for a greeting list, relation
 * lookups, media details, friendship status changes, playback action records, greetings and video
 * file URLs. Every request has the same shape: the call is subscribed on the io scheduler,
 * observed on the Android main thread, and its Disposable is stored in disposeList so
 * cancelDisposable can stop it. In onNext the response data goes through AESCBCUtil.decrypt, and
 * the resulting JSON text is either parsed with Gson into an entity for a view callback or only
 * logged. A failed response goes to view.error with the server message and code, and a transport
 * error goes to view.toast.
 */
package com.selmetix.friend.presenter.implement;

import android.content.Context;

import cn.belrovio.model.VideoUrlEntity;
import cn.belrovio.okhttp.EntityUtils;
import cn.belrovio.okhttp.model.BaseModel;
import cn.belrovio.utils.AESCBCUtil;
import cn.belrovio.utils.JsonFormatUtils;
import cn.belrovio.widget.utils.LogUtils;

import com.google.gson.reflect.TypeToken;
import com.selmetix.friend.base.okhttp.ApiClient;
import com.selmetix.friend.presenter.contract.ILeftFragmentPresenter;
import com.selmetix.friend.presenter.model.RelationEntity;
import com.selmetix.friend.presenter.model.VideoShow;
import com.selmetix.friend.presenter.view.LeftFragmentView;
import com.selmetix.friend.socket.model.LeftMsgEntity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class LeftFragmentPresenter implements ILeftFragmentPresenter {
    /**
     * Receives every result; because of observeOn, its methods are called on the main thread.
     */
    private LeftFragmentView view;
    private String TAG = LeftFragmentPresenter.class.getSimpleName();
    /**
     * Each subscription adds its Disposable here in onSubscribe; cancelDisposable disposes and
     * clears them.
     */
    private ArrayList<Disposable> disposeList = new ArrayList<>();
    private Context mContext;

    public LeftFragmentPresenter(LeftFragmentView view, Context context) {
        this.view = view;
        this.mContext = context;
    }

    /**
     * Disposes every collected request so no callback reaches the view after it is destroyed.
     */
    @Override
    public void cancelDisposable() {
        // Subscriptions that already completed stay in the list until this point, so the list
        // grows by one entry per request made since the last cancel.
        for (Disposable d : disposeList) {
            if (!d.isDisposed()) {
                d.dispose();
            }
        }
        // After clearing, the presenter holds no Disposables and can start new requests.
        disposeList.clear();
    }



    /**
     * Fetches the greeting list with no parameters; the decrypted body is parsed as one
     * LeftMsgEntity and handed to view.getMediaList.
     */
    @Override
    public void getMediaList() {
        // subscribeOn moves the network call off the main thread, and observeOn brings the
        // callbacks back onto it so the view can be touched directly in onNext.
        ApiClient.userApi.greetList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        // All three checks must pass (a body, a success flag and non-null data);
                        // any other case takes the error branch.
                        if (null != model&&model.isSuccess()&&model.getData()!=null) {
                            // The data object is turned into text with toString and passed through
                            // AESCBCUtil.decrypt to get the JSON that Gson reads.
                            String json = AESCBCUtil.decrypt(model.getData().toString());
                            LogUtils.d(TAG,"RightFragmentPresenter model json"+json);
                            // The anonymous TypeToken subclass captures the target class as a
                            // reflective Type for Gson.
                            Type type = new TypeToken<LeftMsgEntity>() {
                            }.getType();
                            LeftMsgEntity msgEntity = EntityUtils.gson.fromJson(json,type);
                            view.getMediaList(msgEntity);
                            LogUtils.d(TAG,"StarInfoEntry model a"+model.getData());
                        } else {
                            view.error(model.getMsg(), model.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The Throwable is not forwarded; the view only shows its generic toast.
                        view.toast();
                    }

                    @Override
                    public void onComplete() {


                    }
                });

    }

    /**
     * Looks up the relation to the item's target user by its _id; on success with data it parses a
     * RelationEntity and returns it together with the original item and msg, so the view knows
     * which row and text the answer belongs to.
     */
    @Override
    public void relationShip(LeftMsgEntity.HasMediaBean item,String msg) {
        ApiClient.userApi.relationShip(item.getTarget().get_id())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        if (null != model&&model.isSuccess()) {
                            // A success that carries no data reaches no view callback; only the
                            // log line below runs.
                            if(model.getData()!=null){
                            String json = AESCBCUtil.decrypt(model.getData().toString());
                                Type type = new TypeToken<RelationEntity>() {
                                }.getType();
                                LogUtils.d(TAG,"relationShip model"+json);
                            RelationEntity entity = EntityUtils.gson.fromJson(json,type);
                            view.relationShip(entity,item,msg);
                            }
                            LogUtils.d(TAG,"StarInfoEntry model a"+model.getData());
                        } else {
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

    /**
     * Requests detail for one media id; a successful response is decrypted and logged, and a
     * failed one goes to view.error.
     */
    @Override
    public void getMediaDetail(String id) {
        ApiClient.userApi.getMediaDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        if (null != model&&model.isSuccess()) {
                            if(model.getData()!=null){
                            String json = AESCBCUtil.decrypt(model.getData().toString());
                                LogUtils.d(TAG,"getMediaDetail model"+json);
                            }
                            LogUtils.d(TAG,"StarInfoEntry model a"+model.getData());
                        } else {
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

    /**
     * Builds the body from the target id and the new status; LinkedHashMap keeps the keys in
     * insertion order, target first and status second.
     */
    @Override
    public void changeFriendShip(String id,int status) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("target", id);
        params.put("status", status);
        ApiClient.userApi.greetChang(JsonFormatUtils.getJson(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        if (null != model&&model.isSuccess()) {
                            if(model.getData()!=null){
                                String json = AESCBCUtil.decrypt(model.getData().toString());
                                LogUtils.d(TAG,"getMediaDetail model"+json);
                            }
                            LogUtils.d(TAG,"StarInfoEntry model a"+model.getData());
                        } else {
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

    /**
     * Reports an action on the item's media: mediaId and type are always sent, and a data object
     * is added only when seconds is nonzero.
     */
    @Override
    public void getActionRecord(LeftMsgEntity.HasMediaBean item, int type, int seconds,int finish) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("mediaId", item.getTarget().get_id());
        params.put("type", type);
        // Example: seconds 0 sends only mediaId and type, and finish is ignored; seconds 12 with
        // finish 1 adds a VideoShow that carries 12 and 1.
        if(seconds!=0){
            VideoShow show = new VideoShow();
            show.setFinish(finish);
            show.setSeconds(seconds);
            params.put("data", show);
        }


        ApiClient.userApi.getActionRecord(JsonFormatUtils.getJson(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        // Only failures reach the view here; a successful record produces no
                        // callback.
                        if (null == model||!model.isSuccess()) {
                            view.error(model.getMsg(), model.getCode());
                            LogUtils.d(TAG,"getMediaList model a"+model.getMsg());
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
     * Sends a greeting text to the item's target user, and on success returns the same item to
     * view.greetSuccess so the view can update that entry.
     */
    @Override
    public void greet(LeftMsgEntity.HasMediaBean item, String msg) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("target", item.getTarget().get_id());
        params.put("greet", msg);
        // mediaId is added only when the item carries a media item; otherwise the body holds just
        // target and greet.
        if(item.getMediaItem()!=null){
            params.put("mediaId", item.getMediaItem().get_id());
        }

        ApiClient.userApi.greetFriend(JsonFormatUtils.getJson(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        if (null != model&&model.isSuccess()) {
                            view.greetSuccess(item);
                        } else {
                            view.error(model.getMsg(), model.getCode());
                            LogUtils.d(TAG,"getMediaList model a"+model.getMsg());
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
     * Posts the given URL list under the key mediaUrls and parses the decrypted reply as a
     * VideoUrlEntity.
     */
    @Override
    public void getVideoFile(ArrayList<String> mediaUrls) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("mediaUrls", mediaUrls);
        ApiClient.userApi.getQiniuFile(JsonFormatUtils.getJson(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        if (null != model && model.isSuccess() && model.getData() != null){
                            String json = AESCBCUtil.decrypt(model.getData().toString());
                            LogUtils.d(TAG, "openVideo imageUri " + json);

                            Type type = new TypeToken<VideoUrlEntity>() {
                            }.getType();
                            VideoUrlEntity entity = EntityUtils.gson.fromJson(json, type);
                        } else {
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
}
