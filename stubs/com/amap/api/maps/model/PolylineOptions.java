/* Stand-in for the AMap SDK's PolylineOptions: a line through points, its width and colour. */
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions {
    private final List<LatLng> points = new ArrayList<LatLng>();
    private float width;
    private int color;
    private boolean useTexture;

    /**
     * Only addAll is offered, while the SDK's PolylineOptions also has add and getters such as
     * getWidth and getColor.
     */
    public PolylineOptions addAll(Iterable<LatLng> ps) {
        for (LatLng p : ps) points.add(p);
        return this;
    }

    public PolylineOptions width(float w) {
        width = w;
        return this;
    }

    public PolylineOptions color(int c) {
        color = c;
        return this;
    }

    public PolylineOptions setUseTexture(boolean b) {
        useTexture = b;
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }
}
