/*
 * Builds three view intents for the destination, in the order Amap, Baidu Map and a generic geo:
 * URI, and starts the first one an installed app can handle. Amap gets the GCJ pair and Baidu the
 * bd09ll pair only when both values of that pair parse as numbers. Otherwise the plain lat/lon are
 * sent with dev=1 or coord_type=wgs84, so the app converts them.
 */
package zalnemex.net.tyagco.base.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * 调用外部地图导航到目的地：依次尝试高德地图、百度地图，都没有时用通用 geo: 地图，仍没有则提示安装。
 */
public class OpenExternalMapAppUtils {

    /**
     * @param lon      目的地经度
     * @param lat      目的地纬度
     * @param bdLat    百度坐标纬度（可空）
     * @param bdLon    百度坐标经度（可空）
     * @param gcjLon   火星坐标经度（可空）
     * @param gcjLat   火星坐标纬度（可空）
     * @param dname    目的地名称
     * @param address  目的地地址
     * @param appName  调用方名称
     * 只有经纬度时（如 openMapNavi(a, lon, lat, 名称, 名称, 来源, "", "", "", "")），
     * 非数字的坐标参数视为名称，取第一个非空、非数字的参数作目的地名称。
     */
    public static void openMapNavi(Activity activity, String lon, String lat, String bdLat, String bdLon,
                                   String gcjLon, String gcjLat, String dname, String address, String appName) {
        // In the lat/lon-only call shown above, dname and address are empty and bdLat holds the
        // name, so firstText skips the two blanks and returns bdLat; the literal at the end covers
        // all three being blank or numeric.
        String name = Uri.encode(firstText(dname, address, bdLat, "目的地"));
        // A blank appName falls back to this app's package name.
        String src = Uri.encode(isBlank(appName) ? activity.getPackageName() : appName);
        // In that same call gcjLat is "" and bdLat is a name, so both flags are false and the raw
        // lat/lon are used for every map.
        boolean gcj = isNumber(gcjLat) && isNumber(gcjLon);
        boolean bd = isNumber(bdLat) && isNumber(bdLon);
        Intent[] intents = {
                // 高德：dev=0 坐标为火星坐标，dev=1 需由 WGS84 转换
                intent("androidamap://route?sourceApplication=" + src + "&dlat=" + (gcj ? gcjLat : lat)
                        + "&dlon=" + (gcj ? gcjLon : lon) + "&dname=" + name + "&dev=" + (gcj ? 0 : 1) + "&t=0",
                        "com.autonavi.minimap"),
                intent("baidumap://map/direction?destination=latlng:" + (bd ? bdLat + "," + bdLon : lat + "," + lon)
                        + "|name:" + name + "&coord_type=" + (bd ? "bd09ll" : "wgs84") + "&mode=driving&src=" + src,
                        "com.baidu.BaiduMap"),
                intent("geo:" + lat + "," + lon + "?q=" + lat + "," + lon + "(" + name + ")", null)};
        for (Intent intent : intents) {
            // resolveActivity returns null when no installed app handles the intent; setPackage
            // limits the first two intents to their named app, while geo: may go to any map app.
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
                return;
            }
        }
        ToastUtil.makeText("请先安装高德地图或百度地图");
    }

    private static Intent intent(String uri, String pkg) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        if (pkg != null) {
            intent.setPackage(pkg);
        }
        return intent;
    }

    private static String firstText(String... values) {
        for (String v : values) {
            if (!isBlank(v) && !isNumber(v)) {
                return v;
            }
        }
        return "";
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    private static boolean isNumber(String s) {
        try {
            Double.parseDouble(s);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
