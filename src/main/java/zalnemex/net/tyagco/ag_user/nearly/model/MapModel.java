/*
 * Wraps AMap SDK calls for the nearby screen. It builds a high-accuracy location client, sets up
 * the map display and camera, creates marker options, and hands a destination to one of three
 * external navigation apps through a view intent limited to that app's package. isMapInstalled
 * returns the display-name constants that NearlyModel.gotoNavMap switches on, so those names link
 * app detection to app launch. Two standalone formulas shift coordinates between AMap's system and
 * the one the PN_BAIDU_MAP app's URL expects.
 */
package zalnemex.net.tyagco.ag_user.nearly.model;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.CoordinateConverter;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class MapModel {
    /**
     * Display names returned by isMapInstalled and matched by NearlyModel.gotoNavMap; both sides
     * must keep using these constants for the match to hold.
     */
    public static final String AMAP_NAME = "高德地图";
    public static final String BDMAP_NAME = "百度地图";
    public static final String TENCENT_MAP_NAME = "腾讯地图";
    public static final String PN_GAODE_MAP = "com.autonavi.minimap" ;//高德地图APP包名
    public static final String PN_BAIDU_MAP = "com.baidu.BaiduMap" ;//百度地图APP包名
    public static final String PN_TENCENT_MAP = "com.tencent.map" ;//腾讯地图APP包名

    public MapModel(){

    }
    /**
     * Returns a configured client without starting it, so the caller must attach a listener and
     * start it. Once-location is on, so a single fix is delivered per start.
     */
    public AMapLocationClient getmLocationClient(Context context){
        AMapLocationClient mLocationClient = new AMapLocationClient(context);
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
//设置是否返回地址信息（默认返回地址信息）
        mLocationOption.setNeedAddress(true);
//设置是否只定位一次,默认为false
        mLocationOption.setOnceLocation(true);
//设置是否强制刷新WIFI，默认为强制刷新
        mLocationOption.setWifiActiveScan(true);
//设置是否允许模拟位置,默认为false，不允许模拟位置
        mLocationOption.setMockEnable(false);
//设置定位间隔,单位毫秒,默认为2000ms
        mLocationOption.setInterval(2000);
//给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        return mLocationClient;
    }
    //设置定位模式
    public void getLocationStyle(AMap aMap,Context context){
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
    }
    /**
     * changeLatLng only moves the centre, so the zoom level set in initMap is kept.
     */
    public void moveCenterToPoint(AMapLocation aMapLocation, AMap aMap){
        double latitude=aMapLocation.getLatitude();
        double longitude = aMapLocation.getLongitude();
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(latitude,longitude)));
    }

    /**
     * Only the position and a fixed title are set here; NearlyModel.addMarker picks the icon from
     * the type afterwards.
     */
    public MarkerOptions addAgMarker(LatLng latLng, int type, Context context){
        MarkerOptions markerOptions=new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.title("biaoti");
        return markerOptions;
    }

    /**
     * Zoom level 13 is applied once at setup, and later recentring through moveCenterToPoint keeps
     * it.
     */
    public void initMap(AMap aMap){
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);// 矢量地图模式
        aMap.getUiSettings().setMyLocationButtonEnabled(true);//显示定位按钮
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        aMap.setMyLocationEnabled(true);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(13));//地图缩放级别
    }
    /**
     * The destination must be in AMap coordinates. It is shifted first because this app's URL
     * takes its own coordinate system.
     */
    public void gotoNavBDMap(Context context, LatLng latLng){
        //将高德坐标转化为百度坐标,在使用百度地图
        LatLng latLng1=coordConverteToBD(context,latLng);
        double lat = latLng1.latitude;
        double lon = latLng1.longitude;
        String url = "baidumap://map/direction?mode=driving&&destination=latlng:"
                + lat + "," + lon + "|name:"+"终点";
        startNavMap(context,url,PN_BAIDU_MAP);
    }
    /**
     * Coordinates go into the URL unconverted because they are already in AMap's own system.
     */
    public void gotoNavAmap(Context context, LatLng latLng){

        String url="amapuri://route/plan?" +
                "&dlat="+latLng.latitude+""+
                "&dlon="+latLng.longitude+""+
                "&dname="+"田园科技"+
                "&dev=0&t=0";
        startNavMap(context,url,PN_GAODE_MAP);
    }
    public void gotoNavTencent(Context context, LatLng latLng){
        //坐标系为高德坐标系
        String url="qqmap://map/routeplan?type=drive&policy=0&to="+"目的地"+"&tocoord="+latLng.latitude+","+latLng.longitude;
        startNavMap(context,url,PN_TENCENT_MAP);
    }
    public void gotoNavTencentMap(){

    }
    /**
     * setPackage limits the intent to that one app, so if the app is not installed startActivity
     * throws ActivityNotFoundException; callers should check isMapInstalled first.
     */
    private void startNavMap(Context context,String url,String packageName){
        Intent intent=new Intent(Intent.ACTION_VIEW);
        intent.setPackage(packageName);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }
    /**
     * Scans every installed package and adds a display name for each of the three known packages
     * it finds, in the package manager's order. The result is an empty list when none is
     * installed. Each package matches at most one branch, so no name is added twice.
     */
    public List<String> isMapInstalled(Context context){
        List<String> mapList = new ArrayList<>();
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> packageInfos=packageManager.getInstalledPackages(0);
        for(PackageInfo packageInfo:packageInfos){
            if(packageInfo.packageName.equals(PN_GAODE_MAP)){
                mapList.add(AMAP_NAME);
            }else if(packageInfo.packageName.equals(PN_BAIDU_MAP)){
                mapList.add(BDMAP_NAME);
            }else if(packageInfo.packageName.equals(PN_TENCENT_MAP)){
                mapList.add(TENCENT_MAP_NAME);
            }
        }
        return mapList;
    }
    /**
     * 高德坐标转化为百度坐标
     * @param latLng
     * @return
     */
    public LatLng coordConverteToBD(Context context,LatLng latLng){
        CoordinateConverter converter = new CoordinateConverter(context);
        double x=latLng.longitude,y=latLng.latitude;
        double z=Math.sqrt(x*x+y*y)+0.00002*Math.sin(y*Math.PI*3000/180);
        double theta=Math.atan2(y,x)+0.000003*Math.cos(x*Math.PI*3000/180);
        double batlon=z*Math.cos(theta)+0.0065;
        double batlat=z*Math.sin(theta)+0.006;
        return new LatLng(batlat,batlon);
    }
    /**
     * 百度坐标到火星
     *
     * @param lat
     * @param lon
     * @return
     */
    public static double[] map_bd2hx(double lat, double lon) {
        double[] gg = {0, 0};
        double x = lon - 0.0065, y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * Math.PI * 3000 / 180);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * Math.PI * 3000 / 180);
        double gg_lng = z * Math.cos(theta);
        double gg_lat = z * Math.sin(theta);
        gg[0] = gg_lat;
        gg[1] = gg_lng;
        return gg;
    }

}
