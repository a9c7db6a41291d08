/*
 * Requests the chat screen can start; ChatPresenter answers each one through a ChatView callback.
 * The qiniuToken and uploadFile overloads differ only in taking a Bitmap or a File. That object is
 * handed back with the token so the matching upload can follow, and cancelDisposable stops
 * requests still in flight.
 */
package com.selmetix.friend.socket.presenter.contranct;

import android.graphics.Bitmap;

import cn.belrovio.model.GetTokenEntity;

import java.io.File;

/**
 * 聊天页的网络请求
 */
public interface IChatPresenter {

    void getEmoticon();

    void downloadData(String url);

    void getMediaDetail(String mediaId);

    void relationShip(String userId);

    void getUserInformation(String userId);

    void getVideoFile(String original);

    void qiniuToken(String fileName, Bitmap bitmap);

    void qiniuToken(String fileName, File file);

    void uploadFile(GetTokenEntity tokenEntity, Bitmap bitmap);

    void uploadFile(GetTokenEntity tokenEntity, File file);

    void greet(String target, String greet, String mediaId);

    void getActionRecord(String mediaId, int type, int seconds, int finish);

    void removeAnonym(String target);

    void submitReport(String targetId, int type);

    void cancelDisposable();
}
