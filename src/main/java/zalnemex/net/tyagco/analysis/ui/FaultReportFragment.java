/*
 * Shows a fault report screen: a map with service-station and vehicle markers, plus four grids
 * that sort vehicles by how long their fault has lasted. onCreateView binds the views, sets up the
 * map through initView and loads stations with getDeptList. Each onResume calls getFltReport,
 * which sorts the vehicles into four hour ranges, binds each range to an adapter, resizes the
 * grids and redraws every marker through getMarker. Each marker keeps its source row as JSON in
 * its snippet and "car" or "dept" in its title. getInfoWindow reads these back and stores the
 * shown car's vcl_id and vclserialid, which onClick later reads to open other screens.
 */
package zalnemex.net.tyagco.analysis.ui;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.analysis.adapter.FaultReportAdapter;
import zalnemex.net.tyagco.analysis.service.impl.ListItemClickHelp;
import zalnemex.net.tyagco.base.util.ProgressUtil;
import zalnemex.net.tyagco.base.util.StringUtil;
import zalnemex.net.tyagco.base.util.TyagcoSharePreference;
import zalnemex.net.tyagco.base.volley.network.ServiceResult;
import zalnemex.net.tyagco.base.volley.network.impl.ServiceManager;
import zalnemex.net.tyagco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.tyagco.equipment.ui.FixboardActivity;
import zalnemex.net.tyagco.equipment.ui.FixboardAddActivity;
import zalnemex.net.tyagco.map.GpstoGaode;
import zalnemex.net.tyagco.tyagcomain.ui.AgcoMainActivity;

/**
 * Acts as its own map listener and info-window adapter; initView registers it with the map.
 */
