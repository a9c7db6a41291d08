package cn.belrovio.leancloud;

/**
 * 查看大图（LCIMImageActivity）的参数名与日志 tag。
 */
public class LCIMConstants {
    public static final String LCIM_LOG_TAG = "LCIM";
    // 图片地址
    public static final String IMAGE_URL = "image_url";
    // 阅后即焚图片：消息在服务器上的 id 与消息 JSON
    public static final String MESSAGE_ID = "message_id";
    public static final String MESSAGE_URL = "message_url";
}
