// Stand-in for the AMap search SDK (com.amap.api.services, answers come from AMap's servers, out of reach here).
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
    }
}
