// Stand-in for the AMap search SDK (com.amap.api.services, answers come from AMap's servers, out of reach here).
package com.amap.api.services.geocoder;

public class RegeocodeResult {
    private RegeocodeAddress address;

    public RegeocodeAddress getRegeocodeAddress() {
        return address;
    }
}
