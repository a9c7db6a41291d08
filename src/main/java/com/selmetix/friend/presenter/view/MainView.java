/*
 * Extends BaseView with three callbacks that deliver UserInfo, UserInformation and VersionEntity
 * objects, each through its own method.
 */
package com.selmetix.friend.presenter.view;

import cn.belrovio.model.VersionEntity;
import cn.belrovio.okhttp.UserInfo;
import cn.belrovio.okhttp.UserInformation;
import cn.belrovio.widget.view.BaseView;

/**
 * MainView
 */
public interface MainView extends BaseView {

    void getUserInfo(UserInfo userInfo);
    void getUserInformation(UserInformation userInfo);
    void formatVersion(VersionEntity data);
}
