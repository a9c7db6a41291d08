/*
 * Single parameterless callback, clickStar, invoked with no data.
 */
package com.selmetix.friend.listener;

public interface OnStarListener {

    void clickStar();
}
