/*
 * Carries the text the input bar sends; only that string is stored.
 */
package cn.belrovio.leancloud.event;

/**
 * 输入栏发送文字（action 3）。
 */
public class LCIMInputBottomBarTextEvent {
    private String sendContent;

    public LCIMInputBottomBarTextEvent(int action, String sendContent, Object tag) {
        this.sendContent = sendContent;
    }

    public String getSendContent() {
        return sendContent;
    }
}
