package cn.belrovio.leancloud.avimmessage;

/**
 * 消息 JSON 里 _lctype 的取值（-1 文字、-3 语音不在此列，直接写数字）。
 */
public enum AVIMReservedMessageType {
    // 阅后即焚图片
    ImageMessageType(-2),
    LocationMessageType(-5),
    EmojiMessageType(-7),
    // 取消匿名
    CancelNameType(-8),
    // 带图片/视频的招呼
    GreetImageType(-9),
    // “你向TA打了招呼”
    GreetSuccessType(-10),
    NormalImageMessageType(-11),
    PhoneCallMessageType(-12);

    private final int type;

    AVIMReservedMessageType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
