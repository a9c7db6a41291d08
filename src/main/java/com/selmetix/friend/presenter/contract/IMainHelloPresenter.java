/*
 * Declares the same operations as IHelloPresenter, with identical signatures, plus getVideoFile
 * for one URL. These cover person media paging, action records for a MainFragEntity, user lookups,
 * relationShip, greet and cancelDisposable.
 */
package com.selmetix.friend.presenter.contract;

import com.selmetix.friend.socket.model.MainFragEntity;

public interface IMainHelloPresenter {

    void getPersonMediaList(String targetId, int requestPage, Boolean isRefresh);

    void getActionRecord(MainFragEntity entity, int requestPage, int requestSize, int postion);

    void getVideoFile(String original);

    void getUserInfo();

    void relationShip(String userId);

    void greet(String target, String greet, String mediaId);

    void getUserInformation(String userId);

    void cancelDisposable();
}
