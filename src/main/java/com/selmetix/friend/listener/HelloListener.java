/*
 * Two callbacks on a LeftMsgEntity.HasMediaBean: showPeople, and replayHello, which also passes a
 * position.
 */
package com.selmetix.friend.listener;

import com.selmetix.friend.socket.model.LeftMsgEntity;

public interface HelloListener {
    void showPeople(LeftMsgEntity.HasMediaBean hasMediaBean);

    void replayHello(LeftMsgEntity.HasMediaBean hasMediaBean, int position);
}
