/*
 * Stand-in for the AMap SDK's AMapLocation: a location fix. fromSetting() builds the fix every
 * stand-in answers with: system properties tyagco.lat / tyagco.lng (default 39.9087, 116.3975),
 * tyagco.address, tyagco.province, tyagco.city, tyagco.district (default empty).
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;
    public static final int LOCATION_TYPE_GPS = 1;

    private int errorCode = LOCATION_SUCCESS;
    private String errorInfo = "success";
    private String address = "", province = "", city = "", district = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public static AMapLocation fromSetting() {
        AMapLocation l = new AMapLocation("gps");
        l.setLatitude(number("tyagco.lat", 39.9087));
        l.setLongitude(number("tyagco.lng", 116.3975));
        l.setAccuracy(10f);
        l.setTime(System.currentTimeMillis());
        l.address = System.getProperty("tyagco.address", "");
        l.province = System.getProperty("tyagco.province", "");
        l.city = System.getProperty("tyagco.city", "");
        l.district = System.getProperty("tyagco.district", "");
        return l;
    }

    private static double number(String key, double def) {
        try {
            return Double.parseDouble(System.getProperty(key, "").trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    /**
     * Every fix reports the GPS type and LOCATION_SUCCESS, and country, city code and ad code are
     * always empty. The SDK fills these from the real fix and its address lookup.
     */
    public int getLocationType() {
        return LOCATION_TYPE_GPS;
    }

    public String getAddress() {
        return address;
    }

    public String getCountry() {
        return "";
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getCityCode() {
        return "";
    }

    public String getAdCode() {
        return "";
    }

    @Override
    public String toString() {
        return "latitude=" + getLatitude() + "#longitude=" + getLongitude() + "#address=" + address
                + "#errorCode=" + errorCode + "#errorInfo=" + errorInfo;
    }
}
