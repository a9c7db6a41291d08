/*
 * Callbacks from chat list rows to the hosting screen. Each passes the row index and, for taps on
 * media, the tapped ImageView, so the host can play voice or open photo pages.
 */
package com.selmetix.friend.socket.chat;

import android.widget.ImageView;

import java.util.ArrayList;

/**
 * 聊天列表里头像、语音、图片的点击
 */
public interface OnChatActionListener {

    void onChatHeadImgClick(int index, ImageView imageView);

    void onChatVoiceClick(int index, String voicePath, ImageView imageView);

    void onChatImageClick(int index, ImageView imageView);

    void playVoice(int index, String path, ImageView imageView);

    void openPhotoListPage(int position, ArrayList<String> list);
}
