/*
 * Single callback, wantClick, reporting the position that was clicked.
 */
package com.selmetix.friend.listener;

public interface OnWantListener {

    void wantClick(int position);
}
