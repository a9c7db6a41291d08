/*
 * Presenter for a media-posting screen: it loads user info, gets upload tokens from the server,
 * uploads images or files through QnUploadUtils, and publishes, deletes or greets, sending each
 * result to TakePhotoSetView. Every server call subscribes on the io scheduler and delivers on the
 * Android main thread. Response data arrives as an encrypted string that AESCBCUtil decrypts to
 * JSON and Gson parses. An upload needs a GetTokenEntity with at least one list entry, so one of
 * the token calls must run first, and the outcome returns through upload(). Each request's
 * Disposable is stored in disposeList so cancelDisposable can stop them together.
 */
package com.selmetix.friend.presenter.implement;

import android.content.Context;
import android.graphics.Bitmap;

import cn.belrovio.listener.OnUploadListener;
import cn.belrovio.model.GetTokenEntity;
import cn.belrovio.model.MediaUrl;
import cn.belrovio.model.VideoUrlEntity;
import cn.belrovio.okhttp.EntityUtils;
import cn.belrovio.okhttp.UserInformation;
import cn.belrovio.okhttp.model.BaseModel;
import cn.belrovio.utils.AESCBCUtil;
import cn.belrovio.utils.BitmapUtils;
import cn.belrovio.utils.JsonFormatUtils;
import cn.belrovio.utils.QnUploadUtils;
import cn.belrovio.utils.TextUtil;
import cn.belrovio.utils.crop.FileUtils;
import cn.belrovio.widget.utils.LogUtils;

import com.google.gson.reflect.TypeToken;
import com.selmetix.friend.base.okhttp.ApiClient;
import com.selmetix.friend.presenter.contract.ITakePhotoPresenter;
import com.selmetix.friend.presenter.view.TakePhotoSetView;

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
 * Serves as both the screen's presenter and the upload listener, so upload results come back into
 * this same object.
 */
public class TakePhotoPresenter implements ITakePhotoPresenter, OnUploadListener {
    /**
     * Takes the interface's simple name, not this class's, so log lines appear under
     * ITakePhotoPresenter.
     */
    private String TAG = ITakePhotoPresenter.class.getSimpleName();
    private TakePhotoSetView view;
    private Context mContext;
    /**
     * One uploader is shared by all three upload methods, and the constructor points its listener
     * at this presenter.
     */
    private QnUploadUtils qnUploadUtils = new QnUploadUtils();

    /**
     * Collects the Disposable of every request this presenter starts, for cancelDisposable.
     */
    private ArrayList<Disposable> disposeList = new ArrayList<>();

    public TakePhotoPresenter(TakePhotoSetView view, Context context) {
        this.view = view;
        this.mContext = context;
        // Without this registration, upload(...) would not be called when an upload finishes.
        qnUploadUtils.setUploadListener(this);
    }

