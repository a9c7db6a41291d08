/*
 * Extends BaseView with getFeedBack, a qiniuTokenList callback receiving a GetTokenEntity, and
 * uploadFile taking a GetTokenEntity.ListBean.
 */
package com.selmetix.friend.presenter.view;

import cn.belrovio.model.GetTokenEntity;
import cn.belrovio.widget.view.BaseView;

/**
 * presenter
 */
public interface FeedBackView extends BaseView {

    void getFeedBack();
    void qiniuTokenList(GetTokenEntity entity);
    void uploadFile(GetTokenEntity.ListBean listBean);
}
