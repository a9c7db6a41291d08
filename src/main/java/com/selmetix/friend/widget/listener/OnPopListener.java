/*
 * Single-method callback, popDismiss, with no arguments or return value.
 */
package com.selmetix.friend.widget.listener;

public interface OnPopListener {
    void popDismiss();
}
