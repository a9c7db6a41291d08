package cn.belrovio.leancloud.event;

/**
 * 底部扩展栏的点击：0 相册，1 拍照，2 位置，10 阅后即焚，15 电话（tag 为发出事件的控件的 tag）。
 */
public class LCIMInputBottomBarEvent {
    private int eventAction;

    public LCIMInputBottomBarEvent(int eventAction, Object tag) {
        this.eventAction = eventAction;
    }

    public int getEventAction() {
        return eventAction;
    }
}
