/*
 * Declares getEmoticon, downloadData for a URL, and cancelDisposable.
 */
package com.selmetix.friend.presenter.contract;

public interface IChatServicePresenter {

    void cancelDisposable();

    void getEmoticon();

    void downloadData(String url);


}
