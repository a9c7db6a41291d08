/*
 * Two overloads of messageChange: one takes an integer count, the other a type string.
 */
package com.selmetix.friend.listener;

public interface OnMessageListener {

    void messageChange(int count);

    void messageChange(String type);
}
