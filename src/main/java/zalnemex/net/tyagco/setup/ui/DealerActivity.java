/*
 * Shows dealer locations on an AMap map. onCreate binds views, sets up the title and status bar,
 * reads the account id from preferences, creates the map, registers this activity as its
 * info-window adapter and click listener, then requests the dealer list. The request callback
 * turns each dealer record into a marker whose snippet holds the record as JSON and whose title is
 * "dept", then fits the camera around those markers. getInfoWindow parses that snippet back to
 * fill a popup and remembers the marker, so a tap on blank map can hide the popup. The activity
 * forwards its lifecycle events to the map view.
 */
package zalnemex.net.tyagco.setup.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.base.ui.BaseActivity;
import zalnemex.net.tyagco.base.util.ProgressUtil;
import zalnemex.net.tyagco.base.util.StatusBarUtil;
import zalnemex.net.tyagco.base.util.SystemBarTintManager;
import zalnemex.net.tyagco.base.util.TyagcoSharePreference;
import zalnemex.net.tyagco.base.volley.network.ServiceResult;
import zalnemex.net.tyagco.base.volley.network.impl.ServiceManager;
import zalnemex.net.tyagco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.tyagco.map.GpstoGaode;
import zalnemex.net.tyagco.views.TitleView;

/**
 * 经销商
 */
public class DealerActivity extends BaseActivity implements AMap.OnMapClickListener, AMap.InfoWindowAdapter, AMap.OnMarkerClickListener {
    /**
     * Map controller taken from dealerMap in onCreate; every marker, camera and map-type call goes
     * through it, so it must be set before getDeptList's callback runs.
     */
    private AMap aMap;
    /**
     * Marker whose info window was most recently built by getInfoWindow; onMapClick hides that
     * window through it, and it stays null until the first window is requested.
     */
    private Marker Hmarker;
    @BindView(R.id.dealerMap)
    MapView dealerMap;
    // 显示地图或卫星地图
    @BindView(R.id.mapSatellite)
    LinearLayout mapSatellite;
    @BindView(R.id.satellite)
    TextView satellite;
    @BindView(R.id.statusView)
    View statusView;    //系统状态栏显示视图
    @BindView(R.id.title_view)
    TitleView titleView;
    // 地图显示是否已切换至普通地图模式
    private boolean change = true;
    /**
     * Account id read from preferences under "acnt_id" in onCreate and sent with the dealer-list
     * request; the empty default only lasts until then.
     */
    private String acntid = "";
    /**
     * Dealer records from the last successful response, cleared before each refill so a repeated
     * load does not duplicate entries.
     */
    private List<Map<String, Object>> deptList = new ArrayList<>();

    /**
     * Order matters here: ButterKnife.bind must run before init touches titleView and statusView,
     * acntid must be read before getDeptList sends it, and dealerMap.onCreate must run before
     * getMap and the listener registration.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dealer);
        ButterKnife.bind(this);
        init();
        acntid = TyagcoSharePreference.getInstance().getStringValue("acnt_id");
        //在activity执行onCreate时，同时创建地图
        dealerMap.onCreate(savedInstanceState);
        if (dealerMap != null) {
            aMap = dealerMap.getMap();
        }
        aMap.setInfoWindowAdapter(this);
        aMap.setOnMarkerClickListener(this);
        aMap.setOnMapClickListener(this);
        //地图中心位置
        aMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(39.914935, 116.403119)));
        // The activity's own onClick handles this layout by toggling between satellite and normal
        // map types.
        mapSatellite.setOnClickListener(this);

        // The request is sent last, after the map and its listeners exist, because its callback
        // adds markers to aMap.
        getDeptList();
    }

    /**
     * 切换到普通地图模式
     */
    private void ChangeSatelliteMap2RoadMap() {
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
    }

    /**
     * 切换到卫星地图模式
     */
    private void ChangeBaseLayer2SatelliteMap() {
        aMap.setMapType(AMap.MAP_TYPE_SATELLITE);    //卫星地图模式
    }


