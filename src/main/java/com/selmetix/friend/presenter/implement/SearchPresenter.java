/*
 * Runs the search screen's server calls: it submits a title with a gender, creates a topic,
 * searches topics and media by title, and loads recommended search words, hot topics, topics for a
 * gender and paged topic videos. Every call follows the same pattern: ApiClient.userApi runs the
 * request on the io scheduler, the result comes back on the Android main thread, and SearchView
 * gets the parsed result or the failure. Responses with data are decrypted with AESCBCUtil and
 * parsed with EntityUtils.gson into the type each view method expects. Server-side failures go to
 * view.error and stream errors to view.toast. Each request's Disposable is kept in disposeList so
 * that cancelDisposable can stop pending calls. getSearchTopicVideo also reads the stored user
 * info through the Context given at construction.
 */
package com.selmetix.friend.presenter.implement;

import android.content.Context;

import cn.belrovio.okhttp.EntityUtils;
import cn.belrovio.okhttp.UserInfo;
import cn.belrovio.okhttp.UserShared;
import cn.belrovio.okhttp.model.BaseModel;
import cn.belrovio.utils.AESCBCUtil;
import cn.belrovio.utils.JsonFormatUtils;
import cn.belrovio.widget.utils.LogUtils;

import com.google.gson.reflect.TypeToken;
import com.selmetix.friend.base.okhttp.ApiClient;
import com.selmetix.friend.presenter.contract.ISearchPresenter;
import com.selmetix.friend.presenter.contract.ITakePhotoPresenter;
import com.selmetix.friend.presenter.model.HotTopicEntity;
import com.selmetix.friend.presenter.model.SearchTopicEntity;
import com.selmetix.friend.presenter.model.SearchVideoMediaEntity;
import com.selmetix.friend.presenter.view.SearchView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

//搜索的Presenter
public class SearchPresenter implements ISearchPresenter {
    /**
     * The tag comes from ITakePhotoPresenter, so this class's log lines appear under that
     * interface's simple name.
     */
    private String TAG = ITakePhotoPresenter.class.getSimpleName();
    private SearchView view;
    private Context mContext;
    /**
     * Grows by one Disposable per request started, across all the methods below.
     */
    private ArrayList<Disposable> disposeList = new ArrayList<>();

    /**
     * mContext is what getSearchTopicVideo passes to UserShared to read the current user.
     */
    public SearchPresenter(SearchView view, Context mContext) {
        this.view = view;
        this.mContext = mContext;
    }

    @Override
    public void cancelDisposable() {
        // Disposes each entry that is still active; entries stay in the list, so a later call
        // walks them again and the isDisposed check skips them.
        for (Disposable dispose : disposeList
        ) {
            if (!dispose.isDisposed()) {
                dispose.dispose();
            }
        }
    }

