/*
 * Declares deleteMedia and deleteAnonymMedia by media id, getVideoFile taking a mediaId, and
 * cancelDisposable.
 */
package com.selmetix.friend.presenter.contract;

public interface IMediaDetailPresenter {

    void deleteMedia(String mediaId);

    void deleteAnonymMedia(String mediaId);

    void getVideoFile(String mediaId);

    void cancelDisposable();

}
