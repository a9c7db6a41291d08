/*
 * Declares qiniuToken for a path with either a File or a Bitmap, and uploadFile taking a
 * GetTokenEntity with the same kinds of payload. It also declares a nickname check, a single-field
 * update and cancelDisposable.
 */
package com.selmetix.friend.presenter.contract;

import android.graphics.Bitmap;

import cn.belrovio.model.GetTokenEntity;

import java.io.File;

public interface ICompletePresenter {

    void qiniuToken(String filePath, File file);

    void qiniuToken(String filePath, Bitmap imageBitmap);

    void uploadFile(GetTokenEntity entity, File file);

    void uploadFile(GetTokenEntity entity, Bitmap imageBitmap);

    void checkNickname(String nickname);

    void update(String field, String value);

    void cancelDisposable();
}
