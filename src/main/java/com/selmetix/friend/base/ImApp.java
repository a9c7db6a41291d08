package com.selmetix.friend.base;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import cn.belrovio.base.CommonApp;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's Application: keeps the stack of open activities and the permission groups screens ask
 * for.
 */
public class ImApp extends CommonApp {

    private static ImApp instance;

    public static String[] cameraPermission = {Manifest.permission.CAMERA};

    public static String[] externalPermission = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * 当前所在页面的序号（引导页为 1）
     */
    public static int currentActivityIndex;

    private static VideoProxy proxy;

    /**
     * Open activities, oldest first.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static ImApp getInstance() {
        return instance;
    }

    /**
     * 视频地址代理：播放器通过它取得要播放的地址
     */
    public static VideoProxy getProxy(Context context) {
        if (proxy == null) {
            proxy = new VideoProxy();
        }
        return proxy;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /**
     * 退出应用：关闭所有页面
     */
    public void exit() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    /**
     * Closes every page except the newest one (e.g. the login page opened on logout).
     */
    public void exitOther() {
        for (int i = 0; i < activities.size() - 1; i++) {
            activities.get(i).finish();
        }
    }

    /**
     * Playback goes straight to the server: the address is handed on unchanged, without a local
     * cache in between.
     */
    public static class VideoProxy {
        public String getProxyUrl(String url) {
            return url;
        }
    }
}
