/* Stand-in for the Baidu map SDK's CoordinateConverter: WGS-84 (GPS) or GCJ-02 (COMMON) to BD-09, by the published formulas. */
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

import static com.amap.api.maps.CoordinateConverter.gcjToBd09;
import static com.amap.api.maps.CoordinateConverter.wgs84ToGcj;

public class CoordinateConverter {
    public enum CoordType { GPS, COMMON }

    private LatLng source;
    private CoordType type = CoordType.GPS;

    public CoordinateConverter from(CoordType t) {
        type = t;
        return this;
    }

    public CoordinateConverter coord(LatLng p) {
        source = p;
        return this;
    }

    public LatLng convert() {
        if (source == null) return null;
        double[] g = type == CoordType.GPS ? wgs84ToGcj(source.latitude, source.longitude)
                : new double[]{source.latitude, source.longitude};
        double[] b = gcjToBd09(g[0], g[1]);
        return new LatLng(b[0], b[1]);
    }
}
