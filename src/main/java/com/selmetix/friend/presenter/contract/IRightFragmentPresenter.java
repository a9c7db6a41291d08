/*
 * Declares getMediaList and cancelDisposable, plus per-item operations on a RightMediaEntity:
 * action-record paging, relationShip and greet. This matches ILeftFragmentPresenter's shape for a
 * different entity.
 */
package com.selmetix.friend.presenter.contract;

import com.selmetix.friend.socket.model.RightMediaEntity;

public interface IRightFragmentPresenter {

    void getMediaList();

    void getActionRecord(RightMediaEntity model, int requestPage, int requestSize, int postion);

    void relationShip(RightMediaEntity model, String userId);

    void greet(RightMediaEntity model, String message);

    void cancelDisposable();

}
