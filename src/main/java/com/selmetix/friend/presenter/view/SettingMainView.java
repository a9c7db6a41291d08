/*
 * Extends BaseView; cleanDateStatus reports a success flag with a message, while logout and
 * deleteUser take no arguments.
 */
package com.selmetix.friend.presenter.view;

import cn.belrovio.widget.view.BaseView;

/**
 * SettingMainView
 */
public interface SettingMainView extends BaseView {

    void cleanDateStatus(boolean success, String message);
    void logout();
    void deleteUser();
}
