/*
 * Lets the user pick a location on an AMap map and returns it to the caller as JSON. A single
 * location fix drops a marker at the device position. That marker's info window is an inflated
 * panel with an editable address. Long-pressing elsewhere replaces the marker and reverse-geocodes
 * the point through Regeocode, whose reply comes back on mainHandler. Province, city and district
 * can also be chosen in turn: each tap fetches area data from one of two services and opens
 * ClueSelectAddrListActivity, and the chosen district triggers a one-result POI search that
 * recentres the map. AddAddr and AddrlatLng hold the current marker and point across all these
 * paths, and confirming the panel returns lat, lon and mapAddr with result code 1006.
 */
package zalnemex.net.tyagco.clue.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.bulb.androidstandard.utils.ProgressUtil;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.ag_user.http.AgHttpManager;
import zalnemex.net.tyagco.base.ui.BaseActivity;
import zalnemex.net.tyagco.base.util.StatusBarUtil;
import zalnemex.net.tyagco.base.util.StringUtil;
import zalnemex.net.tyagco.base.util.SystemBarTintManager;
import zalnemex.net.tyagco.base.util.ToastUtil;
import zalnemex.net.tyagco.base.util.ToastUtils;
import zalnemex.net.tyagco.base.util.TyagcoSharePreference;
import zalnemex.net.tyagco.base.volley.network.ServiceResult;
import zalnemex.net.tyagco.base.volley.network.impl.ServiceManager;
import zalnemex.net.tyagco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.tyagco.map.Regeocode;
import zalnemex.net.tyagco.views.TitleView;

/**
 * The activity is its own listener for location, info windows, marker and view clicks, long
 * presses, dialog buttons, text changes and POI search, so every callback below shares the fields
 * declared here.
 */
