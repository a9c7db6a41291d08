/*
 * Extends BaseView with four data callbacks: user data as UserInformation or UserInfo, and media
 * lists as PersonMediaEntity or MineVideoEntity.
 */
package com.selmetix.friend.presenter.view;

import cn.belrovio.okhttp.UserInfo;
import cn.belrovio.okhttp.UserInformation;
import cn.belrovio.widget.view.BaseView;

import com.selmetix.friend.presenter.model.MineVideoEntity;
import com.selmetix.friend.presenter.model.PersonMediaEntity;

/**
 * presenter
 */
public interface FourthFragView extends BaseView {

    void getUserInformation(UserInformation userInfo);
    void getUserInfo(UserInfo userInfo);
    /**
     * isNormalList is a boxed Boolean, so it may be null, and unboxing a null value throws
     * NullPointerException.
     */
    void getPersonMediaList(PersonMediaEntity mediaList, Boolean isNormalList);
    void getMediaList(MineVideoEntity mediaList, Boolean isNormalList);

}
