/*
 * Drives the feedback screen through three network steps. qiniuAllToken posts the chosen file
 * paths and gives the view the decrypted token list. uploadFile shrinks one bitmap and hands its
 * bytes, with one token entry, to qnUploadUtils, and setFeedBack posts the final image list with
 * the text and contact. Upload results come back through upload, because the constructor registers
 * this presenter as the upload listener. Each request's Disposable is kept in disposeList so
 * cancelDisposable can stop pending requests, and every view call happens on the Android main
 * thread.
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

import com.google.gson.reflect.TypeToken;
import com.selmetix.friend.base.okhttp.ApiClient;
import com.selmetix.friend.presenter.contract.IFeedBackPresenter;
import com.selmetix.friend.presenter.view.FeedBackView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 意见反馈：一次取多张图片的上传凭证，逐张上传，最后连同内容和联系方式提交。
 * 上传结果经 OnUploadListener.upload 回到本类。
 */
public class FeedBackPresenter implements IFeedBackPresenter, OnUploadListener {
    private FeedBackView view;
    private Context mContext;
    /**
     * One entry per request started, added in onSubscribe; cancelDisposable walks all of them.
     */
    private ArrayList<Disposable> disposeList = new ArrayList<>();
    private QnUploadUtils qnUploadUtils = new QnUploadUtils();

    public FeedBackPresenter(FeedBackView view, Context mContext) {
        this.view = view;
        this.mContext = mContext;
        // Registers this presenter so upload results reach upload() below.
        qnUploadUtils.setUploadListener(this);
    }

    @Override
    public void qiniuAllToken(ArrayList<String> filePath) {
        // LinkedHashMap keeps the keys in insertion order in the JSON body: bucket first, then
        // filenames.
        Map<String, Object> mapRequest = new LinkedHashMap<>();
        mapRequest.put("bucket", "image");
        mapRequest.put("filenames", filePath);
        // The request runs on the io scheduler and its callbacks on the main thread, since they
        // touch the view.
        ApiClient.userApi.qiniuAllToken(JsonFormatUtils.getJson(mapRequest)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        disposeList.add(disposable);
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        if (model != null && model.isSuccess()) {
                            // The success payload is encrypted text: it is decrypted with
                            // AESCBCUtil, then parsed by Gson into GetTokenEntity.
                            String json = AESCBCUtil.decrypt(model.getData().toString());
                            // The anonymous TypeToken subclass gives Gson the full target type.
                            Type type = new TypeToken<GetTokenEntity>() {
                            }.getType();
                            GetTokenEntity entity = EntityUtils.gson.fromJson(json, type);
                            view.qiniuTokenList(entity);
                        } else {
                            view.error(model.getMsg(), model.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network errors only trigger view.toast(); the Throwable itself is not
                        // passed on.
                        view.toast();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void uploadFile(GetTokenEntity.ListBean listBean, Bitmap imageBitmap) {
        // The bitmap is first run through startActionCrop with 800 as the size argument, then
        // encoded to bytes, and 0 is passed as the upload type.
        Bitmap bitmapStart = BitmapUtils.startActionCrop(imageBitmap, 800);
        byte[] datas = BitmapUtils.bitmap2byteArray(bitmapStart);
        qnUploadUtils.uploadImage(datas, listBean, 0);
    }

    @Override
    public void upload(Boolean aBoolean, GetTokenEntity.ListBean listBean, int type) {
        // On success the view gets back the listBean that was uploaded; on failure it gets a fixed
        // message with code 0. The type argument is not used.
        if (aBoolean) {
            view.uploadFile(listBean);
        } else {
            view.error("上传失败", 0);
        }
    }

    @Override
    public void setFeedBack(ArrayList<String> images, String content, String contack) {
        // The body carries images, content and contact in that order; the parameter is spelled
        // contack, but the JSON key is contact.
        Map<String, Object> mapRequest = new LinkedHashMap<>();
        mapRequest.put("images", images);
        mapRequest.put("content", content);
        mapRequest.put("contact", contack);
        ApiClient.userApi.setFeedBack(JsonFormatUtils.getJson(mapRequest)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        disposeList.add(disposable);
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        if (model != null && model.isSuccess()) {
                            // Success carries no data back; the view is only told that the submit
                            // went through.
                            view.getFeedBack();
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
    public void cancelDisposable() {
        // Disposes each still-active request so no callback reaches a closed view;
        // already-disposed ones are skipped.
        for (Disposable disposable : disposeList) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }
}
