/*
 * Shows a vehicle's recorded route for one day on an AMap map, together with dealer locations.
 * onCreate loads the dealers through getDeptList and draws their markers. onResume, when
 * AgcoMainActivity.TYPE is 2, calls getVclList, which loads the account's vehicles and queries a
 * track either for mVcl_no or for the first vehicle. getVclTrack converts the returned GPS points
 * into map coordinates in vclDesList and hands them to getRoute. getRoute redraws the dealers, the
 * red route and the start and end markers, fits the camera, and starts a smooth-move animation
 * that a CountDownTimer repeats; a search dialog picks another vehicle and date, and marker titles
 * decide which markers get an info window.
 */
package zalnemex.net.tyagco.user.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.base.listener.DateBackObjectListener;
import zalnemex.net.tyagco.base.ui.BaseActivity;
import zalnemex.net.tyagco.base.util.DateDialogUtil;
import zalnemex.net.tyagco.base.util.ProgressUtil;
import zalnemex.net.tyagco.base.util.StatusBarUtil;
import zalnemex.net.tyagco.base.util.StringUtil;
import zalnemex.net.tyagco.base.util.SystemBarTintManager;
import zalnemex.net.tyagco.base.util.ToastUtil;
import zalnemex.net.tyagco.base.util.TyagcoSharePreference;
import zalnemex.net.tyagco.base.volley.network.ServiceResult;
import zalnemex.net.tyagco.base.volley.network.impl.ServiceManager;
import zalnemex.net.tyagco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.tyagco.equipment.ui.FixboardActivity;
import zalnemex.net.tyagco.equipment.ui.FixboardAddActivity;
import zalnemex.net.tyagco.equipment.ui.FixboardJumpActivity;
import zalnemex.net.tyagco.equipment.util.StringReplaceUtil;
import zalnemex.net.tyagco.map.GpstoGaode;
import zalnemex.net.tyagco.map.LocationForPosition;
import zalnemex.net.tyagco.tyagcomain.ui.AgcoMainActivity;
import zalnemex.net.tyagco.user.adapter.ActUserTrajedctoryAdapter;
import zalnemex.net.tyagco.views.TitleView;

/**
 * <p>简介：用户中心-轨迹</p>
 */
public class ActUserTrajectory extends BaseActivity implements AMap.InfoWindowAdapter, AMap.OnMarkerClickListener, AMap.OnMapClickListener, AMap.OnCameraChangeListener, View.OnClickListener {

    /**
     * Map view bound by ButterKnife; the activity forwards its lifecycle calls (create, resume,
     * pause, destroy, save state) to it, as the AMap SDK requires for a TextureMapView.
     */
    @BindView(R.id.map_Trajectory)
    TextureMapView map;

    private AMap aMap;
    /**
     * Created anew by each getRoute call and null until the first route is drawn; onPause checks
     * it before stopping the animation.
     */
    private SmoothMoveMarker smoothMarker;

    /**
     * Gate for the animation timer. A value of 1 lets the next tick start one pass and sets it to
     * 0; onFinish and getRoute set it back to 1, so each 10.5 s timer cycle starts at most one
     * pass.
     */
    private int flag = 1;
    private CountDownTimer timer;

    /**
     * Holds the marker whose info window getInfoWindow last built, so onMapClick can hide that
     * window.
     */
    private Marker Hmarker;//地图上的标记（一个标记物）

    /**
     * Read by the back button that initBackTitleView installs; a value ending in "7" leads to
     * FixboardAddActivity.
     */
    private String vclserialid;
    private String vcl_id;
    /**
     * True while the normal map is shown; each press of the satellite button flips it along with
     * the map type and the label.
     */
    private boolean change = true;
    /**
     * Account id read from preferences in onCreate and sent with every service request in this
     * activity.
     */
    private String acntid = "";
    /**
     * Vehicle number to open directly. getVclList uses it once instead of the first listed vehicle
     * and then blanks it.
     */
    private String mVcl_no;

