/*
 * Response body wrapper that counts bytes as the body is read and reports them to a
 * ProgressListener. Construction itself calls onPreExecute with the wrapped body's length.
 * contentType and contentLength delegate to the wrapped body. source() wraps the inner source once
 * and caches it, so every read adds to one running total.
 */
package cn.belrovio.okhttp.progress;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * 包装响应体，读取时把已读字节数报给 ProgressListener。
 */
public class ProgressResponseBody extends ResponseBody {

    public interface ProgressListener {
        /**
         * 开始读取前回调一次，参数为内容长度（未知时为 -1）。
         */
        void onPreExecute(long contentLength);

        /**
         * 每读一段回调一次：已读总字节数，是否读完。
         */
        void update(long totalBytes, boolean done);
    }

    private final ResponseBody responseBody;
    private final ProgressListener progressListener;
    /**
     * Created lazily and reused, so the byte counter in the forwarding source persists across
     * calls to source().
     */
    private BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody responseBody, ProgressListener progressListener) {
        this.responseBody = responseBody;
        this.progressListener = progressListener;
        progressListener.onPreExecute(responseBody.contentLength());
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(new ForwardingSource(responseBody.source()) {
                // Running total for this body, updated on every read.
                long totalBytes = 0L;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long bytesRead = super.read(sink, byteCount);
                    // The end-of-stream marker -1 is not added to the total. For example, reads of
                    // 8192, 8192, 100 and then -1 report 8192, 16384, 16484, and finally 16484
                    // with done true.
                    totalBytes += bytesRead != -1 ? bytesRead : 0;
                    progressListener.update(totalBytes, bytesRead == -1);
                    return bytesRead;
                }
            });
        }
        return bufferedSource;
    }
}
