/*
 * Single callback passing an int position to gifChange.
 */
package cn.belrovio.listener;

public interface OnGifListener {
    void gifChange(int position);
}