    /**
     * Sends a JSON body with title set to key and the gender number; insertion order in the
     * LinkedHashMap puts title first.
     */
    @Override
    public void submitStar(String key, int gender) {

        Map<String, Object> params = new LinkedHashMap<>();
        params.put("title", key);
        params.put("gender", gender);
        ApiClient
                .userApi
                .submitStar(JsonFormatUtils.getJson(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                       disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        if (model != null && model.isSuccess()) {
                            // The response data is not read; the view is only told that the
                            // submission succeeded.
                            view.submitStar();
                        } else {
                            view.error(model.getMsg(), model.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.toast();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void createTopic(String topic) {
        // The body holds only the title, for example {"title": topic}.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("title", topic);
        ApiClient
                .userApi
                .createTopic(JsonFormatUtils.getJson(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                         disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        if (model != null && model.isSuccess()) {
                            // Passes back the topic string the caller supplied, not anything from
                            // the response.
                            view.createTopic(topic);
                        } else {
                            view.error(model.getMsg(), model.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.toast();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    //获取搜索的话题
    @Override
    public void getSearchTopic(String title) {
        // The raw title is passed straight to the search call; the decrypted reply is one
        // SearchTopicEntity, not a list.
        ApiClient
                .userApi
                .searchTopic(title)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        if (model != null && model.isSuccess()) {
                            String json = AESCBCUtil.decrypt(model.getData().toString());
                            LogUtils.d(TAG, "SearchPresenter getSearchTopic " + " " + json);

                            // Since the type is not generic, this token gives the same Type as
                            // SearchTopicEntity.class.
                            Type type = new TypeToken<SearchTopicEntity>() {
                            }.getType();

                            SearchTopicEntity mediaEntity = EntityUtils.gson.fromJson(json, type);
                            view.getSearchTopic(mediaEntity);
                        } else {

                            view.error(model.getMsg(), model.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.toast();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    public void getSearchRecommend() {

        // Takes no arguments; the decrypted payload is a JSON array of plain strings, such as
        // recommended search words.
        ApiClient
                .userApi
                .recommendTopic()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        if (model != null && model.isSuccess()) {
                            String json = AESCBCUtil.decrypt(model.getData().toString());
                            LogUtils.d(TAG, "SearchPresenter getSearchRecommend " + json);
                            Type type = new TypeToken<ArrayList<String>>() {
                            }.getType();
                            ArrayList<String> mediaEntity = EntityUtils.gson.fromJson(json, type);
                            LogUtils.d(TAG, "SearchPresenter getSearchRecommend " + mediaEntity.toString());
                            // The whole string list goes to the view in the order the server sent
                            // it.
                            view.getSearchRecommend(mediaEntity);
                        } else {

                            view.error(model.getMsg(), model.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.toast();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * String.split drops trailing empty pieces, so "a,b," gives [a, b] while ",a" gives ["", a];
     * the list from Arrays.asList is fixed-size and cannot be added to or removed from.
     */
    private static List<String> stringToList(String string) {
        //按逗号拆分，用Arrays.asList()转成列表
        return Arrays.asList(string.split(","));
    }

    //搜索媒体信息
    @Override
    public void getSearchMedia(String title) {
        // Always sends the fixed arguments 1 and 20 with the title, whereas getSearchTopicVideo
        // sends the caller's page number with the same 20.
        ApiClient
                .userApi
                .mediaSearch(title, 1, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                       disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        if (model != null && model.isSuccess()) {
                            String json = AESCBCUtil.decrypt(model.getData().toString());
                            LogUtils.d(TAG, "SearchPresenter getSearchMedia " + json);
                            // Media results are parsed into the same SearchTopicEntity type as the
                            // topic search, but they go to the view's getSearchMedia.
                            Type type = new TypeToken<SearchTopicEntity>() {
                            }.getType();
                            SearchTopicEntity mediaEntity = EntityUtils.gson.fromJson(json, type);
                            view.getSearchMedia(mediaEntity);
                        } else {
                            view.error(model.getMsg(), model.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.toast();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    public void getSearchTopicVideo(String title, int pages) {
        // Reads the stored user on the calling thread before the request starts, because the
        // user's id is sent along with the topic title.
        UserInfo userInfo = UserShared.getUserInfo(mContext);
        // The pages argument is passed through unchanged, so the caller decides which page to
        // load; the last argument is fixed at 20.
        ApiClient
                .userApi
                .mediaTopic(title, userInfo.get_id(), pages, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                         disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        if (model != null && model.isSuccess()) {
                            String json = AESCBCUtil.decrypt(model.getData().toString());
                            LogUtils.d(TAG, "SearchPresenter getSearchTopicVideo " + json);
                            // Parsed into SearchVideoMediaEntity, which is the only type used for
                            // the paged topic video call.
                            Type type = new TypeToken<SearchVideoMediaEntity>() {
                            }.getType();
                            SearchVideoMediaEntity pagesVideoEntity = EntityUtils.gson.fromJson(json, type);
                            view.getSearchTopicVideo(pagesVideoEntity);
                        } else {
                            view.error(model.getMsg(), model.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.toast();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getHotTopic() {
        // Takes no arguments; the decrypted payload is a JSON array parsed into HotTopicEntity
        // objects.
        ApiClient
                .userApi
                .getHotTopic()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        if (model != null && model.isSuccess()) {
                            String json = AESCBCUtil.decrypt(model.getData().toString());
                            LogUtils.d(TAG, "SearchPresenter getHotTopic " + json);
                            Type type = new TypeToken<ArrayList<HotTopicEntity>>() {
                            }.getType();
                            // The TypeToken with ArrayList<HotTopicEntity> keeps each element
                            // typed, so the view receives entity objects and not maps.
                            ArrayList<HotTopicEntity> HotTopicEntityList = EntityUtils.gson.fromJson(json, type);
                            LogUtils.d(TAG, "SearchPresenter getHotTopic " + HotTopicEntityList.toString());
                            view.getHotTopic(HotTopicEntityList);
                        } else {

                            view.error(model.getMsg(), model.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.toast();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    public void getGenderTopic(int gender) {
        // The gender number is the only argument to the request; the reply is a JSON array of
        // strings, parsed the same way as the search recommendations.
        ApiClient
                .userApi
                .getGenderTopic(gender)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                       disposeList.add(d);
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        if (model != null && model.isSuccess()) {
                            String json = AESCBCUtil.decrypt(model.getData().toString());
                            LogUtils.d(TAG, "SearchPresenter getGenderTopic " + json);
                            Type type = new TypeToken<ArrayList<String>>() {
                            }.getType();
                            ArrayList<String> genderTopicEntityList = EntityUtils.gson.fromJson(json, type);
                            LogUtils.d(TAG, "SearchPresenter getGenderTopic " + genderTopicEntityList.toString());
                            view.getGenderTopic(genderTopicEntityList);
                        } else {

                            // As elsewhere, a reply that is not a success hands the server's
                            // message and code straight to the view.
                            view.error(model.getMsg(), model.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any stream error ends here, and the view only shows its generic toast.
                        view.toast();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
}
