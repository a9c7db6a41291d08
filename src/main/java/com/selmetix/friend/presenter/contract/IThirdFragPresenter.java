/*
 * Declares getFriendList, renewLastMsg for a user id, and cancelDisposable.
 */
package com.selmetix.friend.presenter.contract;

public interface IThirdFragPresenter {

    void getFriendList();

    void cancelDisposable();

    void renewLastMsg(String userId);
}
