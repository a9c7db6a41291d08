/*
 * Drives the profile-editing screen. Each request method sends a call through the user API on an
 * IO thread, receives the result on the Android main thread and hands it to the SettingMineView.
 * Encrypted response data is decrypted with AESCBCUtil and read by the shared Gson into UserInfo,
 * UserInformation or GetTokenEntity. Image changes take two calls: qiniuToken delivers an upload
 * token to the view, and uploadFile sends bytes with such a token through QnUploadUtils, whose
 * result comes back through upload because this presenter is its listener. Every subscription's
 * Disposable goes into disposeList so cancelDisposable can stop requests that are still pending.
 */
package com.selmetix.friend.presenter.implement;

import android.content.Context;
import android.graphics.Bitmap;

import cn.belrovio.listener.OnUploadListener;
import cn.belrovio.model.GetTokenEntity;
import cn.belrovio.okhttp.EntityUtils;
import cn.belrovio.okhttp.UserInfo;
import cn.belrovio.okhttp.UserInformation;
import cn.belrovio.okhttp.model.BaseModel;
import cn.belrovio.okhttp.progress.ProgressDownloader;
import cn.belrovio.okhttp.progress.ProgressResponseBody;
import cn.belrovio.utils.AESCBCUtil;
import cn.belrovio.utils.BitmapUtils;
import cn.belrovio.utils.JsonFormatUtils;
import cn.belrovio.utils.QnUploadUtils;
import cn.belrovio.utils.TextUtil;
import cn.belrovio.utils.crop.FileUtils;
import cn.belrovio.widget.utils.LogUtils;

