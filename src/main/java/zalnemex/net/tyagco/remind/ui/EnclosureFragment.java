/*
 * Shows the account's fences (rails) in a pull-to-refresh list beside a map, drawing each as a
 * rectangle with a name label and overlaying "car" and "dept" markers from two other service
 * calls. getRailList is the central reload and runs on resume, on spinner selection, on pull-down
 * refresh, on search and after every delRail. Each reload clears the map and redraws the fences.
 * On the first pass, while isDept is true, it also fetches the car and dept lists. Those lists are
 * cached in vclDesList and deptList, so later reloads redraw their markers from the cache.
 * Long-pressing a row opens a dialog to activate, close, edit or delete that fence, and the map's
 * info windows are built from the JSON stored in each marker's snippet.
 */
package zalnemex.net.tyagco.remind.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.fence.GeoFence;
import com.amap.api.fence.GeoFenceClient;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolygonOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.base.util.ProgressUtil;
import zalnemex.net.tyagco.base.util.StringUtil;
import zalnemex.net.tyagco.base.util.ToastUtil;
import zalnemex.net.tyagco.base.util.TyagcoSharePreference;
import zalnemex.net.tyagco.base.volley.network.ServiceResult;
import zalnemex.net.tyagco.base.volley.network.impl.ServiceManager;
import zalnemex.net.tyagco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.tyagco.map.GpstoGaode;
import zalnemex.net.tyagco.map.LocationForPosition;
import zalnemex.net.tyagco.remind.adapter.EnclosureAdapter;
import zalnemex.net.tyagco.views.listview.PullToRefreshBase;
import zalnemex.net.tyagco.views.listview.PullToRefreshListView;

/**
 * Registers itself with the list, the search and layer buttons and the map. This lets one object
 * receive refreshes, clicks, map taps, location-source calls, info-window requests and marker
 * taps.
 */
public class EnclosureFragment extends Fragment implements PullToRefreshBase.OnRefreshListener,View.OnClickListener , AMap.OnMapClickListener, LocationSource,AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener, AMap.InfoWindowAdapter, AMap.OnMarkerClickListener {
    @BindView(R.id.mapSatellite)
    LinearLayout mapSatellite;
    @BindView(R.id.enclos_MapView)
    TextureMapView map;
    @BindView(R.id.enclos_sp)
    Spinner enclosSp;
    @BindView(R.id.enclos_edt_seach)
    EditText enclosEdtSeach;
    @BindView(R.id.enclos_img_find)
    ImageView enclosImgFind;
    @BindView(R.id.enclos_listview)
    PullToRefreshListView enclosListview;
    @BindView(R.id.satellite)
    TextView satellite;

    /**
     * True while the normal map type is shown; the mapSatellite click flips it along with the map
     * type and the button text.
     */
    private boolean change = true;
    private AMap mAMap;
    private EnclosureAdapter adapter;
    /**
     * Shared with the adapter, so it is cleared and refilled in place rather than replaced. The
     * long-press dialog indexes into it with the row position, so it must match what the list
     * shows.
     */
    private List<Map<String, Object>> dataList = new ArrayList<Map<String, Object>>();
    private OnLocationChangedListener mListener;
    private List<LatLng> polygonPoints = new ArrayList<>();
    private List<Marker> markerList = new ArrayList<>();
    private AMapLocationClientOption mLocationOption;
    private AMapLocationClient mlocationClient;
    private BitmapDescriptor  bitmap = null;
    private MarkerOptions markerOption = null;
    private GeoFenceClient fenceClient = null;
    private static final String GEOFENCE_BROADCAST_ACTION = "com.example.geofence.polygon";
    private int activatesAction = 1;
    private HashMap<String, GeoFence> fenceMap = new HashMap<String, GeoFence>();
    List<GeoFence> fenceList = new ArrayList<GeoFence>();
    /**
     * Only read by closeWating, and nothing here changes it from 0.
     */
    private int loadCount = 0;
    private boolean isType =false;
    /**
     * locationInfo, lon and lat are filled as strings by mainHandler from the location result
     * JSON.
     */
    private String locationInfo = "";
    private String lon = "";
    private String lat = "";
    /**
     * The marker whose info window was last built by getInfoWindow, kept so that a tap on empty
     * map can hide that window.
     */
    private Marker Hmarker;
    /**
     * The initial value is replaced in onCreateView by the "acnt_id" preference before any request
     * is made with it.
     */
    private String acntid = "314";

