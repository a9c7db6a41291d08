/*
 * Declares getWaiting, paged getMediaList with a refresh flag, and cancelDisposable.
 */
package com.selmetix.friend.presenter.contract;

public interface IMainFragPresenter {

    void getWaiting();

    void getMediaList(int requestPage, Boolean isRefresh);

    void cancelDisposable();


}
