/*
 * Shows a pull-to-refresh list of service orders for the signed-in account, filtered by a date
 * range, a service type, a status group and a status step. Account values read from shared
 * preferences and the filter strings held in fields are sent by getServiceList on every refresh.
 * The pull-down path resets to page 1 and replaces the rows, while the pull-up path appends the
 * next page. Three filter text views open dropdown popups whose choices rewrite the filter fields
 * and start a refresh; the date pickers only change the displayed dates until the search icon
 * commits them. Tapping a row opens one of two detail screens, passing the row as JSON.
 */
package zalnemex.net.tyagco.equipment.ui;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import org.apache.commons.collections.MapUtils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.base.listener.DateBackObjectListener;
import zalnemex.net.tyagco.base.util.DateDialogUtil;
import zalnemex.net.tyagco.base.util.DateUtil;
import zalnemex.net.tyagco.base.util.ProgressUtil;
import zalnemex.net.tyagco.base.util.ToastUtil;
import zalnemex.net.tyagco.base.util.TyagcoSharePreference;
import zalnemex.net.tyagco.base.volley.network.ServiceResult;
import zalnemex.net.tyagco.base.volley.network.impl.ServiceManager;
import zalnemex.net.tyagco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.tyagco.equipment.adapter.WindowAdapter;
import zalnemex.net.tyagco.oneservice.adapter.DynamicAdapter;
import zalnemex.net.tyagco.oneservice.ui.OnedynamicActivity;
import zalnemex.net.tyagco.oneservice.ui.OneserviceActivity;
import zalnemex.net.tyagco.views.TitleView;
import zalnemex.net.tyagco.views.listview.PullToRefreshBase;
import zalnemex.net.tyagco.views.listview.PullToRefreshListView;

/**
 * The fragment is its own refresh, click and row-click listener, so every user action is routed
 * through the methods below.
 */
