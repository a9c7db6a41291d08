/*
 * Extends BaseView with search callbacks. SearchTopicEntity arrives through both getSearchTopic
 * and getSearchMedia. SearchVideoMediaEntity, hot topics, gender topics, recommendations, a
 * created topic string and submitStar each have their own method.
 */
package com.selmetix.friend.presenter.view;

import cn.belrovio.widget.view.BaseView;

import com.selmetix.friend.presenter.model.HotTopicEntity;
import com.selmetix.friend.presenter.model.SearchTopicEntity;
import com.selmetix.friend.presenter.model.SearchVideoMediaEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * presenter
 */
public interface SearchView extends BaseView {

    void getSearchTopic(SearchTopicEntity data);
    void getSearchTopicVideo(SearchVideoMediaEntity data);
    void getHotTopic(ArrayList<HotTopicEntity> hotTopicList);
    void getGenderTopic(ArrayList<String> topicList);
    void getSearchMedia(SearchTopicEntity data);
    void getSearchRecommend(List<String> data);
    void createTopic(String data);
    void submitStar();
}
