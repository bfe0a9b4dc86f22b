/* Stand-in for the AMap search SDK's PoiItem: one place found by PoiSearch. */
package com.amap.api.services.core;

/**
 * AMap builds it from id, point, title and snippet, but this stub builds it from area names.
 */
public class PoiItem {
    private final LatLonPoint point;
    private final String title, provinceName, cityName, adName;

    public PoiItem(LatLonPoint point, String title, String provinceName, String cityName, String adName) {
        this.point = point;
        this.title = title;
        this.provinceName = provinceName;
        this.cityName = cityName;
        this.adName = adName;
    }

    public LatLonPoint getLatLonPoint() {
        return point;
    }

    public String getTitle() {
        return title;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAdName() {
        return adName;
    }
}
