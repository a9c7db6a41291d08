/*
 * Extends BaseView; qiniuToken is overloaded so a GetTokenEntity arrives paired with either a
 * Bitmap or a local video File, and uploadFile passes a GetTokenEntity.ListBean with an int type.
 */
package com.selmetix.friend.presenter.view;

import android.graphics.Bitmap;

import cn.belrovio.model.GetTokenEntity;
import cn.belrovio.widget.view.BaseView;

import java.io.File;

/**
 * presenter
 */
public interface CompleteView extends BaseView {

    void qiniuToken(GetTokenEntity getTokenEntity, Bitmap bitmap);
    void qiniuToken(GetTokenEntity getTokenEntity, File localVideo);
    void update(int type);
    void checkNickname();
    void uploadFile(GetTokenEntity.ListBean listBean, int type);
}
