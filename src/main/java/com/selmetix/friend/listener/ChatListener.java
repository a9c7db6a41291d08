/*
 * Callback carrying an area, a RightMediaEntity, a list position and an integer state.
 */
package com.selmetix.friend.listener;

import com.selmetix.friend.socket.model.RightMediaEntity;

public interface ChatListener {
    void chatListener(String area, RightMediaEntity model, int position, int state);
}
