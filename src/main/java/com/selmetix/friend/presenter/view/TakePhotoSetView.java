/*
 * Extends BaseView; a GetTokenEntity arrives through qiniuToken with a cover Bitmap or a File, or
 * through qiniuTokenVideo with a cover Bitmap. The other callbacks cover upload by position,
 * greeting, deletion, publishing, a video URL and UserInformation.
 */
package com.selmetix.friend.presenter.view;

import android.graphics.Bitmap;

import cn.belrovio.model.GetTokenEntity;
import cn.belrovio.okhttp.UserInformation;
import cn.belrovio.widget.view.BaseView;

import java.io.File;

/**
 * presenter
 */
public interface TakePhotoSetView extends BaseView {

    void qiniuToken(GetTokenEntity getTokenEntity, Bitmap localCoverImg);
    void qiniuTokenVideo(GetTokenEntity getTokenEntity, Bitmap localCoverImg);
    void qiniuToken(GetTokenEntity getTokenEntity, File file);
    void uploadFile(GetTokenEntity.ListBean item, int position);
    void greetSuccess();
    void deletemMedia();
    void publish();
    void getVideoFile(String url);
    void getUserInformation(UserInformation userInfo);
}
