/*
 * Turns a coordinate into a JSON address summary and delivers it to the caller through an Android
 * Message. regeocode starts an asynchronous reverse-geocode query with this object as listener,
 * and the library later calls onRegeocodeSearched. That callback splits the formatted address at
 * the district name into a region part and a detail part. It stores them with the province, city
 * and district in a map that is serialized to JSON. Any failure code or empty address yields an
 * empty string. Every callback sends the Message, so each instance is meant for one query.
 */
package zalnemex.net.tyagco.map;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

import java.util.HashMap;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import org.apache.commons.lang.StringUtils;

public class Regeocode implements GeocodeSearch.OnGeocodeSearchListener{
    private Context context;
    private Message message;
    private static String logTag = "Regeocode";
    private LatLonPoint Point;
    public Regeocode(Context context, Message message){
        this.context = context;
        this.message = message;
    }

    /**
     * The point is kept in a field only so the callback can log it; a new GeocodeSearch is built
     * per call with this as its listener.
     */
    public void regeocode(LatLonPoint Point){
        this.Point = Point;
        GeocodeSearch geocoderSearch = new GeocodeSearch(context);
        geocoderSearch.setOnGeocodeSearchListener(this);
        // 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是高德坐标系还是原生坐标系
        RegeocodeQuery query = new RegeocodeQuery(Point, 50f,GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query);
    }

    @Override
    public void onGeocodeSearched(GeocodeResult arg0, int arg1) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        String markerInfo = "";
        // Only the success code leads to parsing; every other code sends an empty string.
        if(rCode == AMapException.CODE_AMAP_SUCCESS){
            if(result!=null && result.getRegeocodeAddress()!=null){
                String formatAddress = result.getRegeocodeAddress().getFormatAddress();
                System.out.println("解析地址："+formatAddress);
            }
            // Parsing needs a non-empty formatted address; without one the result is an empty
            // string.
            if (result != null && result.getRegeocodeAddress() != null
                    && StringUtils.isNotEmpty(result.getRegeocodeAddress().getFormatAddress())) {
                    String formatAddress = result.getRegeocodeAddress().getFormatAddress();
                    String province = result.getRegeocodeAddress().getProvince();
                    String city = result.getRegeocodeAddress().getCity();
                    String district = result.getRegeocodeAddress().getDistrict();
                    Log.i(logTag, "长安地图的纬度" + Point.getLatitude()+ "\n长安地图的经度"+ Point.getLongitude() + "\n地址:"
                            + result.getRegeocodeAddress().getFormatAddress() +
                            "\n逆地理编码返回的所在省名称、直辖市的名称 :" + result.getRegeocodeAddress().getProvince() +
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
                try {
                    // formatAddress is already known to be non-empty here, so this test always
                    // passes.
                    if (StringUtils.isNotEmpty(formatAddress) || StringUtils.isNotEmpty(district)) {
                        // split takes the district as a regular expression. With address
                        // ProvCityDistStreet and district Dist, the parts are ProvCity and Street,
                        // so titAddr becomes ProvCityDist and xiangxi becomes Street followed by
                        // the nearby suffix.
                        String[] split = StringUtils.isEmpty(district) ? new String[]{formatAddress} : formatAddress.split(district);
                        String titAddr = split[0] + district;
                        // botAddr keeps the full address and adds the nearby suffix, unlike the
                        // catch branch, which stores the bare address.
                        String botAddr = formatAddress + "附近";
                        String info =  split[1] + "附近";
                        Log.i(logTag, "区域:" + split[0] + district + "\n详细:" + split[1] + "\n......\n");

                        // Keys read by the receiver: titAddr, botAddr, province, city, district
                        // and xiangxi.
                        Map<String, Object> resp = new HashMap<String, Object>();
                        resp.put("titAddr", titAddr);
                        resp.put("botAddr", botAddr);
                        resp.put("province", province);
                        resp.put("city", city);
                        resp.put("district", district);
                        resp.put("xiangxi", info);
                        markerInfo = JsonUtils.toJson(resp);
                    }
                } catch (Exception e){
                    // Reached when the district is null, empty or has no text after it in the address, so
                    // split yields no second element. The JSON then lacks titAddr and builds
                    // xiangxi from the district alone.
                    if(StringUtils.isNotEmpty(formatAddress) || StringUtils.isNotEmpty(district)){
                        Map<String, Object> resp = new HashMap<String, Object>();
                        resp.put("botAddr", formatAddress);
                        resp.put("province", province);
                        resp.put("city", city);
                        resp.put("district", district);
                        resp.put("xiangxi", district + "附近");
                        markerInfo = JsonUtils.toJson(resp);
                    }else{
                        markerInfo = "";
                    }
                }
            }else{
                markerInfo = "";
            }
        } else {
            markerInfo = "";
        }
        // The result goes to the handler the Message targets; exceptions from sending are
        // swallowed, and in that case the receiver gets nothing.
        try{
            message.obj = markerInfo;
            message.sendToTarget();
        }catch(Exception e){

        }
    }
}
