/*
 * Static helpers that wrap their arguments in an event object and post it on the default EventBus.
 * keytag, times and finish are passed through unchanged, so any meaning they have belongs to the
 * subscribers.
 */
package com.selmetix.friend.socket.model.event;

import cn.belrovio.event.RefreshInfoEvent;

import com.selmetix.friend.event.ChatLeftEvent;
import com.selmetix.friend.event.ChatRightEvent;
import com.selmetix.friend.socket.model.LeftMsgEntity;
import com.selmetix.friend.socket.model.RightMediaEntity;

import org.greenrobot.eventbus.EventBus;

public class EventUtils {

    // 首页左侧打招呼（LeftFragments 收到后发出）
    public static void leftChatEvent(String keytag, LeftMsgEntity.HasMediaBean entity, int times, int finish) {
        EventBus.getDefault().post(new ChatLeftEvent(keytag, entity, times, finish));
    }

    // 首页右侧打招呼（RightFragments 收到后发出）
    public static void rightChatEvent(String keytag, RightMediaEntity entity, int times, int finish) {
        EventBus.getDefault().post(new ChatRightEvent(keytag, entity, times, finish));
    }

    // 资料有变，MainActivity 重新取用户信息
    public static void postUserInfo(int type) {
        EventBus.getDefault().post(new RefreshInfoEvent(type));
    }
}
