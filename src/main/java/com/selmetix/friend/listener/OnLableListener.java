/*
 * Single callback, hotClick, that passes a label string to the implementer.
 */
package com.selmetix.friend.listener;

public interface OnLableListener {

    void hotClick(String label);
}
