/*
 * Runs a location lookup with the AMap client and reports the result as JSON on a Message supplied
 * by the caller. A fix is sent with arg1 1 and carries lat, lon, address, error code and error
 * text; a missing fix is sent with arg1 0 and empty fields. Constructors create the client and
 * register this object as its listener; setNetworkMethod or StartMapLocation then starts it.
 * StartMapLocation picks a path by connectivity and, on every path, schedules this object's run()
 * 40 seconds later to stop the client, while updateWithL stops it as soon as any fix arrives. The
 * client, loc, msg and tempLocation are shared across these calls and callbacks.
 */
package zalnemex.net.tyagco.map;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import org.apache.commons.collections.MapUtils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.base.util.CommonUtil;
import zalnemex.net.tyagco.base.util.DateUtil;
import zalnemex.net.tyagco.base.util.ToastUtil;

/**
 * 定位功能类 <br>
 *
 */
public class LocationForPosition implements AMapLocationListener,
        Runnable {
    private Activity activity;
    private Context context;
    private Message msg;
    private AMapLocation loc;
    /**
     * Created with the constructing thread's Looper, so this object must be built on a thread that
     * has one; both timeouts post through it.
     */
    private Handler handler = new Handler();
    private int baiduCode = -1;
    private static String logTag = "LocationForPosition";
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Stays empty unless StartMapLocation took the GPS-only branch; in that case it is reported as
     * the errors text of a failed result.
     */
    String tempLocation = "";

    /**
     * 构造函数.
     * <p>
     * 如果只有启动定位，再调用@see setNetworkMethod() 方法来决定是否开启此项功能
     */
    public LocationForPosition(Message message, Activity activity) {
        // Only this constructor sets activity, which is what lets setNetworkMethod show the
        // connectivity dialog; with the other constructors, locating starts directly.
        msg = message;
        this.activity = activity;
        context = activity;
        getLocationManagerProxy();
    }

    public LocationForPosition(Message message, Context context) {
        msg = message;
        this.context = context;
        getLocationManagerProxy();
    }

    public LocationForPosition(Context context, int baiduCode) {
        this.baiduCode = baiduCode;
        this.context = context;
        getLocationManagerProxy();
    }

    /**
     * No Message is set here, so setNetworkMethod(Message) must supply one before any result is
     * reported, because updateWithL writes to msg and sends it.
     */
    public LocationForPosition(Context context) {
        this.context = context;
        getLocationManagerProxy();
    }

    public AMapLocationClient getLocationManagerProxy() {
        // Creates the client lazily and reuses it until stopMapLocation nulls it, so a call after
        // a stop gets a fresh client with this listener attached.
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(context);
            mLocationClient.setLocationListener(this);
        }
        return mLocationClient;

    }

    /**
     * 对是否启动网络定位进行判断 如果当前wifi没有开启， <br>
     * 是否开启定位的设置界面 <br>
     *
     * @param message 成功启动相应功能时，发送消息
     */
    public void setNetworkMethod(Message message) {
        msg = message;
        setNetworkMethod();
    }

    /**
     * 对是否启动网络定位进行判断 如果当前wifi没有开启， <br>
     * 是否开启定位的设置界面
     */
    public void setNetworkMethod() { // 如果wifi没有打开将网络设置界面打开
        // Without an activity there is nothing to host the dialog, so locating starts regardless
        // of connectivity.
        if (activity == null) {
            StartMapLocation();
            return;
        }
        // When SetNetwork.isConn reports no connection, the user is asked to open settings instead
        // of locating. Neither dialog button starts locating, and Cancel reports failure with arg1
        // 0.
        if (!SetNetwork.isConn(context)) {
            setNetworkMethod(
                    context,
                    context.getString(R.string.dingweitishi)
                    , context.getString(R.string.shifuodakaigpshuowifi)
                    , msg);
        } else {
            StartMapLocation();
        }
    }

    /**
     * GSP和Wifi定位都开启的方法
     *
     */
    public void setGSPAndWifiMethod() {
        StartMapLocation(); // 开启定位

    }

    /**
     * 打开定位程序并开始定位，超时后停止定位
     */
    public void StartMapLocation() {
        // Rebuilds the client if an earlier result or timeout destroyed it, because startLocation
        // calls methods on it.
        if (mLocationClient == null) {
            getLocationManagerProxy();
        }
        // Three cases. With a network, locating starts normally. With GPS only, the user is
        // warned, locating starts, and after 30 s failure is reported if no fix came. With
        // neither, failure is reported at once if nothing has been found yet; otherwise the
        // previous fix is cleared.
        if (CommonUtil.isNetConn(context)) {//if NetConn
                startLocation();
        } else if (CommonUtil.gPSIsOPen(context)) {//if gpsOPen
            tempLocation = "无网络连接！请开启网络!";
            ToastUtil.makeText(tempLocation);
            startLocation();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // loc is still null only if no callback arrived, so updateWithL(null) sends
                    // the failure JSON, with tempLocation as errors, before the client is stopped.
                    if (loc == null) {
                        updateWithL(loc);
                        stopMapLocation();
                    }
                }
            }, 30000);
        } else {//if(!NetConn&&!gpsOPen)
            if (loc == null) {
                updateWithL(loc);
            } else {
                loc = null;
            }
        }
        // Removing the pending call first keeps repeated calls from stacking several 40-second
        // stops. The pending run() tears the client down even if a fix already did, which is
        // harmless because stopMapLocation checks for null.
        handler.removeCallbacks(LocationForPosition.this);
        handler.postDelayed(LocationForPosition.this, 40000);
    }

    public void stopMapLocation() {
        // onDestroy leaves the client unusable, which is why the field is nulled, so that
        // getLocationManagerProxy builds a new one next time.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;

    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        updateWithL(aMapLocation);
    }

    /**
     * 更新定位
     */
    public void updateWithL(AMapLocation aMapLocation) {
        // Storing the fix first lets the 30-second check see that a callback arrived.
        loc = aMapLocation;
        if (loc != null) {//定位ok
            // Stopping on the first callback turns the continuous 2-second updates into a single
            // fix per StartMapLocation.
            stopMapLocation();
            int errorCode = aMapLocation.getErrorCode();
            String errorInfo = "";
            // Codes 1 to 12 each pick a matching string resource and show a toast. Code 0 means
            // success and leaves errorInfo empty, and any other code falls to the generic
            // cuowuma_13 text.
            if (errorCode == 0) {
                errorInfo = "";
            } else if (errorCode == 1) {
                errorInfo = context.getString(R.string.cuowuma_1);
                ToastUtil.makeText("请对定位传递的参数进行非空判断");
            } else if (errorCode == 2) {
                errorInfo = context.getString(R.string.cuowuma_2);
                ToastUtil.makeText("定位失败，由于仅扫描到单个wifi，且没有基站信息");
            } else if (errorCode == 3) {
                errorInfo = context.getString(R.string.cuowuma_3);
                ToastUtil.makeText("获取到的请求参数为空，可能获取过程中出现异常");
            } else if (errorCode == 4) {
                errorInfo = context.getString(R.string.cuowuma_4);
                ToastUtil.makeText("请求服务器过程中的异常，多为网络情况差，链路不通导致，请检查设备网络是否通畅");
            } else if (errorCode == 5) {
                errorInfo = context.getString(R.string.cuowuma_5);
                ToastUtil.makeText("返回的XML格式错误，解析失败");
            } else if (errorCode == 6) {
                errorInfo = context.getString(R.string.cuowuma_6);
                ToastUtil.makeText("定位服务返回定位失败，如果出现该异常，请将errorDetail信息通过API@autonavi.com反馈给我们");
            } else if (errorCode == 7) {
                errorInfo = context.getString(R.string.cuowuma_7);
                ToastUtil.makeText("KEY建权失败，请仔细检查key绑定的sha1值与apk签名sha1值是否对应");
            } else if (errorCode == 8) {
                errorInfo = context.getString(R.string.cuowuma_8);
                ToastUtil.makeText("Android exception通用错误，请将errordetail信息通过API@autonavi.com反馈给我们");
            } else if (errorCode == 9) {
                errorInfo = context.getString(R.string.cuowuma_9);
                ToastUtil.makeText("定位初始化时出现异常，请重新启动定位");
            } else if (errorCode == 10) {
                errorInfo = context.getString(R.string.cuowuma_10);
                ToastUtil.makeText("定位客户端启动失败，请检查AndroidManifest.xml文件是否配置了APSService定位服务");
            } else if (errorCode == 11) {
                errorInfo = context.getString(R.string.cuowuma_11);
                ToastUtil.makeText("定位时的基站信息错误，请检查是否安装SIM卡，设备很有可能连入了伪基站网络");
            } else if (errorCode == 12) {
                errorInfo = context.getString(R.string.cuowuma_12);
                ToastUtil.makeText("缺少定位权限，请在设备的设置中开启app的定位权限");
            } else {
                errorInfo = context.getString(R.string.cuowuma_13);
                ToastUtil.makeText("未知错误");
            }
            double nowLat = aMapLocation.getLatitude();//获取纬度
            double nowLon = aMapLocation.getLongitude();// 获取经度信息
            HashMap<String, Double> data = GaodetoGps.zhuanhuan(nowLat, nowLon);
            double lat = MapUtils.getDoubleValue(data, "lat", 0);
            double lon = MapUtils.getDoubleValue(data, "lon", 0);
            DecimalFormat decimalFormat = new DecimalFormat("0.00000");
            String nowLon_2 = decimalFormat.format(nowLon);
            DecimalFormat decimalFormatLat = new DecimalFormat("0.000000");
            String nowLat_2 = decimalFormatLat.format(nowLat);
            String locationDetail = aMapLocation.getAddress();//地址
            long gpstime = aMapLocation.getTime();//获取定位时间

            Map<String, Object> contentMap = new HashMap<String, Object>();

            // The JSON carries the raw SDK latitude and longitude, code as a number, and a time
            // read from the device clock when this callback runs.
            contentMap.put("lat", nowLat);
            contentMap.put("lon", nowLon);
            contentMap.put("addr", locationDetail);
            contentMap.put("code", errorCode);
            contentMap.put("errors", errorInfo);
            contentMap.put("time", DateUtil.currentDateTime());
            // arg1 is 1 whenever the SDK delivered a location, even if code is non-zero, so
            // readers must also check code. sendToTarget needs msg to have a target Handler.
            msg.arg1 = 1;
            msg.obj = JsonUtils.toJson(contentMap);
            msg.sendToTarget();

        } else {// 定位失败
            Map<String, Object> contentMap = new HashMap<String, Object>();
            // On failure every field is an empty string and code is the string "-1" rather than a
            // number, so JSON readers must handle both types. gpstime appears only in this branch,
            // while time appears only in the success branch.
            contentMap.put("lat", "");
            contentMap.put("lon", "");
            contentMap.put("addr", "");
            contentMap.put("gpstime", "");
            contentMap.put("code", "-1");
            contentMap.put("errors", tempLocation
            );
            msg.arg1 = 0;
            msg.obj = JsonUtils.toJson(contentMap);
            msg.sendToTarget();

        }
    }


    /**
     * 是否启动定位
     */

    public void setNetworkMethod(final Context context, String title,
                                 String message, final Message msg) {
        new AlertDialog.Builder(context).setTitle(title).setCancelable(false)
                .setMessage(message)
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // API levels above 10 open the top-level settings screen; older ones are
                        // sent directly to the wireless settings component by its explicit package
                        // and class.
                        if (Build.VERSION.SDK_INT > 10) {
                            Intent intent = new Intent(Settings.ACTION_SETTINGS);
                            context.startActivity(intent);
                        } else {
                            Intent intent = new Intent();
                            ComponentName comp = new ComponentName(
                                    "com.android.settings",
                                    "com.android.settings.WirelessSettings");
                            intent.setComponent(comp);
                            intent.setAction("android.intent.action.VIEW");
                            context.startActivity(intent);
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                        // Cancel reports the same arg1 0 as a failed fix but sets no obj, so only
                        // arg1 carries the outcome.
                        msg.arg1 = 0;
                        msg.sendToTarget();
                    }
                }).create().show();
    }

    /**
     * 定位超时 线程
     */
    @Override
    public void run() {
        // Runs 40 s after StartMapLocation as the overall timeout. It only stops the client and
        // sends no message, so on the network path a caller hears nothing if no fix arrived.
        stopMapLocation();
    }

    private void startLocation() {
        // A new option object is built on every start. With setOnceLocation(false) the client
        // would report every 2000 ms, but updateWithL stops it after the first report.
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否需要显示地址信息
        mLocationOption.setNeedAddress(true);
        //设置是否只定位一次
        mLocationOption.setOnceLocation(false);
        //设置是否开启wifi扫描，如果设置为false时同时会停止主动刷新，停止以后完全依赖于系统刷新，定位位置可能存在误差
        mLocationOption.setWifiActiveScan(true);
        //设置是否使用模拟定位，测试的时候可以使用true
        mLocationOption.setMockEnable(false);
        //设置定位请求的时间间隔，单位毫秒
        mLocationOption.setInterval(2000);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();

    }
}
