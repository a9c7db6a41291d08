/*
 * Event exposing the clicked message as a public, mutable field.
 */
package cn.belrovio.leancloud.event;

import cn.belrovio.leancloud.AVIMMessage;

/**
 * 点击了聊天里的位置消息。
 */
public class LCIMLocationItemClickEvent {
    public AVIMMessage message;
}
