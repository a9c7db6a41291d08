/*
 * Declares paged getMediaList with a refresh flag, and cancelDisposable.
 */
package com.selmetix.friend.presenter.contract;

public interface IPersonMediaPresenter {
    void getMediaList(int requestPage, Boolean isRefresh);
    void cancelDisposable();
}
