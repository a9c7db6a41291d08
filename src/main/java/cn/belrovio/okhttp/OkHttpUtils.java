/*
 * Builds one shared OkHttp client when the class loads and hands it out through getInstance. Every
 * request sent with it first gets the headers and signature from UserAgentInterceptor, and is then
 * logged with full bodies only when Configs.DEBUG is set.
 */
package cn.belrovio.okhttp;

import cn.belrovio.base.Configs;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class OkHttpUtils {
    /**
     * 连接超时时间
     */
    public static final int TIMEOUT_CONNECTION=1000;
    /**
     * 读写超时时间
     */
    public static final int TIMEOUT_READ=2000;
    private static OkHttpClient singleton;
    /**
     * Interceptors run in the order added, so the logger sees the request after
     * UserAgentInterceptor has added its headers; Proxy.NO_PROXY makes every connection direct,
     * whatever the system proxy settings.
     */
    private static OkHttpClient okHttpClient=new OkHttpClient

            ()
            .newBuilder()
            //设置超时
            .connectTimeout(TIMEOUT_CONNECTION, TimeUnit.MILLISECONDS)
            .readTimeout(TIMEOUT_READ, TimeUnit.MILLISECONDS)
            .writeTimeout(TIMEOUT_READ, TimeUnit.MILLISECONDS)
            .retryOnConnectionFailure(true)
            .proxy(Proxy.NO_PROXY)
            .addInterceptor(new UserAgentInterceptor())
            .addInterceptor(createHttpLoggingInterceptor())
            .build();


    /**
     * The client is already built, so the checked lock only copies that instance into singleton,
     * and every call returns the same object.
     */
    public static OkHttpClient getInstance() {
        if (singleton == null) {
            synchronized (OkHttpUtils.class) {
                if (singleton == null) {
                    singleton = okHttpClient;
                }
            }
        }
        return singleton;
    }

    /**
     * 构造log
     *
     * @return
     */
    private static HttpLoggingInterceptor createHttpLoggingInterceptor() {
        HttpLoggingInterceptor tHttpLoggingInterceptor = new HttpLoggingInterceptor();
        if (Configs.DEBUG) {
            tHttpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        } else {
            tHttpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        }
        return tHttpLoggingInterceptor;
    }
}
