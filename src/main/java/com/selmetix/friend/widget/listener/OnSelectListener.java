/*
 * Selection callback passing a type, a position and a string together.
 */
package com.selmetix.friend.widget.listener;

public interface OnSelectListener {
    void select(int type,int position,String str);
}
