/*
 * Declares user lookup by id, current user info, paged media lists with a refresh flag, and
 * cancelDisposable.
 */
package com.selmetix.friend.presenter.contract;

public interface IFourthFragPresenter {
    void getUserInformation(String userId);

    void getUserInfo();

    void getPersonMediaList(String s, int requestPage, Boolean isRefresh);

    void getMediaList(int requestPage, Boolean isRefresh);

    void cancelDisposable();
}