public class FaultReportFragment  extends Fragment implements View.OnClickListener, AMap.OnMapClickListener,
		AMap.InfoWindowAdapter, AMap.OnMarkerClickListener {
	@BindView(R.id.faultreport_Mapview)
	TextureMapView map;
	@BindView(R.id.faultreport_one)
	GridView faultreportOne;
	@BindView(R.id.faultreport_two)
	GridView faultreportTwo;
	@BindView(R.id.faultreport_three)
	GridView faultreportThree;
	@BindView(R.id.faultreport_four)
	GridView faultreportFour;
	@BindView(R.id.report_text)
	TextView reportText;
	@BindView(R.id.satellite)
	TextView satellite;
	@BindView(R.id.mapSatellite)
	LinearLayout mapSatellite;
	private AMap aMap;
	private FaultReportAdapter oneadapter;
	private FaultReportAdapter twoadapter;
	private FaultReportAdapter threeadapter;
	private FaultReportAdapter fouradapter;

	/**
	 * True while the road map is shown, so the next tap on mapSatellite switches to satellite.
	 */
	private boolean change = true;
	/**
	 * Last marker whose info window was built; onMapClick hides its window.
	 */
	Marker Hmarker = null;
	/**
	 * Read from preferences under "acnt_id" in onCreateView and sent with both the station and
	 * fault requests.
	 */
	private String acntid = "";
	/**
	 * These four lists hold vehicles with faults of 48h or more, 24 to 48h, 12 to 24h, and under
	 * 12h; each adapter is built over its list.
	 */
	private List<Map<String, Object>> oneList = new ArrayList<>();
	private List<Map<String, Object>> twoList = new ArrayList<>();
	private List<Map<String, Object>> threeList = new ArrayList<>();
	/**
	 * Station rows from the latest getDeptList reply; getMarker redraws stations from this list
	 * after clearing the map.
	 */
	private List<Map<String, Object>> deptList = new ArrayList<>();
	private List<Map<String, Object>> foursList = new ArrayList<>();
	/**
	 * Cleared on every successful fault reply; the faulttime branch of onClick reads rows from it
	 * by position.
	 */
	private List<Map<String, Object>> dataList = new ArrayList<>();
	/**
	 * Set from the car marker whose info window was built most recently; the dept branch of
	 * getInfoWindow leaves them unchanged.
	 */
	private String vcl_id;
	private String vclserialid;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_fault_report, null);
		ButterKnife.bind(this, view);
		// The map view must get onCreate with the saved state before getMap is used and before any
		// markers are added.
		map.onCreate(savedInstanceState);

		if (map != null) {
			aMap = map.getMap();
		}
		ButterKnife.bind(this, view);
		// Must be read before getDeptList, which sends it with its request.
		acntid = TyagcoSharePreference.getInstance().getStringValue("acnt_id");
		// initView registers the listeners and moves the camera, so it needs aMap to be assigned
		// first.
		initView();
		mapSatellite.setOnClickListener(this);
		reportText.setText("<12h");
		// Only stations load here; vehicles load in onResume, which runs after this view is
		// created.
		getDeptList();
		return view;
	}

	private void getFltReport() {
		// The lists are emptied when the request is sent, not when the reply arrives.
		oneList.clear();
		twoList.clear();
		threeList.clear();
		foursList.clear();

		ProgressUtil.show(getActivity());
		ServiceManager.getInstance().getAnalysisService().getFltReport(acntid, new ServiceBackObjectListener() {
			@Override
			public void onServiceBackObject(ServiceResult serviceResult, Object o) {
				ProgressUtil.hide();
				// Once the screen is left, the grids and getMarker have no activity to draw with.
				if (serviceResult.isSuccess() && isAdded()) {
					dataList.clear();
					// Keys are looked up case-insensitively, so "VclList" and "vcllist" both
					// match.
					Map<String, Object> map = JsonUtils.fromJsonToCaseInsensitiveMap((String) o);
					Map<String, Object> data = MapUtils.getMap(map, "data");
					// A missing list becomes an empty list, so no grid rows and no vehicle markers
					// are drawn.
					List<Map<String, Object>> vcllist = (List<Map<String, Object>>) MapUtils.getObject(data, "vcllist", new ArrayList());
					for (int i = 0; i < vcllist.size(); i++) {
						Map<String, Object> dataMap = vcllist.get(i);
						String workdate = MapUtils.getString(dataMap, "continuetime", "");
						// Only the part before the first colon counts, as whole hours. For
						// example, "30:15:00" gives 30, which goes to the 24 to 48h list. A blank
						// value counts as 0.
						String strt = workdate.split(":")[0];
						int hour = 0;
						if (StringUtil.isBlank(strt)) {
							hour = 0;
						} else {
							hour = Integer.valueOf(strt);
						}
						// The ranges do not overlap and together cover every hour value, so each
						// vehicle lands in exactly one list.
						if (hour >= 48) {
							oneList.add(dataMap);
						}else if (hour<48&&hour>=24){
							twoList.add(dataMap);
						}else if (hour<24&&hour>=12){
							threeList.add(dataMap);
						}else if (hour<12) {
							foursList.add(dataMap);
						}
					}
					boolean Onesize = true;
					boolean Twosize = true;
					boolean Threesize = true;
					boolean Foursize = true;
					// An odd-sized list gets one empty map added, so every list has an even count.
					// For example, 3 vehicles become 4 rows, and the flag passed to the adapter
					// records that padding was added.
					if (!isEven(oneList.size())){
						Onesize = false;
						oneList.add(new HashMap<String, Object>());
					}
					if (!isEven(twoList.size())){
						Twosize = false;
						twoList.add(new HashMap<String, Object>());
					}
					if (!isEven(threeList.size())){
						Threesize = false;
						threeList.add(new HashMap<String, Object>());
					}
					if (!isEven(foursList.size())){
						Foursize = false;
						foursList.add(new HashMap<String, Object>());
					}
					// The adapter passes the clicked row's own vcl_id and vclserialid, which shadow
					// the fields set in getInfoWindow.
					oneadapter = new FaultReportAdapter(FaultReportFragment.this, oneList,1,Onesize,new ListItemClickHelp() {
						@Override
						public void onViewClick(String vcl_id, String vclserialid) {
							Intent intent = new Intent(getActivity(), AgcoMainActivity.class);
							intent.putExtra("num", 2);
							intent.putExtra("vcl_id", vcl_id);
							intent.putExtra("vclserialid", vclserialid);
							startActivity(intent);
						}
					});
					faultreportOne.setAdapter(oneadapter);
					// The height is measured from the adapter, so this call has to come after
					// setAdapter.
					setGridViewHeightBasedOnChildren(faultreportOne);
					twoadapter = new FaultReportAdapter(FaultReportFragment.this, twoList,2,Twosize, new ListItemClickHelp() {
						@Override
						public void onViewClick(String vcl_id, String vclserialid) {
							Intent intent = new Intent(getActivity(), AgcoMainActivity.class);
							intent.putExtra("num", 2);
							intent.putExtra("vcl_id", vcl_id);
							intent.putExtra("vclserialid", vclserialid);
							startActivity(intent);
						}
					});
					faultreportTwo.setAdapter(twoadapter);
					setGridViewHeightBasedOnChildren(faultreportTwo);
					threeadapter = new FaultReportAdapter(FaultReportFragment.this, threeList,3,Threesize, new ListItemClickHelp() {
						@Override
						public void onViewClick(String vcl_id, String vclserialid) {
							Intent intent = new Intent(getActivity(), AgcoMainActivity.class);
							intent.putExtra("num", 2);
							intent.putExtra("vcl_id", vcl_id);
							intent.putExtra("vclserialid", vclserialid);
							startActivity(intent);
						}
					});
					faultreportThree.setAdapter(threeadapter);
					setGridViewHeightBasedOnChildren(faultreportThree);
					fouradapter = new FaultReportAdapter(FaultReportFragment.this, foursList,4,Foursize, new ListItemClickHelp() {
						@Override
						public void onViewClick(String vcl_id, String vclserialid) {
							Intent intent = new Intent(getActivity(), AgcoMainActivity.class);
							intent.putExtra("num", 2);
							intent.putExtra("vcl_id", vcl_id);
							intent.putExtra("vclserialid", vclserialid);
							startActivity(intent);
						}
					});
					faultreportFour.setAdapter(fouradapter);
					setGridViewHeightBasedOnChildren(faultreportFour);
					// Markers come from the full reply list, so the padding maps are never drawn.
					getMarker(vcllist);
				}
			}
		});
	}
	/**
	 * 获取地图上的维修站
	 */
	private void getDeptList() {
		// The progress indicator is hidden when the reply arrives, whether or not the request
		// succeeded.
		ProgressUtil.show(getActivity());
		ServiceManager.getInstance().getEquipService().getDeptList(acntid, new ServiceBackObjectListener() {
			@Override
			public void onServiceBackObject(ServiceResult serviceResult, Object o) {
				//接收响应

				ProgressUtil.hide();
				if (serviceResult.isSuccess()) {
					deptList.clear();
					Map<String, Object> map = JsonUtils.fromJsonToCaseInsensitiveMap((String) o);
					Map<String, Object> data = MapUtils.getMap(map, "data");
					List<Map<String, Object>> deptlist = (List<Map<String, Object>>) MapUtils.getObject(data, "deptlist", new ArrayList());
					deptList.addAll(deptlist);
					List<LatLng> latLngList = new ArrayList<>();
					for (int i = 0; i < deptList.size(); i++) {
						Map<String, Object> deptMap = deptList.get(i);
						// 获取解析到的地图坐标
						double lat = MapUtils.getDouble(deptMap, "dept_la", 0.0);
						double lng = MapUtils.getDouble(deptMap, "dept_lo", 0.0);
						LatLng latLng = GpstoGaode.zhuanhuan(getActivity(), lat, lng);
						double lat1 = latLng.latitude;
						double lng1 = latLng.longitude;
						// A marker is added only when both converted coordinates are nonzero.
						// Every converted point, including those with a zero, still goes into the
						// camera bounds below.
						if (lat1 != 0&&lng1!=0) {
							aMap.addMarker(new MarkerOptions().position(latLng)
									.icon(BitmapDescriptorFactory.fromResource(R.mipmap.jingxiaoshang)).snippet(JsonUtils.toJson(deptMap)).title("dept"));
						}
						latLngList.add(latLng);
					}
					//确定镜头的显示范围
					LatLngBounds.Builder builder = LatLngBounds.builder();
					for (int i = 0; i < latLngList.size(); i++) {
						builder.include(latLngList.get(i));
					}
					// build() is called only when there is at least one point. The camera then
					// fits all the points with 100 pixels of padding.
					if (latLngList.size() > 0) {
						LatLngBounds bounds = builder.build();
						aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));
					}
				}

			}
		});

	}

	/**
	 * 显示车辆数据
	 * @param List
	 */
	public void getMarker(List<Map<String, Object>> List) {
		// Clearing removes every marker, including the stations. Stations therefore come back here
		// only if the station reply has already filled deptList.
		aMap.clear();
		//车辆列表
		List<LatLng> latLngList = new ArrayList<>();
		//维修站列表
		List<LatLng> deptlatLngList = new ArrayList<>();
		for (int i = 0; i < this.deptList.size(); i++) {
			Map<String, Object> deptMap = this.deptList.get(i);
			// 获取解析到的地图坐标
			double lat = MapUtils.getDouble(deptMap, "dept_la", 0.0);
			double lng = MapUtils.getDouble(deptMap, "dept_lo", 0.0);
			LatLng latLng = GpstoGaode.zhuanhuan(getActivity(), lat, lng);
			double lat1 = latLng.latitude;
			double lng1 = latLng.longitude;
			if (lat1 != 0&&lng1!=0) {
				aMap.addMarker(new MarkerOptions().position(latLng)
						.icon(BitmapDescriptorFactory.fromResource(R.mipmap.jingxiaoshang)).snippet(JsonUtils.toJson(deptMap)).title("dept"));
			}
		}

		for (int i = 0; i < List.size(); i++) {
			Map<String, Object> map = List.get(i);
			// 获取解析到的地图坐标
			double lat = MapUtils.getDouble(map, "vcl_la", 0.0);
			double lng = MapUtils.getDouble(map, "vcl_lo", 0.0);
			String No = MapUtils.getString(map, "vcl_no", "");
			// A missing keystate counts as 0, which getViews treats as "not 1" and draws in the
			// grey style.
			int KeyState = MapUtils.getIntValue(map, "keystate", 0);
			String software = MapUtils.getString(map, "software", "");
			// vcl_kindid is passed to getViews as serialid and picks the icon family there.
			String serialid = MapUtils.getString(map, "vcl_kindid", "");
			String vclserialid = MapUtils.getString(map, "vclserialid", "");
			LatLng latLng = GpstoGaode.zhuanhuan(getActivity(), lat, lng);
			double lat1 = latLng.latitude;
			double lng1 = latLng.longitude;
			// Unlike stations, a vehicle's position goes into the bounds only when its marker is
			// actually drawn.
			if (lat1 != 0&&lng1!=0) {
				aMap.addMarker(new MarkerOptions().position(latLng)
						.icon(BitmapDescriptorFactory.fromView(getViews(No, KeyState, software, serialid, vclserialid))).snippet(JsonUtils.toJson(map)).title("car"));
				latLngList.add(latLng);
			}
			//确定镜头的显示范围
			LatLngBounds.Builder builder = LatLngBounds.builder();
			for (int j = 0; j < latLngList.size(); j++) {
				builder.include(latLngList.get(j));
			}
			if (latLngList.size() > 0) {
				LatLngBounds bounds = builder.build();
				aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));
			}
		}
	}
	/**
	 * 返回车辆标记样式
	 *
	 * @param No
	 * @param KeyState
	 * @return
	 */
	public View getViews(String No, int KeyState, String software, String serialid, String vclserialid) {
		// The inflated view becomes the marker bitmap through BitmapDescriptorFactory.fromView, so
		// it is drawn once and is not interactive.
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.mapview_icon, null);
		TextView No_text = (TextView) view.findViewById(R.id.vcl_no);
		ImageView vcl_img = (ImageView) view.findViewById(R.id.vcl_img);

		No_text.setText(No);

		// vclserialid "7" takes priority over vcl_kindid. Otherwise vcl_kindid "2", "4" or any
		// other value picks the family. Keystate 1 gives the carColor label background, and any
		// other value gives bcarColor.
		if (vclserialid.equals("7")) {
			if (KeyState == 1) {
				// Only software "1.0", "6.0" or blank changes the image and background. Any other
				// value leaves the layout's defaults.
				if (software.equals("1.0")) {
					vcl_img.setImageResource(R.mipmap.icon_c_hong);
					No_text.setBackgroundColor(getResources().getColor(R.color.carColor));
				} else if (software.equals("6.0")) {
					vcl_img.setImageResource(R.mipmap.icon_m_hong);
					No_text.setBackgroundColor(getResources().getColor(R.color.carColor));
				} else if (StringUtils.isBlank(software)) {
					vcl_img.setImageResource(R.mipmap.icon_n_hong);
					No_text.setBackgroundColor(getResources().getColor(R.color.carColor));
				}
			} else if (KeyState != 1) {
				if (software.equals("1.0")) {
					vcl_img.setImageResource(R.mipmap.icon_c_hui);
					No_text.setBackgroundColor(getResources().getColor(R.color.bcarColor));
				} else if (software.equals("6.0")) {
					vcl_img.setImageResource(R.mipmap.icon_m_hui);
					No_text.setBackgroundColor(getResources().getColor(R.color.bcarColor));
				} else if (StringUtils.isBlank(software)) {
					vcl_img.setImageResource(R.mipmap.icon_n_hui);
					No_text.setBackgroundColor(getResources().getColor(R.color.bcarColor));
				}
			}
		} else {
			if (serialid.equals("2")) {
				if (KeyState == 1) {
					if (software.equals("1.0")) {
						vcl_img.setImageResource(R.mipmap.icon04);
						No_text.setBackgroundColor(getResources().getColor(R.color.carColor));
					} else if (software.equals("6.0")) {
						vcl_img.setImageResource(R.mipmap.icon08);
						No_text.setBackgroundColor(getResources().getColor(R.color.carColor));
					} else if (StringUtils.isBlank(software)) {
						vcl_img.setImageResource(R.mipmap.icon06);
						No_text.setBackgroundColor(getResources().getColor(R.color.carColor));
					}

				} else {
					if (software.equals("1.0")) {
						vcl_img.setImageResource(R.mipmap.icon05);
						No_text.setBackgroundColor(getResources().getColor(R.color.bcarColor));
					} else if (software.equals("6.0")) {
						vcl_img.setImageResource(R.mipmap.icon09);
						No_text.setBackgroundColor(getResources().getColor(R.color.bcarColor));
					} else if (StringUtils.isBlank(software)) {
						vcl_img.setImageResource(R.mipmap.icon07);
						No_text.setBackgroundColor(getResources().getColor(R.color.bcarColor));
					}
				}
			} else if (serialid.equals("4")) {
				// Kind "4" gets one icon whatever its key state or software.
				vcl_img.setImageResource(R.mipmap.chayangji);
				No_text.setBackgroundColor(getResources().getColor(R.color.bcarColor));
			} else {
				if (KeyState == 1) {
					if (software.equals("1.0")) {
						vcl_img.setImageResource(R.mipmap.can_red);
						No_text.setBackgroundColor(getResources().getColor(R.color.carColor));
					} else if (software.equals("6.0")) {
						vcl_img.setImageResource(R.mipmap.mini_red);
						No_text.setBackgroundColor(getResources().getColor(R.color.carColor));
					} else if (StringUtils.isBlank(software)) {
						vcl_img.setImageResource(R.mipmap.icon02);
						No_text.setBackgroundColor(getResources().getColor(R.color.carColor));
					}
				} else {
					if (software.equals("1.0")) {
						vcl_img.setImageResource(R.mipmap.can_gray);
						No_text.setBackgroundColor(getResources().getColor(R.color.bcarColor));
					} else if (software.equals("6.0")) {
						vcl_img.setImageResource(R.mipmap.mini_gray);
						No_text.setBackgroundColor(getResources().getColor(R.color.bcarColor));
					} else if (StringUtils.isBlank(software)) {
						vcl_img.setImageResource(R.mipmap.icon03);
						No_text.setBackgroundColor(getResources().getColor(R.color.bcarColor));
					}
				}
			}
		}
		return view;
	}
