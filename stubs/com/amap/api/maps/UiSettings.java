/* Stand-in for the AMap SDK's UiSettings: remembers the map control switches. */
package com.amap.api.maps;

public final class UiSettings {
    private boolean myLocationButton, rotateGestures = true;

    public void setMyLocationButtonEnabled(boolean b) {
        myLocationButton = b;
    }

    public void setRotateGesturesEnabled(boolean b) {
        rotateGestures = b;
    }
}
