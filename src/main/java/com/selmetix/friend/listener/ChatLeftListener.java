/*
 * Callback receiving an area string and a LeftMsgEntity.HasMediaBean from chat code.
 */
package com.selmetix.friend.listener;

import com.selmetix.friend.socket.model.LeftMsgEntity;

public interface ChatLeftListener {

    void chatListener(String area, LeftMsgEntity.HasMediaBean model);
}
