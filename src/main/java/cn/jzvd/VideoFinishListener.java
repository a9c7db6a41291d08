/*
 * Single-method callback, and the code that holds it decides when playFinish is called.
 */
package cn.jzvd;

public interface VideoFinishListener {
    void playFinish();
}
