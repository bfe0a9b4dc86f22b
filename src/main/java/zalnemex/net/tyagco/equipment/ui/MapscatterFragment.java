/*
 * Shows vehicles and dealer locations as markers on an AMap map, with a search box, a dealer
 * filter and a satellite toggle. onCreateView either draws the one vehicle passed in the arguments
 * plus dealer markers, or requests the vehicle and dealer lists; each list response is stored in
 * vclDesList or deptList, and getMarker then clears the map and redraws both. Tapping a marker
 * opens a bubble from getInfoWindow, which also saves that marker's ids, coordinates and address
 * into fields. onClick later reads those fields to open a detail screen or external navigation,
 * first reverse-geocoding through mainHandler when the address is empty.
 */
package zalnemex.net.tyagco.equipment.ui;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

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
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.base.util.OpenExternalMapAppUtils;
import zalnemex.net.tyagco.base.util.ProgressUtil;
import zalnemex.net.tyagco.base.util.StringUtil;
import zalnemex.net.tyagco.base.util.ToastUtil;
import zalnemex.net.tyagco.base.util.TyagcoSharePreference;
import zalnemex.net.tyagco.base.volley.network.ServiceResult;
import zalnemex.net.tyagco.base.volley.network.impl.ServiceManager;
import zalnemex.net.tyagco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.tyagco.equipment.adapter.WindowAdapter;
import zalnemex.net.tyagco.map.GpstoGaode;
import zalnemex.net.tyagco.map.LocationForPosition;
import zalnemex.net.tyagco.map.Regeocode;

/**
 * 
 * @title: MapscatterFragment
 * @description: 分散地图
 */
