/* Stand-in for the AMap SDK's Projection: a linear pixel <-> lat/lng mapping around the camera target. */
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class Projection {
    private final LatLng centre;
    private final int w, h;
    private final double degPerPx;

    Projection(CameraPosition camera, int w, int h, float density) {
        centre = camera.target;
        this.w = w;
        this.h = h;
        degPerPx = degPerPx(camera.zoom, density);
    }

    /** A 256dp world tile at zoom 0, doubling per zoom level. */
    static double degPerPx(float zoom, float density) {
        return 360.0 / (256.0 * density * Math.pow(2, zoom));
    }

    public LatLng fromScreenLocation(Point p) {
        return new LatLng(centre.latitude - (p.y - h / 2.0) * degPerPx, centre.longitude + (p.x - w / 2.0) * degPerPx);
    }

    public Point toScreenLocation(LatLng l) {
        return new Point((int) Math.round(w / 2.0 + (l.longitude - centre.longitude) / degPerPx),
                (int) Math.round(h / 2.0 - (l.latitude - centre.latitude) / degPerPx));
    }
}
