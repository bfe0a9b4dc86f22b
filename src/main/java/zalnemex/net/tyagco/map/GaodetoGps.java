/*
 * Converts a coordinate in the map provider's offset system back toward plain GPS. It computes the
 * offset the forward transform would add at that point and subtracts it. zhuanhuan is the static
 * entry point and filters out 0,0. delta scales the raw offsets from transformLat and transformLon
 * by the ellipsoid's radii of curvature and returns them as a map keyed "lat" and "lon".
 */
package zalnemex.net.tyagco.map;

import java.util.HashMap;

/**
 * 高德坐标 转 GPS坐标
 */
public class GaodetoGps {

    double PI = Math.PI;// 圆周率
    public static HashMap<String, Double> zhuanhuan(double nowLat, double nowLon) {
        GaodetoGps transform = new GaodetoGps();
        HashMap<String, Double> delta = new HashMap<String, Double>();
        // A point of exactly 0,0 is treated as no fix and returns an empty map, so callers reading
        // lat or lon fall back to their own default.
        if(nowLat == 0 && nowLon == 0){
            return delta;
        }
        delta =  transform.delta(nowLat, nowLon);
        return delta;
    }

    /**
     * Example: lat 35, lon 105 gives shifted arguments 0,0, so transformLat returns -100 and
     * transformLon returns 300. Scaled at 35° latitude these become about -0.000901° and
     * 0.003286°, so the map holds lat ≈ 35.000901 and lon ≈ 104.996714.
     */
    public HashMap<String ,Double > delta(double lat, double lon) {
        // 克拉索夫斯基椭球参数长半轴a
        final double a = 6378245.0;
        // 克拉索夫斯基椭球参数第一偏心率平方
        final double ee = 0.00669342162296594323;
        double dLat = transformLat(lon - 105.0, lat - 35.0);
        double dLon = transformLon(lon - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * PI;
        double magic = Math.sin(radLat);
        magic = 1 - ee * magic * magic;

        double sqrtMagic = Math.sqrt(magic);
        // Turns the raw offsets into degrees. Latitude is divided by the meridian radius of
        // curvature at radLat times π/180; longitude is divided by the parallel radius
        // a/√magic·cos(radLat) times π/180.
        dLat = (dLat * 180.0) / ((a * (1 - ee)) / (magic * sqrtMagic) * PI);
        dLon = (dLon * 180.0) / (a / sqrtMagic * Math.cos(radLat) * PI);
        HashMap<String , Double> zuobio = new HashMap<String , Double>();
        zuobio.put("lat" , lat - dLat);
        zuobio.put("lon", lon - dLon);

        return zuobio;
    }

    public double transformLon(double lng, double lat) {
        double ret = 300.0+ lng + 2.0 * lat + 0.1 * lng * lng + 0.1 * lng * lat + 0.1 * Math.sqrt(Math.abs(lng));

        ret = ret + (20.0 * Math.sin(6.0 * lng * PI) + 20.0 * Math.sin(2.0 * lng * PI)) * 2.0 / 3.0

                + (20.0 * Math.sin(lng * PI) + 40.0 * Math.sin(lng / 3.0 * PI)) * 2.0 / 3.0

                + (150.0 * Math.sin(lng / 12.0 * PI) + 300.0 * Math.sin(lng / 30.0 * PI)) * 2.0 / 3.0;

        return ret;
    }

    public double transformLat(double lng, double lat) {
        double ret = -100.0 + 2.0 * lng + 3.0 * lat + 0.2 * lat * lat + 0.1 * lng * lat + 0.2 * Math.sqrt(Math.abs(lng));

        ret = ret + (20.0 * Math.sin(6.0 * lng * PI) + 20.0 * Math.sin(2.0 * lng * PI)) * 2.0 / 3.0

                + (20.0 * Math.sin(lat * PI) + 40.0 * Math.sin(lat / 3.0 * PI)) * 2.0 / 3.0

                + (160.0 * Math.sin(lat / 12.0 * PI) + 320 * Math.sin(lat * PI / 30.0)) * 2.0 / 3.0;

        return ret;
    }
}
