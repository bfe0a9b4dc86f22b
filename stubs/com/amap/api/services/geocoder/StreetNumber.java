/* Stand-in for the AMap search SDK's StreetNumber (the stand-in knows no street numbers). */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class StreetNumber {
    private final LatLonPoint point;

    StreetNumber(LatLonPoint point) {
        this.point = point;
    }

    public String getStreet() {
        return "";
    }

    public String getNumber() {
        return "";
    }

    public String getDirection() {
        return "";
    }

    public LatLonPoint getLatLonPoint() {
        return point;
    }
}
