/*
 * Reports soft keyboard shown or hidden, with a window bottom value.
 */
package com.selmetix.friend.widget.keyboard;

public interface IKeyBoardVisibleListener {
    void onSoftKeyBoardVisible(boolean show, int windowBottom);
}
