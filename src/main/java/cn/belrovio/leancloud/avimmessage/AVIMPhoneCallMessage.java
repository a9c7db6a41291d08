/*
 * AVIMMessage subtype whose constructor presets _lctype to PhoneCallMessageType (-12).
 */
package cn.belrovio.leancloud.avimmessage;

import cn.belrovio.leancloud.AVIMMessage;

/**
 * 通话消息，user 为 PhoneCallEntity。
 */
public class AVIMPhoneCallMessage extends AVIMMessage {

    public AVIMPhoneCallMessage() {
        set_lctype(AVIMReservedMessageType.PhoneCallMessageType.getType());
    }
}
