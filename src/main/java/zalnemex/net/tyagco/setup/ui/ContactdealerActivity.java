/*
 * Shows a map screen of dealer and vehicle points. onCreate lays out the title and status bar,
 * fills vclDesList with fixed entries, then attaches the map listeners and moves the camera. Each
 * finished camera move runs getMarker, which clears the map, keeps the entries whose screen
 * position falls inside the display size, groups them into MarkerCluster objects and adds one
 * marker per group. Tapping a marker builds its info window in getInfoWindow from the marker's
 * JSON snippet, and a tap on the map hides the last such window. The map view must receive every
 * lifecycle callback forwarded at the end of the class.
 */
package zalnemex.net.tyagco.setup.ui;

import android.graphics.Point;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.Projection;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.CameraPosition;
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
import zalnemex.net.tyagco.base.util.StatusBarUtil;
import zalnemex.net.tyagco.base.util.SystemBarTintManager;
import zalnemex.net.tyagco.map.MarkerCluster;
import zalnemex.net.tyagco.views.TitleView;

/**
 * 联系经销商
 */
public class ContactdealerActivity extends BaseActivity implements AMap.InfoWindowAdapter, AMap.OnMapClickListener, AMap.OnMarkerClickListener, AMap.OnCameraChangeListener {
    @BindView(R.id.title_view)
    TitleView mTitleView;
    @BindView(R.id.statusView)
    View view;
    private AMap aMap;
    @BindView(R.id.contact_tMap)
    TextureMapView mContactMap;
    /**
     * Screen size in pixels, set by initViews; getMarker treats any point outside 0..width and
     * 0..height as off screen.
     */
    private int width;
    private int height;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contactdealer);
        ButterKnife.bind(this);
        // The map view must get onCreate with the saved state before getMap is used in initViews.
        mContactMap.onCreate(savedInstanceState);

        // initView runs before initViews, so vclDesList already holds its entries when the
        // listeners are attached and the first camera move can trigger getMarker.
        init();
        initView();
        initViews();
    }

    public void initViews() {
        // Uses the full display metrics, not the map view's size, so the visibility test in
        // getMarker measures against the whole screen.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;
        height = dm.heightPixels;

        if (mContactMap != null) {
            aMap = mContactMap.getMap();
        }
        aMap.setInfoWindowAdapter(this);
        aMap.setOnMapClickListener(this);
        aMap.setOnMarkerClickListener(this);
        aMap.setOnCameraChangeListener(this);
        // Moving the camera ends in onCameraChangeFinish, which draws the first set of markers.
        aMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(39.914935, 116.403119)));
    }

    private void init() {
        mTitleView.setLayoutFlag(TitleView.TITLE_STYLE4);
        mTitleView.setCenterTitleText("联系经销商");
        mTitleView.setLeftViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitleView.setLeftImgBackground(R.drawable.title_return);
        mTitleView.setBackgroundColor(getResources().getColor(R.color.redColor));

        StatusBarUtil statusBarUtil = new StatusBarUtil();
        // With a translucent status bar the layout extends under it, so the statusView placeholder
        // is sized to the bar height to push the content down; the cast below requires its parent
        // to be a LinearLayout.
        statusBarUtil.setTranslucentStatus(true, this);
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        int statusBarHeight = tintManager.getConfig().getStatusBarHeight();

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.height = statusBarHeight;
        view.setLayoutParams(params);
        view.setMinimumHeight(statusBarHeight);
        // The tint uses the same color as the title background, so the bar and title read as one
        // strip.
        tintManager.setStatusBarTintResource(R.color.redColor);
    }

    public void initView() {
        // Values are stored as strings; MapUtils.getDouble in getMarker parses them to numbers and
        // falls back to 0.0 when a key is missing or not numeric. Entries 3 to 10 differ only in
        // their position.
        Map<String, Object> vclDes1 = new HashMap<>();
        vclDes1.put("vcl_la", "38.04500");
        vclDes1.put("vcl_lo", "114.62270");
        vclDes1.put("vcl_no", "3082");
        vclDes1.put("vcl_hours", "6955.12");
        vclDes1.put("vcl_des", "河北省石家庄市黄河大道");

        Map<String, Object> vclDes2 = new HashMap<>();
        vclDes2.put("vcl_la", "38.04648");
        vclDes2.put("vcl_lo", "114.62160");
        vclDes2.put("vcl_no", "3080");
        vclDes2.put("vcl_hours", "8366.32");
        vclDes2.put("vcl_des", "河北省石家庄市秦岭大街");

        Map<String, Object> vclDes3 = new HashMap<>();
        vclDes3.put("vcl_la", "38.05764");
        vclDes3.put("vcl_lo", "114.53559");
        vclDes3.put("vcl_no", "3080");
        vclDes3.put("vcl_hours", "8366.32");
        vclDes3.put("vcl_des", "河北省石家庄市秦岭大街");
        Map<String, Object> vclDes4 = new HashMap<>();
        vclDes4.put("vcl_la", "38.05588");
        vclDes4.put("vcl_lo", "114.50520");
        vclDes4.put("vcl_no", "3080");
        vclDes4.put("vcl_hours", "8366.32");
        vclDes4.put("vcl_des", "河北省石家庄市秦岭大街");

        Map<String, Object> vclDes5 = new HashMap<>();
        vclDes5.put("vcl_la", "38.01545");
        vclDes5.put("vcl_lo", "114.49302");
        vclDes5.put("vcl_no", "3080");
        vclDes5.put("vcl_hours", "8366.32");
        vclDes5.put("vcl_des", "河北省石家庄市秦岭大街");

        Map<String, Object> vclDes6 = new HashMap<>();
        vclDes6.put("vcl_la", "38.03452");
        vclDes6.put("vcl_lo", "114.44220");
        vclDes6.put("vcl_no", "3080");
        vclDes6.put("vcl_hours", "8366.32");
        vclDes6.put("vcl_des", "河北省石家庄市秦岭大街");

        Map<String, Object> vclDes7 = new HashMap<>();
        vclDes7.put("vcl_la", "38.05831");
        vclDes7.put("vcl_lo", "114.65283");
        vclDes7.put("vcl_no", "3080");
        vclDes7.put("vcl_hours", "8366.32");
        vclDes7.put("vcl_des", "河北省石家庄市秦岭大街");

        Map<String, Object> vclDes8 = new HashMap<>();
        vclDes8.put("vcl_la", "38.02235");
        vclDes8.put("vcl_lo", "114.59704");
        vclDes8.put("vcl_no", "3080");
        vclDes8.put("vcl_hours", "8366.32");
        vclDes8.put("vcl_des", "河北省石家庄市秦岭大街");

        Map<String, Object> vclDes9 = new HashMap<>();
        vclDes9.put("vcl_la", "38.05791");
        vclDes9.put("vcl_lo", "114.61318");
        vclDes9.put("vcl_no", "3080");
        vclDes9.put("vcl_hours", "8366.32");
        vclDes9.put("vcl_des", "河北省石家庄市秦岭大街");


        Map<String, Object> vclDes10 = new HashMap<>();
        vclDes10.put("vcl_la", "38.05142");
        vclDes10.put("vcl_lo", "114.55533");
        vclDes10.put("vcl_no", "3080");
        vclDes10.put("vcl_hours", "8366.32");
        vclDes10.put("vcl_des", "河北省石家庄市秦岭大街");
        // Entries are appended, so each call to initView adds another ten to the list.
        vclDesList.add(vclDes1);
        vclDesList.add(vclDes2);
        vclDesList.add(vclDes3);
        vclDesList.add(vclDes4);
        vclDesList.add(vclDes5);
        vclDesList.add(vclDes6);
        vclDesList.add(vclDes7);
        vclDesList.add(vclDes8);
        vclDesList.add(vclDes9);
        vclDesList.add(vclDes10);
    }

    /**
     * Marker whose info window was built last, kept so onMapClick can hide it.
     */
    Marker Hmarker = null;
    private List<Map<String, Object>> vclDesList = new ArrayList<Map<String, Object>>();
    /**
     * Visible subset of vclDesList, rebuilt on every getMarker call.
     */
    private List<Map<String, Object>> markerOptionsListInView = new ArrayList<Map<String, Object>>();
    private boolean change = true;

    public void getMarker() {
        // Removes every marker from the previous pass so only the current clusters remain on the
        // map.
        aMap.clear();
        ArrayList<MarkerOptions> newList = new ArrayList<MarkerOptions>();
        // 获取必要数据
        for (int i = 0; i < vclDesList.size(); i++) {
            Map<String, Object> map = vclDesList.get(i);
            double latitude = MapUtils.getDouble(map, "vcl_la", 0.0).doubleValue();
            double longtitude = MapUtils.getDouble(map, "vcl_lo", 0.0).doubleValue();
            String Des = MapUtils.getString(map, "vcl_no", "");
        }
        // The projection reflects the camera at this moment, so the on-screen test and the
        // clusters match the view that just finished moving.
        Projection projection = aMap.getProjection();// 获取可视区域、地图投影工具
        this.markerOptionsListInView.clear();
        //判断覆盖物是否在可视区域
        for (Map<String, Object> map : vclDesList) {
            double latitude = MapUtils.getDouble(map, "vcl_la", 0.0).doubleValue();
            double longtitude = MapUtils.getDouble(map, "vcl_lo", 0.0).doubleValue();
            Point pointInScreen = projection.toScreenLocation(new LatLng(latitude, longtitude));
            // Bounds are inclusive: with a width of 1080, a point at x = 1080 is kept and one at x
            // = -1 is dropped.
            if (pointInScreen.x >= 0 && pointInScreen.y >= 0 && pointInScreen.x <= width && pointInScreen.y <= height) {
                this.markerOptionsListInView.add(map);
            }
        }
        ArrayList<MarkerCluster> clusterList = new ArrayList<MarkerCluster>();
        for (Map<String, Object> map : markerOptionsListInView) {
            double latitude = MapUtils.getDouble(map, "vcl_la", 0.0).doubleValue();
            double longtitude = MapUtils.getDouble(map, "vcl_lo", 0.0).doubleValue();
            // The first visible entry always starts a cluster; each later one joins the first
            // existing cluster, in creation order, whose bounds contain it, and otherwise starts a
            // new one. Example: with visible entries A, B, C where B lies inside A's cluster
            // bounds and C does not, the result is two clusters, {A, B} and {C}, so two markers.
            if (clusterList.size() == 0) {
                MarkerCluster cluster = new MarkerCluster(ContactdealerActivity.this, map, projection, 100);
                clusterList.add(cluster);
            } else {
                boolean isAdded = false;//默认聚合点中没有包含
                //遍历聚合消息集合
                for (MarkerCluster clusterItem : clusterList) {
                    //判断聚合元素是否在marker的等级范围内。
                    LatLngBounds mapBound = clusterItem.getBounds();
                    //判断Marker是否在mapBound点上
                    LatLng jwd = new LatLng(latitude, longtitude);
                    if (mapBound.contains(jwd)) {
                        //当前加入聚合中意味着不需要单开新的聚合图标
                        clusterItem.addMarker(map);
                        //不需要单开
                        isAdded = true;
                        // Stopping at the first match keeps an entry from being added to two
                        // overlapping clusters.
                        break;
                    }
                }
                //遍历整个聚合点的集合如果不在聚合范围内则单开新聚合点。
                if (!isAdded) {
                    MarkerCluster cluster = new MarkerCluster(ContactdealerActivity.this, map, projection, 100);
                    clusterList.add(cluster);
                }
            }
        }
        //设置单个点的聚合点的图片。
        for (MarkerCluster clusterItem : clusterList) {
            // Position and icon are set only after all members are added, so each marker reflects
            // its final group.
            clusterItem.setPositionAndIcon();
            newList.add(clusterItem.getOptions());
        }
        for (MarkerOptions options : newList) {
            aMap.addMarker(options);
        }
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Remembered before the window is built so a later map tap can close it.
        Hmarker = marker;
        View infoWindow = null;
        String sss = marker.getSnippet();
        Map<String, Object> map = null;
        // A blank snippet yields an empty map, so every label below shows its prefix followed by
        // an empty value; a non-blank snippet must be JSON.
        if (StringUtils.isNotBlank(sss)) {
            map = JsonUtils.fromJsonToCaseInsensitiveMap(sss);
        } else {
            map = new HashMap<>();
        }
        // A non-empty or null title picks the vehicle layout; only an exactly empty title picks
        // the service layout, which reads the same three keys as name, address and phone.
        if (!"".equals(marker.getTitle())) {
            infoWindow = LayoutInflater.from(this).inflate(R.layout.map_markerview, null);
            TextView No = (TextView) infoWindow.findViewById(R.id.map_vcl_No);
            TextView Hours = (TextView) infoWindow.findViewById(R.id.map_vcl_Hours);
            TextView Des = (TextView) infoWindow.findViewById(R.id.map_vcl_Des);
            String vclNo = "机号:" + MapUtils.getString(map, "vcl_no", "");
            String vclHours = "工作小时数:" + MapUtils.getString(map, "vcl_hours", "");
            String vclDes = "最新位置描述:" + MapUtils.getString(map, "vcl_des", "");
            No.setText(vclNo);
            Hours.setText(vclHours);
            Des.setText(vclDes);
        } else {
            infoWindow = LayoutInflater.from(this).inflate(R.layout.map_markerservice, null);
            TextView Name = (TextView) infoWindow.findViewById(R.id.map_vcl_Name);
            TextView serDes = (TextView) infoWindow.findViewById(R.id.map_vcl_serDes);
            TextView Phone = (TextView) infoWindow.findViewById(R.id.map_vcl_Phone);
            Name.setText("名称:" + MapUtils.getString(map, "vcl_no", ""));
            serDes.setText("地址:" + MapUtils.getString(map, "vcl_hours", ""));
            Phone.setText("电话:" + MapUtils.getString(map, "vcl_des", ""));
        }
        return infoWindow;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Called only when getInfoWindow returns null, which it does not here because both of its
        // branches inflate a view.
        return null;
    }

    @Override
    public void onCameraChange(CameraPosition position) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition position) {
        getMarker();
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Hides only the most recent info window; nothing happens if no window has been built yet.
        if (Hmarker != null) {
            if (Hmarker.isInfoWindowShown()) {
                Hmarker.hideInfoWindow();
            }
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false keeps the map's default marker click handling, which opens the window
        // built by getInfoWindow.
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The map view has its own lifecycle and needs each activity callback forwarded to keep
        // rendering and release resources.
        mContactMap.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mContactMap.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mContactMap.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the map view store its own state, which comes back through the savedInstanceState
        // passed to its onCreate.
        mContactMap.onSaveInstanceState(outState);
    }
}
