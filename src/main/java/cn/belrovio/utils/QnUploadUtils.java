package cn.belrovio.utils;

import android.os.Handler;
import android.os.Looper;

import cn.belrovio.listener.OnUploadListener;
import cn.belrovio.model.GetTokenEntity;
import cn.belrovio.okhttp.OkHttpUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 文件上传：按 qiniuToken 给出的凭证 PUT 到 host/key，请求头 x-upload-token 带 token。
 * 结果在主线程交给 OnUploadListener，tag 原样带回。
 */
public class QnUploadUtils {
    private static final MediaType STREAM = MediaType.parse("application/octet-stream");
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnUploadListener uploadListener;

    public void setUploadListener(OnUploadListener uploadListener) {
        this.uploadListener = uploadListener;
    }

    public void uploadImage(byte[] data, GetTokenEntity.ListBean bean, int tag) {
        Request request = new Request.Builder()
                .url(bean.getHost() + "/" + bean.getKey())
                .header("x-upload-token", bean.getToken())
                .put(RequestBody.create(STREAM, data))
                .build();
        OkHttpUtils.getInstance().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(() -> uploadListener.upload(false, bean, tag));
            }

            @Override
            public void onResponse(Call call, Response response) {
                boolean success = response.isSuccessful();
                response.close();
                handler.post(() -> uploadListener.upload(success, bean, tag));
            }
        });
    }
}
