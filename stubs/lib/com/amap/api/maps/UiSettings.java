// Stand-in for the AMap 3D map SDK (com.amap.api.maps, needs Android-only native code): no map
// controls are drawn here, so there is nothing to switch on or off.
package com.amap.api.maps;

public class UiSettings {
    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }
}