    @BindView(R.id.satellite)
    TextView satellite;
    @BindView(R.id.seach_edt_vclNo)
    EditText seachEdtVclNo;
    @BindView(R.id.seach_img_find)
    ImageView seachImgFind;
    @BindView(R.id.trajectory_mileage)
    TextView trajectoryMileage;
    @BindView(R.id.trajectory_boottime)
    TextView trajectoryBoottime;
    @BindView(R.id.trajectory_course)
    TextView trajectoryCourse;
    @BindView(R.id.trajectory_acres)
    TextView trajectoryAcres;
    @BindView(R.id.trajectory_time)
    TextView trajectoryTime;
    @BindView(R.id.mapSatellite)
    LinearLayout mapSatellite;
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.statusView)
    View statusView;

    /**
     * Track points of the current query after coordinate conversion, each a map of latitude,
     * lontitude and pstntime. It is cleared on each successful track response.
     */
    private List<Map<String, Object>> vclDesList = new ArrayList<>();
    /**
     * Vehicles of the account from getVclList; they back the autocomplete list in the search
     * dialog.
     */
    private List<Map<String, Object>> dataList = new ArrayList<>();
    /**
     * Dealer entries from getDeptList, kept so their markers can be drawn again after aMap.clear()
     * wipes the map.
     */
    private List<Map<String, Object>> deptList = new ArrayList<>();
    /**
     * Scratch reference used by the dealer-redraw loops in getVclTrack and getRoute.
     */
    Map<String, Object> markr_map;
    /**
     * Route points in order for the current track; getRoute rebuilds the list and set() reads it
     * on every animation pass.
     */
    List<LatLng> latLngs = new ArrayList<>();
    /**
     * Reversed copy of latLngs, rebuilt by getRoute.
     */
    List<LatLng> failLatLngs = new ArrayList<>();

    /**
     * <p>用户位置地点</p>
     */
    private String locationInfo = "";

    /**
     * <p>用户所在位置经度</p>
     */
    private String lon = "";

    /**
     * <p>用户所在位置纬度</p>
     */
    private String lat = "";


    /**
     * Order matters here. map.onCreate must run before getMap, and aMap must exist before the
     * camera and listeners are set and before getDeptList adds dealer markers. The fixed
     * coordinates are only the default view until a route or a location moves the camera.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_trajectory);
        initTitleView();
        map.onCreate(savedInstanceState);// 此方法必须重写
        if (map != null) {
            aMap = map.getMap();
        }
        // acntid has to be loaded before getDeptList, because getDeptList sends it with its
        // request.
        acntid = TyagcoSharePreference.getInstance().getStringValue("acnt_id");
        LatLng latLng = new LatLng(31.654497, 119.971999);
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 10));
        aMap.setInfoWindowAdapter(this);
        aMap.setOnMarkerClickListener(this);
        aMap.setOnMapClickListener(this);
        aMap.setOnCameraChangeListener(this);
        getDeptList();

        seachEdtVclNo.setOnClickListener(this);
        seachImgFind.setOnClickListener(this);
        mapSatellite.setOnClickListener(this);
    }

    /**
     * Both map-type switches are called only from onClick on the satellite button, which keeps the
     * change flag and the label in step with the map.
     */
    private void ChangeSatelliteMap2RoadMap() {
        //普通地图切换
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
    }


    private void ChangeBaseLayer2SatelliteMap() {
        //卫星地图切换
        aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
    }

    /**
     * 查询设备轨迹
     */
    private void getVclTrack() {
        // Reads the fields vclNo and curfewdate as the query, so callers set them first. The
        // progress dialog is hidden on every response, but the map and labels change only when the
        // call succeeds.
        ProgressUtil.show(this);
        ServiceManager.getInstance().getTrajectoryService().getVclTrack(acntid, vclNo, curfewdate, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult serviceResult, Object o) {
                ProgressUtil.hide();
                if (serviceResult.isSuccess()) {
                    vclDesList.clear();
                    // aMap.clear() also removes the dealer markers, so both branches below draw
                    // them again: getRoute does it for a route, and the else branch does it
                    // directly.
                    aMap.clear();
                    Map<String, Object> ordermessageMap = JsonUtils.fromJsonToCaseInsensitiveMap((String) o);
                    Map<String, Object> data = MapUtils.getMap(ordermessageMap, "data");
                    List<Map<String, Object>> pstnlist = (List<Map<String, Object>>) MapUtils.getObject(data, "pstnlist", new ArrayList<Map<String, Object>>());
                    // Each statistic falls back to "--" when its key is missing, and a blank value
                    // also shows "--". Otherwise the unit is appended, e.g. a runkm of 12.5 gives
                    // "行驶里程:12.5km".
                    String runkm = MapUtils.getString(data, "runkm", "--");//行驶里程
                    String workacre = MapUtils.getString(data, "workacre", "--");//作业面积
                    String worktime = MapUtils.getString(data, "worktime", "--");//运行时间
                    String ifieldworkkm = MapUtils.getString(data, "ifieldworkkm", "--");//作业里程
                    String ifieldworktime = MapUtils.getString(data, "ifieldworktime", "--");//作业时间
                    if (StringUtil.isBlank(runkm)) {
                        trajectoryMileage.setText("行驶里程:--");
                    } else {
                        trajectoryMileage.setText("行驶里程:" + runkm + "km");
                    }
                    if (StringUtil.isBlank(workacre)) {
                        trajectoryAcres.setText("作业面积:--");
                    } else {
                        trajectoryAcres.setText("作业面积:" + workacre + "亩");
                    }
                    if (StringUtil.isBlank(worktime)) {
                        trajectoryBoottime.setText("运行时间:--");
                    } else {
                        trajectoryBoottime.setText("运行时间:" + worktime + "h");
                    }
                    if (StringUtil.isBlank(ifieldworkkm)) {
                        trajectoryCourse.setText("作业里程:--");
                    } else {
                        trajectoryCourse.setText("作业里程:" + ifieldworkkm + "km");
                    }
                    if (StringUtil.isBlank(ifieldworktime)) {
                        trajectoryTime.setText("作业时间:--");
                    } else {
                        trajectoryTime.setText("作业时间:" + ifieldworktime + "h");
                    }
                    // Each raw position goes through GpstoGaode.zhuanhuan before it is stored.
                    // Missing coordinates default to 0.0 and are still converted and kept, so
                    // vclDesList gets one entry per returned point.
                    for (int i = 0; i < pstnlist.size(); i++) {
                        Map map = pstnlist.get(i);
                        double vcl_la = MapUtils.getDouble(map, "latitude", 0.00);
                        double vcl_lo = MapUtils.getDouble(map, "lontitude", 0.00);
                        String pstntime = MapUtils.getString(map, "pstntime", "");
                        LatLng latLng = GpstoGaode.zhuanhuan(ActUserTrajectory.this, vcl_la, vcl_lo);
                        vcl_la = latLng.latitude;
                        vcl_lo = latLng.longitude;
                        Map<String, Object> ordermap = new HashMap<String, Object>();
                        ordermap.put("latitude", vcl_la);
                        ordermap.put("lontitude", vcl_lo);
                        ordermap.put("pstntime", pstntime);
                        vclDesList.add(ordermap);
                    }
                    // Two or more points count as a route. The search box then shows the vehicle
                    // number, "/" and the first 10 characters of the first point's pstntime. With
                    // zero or one point, the map returns to the default view with only the
                    // dealers, and a toast reports that there is no track.
                    if (pstnlist.size() > 1) {
                        String pstntime = MapUtils.getString(pstnlist.get(0), "pstntime", "");
                        pstntime = pstntime.substring(0, 10);
                        seachEdtVclNo.setText(vclNo + "/" + pstntime);
                        getRoute(vclDesList);
                    } else {
                        aMap.clear();
                        LatLng latLng = new LatLng(31.654497, 119.971999);
                        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 10));
                        for (int i = 0; i < deptList.size(); i++) {
                            markr_map = deptList.get(i);
                            gps_la = MapUtils.getDouble(markr_map, "dept_la", 0.00);
                            gps_lo = MapUtils.getDouble(markr_map, "dept_lo", 0.00);
                            LatLng latLng1 = GpstoGaode.zhuanhuan(ActUserTrajectory.this, gps_la, gps_lo);
                            // Dealers whose converted position has a zero latitude or a zero
                            // longitude are not drawn.
                            if (latLng1.latitude != 0.0 && latLng1.longitude != 0.0) {
                                // The snippet carries the dealer entry as JSON, which
                                // getInfoWindow parses back; the title "dept" is what marks the
                                // marker for an info window.
                                aMap.addMarker(new MarkerOptions()
                                        .position(latLng1)
                                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.jingxiaoshang))
                                        .snippet(JsonUtils.toJson(markr_map))
                                        .title("dept")//用title来区分Marker
                                );
                            }
                        }
                        ToastUtil.makeText("暂无轨迹");
                    }
                }
            }
        });
    }


    /**
     * 经销商位置
     */
    private void getDeptList() {
        // Runs once from onCreate. On success it replaces deptList with the response's deptlist
        // and draws each dealer; on failure deptList keeps its earlier content, which is empty at
        // start.
        ProgressUtil.show(this);
        ServiceManager.getInstance().getEquipService().getDeptList(acntid, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult serviceResult, Object o) {
                ProgressUtil.hide();
                if (serviceResult.isSuccess()) {
                    deptList.clear();
                    Map<String, Object> ordermessageMap = JsonUtils.fromJsonToCaseInsensitiveMap((String) o);
                    Map<String, Object> data = MapUtils.getMap(ordermessageMap, "data");
                    List<Map<String, Object>> deptlist = (List<Map<String, Object>>) MapUtils.getObject(data, "deptlist", new ArrayList<Map<String, Object>>());
                    deptList.addAll(deptlist);
                    for (int i = 0; i < deptList.size(); i++) {
                        Map map = deptList.get(i);
                        double dept_la = MapUtils.getDouble(map, "dept_la", 0.00);
                        double dept_lo = MapUtils.getDouble(map, "dept_lo", 0.00);
                        LatLng latLng = GpstoGaode.zhuanhuan(ActUserTrajectory.this, dept_la, dept_lo);
                        dept_la = latLng.latitude;
                        dept_lo = latLng.longitude;
                        if (dept_la != 0.0 && dept_lo != 0.0) {
                            aMap.addMarker(new MarkerOptions()
                                    .position(latLng)
                                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.jingxiaoshang))
                                    .snippet(JsonUtils.toJson(map))
                                    .title("dept")//用title来区分Marker
                            );
                        }
                    }
                }
            }
        });
    }


    /**
     * Redraws the map for one track. It cancels the running animation timer, clears everything and
     * redraws the dealers, then draws the route, adds start and end markers, fits the camera and
     * starts a new looping animation. Entries need latitude and lontitude doubles; getVclTrack
     * calls it only with at least two entries.
     */
    public void getRoute(List<Map<String, Object>> vclTrackList) {
        // Cancelling before timer is reassigned stops the old loop from restarting itself in
        // onFinish. flag is reset so the first tick of the new timer starts a pass.
        if (timer != null) {
            timer.cancel();
            flag = 1;
        }
        //先设置起点和终点
        Map<String, Object> start = new HashMap<>();
        Map<String, Object> end = new HashMap<>();
        latLngs.clear();
        failLatLngs.clear();
        // For an empty list, start and end stay empty maps; they supply the pstntime labels of the
        // start and end icons.
        if (vclTrackList.size() > 0) {
            start = vclTrackList.get(0);
            end = vclTrackList.get(vclTrackList.size() - 1);
        }

        //清除所有Marker等覆盖物
        aMap.clear();
        for (int i = 0; i < deptList.size(); i++) {
            markr_map = deptList.get(i);
            gps_la = MapUtils.getDouble(markr_map, "dept_la", 0.00);
            gps_lo = MapUtils.getDouble(markr_map, "dept_lo", 0.00);
            LatLng latLng1 = GpstoGaode.zhuanhuan(this, gps_la, gps_lo);
            if (latLng1.latitude != 0.0 && latLng1.longitude != 0.0) {
                aMap.addMarker(new MarkerOptions()
                        .position(latLng1)
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.jingxiaoshang))
                        .snippet(JsonUtils.toJson(markr_map))
                        .title("dept")//用title来区分Marker
                );
            }
        }
        List<LatLng> pointslist = new ArrayList<LatLng>();
        List<LatLng> pointslist1 = new ArrayList<LatLng>();
        // Each iteration appends the point to latLngs and adds a polyline over all points so far,
        // so the last polyline added spans the whole route.
        for (Map<String, Object> pstnmapameter : vclTrackList) {
            double latitude = MapUtils.getDoubleValue(pstnmapameter, "latitude", 0);
            double lon = MapUtils.getDoubleValue(pstnmapameter, "lontitude", 0);
            latLngs.add(new LatLng(latitude, lon));
            pointslist.add(new LatLng(latitude, lon));
            PolylineOptions mPolyOptions = new PolylineOptions();
            aMap.addPolyline(mPolyOptions.addAll(latLngs).width(5).color(Color.RED).setUseTexture(true));
        }
        failLatLngs.addAll(latLngs);
        Collections.reverse(failLatLngs);
        // The start icon uses the default anchor, while the end icon is centred on its point. Both
        // get an empty title, so onMarkerClick consumes clicks on them and no info window opens.
        if (pointslist.size() >= 1) {
            LatLng start1 = pointslist.get(0);
            LatLng end1 = pointslist.get(pointslist.size() - 1);
            //添加起点和终点marker
            aMap.addMarker(new MarkerOptions()
                    .position(start1)
                    .icon(BitmapDescriptorFactory.fromView(getViews(start, 0)))
                    .title("")
                    .snippet(JsonUtils.toJson(start))
                    .perspective(true));
            aMap.addMarker(new MarkerOptions()
                    .position(end1)
                    .icon(BitmapDescriptorFactory.fromView(getViews(end, 1)))
                    .anchor(0.5f, 0.5f)
                    .title("")
                    .snippet(JsonUtils.toJson(end))
                    .perspective(true));
        }
        //图层手动复权
        pointslist1.addAll(pointslist);
        // pointslist1 was copied first because removeDuplicate empties and refills its argument in
        // place. Afterwards pointslist, and pointslist2 (the same object), are deduplicated, while
        // pointslist1 still holds every point.
        List<LatLng> pointslist2 = removeDuplicate(pointslist);
        // One distinct position would give a degenerate bounding box, so the camera centres on it
        // at zoom 10; e.g. three reports from the same spot give one distinct point. Otherwise the
        // camera fits the bounds of all points with 100 px padding.
        if (pointslist2.size() == 1) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(pointslist2.get(0), 10));
        } else if (pointslist1.size() > 0) {  //取出经纬度区间
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (LatLng ll : pointslist1) {
                builder.include(ll);
            }
            LatLngBounds latlngBounds = builder.build();

            if (pointslist1.size() > 1) {
                builder.include(pointslist1.get(0)).include(pointslist1.get(1)).build();
                aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latlngBounds, 100));
            }
        }
        // A new SmoothMoveMarker is made for each route; set() gives it its points at the start of
        // every pass.
        smoothMarker = new SmoothMoveMarker(aMap);
        // 设置滑动的图标
        smoothMarker.setDescriptor(BitmapDescriptorFactory.fromResource(R.mipmap.tractor));

        // Ticks every 500 ms over 10.5 s. The first tick after flag becomes 1 toggles isType,
        // loads the points through set() and starts a 10 s move; later ticks do nothing. onFinish
        // restarts the same timer, so the tractor replays the route about every 10.5 s until
        // onPause or the next getRoute cancels it.
        timer = new CountDownTimer(10500, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (flag == 1) {
                    flag = 0;
                    if (isType) {
                        isType = false;
                    } else {
                        isType = true;
                    }
                    set(isType);
                    smoothMarker.startSmoothMove();
                }
            }

            @Override
            public void onFinish() {
                flag = 1;
                timer.start();
            }
        }.start();
    }

    /**
     * 去除list中的重复元素,保留原有顺序
     */
    public static List<LatLng> removeDuplicate(List<LatLng> list) {
        // A LinkedHashSet keeps first occurrences in their order and relies on LatLng equality.
        // The argument is cleared and refilled, so the returned list is the caller's own list;
        // e.g. [A, B, A, C] becomes [A, B, C].
        Set<LatLng> hashSet = new LinkedHashSet<LatLng>();
        hashSet.addAll(list);
        list.clear();
        list.addAll(hashSet);
        return list;
    }

    /**
     * Builds the icon view for one end of the route, showing that point's pstntime as text. Type 0
     * gives a green background and the start image, type 1 a blue background and the end image,
     * and any other type keeps the layout's defaults. BitmapDescriptorFactory.fromView turns it
     * into a bitmap.
     */
    public View getViews(Map<String, Object> map, int type) {
        View view = LayoutInflater.from(this).inflate(R.layout.mapview_icon, null);
        TextView vclno = (TextView) view.findViewById(R.id.vcl_no);
        ImageView imageView = (ImageView) view.findViewById(R.id.vcl_img);
        String pstntime = MapUtils.getString(map, "pstntime", "");
        vclno.setText(pstntime);
        if (type == 0) {
            vclno.setBackgroundColor(getResources().getColor(R.color.greenColor));
            imageView.setImageResource(R.mipmap.qi);
        }
        if (type == 1) {
            vclno.setBackgroundColor(getResources().getColor(R.color.blueColor));
            imageView.setImageResource(R.mipmap.zhong);
        }
        return view;
    }


    /**
     * Toggled at the start of each animation pass and handed to set().
     */
    private boolean isType = false;

    /**
     * Prepares one animation pass by copying latLngs into a new list. calShortestDistancePoint
     * finds the index on that path closest to its first point, and that index is overwritten with
     * the first point. The sublist from there to the end becomes the marker's path, played over 10
     * seconds. Because the work is done on a copy, latLngs itself is never changed.
     */
    private void set(boolean isType) {
        List<LatLng> list = new ArrayList<>();
        if (!isType) {

            for (LatLng latLng : latLngs) {
                list.add(latLng);
            }
        } else {
            for (LatLng latLng : latLngs) {
                list.add(latLng);
            }
        }

        // list.get(0) needs at least one point. getRoute, which creates the timer that calls this
        // method, only runs from getVclTrack with two or more points.
        LatLng drivePoint = list.get(0);
        Pair<Integer, LatLng> pair = SpatialRelationUtil.calShortestDistancePoint(list, drivePoint);
        list.set(pair.first, drivePoint);
        List<LatLng> subList = list.subList(pair.first, list.size());
        // 设置平滑移动的轨迹list
        smoothMarker.setPoints(subList);
        // 设置平滑移动的总时间  单位  秒
        smoothMarker.setTotalDuration(10);
    }


    /**
     * 获取设备列表信息
     */
    private void getVclList() {
        // Loads the account's vehicles with fixed filter arguments (StringReplaceUtil.traMap, page
        // 1) and replaces dataList. It then starts a track query for mVcl_no if that is set, or
        // else for the first vehicle. With no vehicles it only moves the camera to the default
        // view.
        ProgressUtil.show(this);
        ServiceManager.getInstance().getEquipService().traVclList(acntid,
                null, null, null, StringReplaceUtil.traMap, 1, new ServiceBackObjectListener() {
                    @Override
                    public void onServiceBackObject(ServiceResult serviceResult, Object o) {
                        ProgressUtil.hide();
                        if (serviceResult.isSuccess()) {
                            Map map = JsonUtils.fromJsonToCaseInsensitiveMap((String) o);
                            Map data = MapUtils.getMap(map, "data");
                            List<Map<String, Object>> list = (List<Map<String, Object>>) MapUtils.getObject(data, "vcl_list", new ArrayList<Map<String, Object>>());
                            dataList.clear();
                            dataList.addAll(list);
                            if (StringUtil.isBlank(mVcl_no)) {
                                if (list.size() > 0) {
                                    // vclNo is set before getVclTrack because that method reads
                                    // the field. curfewdate keeps its current value, which is
                                    // empty until the dialog sets it.
                                    vclNo = MapUtils.getString(list.get(0), "vcl_no", "");
                                    seachEdtVclNo.setText(vclNo);
                                    getVclTrack();
                                } else {
                                    LatLng latLng = new LatLng(31.654497, 119.971999);
                                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 10));
                                }
                            } else {
                                vclNo = mVcl_no;
                                seachEdtVclNo.setText(vclNo);
                                getVclTrack();
                                // Clearing mVcl_no makes the next onResume fall back to the first
                                // vehicle.
                                mVcl_no = "";
                            }
                        }
                    }
                });
    }

    /**
     * 轨迹历史查询
     */
    private String vclNo = "";
    /**
     * Query date in the format the date picker writes. The dialog's search button sets it, or sets
     * it to null when blank, and the latest-track button empties it.
     */
    private String curfewdate = "";

    /**
     * Builds and shows a new search dialog each time it is opened; touching outside does not close
     * it, only its buttons do. The end-time row is hidden, so only one date is chosen. The vehicle
     * box autocompletes from dataList, and picking a suggestion writes its vcl_no into the box.
     */
    private Dialog showDialog() {
        View outerView = LayoutInflater.from(this).inflate(R.layout.dialog_customer_manager_search, null);
        final AlertDialog mydialog = new AlertDialog.Builder(this).create();
        mydialog.setCanceledOnTouchOutside(false);
        mydialog.setView(outerView);
        mydialog.show();
        TextView search = (TextView) outerView.findViewById(R.id.search);
        TextView reset = (TextView) outerView.findViewById(R.id.reset);
        TextView trajectory_news = (TextView) outerView.findViewById(R.id.trajectory_news);
        ImageView time_start = (ImageView) outerView.findViewById(R.id.time_start);
        ImageView time_stop = (ImageView) outerView.findViewById(R.id.time_stop);
        RelativeLayout time_stop_rl = (RelativeLayout) outerView.findViewById(R.id.time_stop_rl);
        final AutoCompleteTextView search_edit = (AutoCompleteTextView) outerView.findViewById(R.id.search_edit);
        final EditText time_start_edit = (EditText) outerView.findViewById(R.id.time_start_edit);
        final EditText time_stop_edit = (EditText) outerView.findViewById(R.id.time_stop_edit);
        //历史查询样式
        time_stop_rl.setVisibility(View.GONE);
        trajectory_news.setVisibility(View.VISIBLE);
        SpannableString s = new SpannableString("机号");
        search_edit.setHint(s);

        ActUserTrajedctoryAdapter actCustomerAdapter = new ActUserTrajedctoryAdapter(ActUserTrajectory.this, dataList);
        search_edit.setAdapter(actCustomerAdapter);
        search_edit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Map<String, Object> map = (Map<String, Object>) parent.getItemAtPosition(position);
                String custName = MapUtils.getString(map, "vcl_no", "");
                search_edit.setText(custName);
            }
        });
        // Blank inputs become null, and the non-blank ones are joined with "/" for the main search
        // box. A query runs only when both a vehicle and a date are given; e.g. vehicle "A1" with
        // no date shows "A1" and asks for a date.
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mydialog.dismiss();
                vclNo = search_edit.getText().toString();
                curfewdate = time_start_edit.getText().toString();
                String str = "";
                List<String> text = new ArrayList<>();
                if (!StringUtil.isBlank(vclNo)) {
                    text.add(vclNo);
                } else {
                    vclNo = null;
                }
                if (!StringUtil.isBlank(curfewdate)) {
                    text.add(curfewdate);
                } else {
                    curfewdate = null;
                }
                for (int i = 0; i < text.size(); i++) {
                    if (i == text.size() - 1) {
                        str = str + text.get(i);
                    } else {
                        str = str + text.get(i) + "/";
                    }
                }
                if (!StringUtil.isBlank(str)) {
                    seachEdtVclNo.setText(str);
                }
                if (!StringUtil.isBlank(vclNo) && !StringUtil.isBlank(curfewdate)) {
                    getVclTrack();
                } else if (StringUtil.isBlank(vclNo) && StringUtil.isBlank(curfewdate)) {
                    seachEdtVclNo.setText("");
                    ToastUtil.makeText("请填写机号和日期");
                } else if (StringUtil.isBlank(vclNo)) {
                    seachEdtVclNo.setText(curfewdate);
                    ToastUtil.makeText("请填写机号");
                } else if (StringUtil.isBlank(curfewdate)) {
                    seachEdtVclNo.setText(vclNo);
                    ToastUtil.makeText("请填写日期");
                }

            }
        });
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mydialog.dismiss();
            }
        });
        // Queries the typed vehicle with an empty date, so only a vehicle number is needed.
        trajectory_news.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mydialog.dismiss();
                vclNo = search_edit.getText().toString();
                curfewdate = "";
                if (StringUtil.isBlank(vclNo)) {
                    ToastUtil.makeText("请填写机号");
                } else {
                    getVclTrack();
                }
            }
        });

        // Only the start date has a picker, matching the hidden end-time row.
        time_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker(time_start_edit);
            }
        });

        return mydialog;
    }


    /**
     * Passes a 年/月/日 string built from Calendar to DateDialogUtil as the picker's starting value.
     * A picked date is written into the field only when it is today or earlier.
     */
    private void showDatePicker(final EditText time_start_edit) {
        Calendar cal = Calendar.getInstance();
        String dateNow = cal.get(Calendar.YEAR) + "年" + cal.get(Calendar.MONTH) + "月" + cal.get(Calendar.DAY_OF_MONTH) + "日";
        DateDialogUtil dpd = new DateDialogUtil(this, dateNow);
        dpd.datePicKDialog(new DateBackObjectListener() {
            @Override
            public void onServiceBackObject(String date) {
                // 这里的时间跟当前时间比较一下
                String time = new java.text.SimpleDateFormat(
                        "yyyy-MM-dd").format(new java.util.Date());
                // DateCompare2 returns the picked date minus today in days, so a positive result
                // means a future date.
                if (ActUserTrajectory.DateCompare2(date, time) > 0) {
                    ToastUtil.makeText("请选择当前或之前的日期");
                } else {
                    time_start_edit.setText(date);
                }
            }
        });


    }

    // 比较日期
    public static int DateCompare2(String date1, String date2) {
        // Parses both strings as yyyy-MM-dd and divides the millisecond difference by 86,400,000
        // with integer division, which truncates toward zero. For example, 48 hours apart gives 2,
        // and 36 hours apart gives 1; swapping the arguments flips the sign.
        java.util.Date d1 = null;
        java.util.Date d2 = null;
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(
                "yyyy-MM-dd");
        try {

            d1 = sdf.parse(date1);
            d2 = sdf.parse(date2);
        } catch (java.text.ParseException e) {
            e.printStackTrace();
        }

        long daysBetween = (d1.getTime() - d2.getTime()) / (3600 * 24 * 1000);
        return (int) daysBetween;
    }

    /**
     * 标题适配
     */
    private void initBackTitleView() {
        // Same status-bar setup as initTitleView, but with the title 设备轨迹 and a different back
        // button. Called from onResume only when mVcl_no is set, it replaces the back handler that
        // initTitleView installed.
        int height = 0;

        titleView.setLayoutFlag(TitleView.TITLE_STYLE4);
        titleView.setCenterTitleText("设备轨迹");
        titleView.setLeftImgBackground(R.drawable.title_return);
        titleView.setLeftViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the runtime class is FixboardJumpActivity, the back button finishes and
                // sets AgcoMainActivity.TYPE to 0, which makes later onResume calls skip their
                // work.
                if (ActUserTrajectory.this.getClass().equals(FixboardJumpActivity.class)) {
                    finish();
                    AgcoMainActivity.TYPE=0;
                } else {
                    // A serial id ending in "7" opens FixboardAddActivity and any other opens
                    // FixboardActivity; both receive vcl_id.
                    if (vclserialid.endsWith("7")) {
                        Intent intent = new Intent(ActUserTrajectory.this, FixboardAddActivity.class);
                        intent.putExtra("vcl_id", vcl_id);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(ActUserTrajectory.this, FixboardActivity.class);
                        intent.putExtra("vcl_id", vcl_id);
                        startActivity(intent);
                    }
                }
            }
        });
        titleView.setBackgroundColor(getResources().getColor(R.color.redColor));
        new StatusBarUtil().setTranslucentStatus(true, this);
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);// 打开导航栏颜色的设置
        // 获取状态栏高度
        SystemBarTintManager.SystemBarConfig config = tintManager.getConfig();

        // statusView gets the status bar's height so the red title starts just below the
        // translucent status bar.
        height = config.getStatusBarHeight();

        LinearLayout.LayoutParams statusParams = (LinearLayout.LayoutParams) statusView.getLayoutParams();
        statusParams.height = height;
        statusView.setLayoutParams(statusParams);
        statusView.setMinimumHeight(height);

        tintManager.setStatusBarTintResource(R.color.redColor);// 设置状体栏的颜色

    }

    /**
     * Appends seven fixed sample entries to vclDesList. Each holds vcl_la, vcl_lo, vcl_no,
     * vcl_hours and vcl_des as strings.
     */
    public void initView() {
        Map<String, Object> ordermap1 = new HashMap<String, Object>();
        String pstn1_la = "38.027424";
        String pstn1_lo = "114.584944";
        String vcl_no1 = "3082";
        String vcl_hours1 = "6955.12";
        String desc1 = "河北省石家庄市黄河大道";
        ordermap1.put("vcl_la", pstn1_la);
        ordermap1.put("vcl_lo", pstn1_lo);
        ordermap1.put("vcl_no", vcl_no1);
        ordermap1.put("vcl_hours", vcl_hours1);
        ordermap1.put("vcl_des", desc1);

        Map<String, Object> ordermap2 = new HashMap<String, Object>();
        String pstn2_la = "38.029655";
        String pstn2_lo = "114.588978";
        String vcl_no2 = "3080";
        String vcl_hours2 = "8366.32";
        String desc2 = "河北省石家庄市秦岭大街";
        ordermap2.put("vcl_la", pstn2_la);
        ordermap2.put("vcl_lo", pstn2_lo);
        ordermap2.put("vcl_no", vcl_no2);
        ordermap2.put("vcl_hours", vcl_hours2);
        ordermap2.put("vcl_des", desc2);

        Map<String, Object> ordermap3 = new HashMap<String, Object>();
        String pstn3_la = "38.029588";
        String pstn3_lo = "114.596188";
        String vcl_no3 = "3080";
        String vcl_hours3 = "8366.32";
        String desc3 = "河北省石家庄市秦岭大街";
        ordermap3.put("vcl_la", pstn3_la);
        ordermap3.put("vcl_lo", pstn3_lo);
        ordermap3.put("vcl_no", vcl_no3);
        ordermap3.put("vcl_hours", vcl_hours3);
        ordermap3.put("vcl_des", desc3);

        Map<String, Object> ordermap4 = new HashMap<String, Object>();
        String pstn4_la = "38.033441";
        String pstn4_lo = "114.607174";
        String vcl_no4 = "3080";
        String vcl_hours4 = "8366.32";
        String desc4 = "河北省石家庄市秦岭大街";
        ordermap4.put("vcl_la", pstn4_la);
        ordermap4.put("vcl_lo", pstn4_lo);
        ordermap4.put("vcl_no", vcl_no4);
        ordermap4.put("vcl_hours", vcl_hours4);
        ordermap4.put("vcl_des", desc4);

        Map<String, Object> ordermap5 = new HashMap<String, Object>();
        String pstn5_la = "38.03939";
        String pstn5_lo = "114.616015";
        String vcl_no5 = "3080";
        String vcl_hours5 = "8366.32";
        String desc5 = "河北省石家庄市秦岭大街";
        ordermap5.put("vcl_la", pstn5_la);
        ordermap5.put("vcl_lo", pstn5_lo);
        ordermap5.put("vcl_no", vcl_no5);
        ordermap5.put("vcl_hours", vcl_hours5);
        ordermap5.put("vcl_des", desc5);

        Map<String, Object> ordermap6 = new HashMap<String, Object>();
        String pstn6_la = "38.036686";
        String pstn6_lo = "114.628546";
        String vcl_no6 = "3080";
        String vcl_hours6 = "8366.32";
        String desc6 = "河北省石家庄市秦岭大街";
        ordermap6.put("vcl_la", pstn6_la);
        ordermap6.put("vcl_lo", pstn6_lo);
        ordermap6.put("vcl_no", vcl_no6);
        ordermap6.put("vcl_hours", vcl_hours6);
        ordermap6.put("vcl_des", desc6);

        Map<String, Object> ordermap7 = new HashMap<String, Object>();
        String pstn7_la = "38.041283";
        String pstn7_lo = "114.633782";
        String vcl_no7 = "3080";
        String vcl_hours7 = "8366.32";
        String desc7 = "河北省石家庄市秦岭大街";
        ordermap7.put("vcl_la", pstn7_la);
        ordermap7.put("vcl_lo", pstn7_lo);
        ordermap7.put("vcl_no", vcl_no7);
        ordermap7.put("vcl_hours", vcl_hours7);
        ordermap7.put("vcl_des", desc7);

        vclDesList.add(ordermap1);
        vclDesList.add(ordermap2);
        vclDesList.add(ordermap3);
        vclDesList.add(ordermap4);
        vclDesList.add(ordermap5);
        vclDesList.add(ordermap6);
        vclDesList.add(ordermap7);
    }

    /**
     * Required by OnCameraChangeListener; camera moves need no handling here.
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {

    }

    /**
     * Called by the map when an info window is to be shown. It rebuilds the marker's data from its
     * JSON snippet, using an empty map when the snippet is blank. Dealer markers get name, address
     * and phone from dept_name, dept_adrs and dept_Tel. For other markers this returns null, and
     * getInfoContents also returns null, so the SDK's default window applies.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        Hmarker = marker;//点中的覆盖物存入Hmarker
        Map<String, Object> obj_map = null;
        String snippet = marker.getSnippet();
        if (StringUtils.isNotBlank(snippet)) {
            obj_map = JsonUtils.fromJsonToCaseInsensitiveMap(snippet);
        } else {
            obj_map = new HashMap<>();
        }
        if ("dept".equals(marker.getTitle())) {
            View infoContent2 = LayoutInflater.from(this).inflate(R.layout.map_markerservice, null);
            TextView name = (TextView) infoContent2.findViewById(R.id.map_vcl_Name);
            TextView desc = (TextView) infoContent2.findViewById(R.id.map_vcl_serDes);
            TextView tel = (TextView) infoContent2.findViewById(R.id.map_vcl_Phone);
            String vcl = "名称:" + MapUtils.getString(obj_map, "dept_name", "");
            String vcl_addr = "地址:" + MapUtils.getString(obj_map, "dept_adrs", "");
            String vcl_tel = "电话:" + MapUtils.getString(obj_map, "dept_Tel", "");
            name.setText(vcl);
            desc.setText(vcl_addr);
            tel.setText(vcl_tel);
            return infoContent2;
        } else {
            return null;
        }
    }


    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /**
     * A tap on empty map hides the window of the marker getInfoWindow last handled, if that window
     * is still open.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        if (Hmarker != null && Hmarker.isInfoWindowShown()) {
            Hmarker.hideInfoWindow();
        }
    }


    /**
     * Only dealer markers open an info window. Returning false keeps the SDK's default click
     * handling, while returning true consumes clicks on the route start, end and location markers.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {

        if ("dept".equals(marker.getTitle())) {
            marker.showInfoWindow();
            return false;
        } else {
            return true;
        }
    }

    /**
     * smoothMarker and timer are created together in getRoute, so checking smoothMarker covers
     * both. The fixguiji preference is also set to false on every pause.
     */
    @Override
    public void onPause() {
        super.onPause();
        map.onPause();
        if (smoothMarker != null) {
            smoothMarker.stopMove();
            timer.cancel();
        }
        TyagcoSharePreference.getInstance().setBooleanValue("fixguiji", false);
    }

    /**
     * Work runs only when AgcoMainActivity.TYPE is 2, and that includes map.onResume. Both
     * branches reload the vehicle list, which also queries a track again on every resume; a set
     * mVcl_no additionally installs the back-title behaviour.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (AgcoMainActivity.TYPE==2) {
            if (StringUtil.isBlank(mVcl_no)) {
                getVclList();
            } else {
                getVclList();
                initBackTitleView();
            }
            map.onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        map.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        map.onSaveInstanceState(outState);
    }

    /**
     * The search text box and the search icon both open the dialog. The satellite button toggles
     * the map type and labels itself with the name of the other mode.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.seach_edt_vclNo:
                showDialog();
                break;
            case R.id.seach_img_find:
                showDialog();
                break;
            case R.id.mapSatellite:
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
     * 标题适配
     */
    private void initTitleView() {
        // Called from onCreate before the map is set up. It sets a red title 轨迹 whose back button
        // finishes the activity, a translucent status bar with red tint, and a statusView as tall
        // as the status bar.
        int height = 0;

        titleView.setLayoutFlag(TitleView.TITLE_STYLE4);
        titleView.setCenterTitleText("轨迹");
        titleView.setLeftImgBackground(R.drawable.title_return);
        titleView.setLeftViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView.setBackgroundColor(getResources().getColor(R.color.redColor));
        new StatusBarUtil().setTranslucentStatus(true, this);
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);// 打开导航栏颜色的设置
        // 获取状态栏高度
        SystemBarTintManager.SystemBarConfig config = tintManager.getConfig();
        height = config.getStatusBarHeight();
        LinearLayout.LayoutParams statusParams = (LinearLayout.LayoutParams) statusView.getLayoutParams();
        statusParams.height = height;
        statusView.setLayoutParams(statusParams);
        statusView.setMinimumHeight(height);
        tintManager.setStatusBarTintResource(R.color.redColor);// 设置状体栏的颜色

    }

    // 收到的图片消息原样重新发送
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bitmap bitmap = (Bitmap) msg.obj;
            Message msg1 = Message.obtain();
            msg1.obj = bitmap;
            handler.sendMessage(msg1);
        }
    };

    /**
     * Scratch coordinates for the dealer-redraw loops in getVclTrack and getRoute.
     */
    double gps_la = 0.0;
    double gps_lo = 0.0;

    /**
     * <p>简介：处理定位返回的消息</p>
     */
    Handler mainHandler = new Handler() {
        // Handles what == 7, the message that getLocation gives to LocationForPosition; msg.obj is
        // a JSON string holding addr, lon and lat. The values are stored in the fields, a blue
        // "location" marker is added, the camera zooms to 14 and the progress dialog is hidden. A
        // missing key or an unparsable number is caught and printed.
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 7) {
                String Json = (String) msg.obj;
                try {
                    Map<String, Object> locationMap = JsonUtils.fromJsonToCaseInsensitiveMap(Json);
                    locationInfo = locationMap.get("addr").toString();
                    lon = locationMap.get("lon").toString();
                    lat = locationMap.get("lat").toString();
                    //添加Marker显示定位位置
                    LatLng marker = new LatLng(Double.valueOf(lat), Double.valueOf(lon));

                    aMap.addMarker(new MarkerOptions()
                            .position(marker)
                            .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE))
                            .title("location")
                            .snippet("")
                    );
                    //定位地址信息
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(marker, 14));
                    ProgressUtil.hide();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    };

    /**
     * <p>方法简介：发起定位</p>
     */
    private void getLocation() {
        // Shows the progress dialog that mainHandler hides, then starts location with a message
        // whose what is 7, the value mainHandler checks for.
        ProgressUtil.show(this);
        LocationForPosition locationForPosition = new LocationForPosition(mainHandler.obtainMessage(7), this);
        locationForPosition.StartMapLocation();
    }



}
