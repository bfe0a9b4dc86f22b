/*
 * Lets the user draw a rectangular geofence on an AMap map and save it with chosen devices and
 * accounts, either as a new fence or as an edit of one passed in through the intent. Two map taps
 * (or the two stored corners in edit mode) fill polygonPoints. addPolygonFence turns them into
 * four DPoints and registers them with GeoFenceClient. onGeoFenceCreateFinished then posts to
 * handler, which runs drawFence2Map to draw the outline. Vehicle and department markers come from
 * two service calls, cached in vclDesList and deptList, and are redrawn from those caches whenever
 * the map is cleared. Device and account pickers return through onActivityResult, and the title
 * bar's confirm button checks the inputs and then calls setRail, which sends the corners converted
 * by GaodetoGps.
 */
package zalnemex.net.tyagco.remind.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.fence.GeoFence;
import com.amap.api.fence.GeoFenceClient;
import com.amap.api.fence.GeoFenceListener;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.DPoint;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolygonOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.base.ui.BaseActivity;
import zalnemex.net.tyagco.base.util.Const;
import zalnemex.net.tyagco.base.util.ProgressUtil;
import zalnemex.net.tyagco.base.util.StatusBarUtil;
import zalnemex.net.tyagco.base.util.StringUtil;
import zalnemex.net.tyagco.base.util.SystemBarTintManager;
import zalnemex.net.tyagco.base.util.ToastUtil;
import zalnemex.net.tyagco.base.util.TyagcoSharePreference;
import zalnemex.net.tyagco.base.volley.network.ServiceResult;
import zalnemex.net.tyagco.base.volley.network.impl.ServiceManager;
import zalnemex.net.tyagco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.tyagco.map.GaodetoGps;
import zalnemex.net.tyagco.map.GpstoGaode;
import zalnemex.net.tyagco.map.LocationForPosition;
import zalnemex.net.tyagco.views.TitleView;

/**
 * 类说明：电子围栏管理新增围栏
 */
