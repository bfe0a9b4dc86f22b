/* Stand-in for the AMap SDK's CircleOptions: a circle (centre, radius in metres, colours). */
package com.amap.api.maps.model;

/**
 * The values are only stored, and this stub has no getters, unlike the SDK's CircleOptions, which
 * offers getCenter and getRadius.
 */
public final class CircleOptions {
    private LatLng center;
    private double radius;
    private int strokeColor, fillColor;
    private float strokeWidth;

    public CircleOptions center(LatLng c) {
        center = c;
        return this;
    }

    public CircleOptions radius(double r) {
        radius = r;
        return this;
    }

    public CircleOptions strokeColor(int c) {
        strokeColor = c;
        return this;
    }

    public CircleOptions fillColor(int c) {
        fillColor = c;
        return this;
    }

    public CircleOptions strokeWidth(float w) {
        strokeWidth = w;
        return this;
    }
}
