/*
 * Single callback passing latitude and longitude doubles to getLocation.
 */
package cn.belrovio.listener;

public interface onGetLocation {
    void getLocation(double latitude, double longitude);
}
