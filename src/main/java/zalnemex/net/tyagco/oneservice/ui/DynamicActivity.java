/*
 * Lists service orders page by page from ServiceManager.getInstance().getOneService(), filtered by
 * genre, status group, response step and date range. onCreate reads the user from shared
 * preferences and may preset the filter from an intent's svccstatus extra; initData then builds
 * the drop-down option lists from the label arrays. Each filter change or search sets fields such
 * as svcctype, svccstatustype, svccstatus, h_date_a and h_date_b, then calls doPullRefreshing. The
 * pull-down callback resets page to 1 and calls getServiceList, and pull-up advances page. The
 * reply is merged into dataList, which DynamicAdapter displays, and tapping a row opens one of two
 * detail screens.
 */
package zalnemex.net.tyagco.oneservice.ui;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Base64;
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

import butterknife.BindView;
import butterknife.ButterKnife;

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
import zalnemex.net.tyagco.ag_user.http.AgHttpManager;
import zalnemex.net.tyagco.base.listener.DateBackObjectListener;
import zalnemex.net.tyagco.base.ui.BaseActivity;
import zalnemex.net.tyagco.base.util.DateDialogUtil;
import zalnemex.net.tyagco.base.util.DateUtil;
import zalnemex.net.tyagco.base.util.ProgressUtil;
import zalnemex.net.tyagco.base.util.StatusBarUtil;
import zalnemex.net.tyagco.base.util.SystemBarTintManager;
import zalnemex.net.tyagco.base.util.ToastUtil;
import zalnemex.net.tyagco.base.util.TyagcoSharePreference;
import zalnemex.net.tyagco.base.volley.network.ServiceResult;
import zalnemex.net.tyagco.base.volley.network.impl.ServiceManager;
import zalnemex.net.tyagco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.tyagco.equipment.adapter.WindowAdapter;
import zalnemex.net.tyagco.oneservice.adapter.DynamicAdapter;
import zalnemex.net.tyagco.views.TitleView;
import zalnemex.net.tyagco.views.listview.PullToRefreshBase;
import zalnemex.net.tyagco.views.listview.PullToRefreshListView;

/**
 * Serves as the pull-to-refresh listener and the row click listener for its own list, and through
 * onClick handles the filter tabs, the date rows and the search icon.
 */
public class DynamicActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener, AdapterView.OnItemClickListener {

	@BindView(R.id.title_view)
	TitleView titleView;
	@BindView(R.id.status_view_bg)
	View statusViewBg;
	@BindView(R.id.statusView)
	View statusView;
	@BindView(R.id.type_rl)
	LinearLayout typeRl;
	@BindView(R.id.total_txt)
	TextView totalTxt;

	@BindView(R.id.status_txt)
	TextView statusTxt;
	@BindView(R.id.status_img)
	ImageView statusImg;
	@BindView(R.id.status_rl)
	RelativeLayout statusRl;
	@BindView(R.id.genre_txt)
	TextView genreTxt;
	@BindView(R.id.genre_img)
	ImageView genreImg;
	@BindView(R.id.genre_view)
	View genreView;
	@BindView(R.id.genre_rl)
	RelativeLayout genreRl;
	@BindView(R.id.response_txt)
	TextView responseTxt;
	@BindView(R.id.response_img)
	ImageView responseImg;
	@BindView(R.id.response_view)
	View responseView;
	@BindView(R.id.response_rl)
	RelativeLayout responseRl;
	@BindView(R.id.service_listview)
	PullToRefreshListView serviceListview;
	@BindView(R.id.startdate_txt)
	TextView startdateTxt;
	@BindView(R.id.startdate_ll)
	LinearLayout startdateLl;
	@BindView(R.id.enddate_txt)
	TextView enddateTxt;
	@BindView(R.id.enddate_ll)
	LinearLayout enddateLl;
	@BindView(R.id.search_img)
	ImageView searchImg;

