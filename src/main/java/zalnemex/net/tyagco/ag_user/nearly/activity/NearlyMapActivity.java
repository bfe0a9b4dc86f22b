/*
 * Shows a map screen whose markers come from NearlyModel, follows the device location and builds a
 * custom info window for each tapped marker. onCreate binds the views, starts the MapView, then
 * runs initData (reads the intent extras and the title, and in select mode requests the svc list)
 * before initView (title bar, map listeners, location client). onResume requests markers again on
 * each resume unless the screen is in select mode. The activity serves the map as its location
 * source and as its info-window adapter, so the map calls back into activate, deactivate and
 * getInfoWindow.
 */
package zalnemex.net.tyagco.ag_user.nearly.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import java.util.List;
import java.util.Map;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.ag_user.http.OnSucessBackInterface;
import zalnemex.net.tyagco.ag_user.nearly.entity.SvcBean;
import zalnemex.net.tyagco.ag_user.nearly.entity.VclBean;
import zalnemex.net.tyagco.ag_user.nearly.model.NearlyModel;
import zalnemex.net.tyagco.ag_user.oneservice.activity.EditMachineActivity;
import zalnemex.net.tyagco.ag_user.utils.BaseUtils;
import zalnemex.net.tyagco.ag_user.utils.DialogManager;
import zalnemex.net.tyagco.ag_user.utils.PopwindowManager;
import zalnemex.net.tyagco.ag_user.utils.Router;
import zalnemex.net.tyagco.base.ui.BaseActivity;
import zalnemex.net.tyagco.base.util.ProgressUtil;
import zalnemex.net.tyagco.views.TitleView;

/**
 * The map asks this class to start and stop location (LocationSource) and to build info windows
 * (InfoWindowAdapter); the location client delivers fixes to onLocationChanged.
 */