/**
 * Uses the remainder, so negative odd numbers (remainder -1) also count as not even.
 */
public boolean isEven(int num){
		return num % 2 == 0;
}
	/**
	 * 动态计算GridView的高度
	 *
	 * @param gridView
	 */
	public static void setGridViewHeightBasedOnChildren(GridView gridView) {
		// 获取GridView对应的Adapter
		ListAdapter gridViewAdapter = gridView.getAdapter();
		// The height can only be computed once an adapter is set, so without one the grid keeps
		// its layout height.
		if (gridViewAdapter == null) {
			return;
		}
		int rows;
		int columns = 0;
		int horizontalBorderHeight = 0;
		Class<?> clazz = gridView.getClass();
		try {
			//利用反射，取得每行显示的个数
			Field column = clazz.getDeclaredField("mRequestedNumColumns");
			column.setAccessible(true);
			columns = (Integer) column.get(gridView);
			//利用反射，取得横向分割线高度
			Field horizontalSpacing = clazz.getDeclaredField("mRequestedHorizontalSpacing");
			horizontalSpacing.setAccessible(true);
			horizontalBorderHeight = (Integer) horizontalSpacing.get(gridView);
		} catch (Exception e) {
			e.printStackTrace();
		}
		//判断数据总数除以每行个数是否整除。不能整除代表有多余，需要加一行
		if (gridViewAdapter.getCount() % columns > 0) {
			rows = gridViewAdapter.getCount() / columns + 1;
		} else {
			rows = gridViewAdapter.getCount() / columns;
		}
		int totalHeight = 0;
		// One item per row is measured: items 0 to rows-1, each measured with unspecified size
		// constraints. Every item is assumed to be as tall as its row.
		for (int i = 0; i < rows; i++) {
			View listItem = gridViewAdapter.getView(i, null, gridView);
			listItem.measure(0, 0);
			// 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight();
			// 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = gridView.getLayoutParams();
		// params.height最后得到整个GridView完整显示需要的高度
		params.height = totalHeight + horizontalBorderHeight * (rows - 1)  ;
		gridView.setLayoutParams(params);
	}

	/**
	 * 初始化AMap对象
	 */
	private void initView() {

		// The window adapter and the listeners all point back to this fragment's overrides.
		aMap.setInfoWindowAdapter(this);// 设置Marker 覆盖物和InfoWindow 弹窗覆盖物的点击事件监听
		aMap.setOnMarkerClickListener(this);
		aMap.setOnMapClickListener(this);
		// This is the starting camera until the station or vehicle bounds move it.
		aMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(39.914935, 116.403119)));

	}

	//显示地图弹窗
	@Override
	public View getInfoWindow(Marker marker) {
		// Stored so that a tap on empty map can hide this window.
		Hmarker = marker;
		String dateString = marker.getSnippet();
		Map<String, Object> map;
		// A blank snippet gives an empty map, so every label shows only its prefix.
		if (StringUtils.isNotBlank(dateString)) {
			map = JsonUtils.fromJsonToCaseInsensitiveMap(dateString);
		} else {
			map = new HashMap<String, Object>();
		}
		//		显示车辆弹框的
		if ("car".equals(marker.getTitle())) {
			View view = LayoutInflater.from(getActivity()).inflate(R.layout.map_markerview, null);
			TextView map_No = (TextView) view.findViewById(R.id.map_vcl_No);
			TextView map_vcl_Hours = (TextView) view.findViewById(R.id.map_vcl_Hours);
			TextView map_vcl_Des = (TextView) view.findViewById(R.id.map_vcl_Des);

			String No_title = "机号:" + MapUtils.getString(map, "vcl_no", "");
			String Hours_title = "工作小时数:" + MapUtils.getString(map, "tworktime", "");
			String Des_title = "最新位置描述:" + MapUtils.getString(map, "vcl_des", "");
			// These are kept so that the clickable vehicle-number label and the faulttime branch
			// of onClick know which car to open.
			vcl_id = MapUtils.getString(map, "vcl_id", "");
			vclserialid = MapUtils.getString(map, "vclserialid", "");
			map_No.setText(No_title);
			map_vcl_Hours.setText(Hours_title);
			map_vcl_Des.setText(Des_title);
			// Clicks on this label reach onClick through the map_vcl_No case.
			map_No.setOnClickListener(this);
			return view;
		} else if ("dept".equals(marker.getTitle())) {
			View view = LayoutInflater.from(getActivity()).inflate(R.layout.map_markerservice, null);
			TextView map_Name = (TextView) view.findViewById(R.id.map_vcl_Name);
			TextView map_serDes = (TextView) view.findViewById(R.id.map_vcl_serDes);
			TextView map_vcl_Phone = (TextView) view.findViewById(R.id.map_vcl_Phone);

			String No_title = "名称:" + MapUtils.getString(map, "dept_name", "");
			String Hours_title = "地址:" + MapUtils.getString(map, "dept_adrs", "");
			String Des_title = "电话:" + MapUtils.getString(map, "dept_Tel", "");
			map_Name.setText(No_title);
			map_serDes.setText(Hours_title);
			map_vcl_Phone.setText(Des_title);
			return view;
		}

		// Markers with any other title get no custom window view.
		return null;
	}

	@Override
	public View getInfoContents(Marker marker) {
		return null;
	}

	@Override
	public void onMapClick(LatLng latLng) {
		if (Hmarker != null) {
			if (Hmarker.isInfoWindowShown()) {
				Hmarker.hideInfoWindow();
			}
		}
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// Car and dept markers show their window and return false. Any other title returns true,
		// which consumes the click without showing a window.
		if ("car".equals(marker.getTitle())) {
			marker.showInfoWindow();
			return false;
		} else if ("dept".equals(marker.getTitle())) {
			marker.showInfoWindow();
			return false;
		}
		return true;
	}

	@Override
	public void onPause() {
		super.onPause();
		// TextureMapView needs the host's lifecycle calls forwarded to it; the same applies in
		// onResume, onDestroy and onSaveInstanceState.
		map.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		map.onResume();
		// Refetches the fault report on every resume, which rebuilds the grids and redraws every
		// marker.
		getFltReport();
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
	 * 转换成普通地图
	 */
	private void ChangeSatelliteMap2RoadMap() {
		// The two helpers below are called only from the mapSatellite toggle in onClick.
		aMap.setMapType(AMap.MAP_TYPE_NORMAL);
	}

	/**
	 * 转换成卫星图
	 */
	private void ChangeBaseLayer2SatelliteMap() {
		aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
	}

	@Override
	public void onClick(View v) {
		Intent info = new Intent();
		switch (v.getId()) {
			case R.id.mapSatellite:
				//卫星跟地图转换切换方法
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
			case R.id.faulttime:
				// The tag holds a position into dataList. The extras, however, come from the
				// fields set by the last car info window, not from that row.
				int position = (int) v.getTag();
				Map<String, Object> faulttime = dataList.get(position);
				Intent intent = new Intent(getActivity(), AgcoMainActivity.class);
				// num 3 here, compared with num 2 for grid row clicks.
				intent.putExtra("num", 3);
				intent.putExtra("vcl_id",vcl_id);
				intent.putExtra("vclserialid", vclserialid);
				startActivity(intent);
				break;
			case R.id.map_vcl_No:
				// Because endsWith is used, any vclserialid ending in "7" opens
				// FixboardAddActivity, while getViews matches only "7" exactly.
				if (vclserialid.endsWith("7")) {
					Intent intentno = new Intent(getActivity(), FixboardAddActivity.class);
					intentno.putExtra("vcl_id", vcl_id);
					startActivity(intentno);
				} else {
					Intent intentnos = new Intent(getActivity(), FixboardActivity.class);
					intentnos.putExtra("vcl_id", vcl_id);
					startActivity(intentnos);
				}

				break;
		}
	}
}
