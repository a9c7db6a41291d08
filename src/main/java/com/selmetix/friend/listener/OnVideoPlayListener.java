/*
 * Single callback that passes a position and an integer type to videoShow.
 */
package com.selmetix.friend.listener;

public interface OnVideoPlayListener {

    void videoShow(int position, int type);
}
