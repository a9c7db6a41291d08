/*
 * Outgoing message model with one user field that holds whichever attachment a setter stored last,
 * so setting a location after an image replaces the image. Each typed getter casts user to its own
 * type: it throws ClassCastException when another type is stored and returns null when user is
 * null.
 */
package cn.belrovio.leancloud.avimmessage.entity;

import cn.belrovio.leancloud.viewholder.entity.AudioEntity;
import cn.belrovio.leancloud.viewholder.entity.BurnImageEntity;
import cn.belrovio.leancloud.viewholder.entity.EmojiImageEntity;
import cn.belrovio.leancloud.viewholder.entity.GreetImageEntity;
import cn.belrovio.leancloud.viewholder.entity.ImageEntity;
import cn.belrovio.leancloud.viewholder.entity.LocationEntity;

import java.util.List;

/**
 * 发出的消息，Gson 序列化后即消息 JSON。各类消息的附加内容都放在 user 字段（聊天列表从 user 读取）。
 */
public class AVIMMessageEntity {
    private int _lctype;
    private String _lctext;
    private String clientId;
    private int chatType;
    private List<String> mentionList;
    /**
     * Declared as Object, so Gson serializes it using the runtime type of the stored entity.
     */
    private Object user;

    public void set_lctype(int _lctype) {
        this._lctype = _lctype;
    }

    public void set_lctext(String _lctext) {
        this._lctext = _lctext;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public List<String> getMentionList() {
        return mentionList;
    }

    public void setMentionList(List<String> mentionList) {
        this.mentionList = mentionList;
    }

    public void setGreetImageEntity(GreetImageEntity greetImageEntity) {
        this.user = greetImageEntity;
    }

    /**
     * Valid only after setLocationEntity, with no other setter called since.
     */
    public LocationEntity getLocationEntity() {
        return (LocationEntity) user;
    }

    public void setLocationEntity(LocationEntity locationEntity) {
        this.user = locationEntity;
    }

    public AudioEntity getAudioEntity() {
        return (AudioEntity) user;
    }

    public void setAudioEntity(AudioEntity audioEntity) {
        this.user = audioEntity;
    }

    public ImageEntity getImageEntity() {
        return (ImageEntity) user;
    }

    public void setImageEntity(ImageEntity imageEntity) {
        this.user = imageEntity;
    }

    public BurnImageEntity getBurnImageEntity() {
        return (BurnImageEntity) user;
    }

    public void setBurnImageEntity(BurnImageEntity burnImageEntity) {
        this.user = burnImageEntity;
    }

    public void setEmojiImageEntity(EmojiImageEntity emojiImageEntity) {
        this.user = emojiImageEntity;
    }
}
