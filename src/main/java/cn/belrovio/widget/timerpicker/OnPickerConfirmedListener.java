/*
 * A callback for single-value pickers: it receives the chosen label with its list index, or
 * province, city and area names with their indices.
 */
package cn.belrovio.widget.timerpicker;

public interface OnPickerConfirmedListener {
	public void callbackWight(String span, int measureWeight);

	public void callbackHeight(String span, int measureHeight);

	public void callbackPlace(String province, String city, String area,int provinceIndex,int cityIndex,int areaIndex);

}
