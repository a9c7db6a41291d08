/*
 * Extends BaseView with callbacks for two kinds of user data, two media list types, a
 * RelationEntity result, a parameterless greetSuccess, and a video file URL paired with a user id.
 */
package com.selmetix.friend.presenter.view;

import cn.belrovio.okhttp.UserInfo;
import cn.belrovio.okhttp.UserInformation;
import cn.belrovio.widget.view.BaseView;

import com.selmetix.friend.presenter.model.MyMediaEntity;
import com.selmetix.friend.presenter.model.PersonMediaEntity;
import com.selmetix.friend.presenter.model.RelationEntity;

/**
 * HelloView
 */
public interface HelloView extends BaseView {

    void getUserInformation(UserInformation userInfo);
    void getUserInfo(UserInfo userInfo);
    void getPersonMediaList(PersonMediaEntity mediaList, Boolean isNormalList);
    void getMediaList(MyMediaEntity mediaList, Boolean isNormalList);
    /**
     * The RelationEntity carries the mine and target ints, which are zero if never set.
     */
    void relationShip(RelationEntity entity);
    void greetSuccess();
    void getVideoFile(String url, String userId);
}
