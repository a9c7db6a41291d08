/*
 * Receives the confirmed year, month (1-12) and day, which must lie before now.
 */
package cn.belrovio.widget.timerpicker;

public interface OnDatePickerConfirmedListener {
	public void callback(int year, int month, int day);
}
