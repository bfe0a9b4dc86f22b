/*
 * Shows a map of dealer locations and vehicle positions next to a list of maintenance report rows
 * for the account id stored in shared preferences. onCreateView wires the map listeners and starts
 * the dealer request; its callback puts dealer markers on the map and fits the camera to them.
 * Each onResume loads report rows for a date range ending today into dataList, which the list
 * adapter shares, then redraws every marker through getMarker. Each marker carries its source row
 * as a JSON snippet and a "car" or "dept" title. getInfoWindow and onMarkerClick read that title
 * to pick the popup, and the clicks in onClick open detail activities.
 */
package zalnemex.net.tyagco.analysis.ui;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.analysis.adapter.MainTainAdapter;
import zalnemex.net.tyagco.base.util.DateUtil;
import zalnemex.net.tyagco.base.util.ProgressUtil;
import zalnemex.net.tyagco.base.util.TyagcoSharePreference;
import zalnemex.net.tyagco.base.volley.network.ServiceResult;
import zalnemex.net.tyagco.base.volley.network.impl.ServiceManager;
import zalnemex.net.tyagco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.tyagco.equipment.ui.FixboardActivity;
import zalnemex.net.tyagco.equipment.ui.FixboardAddActivity;
import zalnemex.net.tyagco.map.GpstoGaode;
import zalnemex.net.tyagco.remind.ui.ProtectActivity;

public class MaintainreportFragment extends Fragment implements View.OnClickListener, AMap.OnMapClickListener, AMap.InfoWindowAdapter, AMap.OnMarkerClickListener {
    @BindView(R.id.maintain_MapView)
    TextureMapView map;
    @BindView(R.id.maintain_ListView)
    ListView maintainListView;
    @BindView(R.id.mapSatellite)
    LinearLayout mapSatellite;
    @BindView(R.id.satellite)
    TextView satellite;
    private AMap aMap;
    /**
     * True while the normal map is shown, so the next tap on mapSatellite switches to satellite;
     * each tap flips it.
     */
    private boolean change = true;
    /**
     * vcl_id and vcl are filled by getInfoWindow for the last vehicle popup built, and read when
     * that popup's vehicle-number text is tapped.
     */
    private String vcl_id = "";
    private String vcl = "";
    private MainTainAdapter mMainTainAdapter;
    /**
     * The adapter holds this same list instance, so the report callback clears and refills it in
     * place rather than replacing it.
     */
    private List<Map<String, Object>> dataList = new ArrayList<Map<String, Object>>();
    /**
     * Filled by getDeptList and read again by getMarker, which redraws dealer markers after every
     * map clear.
     */
    private List<Map<String, Object>> deptList = new ArrayList<Map<String, Object>>();
    /**
     * Last marker whose popup was built, kept so a tap on empty map can hide it.
     */
    Marker Hmarker = null;
    private String acntid = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View views = inflater.inflate(R.layout.fragment_maintainreport, null);
        ButterKnife.bind(this, views);

        map.onCreate(savedInstanceState);// 此方法必须调用

