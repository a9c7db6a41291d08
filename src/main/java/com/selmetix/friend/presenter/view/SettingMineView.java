/*
 * Extends BaseView; qiniuToken is overloaded for a Bitmap or a local head image File, uploadFile
 * and update carry an int position, user data arrives as UserInformation or UserInfo, and
 * checkNickname takes no arguments.
 */
package com.selmetix.friend.presenter.view;

import android.graphics.Bitmap;

import cn.belrovio.model.GetTokenEntity;
import cn.belrovio.okhttp.UserInfo;
import cn.belrovio.okhttp.UserInformation;
import cn.belrovio.widget.view.BaseView;

import java.io.File;

/**
 * SettingMineView
 */
public interface SettingMineView extends BaseView {

    void getUserInformation(UserInformation userInfo);
    void qiniuToken(GetTokenEntity getTokenEntity, Bitmap bitmap);
    void qiniuToken(GetTokenEntity getTokenEntity, File localHeadImg);
    void update(int position);
    void checkNickname();
    void getUserInfo(UserInfo userInfo);
    void uploadFile(GetTokenEntity.ListBean item, int position);
}
