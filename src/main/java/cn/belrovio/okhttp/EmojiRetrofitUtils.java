/*
 * Lazily builds one Retrofit instance for static resources. It uses Configs.StaticUrl as the base,
 * the shared OkHttp client, RxJava2 call adaptation and the project-wide Gson from EntityUtils.
 * createApi turns a service interface into an implementation backed by that instance, which is how
 * ApiClient gets its EmojiApi.
 */
package cn.belrovio.okhttp;

import cn.belrovio.base.Configs;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class EmojiRetrofitUtils {

    private static EmojiRetrofitUtils retrofitUtils;
    private static Retrofit retrofit;

    /**
     * The constructor assigns the static retrofit field. So StaticUrl is read only when an
     * instance is built, and a later change to it has no effect.
     */
    public EmojiRetrofitUtils() {
        retrofit = new Retrofit.Builder().baseUrl(Configs.StaticUrl)
                .client(OkHttpUtils.getInstance())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(LenientGsonConverterFactory.create(EntityUtils.gson))
                .build();
    }

    /**
     * Checks once without locking and again inside the class lock, so concurrent first callers
     * create only one instance.
     */
    public static EmojiRetrofitUtils getInstance() {
        if (retrofitUtils == null) {
            synchronized (EmojiRetrofitUtils.class) {
                if (retrofitUtils == null) {
                    retrofitUtils = new EmojiRetrofitUtils();
                }
            }
        }
        return retrofitUtils;
    }

    public <T> T createApi(Class<T> service) {
        return retrofit.create(service);
    }

}