	/**
	 * Rows shown by adapter; getServiceList replaces them on page 1 and appends to them on later
	 * pages.
	 */
	private List<Map<String,Object>> dataList=new ArrayList<>();
	private DynamicAdapter adapter;
	/**
	 * Option lists for the three drop-downs, each entry a map with a single "name" key.
	 * responseList is rebuilt whenever the status group changes, so its contents follow
	 * svccstatustype.
	 */
	private List<Map<String,Object>> StatusList=new ArrayList<>();
	private List<Map<String,Object>> genreList=new ArrayList<>();
	private List<Map<String,Object>> responseList=new ArrayList<>();
	/**
	 * Active tab, read by changeState and both popup builders: 1 genre, 2 status, 3 response.
	 */
	private int isType=1;
	/**
	 * Page to request; it stays 0 until the first pull-down sets it to 1.
	 */
	private int page=0;
	/**
	 * Row count of the last successful reply; closeWating compares it with the page size of 20.
	 */
	private int loadCount;
	private String acntid="";
	private String userid="";
	private String usertype="";
	private String saleid="";
	/**
	 * Filter values sent with every request; the first drop-down entry, 全部 (all), sets them to an
	 * empty string.
	 */
	private String svcctype="";
	private String svccstatus="";
	/**
	 * Set only when the search icon passes the range check, so until then requests carry empty
	 * dates even though the date rows show defaults.
	 */
	private String h_date_a="";
	private String h_date_b="";
	/**
	 * Status group "1", "2" or "3" matching StateStr positions, or empty for all; it picks which
	 * responseStr array fills responseList.
	 */
	private String svccstatustype="";
	private boolean paihang=false;
	/**
	 * Drop-down labels. Positions in StateStr and genreStr become the svccstatustype and svcctype
	 * codes, while response labels are turned into svccstatus codes by name.
	 */
	private String[]  StateStr={"全部","待处理","处理中","已完成"};
	private String[]  genreStr={"全部","维修","保养","交机","工厂改装"};
	private String[]  responseStr4={"全部","上报","请援","转派","派工","催单","开始","完成","评价","终止","推迟","上报4h未响应","派工18h未开始"};
	/**
	 * responseStr1, responseStr2 and responseStr3 serve status groups 1, 2 and 3; responseStr
	 * holds only the all entry, used when no group is chosen.
	 */
	private String[]  responseStr1={"全部","上报","推迟"};
	private String[]  responseStr2={"全部","请援","转派","派工","催单","开始","完成","上报4h未响应","派工18h未开始","已出发"};
	private String[]  responseStr3={"全部","评价","终止"};
	private String[]  responseStr={"全部"};
	private int roleid=0;
	private String oprt_dictot_id="";
	/**
	 * Set to true when initPower finds permission code "307"; it selects the title layout style.
	 */
	private Boolean isHavePower=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dynamic);
		ButterKnife.bind(this);
		// Identity values are read once here and sent with every list request.
		acntid = TyagcoSharePreference.getInstance().getStringValue("acnt_id");
		userid = TyagcoSharePreference.getInstance().getStringValue("userid");
		usertype = TyagcoSharePreference.getInstance().getStringValue("usertype");
		paihang=TyagcoSharePreference.getInstance().getBooleanValue("paihang");
		roleid = TyagcoSharePreference.getInstance().getIntValue("roleid");
		oprt_dictot_id = TyagcoSharePreference.getInstance().getStringValue("oprt_dictot_id");
		// An optional svccstatus extra presets the response filter and derives its status group,
		// so the screen can open already filtered.
		Bundle bundle=getIntent().getExtras();
		if (bundle!=null){
			responseList.clear();
			svccstatus=bundle.getString("svccstatus","");//服务单状态
			// Worked case: "4" gives svccstatustype "2", the tabs read 处理中 and 派工, and initData
			// later fills responseList from responseStr2. Any other value leaves svccstatustype
			// empty but is still sent as svccstatus.
			if (svccstatus.equals("11")){
				svccstatustype="1";
				statusTxt.setText("待处理");
				responseTxt.setText("上报");
			}else if (svccstatus.equals("2")){
				svccstatustype="2";
				statusTxt.setText("处理中");
				responseTxt.setText("请援");
			}else if (svccstatus.equals("4")){
				svccstatustype="2";
				statusTxt.setText("处理中");
				responseTxt.setText("派工");
			}else if (svccstatus.equals("10")){
				svccstatustype="2";
				statusTxt.setText("处理中");
				responseTxt.setText("出发");
			}else if (svccstatus.equals("6")){
				svccstatustype="2";
				statusTxt.setText("处理中");
				responseTxt.setText("开始");
			}else if (svccstatus.equals("7")){
				svccstatustype="2";
				statusTxt.setText("处理中");
				responseTxt.setText("完成");
			}else if (svccstatus.equals("8")){
				svccstatustype="3";
				statusTxt.setText("完成");
				responseTxt.setText("已评价");
			}else if (svccstatus.equals("20")){
				svccstatustype="1";
				statusTxt.setText("待处理");
				responseTxt.setText("推迟");
			}else if (svccstatus.equals("5")) {
				svccstatustype="2";
				statusTxt.setText("处理中");
				responseTxt.setText("催单");
			}
		}
		// Order matters: initPower sets isHavePower before initTitleView reads it, and initData
		// needs the svccstatustype derived above.
		initPower();
		initTitleView();
		initView();
		initOnClick();
		initData();

	}

	/**
	 * Fills the genre and status option lists and the response list for the current status group,
	 * then seeds the date rows with DateUtil.getBeforeTWeekDay() and today.
	 */
	private void initData() {
		for (int i=0;i<genreStr.length;i++){
			Map<String,Object> map=new HashMap<>();
			map.put("name",genreStr[i]);
			genreList.add(map);
		}

		for (int i=0;i<StateStr.length;i++){
			Map<String,Object> map=new HashMap<>();
			map.put("name",StateStr[i]);
			StatusList.add(map);
		}
		// Uses the same group-to-array choice as the status popup handlers when the user changes
		// status.
		if (svccstatustype.equals("1")){
			for (int i = 0; i < responseStr1.length; i++) {
				Map<String, Object> map = new HashMap<>();
				map.put("name", responseStr1[i]);
				responseList.add(map);
			}
		}else if (svccstatustype.equals("2")){
			for (int i = 0; i < responseStr2.length; i++) {
				Map<String, Object> map = new HashMap<>();
				map.put("name", responseStr2[i]);
				responseList.add(map);
			}
		}else if (svccstatustype.equals("3")){
			for (int i = 0; i < responseStr3.length; i++) {
				Map<String, Object> map = new HashMap<>();
				map.put("name", responseStr3[i]);
				responseList.add(map);
			}
		}else {
			for (int i = 0; i < responseStr.length; i++) {
				Map<String, Object> map = new HashMap<>();
				map.put("name", responseStr[i]);
				responseList.add(map);
			}
		}
		startdateTxt.setText(DateUtil.getBeforeTWeekDay());
		enddateTxt.setText(DateUtil.currentDateMdy());
	}

	/**
	 * Scans the user service's permission code list for "307"; a null list leaves isHavePower
	 * false.
	 */
	private void initPower() {
		List<String> codeList = AgHttpManager.getInstance().getAgUserService().getPermissionCodeList();
		if (codeList != null) {
			for (int i = 0; i < codeList.size(); i++) {
				if (codeList.get(i).equals("307")) {
					isHavePower = true;
					break;
				}
			}
		}
	}

	// Returns the Base64-decoded second dot-separated segment of the token, or null if there is none
	public static String  decode(String token){
		// split takes a regex, so the dot is escaped. A token without a dot yields one element,
		// and the method returns null.
		String[] split = token.split("\\.");
		if (split.length >= 2) {
			String payload = split[1];
			// The segment is read as URL-safe Base64, with '-' and '_' in place of '+' and '/'.
			// The bytes become a String in the platform default charset.
			return new String(Base64.decode(payload, Base64.URL_SAFE));
		}
		return null;
	}
	/**
	 * Builds the request from the current filter fields and page, then sends it; the callback runs
	 * when the result arrives.
	 */
	private void getServiceList() {
		Map<String,Object> parmsMap=new HashMap<>();
		parmsMap.put("acntid",acntid);
		parmsMap.put("userid",userid);
		parmsMap.put("usertype",usertype);
		parmsMap.put("saleid",saleid);
		parmsMap.put("svcctype",svcctype);
		parmsMap.put("svccstatus",svccstatus);
		parmsMap.put("h_date_a",h_date_a);
		parmsMap.put("h_date_b",h_date_b);
		// The page size "20" must match the 20 that closeWating uses to detect the last page.
		parmsMap.put("page_size","20");
		parmsMap.put("page",page);
		parmsMap.put("svccstatustype",svccstatustype);
		JsonUtils.toJson(parmsMap);


		ServiceManager.getInstance().getOneService().getServiceList(parmsMap, new ServiceBackObjectListener() {
			@Override
			public void onServiceBackObject(ServiceResult result, Object object) {
				ProgressUtil.hide();
				if (result.isSuccess()){
					// Parses the reply case-insensitively and reads data.service_list, defaulting
					// to an empty list, and data.total, defaulting to 0.
					Map maps = JsonUtils.fromJsonToCaseInsensitiveMap((String) object);
					Map map=MapUtils.getMap(maps,"data");
					List<Map<String,Object>> list= (List<Map<String, Object>>) MapUtils.getObject(map,"service_list",new ArrayList<>());
					int total=MapUtils.getIntValue(map,"total",0);
					totalTxt.setText("总数:"+total);
					loadCount=list.size();
					// Page 1 replaces the rows and later pages append to them; adapter is the one
					// set by onPullDownToRefresh.
					if (page==1){
						dataList.clear();
						dataList.addAll(list);
					}else {
						dataList.addAll(list);
					}
					adapter.notifyDataSetChanged();
				}else if (page>1){
					page--;
				}
				// Ends the refresh animations on both success and failure.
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

	/**
	 * A tab click marks that tab active and opens its drop-down under the tab row. The date rows
	 * open pickers, and the search icon checks the range and then refreshes.
	 */
	@Override
	public void onClick(View v) {
		if (v==statusTxt){
			isType=2;
			changeState(isType);
			showPopwindowCompany(v);
		}else if (v==genreTxt){
			isType=1;
			changeState(isType);
			showPopwindowCompany(v);
		}else if (v==responseTxt){
			isType=3;
			changeState(isType);
			showPopwindowCompany(v);
		}else if (v==startdateLl){
			showTimePicker1();
		}else if (v==enddateLl){
			showTimePicker();
		}else if (v==searchImg){
			SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd");
			simpleDateFormat.format(new Date());
			Date date1=null;
			Date date2=null;
			try {
				date1=simpleDateFormat.parse(startdateTxt.getText().toString());
				date2=simpleDateFormat.parse(enddateTxt.getText().toString());
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// When DateUtil.differentDays returns 31 or more, the search is refused before any
			// field changes, so h_date_a and h_date_b keep their previous values; 30 passes.
			long day=DateUtil.differentDays(date1,date2);
			if (day>=31){
				ToastUtil.makeText("查询时间范围为31天");
				return;
			}
			// Only here are the shown dates copied into the request fields, followed by a refresh
			// that starts again from page 1.
			h_date_a=startdateTxt.getText().toString();
			h_date_b=enddateTxt.getText().toString();
			serviceListview.doPullRefreshing(true,200);
		}
	}

	/**
	 * Enables pull-up loading and registers this activity for refresh and row clicks. It also
	 * starts an automatic pull-down, which creates the adapter and loads page 1.
	 */
	private void initView() {
		serviceListview.setPullLoadEnabled(true);
		serviceListview.setOnRefreshListener(this);
		serviceListview.setFocusable(true);
		serviceListview.setFocusableInTouchMode(true);
		serviceListview.requestFocus();
		serviceListview.requestFocusFromTouch();
		serviceListview.doPullRefreshing(true,200);
		serviceListview.setOnItemClickListener(this);
	}

	/**
	 * Shows the tab chosen by isType in red with a red arrow and a visible marker, and greys the
	 * other two; values other than 1 to 3 change nothing. The status tab toggles statusViewBg,
	 * while the other two tabs use genreView and responseView.
	 */
	private void changeState(int isType) {
		switch (isType){
			case 1:
				statusTxt.setTextColor(ContextCompat.getColor(this, R.color.as_black));
				statusViewBg.setVisibility(View.INVISIBLE);
				genreTxt.setTextColor(ContextCompat.getColor(this,R.color.redColor));
				genreView.setVisibility(View.VISIBLE);
				responseTxt.setTextColor(ContextCompat.getColor(this,R.color.as_black));
				responseView.setVisibility(View.INVISIBLE);
				statusImg.setImageResource(R.mipmap.icon_jiantou_hui);
				genreImg.setImageResource(R.mipmap.icon_jiantou_hong);
				responseImg.setImageResource(R.mipmap.icon_jiantou_hui);
				break;
			case 2:
				statusTxt.setTextColor(ContextCompat.getColor(this,R.color.redColor));
				statusViewBg.setVisibility(View.VISIBLE);
				genreTxt.setTextColor(ContextCompat.getColor(this,R.color.as_black));
				genreView.setVisibility(View.INVISIBLE);
				responseTxt.setTextColor(ContextCompat.getColor(this,R.color.as_black));
				responseView.setVisibility(View.INVISIBLE);
				statusImg.setImageResource(R.mipmap.icon_jiantou_hong);
				genreImg.setImageResource(R.mipmap.icon_jiantou_hui);
				responseImg.setImageResource(R.mipmap.icon_jiantou_hui);
				break;
			case 3:
				statusTxt.setTextColor(ContextCompat.getColor(this, R.color.as_black));
				statusViewBg.setVisibility(View.INVISIBLE);
				genreTxt.setTextColor(ContextCompat.getColor(this,R.color.as_black));
				genreView.setVisibility(View.INVISIBLE);
				responseTxt.setTextColor(ContextCompat.getColor(this,R.color.redColor));
				responseView.setVisibility(View.VISIBLE);
				statusImg.setImageResource(R.mipmap.icon_jiantou_hui);
				genreImg.setImageResource(R.mipmap.icon_jiantou_hui);
				responseImg.setImageResource(R.mipmap.icon_jiantou_hong);
				break;
		}
	}

	/**
	 * Refreshes from page 1 each time the screen returns to the foreground; on first start this
	 * follows the refresh begun by initView.
	 */
	@Override
	public void onResume() {
		super.onResume();
		serviceListview.doPullRefreshing(true,200);
	}

	/**
	 * Shows the active tab's option list as a drop-down under the tab row (the clicked view's
	 * parent), as wide as that row. Picking an entry updates the matching filter and refreshes
	 * only when the label differs from the tab's current text, so reselecting the current option
	 * sends no request; the popup closes either way.
	 */
	private void showPopwindowCompany(View parent) {
		ViewGroup vg= (ViewGroup) parent.getParent();
		LayoutInflater layoutInflater=LayoutInflater.from(this);
		View upView=layoutInflater.inflate(R.layout.popwindow_layout1,null);
		// The width comes from getMeasuredWidth, so the row must already be laid out. Setting a
		// background drawable and the outside-touchable flag lets a tap outside close the popup.
		final PopupWindow mPopWindow=new PopupWindow(upView,vg.getMeasuredWidth(),ViewGroup.LayoutParams.WRAP_CONTENT,true);
		mPopWindow.setContentView(upView);
		mPopWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopWindow.setOutsideTouchable(true);
		mPopWindow.setFocusable(true);
		ListView listView=upView.findViewById(R.id.type_listview);
		listView.setVerticalScrollBarEnabled(false);
		WindowAdapter adapter=null;
		switch (isType){
			case 1 :
				adapter=new WindowAdapter(this,genreList,2,true);
				mPopWindow.showAsDropDown(vg);
				break;
			case 2:
				adapter=new WindowAdapter(this,StatusList,2,true);
				mPopWindow.showAsDropDown(vg);
				break;
			case 3:
				adapter=new WindowAdapter(this,responseList,2,true);
				mPopWindow.showAsDropDown(vg);
				break;
		}
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Map<String, Object> map = new HashMap<String, Object>();
				switch (isType) {
					case 1:
						String name_ = MapUtils.getString(genreList.get(position), "name", "");
						if (!name_.equals(genreTxt.getText().toString().trim())) {
							// The genre position becomes svcctype: 0 (all) gives "", positions 1
							// to 3 give "1" to "3", and position 4 gives "10".
							svcctype = String.valueOf(position);
							if (svcctype.equals("0")) {
								svcctype = "";
							}else if (svcctype.equals("4")){
								svcctype = "10";
							}
							genreTxt.setText(name_);
							serviceListview.doPullRefreshing(true, 200);
						}
						break;
					case 2:
						String name2 = MapUtils.getString(StatusList.get(position), "name", "");
						if (!name2.equals(statusTxt.getText().toString().trim())) {
							// The status position becomes the group code, with 0 giving "".
							// Response options are rebuilt for the new group, and svccstatus and
							// the response label reset to all, since a response chosen under the
							// old group may not exist in the new one.
							svccstatustype = String.valueOf(position);
							if (svccstatustype.equals("0"))
							{
								svccstatustype = "";
							}
							responseList.clear();
							switch (svccstatustype){
								case "1":
									for (int i=0;i<responseStr1.length;i++){
										Map<String,Object> map1=new HashMap<>();
										map1.put("name",responseStr1[i]);
										responseList.add(map1);
									}
									break;
								case "2":
									for (int i=0;i<responseStr2.length;i++){
										Map<String,Object> map2=new HashMap<>();
										map2.put("name",responseStr2[i]);
										responseList.add(map2);
									}
									break;

								case "3":
									for (int i=0;i<responseStr3.length;i++){
										Map<String,Object> map3=new HashMap<>();
										map3.put("name",responseStr3[i]);
										responseList.add(map3);
									}
									break;
								default:
									for (int i=0;i<responseStr.length;i++){
										Map<String,Object> map4=new HashMap<>();
										map4.put("name",responseStr[i]);
										responseList.add(map4);
									}
									break;
							}
							svccstatus = "";
							responseTxt.setText("全部");
							statusTxt.setText(name2);
							serviceListview.doPullRefreshing(true, 200);
						}
						break;
					case 3:
						String name3 = MapUtils.getString(responseList.get(position), "name", "");
						if (!name3.equals(responseTxt.getText().toString().trim())) {
							// Maps the response label to its svccstatus code, e.g. 派工 gives "4"
							// and 推迟 gives "20". Every label in responseStr1, responseStr2 and
							// responseStr3 has a case.
							switch (name3) {
								case "全部":
									svccstatus = "";
									break;
								case "推迟":
									svccstatus = "20";
									break;
								case "上报":
									svccstatus = "1";
									break;
								case "上报4h未响应":
									svccstatus="21";
									break;
								case "已出发":
									svccstatus = "10";
									break;
								case "派工18h未开始":
									svccstatus="22";
									break;
								case "请援":
									svccstatus = "2";
									break;
								case "催单":
									svccstatus = "5";
									break;
								case "转派":
									svccstatus = "3";
									break;
								case "派工":
									svccstatus = "4";
									break;
								case "评价":
									svccstatus = "8";
									break;
								case "终止":
									svccstatus = "9";
									break;
								case "开始":
									svccstatus = "6";
									break;
								case "完成":
									svccstatus = "7";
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
	 * Uses the same selection logic as showPopwindowCompany, but this popup wraps its content and
	 * is always anchored under typeRl rather than under the clicked tab's row.
	 */
	private void showPopwindowCompany1() {
		LayoutInflater layoutInflater=LayoutInflater.from(this);
		View upView=layoutInflater.inflate(R.layout.popwindow_layout1,null);
		final PopupWindow mPopWindow=new PopupWindow(upView,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);
		mPopWindow.setContentView(upView);
		mPopWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopWindow.setOutsideTouchable(true);
		mPopWindow.setFocusable(true);
		ListView listView=upView.findViewById(R.id.type_listview);
		listView.setVerticalScrollBarEnabled(false);
		WindowAdapter adapter=null;
		switch (isType){
			case 1 :
				adapter=new WindowAdapter(this,genreList,2,true);
				mPopWindow.showAsDropDown(typeRl);
				break;
			case 2:
				adapter=new WindowAdapter(this,StatusList,2,true);
				mPopWindow.showAsDropDown(typeRl);
				break;
			case 3:
				adapter=new WindowAdapter(this,responseList,2,true);
				mPopWindow.showAsDropDown(typeRl);
				break;
		}
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Map<String, Object> map = new HashMap<String, Object>();
				switch (isType) {
					case 1:
						String name_ = MapUtils.getString(genreList.get(position), "name", "");
						if (!name_.equals(genreTxt.getText().toString().trim())) {
							svcctype = String.valueOf(position);
							if (svcctype.equals("0")) {
								svcctype = "";
							}else if (svcctype.equals("4")){
								svcctype = "10";
							}
							genreTxt.setText(name_);
							serviceListview.doPullRefreshing(true, 200);
						}
						break;
					case 2:
						String name2 = MapUtils.getString(StatusList.get(position), "name", "");
						if (!name2.equals(statusTxt.getText().toString().trim())) {
							svccstatustype = String.valueOf(position);
							if (svccstatustype.equals("0"))
							{
								svccstatustype = "";
							}
							responseList.clear();
							switch (svccstatustype){
								case "1":
									for (int i=0;i<responseStr1.length;i++) {
										Map<String, Object> map1 = new HashMap<>();
										map1.put("name", responseStr1[i]);
										responseList.add(map1);
									}
									break;
								case "2":
									for (int i=0;i<responseStr2.length;i++) {
										Map<String, Object> map2 = new HashMap<>();
										map2.put("name", responseStr2[i]);
										responseList.add(map2);
									}
									break;
								case "3":
									for (int i=0;i<responseStr3.length;i++) {
										Map<String, Object> map3 = new HashMap<>();
										map3.put("name", responseStr3[i]);
										responseList.add(map3);
									}
									break;

								default:
									for (int i=0;i<responseStr.length;i++) {
										Map<String, Object> map4 = new HashMap<>();
										map4.put("name", responseStr[i]);
										responseList.add(map4);
									}
									break;
							}
							svccstatus = "";
							responseTxt.setText("全部");
							statusTxt.setText(name2);
							serviceListview.doPullRefreshing(true, 200);
						}
						break;
					case 3:
						String name3 = MapUtils.getString(responseList.get(position), "name", "");
						if (!name3.equals(responseTxt.getText().toString().trim())) {
							switch (name3) {
								case "全部":
									svccstatus = "";
									break;
								case "推迟":
									svccstatus = "20";
									break;
								case "上报":
									svccstatus = "1";
									break;
								case "上报4h未响应":
									svccstatus="21";
									break;
								case "已出发":
									svccstatus = "10";
									break;
								case "派工18h未开始":
									svccstatus="22";
									break;
								case "请援":
									svccstatus = "2";
									break;
								case "催单":
									svccstatus = "5";
									break;
								case "转派":
									svccstatus = "3";
									break;
								case "派工":
									svccstatus = "4";
									break;
								case "评价":
									svccstatus = "8";
									break;
								case "终止":
									svccstatus = "9";
									break;
								case "开始":
									svccstatus = "6";
									break;
								case "完成":
									svccstatus = "7";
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
	 * Opens a date dialog for the start date. A picked date is accepted only when
	 * DateUtil.DateCompare finds it no later than today in yyyy-MM-dd form and no later than the
	 * shown end date. Otherwise a toast is shown and startdateTxt keeps its text.
	 */
	private void showTimePicker1() {
		View view = View.inflate(this, R.layout.time_picker, null);
		TimePicker mTimePicker;
		mTimePicker = view.findViewById(R.id.new_act_time_picker);
		mTimePicker.setVisibility(View.GONE);
		Calendar calendar=Calendar.getInstance();
		String startDate=calendar.get(Calendar.YEAR)+"年"+calendar.get(Calendar.MONTH)+"月"+calendar.get(Calendar.DATE)+"日";
		DateDialogUtil dateDialogUtil=new DateDialogUtil(this,startDate);
		dateDialogUtil.datePicKDialog(new DateBackObjectListener() {
			@Override
			public void onServiceBackObject(String date) {
				SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd");
				String date2=simpleDateFormat.format(new Date());
				try {
					simpleDateFormat.parse(date);
					simpleDateFormat.parse(enddateTxt.getText().toString());
				} catch (ParseException e) {
					e.printStackTrace();
				}
				if (DateUtil.DateCompare(date, date2)>0){

					ToastUtil.makeText("开始时间不能大于当前时间");
				}else if (DateUtil.DateCompare(date, enddateTxt.getText().toString())>0){
					ToastUtil.makeText("开始时间不能大于结束时间");
				}else {
					startdateTxt.setText(date);
				}
			}
		});
	}
	/**
	 * End-date counterpart: it rejects dates after today or before the shown start date, and
	 * otherwise sets enddateTxt.
	 */
	private void showTimePicker() {
		View view = View.inflate(this, R.layout.time_picker, null);
		TimePicker mTimePicker;
		mTimePicker = view.findViewById(R.id.new_act_time_picker);
		mTimePicker.setVisibility(View.GONE);
		Calendar calendar=Calendar.getInstance();
		String startDate=calendar.get(Calendar.YEAR)+"年"+calendar.get(Calendar.MONTH)+"月"+calendar.get(Calendar.DATE)+"日";
		DateDialogUtil dateDialogUtil=new DateDialogUtil(this,startDate);
		dateDialogUtil.datePicKDialog(new DateBackObjectListener() {
			@Override
			public void onServiceBackObject(String date) {
				SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd");
				String date2=simpleDateFormat.format(new Date());
				try {
					simpleDateFormat.parse(date);
					simpleDateFormat.parse(startdateTxt.getText().toString());
				} catch (ParseException e) {
					e.printStackTrace();
				}
				if (DateUtil.DateCompare(date, date2)>0){
					ToastUtil.makeText("结束时间不能大于当前时间");
				}else if (DateUtil.DateCompare(date,startdateTxt.getText().toString())<0){
					ToastUtil.makeText("开始时间不能大于结束时间");
				}else {
					enddateTxt.setText(date);
				}

			}
		});

	}

	/**
	 * The title style follows isHavePower. usertype "1" gets 我的工作 as the title, and any other
	 * value gets 我的报修. The right-hand action opens RankingsActivity.
	 */
	private void initTitleView() {
		if (isHavePower) {
			titleView.setLayoutFlag(TitleView.TITLE_STYLE3);
		} else {
			titleView.setLayoutFlag(TitleView.TITLE_STYLE4);
		}
		if(usertype.equals("1")){
			titleView.setCenterTitleText("我的工作");
		}else {
			titleView.setCenterTitleText("我的报修");
		}
		titleView.setLeftImgBackground(R.drawable.title_return);
		titleView.setLeftViewClickEvent(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleView.setRightViewVisibility(View.VISIBLE);
		titleView.setRightViewText("服务排行");
		titleView.setRightViewClickEvent(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent=new Intent(DynamicActivity.this,RankingsActivity.class);
				startActivity(intent);
			}
		});
		titleView.setBackgroundColor(getResources().getColor(R.color.redColor));
		// Makes the status bar translucent and tints it red, then sizes statusView to the status
		// bar height so the content starts below the bar.
		StatusBarUtil statusBarUtil=new StatusBarUtil();
		statusBarUtil.setTranslucentStatus(true, this);
		SystemBarTintManager tintManager=new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setNavigationBarTintEnabled(true);
		int statusBarHeight=tintManager.getConfig().getStatusBarHeight();
		LinearLayout.LayoutParams params= (LinearLayout.LayoutParams) statusView.getLayoutParams();
		params.height=statusBarHeight;
		statusView.setLayoutParams(params);
		statusView.setMinimumHeight(statusBarHeight);
		tintManager.setStatusBarTintResource(R.color.redColor);
	}

	/**
	 * Each pull-down attaches a new DynamicAdapter over the same dataList and restarts at page 1;
	 * getServiceList then clears and refills dataList.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		adapter=new DynamicAdapter(this,dataList);
		serviceListview.setAdapter(adapter);
		page=1;
		getServiceList();

	}

	/**
	 * Advances page before the request; getServiceList undoes this if the request fails.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		page++;
		getServiceList();

	}
	/**
	 * A full page of 20 rows means more rows may exist. Fewer than 20 rows on a non-empty list,
	 * e.g. 13, turns off further loading, while an empty list leaves loading on.
	 */
	public void closeWating(){
		serviceListview.onPullDownRefreshComplete();
		serviceListview.onPullUpRefreshComplete();
		if (loadCount<20&&dataList.size()>0)
			serviceListview.setHasMoreData(false);
	}

	/**
	 * A row with status 20 opens OneserviceActivity, and any other status, with a missing one read
	 * as 0, opens OnedynamicActivity. Both screens receive the row as JSON in the "itemData"
	 * extra.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Map<String,Object> map= dataList.get(position);
		int status=MapUtils.getIntValue(map,"status",0);
		if (status==20){
			Intent intent=new Intent(this,OneserviceActivity.class);
			intent.putExtra("itemData",JsonUtils.toJson(map));
			startActivity(intent);
		}else {
			Intent intent=new Intent(this,OnedynamicActivity.class);
			intent.putExtra("itemData",JsonUtils.toJson(map));
			startActivity(intent);
		}

	}
}
