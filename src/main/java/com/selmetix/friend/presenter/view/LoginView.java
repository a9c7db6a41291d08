/*
 * Extends BaseView with callbacks for SMS requests, several login results as LoginEntity, a phone
 * check flag, user data, token saving with an int type, and VersionEntity data.
 */
package com.selmetix.friend.presenter.view;

import cn.belrovio.model.VersionEntity;
import cn.belrovio.okhttp.LoginEntity;
import cn.belrovio.okhttp.UserInfo;
import cn.belrovio.widget.view.BaseView;

/**
 * presenter
 */
public interface LoginView extends BaseView {

    void getRegSms(String mobile, String type);
    void loginByState(LoginEntity data);
    void loginBySms(LoginEntity data);
    void oauthLogin(LoginEntity data);
    /**
     * checkRegistered is a boxed Boolean and may be null, and unboxing a null value throws
     * NullPointerException.
     */
    void checkPhone(Boolean checkRegistered);
    void getUserInfo(UserInfo userInfo);
    void inviteBy();
    void updateInfo();
    void recoverSuccess();
    void saveToken(int type);
    void formatVersion(VersionEntity data);

}
