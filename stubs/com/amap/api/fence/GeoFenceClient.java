/*
 * Stand-in for the AMap SDK's GeoFenceClient: addGeoFence makes a polygon fence (centre = vertex mean,
 * radius = farthest vertex in metres) and reports it to the listener on the main thread.
 * (The served AMap location SDK needs a device and AMap's cloud service, neither of which is here.)
 */
package com.amap.api.fence;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.DPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GeoFenceClient {
    public static final int GEOFENCE_IN = 1, GEOFENCE_OUT = 2, GEOFENCE_STAYED = 4;
    private static int nextId = 1;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<GeoFence> fences = new ArrayList<GeoFence>();
    private GeoFenceListener listener;
    private String broadcastAction;
    private int activateAction = GEOFENCE_IN;

    public GeoFenceClient(Context context) {
    }

    /**
     * The activate action and the broadcast action are only stored: no fence is monitored and no
     * broadcast is ever sent. The SDK's client does send broadcasts with the pending intent's
     * action when the device enters or leaves a fence.
     */
    public void setActivateAction(int action) {
        activateAction = action;
    }

    public void createPendingIntent(String action) {
        broadcastAction = action;
    }

    public void setGeoFenceListener(GeoFenceListener l) {
        listener = l;
    }

    public void addGeoFence(List<DPoint> points, final String customId) {
        final List<GeoFence> made = new ArrayList<GeoFence>();
        if (points != null && points.size() >= 3) {
            double lat = 0, lng = 0, radius = 0;
            for (DPoint p : points) {
                lat += p.getLatitude() / points.size();
                lng += p.getLongitude() / points.size();
            }
            for (DPoint p : points) radius = Math.max(radius, metres(lat, lng, p.getLatitude(), p.getLongitude()));
            List<List<DPoint>> outline = Collections.<List<DPoint>>singletonList(new ArrayList<DPoint>(points));
            synchronized (GeoFenceClient.class) {
                made.add(new GeoFence(String.valueOf(nextId++), customId, GeoFence.TYPE_POLYGON, outline,
                        new DPoint(lat, lng), (float) radius));
            }
            fences.addAll(made);
        }
        final GeoFenceListener l = listener;
        if (l != null) handler.post(new Runnable() {
            @Override
            public void run() {
                l.onGeoFenceCreateFinished(made, made.isEmpty() ? GeoFence.ERROR_CODE_INVALID_PARAMETER
                        : GeoFence.ADDGEOFENCE_SUCCESS, customId);
            }
        });
    }

    public void removeGeoFence() {
        fences.clear();
    }

    /** Great-circle (haversine) distance in metres. */
    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(Math.min(1, a)));
    }
}
