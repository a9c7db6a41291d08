/*
 * Declares per-item operations on LeftMsgEntity.HasMediaBean: relationShip, action-record paging
 * with page, size and postion, and greet. It also declares changeFriendShip with a result code, a
 * lookup for a URL list, media list and detail, and cancelDisposable.
 */
package com.selmetix.friend.presenter.contract;

import com.selmetix.friend.socket.model.LeftMsgEntity;

import java.util.ArrayList;

public interface ILeftFragmentPresenter {

    void relationShip(LeftMsgEntity.HasMediaBean model, String userId);

    void changeFriendShip(String userId, int resultCode);

    void getActionRecord(LeftMsgEntity.HasMediaBean model, int requestPage, int requestSize, int postion);

    void greet(LeftMsgEntity.HasMediaBean model, String message);

    void getVideoFile(ArrayList<String> original);

    void getMediaList();

    void getMediaDetail(String userId);

    void cancelDisposable();
}
