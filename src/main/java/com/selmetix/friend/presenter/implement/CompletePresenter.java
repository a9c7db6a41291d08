/*
 * Runs the profile-completion page's server calls and hands each result back to CompleteView on
 * the main thread. The avatar takes two steps. First, qiniuToken asks for an upload credential in
 * bucket "chat", decrypts and parses it, and passes it to the view along with the bitmap or file.
 * Then uploadFile sends the bytes through qnUploadUtils, whose answer arrives in upload tagged 0
 * for a bitmap or 1 for a file. checkNickname and update report either success or the server's
 * message. Every subscription goes into disposeList so that cancelDisposable can stop it.
 */
package com.selmetix.friend.presenter.implement;

import android.content.Context;
import android.graphics.Bitmap;

import cn.belrovio.listener.OnUploadListener;
import cn.belrovio.model.GetTokenEntity;
import cn.belrovio.okhttp.EntityUtils;
import cn.belrovio.okhttp.model.BaseModel;
import cn.belrovio.utils.AESCBCUtil;
import cn.belrovio.utils.BitmapUtils;
import cn.belrovio.utils.JsonFormatUtils;
import cn.belrovio.utils.QnUploadUtils;
import cn.belrovio.utils.TextUtil;
import cn.belrovio.utils.crop.FileUtils;

import com.google.gson.reflect.TypeToken;
import com.selmetix.friend.base.okhttp.ApiClient;
import com.selmetix.friend.presenter.contract.ICompletePresenter;
import com.selmetix.friend.presenter.view.CompleteView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 完善资料页（头像 + 昵称）：检查昵称、取上传凭证并上传头像、更新单个字段。
 * 上传结果经 OnUploadListener.upload 回到本类。
 */
public class CompletePresenter implements ICompletePresenter, OnUploadListener {
    private CompleteView view;
    private Context mContext;
    /**
     * Collects each request's Disposable for cancelDisposable; entries stay in the list after
     * their request ends.
     */
    private ArrayList<Disposable> disposeList = new ArrayList<>();
    private QnUploadUtils qnUploadUtils = new QnUploadUtils();

    public CompletePresenter(CompleteView view, Context mContext) {
        this.view = view;
        this.mContext = mContext;
        // Registers this presenter so that finished uploads call upload below.
        qnUploadUtils.setUploadListener(this);
    }

    @Override
    public void qiniuToken(String fileName, Bitmap bitmap) {
        // LinkedHashMap keeps the keys in the order they are put: bucket, then filenames.
        Map<String, Object> mapRequest = new LinkedHashMap<>();
        mapRequest.put("bucket", "chat");
        mapRequest.put("filenames", fileName);
        // The request runs on the io scheduler and every callback runs on the main thread, so the
        // view may touch its widgets.
        ApiClient.userApi.qiniuToken(JsonFormatUtils.getJson(mapRequest)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Kept so that cancelDisposable can stop the call while it is still
                        // running.
                        disposeList.add(disposable);
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        if (model != null && model.isSuccess()) {
                            // The reply's data holds an encrypted string; it is decrypted to JSON
                            // first and then parsed.
                            String json = AESCBCUtil.decrypt(model.getData().toString());
                            // The anonymous TypeToken subclass captures the GetTokenEntity type
                            // for Gson.
                            Type type = new TypeToken<GetTokenEntity>() {
                            }.getType();
                            GetTokenEntity entity = EntityUtils.gson.fromJson(json, type);
                            // The bitmap is passed through untouched, so the view gets it back
                            // together with the credential.
                            view.qiniuToken(entity, bitmap);
                        } else {
                            view.error(model.getMsg(), model.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport failures show the generic network toast rather than a server
                        // message.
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
        // The bitmap goes through startActionCrop with 800 before it is turned into bytes.
        Bitmap bitmapStart = BitmapUtils.startActionCrop(bitmap, 800);
        byte[] datas = BitmapUtils.bitmap2byteArray(bitmapStart);
        // Only the first credential in the list is used; 0 tags this as a bitmap upload and comes
        // back in upload.
        qnUploadUtils.uploadImage(datas, tokenEntity.getList().get(0),0);


    }

    @Override
    public void uploadFile(GetTokenEntity tokenEntity, File file) {

        byte[] datas = FileUtils.fileToBytes(file);
        // The whole file is read into memory; 1 tags it as a file upload.
        qnUploadUtils.uploadImage(datas, tokenEntity.getList().get(0),1);
    }

    @Override
    public void checkNickname(String nickname) {
        Map<String, Object> mapRequest = new LinkedHashMap<>();
        // An empty nickname leaves the map empty, so the body carries no nickname key.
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
                            // Success carries no data; the view only learns that the nickname
                            // passed.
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
    public void update(String field, String value) {
        Map<String, Object> mapRequest = new LinkedHashMap<>();
        // Exactly one key per call: update("nickname", "abc") sends a map with nickname mapped to
        // abc.
        mapRequest.put(field, value);
        ApiClient.userApi.update(JsonFormatUtils.getJson(mapRequest)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        disposeList.add(disposable);
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        if (model != null && model.isSuccess()) {
                            // 0 is passed whichever field was changed.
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
    public void upload(Boolean aBoolean, GetTokenEntity.ListBean listBean, int type) {
        if (aBoolean) {
            // type is the tag given to uploadImage: 0 for a bitmap, 1 for a file.
            view.uploadFile(listBean, type);
        } else {
            // Local upload failures use code 0, since there is no server code.
            view.error("上传失败", 0);
        }
    }

    @Override
    public void cancelDisposable() {
        // Entries are disposed but kept; the isDisposed check makes a repeat call harmless.
        for (Disposable disposable : disposeList) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }
}
