/*
 * Clears app cache content off the main thread. One new Thread empties the internal and external
 * cache directories, then posts the listener callback to the main looper. The listener is read
 * when that callback runs, so a listener set after cleanAllCache but before the work finishes is
 * still called. With a null listener, nothing is called.
 */
package com.selmetix.friend.utils;

import android.os.Handler;
import android.os.Looper;

import cn.belrovio.listener.OnCacheListener;

import com.selmetix.friend.base.ImApp;

import java.io.File;

/**
 * 清除缓存：内部与外部缓存目录（含 Glide 图片缓存、下载的视频）在后台线程删除，完成后在主线程回调。
 */
public class CacheUtils {
    private OnCacheListener cacheListener;

    public void setCacheListener(OnCacheListener cacheListener) {
        this.cacheListener = cacheListener;
    }

    public void cleanAllCache() {
        final ImApp app = ImApp.getInstance();
        new Thread(new Runnable() {
            @Override
            public void run() {
                deleteDir(app.getCacheDir());
                deleteDir(app.getExternalCacheDir());
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (cacheListener != null) {
                            cacheListener.cleanCache();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 删除目录里的内容，目录本身保留。
     */
    private static void deleteDir(File dir) {
        // getExternalCacheDir returns null when external storage is unavailable, and listFiles
        // returns null for a directory it cannot read. Both cases are skipped.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Children are emptied first because File.delete fails on a non-empty directory.
            // Failed deletes are ignored.
            if (file.isDirectory()) {
                deleteDir(file);
            }
            file.delete();
        }
    }
}
