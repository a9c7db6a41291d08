/*
 * A callback that receives a confirmed time as hour, minute, second and millisecond values.
 */
package cn.belrovio.widget.timerpicker;

public interface OnTimePickerConfirmedListener {
	public void callback(int Hour, int min, int second, int ms);
}
