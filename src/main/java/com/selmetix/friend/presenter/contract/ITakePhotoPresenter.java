/*
 * Declares qiniuToken for a Bitmap or a File, qiniuTokenVideo, two uploadFile overloads and
 * uploadVideoImage, each upload taking a GetTokenEntity. It also declares two publish overloads,
 * user lookup, getVideoFile, greet, deleteMedia and cancelDisposable.
 */
package com.selmetix.friend.presenter.contract;

import android.graphics.Bitmap;

import cn.belrovio.model.GetTokenEntity;

import java.io.File;
import java.util.ArrayList;

public interface ITakePhotoPresenter {

    void qiniuToken(String filePath, Bitmap imageBitmap);

    void qiniuToken(String filePath, File file);
    void qiniuTokenVideo(String filePath, Bitmap imageBitmap);

    void uploadFile(GetTokenEntity entity, File file);

    void uploadVideoImage(GetTokenEntity entity, Bitmap imageBitmap);

    void uploadFile(GetTokenEntity entity, Bitmap imageBitmap);

    /**
     * This overload adds imageUrlArray; otherwise it takes the same four arguments as the publish
     * below.
     */
    void publish(int imageType, String mediaList, String desList, String mediaType, ArrayList<String> imageUrlArray);

    void publish(int imageType, String mediaList, String desList, String mediaType);

    void getUserInformation(String userId);

    void getVideoFile(String original);

    void greet(String userId, String greet, String mediaId);

    void deleteMedia(String s);

    void cancelDisposable();
}
