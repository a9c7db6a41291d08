/*
 * Extends BaseView with callbacks for a MediaEntity list, ActivityShow, NicknameEntity,
 * MyMediaEntity, a SecondGreet list, and an info string from update.
 */
package com.selmetix.friend.presenter.view;

import cn.belrovio.widget.view.BaseView;

import com.selmetix.friend.presenter.model.ActivityShow;
import com.selmetix.friend.presenter.model.MediaEntity;
import com.selmetix.friend.presenter.model.MyMediaEntity;
import com.selmetix.friend.presenter.model.NicknameEntity;
import com.selmetix.friend.presenter.model.SecondGreet;

import java.util.List;

/**
 * presenter
 */
public interface SecondFragView extends BaseView {

    void getMediaList(List<MediaEntity> list, Boolean isNormalList);
    void getActivityShow(ActivityShow data);
    void getFakeNameList(NicknameEntity entity);
    void getMyVideoList(MyMediaEntity mediaEntity);
    void getGreetList(List<SecondGreet> list);
    /**
     * Takes an int position alongside the URL and user id, unlike the getVideoFile variants in the
     * other views.
     */
    void getVideoFile(String url, String userId, int position);
    void update(String info);

}
