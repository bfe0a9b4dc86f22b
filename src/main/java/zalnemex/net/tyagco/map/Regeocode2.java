/*
 * Resolves a coordinate into a single formatted address string, followed by a nearby suffix, and
 * delivers it through an Android Message. regeocode starts an asynchronous reverse-geocode query;
 * onRegeocodeSearched stores the address in addressName when the query succeeds and sends the
 * Message in every case. addressName starts empty and is only overwritten on success, so a failed
 * query sends whatever an earlier success left, or an empty string. showDialog offers a retry with
 * the stored point or sends the current value.
 */
package zalnemex.net.tyagco.map;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;
import android.util.Log;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

import net.zalnemex.bulb.androidstandard.utils.ProgressUtil;

import org.apache.commons.lang.StringUtils;

public class Regeocode2 implements GeocodeSearch.OnGeocodeSearchListener{
    private Context context;
    private Message message;
    private static String logTag = "Regeocode2";
    private LatLonPoint Point;
    /**
     * Last resolved address; shared by the callback and the dialog's cancel button, both of which
     * send it.
     */
    String addressName = "";
    public Regeocode2(Context context, Message message){
        this.context = context;
        this.message = message;
    }

    /**
     * The point is stored so the retry button can reissue the same query.
     */
    public void regeocode(LatLonPoint Point){
        this.Point = Point;
        GeocodeSearch geocoderSearch = new GeocodeSearch(context);
        geocoderSearch.setOnGeocodeSearchListener(this);
        // 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是高德坐标系还是GPS原生坐标系
        RegeocodeQuery query = new RegeocodeQuery(Point, 50f,
                GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
    }

    private void showDialog() {
        AlertDialog.Builder mAlertDialog = new AlertDialog.Builder(this.context);
        // With cancelling disabled, the dialog closes only through a button, so each path either
        // retries or sends the Message.
        mAlertDialog.setCancelable(false);
        mAlertDialog.setTitle("地理位置提示")
                .setMessage("网络错误!获取地理位置失败是否重新获取?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Shows a progress indicator, then repeats the query with the stored
                        // point; the new result arrives again in onRegeocodeSearched.
                        ProgressUtil.show(context, "位置获取中请稍后...");
                        regeocode(Point);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Sends the current addressName, which is empty if no query has succeeded
                        // yet.
                        message.obj = addressName;
                        message.sendToTarget();
                    }
                })
                .show();
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // 1000 表示逆地理编码成功
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            // A success code with an empty formatted address leaves addressName unchanged.
            if (result != null && result.getRegeocodeAddress() != null
                && StringUtils.isNotEmpty(result.getRegeocodeAddress().getFormatAddress())) {
                // The nearby suffix is appended here, so the receiver gets the address and the
                // suffix as one string.
                addressName = result.getRegeocodeAddress().getFormatAddress() + "附近";
                Log.i(logTag, "长安地图的纬度" + Point.getLatitude()+ "\n长安地图的经度"+ Point.getLongitude() +
                        "\n逆地理编码返回地址:" + result.getRegeocodeAddress().getFormatAddress() +
                        "\n的所在省名称、直辖市的名称 :" + result.getRegeocodeAddress().getProvince() +
                        "\n所在城市名称 :" + result.getRegeocodeAddress().getCity() +
                        "\n所在区（县）名称:" + result.getRegeocodeAddress().getDistrict() +
                        "\n 乡镇名称:" + result.getRegeocodeAddress().getTownship() +
                        "\n 社区名称:" + result.getRegeocodeAddress().getNeighborhood() +
                        "\n 建筑物名称:" + result.getRegeocodeAddress().getBuilding() +
                        "\n 门牌信息中的方向:" + result.getRegeocodeAddress().getStreetNumber().getDirection() +
                        "\n 牌信息中的门牌号码:" + result.getRegeocodeAddress().getStreetNumber().getNumber() +
                        "\n 牌信息中的街道名称:" + result.getRegeocodeAddress().getStreetNumber().getStreet() +
                        "\n 门牌信息中的经纬度坐标:" + result.getRegeocodeAddress().getStreetNumber().getLatLonPoint()+
                        "\n ................................................................");
            }
        }
        // Runs after every callback, on success or failure, so the receiver always gets a reply,
        // possibly an empty string.
        message.obj = addressName;
        message.sendToTarget();
    }
}
