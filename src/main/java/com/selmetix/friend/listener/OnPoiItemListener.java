/*
 * Single callback, selectPoitem, reporting a selected position.
 */
package com.selmetix.friend.listener;

public interface OnPoiItemListener {

    void selectPoitem(int position);
}