public class MapscatterFragment extends Fragment implements
		View.OnClickListener, AMap.InfoWindowAdapter, AMap.OnMarkerClickListener,AMap.OnMapClickListener,AMap.OnCameraChangeListener {
	/**
	 * Clicking this view runs the mapSatellite case in onClick, which switches between normal and
	 * satellite map types.
	 */
	@BindView(R.id.mapSatellite)
	LinearLayout satellileImg;// 切换地图卫星view

	/** 获取屏幕宽高 */
	private int width;
	private int height;
	/**
	 * Holds the "机号:" label text built for the vehicle whose bubble was built most recently.
	 */
	String vclStrNo = "";
	/**
	 * Filled only by mainHandler case 7 from the device location result.
	 */
	private String locationInfo = "";
	private String lon = "";
	private String lat = "";
	/**
	 * Id of the vehicle whose bubble was built most recently; the map_vcl_No click passes it to
	 * the detail screen.
	 */
	private String vcl_id = "";
	/**
	 * Serial id of that same vehicle; its last character chooses which detail screen opens.
	 */
	private String vclserialid = "";

	/**
	 * JSON record of a single vehicle from the fragment arguments; when it is not blank, the
	 * fragment shows only that vehicle.
	 */
	private String dateMarker = "";
	/**
	 * clntname and vclNo are the search filters sent to FixingMapList; getVclList sets both to the
	 * same search text.
	 */
	private String clntname = "";
	private String vclNo = null;
	private int curfewTM = 0;
	/**
	 * Set to false in single-vehicle mode.
	 */
	private boolean isMarker = true;
	/**
	 * Working-hour bounds for the search, kept as strings; null whenever the search text is not
	 * all digits.
	 */
	private String workhourBeg=null;
	private String workhourEnd =null;

	/**
	 * Marker whose bubble was built most recently, so onMapClick can hide its window.
	 */
	Marker Hmarker = null;

	@BindView(R.id.che_MapView_fen)
	TextureMapView map;

	/** 高德地图 */
	private AMap aMap;

	@BindView(R.id.fixing_ll_search)
	LinearLayout llSearch;

	@BindView(R.id.company_txt)
	TextView companyTxt;

	/**
	 * Vehicle records from the latest successful vehicle list response; getMarker draws from it.
	 */
	private List<Map<String, Object>> vclDesList = new ArrayList<>();
	/**
	 * Dealer records, replaced by getDeptList or getDanDeptList on each successful response.
	 */
	private List<Map<String, Object>> deptList = new ArrayList<>();
	private List<Map<String, Object>> markerOptionsListInView = new ArrayList<>();
	/**
	 * True while the normal map is shown, so the next toggle switches to satellite.
	 */
	private boolean change = true;
	@BindView(R.id.seach_tv_info)
	EditText vclNoInfor;

	@BindView(R.id.seach_img)
	ImageView seachImg;

	@BindView(R.id.seach_img_find)
	ImageView seachImgFind;

	@BindView(R.id.satellite)
	TextView satellite;
	/**
	 * Account id read from shared preferences in onCreateView and sent with every request.
	 */
	private String acntid = "";
	/**
	 * Dealer id filter for the vehicle list; empty means no dealer filter. The dealer popup sets
	 * it.
	 */
	private String saleid = "";
	/**
	 * Raw vehicle coordinates and address from the last car bubble; the goto button navigates with
	 * them.
	 */
	private String zLon = "";
	private String zLat = "";
	private String zLocation = "";
	private String zDescribe = "";

	/**
	 * Raw dealer coordinates and address from the last bubble, used by the dealer goto button.
	 */
	private String dldLon = "";
	private String dldLat = "";
	private String dldLocation = "";

	// 去这去 1表示从设备地图  2表示经销商地图
	private String selecte = "1";

	/**
	 * Choices for the dealer popup, filled by getDeptIiemList.
	 */
	private List<Map<String, Object>> companyList = new ArrayList<>();
	
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			Bitmap bitmap = (Bitmap) msg.obj;

			android.os.Message message = android.os.Message.obtain();
			message.obj = bitmap;

			handler.sendMessage(message);
		}
	};

	/**
	 * Receives async results on the main thread: what 1 carries the reverse-geocode JSON requested
	 * by getAddr, and what 7 carries the location JSON requested by getLocation.
	 */
	Handler mainHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				String regeocodeObjectStr = (String) msg.obj;
				// 根据经纬度获得地址
				respRegeocode(regeocodeObjectStr);
				break;
			case 7:// 定位返回的数据
				String dataStr = (String) msg.obj;
				try {
					// A missing addr, lon or lat key, or a value that is not a number, throws and
					// is caught below, so no marker is added.
					Map map = JsonUtils.fromJsonToCaseInsensitiveMap(dataStr);
					locationInfo = map.get("addr").toString();
					lon = map.get("lon").toString();
					lat = map.get("lat").toString();

					LatLng marker1 = new LatLng(Double.valueOf(lat),
							Double.valueOf(lon));
					aMap.addMarker(new MarkerOptions()
							.position(marker1)
							.icon(BitmapDescriptorFactory
									.fromResource(R.mipmap.wajueji))
							.title("location").snippet(""));
					ProgressUtil.hide();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		};
	};

	/**
	 * Shows progress and hands LocationForPosition a what-7 message; the result arrives in
	 * mainHandler case 7, which adds the marker and hides the progress.
	 */
	private void getLocation() {
		ProgressUtil.show(getActivity());
		new LocationForPosition(mainHandler.obtainMessage(7), getActivity())
				.StartMapLocation();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_map, null);
		ButterKnife.bind(this, view);
		DisplayMetrics dm = new DisplayMetrics();
		this.getActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		width = dm.widthPixels;
		height = dm.heightPixels;

		ButterKnife.bind(this, view);

		// Forwards the fragment lifecycle to the map view; onPause, onResume, onDestroy and
		// onSaveInstanceState below forward the other stages.
		map.onCreate(savedInstanceState);// 此方法必须重写
		if (map != null) {
			aMap = map.getMap();
		}
		// With this fragment as the adapter, getInfoWindow builds every marker bubble.
		aMap.setInfoWindowAdapter(this);

		aMap.setOnMarkerClickListener(this);
		aMap.setOnMapClickListener(this);
		aMap.setOnCameraChangeListener(this);
		// 北京
		LatLng beijingPoint = new LatLng(39.914935, 116.403119);
		aMap.moveCamera(CameraUpdateFactory.newLatLng(beijingPoint));
		satellileImg.setOnClickListener(this);
		// Must be read before the request below, because getDeptIiemList sends it.
		acntid = TyagcoSharePreference.getInstance().getStringValue("acnt_id");
		getDeptIiemList(); // 获取经销商列表


		// dateMarker defaults to an empty string when the key is absent, which selects the full
		// list mode below.
		Bundle argumBundle = getArguments();
		dateMarker = argumBundle.getString("dateMarker", "");
		if (!StringUtil.isBlank(dateMarker)) {
			isMarker = false;
			Map mapVcl = JsonUtils.fromJsonToHashMap(dateMarker);
			// Missing coordinates default to 0.0. When the converted latitude or longitude is
			// zero, no marker is drawn, the camera does not move and no dealers are requested.
			double vcl_la = MapUtils.getDouble(mapVcl, "vcl_la", 0.0);
			double vcl_lo = MapUtils.getDouble(mapVcl, "vcl_lo", 0.0);
			int keystate = MapUtils.getIntValue(mapVcl, "keystate", 0);
			LatLng latLng = GpstoGaode.zhuanhuan(getActivity(), vcl_la, vcl_lo);
			double latitude = latLng.latitude;
			double longitude = latLng.longitude;

			if (latitude != 0 && longitude != 0) {

				// 如果在线
				if (keystate == 1) {

					// keystate 1 gets the red icon and any other value the gray one; the snippet
					// carries the whole record as JSON so getInfoWindow can rebuild the bubble
					// from it.
					aMap.addMarker(new MarkerOptions()
							.position(latLng)
							.icon(BitmapDescriptorFactory
									.fromResource(R.mipmap.shebei_red))
							.snippet(JsonUtils.toJson(mapVcl)).title("car"));
				} else {
					aMap.addMarker(new MarkerOptions()
							.position(latLng)
							.icon(BitmapDescriptorFactory
									.fromResource(R.mipmap.shebei_gray))
							.snippet(JsonUtils.toJson(mapVcl)).title("car"));

				}

				// 設置放大比例，
				LatLng antLatLng = new LatLng(vcl_la, vcl_lo);

				aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(antLatLng, 14));

				// Adds dealer markers without clearing the map, so the single vehicle marker
				// stays.
				getDanDeptList();

			}
		}

		else {
			// Both requests run at once, and each success calls getMarker. getMarker redraws from
			// both lists, so whichever finishes last draws the full set.
			getVclList();
			getDeptList();

		}

		companyTxt.setOnClickListener(this);
		seachImg.setOnClickListener(this);
		return view;
	}

	/** 获取经销商列表 */
	private void getDeptIiemList() {
		ProgressUtil.show(getActivity());
		ServiceManager.getInstance().getEquipService()
				.getDeptList(acntid, new ServiceBackObjectListener() {

					@Override
					public void onServiceBackObject(ServiceResult taskResult,
							Object object) {
						ProgressUtil.hide();
						if (taskResult.isSuccess()) {
							companyList.clear();
							Map<String, Object> map = JsonUtils
									.fromJsonToCaseInsensitiveMap((String) object);
							map = MapUtils.getMap(map, "data");
							List<Map<String, Object>> list = (List<Map<String, Object>>) MapUtils
									.getObject(map, "deptlist",
											new ArrayList<Map<String, Object>>());

							Map<String, Object> deptMap = new HashMap<>();
							// With two or more dealers, an extra "全部" entry with an empty dept_id
							// comes first. With exactly one dealer, only that dealer is listed.
							// With none, the list stays empty and the text is not changed.
							if (list.size() > 1) {
								deptMap.put("dept_name", "全部");
								deptMap.put("dept_id", "");
								companyList.add(deptMap);

								companyList.addAll(list);
								companyTxt.setText("全部");
							} else {
								if (list.size() == 1) {
									companyList.addAll(list);
									companyTxt.setText(MapUtils.getString(
											companyList.get(0), "dept_name", ""));
								}

							}
						}
					}
				});

	}

	/** 点击经销商名称弹出经销商下拉选项 */
	private void showPopwindowCompany() {
		// 加载popupwindow的布局文件
		View contentView = LayoutInflater.from(getActivity()).inflate(
				R.layout.popwindow_layout, null);
		// The last argument makes the popup focusable, so it takes touches until dismissed.
		final PopupWindow mPopWindow = new PopupWindow(contentView,
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mPopWindow.setContentView(contentView);
		// 根据加载进来的布局文件的id找到listview
		ListView lv = (ListView) contentView
				.findViewById(R.id.company_listview);
		LinearLayout llOne = (LinearLayout) contentView
				.findViewById(R.id.pop_llone);
		llOne.setVisibility(View.VISIBLE);
		lv.setVerticalScrollBarEnabled(false);
		lv.setAdapter(new WindowAdapter(getActivity(), companyList, 1, false));

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {

				// The adapter is built on companyList, so the row position indexes it directly;
				// picking "全部" sets saleid to "" and removes the dealer filter.
				Map<String, Object> map = companyList.get(position);
				String deptName = MapUtils.getString(map, "dept_name", "");
				saleid = MapUtils.getString(map, "dept_id", "");

				companyTxt.setText(deptName);
				
				// Reloads vehicles with the new dealer; any text in the search box still applies.
				getVclList();
				mPopWindow.dismiss();

			}
		});
		// 在companyTxt下方弹出
		mPopWindow.showAsDropDown(companyTxt);
		mPopWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopWindow.setOutsideTouchable(true);
		mPopWindow.setFocusable(true);

	}
	/**
	 * Returns true only when every character is a digit, so "123" gives true and "12a" gives
	 * false. An empty string gives false because the loop never runs.
	 */
	public boolean isLetterDigit(String str) {
		boolean isDigit = false;
		for (int i = 0; i < str.length(); i++) {
			if (Character.isDigit(str.charAt(i))) {
				isDigit = true;
			}else {
				isDigit = false;
				break;
			} 
		}
		return isDigit;
	}
	private void getVclList() {
		
		String vclSearchData = vclNoInfor.getText().toString();
		// A blank search clears every text and hour filter, so the request returns vehicles for
		// the current dealer filter only.
		if (StringUtil.isBlank(vclSearchData)) {
			vclNo = "";
			clntname = "";
			workhourBeg = null;
			workhourEnd = null;
		}else {
			boolean isDigit = MapscatterFragment.this.isLetterDigit(vclSearchData);
			if(isDigit){
				// 纯数字时同时按工作小时数前后20小时查询
				try {
					// The request asks for 20 hours either side of the number, for example "1500"
					// gives workhourBeg "1480" and workhourEnd "1520", and "10" gives "-10" and
					// "30".
					int hours = Integer.valueOf(vclSearchData);
					workhourEnd = (hours+20)+"";
					workhourBeg = (hours-20)+"";
				} catch (NumberFormatException e) {
					// too long to be an hour count, search by machine number only
					workhourBeg = null;
					workhourEnd = null;
				}
				// The same text is also sent as the machine number and client name, whether or not
				// the hour range was set.
				vclNo = vclSearchData;
				clntname = vclSearchData;
			}else {
				vclNo = vclSearchData;
				clntname = vclSearchData;
				workhourBeg=null;
				workhourEnd =null;
			}
			
		}

		// Progress is hidden in the callback whether or not the request succeeds.
		ProgressUtil.show(getActivity());
		ServiceManager.getInstance().getEquipService()
				.FixingMapList(acntid,vclNo, workhourBeg,workhourEnd,saleid,clntname, new ServiceBackObjectListener() {

					@Override
					public void onServiceBackObject(ServiceResult taskResult,
							Object object) {
						ProgressUtil.hide();
						// Once the screen is left, getMarker has no activity to draw with.
						if (taskResult.isSuccess() && isAdded()) {
							vclDesList.clear();
							Map<String, Object> map = JsonUtils
									.fromJsonToCaseInsensitiveMap((String) object);
							map = MapUtils.getMap(map, "data");
							List<Map<String, Object>> list = (List<Map<String, Object>>) MapUtils
									.getObject(map, "vcl_list",
											new ArrayList<Map<String, Object>>());

							// The vehicle list is replaced, then getMarker redraws it with the
							// current deptList.
							vclDesList.addAll(list);

							getMarker();

						}
					}
				});

	}

	/**
	 * Replaces deptList with the dealers for this account and redraws all markers.
	 */
	private void getDeptList() {
		ProgressUtil.show(getActivity());
		ServiceManager.getInstance().getEquipService()
				.getDeptList(acntid, new ServiceBackObjectListener() {

					@Override
					public void onServiceBackObject(ServiceResult taskResult,
							Object object) {
						ProgressUtil.hide();
						// Once the screen is left, getMarker has no activity to draw with.
						if (taskResult.isSuccess() && isAdded()) {
							deptList.clear();
							Map<String, Object> map = JsonUtils
									.fromJsonToCaseInsensitiveMap((String) object);
							map = MapUtils.getMap(map, "data");
							List<Map<String, Object>> list = (List<Map<String, Object>>) MapUtils
									.getObject(map, "deptlist",
											new ArrayList<Map<String, Object>>());

							deptList.addAll(list);
							getMarker();
						}
					}
				});

	}

	/***
	 * 调用接口获得经销商列表
	 */
	private void getDanDeptList() {
		// Replaces deptList and adds one dealer marker per record with valid coordinates. It shows
		// no progress, does not check isAdded and does not clear the map first.
		ServiceManager.getInstance().getEquipService()
				.getDeptList(acntid, new ServiceBackObjectListener() {

					@Override
					public void onServiceBackObject(ServiceResult taskResult,
							Object object) {

						if (taskResult.isSuccess()) {
							deptList.clear();
							Map<String, Object> map = JsonUtils
									.fromJsonToCaseInsensitiveMap((String) object);
							map = MapUtils.getMap(map, "data");
							List<Map<String, Object>> list = (List<Map<String, Object>>) MapUtils
									.getObject(map, "deptlist",
											new ArrayList<Map<String, Object>>());
							deptList.addAll(list);

							for (int i = 0; i < deptList.size(); i++) {
								Map<String, Object> deptmp = deptList.get(i);
								double dept_la = MapUtils.getDouble(deptmp,
										"dept_la", 0.0);
								double dept_lo = MapUtils.getDouble(deptmp,
										"dept_lo", 0.0);
								LatLng latLngDept = GpstoGaode.zhuanhuan(
										getActivity(), dept_la, dept_lo);
								double latitudedepta = latLngDept.latitude;
								double longitudedep = latLngDept.longitude;

								// Dealers whose converted coordinates have a zero latitude or
								// longitude are skipped.
								if (latitudedepta != 0 && longitudedep != 0) {
									aMap.addMarker(new MarkerOptions()
											.position(latLngDept)
											.icon(BitmapDescriptorFactory
													.fromResource(R.mipmap.jingxiaoshang))
											.snippet(JsonUtils.toJson(deptmp))
											.title("dept"));

								}
							}

						}
					}
				});
		
	}

	/**
	 * Redraws the whole map from vclDesList and deptList, then moves the camera to fit the drawn
	 * vehicles.
	 */
	public void getMarker() {
		// Clearing removes every marker, including any added by getDanDeptList or location
		// results, before the lists are drawn again.
		aMap.clear();
		List<LatLng> latlngs = new ArrayList<>();

		for (int i = 0; i < vclDesList.size(); i++) {
			Map<String, Object> vclmap = vclDesList.get(i);
			double vcl_la = MapUtils.getDouble(vclmap, "vcl_la", 0.0);
			double vcl_lo = MapUtils.getDouble(vclmap, "vcl_lo", 0.0);
			String vcl_no = MapUtils.getString(vclmap, "vcl_no", "");
			int keystate = MapUtils.getIntValue(vclmap, "keystate", 0);
			String software = MapUtils.getString(vclmap, "software", "");
			String vcl_kindid = MapUtils.getString(vclmap, "vcl_kindid", "");
			String vclserialid = MapUtils.getString(vclmap, "vclserialid", "");
			LatLng latLngCar = GpstoGaode.zhuanhuan(getActivity(), vcl_la,
					vcl_lo);

			double latitudea = latLngCar.latitude;
			double longitude = latLngCar.longitude;

			// A record with no coordinates defaults to 0.0 and is skipped when the converted
			// latitude or longitude is zero.
			if (latitudea != 0 && longitude != 0) {

				// Each icon is a view from getViews showing the machine number, and the snippet
				// holds the full record for the bubble.
				aMap.addMarker(new MarkerOptions()
						.position(latLngCar)
						.icon(BitmapDescriptorFactory.fromView(getViews(vcl_no,
								keystate, software, vcl_kindid, vclserialid)))
						.snippet(JsonUtils.toJson(vclmap)).title("car"));
				// Only vehicles are collected here, so dealers never affect the camera bounds.
				latlngs.add(latLngCar);
			}

		}

		for (int i = 0; i < deptList.size(); i++) {
			{
				Map<String, Object> deptmap = deptList.get(i);
				double dept_la = MapUtils.getDouble(deptmap, "dept_la", 0.0);
				double dept_lo = MapUtils.getDouble(deptmap, "dept_lo", 0.0);
				LatLng latLneDepta = GpstoGaode.zhuanhuan(getActivity(),
						dept_la, dept_lo);
				double latitudeta = latLneDepta.latitude;
				double longitube = latLneDepta.longitude;
				if (latitudeta != 0 && longitube != 0) {
					aMap.addMarker(new MarkerOptions()
							.position(latLneDepta)
							.icon(BitmapDescriptorFactory
									.fromResource(R.mipmap.jingxiaoshang))
							.snippet(JsonUtils.toJson(deptmap)).title("dept"));

				}

			}
		}
		

		LatLngBounds.Builder builder = LatLngBounds.builder();
		for (int i = 0; i < latlngs.size(); i++) {
			builder.include(latlngs.get(i));
		}

		// One vehicle gets zoom 14 centered on it. Two or more get bounds covering all of them
		// with 100 px padding. With no vehicles drawn, the camera stays where it was.
		if (latlngs.size() == 1) {
			aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlngs.get(0), 14));

		} else if (latlngs.size() > 0) {

			LatLngBounds bounds = builder.build();

			aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));

		}
	}

	/**
	 **********************************
	 * 地图图层切换方法
	 ***********************************
	 */
	// **************************从卫星地图切回普通地图****************
	private void ChangeSatelliteMap2RoadMap() {
		aMap.setMapType(AMap.MAP_TYPE_NORMAL); // 矢量地图模式
	}

	// **************************切换至卫星地图*****************
	private void ChangeBaseLayer2SatelliteMap() {
		aMap.setMapType(AMap.MAP_TYPE_SATELLITE); // 卫星地图模式
	}

	@Override
	public View getInfoWindow(final Marker marker) {
		// Saved so a tap on empty map can hide this bubble.
		Hmarker = marker;
		String json = marker.getSnippet();

		// A blank snippet leaves an empty map, so every field below takes its default.
		Map<String, Object> mapwindow = new HashMap<>();
		if (StringUtils.isNotBlank(json)) {
			mapwindow = JsonUtils.fromJsonToCaseInsensitiveMap(json);
		}
		// Both vehicle and dealer fields are overwritten on every tap; a missing address key gives
		// "无", not an empty string, so geocoding later runs only for an address that is present
		// but empty.
		zLon = MapUtils.getString(mapwindow, "vcl_lo", "");
		zLat = MapUtils.getString(mapwindow, "vcl_la", "");
		zLocation = MapUtils.getString(mapwindow, "vcl_des", "无");
		dldLon = MapUtils.getString(mapwindow, "dept_lo", "");
		dldLat = MapUtils.getString(mapwindow, "dept_la", "");
		dldLocation = MapUtils.getString(mapwindow, "dept_adrs", "无");
		if ("car".equals(marker.getTitle())) {
			View vwContent = LayoutInflater.from(getActivity()).inflate(
					R.layout.map_scatter, null);

			final TextView mapvclNo = (TextView) vwContent
					.findViewById(R.id.map_vcl_No);
			TextView mapvclHours = (TextView) vwContent
					.findViewById(R.id.map_vcl_Hours);
			TextView mapvclMsgtime = (TextView) vwContent
					.findViewById(R.id.map_vcl_Msgtime);

			TextView mapvcldesc = (TextView) vwContent
					.findViewById(R.id.map_vcl_Des);
			TextView mapvclgoto = (TextView) vwContent
					.findViewById(R.id.map_vcl_goto);

			// Kept in a field, unlike the other labels.
			vclStrNo = "机号:" + MapUtils.getString(mapwindow, "vcl_no", "");
			String vclStrBS = "工作小时数:" + MapUtils.getString(mapwindow, "tworktime", "");
			String vclStrDT = "最新位置描述:" + MapUtils.getString(mapwindow, "vcl_des", "");
			String vclMsgTime = "最新通信时间:"
					+ MapUtils.getString(mapwindow, "msgtime", "");
			vcl_id = MapUtils.getString(mapwindow, "vcl_id", "");
			vclserialid = MapUtils.getString(mapwindow, "vclserialid", "");

			mapvclNo.setText(vclStrNo);
			mapvclHours.setText(vclStrBS);
			mapvcldesc.setText(vclStrDT);
			mapvclMsgtime.setText(vclMsgTime);

			// Both clicks go to onClick, which reads vcl_id, vclserialid and the z fields set
			// above.
			mapvclNo.setOnClickListener(this);
			mapvclgoto.setOnClickListener(this);
			return vwContent;
		} else if ("dept".equals(marker.getTitle())) {
			View vwContent = LayoutInflater.from(getActivity()).inflate(
					R.layout.map_markerservice, null);

			TextView mapvclWork = (TextView) vwContent
					.findViewById(R.id.map_vcl_Name);
			TextView mapvclSerDes = (TextView) vwContent
					.findViewById(R.id.map_vcl_serDes);
			TextView mapvclPhone = (TextView) vwContent
					.findViewById(R.id.map_vcl_Phone);
			TextView dldmapvclgoto = (TextView) vwContent
					.findViewById(R.id.dldMap_vcl_goto);
			String vclwork = "名称:" + MapUtils.getString(mapwindow, "dept_name", "");
			String vclSerdes = "地址:" + MapUtils.getString(mapwindow, "dept_adrs", "");
			String vclphone = "电话:" + MapUtils.getString(mapwindow, "dept_Tel", "");
			mapvclWork.setText(vclwork);
			mapvclSerDes.setText(vclSerdes);
			mapvclPhone.setText(vclphone);

			dldmapvclgoto.setOnClickListener(this);
			return vwContent;
		}

		// Any other title, such as "location", gets no custom bubble.
		return null;
	}

	@Override
	public View getInfoContents(Marker marker) {

		// Always null, so getInfoWindow alone decides each bubble.
		return null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 地图上气泡上的事件
		case R.id.map_vcl_No:
			// Only the last character counts here: a serial id of "17" opens FixboardAddActivity,
			// while getViews gives it a non-"7" icon because it compares the whole string.
			if (vclserialid.endsWith("7")) {
				Intent intent = new Intent(getActivity(),
						FixboardAddActivity.class);
				intent.putExtra("vcl_id", vcl_id);
				startActivity(intent);

			} else {
				Intent intent = new Intent(getActivity(),
						FixboardActivity.class);
				intent.putExtra("vcl_id", vcl_id);
				startActivity(intent);

			}

			break;
		case R.id.map_vcl_goto:
			// Set before any geocoding, so respRegeocode knows to fill zLocation and navigate to
			// the vehicle.
			selecte = "1";
			if (TextUtils.isEmpty(zLon)) {
				Toast.makeText(getActivity(), "无经度", Toast.LENGTH_SHORT).show();
				return;
			}
			if (TextUtils.isEmpty(zLat)) {
				Toast.makeText(getActivity(), "无纬度", Toast.LENGTH_SHORT).show();
				return;
			}

			// An empty address is resolved first, and navigation then starts from respRegeocode;
			// otherwise navigation opens at once with the address as both names.
			if (TextUtils.isEmpty(zLocation)) {
				getAddr(zLat, zLon);
			} else {

				OpenExternalMapAppUtils.openMapNavi(getActivity(), zLon, zLat,
						zLocation, zLocation, "AgcoApp", "", "", "", "");
			}

			break;
		// 经销商选择
		case R.id.company_txt:

			// A list of one dealer, or none, opens no popup.
			if (companyList.size() > 1) {
				showPopwindowCompany();
			}
			break;
		case R.id.seach_img:
			getVclList();
			break;
		// 地图上经销商气泡
		case R.id.dldMap_vcl_goto:
			// Makes respRegeocode fill dldLocation and navigate to the dealer.
			selecte = "2";
			if (TextUtils.isEmpty(dldLon)) {
				Toast.makeText(getActivity(), "无经度", Toast.LENGTH_SHORT).show();
				return;
			}
			if (TextUtils.isEmpty(dldLat)) {
				Toast.makeText(getActivity(), "无纬度", Toast.LENGTH_SHORT).show();
				return;
			}

			if (TextUtils.isEmpty(dldLocation)) {
				getAddr(dldLat, dldLon);
			} else {
				OpenExternalMapAppUtils.openMapNavi(getActivity(), dldLon,
						dldLat, dldLocation, dldLocation, "AgcoApp", "", "",
						"", "");
			}

			break;
		// 切换卫星地图
		case R.id.mapSatellite:
			// The label shows the mode that the next tap switches to.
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
	 * Builds the marker view. A serial id of "7" picks the icon_c, icon_m or icon_n set; kind "2"
	 * picks icon04 to icon09; kind "4" always gets one icon with the gray-state colour; other
	 * vehicles use can, mini or icon02 and icon03. keyState 1 gives carColor and any other value
	 * gives bcarColor. A software value other than "1.0", "6.0" or blank leaves the layout's own
	 * image and background. For example, serial "3", kind "2", keyState 1 and software "6.0" give
	 * icon08 on carColor.
	 */
	public View getViews(String vclNo, int keyState, String software,
			String vcl_kindid, String vclSerialId) {
		
		View vwContent = LayoutInflater.from(getActivity()).inflate(
				R.layout.mapview_icon, null);
		TextView mapvclNo = (TextView) vwContent.findViewById(R.id.vcl_no);
		ImageView mapvclImg = (ImageView) vwContent
				.findViewById(R.id.vcl_img);
		mapvclNo.setText(vclNo);

		if (vclSerialId.equals("7")) {
			if (keyState == 1) {
				if (software.equals("1.0")) {
					mapvclImg.setImageResource(R.mipmap.icon_c_hong);
					mapvclNo.setBackgroundColor(getResources().getColor(
							R.color.carColor));
				} else if (software.equals("6.0")) {
					mapvclImg.setImageResource(R.mipmap.icon_m_hong);
					mapvclNo.setBackgroundColor(getResources().getColor(
							R.color.carColor));
				} else if (StringUtils.isBlank(software)) {
					mapvclImg.setImageResource(R.mipmap.icon_n_hong);
					mapvclNo.setBackgroundColor(getResources().getColor(
							R.color.carColor));
				}

			} else {
				if (software.equals("1.0")) {
					mapvclImg.setImageResource(R.mipmap.icon_c_hui);
					mapvclNo.setBackgroundColor(getResources().getColor(
							R.color.bcarColor));
				} else if (software.equals("6.0")) {
					mapvclImg.setImageResource(R.mipmap.icon_m_hui);
					mapvclNo.setBackgroundColor(getResources().getColor(
							R.color.bcarColor));
				} else if (StringUtils.isBlank(software)) {
					mapvclImg.setImageResource(R.mipmap.icon_n_hui);
					mapvclNo.setBackgroundColor(getResources().getColor(
							R.color.bcarColor));
				}

			}
		} else {
			if (vcl_kindid.equals("2")) {
				if (keyState == 1) {
					if (software.equals("1.0")) {
						mapvclImg
								.setImageResource(R.mipmap.icon04);
						mapvclNo.setBackgroundColor(getResources().getColor(
								R.color.carColor));
					} else if (software.equals("6.0")) {
						mapvclImg.setImageResource(R.mipmap.icon08);
						mapvclNo.setBackgroundColor(getResources().getColor(
								R.color.carColor));
					} else if (StringUtils.isBlank(software)) {
						mapvclImg.setImageResource(R.mipmap.icon06);
						mapvclNo.setBackgroundColor(getResources().getColor(
								R.color.carColor));
					}

				} else {
					if (software.equals("1.0")) {
						mapvclImg
								.setImageResource(R.mipmap.icon05);
						mapvclNo.setBackgroundColor(getResources().getColor(
								R.color.bcarColor));
					} else if (software.equals("6.0")) {
						mapvclImg
								.setImageResource(R.mipmap.icon09);
						mapvclNo.setBackgroundColor(getResources().getColor(
								R.color.bcarColor));
					} else if (StringUtils.isBlank(software)) {
						mapvclImg
								.setImageResource(R.mipmap.icon07);
						mapvclNo.setBackgroundColor(getResources().getColor(
								R.color.bcarColor));

					}

				}
			} else {
				if (vcl_kindid.equals("4")) {
					mapvclImg.setImageResource(R.mipmap.chayangji);
					mapvclNo.setBackgroundColor(getResources().getColor(
							R.color.bcarColor));
				} else {
					// 其余的设备
					if (keyState == 1) {
						if (software.equals("1.0")) {
							mapvclImg.setImageResource(R.mipmap.can_red);
							mapvclNo.setBackgroundColor(getResources().getColor(
									R.color.carColor));
						} else if (software.equals("6.0")) {
							mapvclImg.setImageResource(R.mipmap.mini_red);
							mapvclNo.setBackgroundColor(getResources().getColor(
									R.color.carColor));
						} else if (StringUtils.isBlank(software)) {
							mapvclImg.setImageResource(R.mipmap.icon02);
							mapvclNo.setBackgroundColor(getResources().getColor(
									R.color.carColor));
						}

					} else {

						if (software.equals("1.0")) {
							mapvclImg.setImageResource(R.mipmap.can_gray);
							mapvclNo.setBackgroundColor(getResources().getColor(
									R.color.bcarColor));
						} else if (software.equals("6.0")) {
							mapvclImg.setImageResource(R.mipmap.mini_gray);
							mapvclNo.setBackgroundColor(getResources().getColor(
									R.color.bcarColor));
						} else if (StringUtils.isBlank(software)) {
							mapvclImg.setImageResource(R.mipmap.icon03);
							mapvclNo.setBackgroundColor(getResources().getColor(
									R.color.bcarColor));

						}

					}
				}
			}
		}

		return vwContent;
	}

	@Override
	public void onCameraChangeFinish(CameraPosition cameraPositions) {
		boolean isMarker = this.isMarker;
	}

	@Override
	public void onCameraChange(CameraPosition position) {

	}

	@Override
	public void onMapClick(LatLng latLng) {
		// A tap on empty map closes the open bubble.
		if (Hmarker != null && Hmarker.isInfoWindowShown()) {
			Hmarker.hideInfoWindow();
		}

	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// Returning false for car and dealer markers lets the map's default marker-click handling
		// run after the bubble is shown. Returning true for any other title consumes the tap, so
		// no bubble opens.
		if ("car".equals(marker.getTitle())) {
			marker.showInfoWindow();
			return false;
		} else if ("dept".equals(marker.getTitle())) {
			marker.showInfoWindow();
			return false;
		} else {

			return true;

		}

	}

	@Override
	public void onPause() {
		super.onPause();
		// The map view is paused together with the fragment.
		map.onPause();

	}

	@Override
	public void onResume() {
		super.onResume();
		map.onResume();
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

	/***
	 * 根据经纬度获得地址
	 */
	public void getAddr(String lat, String lon) {
		double latDouble = Double.parseDouble(lat);
		double lonDouble = Double.parseDouble(lon);
		LatLng latLng = GpstoGaode.zhuanhuan(getActivity(), latDouble,
				lonDouble);

		LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude,
				latLng.longitude);

		new Regeocode(getActivity(), mainHandler.obtainMessage(1))
				.regeocode(latLonPoint);
	}

	/**
	 * A blank reply, or a reply without botAddr, only shows a failure toast. Otherwise the address
	 * is stored in the field chosen by selecte, so the next goto tap on the same bubble skips
	 * geocoding, and navigation opens.
	 */
	private void respRegeocode(String result) {
		if (StringUtil.isBlank(result)) {
			ToastUtil.makeText("获取目的地失败");
			return;
		}
		Map<String, Object> regeocodeMap = JsonUtils
				.fromJsonToCaseInsensitiveMap(result);

		String botAddr = MapUtils.getString(regeocodeMap, "botAddr", "");
		if (StringUtil.isBlank(botAddr)) {
			ToastUtil.makeText("获取目的地失败");
			return;
		}

		if (selecte.equals("1")) {
			zLocation = botAddr;
			OpenExternalMapAppUtils.openMapNavi(getActivity(), zLon, zLat,
					zLocation, zLocation, "AgcoApp", "", "", "", "");
		} else if (selecte.equals("2")) {
			dldLocation = botAddr;
			OpenExternalMapAppUtils.openMapNavi(getActivity(), dldLon, dldLat,
					dldLocation, dldLocation, "AgcoApp", "", "", "", "");
		}

	}


}
