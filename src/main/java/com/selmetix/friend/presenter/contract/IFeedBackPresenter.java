/*
 * Declares qiniuAllToken over a list of file paths, and uploadFile for one GetTokenEntity.ListBean
 * with a Bitmap. It also declares setFeedBack with images, content and contack, and
 * cancelDisposable.
 */
package com.selmetix.friend.presenter.contract;

import android.graphics.Bitmap;

import cn.belrovio.model.GetTokenEntity;

import java.util.ArrayList;

public interface IFeedBackPresenter {

    void  qiniuAllToken(ArrayList<String> filePath);

    void uploadFile(GetTokenEntity.ListBean listBean, Bitmap imageBitmap);

    void setFeedBack(ArrayList<String> images, String content, String contack);
    void cancelDisposable();
}
