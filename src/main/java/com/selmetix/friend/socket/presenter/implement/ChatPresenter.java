/*
 * Connects ChatView to the REST client and the upload helper. Most calls go through the private
 * request helper, whose success lambdas decrypt and parse data with parse. getEmoticon and
 * downloadData subscribe directly, and any error there becomes a toast. Uploading takes two steps:
 * qiniuToken gets a token for the chat bucket and returns it with the original Bitmap or File,
 * then uploadFile sends the bytes and QnUploadUtils reports back through upload. The download
 * progress callbacks at the end are empty.
 */
package com.selmetix.friend.socket.presenter.implement;

import android.content.Context;
import android.graphics.Bitmap;

import cn.belrovio.listener.OnUploadListener;
import cn.belrovio.model.GetTokenEntity;
import cn.belrovio.model.VideoUrlEntity;
import cn.belrovio.okhttp.EntityUtils;
import cn.belrovio.okhttp.UserInformation;
import cn.belrovio.okhttp.entity.RelationEntity;
import cn.belrovio.okhttp.model.BaseModel;
import cn.belrovio.okhttp.progress.ProgressDownloader;
import cn.belrovio.okhttp.progress.ProgressResponseBody;
import cn.belrovio.utils.AESCBCUtil;
import cn.belrovio.utils.BitmapUtils;
import cn.belrovio.utils.JsonFormatUtils;
import cn.belrovio.utils.QnUploadUtils;
import cn.belrovio.utils.crop.FileUtils;
import cn.belrovio.widget.utils.LogUtils;

import com.selmetix.friend.base.okhttp.ApiClient;
import com.selmetix.friend.presenter.model.MediaInfo;
import com.selmetix.friend.presenter.model.VideoShow;
import com.selmetix.friend.socket.presenter.contranct.IChatPresenter;
import com.selmetix.friend.socket.presenter.view.ChatView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 聊天页的请求：在 io 线程发出，主线程回到 ChatView。成功的 data 先 AES 解密再用 Gson 解析；
 * 服务器返回失败交给 view.error，网络错误交给 view.toast。每个订阅记在 disposeList，由 cancelDisposable 取消。
 */
public class ChatPresenter implements IChatPresenter, OnUploadListener, ProgressResponseBody.ProgressListener {
    private String TAG = ChatPresenter.class.getSimpleName();
    private ChatView view;
    /**
     * cancelDisposable disposes entries but does not remove them. A second call is harmless
     * because entries already disposed are skipped.
     */
    private ArrayList<Disposable> disposeList = new ArrayList<>();
    private QnUploadUtils qnUploadUtils = new QnUploadUtils();
    /**
     * This presenter is the progress listener, and its onPreExecute and update are empty, so
     * download progress never reaches the view.
     */
    private ProgressDownloader progressDownloader = new ProgressDownloader(this);

    public ChatPresenter(ChatView view, Context mContext) {
        this.view = view;
        // Registers this presenter so QnUploadUtils reports finished uploads through upload().
        qnUploadUtils.setUploadListener(this);
    }

    /**
     * Each call is added to disposeList as soon as it subscribes, so cancelDisposable can stop it
     * before a reply arrives. A success model goes to onSuccess, and any exception thrown there,
     * such as a decrypt or Gson failure, goes to onError and so shows the generic toast. A failure
     * model goes to view.error with the server message and code.
     */
    private void request(Observable<BaseModel> observable, final Consumer<BaseModel> onSuccess) {
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseModel>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                disposeList.add(disposable);
            }

