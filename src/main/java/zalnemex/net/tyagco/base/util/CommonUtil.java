/*
 * Collects stateless helpers: dp-to-pixel rounding, checks for GPS and network state, the app
 * version name, and the current time in milliseconds as a string.
 */
package zalnemex.net.tyagco.base.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 常用工具：尺寸换算、网络/GPS 状态、版本号、时间戳
 */
public class CommonUtil {

    /** dp 转 px（四舍五入） */
    public static int dip2px(Context context, float dpValue) {
        // 10 dp at density 1.5 gives 15.0 + 0.5, truncated to 15 px.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** GPS 是否开启 */
    public static boolean gPSIsOPen(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A missing location service counts as GPS off.
        return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /** 当前是否有可用网络 */
    public static boolean isNetConn(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // If there is no active network, or it exists but is not connected, the result is false.
        return info != null && info.isConnected();
    }

    /** 应用版本名，取不到时为 "" */
    public static String getAppVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // A null versionName becomes "", so callers always get a string.
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** 当前时间戳（毫秒） */
    public static String getTimestamps() {
        // Returned as text, in milliseconds since the Unix epoch.
        return String.valueOf(System.currentTimeMillis());
    }
}
