/*
 * Uploads image bytes to Qiniu storage with the key and token from a GetTokenEntity.ListBean. The
 * listener set through setUploadListener receives the success flag together with the same bean and
 * tag.
 */
package cn.belrovio.utils;

import cn.belrovio.base.Configs;
import cn.belrovio.listener.OnUploadListener;
import cn.belrovio.model.GetTokenEntity;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

/**
 * 七牛上传：按 qiniuToken 给出的 token 与 key 传到 Configs.UploadUrl。
 * 结果在主线程交给 OnUploadListener，tag 原样带回。
 */
public class QnUploadUtils {
    private static final UploadManager uploadManager = new UploadManager(new Configuration.Builder()
            .useHttps(Configs.UploadUrl.startsWith("https://"))
            .zone(new FixedZone(new String[]{Configs.UploadUrl.replaceFirst("^https?://", "")}))
            .build());
    private OnUploadListener uploadListener;

    /**
     * Must be set before an upload completes, because the completion handler calls the listener
     * without a null check.
     */
    public void setUploadListener(OnUploadListener uploadListener) {
        this.uploadListener = uploadListener;
    }

    public void uploadImage(byte[] data, GetTokenEntity.ListBean bean, int tag) {
        // The bean and tag are captured by the handler, so a caller running several uploads can
        // tell which one finished.
        uploadManager.put(data, bean.getKey(), bean.getToken(),
                (key, info, response) -> uploadListener.upload(info.isOK(), bean, tag), null);
    }
}
