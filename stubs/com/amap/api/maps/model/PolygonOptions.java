/* Stand-in for the AMap SDK's PolygonOptions: a closed outline and its colours. */
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolygonOptions {
    private final List<LatLng> points = new ArrayList<LatLng>();
    private int strokeColor, fillColor;
    private float strokeWidth;

    /**
     * Only addAll is offered, while the SDK's PolygonOptions also has add and getters for colours
     * and width.
     */
    public PolygonOptions addAll(Iterable<LatLng> ps) {
        for (LatLng p : ps) points.add(p);
        return this;
    }

    public PolygonOptions strokeColor(int c) {
        strokeColor = c;
        return this;
    }

    public PolygonOptions fillColor(int c) {
        fillColor = c;
        return this;
    }

    public PolygonOptions strokeWidth(float w) {
        strokeWidth = w;
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }
}
