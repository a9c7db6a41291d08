/*
 * Declares media search, hot, recommended and gender topics, and topic search with paged videos.
 * It also declares createTopic, submitStar for a media id, and cancelDisposable.
 */
package com.selmetix.friend.presenter.contract;

public interface ISearchPresenter {

    void getSearchMedia(String search);

    void getHotTopic();

    void getSearchRecommend();

    void getGenderTopic(int sexual);

    void getSearchTopic(String topicTitle);

    void getSearchTopicVideo(String searchTopic, int page);

    void createTopic(String topicTitle);

    void submitStar(String mediaId, int star);
    void cancelDisposable();
}
