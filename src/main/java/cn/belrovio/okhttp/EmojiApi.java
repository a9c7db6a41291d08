/*
 * Retrofit interface that fetches emoticon.json, relative to the base URL, as an RxJava Observable
 * of EmojiEntity.
 */
package cn.belrovio.okhttp;

import cn.belrovio.okhttp.entity.EmojiEntity;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface EmojiApi {

    @GET("emoticon.json")
    Observable<EmojiEntity> getEmoticon();

}
