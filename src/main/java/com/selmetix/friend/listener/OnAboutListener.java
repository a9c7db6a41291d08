/*
 * Single callback reporting a click on the item at a given position.
 */
package com.selmetix.friend.listener;

public interface OnAboutListener {
    void aboutClick(int position);
}
