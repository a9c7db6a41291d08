/*
 * Extends BaseView; relationShip passes a RelationEntity together with a
 * LeftMsgEntity.HasMediaBean item and a user id, and greetSuccess receives a single item of that
 * type.
 */
package com.selmetix.friend.presenter.view;

import cn.belrovio.widget.view.BaseView;

import com.selmetix.friend.presenter.model.RelationEntity;
import com.selmetix.friend.socket.model.LeftMsgEntity;

/**
 * presenter
 */
public interface LeftFragmentView extends BaseView {

    void getMediaList(LeftMsgEntity entity);
    void relationShip(RelationEntity entity, LeftMsgEntity.HasMediaBean item, String userId);
    void greetSuccess(LeftMsgEntity.HasMediaBean item);
}
