/*
 * Contract that BaseFragmentPresenter implements: three overloads for looking up media URLs, two
 * greet overloads, a report submission, and cancelDisposable, which disposes every pending
 * request.
 */
package com.selmetix.friend.presenter.contract;

import com.selmetix.friend.socket.model.LeftMsgEntity;

import java.util.ArrayList;

public interface IBaseFragmentPresenter {

    void getVideoFile(ArrayList<String> original);

    void getVideoFile(String original);

    void getVideoFile(String original, Boolean isPlay);

    void greet(LeftMsgEntity.HasMediaBean hasMediaBean, String reason);

    void greet(LeftMsgEntity.HasMediaBean hasMediaBean, String reason, int postion);

    void submitReport(String targetId, int type);

    void cancelDisposable();
}