public class AddFenceActivity extends BaseActivity implements View.OnClickListener, GeoFenceListener,
        AMap.OnMapClickListener, LocationSource,
        AMapLocationListener, CompoundButton.OnCheckedChangeListener, AMap.InfoWindowAdapter, AMap.OnMarkerClickListener {

    @BindView(R.id.title_view)
    TitleView titleView;
    /**
     * Holds the fence name; confirm rejects a blank value, and setRail sends the text as railname.
     */
    @BindView(R.id.fence_edt_vclno)
    EditText fenceEdtVclno;
    @BindView(R.id.fenceAddBt)
    Button fenceAddBt;
    @BindView(R.id.fence_device)
    TextView fenceDevice;
    /**
     * Shows how many device ids are in vcllist; it is refreshed in onCreate and after the device
     * picker returns.
     */
    @BindView(R.id.fence_numer)
    TextView fenceNumer;
    @BindView(R.id.fence_account)
    TextView fenceAccount;
    /**
     * Shows how many account ids are in acntlist; it is refreshed in onCreate and after the
     * account picker returns.
     */
    @BindView(R.id.fence_nunmer)
    TextView fenceNunmer;
    /**
     * Label of the layer toggle, naming the layer the next tap switches to.
     */
    @BindView(R.id.satellite)
    TextView satellite;
    /**
     * The MapView must get every Activity lifecycle call (create, resume, pause, save, destroy),
     * and the overrides below forward each one.
     */
    @BindView(R.id.fenceMap)
    MapView mMapView;
    @BindView(R.id.mapSatellite)
    LinearLayout mapSatellite;


    /**
     * True while the normal road map is shown, so the next mapSatellite tap switches to satellite.
     */
    private boolean change = true;
    private AMap mAMap;

    /**
     * Account id read from shared preferences in onCreate and passed to every service request.
     */
    private String acntid = "";

    /**
     * True when the screen opened with extras (edit mode); it only picks the toast text after a
     * successful save.
     */
    private boolean isType = false;
    /**
     * Normalized corner pairs from addPolygonFence (smaller latitude plus larger longitude first),
     * always added two at a time, so a non-empty list always has indices 0 and 1 for setRail.
     */
    private List<LatLng> latLngList = new ArrayList<>();
    /**
     * Gates map taps: corners are collected only while true. drawPolygon sets it false, and the
     * fenceAddBt button sets it true again.
     */
    private boolean addTo = true;
    private String lo_left = "";
    private String la_left = "";
    private String lo_right = "";
    private String la_right = "";

    /**
     * Empty for a new fence. In edit mode it comes from initData with "0" as the default, so a
     * missing key still counts as non-blank and gives the edit title.
     */
    private String railid = "";

    /**
     * Fence state from initData, defaulting to 1; drawPolygon strokes the outline red for 1 and
     * grey for any other value.
     */
    private int state = 1;
    @BindView(R.id.statusView)
    View statusView;
    /**
     * 围栏的顶点坐标。
     */
    private List<LatLng> polygonPoints = new ArrayList<>();
    /**
     * 与地图相关的变量，mLocationOption表示定位属性，mlocationClient表示定位客户端，
     * bitmap表示顶点标记的图标，markerOption表示点标记，boundsBuilder表示围栏显示范围，
     * fenceClient表示地理围栏客户端，activateAction表示触发围栏行为。
     */
    private AMapLocationClientOption mLocationOption;
    /**
     * Set by activate and cleared by deactivate.
     */
    private OnLocationChangedListener mListener;
    /**
     * Created lazily in activate and destroyed and nulled in deactivate, so each activation gets a
     * fresh client.
     */
    private AMapLocationClient mlocationClient;
    /**
     * Corner markers placed by addPolygonMarker; drawFence removes them once a fence outline is on
     * the map.
     */
    private List<Marker> markerList = new ArrayList<Marker>();
    /**
     * Collects every drawn fence point and circle centre over the screen's life, so drawFence's
     * camera fit covers all fences drawn so far.
     */
    private LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
    private BitmapDescriptor bitmap = null;
    /**
     * One shared options object; addPolygonMarker only changes its position before each addMarker
     * call.
     */
    private MarkerOptions markerOption = null;
    private GeoFenceClient fenceClient = null;
    /**
     * Activate action applied by onCheckedChanged.
     */
    private int activatesAction = 1;
    /**
     * Last marker whose info window was built in getInfoWindow; onMapClick hides that window.
     */
    private Marker Hmarker;
    /**
     * fenceMap表示已绘制的围栏，vcllist表示车辆列表，acntlist表示账号列表，deptList表示部门列表，
     */
    private HashMap<String, GeoFence> fenceMap = new HashMap<String, GeoFence>();

    /**
     * Selected device ids (vcl_id values). The device picker result replaces the whole list.
     */
    private ArrayList<String> vcllist = new ArrayList<String>();
    private ArrayList<String> acntlist = new ArrayList<String>();
    private List<Map<String, Object>> deptList = new ArrayList<Map<String, Object>>();
    /**
     * Vehicle maps returned by the device picker, drawn by getPickMarker.
     */
    private List<Map<String, Object>> lanList = new ArrayList<Map<String, Object>>();
    /**
     * All vehicles from getVclList, kept so getMarker can redraw them after mAMap.clear().
     */
    private List<Map<String, Object>> vclDesList = new ArrayList<Map<String, Object>>();
    /**
     * Parsed edit payload from the initData extra.
     */
    private Map<String, Object> dataMap = new HashMap<String, Object>();

    /**
     * Filled by mainHandler from location message 7.
     */
    String lon = "";

    String lat = "";
    /**
     * Action string for the PendingIntent that fenceClient creates in init.
     */
    private static final String GEOFENCE_BROADCAST_ACTION = "com.example.geofence.polygon";
    /**
     * Starts true so drawing a fence fits the camera to it; onActivityResult sets it false, after
     * which getPickMarker's camera placement is kept.
     */
    private boolean isEffect=true;
    /**
     * Handles location results from getLocation; only what == 7 is acted on.
     */
    Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            String result = "";
            // msg.obj  经纬度数据拼装成的字符串
            if (msg.what == 7) {
                // The payload is a JSON string with lon and lat keys.
                result = (String) msg.obj;
                try {
                    // A case-insensitive map, so key case in the JSON does not matter.
                    Map<String, Object> resultMap = JsonUtils.fromJsonToCaseInsensitiveMap(result);
                    lon = resultMap.get("lon").toString();
                    lat = resultMap.get("lat").toString();
                    // Any missing key or non-numeric value throws here, is caught below, and no
                    // marker is added.
                    LatLng latLng = new LatLng(Double.valueOf(lat), Double.valueOf(lon));
                    // Hue 240 for the location marker; its title is neither "car" nor "dept", so
                    // onMarkerClick consumes taps on it.
                    mAMap.addMarker(new MarkerOptions().position(latLng).
                            icon(BitmapDescriptorFactory.defaultMarker(240.0F)).title("location").snippet(""));

                    // Zoom level 14 centred on the reported point.
                    mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14));
                    ProgressUtil.hide();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    };
    /**
     * 绘制围栏时使用的同步锁。
     */
    Object lock = new Object();
    /**
     * 用于添加围栏后地理围栏状态的回调。
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    StringBuffer sb = new StringBuffer();
                    sb.append("添加围栏成功");
                    // The custom id posted with a success; addPolygonFence always registers with
                    // "", so nothing is appended for fences from this screen.
                    String customId = (String) msg.obj;
                    if (!TextUtils.isEmpty(customId)) {
                        sb.append("customId: ").append(customId);
                    }
                    drawFence2Map();
                    break;
                case 1:
                    // The error code from the GeoFenceClient callback, carried in arg1.
                    int errorCode = msg.arg1;
                    Toast.makeText(getApplicationContext(),
                            "添加围栏失败 " + errorCode,
                            Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    String statusStr = (String) msg.obj;
                    break;
                default:
                    break;
            }
        };
    };
    /**
     * Replaced by the callback's list on each successful registration and read by drawFence2Map.
     */
    List<GeoFence> fenceList = new ArrayList<GeoFence>();

    /**
     * 类方法说明：onCreate初始化页面内容
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound before fenceClient and the map are used, and mMapView.onCreate must
        // run before init calls getMap.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_fence);
        ButterKnife.bind(this);
        fenceClient = new GeoFenceClient(getApplicationContext());
        mMapView.onCreate(savedInstanceState);
        // Hue 0 icon for the draggable corner markers.
        bitmap = BitmapDescriptorFactory.defaultMarker(0);
        markerOption = new MarkerOptions().icon(bitmap).draggable(true);
        // init needs fenceClient, so it must come after fenceClient is created above.
        init();
        acntid = TyagcoSharePreference.getInstance().getStringValue("acnt_id");
        // Any extras mean edit mode: fill the form from initData and register the stored rectangle
        // right away.
        if (getIntent().getExtras() != null) {
            String initData = getIntent().getExtras().getString("initData", "");
            int button = getIntent().getExtras().getInt("button", 0);

            dataMap = JsonUtils.fromJsonToCaseInsensitiveMap(initData);
            // A missing railid gives "0"; a missing coordinate gives 0.0 below.
            railid = MapUtils.getString(dataMap, "railid", "0");
            String railname = MapUtils.getString(dataMap, "railname", "");
            double lo_leftD = MapUtils.getDouble(dataMap, "lo_left", 0d);
            double la_leftD = MapUtils.getDouble(dataMap, "la_left", 0d);
            double lo_rightD = MapUtils.getDouble(dataMap, "lo_right", 0d);
            double la_rightD = MapUtils.getDouble(dataMap, "la_right", 0d);
            isType = true;
            state = MapUtils.getIntValue(dataMap, "state", 1);
            // vcllist and acntlist arrive as lists of objects and are flattened to id strings;
            // missing ids become "".
            List<Map<String, Object>> vcllists = (List<Map<String, Object>>) MapUtils.getObject(dataMap, "vcllist",
                    new ArrayList<Map<String, Object>>());
            List<Map<String, Object>> acntlits = (List<Map<String, Object>>) MapUtils.getObject(dataMap, "acntlist",
                    new ArrayList<Map<String, Object>>());
            if (vcllists.size() > 0) {

                for (int i = 0; i < vcllists.size(); i++) {
                    String vl = MapUtils.getString(vcllists.get(i), "vcl_id", "");

                    vcllist.add(vl);
                }
            }
            if (acntlits.size() > 0) {
                for (int i = 0; i < acntlits.size(); i++) {
                    String acl = MapUtils.getString(acntlits.get(i), "acntid", "");
                    acntlist.add(acl);
                }

            }

            fenceEdtVclno.setText(railname);
            fenceNumer.setText("已选：" + vcllist.size() + "个");
            fenceNunmer.setText("已选：" + acntlist.size() + "个");
            // The stored corners are passed through GpstoGaode.zhuanhuan (latitude first) before
            // they are used as map points.
            LatLng gaoDePoint = GpstoGaode.zhuanhuan(this, la_leftD,
                    lo_leftD);
            LatLng gaoBianPoint = GpstoGaode.zhuanhuan(this, la_rightD,
                    lo_rightD);
            // Seeding both corners lets addFence register the fence at once; it is drawn when the
            // GeoFenceClient callback arrives.
            polygonPoints.add(gaoDePoint);
            polygonPoints.add(gaoBianPoint);
            addFence();

        }
        // Runs after railid is set, so the title reflects edit mode.
        initTitleView();
        fenceAddBt.setOnClickListener(this);
        fenceNumer.setOnClickListener(this);
        fenceDevice.setOnClickListener(this);
        fenceAccount.setOnClickListener(this);
        mapSatellite.setOnClickListener(this);
        // Both requests run at once; each shows the progress indicator and hides it when its own
        // response arrives.
        getVclList();
        getDeptList();
    }

    /**
     * Loads departments, replaces deptList on success and adds a "dept" marker for each one, with
     * the full bean as JSON in the snippet for getInfoWindow. On failure the cached list is left
     * as it was.
     */
    private void getDeptList() {

        ProgressUtil.show(AddFenceActivity.this);
        ServiceManager.getInstance().getEquipService().getDeptList(acntid, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult result, Object obj) {

                ProgressUtil.hide();
                if (result.isSuccess()) {
                    deptList.clear();
                    Map<String, Object> resultMap = JsonUtils
                            .fromJsonToCaseInsensitiveMap((String) obj);
                    Map<String, Object> dataMap = MapUtils.getMap(resultMap,
                            "data");
                    List<Map<String, Object>> vclItems = (List<Map<String, Object>>) MapUtils
                            .getObject(dataMap, "deptlist",
                                    new ArrayList<Map<String, Object>>());
                    deptList.addAll(vclItems);

                    for (int i = 0; i < deptList.size(); i++) {
                        Map<String, Object> bean = deptList.get(i);
                        double vcl_laD = MapUtils.getDouble(bean, "dept_la", 0d);
                        double vcl_loD = MapUtils.getDouble(bean, "dept_lo", 0d);
                        LatLng gaoDePoint = GpstoGaode.zhuanhuan(AddFenceActivity.this, vcl_laD,
                                vcl_loD);
                        double lat = gaoDePoint.latitude;
                        double lon = gaoDePoint.longitude;

                        // A point whose converted latitude or longitude is exactly 0.0 gets no
                        // marker; missing coordinates default to 0 above.
                        if (lat != 0.0 && lon != 0.0) {
                            mAMap.addMarker(new MarkerOptions().position(gaoDePoint).
                                    icon(BitmapDescriptorFactory.fromResource(R.mipmap.jingxiaoshang)).snippet(JsonUtils.toJson(bean)).title("dept"));
                        }
                    }
                }

            }
        });
    }

    /**
     * Builds the save request from the first corner pair in latLngList, converting each point with
     * GaodetoGps.zhuanhuan; missing lat or lon keys in its result become 0.
     */
    private void setRail() {

        Map<String, Object> params = new HashMap<String, Object>();

        LatLng latLng0 = latLngList.get(0);
        LatLng latLng1 = latLngList.get(1);

        Map<String, Double> map1 = GaodetoGps.zhuanhuan(latLng0.latitude, latLng0.longitude);
        Map<String, Double> map2 = GaodetoGps.zhuanhuan(latLng1.latitude, latLng1.longitude);


        double latLngLats1 = MapUtils.getDoubleValue(map1, "lat", 0);
        double latLngLons1 = MapUtils.getDoubleValue(map1, "lon", 0);

        double latLngLats2 = MapUtils.getDoubleValue(map2, "lat", 0);
        double latLngLons2 = MapUtils.getDoubleValue(map2, "lon", 0);
        params.put("acntid", acntid);
        params.put("railid", railid);
        params.put("railname", fenceEdtVclno.getText().toString());
        // The first stored point goes out as the right corner and the second as the left. For taps
        // at (30.0, 120.2) and (30.1, 120.1), left is (30.0, 120.2), so lo_right=120.2 and
        // la_right=30.0, and lo_left=120.1 and la_left=30.1 (before conversion).
        params.put("lo_right", latLngLons1);
        params.put("la_right", latLngLats1);
        params.put("lo_left", latLngLons2);
        params.put("la_left", latLngLats2);
        // The id lists are sent as they are; confirm has already required both to be non-empty.
        params.put("vcllist", vcllist);
        params.put("acntlist", acntlist);
        ProgressUtil.show(AddFenceActivity.this);
        ServiceManager.getInstance().getRemindService().setRail(params, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult result, Object obj) {
                ProgressUtil.hide();
                // On success the toast depends on isType and the screen closes. Code 901 toasts
                // that the name exists, and any other failure only hides the progress indicator.
                if (result.isSuccess()) {
                    if (isType) {
                        ToastUtil.makeText("编辑围栏成功");
                    } else {
                        ToastUtil.makeText("添加围栏成功");
                    }
                    finish();
                } else if (result.getCode() == 901) {
                    ToastUtil.makeText("名称已存在");
                }

            }
        });

    }

    /**
     * 类方法说明：顶部的说明
     */
    private void initTitleView() {
        // A blank railid means a new fence; anything else, including the "0" default, gives the
        // edit title.
        titleView.setLayoutFlag(TitleView.TITLE_STYLE3);
        if (StringUtil.isBlank(railid)) {
            titleView.setCenterTitleText("新增围栏");
        } else {
            titleView.setCenterTitleText("编辑围栏");
        }
        titleView.setLeftImgBackground(R.drawable.title_return);
        titleView.setRightViewText("确定");
        // The checks run in order (name, fence, devices, accounts); the first one that fails
        // toasts and stops before setRail.
        titleView.setRightViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtil.isBlank(fenceEdtVclno.getText().toString())) {
                    ToastUtil.makeText("请填写围栏名称");
                    return;
                }
                if (latLngList.size() <= 0) {
                    ToastUtil.makeText("请选择围栏");
                    return;
                }
                if (vcllist.size() <= 0) {
                    ToastUtil.makeText("请选择设备");
                    return;
                }
                if (acntlist.size() <= 0) {
                    ToastUtil.makeText("请选择账号");
                    return;
                }

                setRail();

            }
        });
        titleView.setLeftViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddFenceActivity.this.finish();
            }
        });
