/*
 * Extends BaseView with one callback receiving an EmojiEntity and two parameterless notifications,
 * getActionRecord and downloadData.
 */
package com.selmetix.friend.presenter.view;

import cn.belrovio.okhttp.entity.EmojiEntity;
import cn.belrovio.widget.view.BaseView;

/**
 * presenter
 */
public interface ChatServiceView extends BaseView {

    void getEmoticon(EmojiEntity entity);
    void getActionRecord();
    void downloadData();
}