import com.google.gson.reflect.TypeToken;
import com.selmetix.friend.base.okhttp.ApiClient;
import com.selmetix.friend.presenter.contract.ISettingMinePresenter;
import com.selmetix.friend.presenter.model.UpdateEntity;
import com.selmetix.friend.presenter.view.SettingMineView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class SettingMinePresenter implements ISettingMinePresenter, ProgressResponseBody.ProgressListener,
        OnUploadListener {
    private String TAG = SettingMinePresenter.class.getSimpleName();
    private SettingMineView view;
    private Context mContext;
    /**
     * Holds the Disposable of every request started here. Entries are never removed, so
     * cancelDisposable can reach each one.
     */
    private ArrayList<Disposable> disposeList = new ArrayList<>();
    /**
     * Receives this presenter as its ProgressListener, so its progress calls land in the empty
     * update(long, boolean) and onPreExecute below.
     */
    private ProgressDownloader progressDownloader;
    /**
     * Sends upload bytes. Its results come back through upload, because the constructor registers
     * this presenter as its listener.
     */
    private QnUploadUtils qnUploadUtils = new QnUploadUtils();

    public SettingMinePresenter(SettingMineView view, Context mContext) {
        this.view = view;
        this.mContext = mContext;
        progressDownloader = new ProgressDownloader(this);
        // Registering here means every upload started by uploadFile reports back to upload on this
        // same presenter.
        qnUploadUtils.setUploadListener(this);
    }

    @Override
    public void getUserInfo() {
        // subscribeOn puts the request on the IO scheduler and observeOn moves the callbacks to
        // the main thread, so onNext can touch the view directly.
        ApiClient.userApi.getUserInfo().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Recorded so cancelDisposable can cancel the request if the screen closes
                        // before the response arrives.
                        disposeList.add(disposable);
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        // A null model or missing data is dropped silently; the view is only
                        // called when there is a payload to decrypt.
                        if (model != null && model.getData() != null) {
                            // The data field arrives encrypted. Decrypting its string form yields
                            // the JSON that Gson parses into UserInfo below.
                            String json= AESCBCUtil.decrypt(model.getData().toString());
                            Type type=new TypeToken<UserInfo>(){}.getType();
                            UserInfo entity= EntityUtils.gson.fromJson(json,type);
                            view.getUserInfo(entity);

                            LogUtils.d(TAG, "AlbumPresenter model" + entity.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures reported by the stream end here with a generic toast, and the
                        // Throwable itself is discarded.
                        view.toast();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    @Override
    public void getUserInformation(String id) {
        // Passes the user id together with false as the second API argument, on the same
        // IO-then-main-thread scheduling.
        ApiClient.userApi.getUserInformation(id,false).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        disposeList.add(disposable);
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        // Only a non-null model with data reaches the decrypt step; the success
                        // flag is not checked here.
                        if (model != null && model.getData() != null) {
                            String json = AESCBCUtil.decrypt(model.getData().toString());
                            Type type = new TypeToken<UserInformation>() {
                            }.getType();
                            UserInformation entity = EntityUtils.gson.fromJson(json, type);
                            LogUtils.d(TAG, "getUserInformation model" + json.toString());
                            view.getUserInformation(entity);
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
    public void update(String nickname, String avatar, String birthday, String home, int height, int weight, String school, String major, String occupation, String signature, String city) {
        Map<String, Object> mapRequest = new LinkedHashMap<>();
        if (!TextUtil.isEmpty(nickname))
            mapRequest.put("nickname", nickname);
        if (!TextUtil.isEmpty(avatar))
            mapRequest.put("avatar", avatar);
        if (!TextUtil.isEmpty(birthday))
            mapRequest.put("birthday", birthday);
        UpdateEntity updateEntity = new UpdateEntity();
        if (!TextUtil.isEmpty(home)) {
            updateEntity.setHome(home);
        }
        // Zero means not set, so a height or weight of 0 can never be sent. For example, height
        // 175 with weight 0 puts only height into extra.
        if (height != 0) {
            updateEntity.setHeight(height);
        }
        if (weight != 0) {
            updateEntity.setWeight(weight);
        }
        if (!TextUtil.isEmpty(school)) {
            updateEntity.setSchool(school);
        }
        if (!TextUtil.isEmpty(major)) {
            updateEntity.setMajor(major);
        }
        if (!TextUtil.isEmpty(occupation)) {
            updateEntity.setOccupation(occupation);
        }
        if (!TextUtil.isEmpty(signature)) {
            updateEntity.setSignature(signature);
        }
        if (!TextUtil.isEmpty(city)) {
            // The city argument is stored in the entity's address field.
            updateEntity.setAddress(city);
        }
        // extra is always added, even when every optional value is empty and the entity carries
        // nothing.
        mapRequest.put("extra", updateEntity);

        // all required profile fields present: mark the profile as complete
        if (!TextUtil.isEmpty(nickname) && !TextUtil.isEmpty(avatar)
                && !TextUtil.isEmpty(home) && !TextUtil.isEmpty(occupation)) {
            // Birthday and the other extras play no part in this check. For example, nickname,
            // avatar, home and occupation filled with birthday empty still add status 1.
            mapRequest.put("status", 1);
        }
        // The LinkedHashMap keeps insertion order, so the JSON lists the fields in the order they
        // were put.
        ApiClient.userApi.update(JsonFormatUtils.getJson(mapRequest)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        disposeList.add(disposable);
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        // A success is reported to the view as 0; any other response passes the
                        // server's message and code to view.error.
                        if (model != null && model.isSuccess()) {
                            view.update(0);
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

    @Override
    public void checkNickname(String nickname) {
        Map<String, Object> mapRequest = new LinkedHashMap<>();
        // An empty nickname leaves the map empty, so the request is still sent with no nickname
        // field.
        if (!TextUtil.isEmpty(nickname))
            mapRequest.put("nickname", nickname);
        ApiClient.userApi.checkNickname(JsonFormatUtils.getJson(mapRequest)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        disposeList.add(disposable);
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        if (model != null && model.isSuccess()) {
                            // On success the view is only notified and receives no payload.
                            view.checkNickname();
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

    @Override
    public void qiniuToken(String fileName, Bitmap bitmap) {
        // Asks for an upload token in the chat bucket for the given file name. The bitmap is not
        // sent; it is carried through the callback so the view receives it paired with the token.
        Map<String, Object> mapRequest = new LinkedHashMap<>();
        mapRequest.put("bucket", "chat");
        mapRequest.put("filenames", fileName);
        ApiClient.userApi.qiniuToken(JsonFormatUtils.getJson(mapRequest)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        disposeList.add(disposable);
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        if (model != null && model.isSuccess()) {
                            // The token data is encrypted like the profile payloads and is
                            // decrypted before Gson reads it.
                            String json = AESCBCUtil.decrypt(model.getData().toString());
                            Type type = new TypeToken<GetTokenEntity>() {
                            }.getType();
                            GetTokenEntity entity = EntityUtils.gson.fromJson(json, type);
                            view.qiniuToken(entity, bitmap);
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

    @Override
    public void qiniuToken(String fileName, File file) {
        Map<String, Object> mapRequest = new LinkedHashMap<>();
        mapRequest.put("bucket", "chat");
        mapRequest.put("filenames", fileName);
        ApiClient.userApi.qiniuToken(JsonFormatUtils.getJson(mapRequest)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        disposeList.add(disposable);
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        if (model != null && model.isSuccess()) {
                            String json = AESCBCUtil.decrypt(model.getData().toString());
                            Type type = new TypeToken<GetTokenEntity>() {
                            }.getType();
                            GetTokenEntity entity = EntityUtils.gson.fromJson(json, type);
                            view.qiniuToken(entity, file);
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

    @Override
    public void uploadFile(GetTokenEntity tokenEntity, Bitmap bitmap) {
        // The bitmap first goes through BitmapUtils.startActionCrop with 800, and the result is
        // then converted to bytes.
        Bitmap bitmapStart = BitmapUtils.startActionCrop(bitmap, 800);
        byte[] datas = BitmapUtils.bitmap2byteArray(bitmapStart);
        // Only the first token entry is used, so the token list must hold at least one. Type 0
        // marks a bitmap upload and comes back unchanged in upload.
        qnUploadUtils.uploadImage(datas, tokenEntity.getList().get(0),0);


    }

    @Override
    public void uploadFile(GetTokenEntity tokenEntity, File file) {

        byte[] datas = FileUtils.fileToBytes(file);
        // Raw file bytes are sent without cropping and tagged with type 1, so upload can tell the
        // two sources apart.
        qnUploadUtils.uploadImage(datas, tokenEntity.getList().get(0),1);
    }

    @Override
    public void upload(Boolean aBoolean, GetTokenEntity.ListBean listBean, int type) {
        if (aBoolean) {
            view.uploadFile(listBean, type);
        } else {
            view.error("上传失败", 0);
        }
    }

    /**
     * ProgressListener callbacks from the downloader are both left empty, so download progress is
     * ignored.
     */
    @Override
    public void update(long totalSize, boolean isDone) {

    }

    @Override
    public void onPreExecute(long l) {

    }

    @Override
    public void cancelDisposable() {
        for (Disposable disposable : disposeList) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }
}
