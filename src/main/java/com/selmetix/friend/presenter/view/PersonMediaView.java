/*
 * Extends BaseView with a single callback receiving a MyMediaEntity and a boxed Boolean
 * isNormalList flag that may be null.
 */
package com.selmetix.friend.presenter.view;

import cn.belrovio.widget.view.BaseView;

import com.selmetix.friend.presenter.model.MyMediaEntity;

/**
 * PersonMediaView
 */
public interface PersonMediaView extends BaseView {

    void getMediaList(MyMediaEntity mediaList, Boolean isNormalList);

}
