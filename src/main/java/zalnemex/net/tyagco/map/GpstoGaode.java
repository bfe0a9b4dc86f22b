/*
 * Converts a GPS coordinate, with x as latitude and y as longitude, into the map SDK's coordinate
 * system through its CoordinateConverter. Any exception is printed and yields 0,0, which
 * GaodetoGps.zhuanhuan also treats as no position.
 */
package zalnemex.net.tyagco.map;

import android.content.Context;

import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;

/**
 * GPS坐标转换高德坐标
 */
public class GpstoGaode {
    public static LatLng zhuanhuan(Context context, double x, double y) {
        try {
            LatLng p = new LatLng(x, y);
            CoordinateConverter converter = new CoordinateConverter(context);
// sourceLatLng待转换坐标点
            converter.coord(p);
// CoordType.GPS 待转换坐标类型
            converter.from(CoordinateConverter.CoordType.GPS);
// 执行转换操作
            return converter.convert();
        } catch (Exception e) {
            e.printStackTrace();
            return new LatLng(0.0, 0.0);
        }
    }
}