public class MyWorkFragment extends Fragment implements
		PullToRefreshBase.OnRefreshListener, View.OnClickListener,
		AdapterView.OnItemClickListener {
	/**
	 * Its pull-down and pull-up callbacks are wired to this fragment in initView.
	 */
	PullToRefreshListView serviceListview;

	/**
	 * A new adapter over dataList is created on each pull-down refresh.
	 */
	private DynamicAdapter adapter;

	TextView startdateTxt;
	LinearLayout startdateLl;
	TextView enddateTxt;
	LinearLayout enddateLl;
	ImageView searchImg;
	TextView statusTxt;

	View statusViewBg;
	ImageView statusImg;
	RelativeLayout statusRl;
	TextView genreTxt;
	ImageView genreImg;
	View genreView;
	View statusView;
	RelativeLayout genreRl;
	TextView responseTxt;
	ImageView responseImg;
	View responseView;
	RelativeLayout responseRl;
	LinearLayout typeRl;
	TextView totalTxt;
	TitleView titleView;

	/**
	 * Holds the rows of every page loaded so far; it is replaced only when a page 1 response
	 * succeeds.
	 */
	private List<Map<String, Object>> dataList = new ArrayList<>();
	/**
	 * The three option lists hold one-entry maps with a "name" key, the shape WindowAdapter is
	 * given; the response list is rebuilt whenever the status group changes.
	 */
	private List<Map<String, Object>> StatusList = new ArrayList<>();
	private List<Map<String, Object>> genreList = new ArrayList<>();
	private List<Map<String, Object>> responseList = new ArrayList<>();

	/**
	 * Tells which dropdown is active (1 genre, 2 status, 3 response). onClick sets it before
	 * opening a popup, and the popup's row click reads it again.
	 */
	private int isType = 1;
	/**
	 * Stays 0 until the first pull-down sets it to 1.
	 */
	private int page = 0;
	private String acntid = "";
	private String userid = "";
	private String usertype = "";
	private String saleid = "";
	/**
	 * Is "" for all types and otherwise the genre position as a string, except that position 4 is
	 * sent as "10".
	 */
	private String svcctype = "";
	/**
	 * The status step code that the response dropdown picks from the chosen name.
	 */
	private String svccstatus = "";

	/**
	 * Set only when the search icon passes the range check, so any request made before the first
	 * search sends empty dates even though default dates are shown.
	 */
	private String h_date_a = "";
	private String h_date_b = "";
	/**
	 * The status dropdown position as a string, or "" for position 0.
	 */
	private String svccstatustype = "";
	private boolean paihang = false;

	/**
	 * Positions 1 to 3 of this array become the status group codes "1" to "3".
	 */
	private String[] StateStr = {"全部", "待处理", "处理中", "已完成"};
	private String[] genreStr = {"全部", "维修", "保养", "交机", "工厂改装"};
	private String[] responseStr4 = {"全部", "上报", "请援", "转派", "派工", "催单", "开始",
			"完成", "评价", "终止", "推迟", "上报4h未响应", "派工18h未开始"};
	/**
	 * responseStr1, responseStr2 and responseStr3 are the step choices offered for status groups
	 * 1, 2 and 3; responseStr is offered when the group is "all".
	 */
	private String[] responseStr1 = {"全部", "上报", "推迟"};
	private String[] responseStr2 = {"全部", "请援", "转派", "派工", "催单", "开始",
			"完成", "上报4h未响应", "派工18h未开始", "已出发"};
	private String[] responseStr3 = {"全部", "评价", "终止"};
	private String[] responseStr = {"全部"};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Preference values are read before initView, because initView starts the first refresh.
		View v = inflater.inflate(R.layout.fragment_dynamic, null);
		acntid = TyagcoSharePreference.getInstance()
				.getStringValue("acnt_id");
		userid = TyagcoSharePreference.getInstance()
				.getStringValue("userid");
		usertype = TyagcoSharePreference.getInstance().getStringValue(
				"usertype");
		paihang = TyagcoSharePreference.getInstance()
				.getBooleanValue("paihang");
		initView(v);
		initOnClick();
		initData();
		// Both of these views are hidden in this screen.
		statusView.setVisibility(View.GONE);
		titleView.setVisibility(View.GONE);
		return v;
	}

	private void initData() {
		// Fills the three option lists. The response list starts with only the single entry of
		// responseStr, because no status group is chosen yet.
		for (int i = 0; i < genreStr.length; i++) {
			Map<String, Object> map = new HashMap<>();
			map.put("name", genreStr[i]);
			genreList.add(map);
		}
		for (int i = 0; i < StateStr.length; i++) {
			Map<String, Object> map = new HashMap<>();
			map.put("name", StateStr[i]);
			StatusList.add(map);
		}
		for (int i = 0; i < responseStr.length; i++) {
			Map<String, Object> map = new HashMap<>();
			map.put("name", responseStr[i]);
			responseList.add(map);
		}

		// The date texts get defaults from DateUtil, but they are not sent until the search icon
		// is pressed.
		startdateTxt.setText(DateUtil.getBeforeTWeekDay());
		enddateTxt.setText(DateUtil.currentDateMdy());
	}

	/**
	 * Sends every filter field, the page size and the current page to the service. The callback
	 * then either replaces or appends rows, or rolls the page back, and always finishes through
	 * closeWating.
	 */
	private void getServiceList() {
		Map<String, Object> paramsMap =  new HashMap<String, Object>();
		paramsMap.put("acntid",acntid);
		paramsMap.put("userid",userid);
		paramsMap.put("usertype",usertype);
		paramsMap.put("saleid",saleid);
		paramsMap.put("svcctype",svcctype);
		paramsMap.put("svccstatus",svccstatus);
		paramsMap.put("h_date_a",h_date_a);
		paramsMap.put("h_date_b",h_date_b);
		// This size matches the threshold of 20 that closeWating uses to detect the last page.
		paramsMap.put("page_size","20");
		paramsMap.put("page",page);
		paramsMap.put("svccstatustype",svccstatustype);
		ServiceManager.getInstance().getOneService().getServiceList(paramsMap,new ServiceBackObjectListener() {
			@Override
			public void onServiceBackObject(ServiceResult flag, Object obj) {
				// The progress indicator is hidden on success and on failure alike.
				ProgressUtil.hide();
				if (flag.isSuccess()) {
					// Keys are matched case-insensitively. A missing "service_list" becomes an
					// empty list and a missing "total" becomes 0.
					Map<String, Object> returnValue = JsonUtils.fromJsonToCaseInsensitiveMap((String) obj);

					Map<String, Object> dataMap = MapUtils.getMap(returnValue,"data");
					List<Map<String, Object>> listdata = (List<Map<String, Object>>) MapUtils.getObject(dataMap, "service_list",new ArrayList<Map<String, Object>>());

					int total = MapUtils.getIntValue(dataMap,"total",0);
					totalTxt.setText("总数:"+total+"");

					// Kept so closeWating can tell whether a full page came back.
					loadCount = listdata.size();
					// Page 1 replaces the rows, because it comes from a pull-down or a filter
					// change; later pages append to the rows already loaded.
					if (page == 1) {
						dataList.clear();
						dataList.addAll(listdata);
					} else {
						dataList.addAll(listdata);
					}
					adapter.notifyDataSetChanged();
				} else if (page > 1) {
					page--;
				}
				// Runs on both outcomes, so the refresh indicators always stop.
				closeWating();
			}
		});
	}

	private void initOnClick() {
		statusTxt.setOnClickListener(this);
		genreTxt.setOnClickListener(this);
		responseTxt.setOnClickListener(this);
		startdateLl.setOnClickListener(this);
		enddateLl.setOnClickListener(this);
		searchImg.setOnClickListener(this);

	}
	@Override
	public void onClick(View view) {
		// The three filter views first set isType and highlight the chosen tab, then open the
		// dropdown for that list.
		if(view==statusTxt){
			isType = 2;
			changeState(isType);
			showPopwindowCompany(view);
		}else if(view==genreTxt){
			isType = 1;
			changeState(isType);
			showPopwindowCompany(view);
		}else if(view==responseTxt){
			isType = 3;
			changeState(isType);
			showPopwindowCompany(view);

		}else if(view ==startdateLl){
			showTimePicker1();
		}else if(view ==enddateLl){
			showTimePicker();
		}else if(view ==searchImg){
			// Parses both displayed dates as yyyy-MM-dd and rejects spans DateUtil counts as 31
			// days or more; for example, 2 to 31 of a 31-day month counts as 29 days and passes.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date date1 = new Date();
			String format = sdf.format(date1);
			Date dt1 = null;
			Date dt2 = null;
			try {
				dt1 = sdf.parse(startdateTxt.getText().toString());
				dt2 = sdf.parse(enddateTxt.getText().toString());
			} catch (ParseException e) {
				e.printStackTrace();
			}
			int diff = DateUtil.differentDays(dt1,dt2);
			if(diff>=31){
				ToastUtil.makeText("查询时间范围为31天");
				return;
			}
			// Only here do the picked dates become request parameters.
			h_date_a = startdateTxt.getText().toString();
			h_date_b = enddateTxt.getText().toString();
			// Starts the pull-down path, which resets to page 1.
			serviceListview.doPullRefreshing(true, 200);

		}

	}
	private void initView(View v) {
		serviceListview = (PullToRefreshListView) v
				.findViewById(R.id.service_listview);
		statusView = v.findViewById(R.id.statusView);
		titleView = (TitleView) v.findViewById(R.id.title_view);
		startdateTxt = (TextView) v.findViewById(R.id.startdate_txt);
		startdateLl = (LinearLayout) v.findViewById(R.id.startdate_ll);
		enddateTxt = (TextView) v.findViewById(R.id.enddate_txt);
		enddateLl = (LinearLayout) v.findViewById(R.id.enddate_ll);
		searchImg = (ImageView) v.findViewById(R.id.search_img);

		statusTxt = (TextView) v.findViewById(R.id.status_txt);
		statusViewBg = v.findViewById(R.id.status_view_bg);
		statusImg = (ImageView) v.findViewById(R.id.status_img);
		statusRl = (RelativeLayout) v.findViewById(R.id.status_rl);
		genreTxt = (TextView) v.findViewById(R.id.genre_txt);
		genreImg  = (ImageView) v.findViewById(R.id.genre_img);
		genreView  = v.findViewById(R.id.genre_view);
		genreRl = (RelativeLayout) v.findViewById(R.id.genre_rl);
		responseTxt = (TextView) v.findViewById(R.id.response_txt);
		responseImg = (ImageView) v.findViewById(R.id.response_img);
		responseView = v.findViewById(R.id.response_view);
		responseRl = (RelativeLayout) v.findViewById(R.id.response_rl);
		typeRl = (LinearLayout)v.findViewById(R.id.type_rl);
		totalTxt = (TextView)v.findViewById(R.id.total_txt);
		// Pull-up loading must be enabled for onPullUpToRefresh to fire.
		serviceListview.setPullLoadEnabled(true);
		serviceListview.setOnRefreshListener(this);

		serviceListview.setFocusable(true);
		serviceListview.setFocusableInTouchMode(true);
		serviceListview.requestFocus();
		serviceListview.requestFocusFromTouch();
		// Starts the first load as soon as the list is set up.
		serviceListview.doPullRefreshing(true, 200);
		serviceListview.setOnItemClickListener(this);
	}


	/**
	 * 设置颜色
	 */
	private void changeState(int width) {
		switch (width) {
			case 1:
				statusTxt.setTextColor(ContextCompat.getColor(getActivity(), R.color.as_black));
				statusViewBg.setVisibility(View.INVISIBLE);
				genreTxt.setTextColor(ContextCompat.getColor(getActivity(), R.color.redColor));
				genreView.setVisibility(View.VISIBLE);
				responseTxt.setTextColor(ContextCompat.getColor(getActivity(), R.color.as_black));
				responseView.setVisibility(View.INVISIBLE);
				statusImg.setImageResource(R.mipmap.icon_jiantou_hui);
				genreImg.setImageResource(R.mipmap.icon_jiantou_hong);
				responseImg.setImageResource(R.mipmap.icon_jiantou_hui);
				break;
			case 2:
				statusTxt.setTextColor(ContextCompat.getColor(getActivity(), R.color.redColor));
				statusViewBg.setVisibility(View.VISIBLE);
				genreTxt.setTextColor(ContextCompat.getColor(getActivity(), R.color.as_black));
				genreView.setVisibility(View.INVISIBLE);
				responseTxt.setTextColor(ContextCompat.getColor(getActivity(), R.color.as_black));
				responseView.setVisibility(View.INVISIBLE);
				statusImg.setImageResource(R.mipmap.icon_jiantou_hong);
				genreImg.setImageResource(R.mipmap.icon_jiantou_hui);
				responseImg.setImageResource(R.mipmap.icon_jiantou_hui);
				break;
			case 3:
				statusTxt.setTextColor(ContextCompat.getColor(getActivity(), R.color.as_black));
				statusViewBg.setVisibility(View.INVISIBLE);
				genreTxt.setTextColor(ContextCompat.getColor(getActivity(), R.color.as_black));
				genreView.setVisibility(View.INVISIBLE);
				responseTxt.setTextColor(ContextCompat.getColor(getActivity(), R.color.redColor));
				responseView.setVisibility(View.VISIBLE);
				statusImg.setImageResource(R.mipmap.icon_jiantou_hui);
				genreImg.setImageResource(R.mipmap.icon_jiantou_hui);
				responseImg.setImageResource(R.mipmap.icon_jiantou_hong);
				break;
		}
	}

	@Override
	public void onResume(){
		// Each return to this screen, for example back from a detail screen, reloads from page 1
		// with the current filters.
		super.onResume();
		serviceListview.doPullRefreshing(true, 200);
	}


	/**
	 * Opens the active filter's dropdown below the clicked view's parent. A row click updates the
	 * matching filter field and refreshes, but only when the choice differs from the label already
	 * shown.
	 */
	private void showPopwindowCompany(final View view) {
		ViewGroup parent = (ViewGroup)view.getParent();
		LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
		WindowAdapter adapter1 = null;
		View inflate = layoutInflater.inflate(
				R.layout.popwindow_layout1, null);
		// Uses the parent's measured width so the dropdown lines up with the filter bar beneath
		// it.
		PopupWindow mPopWindow = new PopupWindow(inflate, parent.getMeasuredWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mPopWindow.setContentView(inflate);
		mPopWindow.setBackgroundDrawable(new BitmapDrawable());// 响应返回
		mPopWindow.setOutsideTouchable(true);// 响应外部点击
		mPopWindow.setFocusable(true);// 点击外部消失

		ListView listView = (ListView) inflate.findViewById(R.id.type_listview);
		listView.setVerticalScrollBarEnabled(false);
		// isType decides which option list the popup shows.
		switch (isType) {
			case 1:
				adapter1 = new WindowAdapter(getActivity(), genreList, 2,  true);
				mPopWindow.showAsDropDown(parent);
				break;
			case 2:
				adapter1 = new WindowAdapter(getActivity(), StatusList, 2,  true);
				mPopWindow.showAsDropDown(parent);
				break;
			case 3:
				adapter1 = new WindowAdapter(getActivity(), responseList, 2,  true);
				mPopWindow.showAsDropDown(parent);
				break;

		}

		listView.setAdapter(adapter1);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
									int postion, long id) {
				Map<String, Object> data = new HashMap<>();
				// isType is read when the row is clicked, which is the value set when this popup
				// was opened.
				switch (isType) {
					case 1:
						String name1 = MapUtils.getString(genreList.get(postion), "name","");
						// Picking the label already shown only closes the popup without a new
						// request.
						if (!name1.equals(genreTxt.getText().toString().trim())) {
							// The list position becomes the type code: position 0 sends "" and
							// position 2 sends "2".
							svcctype = String.valueOf(postion);
							if(svcctype.equals("0")){
								svcctype = "";
							}else if(svcctype.equals("4")){
								// 工厂改装 is service type 10
								svcctype = "10";
							}
							genreTxt.setText(name1);
							serviceListview.doPullRefreshing(true, 200);
						}
						break;
					case 2:
						String name2 = MapUtils.getString(StatusList.get(postion), "name","");

						if (!name2.equals(statusTxt.getText().toString()
								.trim())) {
							// For example, position 2 gives "2", and the response list is refilled
							// with the ten entries of responseStr2.
							svccstatustype = String.valueOf(postion);
							if(svccstatustype.equals("0")){
								svccstatustype = "";
							};
							// The list is refilled in place, so the next response popup shows the
							// new choices.
							responseList.clear();
							switch (svccstatustype) {
								case "":
									for (int i = 0; i < responseStr.length; i++) {
										Map<String, Object> map = new HashMap<>();
										map.put("name", responseStr[i]);
										responseList.add(map);
									}
									break;
								case "1":
									for (int i = 0; i < responseStr1.length; i++) {
										Map<String, Object> map = new HashMap<>();
										map.put("name", responseStr1[i]);
										responseList.add(map);
									}
									break;
								case "2":
									for (int i = 0; i < responseStr2.length; i++) {
										Map<String, Object> map = new HashMap<>();
										map.put("name", responseStr2[i]);
										responseList.add(map);
									}
									break;
								case "3":
									for (int i = 0; i < responseStr3.length; i++) {
										Map<String, Object> map = new HashMap<>();
										map.put("name", responseStr3[i]);
										responseList.add(map);
									}
									break;
							}
							// The step filter is reset to "all", because the old step may not be
							// in the new group's list.
							svccstatus="";
							responseTxt.setText("全部");
							statusTxt.setText(name2);
							serviceListview.doPullRefreshing(true, 200);
						}

						break;
					case 3:
						String name3 = MapUtils.getString(responseList.get(postion), "name","");


						if (!name3.equals(responseTxt.getText().toString().trim())) {
							// Maps each step name to its code; for example "推迟" sends "20". Every
							// name in the offered arrays has a case here.
							switch (name3) {
								case "全部":
									svccstatus="";
									break;
								case "上报":
									svccstatus="1";
									break;
								case "请援":
									svccstatus = "2";
									break;
								case "转派":
									svccstatus="3";
									break;
								case "派工":
									svccstatus="4";
									break;
								case "催单":
									svccstatus="5";
									break;
								case "开始":
									svccstatus="6";
									break;
								case "完成":
									svccstatus="7";
									break;
								case "评价":
									svccstatus="8";
									break;
								case "终止":
									svccstatus="9";
									break;
								case "推迟":
									svccstatus="20";
									break;
								case "上报4h未响应":
									svccstatus="21";
									break;
								case "派工18h未开始":
									svccstatus="22";
									break;
								case "已出发":
									svccstatus="10";
									break;
							}
							responseTxt.setText(name3);
							serviceListview.doPullRefreshing(true, 200);
						}
						break;

				}
				// The popup closes after any click, whether or not the filter changed.
				mPopWindow.dismiss();
			}
		});

	}
	/**
	 * Same dropdown handling as the variant above, but anchored to typeRl with a width that wraps
	 * its content.
	 */
	private void showPopwindowCompany() {

		LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
		WindowAdapter adapter1 = null;
		View inflate = layoutInflater.inflate(
				R.layout.popwindow_layout1, null);
		PopupWindow mPopWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mPopWindow.setContentView(inflate);
		mPopWindow.setBackgroundDrawable(new BitmapDrawable());// 响应返回
		mPopWindow.setOutsideTouchable(true);// 响应外部点击
		mPopWindow.setFocusable(true);// 点击外部消失

		ListView listView = (ListView) inflate.findViewById(R.id.type_listview);
		listView.setVerticalScrollBarEnabled(false);
		switch (isType) {
			case 1:
				adapter1 = new WindowAdapter(getActivity(), genreList, 2,  true);
				mPopWindow.showAsDropDown(typeRl);
				break;
			case 2:
				adapter1 = new WindowAdapter(getActivity(), StatusList, 2,  true);
				mPopWindow.showAsDropDown(typeRl);
				break;
			case 3:
				adapter1 = new WindowAdapter(getActivity(), responseList, 2,  true);
				mPopWindow.showAsDropDown(typeRl);
				break;

		}

		listView.setAdapter(adapter1);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
									int postion, long id) {
				Map<String, Object> data = new HashMap<>();
				switch (isType) {
					case 1:
						String name1 = MapUtils.getString(genreList.get(postion), "name","");
						if (!name1.equals(genreTxt.getText().toString().trim())) {
							svcctype = String.valueOf(postion);
							if(svcctype.equals("0")){
								svcctype = "";
							}else if(svcctype.equals("4")){
								// 工厂改装 is service type 10
								svcctype = "10";
							}

							genreTxt.setText(name1);
							serviceListview.doPullRefreshing(true, 200);
						}
						break;
					case 2:
						String name2 = MapUtils.getString(StatusList.get(postion), "name","");

						if (!name2.equals(statusTxt.getText().toString()
								.trim())) {
							svccstatustype = String.valueOf(postion);
							if(svccstatustype.equals("0")){
								svccstatustype = "";
							};
							responseList.clear();
							switch (svccstatustype) {
								case "":
									for (int i = 0; i < responseStr.length; i++) {
										Map<String, Object> map = new HashMap<>();
										map.put("name", responseStr[i]);
										responseList.add(map);
									}
									break;
								case "1":
									for (int i = 0; i < responseStr1.length; i++) {
										Map<String, Object> map = new HashMap<>();
										map.put("name", responseStr1[i]);
										responseList.add(map);
									}
									break;
								case "2":
									for (int i = 0; i < responseStr2.length; i++) {
										Map<String, Object> map = new HashMap<>();
										map.put("name", responseStr2[i]);
										responseList.add(map);
									}
									break;
								case "3":
									for (int i = 0; i < responseStr3.length; i++) {
										Map<String, Object> map = new HashMap<>();
										map.put("name", responseStr3[i]);
										responseList.add(map);
									}
									break;
							}
							svccstatus="";
							responseTxt.setText("全部");
							statusTxt.setText(name2);
							serviceListview.doPullRefreshing(true, 200);
						}

						break;
					case 3:
						String name3 = MapUtils.getString(responseList.get(postion), "name","");


						if (!name3.equals(responseTxt.getText().toString().trim())) {
							switch (name3) {
								case "全部":
									svccstatus="";
									break;
								case "上报":
									svccstatus="1";
									break;
								case "请援":
									svccstatus = "2";
									break;
								case "转派":
									svccstatus="3";
									break;
								case "派工":
									svccstatus="4";
									break;
								case "催单":
									svccstatus="5";
									break;
								case "开始":
									svccstatus="6";
									break;
								case "完成":
									svccstatus="7";
									break;
								case "评价":
									svccstatus="8";
									break;
								case "终止":
									svccstatus="9";
									break;
								case "推迟":
									svccstatus="20";
									break;
								case "上报4h未响应":
									svccstatus="21";
									break;
								case "派工18h未开始":
									svccstatus="22";
									break;
								case "已出发":
									svccstatus="10";
									break;
							}
							responseTxt.setText(name3);
							serviceListview.doPullRefreshing(true, 200);
						}
						break;

				}
				mPopWindow.dismiss();
			}
		});

	}
	/**
	 * Lets the user pick the start date. The choice is rejected with a toast, and the old text
	 * kept, when DateCompare finds it after today or after the shown end date.
	 */
	private void showTimePicker1(){
		View timepickerview = View.inflate(getActivity(),R.layout.time_picker, null);
		TimePicker timePicker = (TimePicker) timepickerview.findViewById(R.id.new_act_time_picker);
		timePicker.setVisibility(View.GONE);
		Calendar calendar = Calendar.getInstance();
		// Today's year, month field and day are joined into text that DateDialogUtil gets as its
		// starting value.
		String nowTime = "" +
				calendar.get(Calendar.YEAR) +
				"年" +
				calendar.get((Calendar.MONTH))
				+"月" +
				calendar.get(Calendar.DAY_OF_MONTH)+ "日";
		DateDialogUtil dialogUtil = new DateDialogUtil(getActivity(),nowTime);
		dialogUtil.datePicKDialog(new DateBackObjectListener() {
			@Override
			public void onServiceBackObject(String result) {
				SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
				Date date1 = new Date();
				String format = sdf.format(date1);
				Date dt1 = null;
				Date dt2 = null;
				try {
					dt1 = sdf.parse(result);
					dt2 = sdf.parse(enddateTxt.getText().toString());
				} catch (ParseException e) {
					e.printStackTrace();
				}
				// today is checked first, so a date past today gets that message even if it is
				// also after the end date.
				if(DateUtil.DateCompare(result, format)>0){
					ToastUtil.makeText("开始时间不能大于当前时间");
				}else if(DateUtil.DateCompare(result, enddateTxt.getText().toString())>0){
					ToastUtil.makeText("开始时间不能大于结束时间");
				}else{
					// Only the display changes; the search icon must be pressed for this date to
					// be sent.
					startdateTxt.setText(result);
				}
			}
		});
	}
	/**
	 * Lets the user pick the end date, rejecting it when it is after today or before the shown
	 * start date; as with the start date, only the text changes.
	 */
	private void showTimePicker(){
		View timepickerview = View.inflate(getActivity(),R.layout.time_picker, null);
		TimePicker timePicker = (TimePicker) timepickerview.findViewById(R.id.new_act_time_picker);
		timePicker.setVisibility(View.GONE);
		Calendar calendar = Calendar.getInstance();
		String nowTime = "" +
				calendar.get(Calendar.YEAR) +
				"年" +
				calendar.get((Calendar.MONTH))
				+"月" +
				calendar.get(Calendar.DAY_OF_MONTH)+ "日";
		DateDialogUtil dialogUtil = new DateDialogUtil(getActivity(),nowTime);
		dialogUtil.datePicKDialog(new DateBackObjectListener() {
			@Override
			public void onServiceBackObject(String result) {
				SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
				Date date1 = new Date();
				String format = sdf.format(date1);
				Date dt1 = null;
				Date dt2 = null;
				try {
					dt1 = sdf.parse(result);
					dt2 = sdf.parse(startdateTxt.getText().toString());
				} catch (ParseException e) {
					e.printStackTrace();
				}
				// A negative comparison with the start date means the end date would come first,
				// so it is refused.
				if(DateUtil.DateCompare(result, format)>0){
					ToastUtil.makeText("结束时间不能大于当前时间");
				}else if(DateUtil.DateCompare(result, startdateTxt.getText().toString())<0){
					ToastUtil.makeText("开始时间不能大于结束时间");
				}else{
					enddateTxt.setText(result);
				}
			}
		});
	}

	/**
	 * Rows in the latest successful response; it starts at 0.
	 */
	private int loadCount;

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		adapter = new DynamicAdapter(getActivity(), dataList);
		serviceListview.setAdapter(adapter);
		page = 1;
		getServiceList();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// Pull-up asks for the next page. The page counter is rolled back if the request
		// fails.
		page++;
		getServiceList();
	}

	/**
	 * Stops both refresh indicators. A response of fewer than 20 rows, for example 13, marks the
	 * list as having no more data, but only when some rows are loaded.
	 */
	public void closeWating() {
		serviceListview.onPullDownRefreshComplete();
		serviceListview.onPullUpRefreshComplete();
		if (loadCount < 20) {
			if(dataList.size()>0){
				serviceListview.setHasMoreData(false);
			}

		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The clicked position is used directly as the index into dataList.
		Map<String, Object> dataMap = dataList.get(position);
		int status = MapUtils.getIntValue(dataMap,"status",0);
		// Rows with status 20 open OneserviceActivity and all others open OnedynamicActivity; both
		// get the row as JSON under "itemData".
		if(status==20){
			Intent intent = new Intent(getActivity(),OneserviceActivity.class);
			intent.putExtra("itemData", JsonUtils.toJson(dataMap));
			startActivity(intent);
		}else{
			Intent intent = new Intent(getActivity(),OnedynamicActivity.class);
			intent.putExtra("itemData", JsonUtils.toJson(dataMap));
			startActivity(intent);
		}
	}
}
