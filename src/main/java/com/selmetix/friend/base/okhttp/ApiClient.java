/*
 * Builds the UserApi proxy once, when the class is first loaded, and every caller shares it; calls
 * return RxJava 2 Observables and replies are parsed with the shared EntityUtils.gson.
 */
package com.selmetix.friend.base.okhttp;

import cn.belrovio.base.Configs;
import cn.belrovio.okhttp.EntityUtils;
import cn.belrovio.okhttp.OkHttpUtils;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 业务接口入口：Retrofit 建在 Configs.BaseUrl 上，共用 OkHttpUtils 的客户端（带 UserAgentInterceptor）。
 */
public final class ApiClient {

    public static final UserApi userApi = new Retrofit.Builder().baseUrl(Configs.BaseUrl)
            .client(OkHttpUtils.getInstance())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(EntityUtils.gson))
            .build()
            .create(UserApi.class);

    /**
     * Holds only the static field, so it is never instantiated.
     */
    private ApiClient() {}
}
