/*
 * Extends BaseView with one callback that receives friends as an ArrayList of FriendEntity.
 */
package com.selmetix.friend.presenter.view;

import cn.belrovio.widget.view.BaseView;

import com.selmetix.friend.presenter.model.FriendEntity;

import java.util.ArrayList;

/**
 * presenter
 */
public interface ThirdFragView extends BaseView {

    void getFriendList(ArrayList<FriendEntity> list);
}
