/*
 * Static access point exposing one shared EmojiApi, built when this class loads.
 */
package cn.belrovio.okhttp;

public final class ApiClient {

    public static final EmojiApi emojiApi = EmojiRetrofitUtils.getInstance().createApi(EmojiApi.class);

    private ApiClient() {}

}
