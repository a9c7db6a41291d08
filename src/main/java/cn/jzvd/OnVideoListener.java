/*
 * Single-method callback, and the code that holds it decides when clickVideo is called.
 */
package cn.jzvd;

public interface OnVideoListener {
    void clickVideo();
}
