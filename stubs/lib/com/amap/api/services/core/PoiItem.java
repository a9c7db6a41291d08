// Stand-in for the AMap search SDK (com.amap.api.services, answers come from AMap's servers, out of reach here): a point of
// interest; toString() is its title.
package com.amap.api.services.core;

public class PoiItem {
    private LatLonPoint point;
    private String title;
    private String snippet;
    private String cityName;

    public LatLonPoint getLatLonPoint() {
        return point;
    }

    public String getSnippet() {
        return snippet;
    }

    public String getCityName() {
        return cityName;
    }

    @Override
    public String toString() {
        return title;
    }
}
