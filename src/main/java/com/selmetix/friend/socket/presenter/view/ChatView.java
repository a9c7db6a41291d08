/*
 * Callbacks the chat screen implements. ChatPresenter calls them on the main thread with parsed
 * results, and failures go to error and toast, which come from BaseView. Several methods echo back
 * what the screen sent, such as the Bitmap or File with a token, or the original url with
 * getVideoFile, so the screen can continue the matching step. ChatPresenter does not call
 * setChatHistory, addChatMessage2UI, notifyChatMessageStatus or uploadVideoImage.
 */
package com.selmetix.friend.socket.presenter.view;

import android.graphics.Bitmap;

import cn.belrovio.leancloud.AVIMMessage;
import cn.belrovio.model.GetTokenEntity;
import cn.belrovio.okhttp.UserInformation;
import cn.belrovio.okhttp.entity.EmojiEntity;
import cn.belrovio.okhttp.entity.RelationEntity;
import cn.belrovio.widget.view.BaseView;

import com.selmetix.friend.presenter.model.MediaInfo;
import com.selmetix.friend.socket.model.ChatMessage;

import java.io.File;
import java.util.List;

/**
 * 聊天页（ChatActivity）
 */
public interface ChatView extends BaseView {

    void setChatHistory(boolean hasMore, List<AVIMMessage> list);

    void addChatMessage2UI(ChatMessage message);

    void notifyChatMessageStatus(ChatMessage message);

    void getEmoticon(EmojiEntity emojiEntity);

    // 表情包下载解压完成
    void downloadData();

    void qiniuToken(GetTokenEntity qiniuTokenEntity, Bitmap bitmap);

    void qiniuToken(GetTokenEntity qiniuTokenEntity, File file);

    // resultType: 0 图片，1 语音
    void uploadFile(GetTokenEntity.ListBean bean, int resultType);

    void uploadVideoImage(GetTokenEntity.ListBean bean, int resultType);

    void greetSuccess();

    void getMediaDetail(MediaInfo info);

    void removeAnonym();

    /**
     * name is the original media url that was passed to getVideoFile; url is the playable one from
     * the reply.
     */
    void getVideoFile(String name, String url);

    void getUserInformation(UserInformation userInformation);

    void submitReport();

    void relationShip(RelationEntity relationEntity);
}
