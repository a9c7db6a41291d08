/*
 * Reads a video's duration with MediaMetadataRetriever from either a local path or a network
 * address.
 */
package com.selmetix.friend.utils;

import android.media.MediaMetadataRetriever;
import android.util.Log;

import java.io.IOException;
import java.util.HashMap;

/**
 * 视频信息。
 */
public class VideoUtils {

    /**
     * 读出视频时长（毫秒，文本），读不到时为 null；网络地址带 MainHelloActivity 同样的 User-Agent。
     */
    public static String getPlayTime(String videoUrl) {
        // Remains null when setDataSource or extraction throws, so callers must handle a null
        // duration.
        String duration = null;
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            // Only addresses starting with "http" get the header map; every other string is
            // treated as a local path.
            if (videoUrl.startsWith("http")) {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("User-Agent", "Mozilla/5.0 (Linux; U; Android 4.4.2; zh-CN; MW-KW-001 Build/JRO03C) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 UCBrowser/1.0.0.001 U4/0.8.0 Mobile Safari/533.1");
                mmr.setDataSource(videoUrl, headers);
            } else {
                mmr.setDataSource(videoUrl);
            }
            // The value is the duration in milliseconds as text, for example "15320", not a
            // number.
            duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            Log.d("VideoUtils", "playtime:" + duration);
        } catch (Exception ex) {
            Log.e("VideoUtils", "MediaMetadataRetriever exception " + ex);
        } finally {
            // Release runs in finally so the retriever is freed even when reading fails; its own
            // IOException is only printed.
            try {
                mmr.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return duration;
    }
}