public class ClueSeclectAddressActivity extends BaseActivity implements AMapLocationListener,
        AMap.InfoWindowAdapter, AMap.OnMarkerClickListener, View.OnClickListener, AMap.OnMapLongClickListener, DialogInterface.OnClickListener,
        TextWatcher, PoiSearch.OnPoiSearchListener {
    LinearLayout linear_tel;
    int state;
    TextView tv_tel;
    Dialog tel_dialog;
    TextView title_tv_menu;
    TextView title_topbar;


    private Map<String, Object> intentDatamap = new HashMap<String, Object>();
    Map<String, Object> locationmap = new HashMap<String, Object>();
    Map<String, Object> drivermap = new HashMap<String, Object>();
    private MapView map;
    Marker phoneMarker;
    private AMap aMap;
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    String token;

    private LinearLayout saveAddrlayout = null;
    private ImageView map_SaveCancel = null;
    private TextView map_saveok = null;
    private TextView map_saveon = null;
    private TextView map_saveTop = null;
    private EditText map_saveedi = null;
    /**
     * Marker whose info window currently shows the save panel; set by the location fix, the long
     * press and getInfoWindow, and removed and nulled whenever it is replaced or the panel is
     * closed.
     */
    private Marker AddAddr = null;
    /**
     * Point that backIntent returns; the panel's confirm button and the retry dialog's positive
     * button both read it, so it has to be set before either is pressed.
     */
    private LatLng AddrlatLng = null;

    LatLng userLatLng = null;
    String myAddr = null;
    /**
     * Address text copied into the panel's EditText each time initView inflates it; filled by the
     * location fix, the reverse geocode reply or a tapped marker's snippet.
     */
    String add = "";
    private ProgressDialog progDialog = null;// 搜索时进度条

    private String keyWord = "";// 要输入的poi搜索关键字

    private PoiSearch.Query query;
    private PoiResult poiResult;
    private PoiSearch poiSearch;
    /**
     * Page index for the POI query; reset to 0 before each district search.
     */
    private int currentPage = 0;
    private LinearLayout select_province;
    private LinearLayout select_city;
    private LinearLayout select_area;
    private TextView select_province_tv;
    private TextView select_city_tv;
    private TextView select_area_tv;
    Map<String, Object> mapdata = new HashMap<>();
    String dizhi = "";
    String laiyuan = "";
    private Dialog dialogqueing;
    /**
     * Request code for ClueSelectAddrListActivity, which answers with result code 1003, 1004 or
     * 1005 for a province, city or district.
     */
    private static final int SEARCHSELECT = 1002;
    /**
     * rCode that onPoiSearched treats as success; 27 and 32 get their own messages.
     */
    public static final int SUCCESSCODE = 1000;//搜索结果码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clue_selectaddress);
        select_province = (LinearLayout) findViewById(R.id.select_province);
        select_city = (LinearLayout) findViewById(R.id.select_city);
        select_area = (LinearLayout) findViewById(R.id.select_area);
        select_province_tv = (TextView) findViewById(R.id.select_province_tv);
        select_city_tv = (TextView) findViewById(R.id.select_city_tv);
        select_area_tv = (TextView) findViewById(R.id.select_area_tv);
        select_province.setOnClickListener(this);
        select_city.setOnClickListener(this);
        select_area.setOnClickListener(this);


        map = (MapView) findViewById(R.id.map_selectaddress);
        // The MapView must receive onCreate with the saved state before init calls getMap on it;
        // the lifecycle overrides below forward the other callbacks the same way.
        map.onCreate(savedInstanceState);
        titleView = (TitleView) this.findViewById(R.id.title_view);
        statusView = this.findViewById(R.id.statusView);
        initTitleView();
        // init registers this activity as the location listener before startLocation starts the
        // client, so the first fix reaches onLocationChanged.
        init();
        startLocation();
    }

    //初始化头部控件
    private TitleView titleView;
    private View statusView;

    /**
     * Styles the title bar, makes the status bar translucent, then sizes statusView to the system
     * status bar height so the content starts below it; a status bar of 72 px, for example, gives
     * statusView a height and minimum height of 72.
     */
    private void initTitleView() {
        titleView.setLayoutFlag(TitleView.TITLE_STYLE4);
        titleView.setCenterTitleText("位 置");
        titleView.setLeftImgBackground(R.drawable.title_return);
        titleView.setLeftViewClickEvent(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        titleView.setBackgroundColor(getResources().getColor(R.color.redColor));
        new StatusBarUtil().setTranslucentStatus(true, this);
        SystemBarTintManager mTintManager = new SystemBarTintManager(this);
        mTintManager.setStatusBarTintEnabled(true);
        mTintManager.setNavigationBarTintEnabled(true);
        int statusHeight = mTintManager.getConfig().getStatusBarHeight();//状态栏的高度
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) statusView.getLayoutParams();
        params.height = statusHeight;
        statusView.setLayoutParams(params);
        statusView.setMinimumHeight(statusHeight);
        mTintManager.setStatusBarTintResource(R.color.redColor);
    }

    public void init() {
        aMap = map.getMap();
        //初始化定位
        mLocationClient = new AMapLocationClient(this);
        //设置定位回调监听
        mLocationClient.setLocationListener(this);
        aMap.setInfoWindowAdapter(this);
        aMap.setOnMarkerClickListener(this);
        aMap.setOnMapLongClickListener(this);//开启长按监听
    }

    //开始定位
    private void startLocation() {
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setNeedAddress(true);//设置是否返回地址信息（默认返回地址信息）
        // A single high-accuracy fix with address text is requested, and onLocationChanged also
        // stops the client once a fix succeeds.
        mLocationOption.setOnceLocation(true);//设置是否只定位一次,默认为false
        mLocationOption.setWifiActiveScan(true);//设置是否强制刷新WIFI，默认为true，强制刷新。
        mLocationOption.setMockEnable(false);//设置是否允许模拟位置,默认为false，不允许模拟位置
        mLocationOption.setInterval(2000);//设置定位间隔,单位毫秒,默认为2000ms
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * Handles the buttons of both dialogs this activity builds; which is -1 for the positive
     * button and -2 for the negative one, the values of DialogInterface.BUTTON_POSITIVE and
     * BUTTON_NEGATIVE.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog == tel_dialog) {
            if (which == -1) {
                // ACTION_CALL dials the number shown in tv_tel directly instead of opening the
                // dialer.
                Intent phoneIntent = new Intent("android.intent.action.CALL",
                        Uri.parse("tel:" + tv_tel.getText().toString()));
                //启动
                startActivity(phoneIntent);
            }
            if (which == -2) {
                tel_dialog.dismiss();
            }
        }
        if (dialog == dialogqueing) {
            if (which == -1) {//确定重新定位
                // Retries the reverse geocode for the same point, which shows the progress
                // indicator again.
                getAddr(AddrlatLng.latitude, AddrlatLng.longitude);
            }
            if (which == -2) {//取消重新定位
                // Cancelling drops the pending marker entirely, so the user has to long-press
                // again.
                dialogqueing.dismiss();
                AddAddr.remove();
                AddAddr = null;
            }
        }
    }

    /**
     * Handles the Regeocode reply delivered as mainHandler message 1. It hides the progress that
     * getAddr showed, then reads botAddr case-insensitively, with an empty default, into add and
     * the panel. An empty reply opens the retry dialog instead.
     */
    private void respRegeocode(String json) {
        ProgressUtil.hide();
        // Cleared first so a failed lookup leaves no stale address in the panel; map_saveedi is
        // the field bound by the latest initView call, which getNewMarker triggers before this
        // async reply arrives.
        map_saveedi.setText("");
        if (StringUtils.isNotEmpty(json)) {
            Map map = JsonUtils.fromJsonToCaseInsensitiveMap(json);
             add = MapUtils.getString(map, "botAddr", "");
            map_saveedi.setText(add);
        } else {
            showDialog(getString(R.string.huoquweizhitishi), getString(R.string.huoquweizhishibaichongxinhuoqu));
        }
    }

    @Override
    public void onClick(View v) {
        // Both cancel controls only remove the current marker; the confirm control returns the
        // result.
        if (v == map_SaveCancel) {
            viewClose();
        }
        if (v == map_saveon) {
            viewClose();
        }
        if (v == map_saveok) {
            backIntent();
        }
        // Each level needs the id picked at the level above: cityId holds the chosen province id
        // and areaId the chosen city id, both set in onActivityResult. The first getArea argument
        // is the list type passed on to ClueSelectAddrListActivity, the third the type sent to the
        // server.
        if (v == select_province) {
            getArea("1","","1");
        }
        if (v == select_city) {
            if (StringUtil.isBlank(cityId))
            {
                ToastUtil.makeText("选择省");
                return;
            }
            getArea("2",cityId,"2");
        }
        if (v == select_area) {
            if (StringUtil.isBlank(areaId))
            {
                ToastUtil.makeText("选择市");
                return;
            }
            getArea("3",areaId,"3");
        }
    }

    /**
     * Holds the id of the chosen province and is sent when cities are listed.
     */
    private String cityId = "";
    /**
     * Holds the id of the chosen city and is sent when districts are listed; cleared when the
     * province changes.
     */
    private String areaId = "";
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Choosing a province clears the city id and both lower labels, so a city or district from
        // the old province cannot be combined with the new one.
        if (requestCode==SEARCHSELECT&&resultCode==1003){//省
            Bundle extras = data.getExtras();
            if (null != extras) {
                String selectId = extras.getString("selectId");
                String selectName = extras.getString("selectName");
                cityId=selectId;
                select_province_tv.setText(selectName);
                areaId = "";
                select_city_tv.setText("");
                select_area_tv.setText("");

            }
        }else if (requestCode==SEARCHSELECT&&resultCode==1004){//市
            // Choosing a city clears only the district label.
            Bundle extras = data.getExtras();
            if (null != extras) {
                String selectId = extras.getString("selectId");
                String selectName = extras.getString("selectName");
                areaId=selectId;
                select_city_tv.setText(selectName);
                select_area_tv.setText("");

            }
        }else if (requestCode==SEARCHSELECT&&resultCode==1005){//县
            Bundle extras = data.getExtras();
            if (null != extras) {
                String selectName = extras.getString("selectName");
                select_area_tv.setText(selectName);
                // The three label texts are joined without separators, so labels P, C and D give
                // the keyword PCD. It is searched as a POI keyword with empty type and city
                // arguments.
                String address=select_province_tv.getText().toString().trim()+select_city_tv.getText().toString().trim()+select_area_tv.getText().toString().trim();
                showProgressDialog(address);
                currentPage = 0;
                query = new PoiSearch.Query(address, "", "");
                // One result is enough because onPoiSearched uses only the first item.
                query.setPageSize(1);// 设置每页最多返回多少条poiitem
                query.setPageNum(currentPage);// 设置查第一页

                poiSearch = new PoiSearch(this, query);
                poiSearch.setOnPoiSearchListener(this);
                poiSearch.searchPOIAsyn();
            }
        }

    }

    /**
     * Returning true consumes the click for a marker titled merenweizhi; for any other marker,
     * false leaves the click to the map's default handling.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        if ("merenweizhi".equals(marker.getTitle())) {//默认点击显示
            return true;
        }
        return false;
    }

    /**
     * Inflates a fresh panel on each call and rebinds the view fields, so map_saveedi and the
     * buttons always refer to the panel most recently returned by getInfoWindow; the text starts
     * as the current add.
     */
    public void initView() {// 初始化保存地址布局
        saveAddrlayout = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_map_addrselect_model, null);
        map_saveTop = (TextView) saveAddrlayout.findViewById(R.id.map_SaveTop);
        map_saveedi = (EditText) saveAddrlayout.findViewById(R.id.map_Saveedi);
        map_saveok = (TextView) saveAddrlayout.findViewById(R.id.map_Saveok);
        map_saveon = (TextView) saveAddrlayout.findViewById(R.id.map_Saveon);
        map_SaveCancel = (ImageView) saveAddrlayout.findViewById(R.id.map_SaveCancel);
        map_saveedi.setText(add);
        map_saveon.setOnClickListener(this);
        map_SaveCancel.setOnClickListener(this);
        map_saveok.setOnClickListener(this);
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Null here because getInfoWindow supplies the whole window.
        return null;
    }

    /**
     * Makes the shown marker the current AddAddr. For markers other than the location fix and the
     * long-press marker, for example the untitled POI result, it also takes the marker's point and
     * snippet as the result, so tapping the POI marker fills the panel with its province, city and
     * district names.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        AddAddr = marker;
        if (!"location".equals(marker.getTitle())&&!getString(R.string.tianjiadizhi).equals(marker.getTitle())) {
            AddrlatLng = marker.getPosition();
             add = marker.getSnippet();
        }
        initView();
        return saveAddrlayout;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // Error code 0 means success: the client is stopped, add takes the address text, and a
            // marker titled location is placed at the fix with its panel opened at zoom 14. Other
            // codes are only logged and leave no marker.
            if (aMapLocation.getErrorCode() == 0) {
                mLocationClient.stopLocation();//停止定位
                //可在其中解析amapLocation获取相应内容。
                aMapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                aMapLocation.getLatitude();//获取纬度
                aMapLocation.getLongitude();//获取经度
                aMapLocation.getAccuracy();//获取精度信息
                //获取定位时间
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(aMapLocation.getTime());
                df.format(date);
                aMapLocation.getAddress();//地址，如果option中设置isNeedAddress为false，则没有此结果，网络定位结果中会有地址信息，GPS定位结果中不会有地址信息。
                aMapLocation.getCountry();//国家信息
                aMapLocation.getProvince();//省信息
                aMapLocation.getCity();//城市信息
                aMapLocation.getDistrict();//城区信息
                add = aMapLocation.getAddress();//地址信息
                aMapLocation.getCityCode();//城市编码
                aMapLocation.getAdCode();//地区编码
                //精确到当前的纬度经度
                LatLng latLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                AddrlatLng = latLng;
                // The title location stops getInfoWindow from overwriting the AddrlatLng and add
                // values just set here.
                AddAddr = aMap.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(R.mipmap.wajueji)).title("location").snippet(""));
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14));
                // Opening the window calls getInfoWindow, which inflates the panel showing add.
                AddAddr.showInfoWindow();
            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                Log.e("locdev", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }

        }

    }

    /**
     * 方法必须重写
     */
    @Override
    public void onPause() {
        super.onPause();
        map.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onResume() {
        super.onResume();
        map.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The location client is destroyed along with the map.
        map.onDestroy();
        //销毁定位客户端
        mLocationClient.onDestroy();
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the MapView store its state in the bundle that onCreate later receives.
        map.onSaveInstanceState(outState);
    }

    @Override
    public void onMapLongClick(LatLng latLng) {//长按标记当前位置 latLng表示经纬度
        // Only one pending marker exists at a time: the old one is removed first, then the camera
        // moves, the async reverse geocode starts, AddrlatLng is set and getNewMarker opens the
        // panel, which the geocode reply fills later.
        if (AddAddr != null) {
            AddAddr.remove();
            AddAddr = null;
        }
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14));
        getAddr(latLng.latitude, latLng.longitude);
        AddrlatLng = latLng;
        getNewMarker(latLng);
    }

    /**
     * Both branches give the marker the tianjiadizhi title, so getInfoWindow leaves the caller's
     * AddrlatLng in place; the branches differ only in icon and snippet, picked by whether laiyuan
     * is null.
     */
    public void getNewMarker(LatLng latLng) {
        if (laiyuan == null)
        {
            AddAddr = aMap.addMarker(new MarkerOptions().title(getString(R.string.tianjiadizhi)).position(latLng).icon(BitmapDescriptorFactory.fromResource(R.mipmap.wajueji)).perspective(true));
        }else
        {
            AddAddr = aMap.addMarker(new MarkerOptions().title(getString(R.string.tianjiadizhi)).position(latLng).snippet("设计师的时间看到").perspective(true).icon(BitmapDescriptorFactory.defaultMarker()));
        }
        AddAddr.showInfoWindow();
    }

    /**
     * Shows a progress indicator and asks Regeocode to convert the point; mainHandler handles a
     * message with what 1 by passing msg.obj to respRegeocode.
     */
    public void getAddr(double lat, double lnt) {//经纬度转地址
        ProgressUtil.show(this,getString(R.string.zhengzaihuoquweizhi));
        LatLonPoint llp = new LatLonPoint(lat, lnt);
        new Regeocode(this, mainHandler.obtainMessage(1)).regeocode(llp);
    }

    private void showDialog(String msg, String tishi) {
        // Kept in dialogqueing so onClick(DialogInterface, int) can tell its buttons apart from
        // those of tel_dialog.
        dialogqueing = createDialog(this, msg, tishi);
        dialogqueing.show();

    }

    /**
     * Created with the thread's looper at construction, so replies run on the main thread and may
     * touch views. Messages 1 and 8 carry JSON strings, message 7 also a code in arg1, and 0 and 2
     * are ignored.
     */
    Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String json;
            switch (msg.what) {
                case 0:
                case 2:
                    break;
                case 1: // 坐标转地址
                    json = (String) msg.obj;
                    respRegeocode(json);
                    break;
                case 8://坐标获取地址
                    json = (String) msg.obj;
                    respRegeocode2(json);
                    break;
                case 7:
                    int code = msg.arg1;
                    json = (String) msg.obj;
                    respDingWei(code, json);
                    break;
            }
        }

    };

    /**
     * Code 0 means failure: progress hides and a toast shows. Otherwise lat and lon come from the
     * JSON, as 0 when a key is absent, per MapUtils.getDoubleValue. The old phone marker is
     * destroyed and a new one placed, then the camera animates to zoom 15 over 300 ms.
     */
    private void respDingWei(int code, String json) {
        if (code == 0) {//错误
            ProgressUtil.hide();
            ToastUtils.show(this, getString(R.string.dingweishibai));
        } else {//返回经纬度
            Map map = JsonUtils.fromJsonToHashMap(json);
            double lat = MapUtils.getDoubleValue(map, "lat");
            double lon = MapUtils.getDoubleValue(map, "lon");
            userLatLng=new LatLng(lat,lon);
            if (phoneMarker != null) {
                phoneMarker.destroy();
            }
            markerMy(userLatLng);
            aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(userLatLng, 15, 0,
                    0)), 300, null);
        }
    }

    /**
     * Only reassigns phoneMarker, so callers destroy the previous one first; the icon depends on
     * whether laiyuan is null.
     */
    private void markerMy(LatLng latLng) {
        if (laiyuan == null)
        {
            phoneMarker = aMap.addMarker(new MarkerOptions().position(latLng).
                    icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_pin)).perspective(true));
        }else{
            phoneMarker = aMap.addMarker(new MarkerOptions().position(latLng).
                    icon(BitmapDescriptorFactory.defaultMarker()).perspective(true));
        }
    }

    /**
     * Stores the raw reply in myAddr and redraws the phone marker at userLatLng; phoneMarker and
     * userLatLng must already be set, as respDingWei does.
     */
    private void respRegeocode2(String json) {
        ProgressUtil.hide();
        myAddr = json;
        phoneMarker.destroy();//去除之前标记
        aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(userLatLng, 15, 0,
                0)), 300, null);
        markerMy(userLatLng);
    }

    /**
     * Removing the marker also takes away its panel; nulling it lets the next long press start
     * clean.
     */
    private void viewClose() {
        if (AddAddr != null) {
            AddAddr.remove();
            AddAddr = null;
        }

    }

    private void backIntent() {
        // The returned JSON holds lat, lon and mapAddr, e.g. lat 30.5, lon 114.3 and the edited
        // panel text. mapdata is a field, so each call overwrites the same three keys.
        String addr = map_saveedi.getText().toString().trim();
        Intent intent = new Intent();
        double lat = AddrlatLng.latitude;
        double lon = AddrlatLng.longitude;
        mapdata.put("lat", lat);
        mapdata.put("lon", lon);
        mapdata.put("mapAddr", addr);
        intent.putExtra("intentData", JsonUtils.toJson(mapdata));
        setResult(1006, intent);
        finish();

    }
    /**
     * Registers the activity for both buttons, so clicks arrive at onClick(DialogInterface, int)
     * with which set to -1 or -2.
     */
    public Dialog createDialog(ClueSeclectAddressActivity activity, String title, String tishi) {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setMessage(tishi);
        builder.setPositiveButton(getString(R.string.ok), activity);
        builder.setNegativeButton(getString(R.string.cancel), activity);
        return builder.create();
    }
    @Override
    public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

    }

    /**
     * Requests input tips for the trimmed text on every change, with an empty second argument; on
     * rCode 0 the tip names are gathered into a list.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        String newText = s.toString().trim();
        Inputtips inputTips = new Inputtips(this,
                new Inputtips.InputtipsListener() {

                    @Override
                    public void onGetInputtips(List<Tip> tipList, int rCode) {
                        if (rCode == 0) {// 正确返回
                            List<String> listString = new ArrayList<String>();
                            for (int i = 0; i < tipList.size(); i++) {
                                listString.add(tipList.get(i).getName());
                            }
                            ArrayAdapter<String> aAdapter = new ArrayAdapter<String>(getApplicationContext(),
                                    R.layout.route_inputs, listString);
                            aAdapter.notifyDataSetChanged();
                        }
                    }
                });
        try {
            inputTips.requestInputtips(newText, "");// 第一个参数表示提示关键字，第二个参数表示城市区号
        } catch (AMapException e) {
            // A failing request is only printed, so typing continues unaffected.
            e.printStackTrace();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Reuses one ProgressDialog, created on first use; it cannot be cancelled, so it stays until
     * dismissed, as onPoiSearched does. The message shows keyWord.
     */
    @Override
    public void showProgressDialog() {
        if (progDialog == null)
            progDialog = new ProgressDialog(this);
        progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progDialog.setIndeterminate(false);
        progDialog.setCancelable(false);
        progDialog.setMessage(getString(R.string.zhengzaisousuo) + "\n" + keyWord);
        progDialog.show();
    }

    public void closeWaiting() {

    }

    public void showWaiting() {

    }
    /**
     * Same reusable dialog, but showing the searched address; called just before the district POI
     * search.
     */
    public void showProgressDialog(String address) {
        if (progDialog == null)
            progDialog = new ProgressDialog(this);
        progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progDialog.setIndeterminate(false);
        progDialog.setCancelable(false);
        progDialog.setMessage(getString(R.string.zhengzaisousuo) + "\n" + address);
        progDialog.show();
    }


    /**
     * Dismisses the dialog first. On success, a reply to the current query with items clears the
     * map and places an untitled marker at the first item, with province, city and district names
     * as its snippet, at zoom 14. No items and no suggested cities give a no-result toast. 27 and
     * 32 have their own messages, and other codes are shown with the code.
     */
    @Override
    public void onPoiSearched(PoiResult result, int rCode) {//地址查询
        if (progDialog != null) {
            progDialog.dismiss();
        }

        if (rCode == SUCCESSCODE) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                // Ignores replies to an earlier query that a later district choice has replaced.
                if (result.getQuery().equals(query)) {// 是否是同一条
                    poiResult = result;
                    List<PoiItem> poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                    List<SuggestionCity> suggestionCities = poiResult
                            .getSearchSuggestionCitys();// 当搜索不到poiitem数据时，会有搜索关键字相关的建议
                    if (poiItems != null && poiItems.size() > 0) {//搜索点不为空
                        if (AddAddr != null) {
                            AddAddr.remove();
                            AddAddr = null;
                        }
                        // clear removes every marker from the map, so AddAddr is removed and
                        // nulled beforehand to leave no reference to a removed marker.
                        aMap.clear();
                        PoiItem item = poiItems.get(0);
                        LatLng latLng=new LatLng(item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude());
                        aMap.addMarker(new MarkerOptions()
                                .position(latLng)
                                .snippet(item.getProvinceName()+item.getCityName()+item.getAdName())
                                .icon(BitmapDescriptorFactory.defaultMarker()).perspective(true));
                        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14));
                    } else if (suggestionCities == null
                            || suggestionCities.size() <= 0) {//搜索点为空且无建议城市
                        ToastUtils.show(ClueSeclectAddressActivity.this,R.string.no_result);
                    }
                }
            } else {
                ToastUtils.show(ClueSeclectAddressActivity.this,R.string.no_result);
            }
        } else if (rCode == 27) {
            ToastUtils.show(ClueSeclectAddressActivity.this,R.string.error_network);
        } else if (rCode == 32) {
            ToastUtils.show(ClueSeclectAddressActivity.this,R.string.error_key);

        } else {
            ToastUtils.show(ClueSeclectAddressActivity.this,getString(R.string.error_other) + rCode);
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }


    /**
     * Sends flag as type and areaid, through the Ag service when isAgLogin is true or unset,
     * otherwise through the standard clue service. On success the reply is serialised again and
     * passed with mtype to ClueSelectAddrListActivity, whose answer comes back to onActivityResult
     * under SEARCHSELECT; on failure only the progress hides.
     */
    private void getArea(final String mtype, String areaid,final String flag){
        ProgressUtil.show(this);
        Map<String,Object> param=new HashMap<>();
        param.put("type",flag);
        param.put("areaid",areaid);
        ServiceBackObjectListener listener=new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult result, Object object) {
                ProgressUtil.hide();
                if (result.isSuccess()) {
                    ProgressUtil.hide();
                    Map map = JsonUtils.fromJsonToCaseInsensitiveMap((String) object);
                    Intent intent = new Intent(ClueSeclectAddressActivity.this,ClueSelectAddrListActivity.class);
                    intent.putExtra("mapStr", JsonUtils.toJson(map));
                    intent.putExtra("type", mtype);
                    startActivityForResult(intent, SEARCHSELECT);
                }
            }
        };
        if (TyagcoSharePreference.getInstance().getBooleanValue("isAgLogin", true))
            AgHttpManager.getInstance().getAgClueService().getArea(param, listener);
        else
            ServiceManager.getInstance().getmClueService().getArea(param, listener);
    }

}
