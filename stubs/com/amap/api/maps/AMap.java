/*
 * Stand-in for the AMap SDK's AMap (the map controller of a MapView). Nothing is drawn: it keeps the
 * markers, shapes and camera the code sets, shows the adapter's info window as a child of the map
 * view, and calls the registered listeners when the map view is tapped, long-pressed or dragged and
 * after camera moves (posted to the main thread).
 * (The served AMap map SDK draws with native code, which does not run under Robolectric.)
 */
package com.amap.api.maps;

import android.graphics.Point;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int LOCATION_TYPE_LOCATE = 1;

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final MapView view;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new CopyOnWriteArrayList<Marker>();
    private final List<Object> shapes = new CopyOnWriteArrayList<Object>();
    private final UiSettings uiSettings = new UiSettings();
    /**
     * The camera starts at a fixed position and zoom and changes only through moveCamera. Nothing
     * is drawn, so map type, location style and UI settings have no visible effect.
     */
    private volatile CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10, 0, 0);
    private int mapType = MAP_TYPE_NORMAL, myLocationType = LOCATION_TYPE_LOCATE;
    private boolean myLocationEnabled, cameraPosted;
    private MyLocationStyle myLocationStyle;
    private LatLng myLocation;
    private LocationSource locationSource;
    private InfoWindowAdapter infoWindowAdapter;
    private OnCameraChangeListener cameraListener;
    private OnMapClickListener mapClickListener;
    private OnMapLongClickListener mapLongClickListener;
    private OnMarkerClickListener markerClickListener;
    private volatile Marker infoMarker;
    private View infoView;

    private final LocationSource.OnLocationChangedListener myLocationListener = new LocationSource.OnLocationChangedListener() {
        @Override
        public void onLocationChanged(Location l) {
            boolean first = myLocation == null;
            myLocation = new LatLng(l.getLatitude(), l.getLongitude());
            if (first && myLocationType == LOCATION_TYPE_LOCATE) moveCamera(CameraUpdateFactory.newLatLng(myLocation));
        }
    };

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public int getMapType() {
        return mapType;
    }

    public void setMyLocationType(int type) {
        myLocationType = type;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    /** With a LocationSource set, enabling the own-position layer activates it, disabling deactivates it. */
    public void setMyLocationEnabled(boolean enabled) {
        boolean was = myLocationEnabled;
        myLocationEnabled = enabled;
        if (locationSource != null && enabled != was) {
            if (enabled) locationSource.activate(myLocationListener);
            else locationSource.deactivate();
        }
    }

    public void setLocationSource(LocationSource source) {
        locationSource = source;
        if (source != null && myLocationEnabled) source.activate(myLocationListener);
    }

    public void setInfoWindowAdapter(InfoWindowAdapter a) {
        infoWindowAdapter = a;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener l) {
        cameraListener = l;
    }

    public void setOnMapClickListener(OnMapClickListener l) {
        mapClickListener = l;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener l) {
        mapLongClickListener = l;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener l) {
        markerClickListener = l;
    }

    public Marker addMarker(MarkerOptions o) {
        Marker m = new Marker(this, o);
        markers.add(m);
        return m;
    }

    /**
     * Returns the options object itself, whereas the SDK's addCircle, addPolygon and addPolyline
     * return Circle, Polygon and Polyline objects. Shapes are only kept in a list.
     */
    public CircleOptions addCircle(CircleOptions o) {
        shapes.add(o);
        return o;
    }

    public PolygonOptions addPolygon(PolygonOptions o) {
        shapes.add(o);
        return o;
    }

    public PolylineOptions addPolyline(PolylineOptions o) {
        shapes.add(o);
        return o;
    }

    /** Markers in the order added (the last one is on top). */
    public List<Marker> getMapScreenMarkers() {
        // Returns every added marker, off-screen ones included, unlike the SDK, which returns only
        // the markers shown on screen.
        return new ArrayList<Marker>(markers);
    }

    public void clear() {
        Marker m = infoMarker;
        if (m != null) hideInfoWindow(m);
        markers.clear();
        shapes.clear();
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(camera, width(), height(), density());
    }

    public void moveCamera(CameraUpdate u) {
        CameraPosition c = camera;
        LatLng target = u.target != null ? u.target : c.target;
        float zoom = Float.isNaN(u.zoom) ? c.zoom + u.zoomBy : u.zoom;
        if (u.bounds != null) {
            LatLngBounds b = u.bounds;
            target = new LatLng((b.southwest.latitude + b.northeast.latitude) / 2, (b.southwest.longitude + b.northeast.longitude) / 2);
            int w = width() - 2 * u.padding, h = height() - 2 * u.padding;
            double need = Math.max((b.northeast.longitude - b.southwest.longitude) / (w > 0 ? w : width()),
                    (b.northeast.latitude - b.southwest.latitude) / (h > 0 ? h : height()));
            zoom = need > 0 ? (float) (Math.log(Projection.degPerPx(0, density()) / need) / Math.log(2)) : 20;
        }
        camera = new CameraPosition(target, Math.max(3, Math.min(20, zoom)), c.tilt, c.bearing);
        cameraMoved();
    }

    public void animateCamera(CameraUpdate u) {
        moveCamera(u);
    }

    /**
     * No animation runs: the camera jumps at once, durationMs is ignored, onFinish is posted
     * afterwards and onCancel is never called.
     */
    public void animateCamera(CameraUpdate u, long durationMs, final CancelableCallback cb) {
        moveCamera(u);
        if (cb != null) main.post(new Runnable() {
            @Override
            public void run() {
                cb.onFinish();
            }
        });
    }

    private void cameraMoved() {
        onMain(new Runnable() {
            @Override
            public void run() {
                placeInfoWindow();
            }
        });
        // Listener calls are coalesced. However many moves happen before the posted task runs, the
        // listener gets one onCameraChange and one onCameraChangeFinish with the camera as it is
        // then. The SDK instead reports changes while a move is under way.
        synchronized (this) {
            if (cameraPosted) return;
            cameraPosted = true;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                synchronized (AMap.this) {
                    cameraPosted = false;
                }
                OnCameraChangeListener l = cameraListener;
                if (l != null) {
                    l.onCameraChange(camera);
                    l.onCameraChangeFinish(camera);
                }
            }
        });
    }

    /** A short tap, long press (at view pixels x, y) from MapView. */
    void tap(float x, float y, boolean longPress) {
        Projection p = getProjection();
        LatLng at = p.fromScreenLocation(new Point(Math.round(x), Math.round(y)));
        if (longPress) {
            if (mapLongClickListener != null) mapLongClickListener.onMapLongClick(at);
            return;
        }
        float d = density();
        // Markers are hit-tested from last added to first, each as a box of its icon size offset
        // by its anchor. The box is 40 dp square when the icon size is unknown.
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker m = markers.get(i);
            if (m.getPosition() == null) continue;
            Point s = p.toScreenLocation(m.getPosition());
            BitmapDescriptor icon = m.getIcon();
            float w = icon != null && icon.getWidth() > 0 ? icon.getWidth() : 40 * d;
            float h = icon != null && icon.getHeight() > 0 ? icon.getHeight() : 40 * d;
            float left = s.x - w * m.getAnchorU(), top = s.y - h * m.getAnchorV();
            if (x >= left && x <= left + w && y >= top && y <= top + h) {
                if (markerClickListener == null || !markerClickListener.onMarkerClick(m)) m.showInfoWindow();
                return;
            }
        }
        if (mapClickListener != null) mapClickListener.onMapClick(at);
    }

    /** A drag of the map view by dx, dy pixels moves the camera the other way. */
    void pan(float dx, float dy) {
        CameraPosition c = camera;
        double dpp = Projection.degPerPx(c.zoom, density());
        moveCamera(CameraUpdateFactory.newLatLng(new LatLng(c.target.latitude + dy * dpp, c.target.longitude - dx * dpp)));
    }

    // ---- called by Marker ----

    public void removeMarker(Marker m) {
        hideInfoWindow(m);
        markers.remove(m);
    }

    public boolean isInfoWindowShown(Marker m) {
        return infoMarker == m;
    }

    /** Shows the adapter's window for the marker (one at a time) above the marker, inside the map view. */
    public void showInfoWindow(final Marker m) {
        if (!markers.contains(m)) return;
        Marker old = infoMarker;
        if (old != null) hideInfoWindow(old);
        infoMarker = m;
        onMain(new Runnable() {
            @Override
            public void run() {
                InfoWindowAdapter a = infoWindowAdapter;
                if (infoMarker != m || a == null) return;
                View v = a.getInfoWindow(m);
                // When getInfoWindow gives null, the view from getInfoContents is shown as is,
                // without the default window frame the SDK puts around it.
                if (v == null) v = a.getInfoContents(m);
                if (v == null || infoMarker != m) return;
                if (v.getParent() instanceof ViewGroup) ((ViewGroup) v.getParent()).removeView(v);
                infoView = v;
                view.addView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                placeInfoWindow();
            }
        });
    }

    public void hideInfoWindow(Marker m) {
        if (infoMarker != m) return;
        infoMarker = null;
        onMain(new Runnable() {
            @Override
            public void run() {
                if (infoView != null && infoMarker == null) {
                    view.removeView(infoView);
                    infoView = null;
                }
            }
        });
    }

    public void markerMoved(Marker m) {
        if (infoMarker == m) onMain(new Runnable() {
            @Override
            public void run() {
                placeInfoWindow();
            }
        });
    }

    private void placeInfoWindow() {
        Marker m = infoMarker;
        View v = infoView;
        if (m == null || v == null || m.getPosition() == null) return;
        Point s = getProjection().toScreenLocation(m.getPosition());
        int any = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        v.measure(any, any);
        BitmapDescriptor icon = m.getIcon();
        float iconH = icon != null && icon.getHeight() > 0 ? icon.getHeight() : 40 * density();
        v.setTranslationX(s.x - v.getMeasuredWidth() / 2f);
        v.setTranslationY(s.y - iconH * m.getAnchorV() - v.getMeasuredHeight());
    }

    private void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else main.post(r);
    }

    private int width() {
        return view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels;
    }

    private int height() {
        return view.getHeight() > 0 ? view.getHeight() : view.getResources().getDisplayMetrics().heightPixels;
    }

    private float density() {
        return view.getResources().getDisplayMetrics().density;
    }
}
