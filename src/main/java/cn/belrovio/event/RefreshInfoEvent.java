/*
 * Carries an int type, which has no getter, to its subscribers.
 */
package cn.belrovio.event;

/**
 * 用户资料有变，订阅方重新获取。
 */
public class RefreshInfoEvent {
    private int type;

    public RefreshInfoEvent(int type) {
        this.type = type;
    }
}
