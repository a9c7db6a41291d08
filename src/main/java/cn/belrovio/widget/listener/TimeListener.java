/*
 * One-method callback for code that runs a timer and must tell its owner when time is up.
 */
package cn.belrovio.widget.listener;

/**
 * 倒计时结束回调
 */
public interface TimeListener {

    void timeEnd();
}
