// Stand-in for the AMap location SDK (com.amap.api.location, needs a device and AMap's servers):
// the options AMapLocationClient reads (one report or one every interval ms).
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode {
        Hight_Accuracy
    }

    long interval = 2000;
    boolean onceLocation;

    public void setLocationMode(AMapLocationMode mode) {
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    /**
     * The address names always come with the position here.
     */
    public void setNeedAddress(boolean needAddress) {
    }

    public void setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
    }

    /**
     * Nothing is fetched over the network here.
     */
    public void setHttpTimeOut(long timeout) {
    }
}
