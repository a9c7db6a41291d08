/*
 * Declares person media paging, and getActionRecord for a MainFragEntity with page, size and
 * postion. It also declares user info lookups, relationShip, greet with target, text and mediaId,
 * and cancelDisposable.
 */
package com.selmetix.friend.presenter.contract;

import com.selmetix.friend.socket.model.MainFragEntity;

public interface IHelloPresenter {

    void getPersonMediaList(String targetId, int requestPage, Boolean isRefresh);

    void getActionRecord(MainFragEntity entity, int requestPage, int requestSize, int postion);

    void getUserInfo();

    void relationShip(String userId);

    void greet(String target, String greet, String mediaId);

    void getUserInformation(String userId);

    void cancelDisposable();
}