    /**
     * Shows the progress indicator and hands LocationForPosition a message with what 7 from
     * mainHandler. mainHandler hides the indicator when it handles that message, on success or on
     * a parse error.
     */
    private void getLocation() {
        ProgressUtil.show(getActivity());
        LocationForPosition locationForPosition=new LocationForPosition(mainHandler.obtainMessage(7), getActivity());
        locationForPosition.StartMapLocation();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The order matters: views must be bound before map.onCreate, map.onCreate must precede
     * map.getMap in initView, and acntid is read before initView starts the first refresh that
     * sends it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_enclosure, null);
        ButterKnife.bind(this, view);
        map.onCreate(savedInstanceState);
        acntid = TyagcoSharePreference.getInstance().getStringValue("acnt_id");
        initView();
        initOnClick();
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Routes map taps, marker taps and info-window building to this fragment and hides the
     * built-in locate button. It also gives the location dot a transparent, zero-width border.
     */
    private void setUpMap() {
        mAMap.setOnMapClickListener(this);
        mAMap.setLocationSource(this);// 设置定位监听
        mAMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
        mAMap.setInfoWindowAdapter(this);// 设置自定义弹出框适配器
        mAMap.setOnMarkerClickListener(this);//标记点击
        // Registering the same map-click listener a second time leaves this fragment as the
        // listener.
        mAMap.setOnMapClickListener(this);
        MyLocationStyle myLocationStyle = new MyLocationStyle();// 定位定位点描述类
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置定位点边框颜色为透明
        myLocationStyle.strokeWidth(0);
        mAMap.setMyLocationStyle(myLocationStyle);// 设置定位点样式
        mAMap.setMyLocationEnabled(true);
        mAMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);// 只定位一次
    }
    /**
     * Only long clicks are registered on the list. Any spinner selection reloads with the newly
     * mapped state filter.
     */
    private void initOnClick(){
        enclosListview.setOnItemLongClickListener(this);
        enclosImgFind.setOnClickListener(this);
        mapSatellite.setOnClickListener(this);
        enclosSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                getRailList();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Paired with ChangeBaseLayer2SatelliteMap; the two are called only from the mapSatellite case
     * in onClick.
     */
    private void ChangeSatelliteMap2RoadMap() {
        mAMap.setMapType(AMap.MAP_TYPE_NORMAL);
    }    /**
     * 改变雷达图到卫星图
     */
    private void ChangeBaseLayer2SatelliteMap() {
        mAMap.setMapType(AMap.MAP_TYPE_SATELLITE);
    }


    /**
     * 地图初始化
     */
    private void initView() {
        // Only pull-down refresh is used; pull-up loading is turned off here, and
        // onPullUpToRefresh is empty.
        enclosListview.setPullLoadEnabled(false);
        enclosListview.setOnRefreshListener(this);
        enclosListview.setFocusable(true);
        enclosListview.setFocusableInTouchMode(true);
        enclosListview.requestFocus();
        enclosListview.requestFocusFromTouch();
        fenceClient = new GeoFenceClient(getActivity());
        bitmap = BitmapDescriptorFactory.defaultMarker(60);
        markerOption = new MarkerOptions().icon(bitmap).draggable(true);
        // getMap is fetched and configured only once, so repeated calls do not re-register the
        // listeners.
        if (mAMap == null) {
            mAMap = map.getMap();
            mAMap.getUiSettings().setRotateGesturesEnabled(false);
            setUpMap();
        }
        // The adapter receives this fragment and the shared dataList; onPullDownToRefresh later
        // swaps in a fresh adapter over the same list.
        adapter = new EnclosureAdapter(this, dataList);
        enclosListview.setAdapter(adapter);
        // Starts the first load by requesting a pull-down refresh of the list with a 200 delay
        // argument.
        enclosListview.doPullRefreshing(true, 200);
        enclosImgFind.setOnClickListener(this);
    }
    /**
     * Last state filter sent. "" means no filter, "1" means active and "0" means closed;
     * getRailList's response reads it to decide whether to locate the device.
     */
    private String railstate = "";
    private String railname = "";
    /**
     * Sends the spinner state and the search text to the remind service, then rebuilds the list
     * and the map from the response. Progress is hidden and closeWating runs on every response,
     * whether it succeeded or failed.
     */
    private void getRailList() {
        // The spinner text maps to a state code. All maps to "", activate to "1" and close to "0";
        // any other text keeps the previous railstate.
        String soure = (String) enclosSp.getSelectedItem();
        if(soure.equals("全部")){
            railstate = "";
        }else if(soure.equals("激活")){
            railstate = "1";
        }else if(soure.equals("关闭")){
            railstate = "0";
        }
        railname = enclosEdtSeach.getText().toString();
        ServiceManager.getInstance().getRemindService().getRailList(acntid,railstate,railname,new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult serviceResult, Object o) {
                ProgressUtil.hide();
                 if(serviceResult.isSuccess()) {
                     // Clearing the list and every map overlay first keeps a reload from stacking
                     // duplicate polygons and markers. The car and dept markers removed here are
                     // redrawn further down from the cache.
                     dataList.clear();
                     mAMap.clear();
                     String json = (String) o;
                     Map<String, Object> map = JsonUtils.fromJsonToCaseInsensitiveMap(json);
                     Map<String,Object> dataItem=MapUtils.getMap(map,"data");
                     // A missing "raillist" key yields an empty list, so drawPolygon draws nothing
                     // and leaves the camera where it is.
                     List<Map<String,Object>> raillist= (List<Map<String,Object>>)org.apache.commons.collections.MapUtils.getObject(dataItem,"raillist",new ArrayList<Map<String,Object>>());
                     dataList.addAll(raillist);
                     drawPolygon(raillist);
                     adapter.notifyDataSetChanged();
                     // Only when all states are requested and the account has no fences does the
                     // map fall back to centring on the device location.
                     if (StringUtil.isBlank(railstate)&&raillist.size()==0){
                         getLocation();
                     }
               }
                 closeWating();
                 // isDept stays true until either the car list or the dept list loads
                 // successfully. The first response therefore fetches both, while later ones only
                 // redraw from the cache. On that first pass the caches are still empty, so the
                 // loops below draw nothing and the fetch callbacks add the markers instead.
                 if (  isDept){
                     getVclList();
                     getDeptList();
                 }


                 // Redraws cached car markers. Each point passes through GpstoGaode.zhuanhuan and
                 // is skipped when either converted coordinate equals 0.0. The snippet carries the
                 // whole record for getInfoWindow, and the "car" title selects that layout and
                 // makes onMarkerClick open it.
                 if (vclDesList.size()>0){
                     for (int i = 0;i<vclDesList.size();i++){
                         Map<String,Object> map=vclDesList.get(i);

                             double vclLat = MapUtils.getDouble(map,"vcl_la",0.00);
                             double vclLon = MapUtils.getDouble(map,"vcl_lo",0.00);
                             String vclNo=MapUtils.getString(map,"vcl_no","");
                             String sofrWare=MapUtils.getString(map,"software","");
                             int keystate=MapUtils.getIntValue(map,"keystate",0);
                             String vcl_kindid=MapUtils.getString(map,"vcl_kindid","");
                             String vclSerialid=MapUtils.getString(map,"vclserialid","");
                             LatLng cordinate = GpstoGaode.zhuanhuan(getActivity(),vclLat,vclLon);
                             double gaodeLat = cordinate.latitude;
                             double gaodeLng = cordinate.longitude;
                             if(gaodeLat==0.0||gaodeLng==0.0){
                             }else {
                                 mAMap.addMarker(new MarkerOptions()
                                         .position(cordinate)
                                          .icon(BitmapDescriptorFactory.fromView(getMapViews(vclNo,keystate,sofrWare,vcl_kindid,vclSerialid)))
                                     .snippet(JsonUtils.toJson(map))//设置覆盖物属性
                                         .title("car"));//设置覆盖物名字 ;
                             }
                     }
                 }

                // Same redraw for cached dept markers, using a fixed icon and the "dept" title.
                if (deptList.size()>0){
                    for (int i = 0;i<deptList.size();i++){
                        Map<String, Object> maps = deptList.get(i);
                         double deptLa= org.apache.commons.collections.MapUtils.getDouble(maps,"dept_la",0.00);
                         double deptLo= MapUtils.getDouble(maps,"dept_lo",0.00);
                        LatLng cordinate = GpstoGaode.zhuanhuan(getActivity(),deptLa,deptLo);
                        double gaodeLat = cordinate.latitude;
                        double gaodeLng = cordinate.longitude;
                          if(gaodeLat==0.0||gaodeLng==0.0){
                          }else {
                              mAMap.addMarker(new MarkerOptions()
                                      .position(cordinate)
                                      .icon(BitmapDescriptorFactory.fromResource(R.mipmap.jingxiaoshang))
                                      .snippet(JsonUtils.toJson(maps))//设置覆盖物属性
                                      .title("dept"));//设置覆盖物名字
                          }
                    }

                }

            }
        });
    }
    /***删除围栏，激活围栏***/
    private void delRail(String railid,String state,int position) {
        // State "1" deletes, "2" activates and "3" closes the fence, as the toasts show. Only a
        // successful call clears the map and reloads, so the list and the polygons then reflect
        // the server's new state. The position argument is not read.
        ProgressUtil.show(getActivity());
        ServiceManager.getInstance().getRemindService().delRail(acntid,railid,state, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult serviceResult, Object o) {
                ProgressUtil.hide();
                  if(serviceResult.isSuccess()){
                      if (state.equals("1")) {
                          ToastUtil.makeText("删除围栏成功");
                      }else if(state.equals("2")){
                          ToastUtil.makeText("激活围栏成功");
                      }else if(state.equals("3")){
                          ToastUtil.makeText("关闭围栏成功");
                      }
                      mAMap.clear();
                      getRailList();
                  }
            }
        });
    }

    /**
     * Draws one rectangle per fence from its two corners, colours it by state, labels it at the
     * left corner and then fits the camera to every corner.
     */
    private void drawPolygon( List<Map<String, Object>> raillist) {
        // One bounds builder collects the corners of all fences, so the camera move at the end
        // frames all of them at once.
        LatLngBounds.Builder latlngBounds =new LatLngBounds.Builder();
        for(int i = 0;i<raillist.size();i++) {

            // A local list per fence keeps each polygon's vertices separate from the others.
            List<LatLng> polygonPoints =new ArrayList<LatLng>();
            Map<String, Object> mapItem = raillist.get(i);
            PolygonOptions polygonOptions = new PolygonOptions();
             int state=MapUtils.getIntValue(mapItem,"state",0);
             String railName=MapUtils.getString(mapItem,"railname","");
            double laLeft = org.apache.commons.collections.MapUtils.getDouble(mapItem,"la_left",0.00);
            double loLeft=org.apache.commons.collections.MapUtils.getDouble(mapItem,"lo_left",0.00);
            LatLng leftFinalPosition = GpstoGaode.zhuanhuan(getActivity(),laLeft,loLeft);

            double laRIght = org.apache.commons.collections.MapUtils.getDouble(mapItem,"la_right",0.00);
            double loRight=org.apache.commons.collections.MapUtils.getDouble(mapItem,"lo_right",0.00);
            LatLng rightFinalPosition = GpstoGaode.zhuanhuan(getActivity(),laRIght,loRight);

            // The four vertices combine the two converted corners. For example, left (30.0, 120.0)
            // and right (30.1, 120.2) give (30.0,120.0), (30.1,120.0), (30.1,120.2) and
            // (30.0,120.2), which traces the rectangle in order.
            polygonPoints.add(new LatLng(leftFinalPosition.latitude,leftFinalPosition.longitude));
            polygonPoints.add(new LatLng(rightFinalPosition.latitude,leftFinalPosition.longitude));
            polygonPoints.add(new LatLng(rightFinalPosition.latitude,rightFinalPosition.longitude));
            polygonPoints.add(new LatLng(leftFinalPosition.latitude,rightFinalPosition.longitude));

            // The same four points go into the bounds, so the fitted area covers each rectangle
            // whole.
            latlngBounds.include(new LatLng(leftFinalPosition.latitude,leftFinalPosition.longitude));
            latlngBounds.include(new LatLng(rightFinalPosition.latitude,leftFinalPosition.longitude));
            latlngBounds.include(new LatLng(rightFinalPosition.latitude,rightFinalPosition.longitude));
            latlngBounds.include(new LatLng(leftFinalPosition.latitude,rightFinalPosition.longitude));



            polygonOptions.addAll(polygonPoints);
            // State 1 gets a red outline and every other state a grey one; the fill colour and the
            // width of 5 are the same for both.
            if (state==1){
                polygonOptions
                        .strokeColor(getResources().getColor(R.color.redColor))
                        .fillColor(getResources().getColor(R.color.lineColor))
                        .strokeWidth(5);
            }else {
                polygonOptions
                        .strokeColor(getResources().getColor(R.color.as_grey))
                        .fillColor(getResources().getColor(R.color.lineColor))
                        .strokeWidth(5);
            }
            mAMap.addPolygon(polygonOptions);
            // The label marker has no title, so onMarkerClick returns true for it and no info
            // window opens.
            mAMap.addMarker(new MarkerOptions()
                    .position(leftFinalPosition)
                    .icon(BitmapDescriptorFactory.fromView(getViews(railName))));
        }
        // Returns before build so that an empty fence list leaves the camera unchanged.
        if (raillist.isEmpty()) {
            return;
        }
        LatLngBounds latLngBounds = latlngBounds.build();
        // The 100 is the padding kept between the fitted bounds and the map edges.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(latLngBounds, 100);

        mAMap.moveCamera(cameraUpdate);

    }
    /**
     * Inflates the small label layout and puts the given text in it. drawPolygon uses it for fence
     * names.
     */
    public View getViews(String vclNo) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_icon, null);
        TextView vcl_No= (TextView) view.findViewById(R.id.vcl_no);
        vcl_No.setText(vclNo);
        return view;
    }
    /**
     * Gates the one-time fetch of the car and dept lists in getRailList; it is cleared by
     * whichever of the two succeeds first.
     */
    private boolean isDept = true;
    private List<Map<String,Object>> vclDesList = new ArrayList<>();
     /**
      * On success, replaces the car cache and adds markers straight to the map without clearing
      * it. It relies on getRailList having cleared the map just before it is called. Failure
      * leaves both the cache and isDept as they were.
      */
     private void getVclList(){
         ProgressUtil.show(getActivity());
         // Passes acntid, three nulls and 1 to the equip service.
         ServiceManager.getInstance().getEquipService().getVclList(acntid,null,null, null,  1, new ServiceBackObjectListener() {
             @Override
             public void onServiceBackObject(ServiceResult serviceResult, Object o) {
                 ProgressUtil.hide();
                 if (serviceResult.isSuccess()){
                     vclDesList.clear();
                     isDept =false;
                     String json = (String) o;
                     Map<String, Object> map = JsonUtils.fromJsonToCaseInsensitiveMap(json);
                     Map<String,Object> dataMap=MapUtils.getMap(map,"data");
                     List<Map<String,Object>> vclDes= (List<Map<String,Object>>)org.apache.commons.collections.MapUtils.getObject(dataMap,"vcl_list",new ArrayList<Map<String,Object>>());
                     vclDesList.addAll(vclDes);
                     // Applies the same conversion, zero check, icon choice and snippet as the
                     // redraw in getRailList, so first-load markers match the redrawn ones.
                     for (int i = 0;i<vclDes.size();i++){
                         Map<String,Object> maps=vclDes.get(i);

                             double vclLat = MapUtils.getDouble(maps,"vcl_la",0.00);
                             double vclLon = MapUtils.getDouble(maps,"vcl_lo",0.00);
                             String vclNo=MapUtils.getString(maps,"vcl_no","");
                             String sofrWare=MapUtils.getString(maps,"software","");
                             int keystate=MapUtils.getIntValue(maps,"keystate",0);
                              String vcl_kindid=MapUtils.getString(maps,"vcl_kindid","");
                              String vclSerialid=MapUtils.getString(maps,"vclserialid","");
                             LatLng cordinate = GpstoGaode.zhuanhuan(getActivity(),vclLat,vclLon);
                             double gaodeLat = cordinate.latitude;
                             double gaodeLng = cordinate.longitude;
                             if(gaodeLat==0.0||gaodeLng==0.0){
                             }else {
                                 mAMap.addMarker(new MarkerOptions()
                                         .position(cordinate)
                                         .icon(BitmapDescriptorFactory.fromView(getMapViews(vclNo,keystate,sofrWare,vcl_kindid,vclSerialid)))
                                         .snippet(JsonUtils.toJson(maps))//设置覆盖物属性
                                          .title("car"));//设置覆盖物名字 ;
                             }
                     }
                 }
             }
         });


     }
     /**
      * Cache of dept records, refilled by getDeptList and redrawn by getRailList and by the search
      * click.
      */
     private List<Map<String,Object>> deptList = new ArrayList<>();
    /**
     * Replaces the dept cache on success and adds a fixed-icon marker for each record. A record is
     * skipped when the converted point is null or has a 0.0 coordinate.
     */
    private void getDeptList() {
        ProgressUtil.show(getActivity());
        ServiceManager.getInstance().getEquipService().getDeptList(acntid, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult serviceResult, Object o) {
                ProgressUtil.hide();
               if (serviceResult.isSuccess()){
                   deptList.clear();
                   String json = (String) o;
                   Map<String, Object> map = JsonUtils.fromJsonToCaseInsensitiveMap(json);
                   Map<String,Object> datamap=MapUtils.getMap(map,"data");
                   List<Map<String,Object>> deptMap= (List<Map<String,Object>>)org.apache.commons.collections.MapUtils.getObject(datamap,"deptlist",new ArrayList<Map<String,Object>>());
                   deptList.addAll(deptMap);
                   isDept =false;
                   for (int i =0;i<deptList.size();i++){
                       Map<String,Object> mapDept=deptList.get(i);
                         double deptLa = org.apache.commons.collections.MapUtils.getDouble(mapDept,"dept_la",0.00);
                         double deptLo = MapUtils.getDouble(mapDept,"dept_lo",0.00);
                         LatLng cordinate = GpstoGaode.zhuanhuan(getActivity(),deptLa,deptLo);
                        if (cordinate!=null){
                            double gaodeLat = cordinate.latitude;
                            double gaodeLng = cordinate.longitude;
                            if(gaodeLat==0.0||gaodeLng==0.0){
                            }else {
                                mAMap.addMarker(new MarkerOptions()
                                        .position(cordinate)
                                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.jingxiaoshang))
                                        .snippet(JsonUtils.toJson(mapDept))//设置覆盖物属性
                                        .title("dept"));//设置覆盖物名字
                            }
                        }

                   }
               }
            }
        });
    }

    /**
     * Ends both the pull-down and pull-up refresh states. With loadCount at 0, any non-empty list
     * switches off the more-data footer.
     */
    public void closeWating(){
        enclosListview.onPullDownRefreshComplete();
        enclosListview.onPullUpRefreshComplete();
        //没有更多数据不显示上拉刷新
        if(loadCount < 20&&dataList.size()>0){
            enclosListview.setHasMoreData(false);
        }
    }

    /**
     * Handles only what 7, the reply to getLocation. It reads "addr", "lon" and "lat" from the
     * JSON, adds a blue "location" marker and zooms to level 14 there. A missing key or a
     * malformed number throws, which is caught so the progress indicator is still hidden.
     */
    Handler mainHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 7) {
                String at = (String) msg.obj;
                try {
                    Map<String, Object> map = JsonUtils.fromJsonToCaseInsensitiveMap(at);
                    locationInfo = map.get("addr").toString();
                    lon = map.get("lon").toString();
                    lat = map.get("lat").toString();
                     LatLng laln = new LatLng(Double.valueOf(lat), Double.valueOf(lon));

                    // Title "location" is neither "car" nor "dept", so tapping this marker shows
                    // no info window.
                    mAMap.addMarker(new MarkerOptions().position(laln).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE)).title("location").snippet(""));
                    mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(laln, 14));
                    ProgressUtil.hide();
                } catch (Exception e) {
                    e.printStackTrace();
                    ProgressUtil.hide();
                }
            }
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.enclos_img_find:
                // Clears the map and sends a new fence request, then immediately redraws the
                // cached car and dept markers. When the fence response succeeds, it clears the map
                // again and redraws the fences and the cached markers itself.
                mAMap.clear();
                  getRailList();
                for (int i = 0;i<vclDesList.size();i++){
                    Map<String,Object> map=vclDesList.get(i);
                    double vclLat = MapUtils.getDouble(map,"vcl_la",0.00);
                    double vclLon = MapUtils.getDouble(map,"vcl_lo",0.00);
                    String vclNo=MapUtils.getString(map,"vcl_no","");
                    String sofrWare=MapUtils.getString(map,"software","");
                    int keystate=MapUtils.getIntValue(map,"keystate",0);
                    String vcl_kindid=MapUtils.getString(map,"vcl_kindid","");
                    String vclSerialid=MapUtils.getString(map,"vclserialid","");
                    LatLng cordinate = GpstoGaode.zhuanhuan(getActivity(),vclLat,vclLon);
                    double gaodeLat = cordinate.latitude;
                    double gaodeLng = cordinate.longitude;
                    if(gaodeLat==0.0||gaodeLng==0.0){
                    }else {
                        mAMap.addMarker(new MarkerOptions()
                                .position(cordinate)
                                .icon(BitmapDescriptorFactory.fromView(getMapViews(vclNo,keystate,sofrWare,vcl_kindid,vclSerialid)))
                                .snippet(JsonUtils.toJson(map))//设置覆盖物属性
                                .title("car"));//设置覆盖物名字 ;
                    }
                }
                for (int i = 0;i<deptList.size();i++){
                    Map<String, Object> maps = deptList.get(i);
                    double deptLa= org.apache.commons.collections.MapUtils.getDouble(maps,"dept_la",0.00);
                    double deptLo= MapUtils.getDouble(maps,"dept_lo",0.00);
                    LatLng cordinate = GpstoGaode.zhuanhuan(getActivity(),deptLa,deptLo);
                    double gaodeLat = cordinate.latitude;
                    double gaodeLng = cordinate.longitude;
                    if(gaodeLat==0.0||gaodeLng==0.0){
                    }else {
                        mAMap.addMarker(new MarkerOptions()
                                .position(cordinate)
                                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.jingxiaoshang))
                                .snippet(JsonUtils.toJson(maps))//设置覆盖物属性
                                .title("dept"));//设置覆盖物名字
                    }

                }
                break;
            case R.id.mapSatellite:
                // The button text always names the layer a tap will switch to next.
                if (change) {
                    ChangeBaseLayer2SatelliteMap();
                    satellite.setText("地图");
                    change = false;
                } else {
                    if (!change) {
                        ChangeSatelliteMap2RoadMap();
                        satellite.setText("卫星");
                        change = true;
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds a marker icon with the given label. The branches are checked in this order:
     * vclSerialid "7", then vcl_kindid "2", then vcl_kindid "4", then every other kind. Inside a
     * branch, keyState 1 versus any other value picks between image sets, and software "1.0",
     * "6.0" or blank picks the image. Any other software value leaves the layout's default image
     * and background. For example, vclSerialid "5", vcl_kindid "3", keyState 1 and software "6.0"
     * reach the last branch and get mini_red on carColor.
     */
    public View getMapViews(String vclNo,int keyState,String sofrWare,String vcl_kindid,String vclSerialid){
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.mapview_icon, null);
        TextView txtVclno = (TextView)view.findViewById(R.id.vcl_no);
        ImageView vclImg = (ImageView)view.findViewById(R.id.vcl_img);
        txtVclno.setText(vclNo);
        // The "7" branch uses carColor for both key states, while the other keyed branches use
        // bcarColor when keyState is not 1.
        if(vclSerialid.equals("7")){
            if (keyState == 1) {
                if(sofrWare.equals("1.0")){
                    vclImg.setImageResource(R.mipmap.icon_c_hong);
                    txtVclno.setBackgroundColor(getResources().getColor(R.color.carColor));
                }else if(sofrWare.equals("6.0")){
                    vclImg.setImageResource(R.mipmap.icon_m_hong);
                    txtVclno.setBackgroundColor(getResources().getColor(R.color.carColor));
                }else if(StringUtils.isBlank(sofrWare)) {
                    vclImg.setImageResource(R.mipmap.icon_n_hong);
                    txtVclno.setBackgroundColor(getResources().getColor(R.color.carColor));
                }
            } else {
                if(sofrWare.equals("1.0")){
                    vclImg.setImageResource(R.mipmap.icon_c_hui);
                    txtVclno.setBackgroundColor(getResources().getColor(R.color.carColor));
                }else if(sofrWare.equals("6.0")){
                    vclImg.setImageResource(R.mipmap.icon_m_hui);
                    txtVclno.setBackgroundColor(getResources().getColor(R.color.carColor));
                }else if(StringUtils.isBlank(sofrWare)) {
                    vclImg.setImageResource(R.mipmap.icon_n_hui);
                    txtVclno.setBackgroundColor(getResources().getColor(R.color.carColor));
                }
            }
        }else if(vcl_kindid.equals("2")){
            if (keyState == 1) {
                if(sofrWare.equals("1.0")){
                    vclImg.setImageResource(R.mipmap.icon04);
                    txtVclno.setBackgroundColor(getResources().getColor(R.color.carColor));
                }else if(sofrWare.equals("6.0")){
                    vclImg.setImageResource(R.mipmap.icon08);
                    txtVclno.setBackgroundColor(getResources().getColor(R.color.carColor));
                }else if(StringUtils.isBlank(sofrWare)) {
                    vclImg.setImageResource(R.mipmap.icon06);
                    txtVclno.setBackgroundColor(getResources().getColor(R.color.carColor));
                }
            } else {
                if(sofrWare.equals("1.0")){
                    vclImg.setImageResource(R.mipmap.icon05);
                    txtVclno.setBackgroundColor(getResources().getColor(R.color.bcarColor));
                }else if(sofrWare.equals("6.0")){
                    vclImg.setImageResource(R.mipmap.icon09);
                    txtVclno.setBackgroundColor(getResources().getColor(R.color.bcarColor));
                }else if(StringUtils.isBlank(sofrWare)) {
                    vclImg.setImageResource(R.mipmap.icon07);
                    txtVclno.setBackgroundColor(getResources().getColor(R.color.bcarColor));
                }
            }
        }
        else if(vcl_kindid.equals("4")){
            vclImg.setImageResource(R.mipmap.chayangji);
            txtVclno.setBackgroundColor(getResources().getColor(R.color.bcarColor));
        }else if(!vcl_kindid.equals("2")){
            if (keyState == 1) {
                 if(sofrWare.equals("1.0")){
                    vclImg.setImageResource(R.mipmap.can_red);
                    txtVclno.setBackgroundColor(getResources().getColor(R.color.carColor));
                }else if(sofrWare.equals("6.0")){
                    vclImg.setImageResource(R.mipmap.mini_red);
                    txtVclno.setBackgroundColor(getResources().getColor(R.color.carColor));
                }else if(StringUtils.isBlank(sofrWare)) {
                    vclImg.setImageResource(R.mipmap.icon02);
                    txtVclno.setBackgroundColor(getResources().getColor(R.color.carColor));
                }
            } else {
                if(sofrWare.equals("1.0")){
                    vclImg.setImageResource(R.mipmap.can_gray);
                    txtVclno.setBackgroundColor(getResources().getColor(R.color.bcarColor));
                }else if(sofrWare.equals("6.0")){
                    vclImg.setImageResource(R.mipmap.mini_gray);
                    txtVclno.setBackgroundColor(getResources().getColor(R.color.bcarColor));
                }else if(StringUtils.isBlank(sofrWare)) {
                    vclImg.setImageResource(R.mipmap.icon03);
                    txtVclno.setBackgroundColor(getResources().getColor(R.color.bcarColor));
                }
            }
        }
        return view;
    }
     private Handler handler = new Handler() {
        public void handleMessage(Message message) {
            super.handleMessage(message);
            Bitmap bitmap = (Bitmap) message.obj;
            Message msg = Message.obtain();
            msg.obj = bitmap;
            handler.sendMessage(msg);
        }
    };


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Opens a three-action dialog for the fence at this row. The position is used directly as the
     * index into dataList. The method returns false, reporting the long press as not consumed.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        View  rootView = getActivity().getLayoutInflater().inflate(R.layout.dialog_pick_pic,null);
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(rootView);
        final TextView closeText = rootView.findViewById(R.id.pic_colse);
        TextView  editText= rootView.findViewById(R.id.pic_edit);
        TextView   deleText = rootView.findViewById(R.id.pic_delect);
        Map<String, Object> mapItem = dataList.get(position);
        String raildId= MapUtils.getString(mapItem,"railid","");
        final String railId = raildId;
        String state= MapUtils.getString(mapItem,"state","");
        // The toggle text follows the fence state. Any state other than "1" or "0" leaves the
        // layout's text, and tapping it then calls nothing and only closes the dialog.
        if (state.equals("1")){
            closeText.setText("关闭");
        }else if (state.equals("0")){
            closeText.setText("激活");
        }
        editText.setText("编辑");
        deleText.setText("删除");
        closeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A closed fence ("0") is sent state "2" to activate it, and an active one ("1")
                // is sent state "3" to close it.
                if(state.equals("0")){
                    delRail(railId,"2",position);
                }else if(state.equals("1")){
                    delRail(railId,"3",position);
                }
               dialog.dismiss();
            }
        });
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Editing hands the whole fence record as JSON under "initData", with "button" set
                // to 1, to AddFenceActivity.
                Map<String,Object> datean = dataList.get(position);
                  String json = JsonUtils.toJson(datean);
                Intent intent = new Intent(getActivity(), AddFenceActivity.class);
                intent.putExtra("initData",json);
                intent.putExtra("button",1);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        deleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete goes through a confirmation dialog rather than calling delRail directly.
                showDeleteDialog(railId,position);
                dialog.dismiss();
            }
        });
          dialog. show();
        return false;
    }
    /**
     * Shows a confirm/cancel dialog. Confirming sends state "1" to delRail. The fence leaves the
     * list only after delRail's success triggers a reload; the notify call here redraws the
     * unchanged data.
     */
    private Dialog showDeleteDialog(final String railId, final int position) {
        //借助于系统的AlertDialog
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_delete, null);
        final AlertDialog mydialog = new AlertDialog.Builder(getActivity()).create();
        mydialog.setView(view);
        mydialog.show();

        final TextView btn_ok = view.findViewById(R.id.ok_btn);
        final TextView btn_cancel =view.findViewById(R.id.cancel_btn);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delRail(railId,"1",position);
               adapter.notifyDataSetChanged();
                mydialog.dismiss();
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mydialog.dismiss();
            }
        });
        return mydialog;
    }

    /**
     * Pull-down refresh empties the list, attaches a fresh adapter over the same dataList and
     * reloads.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        dataList.clear();
        adapter =new EnclosureAdapter(this,dataList);
        enclosListview.setAdapter(adapter);
        getRailList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }

    /**
     * Tapping empty map hides the info window of the last marker getInfoWindow built, if it is
     * still open.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        if (Hmarker != null && Hmarker.isInfoWindowShown()) {

            Hmarker.hideInfoWindow();
        }
    }


    /**
     * activate and deactivate are empty, so the location source never passes a position to the
     * map; onPause's call to deactivate has no effect.
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {

    }

    @Override
    public void deactivate() {

    }


    /**
     * The map view must be resumed alongside the fragment. The fence list reloads on every resume,
     * so returning from AddFenceActivity shows any changes.
     */
    @Override
    public void onResume() {
        super.onResume();
        map.onResume();
        getRailList();
     }

    /**
     * Forwards the pause to the map view so it stops rendering while the fragment is hidden.
     */
    @Override
    public void onPause() {

        super.onPause();
        map.onPause();
        deactivate();
    }

    /**
     * Forwards the saved state to the map view, which receives its earlier state in onCreateView
     * through map.onCreate.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        map.onSaveInstanceState(outState);
    }

    /**
     * Destroys the map view, removes the geofences registered through fenceClient and destroys the
     * location client when one exists.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        map.onDestroy();
       /*
         * 移除地理围栏
         */
        if (null != fenceClient) {
            fenceClient.removeGeoFence();
        }
        if(null!=mlocationClient) {
            mlocationClient.onDestroy();
        }
    }

    /**
     * Decodes the marker's snippet into a case-insensitive map. When the snippet is blank, a plain
     * empty map is used and every field shows only its prefix. Titles other than "car" and "dept"
     * get null.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        Map<String, Object> map_ = new HashMap<>();
        Hmarker = marker;
        String  json = marker.getSnippet();
        if (StringUtils.isNotBlank(json)){
            map_ = JsonUtils.fromJsonToCaseInsensitiveMap(json);
        }
        View view = null;
        if ("car".equals(marker.getTitle())) {
            View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.map_scatter, null);
            TextView      tvMapVcl  = rootView.findViewById(R.id.map_vcl_No);
             TextView      tvVclHours  = rootView.findViewById(R.id.map_vcl_Hours);
             TextView      tvVclTime  = rootView.findViewById(R.id.map_vcl_Msgtime);
             TextView      tvVclAddress  = rootView.findViewById(R.id.map_vcl_Des);
            String vclNo = "机号:"+MapUtils.getString(map_,"vcl_no","");
            String vclHour ="工作小时数:"+MapUtils.getString(map_,"tworktime","");
            String vclDes = "最新位置描述:"+MapUtils.getString(map_,"vcl_des","");
            String vclMsgtime = "最新通信时间:"+MapUtils.getString(map_,"msgtime","");
            tvMapVcl.setText(vclNo);
            tvVclHours.setText(vclHour);;
            tvVclAddress.setText(vclDes);
            tvVclTime.setText(vclMsgtime);
            // onClick has no case for this view's id, so a tap on it falls to the default branch.
            tvMapVcl.setOnClickListener(this);
            return rootView;
        }else if("dept".equals(marker.getTitle())) {
            view = LayoutInflater.from(getActivity()).inflate(R.layout.map_markerservice, null);
            TextView tvDeptName = (TextView) view.findViewById(R.id.map_vcl_Name);
            TextView tvDeptAdrs = (TextView) view.findViewById(R.id.map_vcl_serDes);
            TextView tvDeptTel = (TextView) view.findViewById(R.id.map_vcl_Phone);
            String tvDName = "名称:" + MapUtils.getString(map_, "dept_name", "");
            String tvDeptAdress ="地址:"+ MapUtils.getString(map_, "dept_adrs", "");
            // The lookup map is case-insensitive, so "dept_Tel" matches the key whatever its case.
            String tvDTel = "电话:"+MapUtils.getString(map_, "dept_Tel", "");

            tvDeptName.setText(tvDName);
            tvDeptAdrs.setText(tvDeptAdress);
            tvDeptTel.setText(tvDTel);

        }
        return view;
    }

    /**
     * All custom drawing is done in getInfoWindow, so no separate contents view is supplied.
     */
    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /**
     * Only "car" and "dept" markers open an info window, and the false return leaves the event
     * unconsumed. Fence labels and the "location" marker return true, so a tap on them does
     * nothing.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        if ("car".equals(marker.getTitle())) {
            marker.showInfoWindow();
            return false;
        }else if ("dept".equals(marker.getTitle())) {
            marker.showInfoWindow();
            return false;
        }
        return true;
    }

}
