/*
 * Callbacks for a click at a position and for clicking or deleting a history string.
 */
package com.selmetix.friend.listener;

public interface OnHotListener {
    void hotClick(int position);

    void clickHistory(String item);

    void deletHistory(String item);
}
