/*
 * Declares user lookup by id, current user info, update info, and cancelDisposable.
 */
package com.selmetix.friend.presenter.contract;

public interface IMainPresenter {

    void getUserInformation(String userId);

    void getUserInfo();

    void getUpdateInfo();

    void cancelDisposable();

}
