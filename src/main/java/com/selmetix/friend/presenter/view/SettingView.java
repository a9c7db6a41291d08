/*
 * Extends BaseView with one update callback that takes an int position.
 */
package com.selmetix.friend.presenter.view;

import cn.belrovio.widget.view.BaseView;

/**
 * SettingView
 */
public interface SettingView extends BaseView {

    void update(int position);
}
