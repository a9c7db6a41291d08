/*
 * Callback contract extending BaseView, with overloads of greetSuccess that optionally add a list
 * position and of getVideoFile that optionally add an isMine flag, plus a parameterless
 * submitReport.
 */
package com.selmetix.friend.presenter.view;

import cn.belrovio.widget.view.BaseView;

import com.selmetix.friend.socket.model.LeftMsgEntity;

/**
 * base
 */
public interface BaseFragmentView extends BaseView {

    void greetSuccess(LeftMsgEntity.HasMediaBean item, int position);
    void greetSuccess(LeftMsgEntity.HasMediaBean item);
    void getVideoFile(String url, String userId);
    void getVideoFile(String url, String userId, Boolean isMine);
    void submitReport();
}
