/*
 * Stand-in for the AMap search SDK's GeocodeSearch: reverse geocoding answers, on the main thread with
 * code 1000, from the location setting (see AMapLocation.fromSetting): tyagco.province / city /
 * district, and tyagco.address as the formatted address; without an address setting the formatted
 * address is those names followed by the point's coordinates.
 * (The served AMap search SDK asks AMap's cloud service, which cannot be reached here.)
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.Locale;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    public static final String GPS = "gps";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener l) {
        listener = l;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        final OnGeocodeSearchListener l = listener;
        if (l == null) return;
        final RegeocodeResult result = new RegeocodeResult(query, name(query.getPoint()));
        handler.post(new Runnable() {
            @Override
            public void run() {
                l.onRegeocodeSearched(result, AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    private static RegeocodeAddress name(LatLonPoint p) {
        AMapLocation s = AMapLocation.fromSetting();
        String area = s.getProvince() + s.getCity() + s.getDistrict();
        String formatted = s.getAddress().isEmpty() && p != null
                ? area + String.format(Locale.US, "(%.6f,%.6f)", p.getLatitude(), p.getLongitude()) : s.getAddress();
        return new RegeocodeAddress(formatted, s.getProvince(), s.getCity(), s.getDistrict(), new StreetNumber(p));
    }
}
