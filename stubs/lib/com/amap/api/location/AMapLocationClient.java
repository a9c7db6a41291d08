// Stand-in for the AMap location SDK (com.amap.api.location, needs a device and AMap's servers):
// reports the position set in the system property friend.location, "lat,lon[,province,city,district]"
// (default: central Beijing), once or every interval ms until stopped.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private static final String DEFAULT_LOCATION = "39.9087,116.3975,北京市,北京市,东城区";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            String[] parts = System.getProperty("friend.location", DEFAULT_LOCATION).split(",");
            listener.onLocationChanged(new AMapLocation(Double.parseDouble(parts[0].trim()),
                    Double.parseDouble(parts[1].trim()), part(parts, 2), part(parts, 3), part(parts, 4)));
            if (!option.onceLocation) {
                handler.postDelayed(this, option.interval);
            }
        }
    };

    /**
     * The context is ignored here; the AMap SDK uses it to reach the device's location services.
     */
    public AMapLocationClient(Context context) {
    }

    private static String part(String[] parts, int index) {
        return parts.length > index ? parts[index].trim() : "";
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void stopLocation() {
        handler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
    }
}
