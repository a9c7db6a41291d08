/*
 * Empty Parcelable marker. Nothing is written to the Parcel and CREATOR always returns a fresh
 * instance, so only its presence in an Intent extra carries meaning, as in the notification click
 * intent that SocketService builds.
 */
package com.selmetix.friend.socket.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 通知点击时随 Intent 带回主页的聊天消息标记。
 */
public class ChatMessage implements Parcelable {

    public ChatMessage() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<ChatMessage> CREATOR = new Creator<ChatMessage>() {
        @Override
        public ChatMessage createFromParcel(Parcel in) {
            return new ChatMessage();
        }

        @Override
        public ChatMessage[] newArray(int size) {
            return new ChatMessage[size];
        }
    };
}
