/*
 * Stand-in for the AMap search SDK's PoiSearch: answers on the main thread with code 1000. The only
 * place it knows is the location setting (AMapLocation.fromSetting): it is found (first page only)
 * when the keyword is part of its province+city+district+address, or names its district.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String keyword, category, city;
        private int pageNum, pageSize = 20;

        public Query(String keyword, String category, String city) {
            this.keyword = keyword;
            this.category = category;
            this.city = city;
        }

        public void setPageNum(int n) {
            pageNum = n;
        }

        public void setPageSize(int n) {
            pageSize = n;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener l) {
        listener = l;
    }

    public void searchPOIAsyn() {
        final OnPoiSearchListener l = listener;
        if (l == null) return;
        final List<PoiItem> found = new ArrayList<PoiItem>();
        AMapLocation s = AMapLocation.fromSetting();
        String k = query.keyword == null ? "" : query.keyword.trim();
        String area = s.getProvince() + s.getCity() + s.getDistrict();
        // The query's category and city are never consulted here, unlike the AMap service, which
        // narrows the search by them; the page size only has to be above zero.
        if (!k.isEmpty() && query.pageNum == 0 && query.pageSize > 0
                && ((area + s.getAddress()).contains(k) || (!s.getDistrict().isEmpty() && k.contains(s.getDistrict())))) {
            found.add(new PoiItem(new LatLonPoint(s.getLatitude(), s.getLongitude()),
                    s.getAddress().isEmpty() ? area : s.getAddress(), s.getProvince(), s.getCity(), s.getDistrict()));
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                l.onPoiSearched(new PoiResult(query, found), AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }
}
