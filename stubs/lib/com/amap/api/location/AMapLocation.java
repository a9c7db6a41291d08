// Stand-in for the AMap location SDK (com.amap.api.location, needs a device and AMap's servers): a
// position with the place names the app reads; names it was not given are "".
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private final String province;
    private final String city;
    private final String district;

    public AMapLocation(double latitude, double longitude, String province, String city, String district) {
        super("amap");
        setLatitude(latitude);
        setLongitude(longitude);
        setTime(System.currentTimeMillis());
        this.province = province;
        this.city = city;
        this.district = district;
    }

    /**
     * 0: the position is valid.
     */
    public int getErrorCode() {
        return 0;
    }

    public String getErrorInfo() {
        return "success";
    }

    /**
     * 1: a satellite fix.
     */
    public int getLocationType() {
        return 1;
    }

    public String getAddress() {
        return province + city + district;
    }

    public String getCountry() {
        return "";
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return "";
    }

    public String getStreetNum() {
        return "";
    }

    public String getCityCode() {
        return "";
    }

    public String getAdCode() {
        return "";
    }

    public String getAoiName() {
        return "";
    }

    public String getBuildingId() {
        return "";
    }

    public String getFloor() {
        return "";
    }

    /**
     * 1: good GPS signal.
     */
    public int getGpsAccuracyStatus() {
        return 1;
    }
}
