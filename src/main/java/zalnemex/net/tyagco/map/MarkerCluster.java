/*
 * Wraps a map marker that can stand for one data record or for a group of them. The constructor
 * takes the first record's vcl_la/vcl_lo position and maps a square of luminance pixels around it
 * on screen back to a lat/lng box, which getBounds exposes. addMarker appends more records to the
 * same marker. setPositionAndIcon must run after the last addMarker: it fills the shared
 * MarkerOptions that getOptions returns. A single record keeps its own position, gets a
 * state-based icon and carries its JSON as the snippet; several records move to their mean
 * position and get a count badge drawn from an inflated layout.
 */
package zalnemex.net.tyagco.map;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import org.apache.commons.collections.MapUtils;

import zalnemex.net.tyagco.R;

public class MarkerCluster implements AMap.InfoWindowAdapter{

	private MarkerOptions options;// 标记的参数
	private MarkerOptions juheoption;// 标记的参数
	/**
	 * Records grouped under this marker; the constructor adds the first one and nothing shown
	 * removes any, so the list is never empty and index 0 is the constructor's record.
	 */
	private ArrayList<Map<String, Object>> mapArrayList ;
	private LatLngBounds bounds;// 标记覆盖物的的矩形范围
	private Activity activity;// 活动
	private GeocodeSearch geocoderSearch;
	String address;
	private ProgressDialog progDialog = null;
	private List<String> list=new ArrayList<String>();
	public MarkerCluster( Activity activity, Map<String, Object> map,
			Projection projection, int luminance) {
		this.activity = activity;
		options = new MarkerOptions();
		// MapUtils falls back to 0 when the key is missing or not numeric, so such a record is
		// placed at latitude 0, longitude 0.
		double _lat=MapUtils.getDoubleValue(map, "vcl_la",0d);
		double _lon=MapUtils.getDoubleValue(map, "vcl_lo",0d);
		LatLng location = new LatLng(_lat,_lon);
		Point point = projection.toScreenLocation(location);
		// 处理覆盖物的占地坐标范围
		Point pLT = new Point(point.x - luminance, point.y + luminance);
		// Screen y grows downward, so pLT lies left of and below the point and pRB right of and
		// above it. With the point at (100, 200) and luminance 30, the corners are (70, 230) and
		// (130, 170), a 60-pixel square turned back into lat/lng.
		LatLng northWest = projection.fromScreenLocation(pLT);

		Point pRB = new Point(point.x + luminance, point.y - luminance);
		LatLng southEast = projection.fromScreenLocation(pRB);

		// 初始化覆盖物的占地矩形范围
		bounds = new LatLngBounds(northWest, southEast);
		// 初始化标记
		options.anchor(0.2f, 0.2f).position(location);
		mapArrayList=new ArrayList<Map<String, Object>>();
		mapArrayList.add(map);
	}

	public List getlist(){
		return list;
	}

	private void getAddress(final LatLonPoint latLonPoint) {
		RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200,
				GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火星坐标系还是GPS原生坐标系
		geocoderSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求

	}





	public static Bitmap getViewBitmap(View v) {
		// UNSPECIFIED lets the view take its natural size; the view is never attached to a window,
		// so measure and layout must both run here or the drawing cache would have no size to draw
		// into.
		v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
		v.buildDrawingCache();
		return v.getDrawingCache();
	}



	public BitmapDescriptor getIcon(Map<String,Object> map) {
		// Only keystate 1 gives the red icon; any other value, or a missing key read as 0, gives
		// the gray one.
		if(MapUtils.getIntValue(map,"keystate",0)==1){
			return  BitmapDescriptorFactory.fromResource(R.mipmap.shebei_red);
		} else{
			return  BitmapDescriptorFactory.fromResource(R.mipmap.shebei_gray);
		}

	}




	// 添加一个标记
	public void addMarker(Map<String , Object> map) {
		// Only appends; position and icon stay unchanged until setPositionAndIcon is called again.
		mapArrayList.add(map);
	}