    /**
     * Flips the map type on each tap, using change as state: with change true, meaning the normal
     * map is shown, it switches to satellite and labels the button with the text that leads back,
     * and the other branch does the reverse; change is inverted in both branches.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mapSatellite:
                if (change) {
                    ChangeBaseLayer2SatelliteMap();
                    //地图按钮文字修改
                    satellite.setText("地图");
                    change = !change;
                } else if (!change) {
                    ChangeSatelliteMap2RoadMap();
                    //地图按钮文字修改
                    satellite.setText("卫星");
                    change = !change;
                }
                break;
        }
    }

    /**
     * Shows a progress indicator, requests dealers for acntid, and hides the indicator in the
     * callback whatever the result; on failure no markers are added and the camera keeps its
     * initial centre.
     */
    private void getDeptList() {
        ProgressUtil.show(DealerActivity.this);
        ServiceManager.getInstance().getEquipService().getDeptList(acntid, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult serviceResult, Object o) {
                ProgressUtil.hide();
                if (serviceResult.isSuccess()) {
                    deptList.clear();
                    Map<String, Object> resMap = JsonUtils.fromJsonToCaseInsensitiveMap((String) o);
                    // Reads data.deptlist from the response map and falls back to an empty list
                    // when either level is missing, so an empty reply adds no markers.
                    List<Map<String, Object>> datalist = (List<Map<String, Object>>) MapUtils.getObject(MapUtils.getMap(resMap, "data"), "deptlist", new ArrayList());
                    deptList.addAll(datalist);

                    List<LatLng> runningList = new ArrayList<LatLng>();
                    for (int i = 0; i < deptList.size(); i++) {
                        Map<String, Object> deptMap = deptList.get(i);
                        // MapUtils.getDouble returns the 0.0 default for a missing or non-numeric
                        // coordinate.
                        double deptla = MapUtils.getDouble(deptMap, "dept_la", 0.0);
                        double deptlo = MapUtils.getDouble(deptMap, "dept_lo", 0.0);
                        LatLng deptLatlng = GpstoGaode.zhuanhuan(DealerActivity.this, deptla, deptlo);
                        double dept_la = deptLatlng.latitude;
                        double dept_lo = deptLatlng.longitude;
                        // A marker is added only when the latitude and longitude returned by
                        // GpstoGaode.zhuanhuan are both nonzero; a result with latitude 30.5 and
                        // longitude 0 is skipped.
                        if (dept_la != 0 && dept_lo != 0) {
                            // The snippet carries the whole record as JSON for getInfoWindow, and
                            // the title "dept" selects the dealer layout there.
                            aMap.addMarker(new MarkerOptions().position(deptLatlng).icon(BitmapDescriptorFactory.fromResource(R.mipmap.jingxiaoshang)).snippet(JsonUtils.toJson(deptMap)).title("dept"));
                            runningList.add(deptLatlng);
                        }
                    }

                    // The bounds are built only from the accepted points; with none, the camera
                    // keeps the centre set in onCreate.
                    LatLngBounds.Builder bc = LatLngBounds.builder();
                    for (int i = 0; i < runningList.size(); i++) {
                        bc.include(runningList.get(i));
                    }
                    if (runningList.size() > 0) {
                        LatLngBounds build = bc.build();
                        // Fits all dealer markers in view with 100 pixels of padding around the
                        // bounds.
                        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(build, 100));
                    }

                }
            }
        });
    }

    /**
     * Sets up the title bar, whose back arrow finishes the activity, and a translucent status bar.
     * The statusView spacer is resized to the status-bar height reported by SystemBarTintManager,
     * which keeps the content below the bar. The parent of statusView must be a LinearLayout, or
     * the layout-params cast fails.
     */
    private void init() {
        //设置标题背景色和定义监听事件
        titleView.setLayoutFlag(TitleView.TITLE_STYLE4);
        titleView.setCenterTitleText("联系经销商");
        titleView.setLeftViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //设置回退按钮图片和背景色
        titleView.setLeftImgBackground(R.drawable.title_return);
        titleView.setBackgroundColor(getResources().getColor(R.color.redColor));
        // 状态栏设置
        StatusBarUtil statusBarUtil = new StatusBarUtil();
        //如果为true则沉浸式状态栏，状态栏透明，被手机视为内容主体。
        statusBarUtil.setTranslucentStatus(true, DealerActivity.this);
        SystemBarTintManager tintManager = new SystemBarTintManager(DealerActivity.this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        int statusBarHeight = tintManager.getConfig().getStatusBarHeight();

        //根据手机状态栏高度动态设置状态栏空间高度
        LinearLayout.LayoutParams statusView_para = (LinearLayout.LayoutParams) statusView.getLayoutParams();
        statusView_para.height = statusBarHeight;
        statusView.setLayoutParams(statusView_para);
        statusView.setMinimumHeight(statusBarHeight);

        //设置状态栏颜色
        tintManager.setStatusBarTintResource(R.color.redColor);
    }

    /**
     * Builds the popup from the JSON in the marker's snippet. A blank snippet gives an empty map,
     * so every field shows only its label. The title picks the layout: "car" shows machine number,
     * working hours and position description, and "dept" shows name, address and phone. Any other
     * title returns null. The marker is stored in Hmarker first, so onMapClick can close this
     * window.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        this.Hmarker = marker;
        View view = null;
        //按标记标题区分 car 与 dept
        String sni = marker.getSnippet();
        Map<String, Object> infoMap;
        if (StringUtils.isNotBlank(sni)) {
            infoMap = JsonUtils.fromJsonToCaseInsensitiveMap(sni);
        } else {
            infoMap = new HashMap<String, Object>();
        }
        if ("car".equals(marker.getTitle())) {
            view = LayoutInflater.from(this).inflate(R.layout.map_markerview, null);

            TextView map_vcl_No = (TextView) view.findViewById(R.id.map_vcl_No);
            TextView map_vcl_Hours = (TextView) view.findViewById(R.id.map_vcl_Hours);
            TextView map_vcl_Des = (TextView) view.findViewById(R.id.map_vcl_Des);

            String noText = "机号:" + MapUtils.getString(infoMap, "vcl_no", "");
            String hoursText = "工作小时数:" + MapUtils.getString(infoMap, "tworktime", "");
            String desText = "最新位置描述:" + MapUtils.getString(infoMap, "vcl_des", "");

            map_vcl_No.setText(noText);
            map_vcl_Hours.setText(hoursText);
            map_vcl_Des.setText(desText);
        } else if ("dept".equals(marker.getTitle())) {
            view = LayoutInflater.from(this).inflate(R.layout.map_markerservice, null);

            TextView map_vcl_Name = (TextView) view.findViewById(R.id.map_vcl_Name);
            TextView map_vcl_serDes = (TextView) view.findViewById(R.id.map_vcl_serDes);
            TextView map_vcl_Phone = (TextView) view.findViewById(R.id.map_vcl_Phone);

            String nameText = "名称:" + MapUtils.getString(infoMap, "dept_name", "");
            String desText = "地址:" + MapUtils.getString(infoMap, "dept_adrs", "");
            String phoneText = "电话:" + MapUtils.getString(infoMap, "dept_Tel", "");

            map_vcl_Name.setText(nameText);
            map_vcl_serDes.setText(desText);
            map_vcl_Phone.setText(phoneText);
        }
        return view;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /**
     * Returning false leaves the click unconsumed, so the map still applies its own marker
     * handling, which is how the window from getInfoWindow appears.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        //只需要点击地图空白处即可把弹出的infoWindow 关闭掉
        if (Hmarker != null && Hmarker.isInfoWindowShown()) {
            Hmarker.hideInfoWindow();
        }
    }

    /**
     * 地图周期 onPause
     */
    @Override
    public void onPause() {
        super.onPause();
        // Forwarding each activity lifecycle event keeps the MapView's rendering in step with the
        // screen.
        dealerMap.onPause();
    }

    /**
     * 地图周期 onResume
     */
    @Override
    public void onResume() {
        super.onResume();
        dealerMap.onResume();
    }

    /**
     * 地图周期 onDestroy
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时，需要释放地图资源
        dealerMap.onDestroy();
    }

    /**
     * 地图周期 onSaveInstanceState
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the MapView store its own state in the same bundle that a later onCreate passes
        // back to dealerMap.onCreate.
        dealerMap.onSaveInstanceState(outState);
    }
}
