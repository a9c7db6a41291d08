/*
 * Callback fired when a WheelView's current item index changes.
 */
package cn.belrovio.widget.timerpicker.wheel;

/**
 * 当前项改变，滚动中每越过一项回调一次
 */
public interface OnWheelChangedListener {

    void onChanged(WheelView wheel, int oldValue, int newValue);
}
