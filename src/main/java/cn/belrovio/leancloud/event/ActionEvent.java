/*
 * Event with an int action that subscribers read through getAction.
 */
package cn.belrovio.leancloud.event;

/**
 * 聊天页动作：action > 0 收起顶部视频。
 */
public class ActionEvent {
    private int action;

    public ActionEvent(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}
