/*
 * Callbacks for when a WheelView's scrolling begins and when it settles.
 */
package cn.belrovio.widget.timerpicker.wheel;

/**
 * 滚轮拖动/惯性滚动的开始与结束（结束时已对齐到某一项）
 */
public interface OnWheelScrollListener {

    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
