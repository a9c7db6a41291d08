/*
 * Declares qiniuToken and uploadFile, each accepting either a File or a Bitmap. It also declares a
 * nickname check, user lookups, a full profile update and cancelDisposable.
 */
package com.selmetix.friend.presenter.contract;

import android.graphics.Bitmap;

import cn.belrovio.model.GetTokenEntity;

import java.io.File;

public interface ISettingMinePresenter {

    void qiniuToken(String filePath, File file);

    void qiniuToken(String filePath, Bitmap imageBitmap);

    void uploadFile(GetTokenEntity entity, File file);

    void uploadFile(GetTokenEntity entity, Bitmap imageBitmap);

    void checkNickname(String nickname);

    void getUserInformation(String userId);

    void getUserInfo();

    /**
     * Takes eleven values in a fixed order: nickname through intro, as in ISettingPresenter's
     * update, with wechat added last.
     */
    void update(String nickname, String avatar, String school, String major, int gender, int height, String hometown, String city, String job, String intro, String wechat);

    void cancelDisposable();
}
