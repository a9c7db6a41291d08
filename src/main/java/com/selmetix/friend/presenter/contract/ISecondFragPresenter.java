/*
 * Declares update of sexual, getFakeNameList, and getMediaList with or without a sexual argument.
 * It also declares getVideoFile with a position, activity, own-video and greet lists, and
 * cancelDisposable.
 */
package com.selmetix.friend.presenter.contract;

public interface ISecondFragPresenter {

    void update(String sexual);

    void getFakeNameList();

    void getMediaList(Boolean isRefresh);

    void getMediaList(Boolean isRefresh, String sexual);

    void getVideoFile(String original, int position);

    void getActivityShow();

    void getMyVideoList();

    void getGreetList();

    void cancelDisposable();
}
