/*
 * Single parameterless callback, change(), that signals something changed.
 */
package com.selmetix.friend.listener;

public interface OnChangeListener {

    void change();
}
