/*
 * Declares cache cleaning, quit, deleteUser by id, saving a LoginEntity token, and
 * cancelDisposable.
 */
package com.selmetix.friend.presenter.contract;

import cn.belrovio.okhttp.LoginEntity;

public interface ISettingMainPresenter {
    void cleanCache();

    void quit();

    void deleteUser(String userId);

    void saveToken(LoginEntity loginEntity);

    void cancelDisposable();

}
