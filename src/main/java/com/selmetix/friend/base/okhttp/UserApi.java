/*
 * Declares the server endpoints as a Retrofit interface whose proxy ApiClient builds once. Every
 * method is a POST that returns an Observable of BaseModel, so callers subscribe, check isSuccess
 * and decode getData themselves, as CompletePresenter does. @Query values go into the URL's query
 * string even though the verb is POST. @Body takes a RequestBody the caller has already built,
 * such as the JSON from JsonFormatUtils.getJson in CompletePresenter. The relative paths resolve
 * against the client's base URL.
 */
package com.selmetix.friend.base.okhttp;

import cn.belrovio.okhttp.model.BaseModel;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 业务接口：路径一律是 api/<方法名>；JSON 参数走 @Body，简单参数走 @Query。
 */
public interface UserApi {

    /**
     * The id travels as a query parameter: targetId "42" gives api/chatRelation?targetId=42.
     */
    @POST("api/chatRelation")
    Observable<BaseModel> chatRelation(@Query("targetId") String targetId);

    @POST("api/checkNickname")
    Observable<BaseModel> checkNickname(@Body RequestBody json);

    @POST("api/checkRegister")
    Observable<BaseModel> checkRegister(@Body RequestBody json);

    @POST("api/clickHelpList")
    Observable<BaseModel> clickHelpList(@Body RequestBody json);

    @POST("api/createTopic")
    Observable<BaseModel> createTopic(@Body RequestBody json);

    @POST("api/deleteUser")
    Observable<BaseModel> deleteUser(@Body RequestBody json);

    /**
     * Takes no arguments, so the request is described by its path alone.
     */
    @POST("api/fakeNameList")
    Observable<BaseModel> fakeNameList();

    @POST("api/friendList")
    Observable<BaseModel> friendList();

    @POST("api/getActionRecord")
    Observable<BaseModel> getActionRecord(@Body RequestBody json);

    @POST("api/getActivity")
    Observable<BaseModel> getActivity();

    /**
     * Retrofit turns the int into text: gender 1 becomes api/getGenderTopic?gender=1.
     */
    @POST("api/getGenderTopic")
    Observable<BaseModel> getGenderTopic(@Query("gender") int gender);

    @POST("api/getGreet")
    Observable<BaseModel> getGreet(@Body RequestBody json);

    @POST("api/getGreetList")
    Observable<BaseModel> getGreetList();

    @POST("api/getHelpList")
    Observable<BaseModel> getHelpList();

    @POST("api/getHotTopic")
    Observable<BaseModel> getHotTopic();

    @POST("api/getInviteCode")
    Observable<BaseModel> getInviteCode();

    @POST("api/getJonList")
    Observable<BaseModel> getJonList();

    @POST("api/getMediaDetail")
    Observable<BaseModel> getMediaDetail(@Query("id") String id);

    @POST("api/getMediaList")
    Observable<BaseModel> getMediaList();

    @POST("api/getMediaListById")
    Observable<BaseModel> getMediaListById(@Query("id") String id);

    /**
     * Paged: page 2 with size 20 sends ?page=2&size=20.
     */
    @POST("api/getMineGreetList")
    Observable<BaseModel> getMineGreetList(@Query("page") int page, @Query("size") int size);

    @POST("api/getMineLabel")
    Observable<BaseModel> getMineLabel();

    @POST("api/getMineVideoList")
    Observable<BaseModel> getMineVideoList(@Query("page") int page, @Query("size") int size);

    @POST("api/getPersonVideos")
    Observable<BaseModel> getPersonVideos(@Query("id") String id, @Query("page") int page, @Query("size") int size);

    @POST("api/getQiniuFile")
    Observable<BaseModel> getQiniuFile(@Body RequestBody json);

    @POST("api/getRecommendList")
    Observable<BaseModel> getRecommendList();

    @POST("api/getRegSms")
    Observable<BaseModel> getRegSms(@Body RequestBody json);

    @POST("api/getSubjectList")
    Observable<BaseModel> getSubjectList();

    @POST("api/getUserInfo")
    Observable<BaseModel> getUserInfo();

    /**
     * The boolean goes out as the text true or false, next to the id.
     */
    @POST("api/getUserInformation")
    Observable<BaseModel> getUserInformation(@Query("id") String id, @Query("anonymous") boolean anonymous);

    @POST("api/getWaiting")
    Observable<BaseModel> getWaiting();

    @POST("api/greetChang")
    Observable<BaseModel> greetChang(@Body RequestBody json);

    @POST("api/greetFriend")
    Observable<BaseModel> greetFriend(@Body RequestBody json);

    @POST("api/greetList")
    Observable<BaseModel> greetList();

    @POST("api/inviteBy")
    Observable<BaseModel> inviteBy(@Body RequestBody json);

    @POST("api/loginByPhone")
    Observable<BaseModel> loginByPhone(@Body RequestBody json);

    /**
     * Retrofit URL-encodes the title, and a null title leaves that parameter out.
     */
    @POST("api/mediaSearch")
    Observable<BaseModel> mediaSearch(@Query("title") String title, @Query("page") int page, @Query("size") int size);

    /**
     * Works like mediaSearch with userId added; each of the four values is its own query
     * parameter.
     */
    @POST("api/mediaTopic")
    Observable<BaseModel> mediaTopic(@Query("title") String title, @Query("userId") String userId, @Query("page") int page, @Query("size") int size);

    @POST("api/publish")
    Observable<BaseModel> publish(@Body RequestBody json);

    @POST("api/publishMedia")
    Observable<BaseModel> publishMedia(@Body RequestBody json);

    @POST("api/qiniuAllToken")
    Observable<BaseModel> qiniuAllToken(@Body RequestBody json);

    /**
     * CompletePresenter sends a body with bucket and filenames here, then decrypts the data field
     * of the reply.
     */
    @POST("api/qiniuToken")
    Observable<BaseModel> qiniuToken(@Body RequestBody json);

    @POST("api/recommendTopic")
    Observable<BaseModel> recommendTopic();

    @POST("api/recoverUser")
    Observable<BaseModel> recoverUser();

    @POST("api/relationShip")
    Observable<BaseModel> relationShip(@Query("targetId") String targetId);

    @POST("api/removeAnonym")
    Observable<BaseModel> removeAnonym(@Body RequestBody json);

    @POST("api/removeAnonymMedia")
    Observable<BaseModel> removeAnonymMedia(@Body RequestBody json);

    @POST("api/removeMedia")
    Observable<BaseModel> removeMedia(@Body RequestBody json);

    @POST("api/renewLastMsg")
    Observable<BaseModel> renewLastMsg(@Query("id") String id);

    @POST("api/searchSchool")
    Observable<BaseModel> searchSchool(@Body RequestBody json);

    @POST("api/searchTopic")
    Observable<BaseModel> searchTopic(@Query("title") String title);

    @POST("api/setFeedBack")
    Observable<BaseModel> setFeedBack(@Body RequestBody json);

    @POST("api/submitReport")
    Observable<BaseModel> submitReport(@Body RequestBody json);

    @POST("api/submitStar")
    Observable<BaseModel> submitStar(@Body RequestBody json);

    @POST("api/takeLable")
    Observable<BaseModel> takeLable(@Body RequestBody json);

    /**
     * CompletePresenter sends a one-entry map of field name to new value, so each call changes one
     * field.
     */
    @POST("api/update")
    Observable<BaseModel> update(@Body RequestBody json);
}
