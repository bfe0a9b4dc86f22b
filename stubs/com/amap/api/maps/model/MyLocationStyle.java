/* Stand-in for the AMap SDK's MyLocationStyle: how the own-position dot would be drawn. */
package com.amap.api.maps.model;

public class MyLocationStyle {
    private int strokeColor, radiusFillColor;
    private float strokeWidth;

    public MyLocationStyle strokeColor(int c) {
        strokeColor = c;
        return this;
    }

    public MyLocationStyle strokeWidth(float w) {
        strokeWidth = w;
        return this;
    }

    public MyLocationStyle radiusFillColor(int c) {
        radiusFillColor = c;
        return this;
    }
}
