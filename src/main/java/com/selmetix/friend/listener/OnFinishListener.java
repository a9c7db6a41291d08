/*
 * Single parameterless callback, finish(), for implementers to react to.
 */
package com.selmetix.friend.listener;

public interface OnFinishListener {

    void finish();
}
