// Stand-in for the AMap 3D map SDK (com.amap.api.maps, needs Android-only native code): a new camera
// target and/or zoom (zoom < 0: unchanged).
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public class CameraUpdate {
    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
