/*
 * Callbacks reporting selection or deletion of the item at a given position.
 */
package com.selmetix.friend.listener;

public interface OnImageListener {

    void selectPosition(int position);

    void delete(int position);
}
