/*
 * Extends BaseView with one callback for a List of SecondChatEntity and one for a MineVideoEntity
 * paired with a boxed Boolean isNormalList flag.
 */
package com.selmetix.friend.presenter.view;

import cn.belrovio.widget.view.BaseView;

import com.selmetix.friend.presenter.model.MineVideoEntity;
import com.selmetix.friend.presenter.model.SecondChatEntity;

import java.util.List;

/**
 * presenter
 */
public interface MainFragView extends BaseView {

    void getWaiting(List<SecondChatEntity> waitList);
    void getMediaList(MineVideoEntity mediaList, Boolean isNormalList);

}