//        变更标题栏的颜色
        titleView.setBackgroundColor(getResources().getColor(R.color.redColor));
//        变更通知栏的颜色
        new StatusBarUtil().setTranslucentStatus(true, this);
        // 创建状态栏的管理实例
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        // 激活状态栏设置
        tintManager.setStatusBarTintEnabled(true);
        // 激活导航栏设置
        tintManager.setNavigationBarTintEnabled(true);
        // 获取状态栏的高度
        int statusBarHeight = tintManager.getConfig()
                .getStatusBarHeight();
        // mPopwindowTitlte 为状态栏占位的View
        View mPopwindowTitlte = findViewById(R.id.statusView);
        // This cast needs statusView's parent to be a LinearLayout; any other parent throws
        // ClassCastException.
        LinearLayout.LayoutParams headparm = (LinearLayout.LayoutParams) mPopwindowTitlte
                .getLayoutParams();
        // 设置占位View的高度
        headparm.height = statusBarHeight;
        mPopwindowTitlte.setLayoutParams(headparm);
        mPopwindowTitlte.setMinimumHeight(statusBarHeight);
        // 设置状态栏背景色
        tintManager.setStatusBarTintResource(R.color.redColor);
    }

    /**
     * 类方法说明：地图的初始化
     */
    void init() {

        // The null guard means a second call does not zoom again or re-register map listeners,
        // though the fenceClient setup below runs on every call.
        if (mAMap == null) {
            mAMap = mMapView.getMap();
            mAMap.getUiSettings().setRotateGesturesEnabled(false);                 //禁用地图旋转
            // zoomBy changes the zoom relative to the current level, not to an absolute level.
            mAMap.moveCamera(CameraUpdateFactory.zoomBy(6f));          //设置地图缩放
            setUpMap();
        }
        /**
         * 按钮点击事件
         */
        fenceAddBt.setOnClickListener(this);

        // 创建一个PendingIntent
        fenceClient.createPendingIntent(GEOFENCE_BROADCAST_ACTION);
        // 设置围栏创建结果的回调
        fenceClient.setGeoFenceListener(this);
        // 设置地理围栏的触发行为,默认为进入
        fenceClient.setActivateAction(1);
    }

    /**
     * Starts a location request through LocationForPosition with a message 7 from mainHandler,
     * where the result is handled. The progress indicator shown here is hidden there.
     */
    private void getLocation() {
        ProgressUtil.show(AddFenceActivity.this);
        LocationForPosition lp = new LocationForPosition(mainHandler.obtainMessage(7), AddFenceActivity.this);
        lp.StartMapLocation();
    }


    /**
     * Registers this activity for map taps, info windows and marker taps, then turns on the
     * my-location dot with a fully transparent accuracy circle (alpha 0 stroke and fill).
     */
    private void setUpMap() {

        mAMap.setOnMapClickListener(this);

        mAMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示

        mAMap.setInfoWindowAdapter(this);
        mAMap.setOnMarkerClickListener(this);
        //构造定位蓝点的Style
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // 隐藏精度圈的边框
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.strokeWidth(0);
        // 隐藏精度圈的填充颜色
        myLocationStyle.radiusFillColor(android.graphics.Color.argb(0, 0, 0, 0));
        mAMap.setMyLocationStyle(myLocationStyle);

        // 显示定位蓝点，定位一次
        mAMap.setMyLocationEnabled(true);
        mAMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);

    }

    /**
     * 类方法说明：回调结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any return from a child screen turns off the fence camera fit.
        super.onActivityResult(requestCode, resultCode, data);
        isEffect=false;
        // Device picker result: the map is cleared of everything, all cached markers and the
        // picked vehicles are redrawn, and the fence is registered again if two corners are known.
        if (requestCode == 2 && resultCode == 2) {
            mAMap.clear();
            vcllist = data.getStringArrayListExtra("deviceList");
            // The picker sends lanList as a JSON object whose lanList key holds the vehicle maps.
            Map<String, Object> map = JsonUtils.fromJsonToCaseInsensitiveMap(data.getStringExtra("lanList")) ;
            lanList = (List<Map<String, Object>>) MapUtils.getObject(map, "lanList", new ArrayList<Map<String, Object>>());
            fenceNumer.setText("已选：" + vcllist.size() + "个");
            getMarker();
            getPickMarker();
        if(polygonPoints.size()>1){
            addFence();
        }

        } else if (requestCode == 3 && resultCode == 3) {
            // Account picker result: only the id list and its counter change.
            acntlist = data.getStringArrayListExtra("accountList");
            fenceNunmer.setText("已选：" + acntlist.size() + "个");
        }

    }

    /**
     * Loads the account's vehicles into vclDesList and adds a "car" marker for each valid
     * position. For a new fence it then fits the camera to those vehicles; in edit mode the camera
     * is left to the fence drawing.
     */
    private void getVclList() {

        ProgressUtil.show(this);
        ServiceManager.getInstance().getEquipService().getVclList(acntid, null, null, null, 1, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult result, Object obj) {
                ProgressUtil.hide();
                if (result.isSuccess()) {
                    vclDesList.clear();
                    Map<String, Object> resultMap = JsonUtils
                            .fromJsonToCaseInsensitiveMap((String) obj);
                    Map<String, Object> dataMap = MapUtils.getMap(resultMap,
                            "data");
                    List<Map<String, Object>> vclItems = (List<Map<String, Object>>) MapUtils
                            .getObject(dataMap, "vcl_list",
                                    new ArrayList<Map<String, Object>>());
                    List<LatLng> pointList = new ArrayList<>();
                    vclDesList.addAll(vclItems);
                    for (int i = 0; i < vclDesList.size(); i++) {
                        Map<String, Object> bean = vclDesList.get(i);
                        double vcl_laD = MapUtils.getDouble(bean, "vcl_la", 0d);
                        double vcl_loD = MapUtils.getDouble(bean, "vcl_lo", 0d);
                        String no = MapUtils.getString(bean, "vcl_no",
                                "");
                        String software = MapUtils.getString(bean, "software", "");
                        int keystate = MapUtils.getIntValue(bean, "keystate", 0);
                        String kindId = MapUtils.getString(bean, "vcl_kindid", "");
                        String serialId = MapUtils.getString(bean, "vclserialid", "");
                        LatLng gaoDePoint = GpstoGaode.zhuanhuan(AddFenceActivity.this, vcl_laD,
                                vcl_loD);
                        double lat = gaoDePoint.latitude;

                        double lon = gaoDePoint.longitude;

                        if (lat != 0.0 && lon != 0.0) {
                            mAMap.addMarker(new MarkerOptions().position(gaoDePoint).
                                    icon(BitmapDescriptorFactory.fromView(getViews(no, keystate, software, kindId, serialId))).snippet(JsonUtils.toJson(bean)).title("car"));
                            pointList.add(gaoDePoint);
                        }

                    }

                    // Collapses positions that are equal as LatLng values and keeps first-seen
                    // order, so several vehicles on one spot count as one point.
                    Set<LatLng> set = new LinkedHashSet<>();
                    set.addAll(pointList);
                    pointList.clear();
                    pointList.addAll(set);

                    LatLngBounds.Builder builder = LatLngBounds.builder();
                    for (int i = 0; i < pointList.size(); i++) {
                        builder.include(pointList.get(i));
                    }
                  if(StringUtil.isBlank(railid)){

                        // One distinct point cannot form bounds with any extent, so it is zoomed
                        // to at level 14; two or more are fitted with 100 px padding. With none,
                        // the camera stays where it is.
                        if (pointList.size() == 1) {
                            mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(pointList.get(0), 14));
                        } else if (pointList.size() > 0) {
                            LatLngBounds bounds = builder.build();
                            mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));
                        }
                    }
                }
            }
        });


    }

    /**
     * 地图摆点
     */
    public void getPickMarker() {
        // Draws the picked vehicles from lanList and all departments, then fits the camera to the
        // picked vehicles only; department points are never added to pointList.
        List<LatLng> pointList = new ArrayList<>();
        List<LatLng> pointList2 = new ArrayList<>();
        for (int i = 0; i < lanList.size(); i++) {


            Map<String, Object> bean = lanList.get(i);
            double vcl_laD = MapUtils.getDouble(bean, "vcl_la", 0d);
            double vcl_loD = MapUtils.getDouble(bean, "vcl_lo", 0d);
            String no = MapUtils.getString(bean, "vcl_no",
                    "");
            String software = MapUtils.getString(bean, "software", "");

            int keystate = MapUtils.getIntValue(bean, "keystate", 0);
            String kindId = MapUtils.getString(bean, "vcl_kindid", "");
            String serialId = MapUtils.getString(bean, "vclserialid", "");
            LatLng gaoDePoint = GpstoGaode.zhuanhuan(this, vcl_laD,
                    vcl_loD);
            double lat = gaoDePoint.latitude;

            double lon = gaoDePoint.longitude;

            if (lat != 0.0 && lon != 0.0) {
                mAMap.addMarker(new MarkerOptions().position(gaoDePoint).
                        icon(BitmapDescriptorFactory.fromView(getViews(no, keystate, software, kindId, serialId))).snippet(JsonUtils.toJson(bean)).title("car"));
                pointList.add(gaoDePoint);
            }

        }

        for (int i = 0; i < deptList.size(); i++) {
            Map<String, Object> bean = deptList.get(i);

            double dept_la = MapUtils.getDouble(bean, "dept_la", 0d);
            double dept_lo = MapUtils.getDouble(bean, "dept_lo", 0d);
            LatLng gaoDePoint = GpstoGaode.zhuanhuan(this, dept_la,
                    dept_lo);
            double lat = gaoDePoint.latitude;

            double lon = gaoDePoint.longitude;
            if (lat != 0.0 && lon != 0.0) {


                mAMap.addMarker(new MarkerOptions().position(gaoDePoint).
                        icon(BitmapDescriptorFactory.fromResource(R.mipmap.jingxiaoshang)).snippet(JsonUtils.toJson(bean)).title("dept"));
            }
        }

        Set<LatLng> set = new LinkedHashSet<>();
        set.addAll(pointList);
        pointList.clear();
        pointList.addAll(set);

        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (int i = 0; i < pointList.size(); i++) {
            builder.include(pointList.get(i));
        }

        // Same camera rule as getVclList: one distinct point zooms to level 14, several fit
        // bounds, and none leaves the camera alone.
        if (pointList.size() == 1 ) {
            mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(pointList.get(0), 14));
        } else if (pointList.size() > 0) {
            LatLngBounds bounds = builder.build();
            mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));
        }
    }

    /**
     * Redraws every cached vehicle and department marker after mAMap.clear() without moving the
     * camera.
     */
    public void getMarker() {
        List<LatLng> pointList = new ArrayList<>();
        List<LatLng> pointList2 = new ArrayList<>();
        for (int i = 0; i < vclDesList.size(); i++) {
            Map<String, Object> bean = vclDesList.get(i);
            double vcl_laD = MapUtils.getDouble(bean, "vcl_la", 0d);
            double vcl_loD = MapUtils.getDouble(bean, "vcl_lo", 0d);
            String no = MapUtils.getString(bean, "vcl_no",
                    "");
            int keystate = MapUtils.getIntValue(bean, "keystate", 0);
            String software = MapUtils.getString(bean, "software", "");
            String kindId = MapUtils.getString(bean, "vcl_kindid", "");
            String serialId = MapUtils.getString(bean, "vclserialid", "");
            LatLng gaoDePoint = GpstoGaode.zhuanhuan(this, vcl_laD,
                    vcl_loD);
            double lat = gaoDePoint.latitude;

            double lon = gaoDePoint.longitude;

            if (lat != 0.0 && lon != 0.0) {
                mAMap.addMarker(new MarkerOptions().position(gaoDePoint).
                        icon(BitmapDescriptorFactory.fromView(getViews(no, keystate, software, kindId, serialId))).snippet(JsonUtils.toJson(bean)).title("car"));

            }

        }

        for (int i = 0; i < deptList.size(); i++) {
            Map<String, Object> bean = deptList.get(i);

            double dept_la = MapUtils.getDouble(bean, "dept_la", 0d);
            double dept_lo = MapUtils.getDouble(bean, "dept_lo", 0d);
            LatLng gaoDePoint = GpstoGaode.zhuanhuan(this, dept_la,
                    dept_lo);
            double lat = gaoDePoint.latitude;

            double lon = gaoDePoint.longitude;
            if (lat != 0.0 && lon != 0.0) {


                mAMap.addMarker(new MarkerOptions().position(gaoDePoint).
                        icon(BitmapDescriptorFactory.fromResource(R.mipmap.jingxiaoshang)).snippet(JsonUtils.toJson(bean)).title("dept"));

            }
        }
    }


    /**
     * 地图转换 改变地图为普通地图
     */
    private void ChangeSatelliteMap2RoadMap() {
        mAMap.setMapType(AMap.MAP_TYPE_NORMAL);
    }

    /**
     * 地图转换 改变地图为卫星图
     */
    private void ChangeBaseLayer2SatelliteMap() {
        mAMap.setMapType(AMap.MAP_TYPE_SATELLITE);
    }


    /**
     * Builds the view used as a vehicle marker icon. Serial id "7" is checked first, then kind
     * "2", then kind "4", and anything else uses the default set. For example serial "3", kind
     * "2", keystate 1, software "6.0" gives icon08 on carColor.
     */
    public View getViews(String vCLNo, int keySate, String software, String kindId,
                         String seialId) {
        View view = LayoutInflater.from(this).inflate(
                R.layout.mapview_icon, null);
        TextView Vcltext = (TextView) view.findViewById(R.id.vcl_no);
        ImageView img = (ImageView) view.findViewById(R.id.vcl_img);
        Vcltext.setText(vCLNo);

        // Inside each group, keystate 1 uses one icon set and carColor and any other keystate uses
        // the second set and bcarColor. Software "1.0", "6.0" or blank picks the icon, and any
        // other software value leaves the layout's image and text background as they are.
        if (seialId.equals("7")) {
            if (keySate == 1) {
                if (software.equals("1.0")) {
                    img.setImageResource(R.mipmap.icon_c_hong);
                    Vcltext.setBackgroundColor(getResources().getColor(
                            R.color.carColor));
                } else if (software.equals("6.0")) {
                    img.setImageResource(R.mipmap.icon_m_hong);
                    Vcltext.setBackgroundColor(getResources().getColor(
                            R.color.carColor));
                } else if (StringUtils.isBlank(software)) {
                    img.setImageResource(R.mipmap.icon_n_hong);
                    Vcltext.setBackgroundColor(getResources().getColor(
                            R.color.carColor));
                }

            } else {
                if (software.equals("1.0")) {
                    img.setImageResource(R.mipmap.icon_c_hui);
                    Vcltext.setBackgroundColor(getResources().getColor(
                            R.color.bcarColor));
                } else if (software.equals("6.0")) {
                    img.setImageResource(R.mipmap.icon_m_hui);
                    Vcltext.setBackgroundColor(getResources().getColor(
                            R.color.bcarColor));
                } else if (StringUtils.isBlank(software)) {
                    img.setImageResource(R.mipmap.icon_n_hui);
                    Vcltext.setBackgroundColor(getResources().getColor(
                            R.color.bcarColor));
                }

            }

        } else if (kindId.equals("2")) {
            if (keySate == 1) {
                if (software.equals("1.0")) {
                    img.setImageResource(R.mipmap.icon04);
                    Vcltext.setBackgroundColor(getResources().getColor(
                            R.color.carColor));
                } else if (software.equals("6.0")) {
                    img.setImageResource(R.mipmap.icon08);
                    Vcltext.setBackgroundColor(getResources().getColor(
                            R.color.carColor));
                } else if (StringUtils.isBlank(software)) {
                    img.setImageResource(R.mipmap.icon06);
                    Vcltext.setBackgroundColor(getResources().getColor(
                            R.color.carColor));
                }

            } else {
                if (software.equals("1.0")) {
                    img.setImageResource(R.mipmap.icon05);
                    Vcltext.setBackgroundColor(getResources().getColor(
                            R.color.bcarColor));
                } else if (software.equals("6.0")) {
                    img.setImageResource(R.mipmap.icon09);
                    Vcltext.setBackgroundColor(getResources().getColor(
                            R.color.bcarColor));
                } else if (StringUtils.isBlank(software)) {
                    img.setImageResource(R.mipmap.icon07);
                    Vcltext.setBackgroundColor(getResources().getColor(
                            R.color.bcarColor));
                }

            }

        } else if (kindId.equals("4")) {
            // Kind "4" ignores keystate and software and always uses one icon on bcarColor.
            img.setImageResource(R.mipmap.chayangji);
            Vcltext.setBackgroundColor(getResources().getColor(
                    R.color.bcarColor));
        } else {
            if (keySate == 1) {
                if (software.equals("1.0")) {
                    img.setImageResource(R.mipmap.can_red);
                    Vcltext.setBackgroundColor(getResources().getColor(
                            R.color.carColor));
                } else if (software.equals("6.0")) {
                    img.setImageResource(R.mipmap.mini_red);
                    Vcltext.setBackgroundColor(getResources().getColor(
                            R.color.carColor));
                } else if (StringUtils.isBlank(software)) {
                    img.setImageResource(R.mipmap.icon02);
                    Vcltext.setBackgroundColor(getResources().getColor(
                            R.color.carColor));
                }

            } else {
                if (software.equals("1.0")) {
                    img.setImageResource(R.mipmap.can_gray);
                    Vcltext.setBackgroundColor(getResources().getColor(
                            R.color.bcarColor));
                } else if (software.equals("6.0")) {
                    img.setImageResource(R.mipmap.mini_gray);
                    Vcltext.setBackgroundColor(getResources().getColor(
                            R.color.bcarColor));
                } else if (StringUtils.isBlank(software)) {
                    img.setImageResource(R.mipmap.icon03);
                    Vcltext.setBackgroundColor(getResources().getColor(
                            R.color.bcarColor));
                }

            }

        }


        return view;
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
        // Also stops and releases the location client, so no fix is requested while the screen is
        // in the background.
        deactivate();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        if (fenceClient != null) {
            // Removes the fences this client registered, so they do not stay active after the
            // screen is gone.
            fenceClient.removeGeoFence();
        }
        if (null != mlocationClient) {
            mlocationClient.onDestroy();
        }
    }

    /**
     * 类方法说明：按钮的点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fenceAddBt:
                // Starts drawing again: clears every overlay, the stored corners and the tapped
                // points, allows taps again, then redraws the markers from the cached lists.
                addTo = true;
                mAMap.clear();
                latLngList.clear();
                polygonPoints.clear();
              getMarker();
                getPickMarker();
                break;
            case R.id.fence_device:
                // The current selection is passed in so the picker can show it; the result comes
                // back with request code 2.
                Intent intent2 = new Intent(AddFenceActivity.this, SMapDeviceActivity.class);
                intent2.putStringArrayListExtra("deviceList", vcllist);
                startActivityForResult(intent2, 2);
                break;
            case R.id.fence_account:
                Intent intent3 = new Intent(AddFenceActivity.this, SAccountActivity.class);
                intent3.putStringArrayListExtra("accountList", acntlist);
                startActivityForResult(intent3, 3);
                break;
            case R.id.mapSatellite:
                // Flips between road and satellite layers, and the label names the layer the next
                // tap will show.
                if (change) {
                    ChangeBaseLayer2SatelliteMap();
                    satellite.setText("地图");
                    change = false;
                } else if (!change) {
                    ChangeSatelliteMap2RoadMap();
                    satellite.setText("卫星");
                    change = true;
                }

                break;


        }

    }

    /**
     * 绘制围栏
     */
    private void drawFence(GeoFence fence) {
        // Types 0 and 2 are drawn as circles and 1 and 3 as polygons; any other type draws nothing
        // but still reaches the camera step.
        switch (fence.getType()) {
            case 0:
                drawCircle(fence);
                break;
            case 1:
                drawPolygon(fence);
                break;
            case 2:
                drawCircle(fence);
                break;
            case 3:
                drawPolygon(fence);
                break;
        }
        // Fits the camera to every fence point collected so far with 150 px padding, but only
        // until the first onActivityResult.
        if(isEffect){
            LatLngBounds bounds = boundsBuilder.build();
            mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 150));
        }

        // The outline replaces the tapped corner markers, so they are removed here.
        removeMarkers();
    }

    /**
     * 在地图上画出一个圆形覆盖物
     */
    private void drawCircle(GeoFence fence) {
        // Only the centre is added to the camera bounds, not the radius, so a large circle can
        // extend past the fitted view.
        LatLng center = new LatLng(fence.getCenter().getLatitude(), fence
                .getCenter().getLongitude());
        mAMap.addCircle(new CircleOptions().center(center)
                .radius(fence.getRadius()).strokeColor(Const.STROKE_COLOR)
                .fillColor(Const.FILL_COLOR).strokeWidth(5));
        boundsBuilder.include(center);
    }

    /**
     * 在地图上画出一个多边形覆盖物
     */
    private void drawPolygon(GeoFence fence) {
        // Draws each point sublist as a polygon, adds every point to the camera bounds and stops
        // further corner taps by setting addTo to false.
        List<List<DPoint>> pointList = fence.getPointList();

        if (null == pointList || pointList.isEmpty()) {
            return;
        }
        List<LatLng> latLngs = new ArrayList<LatLng>();
        PolygonOptions polygonOption = new PolygonOptions();
        for (List<DPoint> subList : pointList) {
            for (DPoint point : subList) {
                latLngs.add(new LatLng(point.getLatitude(), point.getLongitude()));
                boundsBuilder.include(new LatLng(point
                        .getLatitude(), point.getLongitude()));
            }
            polygonOption.addAll(latLngs);
            // State 1 gets a red outline and any other state grey; the fill is always lineColor.
            if (state == 1) {
                polygonOption.strokeColor(getResources().getColor(R.color.redColor));
            } else {
                polygonOption.strokeColor(getResources().getColor(R.color.as_grey));
            }
            polygonOption.fillColor(getResources().getColor(R.color.lineColor));
            polygonOption.strokeWidth(5);


            // 绘制一个多边形
            mAMap.addPolygon(polygonOption);
            addTo = false;

        }
    }

    /**
     * 在地图上，画出多边形地理围栏、圆形地理围栏
     */
    void drawFence2Map() {
        // Draws on a new thread under lock, skipping any fence whose id is already in fenceMap, so
        // repeated success callbacks do not draw a fence twice. Any Throwable is caught and
        // ignored.
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    synchronized (lock) {
                        if (fenceList == null || fenceList.isEmpty()) {
                            return;
                        }
                        for (GeoFence fence : fenceList) {
                            if (fenceMap.containsKey(fence.getFenceId())) {
                                continue;
                            }
                            drawFence(fence);
                            fenceMap.put(fence.getFenceId(), fence);
                        }
                    }
                } catch (Throwable e) {

                }

            }
        };
        thread.start();
    }



    /**
     * Called by fenceClient after addGeoFence. On success fenceList is replaced before message 0
     * is posted, so drawFence2Map sees the new fences; a failure posts message 1 with the code in
     * arg1.
     */
    @Override
    public void onGeoFenceCreateFinished(List<GeoFence> geoFenceList,
                                         int errorCode, String customId) {
        Message msg = Message.obtain();
        if (errorCode == GeoFence.ADDGEOFENCE_SUCCESS) {
            fenceList = geoFenceList;
            msg.obj = customId;
            msg.what = 0;
        } else {
            msg.arg1 = errorCode;
            msg.what = 1;
        }
        // Sending through handler moves the result handling onto the thread the handler was
        // created on.
        handler.sendMessage(msg);

    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Collects corners only while addTo is true. Only the second tap triggers registration,
        // because addPolygonFence reads just indices 0 and 1. Every tap also closes an open info
        // window.
        if (polygonPoints == null) {
            polygonPoints = new ArrayList<LatLng>();
        }
        if (addTo) {
            polygonPoints.add(latLng);
            addPolygonMarker(latLng);
            if (polygonPoints.size() == 2) {
                addFence();
            }
        }

        if (Hmarker != null && Hmarker.isInfoWindowShown()) {
            Hmarker.hideInfoWindow();

        }

    }


    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null
                    && amapLocation != null) {
                int errorCode = amapLocation.getErrorCode();

            }
        }
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        // Called by the map as a LocationSource. It creates the client once with high accuracy and
        // a single fix, with this activity as the location listener.
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            mlocationClient.setLocationListener(this);
            mLocationOption
                    .setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationOption.setOnceLocation(true);
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();

        }
    }

    @Override
    public void deactivate() {
        // Stops and destroys the client and clears both references, so the next activate builds a
        // new client.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    /**
     * Each tapped corner gets a marker from the shared markerOption and is recorded so
     * removeMarkers can delete it.
     */
    private void addPolygonMarker(LatLng latlng) {
        markerOption.position(latlng);
        Marker mark = mAMap.addMarker(markerOption);
        markerList.add(mark);
    }

    private void removeMarkers() {
        if (markerList != null && markerList.size() > 0) {
            for (Marker marker : markerList) {
                marker.remove();
            }
            markerList.clear();
        }
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Applies activatesAction whatever isChecked is.
        if (null != fenceClient) {
            fenceClient.setActivateAction(activatesAction);
        }

    }

    private void addFence() {
        addPolygonFence();
    }

    /**
     * 根据两个对角点添加矩形围栏
     */
    private void addPolygonFence() {
        // Builds the rectangle ring from the raw corners: (lat0,lon0), (lat1,lon0), (lat1,lon1),
        // (lat0,lon1). Taps at (30.0,120.2) and (30.1,120.1) give (30.0,120.2), (30.1,120.2),
        // (30.1,120.1), (30.0,120.1).
        List<DPoint> dPonitList = new ArrayList<DPoint>();
        LatLng latLng0, latLng1;

        latLng0 = polygonPoints.get(0);
        latLng1 = polygonPoints.get(1);

        double lat1 = latLng0.latitude;
        double lat2 = latLng1.latitude;
        double lon1 = latLng0.longitude;
        double lon2 = latLng1.longitude;
        double lat = 0;
        double lon = 0;
        // lat1 取较小纬度，lon1 取较大经度
        if (lat1 > lat2) {
            lat = lat1;
            lat1 = lat2;
            lat2 = lat;
        }
        // The longitudes are swapped unless lon1 is already larger; with lon1=120.1 and lon2=120.2
        // they become 120.2 and 120.1. Equal longitudes are also swapped, which changes nothing.
        if (!(lon1 > lon2)) {
            lon = lon1;
            lon1 = lon2;
            lon2 = lon;
        }
        dPonitList.add(new DPoint(latLng0.latitude, latLng0.longitude));
        dPonitList.add(new DPoint(latLng1.latitude, latLng0.longitude));
        dPonitList.add(new DPoint(latLng1.latitude, latLng1.longitude));
        dPonitList.add(new DPoint(latLng0.latitude, latLng1.longitude));

        // Only these normalized points go into latLngList; the ring above uses the untouched
        // tapped values.
        LatLng left = new LatLng(lat1, lon1);
        LatLng right = new LatLng(lat2, lon2);
        latLngList.add(left);
        latLngList.add(right);
        // Registration is asynchronous, and its result comes back in onGeoFenceCreateFinished with
        // customId "".
        fenceClient.addGeoFence(dPonitList, "");
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Remembered so a later map tap can close this window.
        Hmarker = marker;
        View infoWindow = null;
        String des = marker.getSnippet();
        Map<String, Object> bean = new HashMap<String, Object>();
        // The marker's snippet holds its data bean as JSON; a blank snippet leaves the map empty,
        // so every label falls back to "".
        if (StringUtils.isNotBlank(des)) {
            bean = JsonUtils.fromJsonToCaseInsensitiveMap(des);

        }

        // "car" markers get the vehicle window with number, working hours, last position and last
        // message time.
        if ("car".equals(marker.getTitle())) {

            View view = LayoutInflater.from(this).inflate(
                    R.layout.map_scatter, null);
            TextView noView = (TextView) view.findViewById(R.id.map_vcl_No);
            TextView hoursView = (TextView) view
                    .findViewById(R.id.map_vcl_Hours);
            TextView MsgtimeView = (TextView) view
                    .findViewById(R.id.map_vcl_Msgtime);
            TextView VclDesView = (TextView) view.findViewById(R.id.map_vcl_Des);

            String acntName = "机号:" + MapUtils.getString(bean, "vcl_no", "");
            String worktime = "工作小时数:" + MapUtils.getString(bean, "tworktime", "");
            String vcl_des = "最新位置描述:" + MapUtils.getString(bean, "vcl_des", "");
            String msgtime = "最新通信时间:" + MapUtils.getString(bean, "msgtime", "");
            noView.setText(acntName);
            hoursView.setText(worktime);
            VclDesView.setText(vcl_des);
            MsgtimeView.setText(msgtime);
            noView.setOnClickListener(this);
            return view;
        } else if ("dept".equals(marker.getTitle())) {

            View views = LayoutInflater.from(this).inflate(
                    R.layout.map_markerservice, null);

            TextView dept_name = (TextView) views.findViewById(R.id.map_vcl_Name);
            TextView dept_adrs = (TextView) views
                    .findViewById(R.id.map_vcl_serDes);
            TextView dept_tal = (TextView) views
                    .findViewById(R.id.map_vcl_Phone);

            String dept_names = "名称:" + MapUtils.getString(bean, "dept_name", "");
            String dept_adrss = "地址:" + MapUtils.getString(bean, "dept_adrs", "");
            String dept_tals = "电话:" + MapUtils.getString(bean, "dept_Tel", "");

            dept_name.setText(dept_names);
            dept_adrs.setText(dept_adrss);
            dept_tal.setText(dept_tals);

            return views;
        }

        // Any other title, such as corner markers or the location marker, returns null.
        return infoWindow;
    }

    @Override
    public View getInfoContents(Marker marker) {

        return null;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Vehicle and department markers open their window and return false so the map still
        // handles the tap; every other marker returns true, which consumes the tap.
        if ("car".equals(marker.getTitle())) {
            marker.showInfoWindow();
            return false;
        } else if ("dept".equals(marker.getTitle())) {
            marker.showInfoWindow();
            return false;
        }
        return true;
    }


}
