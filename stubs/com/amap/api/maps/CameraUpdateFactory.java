/* Stand-in for the AMap SDK's CameraUpdateFactory: builds CameraUpdates. */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLng(LatLng p) {
        return new CameraUpdate(p, Float.NaN, 0, null, 0);
    }

    public static CameraUpdate changeLatLng(LatLng p) {
        return newLatLng(p);
    }

    public static CameraUpdate newLatLngZoom(LatLng p, float zoom) {
        return new CameraUpdate(p, zoom, 0, null, 0);
    }

    public static CameraUpdate newCameraPosition(CameraPosition c) {
        return new CameraUpdate(c.target, c.zoom, 0, null, 0);
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(null, zoom, 0, null, 0);
    }

    public static CameraUpdate zoomBy(float by) {
        return new CameraUpdate(null, Float.NaN, by, null, 0);
    }

    /** Centres on the bounds and picks the largest zoom that shows them inside the padding. */
    public static CameraUpdate newLatLngBounds(LatLngBounds b, int padding) {
        return new CameraUpdate(null, Float.NaN, 0, b, padding);
    }
}
