/*
 * Extends BaseView with two parameterless deletion callbacks and getVideoFile, which receives a
 * URL string.
 */
package com.selmetix.friend.presenter.view;

import cn.belrovio.widget.view.BaseView;

/**
 * MediaDetailView
 */
public interface MediaDetailView extends BaseView {

    void deleteAnonymMedia();
    void deletemMedia();
    void getVideoFile(String url);

}