        if (map != null) {
            // initView, called below, dereferences aMap and needs this assignment to have run
            // first.
            aMap = map.getMap();
        }
        acntid = TyagcoSharePreference.getInstance().getStringValue("acnt_id");
        mapSatellite.setOnClickListener(this);
        initView();
        // The adapter receives this fragment and dataList; its rows start empty and fill when the
        // report response arrives.
        mMainTainAdapter = new MainTainAdapter(this, dataList);
        maintainListView.setAdapter(mMainTainAdapter);
        // Asynchronous; its result may arrive before or after the report loaded in onResume.
        getDeptList();
        ButterKnife.bind(this, views);
        return views;
    }

    //获取经销商列表
    private void getDeptList() {
        ProgressUtil.show(getActivity());
        ServiceManager.getInstance().getEquipService()
                .getDeptList(acntid, new ServiceBackObjectListener() {
                    @Override
                    public void onServiceBackObject(ServiceResult serviceResult, Object o) {
                        // The spinner is hidden on every response, and the lists and map change
                        // only on success.
                        ProgressUtil.hide();
                        if (serviceResult.isSuccess()) {
                            deptList.clear();
                            // The map is case-insensitive, so key lookups here and in the popups
                            // match the response keys whatever their letter case.
                            Map map = JsonUtils.fromJsonToCaseInsensitiveMap((String) o);
                            Map data = MapUtils.getMap(map, "data");
                            // Commons MapUtils calls are null-safe, so a missing data object or
                            // deptlist yields an empty list and no markers.
                            List list = (List) MapUtils.getObject(data, "deptlist", new ArrayList());
                            deptList.addAll(list);
                            Map<String, Object> list1 = null;
                            List<LatLng> list2 = new ArrayList<LatLng>();
                            for (int i = 0; i < deptList.size(); i++) {
                                list1 = deptList.get(i);
                                double dept_la = MapUtils.getDouble(list1, "dept_la", 0.0);
                                double dept_lo = MapUtils.getDouble(list1, "dept_lo", 0.0);
                                LatLng latLng = GpstoGaode.zhuanhuan(getActivity(), dept_la, dept_lo);
                                double latitude = latLng.latitude;
                                double longitude = latLng.longitude;
                                // A converted position with latitude or longitude equal to 0 gets
                                // no marker and is left out of the camera bounds.
                                if (latitude != 0 && longitude != 0) {
                                    aMap.addMarker(new MarkerOptions()
                                            .position(latLng)
                                            .icon(BitmapDescriptorFactory
                                                    .fromResource(R.mipmap.jingxiaoshang))
                                            .snippet(JsonUtils.toJson(list1)).title("dept"));
                                    list2.add(latLng);
                                }
                            }
                            LatLngBounds.Builder b = LatLngBounds.builder();
                            for (int i = 0; i < list2.size(); i++) {
                                b.include(list2.get(i));
                            }
                            // Bounds are built only when at least one point was included, and then
                            // framed with 100 pixels of padding.
                            if (list2.size() > 0) {
                                LatLngBounds latLngBounds = b.build();
                                aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 100));
                            }
                        }
                    }
                });
    }
    //获取保养信息表
    private void getMatnReport() {

        String startTime = DateUtil.getBeforeWeekDay();
        // The end date is today formatted as yyyy-MM-dd, and the start date comes from DateUtil.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        String endTime = formatter.format(date);
        ProgressUtil.show(getActivity());
        ServiceManager.getInstance().getAnalysisService()
                .getMatnReport(acntid, startTime, endTime, new ServiceBackObjectListener() {
                    @Override
                    public void onServiceBackObject(ServiceResult serviceResult, Object o) {
                        ProgressUtil.hide();
                        if (serviceResult.isSuccess()) {
                            // Clearing before addAll keeps repeated resumes from appending
                            // duplicate rows.
                            dataList.clear();
                            Map map = JsonUtils.fromJsonToCaseInsensitiveMap((String) o);
                            Map data = MapUtils.getMap(map, "data");
                            List list = (List) MapUtils.getObject(data, "vcllist", new ArrayList());
                            dataList.addAll(list);
                            mMainTainAdapter.notifyDataSetChanged();
                            // Markers are redrawn from the same rows the list now shows.
                            getMarker(list);
                        }
                    }
                });

    }

    //获取标记物
    public void getMarker(List<Map<String, Object>> list) {

        // clear removes the dealer markers too, so the first loop re-adds them from deptList,
        // which stays empty if the dealer response has not arrived yet.
        aMap.clear();
        String software = "";
        String vcl_kindid = "";
        String vclserialid = "";
        // These locals are overwritten for each vehicle row before getViews reads them.
        int keystate = 0;
        List<LatLng> list2 = new ArrayList<LatLng>();
        List<LatLng> list3 = new ArrayList<LatLng>();
        for (int i = 0; i < deptList.size(); i++) {
            Map<String, Object> list1 = deptList.get(i);
            double dept_la = MapUtils.getDouble(list1, "dept_la", 0.0);
            double dept_lo = MapUtils.getDouble(list1, "dept_lo", 0.0);
            LatLng latLng = GpstoGaode.zhuanhuan(getActivity(), dept_la, dept_lo);
            double latitude = latLng.latitude;
            double longitude = latLng.longitude;
            if (latitude != 0 && longitude != 0) {
                aMap.addMarker(new MarkerOptions()
                        .position(latLng)
                        .icon(BitmapDescriptorFactory
                                .fromResource(R.mipmap.jingxiaoshang))
                        .snippet(JsonUtils.toJson(list1)).title("dept"));
            }
        }
        for (int i = 0; i < list.size(); i++) {
            Map<String, Object> map = list.get(i);
            double result = MapUtils.getDouble(map, "vcl_la", 0.0);
            double result1 = MapUtils.getDouble(map, "vcl_lo", 0.0);
            String vcl_no = MapUtils.getString(map, "vcl_no", "");
            // A missing keystate defaults to 0, which getViews treats like any value other than 1.
            keystate = MapUtils.getIntValue(map, "keystate", 0);
            software = MapUtils.getString(map, "software", "");
            vcl_kindid = MapUtils.getString(map, "vcl_kindid", "");
            vclserialid = MapUtils.getString(map, "vclserialid", "");
            LatLng latLng = GpstoGaode.zhuanhuan(getActivity(), result, result1);
            double latitude = latLng.latitude;
            double longitude = latLng.longitude;
            if (latitude != 0 && longitude != 0) {
                aMap.addMarker(new MarkerOptions()
                        .position(latLng)
                        .icon(BitmapDescriptorFactory
                                .fromView(getViews(vcl_no, keystate, software, vcl_kindid, vclserialid)))
                        .snippet(JsonUtils.toJson(map)).title("car"));
                list3.add(latLng);
            }
            // Runs once per vehicle row, including rows that placed no marker. After the last row
            // the camera frames every plotted vehicle but not the dealers.
            LatLngBounds.Builder c = LatLngBounds.builder();
            for (int j = 0; j < list3.size(); j++) {
                c.include(list3.get(j));
            }
            if (list3.size() > 0) {
                LatLngBounds latLngBounds = c.build();
                aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 100));
            }

        }
    }

    /**
     * Picks the icon and label colour from vclserialid first, then vcl_kindid, then keystate and
     * software. Example: vclserialid "7", keystate 1 and software "6.0" give icon_m_hong on
     * carColor. A software value other than "1.0", "6.0" or blank leaves the layout's default
     * image and background. Any argument that is null throws.
     */
    public View getViews(String states, int keystate, String software, String vcl_kindid, String vclserialid) {
        View views = LayoutInflater.from(getActivity()).inflate(
                R.layout.mapview_icon, null);
        TextView textView = (TextView) views.findViewById(R.id.vcl_no);
        ImageView imageView = (ImageView) views.findViewById(R.id.vcl_img);
        textView.setText(states);
        // Checked before the kind id, so a row with vclserialid "7" and vcl_kindid "4" gets the
        // serial-7 icons, not chayangji.
        if (vclserialid.equals("7")) {
            // keystate 1 selects the red-named icons on carColor; every other value selects the
            // grey-named icons on bcarColor.
            if (keystate == 1) {
                if (software.equals("1.0")) {
                    imageView.setImageResource(R.mipmap.icon_c_hong);
                    textView.setBackgroundColor(getResources().getColor(
                            R.color.carColor));
                } else if (software.equals("6.0")) {
                    imageView.setImageResource(R.mipmap.icon_m_hong);
                    textView.setBackgroundColor(getResources().getColor(
                            R.color.carColor));
                } else if(StringUtils.isBlank(software)){
                    imageView.setImageResource(R.mipmap.icon_n_hong);
                    textView.setBackgroundColor(getResources().getColor(
                            R.color.carColor));
                }
            } else {
                if (software.equals("1.0")) {
                    imageView.setImageResource(R.mipmap.icon_c_hui);
                    textView.setBackgroundColor(getResources().getColor(
                            R.color.bcarColor));
                } else if (software.equals("6.0")) {
                    imageView.setImageResource(R.mipmap.icon_m_hui);
                    textView.setBackgroundColor(getResources().getColor(
                            R.color.bcarColor));
                } else if(StringUtils.isBlank(software)){
                    imageView.setImageResource(R.mipmap.icon_n_hui);
                    textView.setBackgroundColor(getResources().getColor(
                            R.color.bcarColor));
                }
            }
        } else if (vcl_kindid.equals("2")) {
            if (keystate == 1) {
                if (software.equals("1.0")) {
                    imageView.setImageResource(R.mipmap.icon04);
                    textView.setBackgroundColor(getResources().getColor(
                            R.color.carColor));
                } else if (software.equals("6.0")) {
                    imageView.setImageResource(R.mipmap.icon08);
                    textView.setBackgroundColor(getResources().getColor(
                            R.color.carColor));
                } else if(StringUtils.isBlank(software)){
                    imageView.setImageResource(R.mipmap.icon06);
                    textView.setBackgroundColor(getResources().getColor(
                            R.color.carColor));
                }
            } else {
                if (software.equals("1.0")) {
                    imageView.setImageResource(R.mipmap.icon05);
                    textView.setBackgroundColor(getResources().getColor(
                            R.color.bcarColor));
                } else if (software.equals("6.0")) {
                    imageView.setImageResource(R.mipmap.icon09);
                    textView.setBackgroundColor(getResources().getColor(
                            R.color.bcarColor));
                } else if(StringUtils.isBlank(software)){
                    imageView.setImageResource(R.mipmap.icon07);
                    textView.setBackgroundColor(getResources().getColor(
                            R.color.bcarColor));
                }
            }
        } else if (vcl_kindid.equals("4")) {
            // Kind "4" ignores keystate and software entirely.
            imageView.setImageResource(R.mipmap.chayangji);
            textView.setBackgroundColor(getResources().getColor(
                    R.color.bcarColor));
        } else {
            if (keystate == 1) {
                if (software.equals("1.0")) {
                    imageView.setImageResource(R.mipmap.can_red);
                    textView.setBackgroundColor(getResources().getColor(
                            R.color.carColor));
                } else if (software.equals("6.0")) {
                    imageView.setImageResource(R.mipmap.mini_red);
                    textView.setBackgroundColor(getResources().getColor(
                            R.color.carColor));
                } else if(StringUtils.isBlank(software)){
                    imageView.setImageResource(R.mipmap.icon02);
                    textView.setBackgroundColor(getResources().getColor(
                            R.color.carColor));
                }
            } else {
                if (software.equals("1.0")) {
                    imageView.setImageResource(R.mipmap.can_gray);
                    textView.setBackgroundColor(getResources().getColor(
                            R.color.bcarColor));
                } else if (software.equals("6.0")) {
                    imageView.setImageResource(R.mipmap.mini_gray);
                    textView.setBackgroundColor(getResources().getColor(
                            R.color.bcarColor));
                } else if(StringUtils.isBlank(software)){
                    imageView.setImageResource(R.mipmap.icon03);
                    textView.setBackgroundColor(getResources().getColor(
                            R.color.bcarColor));
                }
            }
        }
        return views;
    }

    // 初始化地图
    private void initView() {
        // With this adapter, getInfoWindow supplies the whole popup view for each marker.
        aMap.setInfoWindowAdapter(this);
        aMap.setOnMarkerClickListener(this);
        aMap.setOnMapClickListener(this);
        // Fixed starting position, shown until a bounds move from either data load replaces it.
        aMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(39.914935, 116.403119)));
    }

    private void ChangeSatelliteMap2RoadMap() {
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
    }

    private void ChangeBaseLayer2SatelliteMap() {
        aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.maintainreport_jihao:
                // The tag is cast to int and used as an index into dataList, so views reporting
                // this click must carry their row position as tag.
                int tag = (int) v.getTag();
                String vclserialid = MapUtils.getString(dataList.get(tag), "vclserialid", "");
                // endsWith, unlike the exact match in getViews: for example "17" also opens
                // FixboardAddActivity.
                if (vclserialid.endsWith("7")) {
                    Intent intent = new Intent(getActivity(), FixboardAddActivity.class);
                    // vcl_id must arrive as a JSON string, because the value is cast to String.
                    intent.putExtra("vcl_id", (String) dataList.get(tag).get("vcl_id"));
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), FixboardActivity.class);
                    intent.putExtra("vcl_id", (String) dataList.get(tag).get("vcl_id"));
                    startActivity(intent);
                }
                break;
            case R.id.maintainreport_next:
                int tag1 = (int) v.getTag();
                String matntype = MapUtils.getString(dataList.get(tag1), "matntype", "");
                Intent protectIntent = new Intent(getActivity(), ProtectActivity.class);
                // The whole row goes to ProtectActivity as one JSON string extra.
                protectIntent.putExtra("datalist", JsonUtils.toJson(dataList.get(tag1)));
                startActivity(protectIntent);
                break;
            case R.id.mapSatellite:
                // Switches the layer and sets the button label to the name of the other layer.
                if (change) {
                    ChangeBaseLayer2SatelliteMap();
                    satellite.setText("\u5730\u56fe");
                    change = false;
                } else if (!change) {
                    ChangeSatelliteMap2RoadMap();
                    satellite.setText("\u536b\u661f");
                    change = true;
                }
                break;
            case R.id.map_vcl_No:
                // Uses vcl and vcl_id from the most recent vehicle popup, so it acts on whichever
                // vehicle's window was built last.
                if (vcl.endsWith("7")) {
                    Intent intent7 = new Intent(getActivity(), FixboardAddActivity.class);
                    intent7.putExtra("vcl_id", vcl_id);
                    startActivity(intent7);
                } else {
                    Intent intent = new Intent(getActivity(), FixboardActivity.class);
                    intent.putExtra("vcl_id", vcl_id);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public View getInfoWindow(Marker marker) {
        Map jsonMap = null;
        View views = null;
        // Recorded before the title check, so even a marker with another title becomes the one
        // onMapClick hides.
        Hmarker = marker;
        String snippet = marker.getSnippet();
        // A blank snippet gives an empty map, so the popup shows only the label prefixes.
        if (StringUtils.isNotBlank(snippet)) {
            jsonMap = JsonUtils.fromJsonToCaseInsensitiveMap(snippet);
        } else {
            jsonMap = new HashMap();
        }
        // The title set when the marker was added decides the layout; any other title returns
        // null.
        if ("car".equals(marker.getTitle())) {
            views = LayoutInflater.from(getActivity()).inflate(
                    R.layout.map_markerview, null);
            TextView map_vcl_No = (TextView) views.findViewById(R.id.map_vcl_No);
            TextView map_vcl_Hours = (TextView) views.findViewById(R.id.map_vcl_Hours);
            TextView map_vcl_Des = (TextView) views.findViewById(R.id.map_vcl_Des);
            String No = "\u673a\u53f7:" + MapUtils.getString(jsonMap, "vcl_no", "");
            String hours = "\u5de5\u4f5c\u5c0f\u65f6\u6570:" + MapUtils.getString(jsonMap, "tworktime", "");
            String decs = "\u6700\u65b0\u4f4d\u7f6e\u63cf\u8ff0:" + MapUtils.getString(jsonMap, "vcl_des", "");
            // Stored so the tap handler for map_vcl_No below can open this vehicle.
            vcl_id = MapUtils.getString(jsonMap, "vcl_id", "");
            vcl = MapUtils.getString(jsonMap, "vclserialid", "");
            map_vcl_No.setText(No);
            map_vcl_Hours.setText(hours);
            map_vcl_Des.setText(decs);
            // The fragment's onClick receives this tap under the map_vcl_No case.
            map_vcl_No.setOnClickListener(this);
        } else if ("dept".equals(marker.getTitle())) {
            views = LayoutInflater.from(getActivity()).inflate(
                    R.layout.map_markerservice, null);
            TextView map_vcl_Name = (TextView) views.findViewById(R.id.map_vcl_Name);
            TextView map_vcl_serDes = (TextView) views
                    .findViewById(R.id.map_vcl_serDes);
            TextView map_vcl_Phone = (TextView) views.findViewById(R.id.map_vcl_Phone);
            String Name = "\u540d\u79f0:" + MapUtils.getString(jsonMap, "dept_name", "");
            String address = "\u5730\u5740:" + MapUtils.getString(jsonMap, "dept_adrs", "");
            // Found even if the response spells the key in a different case, because jsonMap is
            // case-insensitive.
            String phone = "\u7535\u8bdd:" + MapUtils.getString(jsonMap, "dept_Tel", "");
            map_vcl_Name.setText(Name);
            map_vcl_serDes.setText(address);
            map_vcl_Phone.setText(phone);
        }
        return views;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Only the last recorded marker is hidden, and only if its window is still showing.
        if (Hmarker != null && Hmarker.isInfoWindowShown()) {
            Hmarker.hideInfoWindow();
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false leaves the event to the map's default handling after the popup is
        // opened; any other title returns true and consumes the tap.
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

    /**
     * 方法必须重写
     */
    @Override
    public void onPause() {
        super.onPause();
        // The map view needs these lifecycle forwards to pause, resume, release and save its own
        // state.
        map.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onResume() {
        super.onResume();
        // Reloads the report on every resume, which clears and redraws all markers.
        map.onResume();
        //获取保养信息表
        getMatnReport();
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        map.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the map view add its state to the same Bundle that onCreateView later passes to
        // map.onCreate.
        map.onSaveInstanceState(outState);
    }
}
