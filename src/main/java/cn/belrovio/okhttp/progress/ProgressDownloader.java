/*
 * Downloads an emoji-pack zip and extracts it into DOWNLOAD_EMOJI_PATH while reporting download
 * progress. The constructor derives a client from the shared OkHttpUtils instance and adds an
 * interceptor that wraps each response body in ProgressResponseBody. The listener's onPreExecute
 * therefore fires when the response arrives, and update fires as unzip pulls bytes. downloadEmoji
 * runs the call synchronously and streams the body straight into unzip, so the archive is never
 * stored as a file.
 */
package cn.belrovio.okhttp.progress;

import cn.belrovio.base.CommonApp;
import cn.belrovio.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 带进度的下载：表情包压缩包下载后解压到 DOWNLOAD_EMOJI_PATH（每个表情包一个文件夹）。
 */
public class ProgressDownloader {
    /**
     * 表情包解压目录，以 "/" 结尾。
     */
    public static final String DOWNLOAD_EMOJI_PATH = CommonApp.getInstance().getExternalCacheDir() + "/friend/download/emoji/";

    private final OkHttpClient client;

    public ProgressDownloader(ProgressResponseBody.ProgressListener listener) {
        // OkHttp's newBuilder shares the base client's connection pool and dispatcher, and adds
        // the interceptor only to this copy.
        client = OkHttpUtils.getInstance().newBuilder()
                .addNetworkInterceptor(chain -> {
                    Response response = chain.proceed(chain.request());
                    return response.newBuilder().body(new ProgressResponseBody(response.body(), listener)).build();
                })
                .build();
    }

    /**
     * 同步下载 url 指向的 zip 并解压到 DOWNLOAD_EMOJI_PATH，须在子线程调用。
     */
    public void downloadEmoji(String url) throws IOException {
        Request request = new Request.Builder().url(url).build();
        try (Response response = client.newCall(request).execute()) {
            // Any non-2xx status throws with the code, e.g. "download failed: 404".
            // try-with-resources still closes the response.
            if (!response.isSuccessful()) {
                throw new IOException("download failed: " + response.code());
            }
            // Extraction pulls directly from the progress-wrapped body, so progress advances at
            // the pace unzip reads.
            unzip(response.body().byteStream(), new File(DOWNLOAD_EMOJI_PATH));
        }
    }

    private static void unzip(InputStream in, File dir) throws IOException {
        byte[] buffer = new byte[8192];
        try (ZipInputStream zip = new ZipInputStream(in)) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                // Entry names are relative paths inside the archive, resolved under dir.
                File file = new File(dir, entry.getName());
                // Entries whose canonical path leaves dir are skipped. For example, with dir
                // /c/emoji, "../a.png" resolves to /c/a.png. The appended separator also stops a
                // sibling folder such as /c/emoji2 from passing the prefix test.
                if (!file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // Parent folders are created because an archive may list files without separate
                // directory entries. Existing files at the same path are overwritten.
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    int len;
                    // ZipInputStream.read returns -1 at the end of the current entry, not the end
                    // of the archive, so each file gets only its own bytes.
                    while ((len = zip.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                }
            }
        }
    }
}