            @Override
            public void onNext(BaseModel model) {
                LogUtils.d(TAG, "request " + model.getCode() + " " + model.getMsg());
                if (model.isSuccess()) {
                    try {
                        onSuccess.accept(model);
                    } catch (Exception e) {
                        // Calling onError directly reuses the network-error path. It does not end
                        // the stream itself.
                        onError(e);
                    }
                } else {
                    view.error(model.getMsg(), model.getCode());
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.d(TAG, "request onError " + e);
                view.toast();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * data holds an encrypted string. Its toString is decrypted with AESCBCUtil, then Gson maps
     * the JSON to type. If data is null this throws, and request turns that into a toast.
     */
    private static <T> T parse(BaseModel model, Class<T> type) {
        return EntityUtils.gson.fromJson(AESCBCUtil.decrypt(model.getData().toString()), type);
    }

    @Override
    public void getEmoticon() {
        // Uses the library's emoji API client instead of this app's ApiClient and skips request,
        // so the entity reaches the view as received, with no decryption or success check.
        disposeList.add(cn.belrovio.okhttp.ApiClient.emojiApi.getEmoticon().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> view.getEmoticon(entity), e -> view.toast()));
    }

    @Override
    public void downloadData(String url) {
        // fromCallable runs the blocking download on io. The returned url only signals completion,
        // and any exception from downloadEmoji becomes a toast.
        disposeList.add(Observable.fromCallable(() -> {
            progressDownloader.downloadEmoji(url);
            return url;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(done -> view.downloadData(), e -> view.toast()));
    }

    @Override
    public void getMediaDetail(String mediaId) {
        request(ApiClient.userApi.getMediaDetail(mediaId), model -> view.getMediaDetail(parse(model, MediaInfo.class)));
    }

    @Override
    public void relationShip(String userId) {
        request(ApiClient.userApi.chatRelation(userId), model -> view.relationShip(parse(model, RelationEntity.class)));
    }

    @Override
    public void getUserInformation(String userId) {
        request(ApiClient.userApi.getUserInformation(userId, false),
                model -> view.getUserInformation(parse(model, UserInformation.class)));
    }

    @Override
    public void getVideoFile(String original) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("mediaUrl", original);
        // Asks for a playable url for the original media url. The view also gets the original back
        // so it can match the reply to its request.
        request(ApiClient.userApi.getQiniuFile(JsonFormatUtils.getJson(params)),
                model -> view.getVideoFile(original, parse(model, VideoUrlEntity.class).getUrl()));
    }

    /**
     * Shared request for both token overloads. bucket is always chat, and filenames carries the
     * single name passed in.
     */
    private Observable<BaseModel> qiniuToken(String fileName) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("bucket", "chat");
        params.put("filenames", fileName);
        return ApiClient.userApi.qiniuToken(JsonFormatUtils.getJson(params));
    }

    @Override
    public void qiniuToken(String fileName, Bitmap bitmap) {
        request(qiniuToken(fileName), model -> view.qiniuToken(parse(model, GetTokenEntity.class), bitmap));
    }

    @Override
    public void qiniuToken(String fileName, File file) {
        request(qiniuToken(fileName), model -> view.qiniuToken(parse(model, GetTokenEntity.class), file));
    }

    @Override
    public void uploadFile(GetTokenEntity tokenEntity, Bitmap bitmap) {
        // 0 = 图片，结果在 upload() 里原样带回
        byte[] data = BitmapUtils.bitmap2byteArray(BitmapUtils.startActionCrop(bitmap, 800));
        // Only the first token entry is used. An empty list throws IndexOutOfBoundsException
        // straight to the caller, because this call is outside request.
        qnUploadUtils.uploadImage(data, tokenEntity.getList().get(0), 0);
    }

    @Override
    public void uploadFile(GetTokenEntity tokenEntity, File file) {
        // 1 = 文件（语音）
        qnUploadUtils.uploadImage(FileUtils.fileToBytes(file), tokenEntity.getList().get(0), 1);
    }

    @Override
    public void upload(Boolean success, GetTokenEntity.ListBean bean, int type) {
        LogUtils.d(TAG, "upload " + success + " " + bean.getKey());
        if (success) {
            view.uploadFile(bean, type);
        } else {
            view.error("上传失败", 0);
        }
    }

    @Override
    public void greet(String target, String greet, String mediaId) {
        // 打招呼页是匿名的闪拍招呼，和 HelloPresenter 一样走 getGreet{target, media, greet}
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("target", target);
        params.put("media", mediaId);
        params.put("greet", greet);
        request(ApiClient.userApi.getGreet(JsonFormatUtils.getJson(params)), model -> view.greetSuccess());
    }

    @Override
    public void getActionRecord(String mediaId, int type, int seconds, int finish) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("mediaId", mediaId);
        params.put("type", type);
        // 没有观看时长时不带 data
        if (seconds != 0) {
            // Example: seconds 12 and finish 1 add a VideoShow holding those two values. With
            // seconds 0, finish is not sent at all.
            VideoShow videoShow = new VideoShow();
            videoShow.setSeconds(seconds);
            videoShow.setFinish(finish);
            params.put("data", videoShow);
        }
        // A successful reply is ignored. Failures still reach view.error or toast through request.
        request(ApiClient.userApi.getActionRecord(JsonFormatUtils.getJson(params)), model -> {
        });
    }

    @Override
    public void removeAnonym(String target) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("target", target);
        request(ApiClient.userApi.removeAnonym(JsonFormatUtils.getJson(params)), model -> view.removeAnonym());
    }

    @Override
    public void submitReport(String targetId, int type) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("targetId", targetId);
        params.put("type", type);
        request(ApiClient.userApi.submitReport(JsonFormatUtils.getJson(params)), model -> view.submitReport());
    }

    @Override
    public void cancelDisposable() {
        // Disposes every recorded subscription that is still live, so their view callbacks never
        // run.
        for (Disposable d : disposeList) {
            if (!d.isDisposed()) {
                d.dispose();
            }
        }
    }

    @Override
    public void onPreExecute(long contentLength) {
    }

    @Override
    public void update(long totalBytes, boolean done) {
    }
}
