/*
 * Extends BaseView with one parameterless update callback.
 */
package com.selmetix.friend.presenter.view;

import cn.belrovio.widget.view.BaseView;

/**
 * presenter
 */
public interface RegisterView extends BaseView {

    void update();
}
