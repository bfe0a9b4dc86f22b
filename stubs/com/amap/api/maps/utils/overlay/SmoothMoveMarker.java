/* Stand-in for the AMap SDK's SmoothMoveMarker: a marker moved along points over a set time (main-thread steps). */
package com.amap.api.maps.utils.overlay;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class SmoothMoveMarker {
    private static final long STEP_MS = 50;
    private final AMap map;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<LatLng> points = new ArrayList<LatLng>();
    private BitmapDescriptor descriptor;
    private Marker marker;
    private long totalMs = 10000, startedAt;

    /**
     * Each step only sets the position, so the icon is not turned to face along the line and no
     * move listener is told, unlike the SDK's SmoothMoveMarker.
     */
    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            double f = Math.min(1, (SystemClock.uptimeMillis() - startedAt) / (double) Math.max(1, totalMs));
            marker.setPosition(pointAt(f));
            if (f < 1) handler.postDelayed(this, STEP_MS);
        }
    };

    public SmoothMoveMarker(AMap map) {
        this.map = map;
    }

    public void setDescriptor(BitmapDescriptor d) {
        descriptor = d;
        if (marker != null) marker.setIcon(d);
    }

    /** Places the marker (re-adding it if the map was cleared) on the first point. */
    public void setPoints(List<LatLng> ps) {
        stopMove();
        points = new ArrayList<LatLng>(ps);
        if (points.isEmpty()) return;
        if (marker == null || !map.getMapScreenMarkers().contains(marker)) {
            marker = map.addMarker(new MarkerOptions().position(points.get(0)).icon(descriptor).anchor(0.5f, 0.5f));
        } else {
            marker.setPosition(points.get(0));
        }
    }

    /** In seconds. */
    public void setTotalDuration(int seconds) {
        totalMs = seconds * 1000L;
    }

    public void startSmoothMove() {
        if (marker == null || points.size() < 2) return;
        stopMove();
        startedAt = SystemClock.uptimeMillis();
        handler.post(step);
    }

    public void stopMove() {
        handler.removeCallbacks(step);
    }

    public Marker getMarker() {
        return marker;
    }

    /** The point a fraction f (0..1) of the way along the line, by planar length. */
    private LatLng pointAt(double f) {
        double total = 0;
        for (int i = 1; i < points.size(); i++) total += len(points.get(i - 1), points.get(i));
        double want = f * total;
        for (int i = 1; i < points.size(); i++) {
            LatLng a = points.get(i - 1), b = points.get(i);
            double l = len(a, b);
            if (want <= l && l > 0) {
                double t = want / l;
                return new LatLng(a.latitude + t * (b.latitude - a.latitude), a.longitude + t * (b.longitude - a.longitude));
            }
            want -= l;
        }
        return points.get(points.size() - 1);
    }

    private static double len(LatLng a, LatLng b) {
        return Math.hypot(a.latitude - b.latitude, a.longitude - b.longitude);
    }
}