	// 取出一个标记
	public Map<String,Object> getLocationInfo() {
		// Returns the record passed to the constructor, even after others were added.
		return mapArrayList.get(0);
	}

	// 获取标记的数量
	public int getLocationNum() {
		return mapArrayList.size();
	}
	// 设置标记点的位置和图标
	public void setPositionAndIcon() {
		double lat2;
		double lon2;
		double lat_total=0;
		double lon_total=0;
		list.clear();
		int markerSize=mapArrayList.size();
		// One record keeps the position set in the constructor, so only the icon, title and
		// snippet change.
		if(markerSize==1){
			options.icon(getIcon(mapArrayList.get(0)));
			options.title("car");
			// The snippet carries the whole record as JSON; grouped markers get an empty snippet
			// instead.
			options.snippet(JsonUtils.toJson(mapArrayList.get(0)));
		}else{
			for (Map<String,Object> map:mapArrayList) {
				lat2=MapUtils.getDoubleValue(map, "vcl_la",0d);
				lon2=MapUtils.getDoubleValue(map, "vcl_lo",0d);
				lat_total+=lat2;
				lon_total+=lon2;
			}
			// Plain arithmetic mean of the coordinates: records at latitudes 30, 31 and 32 put the
			// group at 31. Records missing coordinates count as 0 and pull the mean toward 0.
			options.position(new LatLng( lat_total/markerSize, lon_total/markerSize));
			options.snippet("");
			// Integer division picks the badge background by tens: 7 records give 0
			// (marker_cluster_10), 25 give 2 (marker_cluster_30), and 50 or more fall to default
			// (marker_cluster_100). Counts 20 to 39 share marker_cluster_30.
			switch (markerSize/ 10) {
				case 0:
					options.icon(BitmapDescriptorFactory.fromBitmap(getViewBitmap(getView(markerSize,R.mipmap.marker_cluster_10))));
					break;
				case 1:
					options.icon(BitmapDescriptorFactory.fromBitmap(getViewBitmap(getView(markerSize,R.mipmap.marker_cluster_20))));
					break;
				case 2:
					options.icon(BitmapDescriptorFactory.fromBitmap(getViewBitmap(getView(markerSize,R.mipmap.marker_cluster_30))));
					break;
				case 3:
					options.icon(BitmapDescriptorFactory.fromBitmap(getViewBitmap(getView(markerSize,R.mipmap.marker_cluster_30))));
					break;
				case 4:
					options.icon(BitmapDescriptorFactory.fromBitmap(getViewBitmap(getView(markerSize,R.mipmap.marker_cluster_50))));
					break;
				default:
					options.icon(BitmapDescriptorFactory.fromBitmap(getViewBitmap(getView(markerSize,R.mipmap.marker_cluster_100))));
					break;
			}
		}

	}

	// 获取覆盖矩形范围
	public LatLngBounds getBounds() {
		return bounds;
	}

	// 获取标记的参数
	@SuppressWarnings("unused")
	public MarkerOptions getOptions() {
		return options;
	}

	public void setOptions(MarkerOptions options) {
		this.options = options;
	}
	// 设置标记的具体内容
	public View getView(int num,int bigPicture) {
		// 创建显示气泡内容
		View appView = activity.getLayoutInflater().inflate(R.layout.item_tuk_cluster_view, null);
		TextView markerCount = (TextView) appView
				.findViewById(R.id.tuk_vehicle_no );
		RelativeLayout tuk_bg = (RelativeLayout) appView
				.findViewById(R.id.tuk_bg );
		// bigPicture is the drawable chosen by setPositionAndIcon, and num is the record count
		// drawn over it.
		tuk_bg.setBackgroundResource(bigPicture);
		markerCount.setText(String.valueOf(num));
		return appView;
	}


	public void setList(List list) {

	}
	@Override
	public View getInfoWindow(Marker arg0) {
		return null;
	}

	@Override
	public View getInfoContents(Marker arg0) {
		return null;
	}
}
