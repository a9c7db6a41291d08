/*
 * A callback that receives a confirmed duration as hours and minutes.
 */
package cn.belrovio.widget.timerpicker;

public interface OnDurationPickerConfirmedListener {
	public void callback(int hour, int min);
}