public class NearlyMapActivity extends BaseActivity implements LocationSource, AMapLocationListener, AMap.InfoWindowAdapter {
    @BindView(R.id.act_aguser_nearly_container_ll)
    LinearLayout ll_container;
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.act_aguser_nearly_statusview)
    View statusView;
    @BindView(R.id.act_aguser_nearly_mapview)
    MapView mapView;
    @BindView(R.id.act_aguser_nearly_mapSatellite_ll)
    LinearLayout ll_mapSatellite;
    @BindView(R.id.act_aguser_nearly_satellite_tv)
    TextView tv_mapSatellite;

    private AMap mMap;
    private NearlyModel nearlyModel;
    private AMapLocationClient mLocationClient;
    /**
     * Set by activate and cleared by deactivate; while null, location fixes are not passed to the
     * map's location layer.
     */
    private OnLocationChangedListener mListener;
    private String title, acntid = "123";
    private int intoType, roleid = 5;
    /**
     * When true, svc markers are loaded once in initData and onResume loads none.
     */
    private boolean isSelectSvc;
    /**
     * Last tapped marker, kept so a tap on empty map can close its info window.
     */
    private Marker showingMarker;
    /**
     * Held in a field so the item-click listener created inside it can dismiss it.
     */
    private PopupWindow mPopupWindow;
    private List<VclBean> mVclBeanList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearly_map);
        ButterKnife.bind(this);
        // The MapView must get its lifecycle calls, starting here with the saved state, before
        // initMap calls getMap.
        mapView.onCreate(savedInstanceState);
        // initData must run first because initTitleView shows the title it computes.
        initData();
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        // In select mode the markers came from initData, so returning here avoids loading them
        // again on every resume.
        if (isSelectSvc) return;
        // For intoType 1005 a permission check runs first: an empty result shows a warning dialog
        // whose button opens EditMachineActivity; otherwise all vehicles are loaded onto the map.
        if (intoType == 1005) {
            ProgressUtil.show(this);
            nearlyModel.verifyPremiss(new OnSucessBackInterface() {
                @Override
                public void onSucess(Object object, int requestWhat) {
                    ProgressUtil.hide();
                    List<Integer> nullServiceRoldIds = (List<Integer>) object;
                    if (nullServiceRoldIds.size() == 0) {
                        String warnText = getResources().getString(R.string.ag_no_premiss_warn);
                        DialogManager.showDialog(NearlyMapActivity.this, warnText, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Router.getInstance().gotoNav(NearlyMapActivity.this, EditMachineActivity.class);
                            }
                        });
                    } else {//能走到这里就必须有权限；
                        nearlyModel.getAllVclList(NearlyMapActivity.this, mMap);
                    }
                }
            });
        } else {
            // For other types the callback's requestWhat picks the marker kind: 1009 adds svc
            // markers and 1010 adds vcl markers from a list of maps.
            nearlyModel.getMarkerData(intoType, new OnSucessBackInterface() {
                @Override
                public void onSucess(Object object, int requestWhat) {
                    ProgressUtil.hide();
                    if (requestWhat == 1009) {
                        List<Map<String, Object>> list_svc = (List<Map<String, Object>>) object;
                        nearlyModel.addSvcMarkers(NearlyMapActivity.this, mMap, list_svc);
                    } else if (requestWhat == 1010) {
                        List<Map<String, Object>> list_vcl = (List<Map<String, Object>>) object;
                        nearlyModel.addVclMarkers(NearlyMapActivity.this, mMap, list_vcl);
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // The client may already be null here if deactivate has run.
        if (null != mLocationClient) {
            mLocationClient.onDestroy();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    private void initData() {
        nearlyModel = new NearlyModel();
        Bundle bundle = getIntent().getExtras();
        // Without extras intoType stays 0, isSelectSvc false and title null; with extras but no
        // intoType key, intoType becomes 1004.
        if (null != bundle) {
            isSelectSvc = bundle.getBoolean("isSelectSvc", false);
            intoType = bundle.getInt("intoType", 1004);
            title = nearlyModel.getTitleByIntoType(this, intoType, isSelectSvc);
        }
        if (isSelectSvc) {
            nearlyModel.getSvcList("000000", new OnSucessBackInterface() {
                @Override
                public void onSucess(Object object, int requestWhat) {
                    ProgressUtil.hide();
                    List<Map<String, Object>> list_vcl = (List<Map<String, Object>>) object;
                    nearlyModel.addSvcMarkers(NearlyMapActivity.this, mMap, list_vcl);
                }
            });
        }
    }

    private void initView() {
        initTitleView();
        initMap();
    }

    private void initTitleView() {
        titleView.setLayoutFlag(TitleView.TITLE_STYLE4);
        titleView.setBackgroundColor(getResources().getColor(R.color.redColor));
        titleView.setCenterTitleText(title);
        titleView.setLeftImgBackground(R.drawable.title_return);
        titleView.setLeftViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        BaseUtils.getInstance().setStatusBar(statusView, this);
    }

    private void initMap() {
        // The guard configures the map and its listeners only once, even if initMap runs again.
        if (mMap == null) {
            mMap = mapView.getMap();
            mMap.setMapType(AMap.MAP_TYPE_NORMAL);
            mMap.getUiSettings();
            // Registering this activity as the source makes the map call activate and deactivate.
            mMap.setLocationSource(this);
            mMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
            mMap.setInfoWindowAdapter(this);
            mMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    showingMarker = marker;
                    // Returning false leaves the default marker handling in place, which shows the
                    // info window; the marker is only recorded.
                    return false;
                }
            });
            mMap.setOnMapClickListener(new AMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng latLng) {
                    // showingMarker is cleared only when its window was open, so a tap with no
                    // window showing keeps it.
                    if (null != showingMarker) {
                        if (showingMarker.isInfoWindowShown()) {
                            showingMarker.hideInfoWindow();
                            showingMarker = null;
                        }
                    }
                }
            });
        }
        // Clicks go to this activity's onClick, which toggles the map type.
        ll_mapSatellite.setOnClickListener(this);
        initLocation();
    }

    /**
     * The client is created and started here at once; activate later reuses this same client.
     */
    private void initLocation() {
        nearlyModel.setLocationStyle(mMap, this);
        mLocationClient = nearlyModel.getmLocationClient(this);
        mLocationClient.setLocationListener(this);
        mLocationClient.startLocation();
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        mListener = onLocationChangedListener;
        // A new client is built only when deactivate has destroyed the previous one.
        if (null == mLocationClient) {
            mLocationClient = nearlyModel.getmLocationClient(this);
            mLocationClient.setLocationListener(this);
        }
        mLocationClient.startLocation();
    }

    @Override
    public void deactivate() {
        mListener = null;
        if (null != mLocationClient) {
            mLocationClient.stopLocation();
            // After onDestroy the client can't be reused, so it is set to null and the next
            // activate builds a new one.
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        //实现定位蓝点
        Log.i("LOACTION", "定位信息" + aMapLocation.toString());
        // Each fix goes to moveToPosition even while mListener is null.
        if (null != mListener) {
            mListener.onLocationChanged(aMapLocation);
        }
        nearlyModel.moveToPosition(aMapLocation, mMap);
    }

    @Override
    public View getInfoWindow(final Marker marker) {
        // Captured as finals for the click listeners below, which read them when tapped, not when
        // the window is built.
        final Object markerBean = marker.getObject();
        final LatLng markerPosition = marker.getPosition();
        View infoWindow = nearlyModel.showInfoWindoByMarker(marker, NearlyMapActivity.this);
        // The Integer tag set by showInfoWindoByMarker picks the layout: 1001 holds an SvcBean and
        // 1002 a VclBean, and the casts in the listeners rely on this pairing.
        int type = (Integer) infoWindow.getTag();
        TextView tv_nav = null;
        switch (type) {
            case 1001:
                TextView tv_oneservice = infoWindow.findViewById(R.id.layout_aguser_map_infowindow_oneservice_tv);
                LinearLayout ll_operat = infoWindow.findViewById(R.id.layout_aguser_map_infowindow_operat_ll);
                tv_nav = infoWindow.findViewById(R.id.layout_aguser_map_infowindow_nav_tv);
                // INVISIBLE hides the one-service button for intoType 1007 but keeps its space in
                // the layout.
                if (intoType == 1007) {
                    tv_oneservice.setVisibility(View.INVISIBLE);
                }
                // In select mode a confirm button replaces the operation row and passes the
                // marker's SvcBean to setResultForSvc.
                if (isSelectSvc) {
                    TextView tv_sure = infoWindow.findViewById(R.id.layout_aguser_map_infowindow_sure_tv);
                    tv_sure.setVisibility(View.VISIBLE);
                    ll_operat.setVisibility(View.GONE);
                    tv_sure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            nearlyModel.setResultForSvc(NearlyMapActivity.this, (SvcBean) markerBean);
                        }
                    });
                } else {
                    // Opens the one-service screen with this SvcBean, then finishes the map
                    // screen.
                    tv_oneservice.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            nearlyModel.gotoOneSerivceWithSvc(NearlyMapActivity.this, (SvcBean) markerBean);
                            finish();
                        }
                    });
                }
                break;
            case 1002:
                TextView tv_customername = infoWindow.findViewById(R.id.layout_aguser_map_infowindow_customname_tv);
                tv_nav = infoWindow.findViewById(R.id.layout_aguser_infowindow_nav_tv);
                // Tapping the customer name starts a call to the vehicle's phone number.
                tv_customername.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String phone = ((VclBean) markerBean).getPhone();
                        Router.getInstance().gotoCallActivity(NearlyMapActivity.this, phone);
                    }
                });
                break;
        }
        tv_nav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number of installed map apps decides the flow: none shows a toast, one
                // starts navigation to the marker at once, and two or more open a picker at the
                // bottom of ll_container.
                List<String> list_map = nearlyModel.isMapInstalled(NearlyMapActivity.this);
                if (list_map.size() == 0) {
                    Toast.makeText(NearlyMapActivity.this, "未检测到可用的地图", Toast.LENGTH_LONG).show();
                } else if (list_map.size() == 1) {
                    nearlyModel.gotoNavMap(NearlyMapActivity.this, list_map.get(0), markerPosition);
                } else {
                    mPopupWindow = PopwindowManager.showBottomPop(NearlyMapActivity.this, list_map, new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            String mapName = (String) parent.getAdapter().getItem(position);
                            nearlyModel.gotoNavMap(NearlyMapActivity.this, mapName, markerPosition);
                            // The popup is closed after the choice so it doesn't stay over the
                            // navigation app's screen.
                            mPopupWindow.dismiss();
                        }
                    });
                    //显示窗口
                    mPopupWindow.showAtLocation(ll_container, Gravity.BOTTOM, 0, 0);
                }
            }
        });
        return infoWindow;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Returns null because getInfoWindow already builds the whole window.
        return null;
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own clicks first; of this screen's views, only the satellite
        // row is handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.act_aguser_nearly_mapSatellite_ll:
                // Passes the map and the satellite label view together to switchMapType.
                nearlyModel.switchMapType(mMap, tv_mapSatellite);
                break;
        }
    }
}
