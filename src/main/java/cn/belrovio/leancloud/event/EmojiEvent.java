package cn.belrovio.leancloud.event;

/**
 * 表情事件（聊天页收到后不做处理）。
 */
public class EmojiEvent {
}
