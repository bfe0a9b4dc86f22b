/* Stand-in for the AMap SDK's SpatialRelationUtil: nearest point on a polyline. */
package com.amap.api.maps.utils;

import android.util.Pair;

import com.amap.api.maps.model.LatLng;

import java.util.List;

public class SpatialRelationUtil {
    /**
     * Index of the segment start (points[i]..points[i+1]) nearest to p, and the nearest point on it.
     * Distances are planar with longitude scaled by cos(latitude). (-1, null) for an empty list.
     */
    public static Pair<Integer, LatLng> calShortestDistancePoint(List<LatLng> points, LatLng p) {
        if (points == null || points.isEmpty() || p == null) return new Pair<Integer, LatLng>(-1, null);
        if (points.size() == 1) return new Pair<Integer, LatLng>(0, points.get(0));
        double k = Math.cos(Math.toRadians(p.latitude)), best = Double.MAX_VALUE;
        int index = 0;
        LatLng nearest = points.get(0);
        for (int i = 0; i + 1 < points.size(); i++) {
            LatLng a = points.get(i), b = points.get(i + 1);
            double ax = a.longitude * k, ay = a.latitude, bx = b.longitude * k - ax, by = b.latitude - ay;
            double px = p.longitude * k - ax, py = p.latitude - ay, len = bx * bx + by * by;
            double t = len == 0 ? 0 : Math.max(0, Math.min(1, (px * bx + py * by) / len));
            double dx = px - t * bx, dy = py - t * by, d = dx * dx + dy * dy;
            if (d < best) {
                best = d;
                index = i;
                nearest = new LatLng(a.latitude + t * (b.latitude - a.latitude), a.longitude + t * (b.longitude - a.longitude));
            }
        }
        return new Pair<Integer, LatLng>(index, nearest);
    }
}
