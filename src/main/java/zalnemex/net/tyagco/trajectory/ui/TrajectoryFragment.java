/*
 * Loads a vehicle's recorded positions for one day from the trajectory service, draws them on an
 * AMap view with start and end markers and five summary figures, and replays the route with a
 * sliding tractor marker. Control starts in onResume, which only acts when AgcoMainActivity.TYPE
 * is 2: getVclList picks a vehicle, getVclTrack fetches and converts its points, and getRoute
 * draws the line, fits the camera and starts a repeating CountDownTimer that drives set and the
 * SmoothMoveMarker. The search dialog sets the shared query fields vclNo and curfewdate and calls
 * getVclTrack again. Markers titled "dept" come from deptList and are redrawn after every
 * aMap.clear(); their title decides both the info window and the click handling.
 */
package zalnemex.net.tyagco.trajectory.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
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
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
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
import zalnemex.net.tyagco.trajectory.adapter.TrajedctoryAdapter;
import zalnemex.net.tyagco.tyagcomain.ui.AgcoMainActivity;
import zalnemex.net.tyagco.views.TitleView;

/**
 * 车辆轨迹
  */

public class TrajectoryFragment extends Fragment implements AMap.InfoWindowAdapter, AMap.OnMarkerClickListener, AMap.OnMapClickListener, AMap.OnCameraChangeListener, View.OnClickListener {
        /**
         * The map view's lifecycle is forwarded by hand in onCreateView, onPause, onResume,
         * onSaveInstanceState and onDestroy.
         */
        @BindView(R.id.map_Trajectory)
        TextureMapView map;
        @BindView(R.id.mapSatellite)
        LinearLayout mapSatellite;
        @BindView(R.id.satellite)
        TextView satellite;
        /**
         * Account id read from shared preferences in onCreateView and sent with every service
         * request made here.
         */
        private String acntid = "";
        @BindView(R.id.title_view)
        TitleView titleView;
        @BindView(R.id.statusView)
        View statusView;
        @BindView(R.id.trajectory_mileage)
        TextView trajectoryMileage;
        @BindView(R.id.trajectory_acres)
        TextView trajectoryAcres;
        @BindView(R.id.trajectory_boottime)
        TextView trajectoryBoottime;
        @BindView(R.id.trajectory_course)
        TextView trajectoryCourse;
        @BindView(R.id.trajectory_time)
        TextView trajectoryTime;
        @BindView(R.id.seach_edt_vclNo)
        EditText seachEdtVclNo;
        @BindView(R.id.seach_img_find)
        ImageView seachImgFind;
        /**
         * Converted track points of the latest successful query, as maps with "latitude",
         * "lontitude" and "pstntime"; cleared at the start of each successful load.
         */
        private List<Map<String, Object>> vclDesList = new ArrayList<>();
        /**
         * Vehicle list from getVclList, used as the source for the dialog's autocomplete adapter.
         */
        private List<Map<String, Object>> dataList = new ArrayList<>();
        private AMap aMap;
        /**
         * Marker whose info window was built last, kept so a tap on empty map can hide it.
         */
        private Marker Hmarker;
        /**
         * vcl_id and vclserialid come from the fragment arguments and are used only by the back
         * button built in initBackTitleView.
         */
        private String vcl_id;
        private String vclserialid;
        /**
         * Dept records holding "dept_la"/"dept_lo" coordinates; kept so their markers can be
         * redrawn each time the map is cleared.
         */
        private List<Map<String, Object>> deptList = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trajectory, null);
        ButterKnife.bind(this, view);
        //在activiy执行onCreate时执行map.onCreate(savedInstanceState)，创建地图
        map.onCreate(savedInstanceState);
        if (map != null) aMap = map.getMap();
        // The account id must be set before getDeptList below, because that request sends it.
        acntid = TyagcoSharePreference.getInstance().getStringValue("acnt_id");
        // Fixed default view at zoom 10, shown until a track is loaded; the same point and zoom
        // are reused when no track or no vehicle is found.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(31.654497, 119.971999), 10));
        aMap.setInfoWindowAdapter(this);
        aMap.setOnMarkerClickListener(this);
        aMap.setOnMapClickListener(this);
        aMap.setOnCameraChangeListener(this);
        ButterKnife.bind(this, view);
        // Asynchronous; its callback adds markers to aMap, so aMap has to be obtained first.
        getDeptList();
        Bundle bundle = getArguments();

        // mVcl_no is filled from the "vcl_id" key and vcl_id from the "vcl_no" key; getVclList
        // queries with mVcl_no, while vcl_id is only passed on by the back button.
        if (bundle != null) {
            mVcl_no = bundle.getString("vcl_id", "");
            vcl_id = bundle.getString("vcl_no", "");
            vclserialid = bundle.getString("vclserialid", "");

        }

        // Both the search field and the search icon open the query dialog via onClick.
        seachEdtVclNo.setOnClickListener(this);
        seachImgFind.setOnClickListener(this);

        mapSatellite.setOnClickListener(this);

        return view;
    }

    /**
     * 卫星图转为街道图
     */
    private void ChangeSatelliteMap2RoadMap() {

        aMap.setMapType(AMap.MAP_TYPE_NORMAL);// 矢量地图模式
    }

    /**
     * 街道图转为卫星图
     */
    private void ChangeBaseLayer2SatelliteMap() {

        aMap.setMapType(AMap.MAP_TYPE_SATELLITE);// 卫星地图模式
    }

    /**
     * Loads the track for vclNo on curfewdate. A null or empty date comes from the dialog's
     * news button. On success the map is redrawn and the five summary fields are shown, with "--"
     * when a value is blank.
     */
    private void getVclTrack() {

        // The progress indicator is hidden in the callback whether the request succeeds or not.
        ProgressUtil.show(getActivity());
        ServiceManager.getInstance().getTrajectoryService().getVclTrack(acntid, vclNo, curfewdate, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult result, Object obj) {
                ProgressUtil.hide();
                if (result.isSuccess()) {
                    vclDesList.clear();
                    // Clearing the map also removes the dept markers, so each branch below redraws
                    // or replaces what is shown.
                    aMap.clear();
                    Map<String, Object> dataMap = MapUtils.getMap(JsonUtils.fromJsonToCaseInsensitiveMap((String) obj), "data");
                    // A missing "pstnlist" yields an empty list, which takes the no-track branch.
                    List<Map<String, Object>> pstnList = (List<Map<String, Object>>) MapUtils.getObject(dataMap, "pstnlist", new ArrayList<Map<String, Object>>());

                    String runKm = MapUtils.getString(dataMap, "runkm", "--");
                    String worKace = MapUtils.getString(dataMap, "workacre", "--");
                    String workTime = MapUtils.getString(dataMap, "worktime", "--");
                    String workfield = MapUtils.getString(dataMap, "ifieldworkkm", "--");
                    String fieldWotkTime = MapUtils.getString(dataMap, "ifieldworktime", "--");


                    // Each figure gets its unit appended, e.g. runkm "12.5" shows as
                    // "行驶里程:12.5km"; a blank value shows "--" with no unit.
                    if (StringUtil.isBlank(runKm)) {
                        trajectoryMileage.setText("行驶里程:--");
                    } else {
                        trajectoryMileage.setText("行驶里程:" + runKm + "km");
                    }
                    if (StringUtil.isBlank(worKace)) {
                        trajectoryAcres.setText("作业面积:--");
                    } else {
                        trajectoryAcres.setText("作业面积:" + worKace + "亩");
                    }
                    if (StringUtil.isBlank(workTime)) {
                        trajectoryBoottime.setText("运行时间:--");
                    } else {
                        trajectoryBoottime.setText("运行时间:" + workTime + "h");
                    }
                    if (StringUtil.isBlank(workfield)) {
                        trajectoryCourse.setText("作业里程:--");
                    } else {
                        trajectoryCourse.setText("作业里程:" + workfield + "km");
                    }
                    if (StringUtil.isBlank(fieldWotkTime)) {
                        trajectoryTime.setText("作业时间:--");
                    } else {
                        trajectoryTime.setText("作业时间:" + fieldWotkTime + "h");
                    }


                    // Each raw position goes through GpstoGaode.zhuanhuan, and the returned
                    // coordinates, not the raw ones, are what get drawn.
                    for (int i = 0; i < pstnList.size(); i++) {
                        Map<String, Object> posMap = pstnList.get(i);
                        double gps_la = MapUtils.getDouble(posMap, "latitude", 0.0D);
                        double gps_lo = MapUtils.getDouble(posMap, "lontitude", 0.0D);
                        String pstntime = MapUtils.getString(posMap, "pstntime", "");
                        LatLng latLng = GpstoGaode.zhuanhuan(getActivity(), gps_la, gps_lo);
                        double latitude = latLng.latitude;
                        double longitude = latLng.longitude;

                        // These key names must match what getRoute reads, including the
                        // "lontitude" spelling.
                        Map<String, Object> posLa_lo = new HashMap<>();
                        posLa_lo.put("latitude", latitude);
                        posLa_lo.put("lontitude", longitude);
                        posLa_lo.put("pstntime", pstntime);
                        vclDesList.add(posLa_lo);

                    }

                    // Two or more points count as a track; zero or one point takes the no-track
                    // branch.
                    if (pstnList.size() > 1 ) {

                        // The first 10 characters of the first point's "pstntime" are taken as the
                        // date, e.g. "yyyy-MM-dd hh:mm:ss" yields "yyyy-MM-dd", so the search box
                        // shows "vehicle/date".
                        String Date = MapUtils.getString(pstnList.get(0), "pstntime", "").substring(0, 10);
                        seachEdtVclNo.setText(vclNo + "/" + Date);

                        getRoute(vclDesList);
                    } else {

                        // No usable track: reset the view, restore the dept markers removed above
                        // and tell the user.
                        aMap.clear();
                        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(31.654497, 119.971999), 10));
                        for (int i = 0; i < deptList.size(); i++) {
                            markr_map = deptList.get(i);
                            gps_la = MapUtils.getDouble(markr_map, "dept_la", 0.0d);
                            gps_lo = MapUtils.getDouble(markr_map, "dept_lo", 0.0d);
                            LatLng latLng = GpstoGaode.zhuanhuan(getActivity(), gps_la, gps_lo);
                            double latitude = latLng.latitude;
                            double longitute = latLng.longitude;
                            // A converted coordinate of exactly zero in either axis is treated as
                            // unset and gets no marker.
                            if (latitude != 0.0d && longitute != 0.0d) {
                                aMap.addMarker(new MarkerOptions().position(latLng).
                                        icon(BitmapDescriptorFactory.fromResource(R.mipmap.jingxiaoshang)).
                                        snippet(JsonUtils.toJson(markr_map)).title("dept"));//title值不能改变，根据此值判断marker类型
                            }

                        }
                        ToastUtil.makeText("暂无轨迹");

                    }

                }
            }
        });
    }

    /**
     * Fetches the dept list once per view creation, replaces deptList with it and adds a "dept"
     * marker for each entry with non-zero converted coordinates.
     */
    private void getDeptList() {
        ProgressUtil.show(getActivity());
        ServiceManager.getInstance().getEquipService().getDeptList(acntid, new ServiceBackObjectListener() {

            @Override
            public void onServiceBackObject(ServiceResult result, Object obj) {
                ProgressUtil.hide();
                if (result.isSuccess()) {
                    try {
                        deptList.clear();
                        Map<String, Object> dataMap = MapUtils.getMap(JsonUtils.fromJsonToCaseInsensitiveMap((String) obj), "data");
                        List<Map<String, Object>> bookList = (List<Map<String, Object>>) MapUtils.getObject(dataMap, "deptlist", new ArrayList<Map<String, Object>>());
                        // deptList is kept so getVclTrack and getRoute can redraw these markers
                        // after they clear the map.
                        deptList.addAll(bookList);
                        for (int i = 0; i < deptList.size(); i++) {
                            Map<String, Object> markerMap = deptList.get(i);

                            double gps_la = MapUtils.getDouble(markerMap, "dept_la", 0.0d);
                            double gps_lo = MapUtils.getDouble(markerMap, "dept_lo", 0.0d);
                            LatLng latLng = GpstoGaode.zhuanhuan(getActivity(), gps_la, gps_lo);
                            double latitude = latLng.latitude;
                            double longitute = latLng.longitude;
                            if (latitude != 0.0d && longitute != 0.0d) {
                                aMap.addMarker(new MarkerOptions().position(latLng).
                                        icon(BitmapDescriptorFactory.fromResource(R.mipmap.jingxiaoshang)).
                                        snippet(JsonUtils.toJson(markerMap)).title("dept"));//title值不能改变，根据此值判断marker类型
                            }


                        }

                    } catch (Exception e) {


                    }
                }
            }
        });
    }

    /**
     * Replay loop timer, created in getRoute and cancelled in onPause or when a new route replaces
     * it.
     */
    private CountDownTimer timer;
    /**
     * True while the normal map is shown; onClick flips it together with the map type.
     */
    private boolean change = true;

    /**
     * Animated marker for the current route; a new one is made on each getRoute call.
     */
    private SmoothMoveMarker smoothMarker;

    /**
     * 轨迹回放
     */
    public void getRoute(List<Map<String, Object>> pstnList) {
        // Stops the previous replay loop and sets flag to 1 so the first tick of the new timer
        // starts a move at once.
        if (null != timer) {
            timer.cancel();
            flag = 1;
        }
        Map<String, Object> firstmap = new HashMap<>();
        Map<String, Object> endmap = new HashMap<>();
        // latLngs is shared with set(), which reads it on every replay cycle, so it must hold only
        // the new route.
        latLngs.clear();
        failLatLngs.clear();
        if (pstnList.size() > 0) {
            firstmap = pstnList.get(0);
            endmap = pstnList.get(pstnList.size() - 1);
        }

        // Starts from an empty map and puts the dept markers back before the track is drawn.
        aMap.clear();
        for (int i = 0; i < deptList.size(); i++) {
            markr_map = deptList.get(i);
            gps_la = MapUtils.getDouble(markr_map, "dept_la", 0.0d);
            gps_lo = MapUtils.getDouble(markr_map, "dept_lo", 0.0d);
            LatLng latLng = GpstoGaode.zhuanhuan(getActivity(), gps_la, gps_lo);
            double latitude = latLng.latitude;
            double longitute = latLng.longitude;
            if (latitude != 0.0d && longitute != 0.0d) {
                aMap.addMarker(new MarkerOptions().position(latLng).
                        icon(BitmapDescriptorFactory.fromResource(R.mipmap.jingxiaoshang)).
                        snippet(JsonUtils.toJson(markr_map)).title("dept"));//title值不能改变，根据此值判断marker类型
            }

        }
        List<LatLng> listLatlng = new ArrayList<>();
        List<LatLng> latlngs = new ArrayList<>();
        // Reads the converted coordinates stored by getVclTrack; a missing value falls back to
        // 0.0.
        for (Map<String, Object> infoMap : pstnList) {

            double pstnlatitude = MapUtils.getDoubleValue(infoMap, "latitude", 0.0);
            double pstnlontitude = MapUtils.getDoubleValue(infoMap, "lontitude", 0.0);
            latLngs.add(new LatLng(pstnlatitude, pstnlontitude));
            listLatlng.add(new LatLng(pstnlatitude, pstnlontitude));
            // A polyline is added on every iteration over all points collected so far, so the last
            // one spans the whole track.
            aMap.addPolyline(new PolylineOptions().addAll(latLngs).width(5).color(Color.RED).setUseTexture(true));
        }

        failLatLngs.addAll(latLngs);
        Collections.reverse(failLatLngs);

        // Start marker uses getViews flag 0 (green, start image), end marker flag 1 (blue, end
        // image); both carry their point map as the snippet.
        if (listLatlng.size() >= 1) {
            //起点和终点标记
            aMap.addMarker(new MarkerOptions().position(listLatlng.get(0)).icon(BitmapDescriptorFactory.fromView(getViews(firstmap, 0))).title("").snippet(JsonUtils.toJson(firstmap))
                    .perspective(true)//设置Marker点是否开启3D效果
            );

            aMap.addMarker(new MarkerOptions().position(listLatlng.get(listLatlng.size() - 1)).icon(BitmapDescriptorFactory.fromView(getViews(endmap, 1))).anchor(0.5f, 0.5f).title("").snippet(JsonUtils.toJson(endmap))
                    .perspective(true)//设置Marker点是否开启3D效果
            );
        }

        // latlngs is copied before removeDuplicate, because that call changes listLatlng in place;
        // bounds below use the full copy.
        latlngs.addAll(listLatlng);

        List<LatLng> lineList = removeDuplicate(listLatlng);

        // When all points are the same place, bounds would have no extent, so the camera simply
        // centres on that point at zoom 10.
        if (lineList.size() == 1) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(lineList.get(0), 10));  //为了单点的时候能够显示
        } else {

            if (latlngs.size() > 0) {
                LatLngBounds.Builder build = new LatLngBounds.Builder();

                for (LatLng latLng : latlngs) {
                    build.include(latLng);
                }
                LatLngBounds latLngBounds = build.build();

                // Camera fits all points with 100 pixels of padding on each side.
                if (latlngs.size() > 1) {
                    LatLngBounds build2 = build.include(latlngs.get(0))
                            .include(latlngs.get(1)).build();

                    aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 100));       //为bounds设置视图区域

                }
            }
        }

        smoothMarker = new SmoothMoveMarker(aMap);
        // 设置滑动的图标
        smoothMarker.setDescriptor(BitmapDescriptorFactory.fromResource(R.mipmap.tractor));

        // Runs 10.5 s with 500 ms ticks; a move lasts 10 s (set), so each cycle ends just after
        // the marker arrives and onFinish restarts the loop.
        timer = new CountDownTimer(10500, 500) {
            @Override
            public void onTick(long l) {
                // flag acts as a one-shot gate: e.g. flag 1 at a tick means set() and
                // startSmoothMove run once, then the remaining ticks of that cycle do nothing
                // until onFinish sets it back to 1.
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
                // Reopens the gate and restarts the same timer, so the replay repeats until the
                // timer is cancelled.
                flag = 1;
                timer.start();

            }
        }.start();


    }

    /**
     * 去除重复点
     */
    public static List<LatLng> removeDuplicate(List<LatLng> lineList) {
        // A LinkedHashSet keeps the first occurrence of each point in order, e.g. [A, B, A, C]
        // becomes [A, B, C]; the list passed in is emptied and refilled, and the same list is
        // returned.
        Set set = new LinkedHashSet<LatLng>();
        set.addAll(lineList);
        lineList.clear();
        lineList.addAll(set);
        return lineList;
    }

    /**
     * Builds the start or end marker icon: the point's "pstntime" as text, colour and image chosen
     * by flag (0 start, 1 end); other values keep the layout's defaults. This flag is the
     * parameter, not the replay field.
     */
    public View getViews(Map<String, Object> infoMap, int flag) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.mapview_icon, null);
        TextView vclNoText = (TextView) view.findViewById(R.id.vcl_no);
        ImageView vclImage = (ImageView) view.findViewById(R.id.vcl_img);
        String pstntime = MapUtils.getString(infoMap, "pstntime", "");

        vclNoText.setText(pstntime);
        if (flag == 0) {
            vclNoText.setBackgroundColor(getResources().getColor(R.color.greenColor));
            vclImage.setImageResource(R.mipmap.qi);
        }

        if (flag == 1) {
            vclNoText.setBackgroundColor(getResources().getColor(R.color.blueColor));
            vclImage.setImageResource(R.mipmap.zhong);
        }
        return view;
    }

    /**
     * Replay gate read and written by the timer in getRoute: 1 means the next tick starts a move.
     */
    private int flag = 1;
    /**
     * Scratch fields reused by the dept marker loops in getVclTrack and getRoute.
     */
    double gps_la = 0.0d;
    double gps_lo = 0.0d;
    Map<String, Object> markr_map;
    /**
     * Current route in drawing order, filled by getRoute and copied by set() each cycle.
     */
    List<LatLng> latLngs = new ArrayList<LatLng>();
    List<LatLng> failLatLngs = new ArrayList<LatLng>();

    /**
     * Flipped on every replay cycle and passed to set().
     */
    private boolean isType = false;

    /**
     * Loads the route into the smooth marker for one 10 s run; both branches copy the same list.
     */
    private void set(boolean isCallback) {
        List<LatLng> latLngs = new ArrayList<>();
        if (!isCallback) {
            latLngs.addAll(this.latLngs);
        } else {
            latLngs.addAll(this.latLngs);
        }
        //计算 第一个坐标点离其最近的轨迹点
        LatLng first = latLngs.get(0);
        // Finds the index of the track point nearest to the first point, then overwrites that
        // index with the first point and replays from there to the end.
        Pair<Integer, LatLng> position = SpatialRelationUtil.calShortestDistancePoint(latLngs, first);
        //将规划后的轨迹点重置，将小车行驶的第一个坐标点 加入到点串集合中
        latLngs.set(position.first, first);
        List<LatLng> drivingPoints = latLngs.subList(position.first, latLngs.size());
        //设置轨迹点
        smoothMarker.setPoints(drivingPoints);
        //设置平滑移动的总时间  单位  秒
        smoothMarker.setTotalDuration(10);  //固定10s行驶完
    }

    /**
     * Vehicle passed in through the arguments; used once by getVclList and then cleared.
     */
    private String mVcl_no;
    /**
     * vclNo and curfewdate form the current track query; the dialog can set either to null, and
     * the news button sets the date to "".
     */
    private String vclNo = ""; // 用于头文件查询条件的保存
    private String curfewdate = "";

    /**
     * Fetches the vehicle list for the autocomplete and picks which vehicle to show: the one
     * passed in the arguments, else the first in the list.
     */
    private void getVclList() {
        ProgressUtil.show(getActivity());
        ServiceManager.getInstance().getEquipService().traVclList(acntid, null, null, null, StringReplaceUtil.traMap, 1, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult result, Object obj) {
                ProgressUtil.hide();

                if (result.isSuccess()) {
                    Map<String, Object> bookMap = JsonUtils.fromJsonToCaseInsensitiveMap((String) obj);
                    Map<String, Object> dataMap = MapUtils.getMap(bookMap, "data");
                    List<Map<String, Object>> bookList = (List<Map<String, Object>>) MapUtils.getObject(dataMap, "vcl_list", new ArrayList<Map<String, Object>>());
                    dataList.clear();
                    dataList.addAll(bookList);

                    // With no vehicle passed in, the first listed vehicle's track is loaded with
                    // whatever curfewdate holds; an empty list just recentres the map.
                    if (StringUtil.isBlank(mVcl_no)) {

                        if (bookList.size() > 0) {
                            vclNo = MapUtils.getString(bookList.get(0), "vcl_no", "");
                            seachEdtVclNo.setText(vclNo);
                            getVclTrack();
                        } else {

                            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(31.654497, 119.971999), 10));

                        }
                    } else {

                        vclNo = mVcl_no;
                        seachEdtVclNo.setText(vclNo);
                        getVclTrack();
                        // Cleared after use so a later resume falls back to the first listed
                        // vehicle and gets the plain title in onResume.
                        mVcl_no = "";//清除setarguments缓存的值
                    }
                }
            }
        });
    }

    /**
     * Shows the query dialog with a vehicle field (autocomplete over dataList), one date field and
     * search, reset and news buttons; the returned dialog is not used by the callers here.
     */
    private Dialog showDialog() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_customer_manager_search, null);
        final AlertDialog mydialog = new AlertDialog.Builder(getActivity()).create();
        mydialog.setCanceledOnTouchOutside(false);//点击空白处是否消失

        mydialog.setView(view);
        mydialog.show();
        TextView search = (TextView) view.findViewById(R.id.search);
        TextView reset = (TextView) view.findViewById(R.id.reset);
        TextView news = (TextView) view.findViewById(R.id.trajectory_news);
        ImageView time_start = (ImageView) view.findViewById(R.id.time_start);
        ImageView time_stop = (ImageView) view.findViewById(R.id.time_stop);
        RelativeLayout time_stop_rl = (RelativeLayout) view.findViewById(R.id.time_stop_rl);
        final AutoCompleteTextView search_edit = (AutoCompleteTextView) view.findViewById(R.id.search_edit);
        final EditText edit_time_start = (EditText) view.findViewById(R.id.time_start_edit);
        final EditText edit_time_stop = (EditText) view.findViewById(R.id.time_stop_edit);
        // Only a single date is asked for, so the stop-date row is hidden.
        time_stop_rl.setVisibility(View.GONE);
        news.setVisibility(View.VISIBLE);
        SpannableString spanText = new SpannableString("机号");
        search_edit.setHint(spanText);
        search_edit.setAdapter(new TrajedctoryAdapter(TrajectoryFragment.this, dataList));
        search_edit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Map<String, Object> infoMap = (Map<String, Object>) parent.getItemAtPosition(position);
                String vcl_no = MapUtils.getString(infoMap, "vcl_no", "");
                search_edit.setText(vcl_no);

            }
        });

        // Search requires both vehicle and date before querying; otherwise it shows a hint and
        // puts whatever was entered back in the search box.
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mydialog.dismiss();
                vclNo = search_edit.getText().toString();
                curfewdate = edit_time_start.getText().toString();
                // Blank inputs are stored as null and left out of infoList.
                List<String> infoList = new ArrayList<>();
                if (!StringUtil.isBlank(vclNo)) {
                    infoList.add(vclNo);
                } else {
                    vclNo = null;
                }
                if (!StringUtil.isBlank(curfewdate)) {
                    infoList.add(curfewdate);
                } else {
                    curfewdate = null;
                }

                String search = "";

                // Joins the filled inputs with "/", e.g. vehicle "V1" and date "D" give "V1/D",
                // only "D" gives "D".
                for (int i = 0; i < infoList.size(); i++) {
                    if (i == infoList.size() - 1) {

                        search += infoList.get(i);
                    } else {

                        search += infoList.get(i) + "/";
                    }

                }
                if (!StringUtil.isBlank(search)) {

                    seachEdtVclNo.setText(search);
                }
                if (!StringUtil.isBlank(vclNo) && !StringUtil.isBlank(curfewdate)) {

                    getVclTrack();

                } else if (StringUtil.isBlank(vclNo) && StringUtil.isBlank(curfewdate)) {
                    seachEdtVclNo.setText("");
                    ToastUtil.makeText("请填写机号和日期");
                } else {
                    if (StringUtil.isBlank(vclNo)) {
                        seachEdtVclNo.setText(curfewdate);
                        ToastUtil.makeText("请填写机号");

                    } else if (StringUtil.isBlank(curfewdate)) {
                        seachEdtVclNo.setText(vclNo);
                        ToastUtil.makeText("请填写日期");
                    }
                }
            }
        });

        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mydialog.dismiss();
            }
        });
        // Queries the vehicle with an empty date, which takes the other request form described on
        // getVclTrack.
        news.setOnClickListener(new View.OnClickListener() {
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
        // The picked date lands in edit_time_start and is read when search is pressed.
        time_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker(edit_time_start);
            }
        });

        return mydialog;
    }

    /**
     * Opens the date dialog preset from the current Calendar fields and writes the chosen date
     * into editText unless it is after today.
     */
    private void showDatePicker(final EditText editText) {
        Calendar c = Calendar.getInstance();
        String dateTime = c.get(Calendar.YEAR) + "年" + c.get(Calendar.MONTH) + "月" + c.get(Calendar.DAY_OF_MONTH) + "日";
        new DateDialogUtil(getActivity(), dateTime).datePicKDialog(new DateBackObjectListener() {
            @Override
            public void onServiceBackObject(String date) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                String format = simpleDateFormat.format(new Date());
                // The chosen date must parse as "yyyy-MM-dd" for the comparison; a positive result
                // means a future date, which is refused.
                int v = DateCompare2(date, format);
                if (v > 0) {
                    ToastUtil.makeText("请选择当前或之前的日期");
                } else {

                    editText.setText(date);
                }

            }
        });
    }

    /**
     * Returns date1 minus date2 in whole days, truncated toward zero: e.g. a date one day after
     * date2 gives 1, the same day gives 0.
     */
    public static int DateCompare2(String date1, String date2) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date dt1 = null;
        Date dt2 = null;
        try {
            dt1 = sdf.parse(date1);
            dt2 = sdf.parse(date2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // 1000 * 60 * 60 * 24 is 86,400,000 ms per day.
        long l = (dt1.getTime() - dt2.getTime()) / (1000 * 60 * 60 * 24);
        return (int) l;
    }

    /**
     * Title bar for the plain case: back closes the hosting activity; title and status bar are
     * tinted red.
     */
    private void initTitleView() {

        titleView.setLayoutFlag(TitleView.TITLE_STYLE4);
        titleView.setCenterTitleText("设备轨迹");
        titleView.setLeftImgBackground(R.drawable.title_return);
        titleView.setLeftViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        titleView.setBackgroundColor(getResources().getColor(R.color.redColor));
        //修改标题栏和状态栏颜色
        StatusBarUtil statusBarUtil = new StatusBarUtil();
        statusBarUtil.setTranslucentStatus(true, getActivity());
        SystemBarTintManager tintManager = new SystemBarTintManager(getActivity());
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        // statusView is sized to the status bar height so the content sits below the translucent
        // status bar.
        int statusBarHeight = tintManager.getConfig().getStatusBarHeight();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) statusView.getLayoutParams();
        params.height = statusBarHeight;
        statusView.setLayoutParams(params);
        statusView.setMinimumHeight(statusBarHeight);
        tintManager.setStatusBarTintResource(R.color.redColor);
    }

    /**
     * Same title styling as initTitleView, but the back button returns to the screen that passed a
     * vehicle in; used when mVcl_no is set at resume.
     */
    private void initBackTitleView() {

        titleView.setLayoutFlag(TitleView.TITLE_STYLE4);
        titleView.setCenterTitleText("设备轨迹");
        titleView.setLeftImgBackground(R.drawable.title_return);
        titleView.setLeftViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inside FixboardJumpActivity back only finishes and resets AgcoMainActivity.TYPE
                // to 0; otherwise a new fixboard screen is started with vcl_id.
                if (getActivity().getClass().equals(FixboardJumpActivity.class)) {
                    getActivity().finish();
                    AgcoMainActivity.TYPE = 0;
                } else {

                    // The target activity depends only on whether vclserialid ends with "7".
                    if (vclserialid.endsWith("7")) {

                        Intent intent1 = new Intent(getActivity(), FixboardAddActivity.class);
                        intent1.putExtra("vcl_id", vcl_id);
                        startActivity(intent1);

                    } else {

                        Intent intent1 = new Intent(getActivity(), FixboardActivity.class);
                        intent1.putExtra("vcl_id", vcl_id);
                        startActivity(intent1);
                    }
                }
            }
        });

        titleView.setBackgroundColor(getResources().getColor(R.color.redColor));
        //修改标题栏和状态栏颜色
        StatusBarUtil statusBarUtil = new StatusBarUtil();
        statusBarUtil.setTranslucentStatus(true, getActivity());
        SystemBarTintManager tintManager = new SystemBarTintManager(getActivity());
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        int statusBarHeight = tintManager.getConfig().getStatusBarHeight();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) statusView.getLayoutParams();
        params.height = statusBarHeight;
        statusView.setLayoutParams(params);
        statusView.setMinimumHeight(statusBarHeight);
        tintManager.setStatusBarTintResource(R.color.redColor);
    }

    public void initView() {

        Map<String, Object> map = new HashMap<>();
        map.put("vcl_la", 38.027424D + "");
        map.put("vcl_lo", 114.584944D + "");
        map.put("vcl_no", "3082");
        map.put("vcl_hours", 6955.12D + "");
        map.put("vcl_des", "河北省石家庄市黄河大道");


        Map<String, Object> map1 = new HashMap<>();
        map1.put("vcl_la", 38.029655D + "");
        map1.put("vcl_lo", 114.588978D + "");
        map1.put("vcl_no", "3080");
        map1.put("vcl_hours", 8366.32D + "");
        map1.put("vcl_des", "河北省石家庄市秦岭大街");

        Map<String, Object> map2 = new HashMap<>();
        map2.put("vcl_la", 38.029588D + "");
        map2.put("vcl_lo", 114.596188D + "");
        map2.put("vcl_no", "3080");
        map2.put("vcl_hours", 8366.32D + "");
        map2.put("vcl_des", "河北省石家庄市秦岭大街");

        Map<String, Object> map3 = new HashMap<>();
        map3.put("vcl_la", 38.033441D + "");
        map3.put("vcl_lo", 114.607174D + "");
        map3.put("vcl_no", "3080");
        map3.put("vcl_hours", 8366.32D + "");
        map3.put("vcl_des", "河北省石家庄市秦岭大街");

        Map<String, Object> map4 = new HashMap<>();
        map4.put("vcl_la", 38.03939D + "");
        map4.put("vcl_lo", 114.616015D + "");
        map4.put("vcl_no", "3080");
        map4.put("vcl_hours", 8366.32D + "");
        map4.put("vcl_des", "河北省石家庄市秦岭大街");

        Map<String, Object> map5 = new HashMap<>();
        map5.put("vcl_la", 38.036686D + "");
        map5.put("vcl_lo", 114.628546D + "");
        map5.put("vcl_no", "3080");
        map5.put("vcl_hours", 8366.32D + "");
        map5.put("vcl_des", "河北省石家庄市秦岭大街");


        Map<String, Object> map6 = new HashMap<>();
        map6.put("vcl_la", 38.041283D + "");
        map6.put("vcl_lo", 114.633782D + "");
        map6.put("vcl_no", "3080");
        map6.put("vcl_hours", 8366.32D + "");
        map6.put("vcl_des", "河北省石家庄市秦岭大街");

        vclDesList.add(map);
        vclDesList.add(map1);
        vclDesList.add(map2);
        vclDesList.add(map3);
        vclDesList.add(map4);
        vclDesList.add(map5);
        vclDesList.add(map6);

    }

    /**
     * Parses the marker's JSON snippet and builds a name/address/phone view only for "dept"
     * markers; the marker is remembered for onMapClick.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        Hmarker = marker;
        String snippet = marker.getSnippet();
        Map<String, Object> markerMap;
        if (StringUtils.isNotBlank(snippet)) {
            markerMap = JsonUtils.fromJsonToCaseInsensitiveMap(snippet);
        } else {
            markerMap = new HashMap<>();
        }

        if ("dept".equals(marker.getTitle())) {   //过滤掉自身的marker，使infowindows的点击事件能够传递到marker上  ,也可以在此定义服务站所显示信息
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.map_markerservice, null);
            TextView deptmap_Tv = (TextView) view.findViewById(R.id.map_vcl_Name);
            TextView deptmap_SD = (TextView) view.findViewById(R.id.map_vcl_serDes);
            TextView deptmap_Te = (TextView) view.findViewById(R.id.map_vcl_Phone);
            String deptname = "名称:" + MapUtils.getString(markerMap, "dept_name", "");
            String dept_adrs = "地址:" + MapUtils.getString(markerMap, "dept_adrs", "");
            String dept_Tel = "电话:" + MapUtils.getString(markerMap, "dept_Tel", "");
            deptmap_Tv.setText(deptname);
            deptmap_SD.setText(dept_adrs);
            deptmap_Te.setText(dept_Tel);

            return view;
        } else {
            // Non-dept markers get no custom window here.
            return null;

        }

    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {

    }

    /**
     * Tapping empty map hides the last opened info window, if still shown.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        if (Hmarker != null) {//当点击空白处的时候
            if (Hmarker.isInfoWindowShown()) {
                Hmarker.hideInfoWindow();
            }

        }
    }

    /**
     * Dept markers open their info window and return false so the map's default click handling
     * also runs; returning true for all other markers, such as start and end, consumes the click.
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
     * Stops the replay; smoothMarker and timer are created together in getRoute, so a non-null
     * smoothMarker means timer exists.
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
     * Reloads only when AgcoMainActivity.TYPE is 2; both branches fetch the vehicle list and
     * differ only in the title bar, chosen before the asynchronous list clears mVcl_no.
     */
    @Override
    public void onResume() {
        super.onResume();

        // 判断当前菜单位置
        if (AgcoMainActivity.TYPE == 2) {
            if (StringUtil.isBlank(mVcl_no)) {
                getVclList();
                // 修改标题栏
                initTitleView();
            } else {
                getVclList();
                initBackTitleView();

            }



            map.onResume();// 在activity执行onResume时执行mMapView.onResume()实现地图生命周期管理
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
     * Routes the clicks registered in onCreateView.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.mapSatellite:

                // The label shows the mode a tap switches to: "地图" while satellite is shown, "卫星"
                // while the normal map is shown.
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
            case R.id.seach_edt_vclNo:

                showDialog();

                break;
            case R.id.seach_img_find:

                showDialog();

                break;
            default:
                break;
        }
    }


    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bitmap bitmap = (Bitmap) msg.obj;
            Message message = Message.obtain();
            message.obj = bitmap;
            handler.sendMessage(message);
        }
    };
    Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 7) {
                String val = (String) msg.obj;
                try {

                    Map<String, Object> map = JsonUtils.fromJsonToCaseInsensitiveMap(val);
                    locationInfo = map.get("addr").toString();
                    lon = map.get("lon").toString();
                    lat = map.get("lat").toString();
                    LatLng latlng = new LatLng(Double.valueOf(lat), Double.valueOf(lon));
                    aMap.addMarker(new MarkerOptions().position(latlng).icon(BitmapDescriptorFactory.defaultMarker(240.0F)).title("location").snippet(""));
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, 14));
                    ProgressUtil.hide();
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

        }
    };

    private void getLocation() {
        ProgressUtil.show(getActivity());
        new LocationForPosition(mainHandler.obtainMessage(7), getActivity()).StartMapLocation();
    }

    private String locationInfo = "";
    private String lon = "";
    private String lat = "";
}
