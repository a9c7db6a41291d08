/*
 * Single-method callback, openScrollDown, with no arguments or return value.
 */
package com.selmetix.friend.widget.listener;

public interface OnScrollDownListener {
    void openScrollDown();
}
