/*
 * Holds app-wide constants and flags. VERSION is read from TyagcoSharePreference once, when the
 * class loads, so a later change to the stored versionName is not seen; the POWER_ flags start
 * false and are not final, so they can change at runtime.
 */
package zalnemex.net.tyagco.config;

import zalnemex.net.tyagco.base.util.TyagcoSharePreference;

public class Constants {
    public static final String INTERFACE_VERSION = "1.2";// 当前接口版本号
    public static final int APP_TYPE = 2;// app类型
    public static int HTTP = 100;// 设置HTTP协议返回标识（-100,100）,请在开发时，设置为100
    public static final String VERSION = TyagcoSharePreference.getInstance().getStringValue("versionName");// 当前版本号
    //右下角小红点界面区分标志
    public static String XIAOXITAG = "";

    //权限

    public static boolean POWER_DEVICE = false;//设备
    public static boolean POWER_TRAJECTORY = false;//轨迹
    public static boolean POWER_REMIND = false;//提醒
    public static boolean POWER_ANALYSIS = false;//分析
    public static boolean POWER_MY = false;//我的
    //权限

}
