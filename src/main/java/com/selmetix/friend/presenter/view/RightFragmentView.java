/*
 * Extends BaseView and matches LeftFragmentView's shape using RightMediaEntity items: a list
 * callback, relationShip with the item and a user id, and greetSuccess for one item.
 */
package com.selmetix.friend.presenter.view;

import cn.belrovio.widget.view.BaseView;

import com.selmetix.friend.presenter.model.RelationEntity;
import com.selmetix.friend.socket.model.RightMediaEntity;

import java.util.ArrayList;

/**
 * presenter
 */
public interface RightFragmentView extends BaseView {

    void getMediaList(ArrayList<RightMediaEntity> mediaList);
    void relationShip(RelationEntity entity, RightMediaEntity item, String userId);
    void greetSuccess(RightMediaEntity item);

}
