/*
 * Single-method callback, and the code that holds it decides when clickLong is called.
 */
package cn.jzvd;

public interface OnVideoLongListener {
    void clickLong();
}
