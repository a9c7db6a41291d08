/*
 * Wraps the EmojiImageEntity of one tapped emoji; EmojiGridViewAdapter posts it on the default
 * EventBus.
 */
package cn.belrovio.leancloud.event;

import cn.belrovio.leancloud.viewholder.entity.EmojiImageEntity;

/**
 * 点了表情面板里的一个表情：它所在的表情包目录与图片文件名，聊天页把它作为表情消息发出。
 */
public class EmojiEvent {
    private EmojiImageEntity entity;

    public EmojiEvent(EmojiImageEntity entity) {
        this.entity = entity;
    }

    public EmojiImageEntity getEntity() {
        return entity;
    }
}
