/*
 * Declares login requests: fetching an SMS code, a phone check, login by state, and login by SMS
 * with device type and id. It also declares OAuth login, invite binding, user recovery,
 * single-field updates, saving a LoginEntity token, and cancelDisposable.
 */
package com.selmetix.friend.presenter.contract;

import cn.belrovio.okhttp.LoginEntity;

public interface ILoginPresenter {

    void getRegSms(String telphone);

    void loginByState(String telphonestr);

    void loginBySms(String telphone, String smscode, String regsource, String deviceType, String deviceId);

    void getUserInfo();

    void getUpdateInfo();

    void oauthLogin(String state, int gender, String nickanme);

    void inviteBy(String inviterId, String inviteCode);

    void recoverUser();

    void updateInfo(String field, String value);

    void cancelDisposable();

    void checkPhone(String telphone);

    void saveToken(LoginEntity loginEntity);
}
