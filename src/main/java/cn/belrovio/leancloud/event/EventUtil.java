/*
 * Static helpers, each building one event object and posting it on the default EventBus. EventBus
 * routes by event class, so each helper reaches only subscribers of its own type.
 */
package cn.belrovio.leancloud.event;

import com.selmetix.friend.socket.event.NewNumEvent;
import com.selmetix.friend.socket.event.RefreshContactListEvent;

import org.greenrobot.eventbus.EventBus;

public class EventUtil {

    public static void postAction(int action) {
        EventBus.getDefault().post(new ActionEvent(action));
    }

    public static void postChatVideo(String url) {
        EventBus.getDefault().post(new ChatVideoRefreshEvent(url));
    }

    /**
     * PhoneCallEvent treats left as a call message from the other party.
     */
    public static void postPhoneCall(String token, boolean left) {
        EventBus.getDefault().post(new PhoneCallEvent(token, left));
    }

    public static void postLocation(double latitude, double longitude, String title, String content) {
        EventBus.getDefault().post(new LocationEvent(latitude, longitude, title, content));
    }

    public static void postLoginOut() {
        EventBus.getDefault().post(new LoginOutEvent());
    }

    public static void postDeleteRefrsh() {
        EventBus.getDefault().post(new DeleteRefreshEvent());
    }

    // 离开打招呼聊天：联系人列表刷新
    public static void postMsgHelloRefrsh(String uid) {
        EventBus.getDefault().post(new RefreshContactListEvent());
    }

    // 离开聊天：与 uid 的会话未读数 / 最后一条消息刷新
    public static void postMsgCacheRefrsh(String uid) {
        EventBus.getDefault().post(new NewNumEvent(uid));
    }
}