    @Override
    public void getUserInformation(String uid) {
        // Results switch to the main thread before onNext runs, so view calls there run on the UI
        // thread.
        ApiClient.userApi.getUserInformation(uid, false).subscribeOn(Schedulers.io())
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
                            // If data is null, nothing reaches the view and no error is shown
                            // either.
                            String dataStr = AESCBCUtil.decrypt(userInfo.getData().toString());
                            Type type = new TypeToken<UserInformation>() {
                            }.getType();
                            // The anonymous TypeToken subclass captures the target type at runtime
                            // for Gson.
                            UserInformation bean = EntityUtils.gson.fromJson(dataStr, type);
                            LogUtils.d(TAG, "getUserInformation model" + dataStr.toString());
                            view.getUserInformation(bean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every stream failure collapses to a generic toast, and the error details
                        // are dropped.
                        view.toast();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void qiniuToken(String type, Bitmap data) {
        // LinkedHashMap keeps insertion order, so the JSON lists bucket before filenames.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("bucket", "image");
        // The type argument is sent as the file name list the token is issued for.
        params.put("filenames", type);
        ApiClient.userApi.qiniuToken(JsonFormatUtils.getJson(params)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())     //操作UI主线程
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        //操作ui
                        if (baseModel != null && baseModel.isSuccess()) {
                            String dataStr = AESCBCUtil.decrypt(baseModel.getData().toString());

                            Type type = new TypeToken<GetTokenEntity>() {
                            }.getType();
                            GetTokenEntity bean = EntityUtils.gson.fromJson(dataStr, type);

                            // Passes the caller's Bitmap back unchanged along with the token, so
                            // the view can upload it next.
                            view.qiniuToken(bean, data);
                        } else {
                            // A server-side failure passes the server's message and code straight
                            // to the view.
                            view.error(baseModel.getMsg(), baseModel.getCode());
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
     * Apart from its name, this differs from qiniuToken(String, Bitmap) only in the view callback
     * it triggers. The bucket is still "image", and the view uses the callback to tell the two
     * tokens apart.
     */
    @Override
    public void qiniuTokenVideo(String type, Bitmap data) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("bucket", "image");
        params.put("filenames", type);
        ApiClient.userApi.qiniuToken(JsonFormatUtils.getJson(params)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())     //操作UI主线程
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        //操作ui
                        if (baseModel != null && baseModel.isSuccess()) {
                            String dataStr = AESCBCUtil.decrypt(baseModel.getData().toString());

                            Type type = new TypeToken<GetTokenEntity>() {
                            }.getType();
                            GetTokenEntity bean = EntityUtils.gson.fromJson(dataStr, type);

                            view.qiniuTokenVideo(bean, data);
                        } else {
                            view.error(baseModel.getMsg(), baseModel.getCode());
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
     * The File overload asks for the "video" bucket and hands the same File back with the token.
     */
    @Override
    public void qiniuToken(String type, File data) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("bucket", "video");
        params.put("filenames", type);
        ApiClient.userApi.qiniuToken(JsonFormatUtils.getJson(params)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())     //操作UI主线程
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        //操作ui
                        if (baseModel != null && baseModel.isSuccess()) {
                            String dataStr = AESCBCUtil.decrypt(baseModel.getData().toString());

                            Type type = new TypeToken<GetTokenEntity>() {
                            }.getType();
                            GetTokenEntity bean = EntityUtils.gson.fromJson(dataStr, type);

                            view.qiniuToken(bean, data);
                        } else {
                            view.error(baseModel.getMsg(), baseModel.getCode());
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
     * Publishes through publishMedia, sending both a media id and a thumbnail id plus the topic
     * list. The other overload sends one id and an optional activity instead.
     */
    @Override
    public void publish(int code, String mediaId, String mediaThumId, String detail, ArrayList<String> groupId) {
        Map<String, Object> params = new LinkedHashMap<>();
        // Keys go out in the order type, desc, media, topics because the map keeps insertion
        // order.
        params.put("type", code);
        params.put("desc", detail);
        MediaUrl mediaUrl = new MediaUrl(mediaId, mediaThumId);
        params.put("media", mediaUrl);
        params.put("topics", groupId);
        ApiClient.userApi.publishMedia(JsonFormatUtils.getJson(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())     //操作UI主线程
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        //操作ui
                        if (baseModel != null && baseModel.isSuccess()) {
                            view.publish();
                        } else {
                            view.error(baseModel.getMsg(), baseModel.getCode());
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
     * Uses the publish endpoint instead of publishMedia, and MediaUrl is built from the media id
     * alone.
     */
    @Override
    public void publish(int code, String mediaId, String detail, String activity) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("type", code);
        params.put("desc", detail);
        MediaUrl mediaUrl = new MediaUrl(mediaId);
        params.put("media", mediaUrl);
        // When activity is null or empty, the "activity" key is left out entirely instead of being
        // sent blank.
        if (!TextUtil.isEmpty(activity)) {
            params.put("activity", activity);
        }

        ApiClient.userApi.publish(JsonFormatUtils.getJson(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())     //操作UI主线程
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        //操作ui
                        if (baseModel != null && baseModel.isSuccess()) {
                            view.publish();
                        } else {
                            view.error(baseModel.getMsg(), baseModel.getCode());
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
    public void uploadFile(GetTokenEntity data, Bitmap bitmap) {
        // The bitmap goes through BitmapUtils.startActionCrop with the argument 800 before it is
        // turned into bytes.
        Bitmap bm = BitmapUtils.startActionCrop(bitmap, 800);
        byte[] byteImage = BitmapUtils.bitmap2byteArray(bm);
        LogUtils.d(TAG, "QnUploadUtils uploadImage data " + byteImage.length);

        LogUtils.d(TAG, "uploadFile token 1111");
        // Only the first token entry is used. The last argument is 0 here, 2 in uploadVideoImage
        // and 1 in the File upload, and that value is the only difference between these calls.
        qnUploadUtils.uploadImage(byteImage, data.getList().get(0), 0);

    }

    @Override
    public void uploadVideoImage(GetTokenEntity data, Bitmap bitmap) {
        // Same steps as uploadFile(GetTokenEntity, Bitmap), except for the final argument to
        // uploadImage.
        Bitmap bm = BitmapUtils.startActionCrop(bitmap, 800);
        byte[] byteImage = BitmapUtils.bitmap2byteArray(bm);
        LogUtils.d(TAG, "QnUploadUtils uploadImage data " + byteImage.length);

        LogUtils.d(TAG, "uploadFile token 2222");
        qnUploadUtils.uploadImage(byteImage, data.getList().get(0), 2);

    }

    @Override
    public void uploadFile(GetTokenEntity data, File path) {
        // The whole file is read into memory as one byte array before upload.
        byte[] bytes = FileUtils.fileToBytes(path);
        LogUtils.d(TAG, "QnUploadUtils uploadImage data " + bytes.length);
        qnUploadUtils.uploadImage(bytes, data.getList().get(0), 1);
    }

    //关闭网络请求
    @Override
    public void cancelDisposable() {
        // Skips subscriptions that are already finished or disposed. The list is left as is, so
        // calling this again is harmless.
        for (Disposable disposable : disposeList) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    /**
     * The id is sent under the key "mediaUrl", and only the url field of the decoded
     * VideoUrlEntity reaches the view.
     */
    @Override
    public void getVideoFile(String mId) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("mediaUrl", mId);
        ApiClient.userApi.getQiniuFile(JsonFormatUtils.getJson(params)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())     //操作UI主线程
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        //操作ui
                        if (baseModel != null && baseModel.isSuccess()) {
                            String dataStr = AESCBCUtil.decrypt(baseModel.getData().toString());
                            LogUtils.d(TAG, "openVideo imageUri " + dataStr);
                            Type type = new TypeToken<VideoUrlEntity>() {

                            }.getType();

                            VideoUrlEntity entity = EntityUtils.gson.fromJson(dataStr, type);
                            view.getVideoFile(entity.getUrl());
                        } else {
                            view.error(baseModel.getMsg(), baseModel.getCode());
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
     * This is the QnUploadUtils listener callback. On success it forwards the token list entry and
     * type to the view. On failure it reports a fixed message with code 0, since there is no
     * server code to pass on.
     */
    @Override
    public void upload(Boolean info, GetTokenEntity.ListBean listBean, int type) {
        if (info) {
            view.uploadFile(listBean, type);
        } else {
            view.error("上传失败", 0);
        }
    }

    /**
     * A successful removal calls the view's deletemMedia without any data.
     */
    @Override
    public void deleteMedia(String id) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("id", id);

        ApiClient.userApi.removeMedia(JsonFormatUtils.getJson(params)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())     //操作UI主线程
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel o) {
                        //操作ui
                        if (o != null && o.isSuccess()) {
                            view.deletemMedia();
                        } else {
                            view.error(o.getMsg(), o.getCode());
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
    public void greet(String id, String msg, String mId) {
        // The JSON keys are target, mediaId and greet, in that order, taken from id, mId and msg.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("target", id);
        params.put("mediaId", mId);
        params.put("greet", msg);

        ApiClient.userApi.greetFriend(JsonFormatUtils.getJson(params)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())     //操作UI主线程
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        //操作ui
                        if (baseModel != null && baseModel.isSuccess()) {
                            view.greetSuccess();
                        } else {
                            view.error(baseModel.getMsg(), baseModel.getCode());
                            // The server's message is logged only after the view has been told
                            // about the failure.
                            LogUtils.d(TAG, "getMediaList model a" + baseModel.getMsg());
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
