/*
 * Shows a pull-to-refresh list of service orders fetched with a fixed isclaim value of "2",
 * filtered by repair type, order status, response status and a date range. onCreate reads the
 * session values from shared preferences and builds the filter rows, then initView starts a
 * pull-down, which loads page 1 through getServiceList. Each filter tab opens a popup list whose
 * choice rewrites one request field (svcctype, svccstatustype or svccstatus) and triggers a new
 * pull-down. All requests and list updates share the paging fields page and loadCount and the
 * single dataList that DynamicAdapter displays.
 */
package zalnemex.net.tyagco.distributor.ui;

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
import zalnemex.net.tyagco.oneservice.ui.OnedynamicActivity;
import zalnemex.net.tyagco.oneservice.ui.OneserviceActivity;
import zalnemex.net.tyagco.views.TitleView;
import zalnemex.net.tyagco.views.listview.PullToRefreshBase;
import zalnemex.net.tyagco.views.listview.PullToRefreshListView;

/**
 * 索赔申请
 */

public class ActClaimApplication extends BaseActivity implements PullToRefreshBase.OnRefreshListener, AdapterView.OnItemClickListener, View.OnClickListener {
	@BindView(R.id.title_view)
	TitleView titleView;
	@BindView(R.id.type_rl)
	LinearLayout typeRl;
	@BindView(R.id.genre_txt)
	TextView genreTxt;
	@BindView(R.id.genre_img)
	ImageView genreImg;
	@BindView(R.id.genre_rl)
	RelativeLayout genreRl;
	@BindView(R.id.genre_view)
	View genreView;
	@BindView(R.id.status_txt)
	TextView statusTxt;
	@BindView(R.id.status_img)
	ImageView statusImg;
	@BindView(R.id.status_rl)
	RelativeLayout statusRl;
	@BindView(R.id.status_view_bg)
	View statusViewBg; //状态筛选底部线
	@BindView(R.id.statusView)
	View statusView;
	@BindView(R.id.response_txt)
	TextView responseTxt;
	@BindView(R.id.response_img)
	ImageView responseImg;
	@BindView(R.id.response_rl)
	RelativeLayout responseRl;
	@BindView(R.id.response_view)
	View responseView;
	@BindView(R.id.service_listview)
	PullToRefreshListView serviceListview;
	@BindView(R.id.startdate_txt)
	TextView startdateTxt;
	@BindView(R.id.enddate_txt)
	TextView enddateTxt;
	@BindView(R.id.search_img)
	ImageView searchImg;
	@BindView(R.id.startdate_ll)
	LinearLayout startdateLl;
	@BindView(R.id.enddate_ll)
	LinearLayout enddateLl;
	@BindView(R.id.total_txt)
	TextView totalTxt;
	/**
	 * Recreated on every pull-down refresh; it wraps dataList, so notifyDataSetChanged is enough
	 * after dataList changes.
	 */
	private DynamicAdapter adapter;
	/**
	 * Number of rows the most recent successful response returned; closeWating compares it with
	 * the page size of 20 to decide whether more pages exist.
	 */
	private int loadCount;

	/**
	 * Rows on screen, each one a service-order map from the response; page 1 replaces its contents
	 * and later pages append to it.
	 */
	private List<Map<String, Object>> dataList = new ArrayList<Map<String, Object>>();

	/**
	 * Rows for the order-status popup, one map per StateStr entry with its label under "name".
	 */
	private List<Map<String, Object>> StatusList = new ArrayList<Map<String, Object>>();
	/**
	 * Rows for the repair-type popup, built from genreStr; the row position becomes the svcctype
	 * code.
	 */
	private List<Map<String, Object>> genreList = new ArrayList<Map<String, Object>>();
	/**
	 * Rows for the response-status popup; they start as just 全部 and are rebuilt whenever the order
	 * status changes.
	 */
	private List<Map<String, Object>> responseList = new ArrayList<Map<String, Object>>();
	/**
	 * Chooses which list the popup shows and which request field a popup click rewrites; onClick
	 * sets it before opening the popup.
	 */
	private int isType = 1; //1:维修类型；2：服务单状态；3：响应状态
	/**
	 * Page sent to the server: onPullDownToRefresh sets it to 1, onPullUpToRefresh raises it, and
	 * a failed later page lowers it again.
	 */
	private int page = 0;
	private String acntid = "", userid = "", usertype = "", saleid = "";
	/**
	 * Request filters; svcctype starts as "1" to match the 维修 label set in onCreate, and empty
	 * strings mean no filter.
	 */
	private String svcctype = "1", svccstatus = "", h_date_a = "", h_date_b = "";
	private String svccstatustype = ""; //1:待处理；2：处理中；3：已完成
	private boolean paihang = false;
	private String[] StateStr = {"全部", "待处理", "处理中", "已完成"};
	private String[] genreStr = {"全部", "维修", "保养", "交机", "工厂改装"};
	/**
	 * The order of each array sets the popup rows; in the popup handlers only the label text
	 * matters for svccstatus, not the row position.
	 */
	private String[] responseStr4 = {"全部", "上报", "请援", "转派", "派工", "催单", "开始", "完成", "评价", "终止", "推迟", "上报4h未响应", "派工18h未开始"};
	private String[] responseStr1 = {"全部", "上报", "推迟"};
	private String[] responseStr2 = {"全部", "请援", "转派", "派工", "催单", "开始", "完成", "上报4h未响应", "派工18h未开始", "已出发"};
	private String[] responseStr3 = {"全部", "评价", "终止"};
	private String[] responseStr = {"全部"};
	/**
	 * Filled from preferences in onCreate.
	 */
	private int roleid = 0;
	private String oprt_dictot_id = "";
	private Boolean isHavePower = false;
	/**
	 * Vehicle filter taken from the launching intent; it stays empty when no "vcl_id" extra is
	 * supplied.
	 */
	private String vcl_id = "";
	/**
	 * Sent unchanged as "isclaim" with every list request.
	 */
	private String isclaim = "2";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_claim_application);
		ButterKnife.bind(this);
		// Session identity values are read before any request, because getServiceList sends them
		// with every page.
		acntid = zalnemex.net.tyagco.base.util.TyagcoSharePreference.getInstance().getStringValue("acnt_id");
		userid = zalnemex.net.tyagco.base.util.TyagcoSharePreference.getInstance().getStringValue("userid");
		usertype = TyagcoSharePreference.getInstance().getStringValue("usertype");
		paihang = TyagcoSharePreference.getInstance().getBooleanValue("paihang");
		roleid = TyagcoSharePreference.getInstance().getIntValue("roleid");
		oprt_dictot_id = TyagcoSharePreference.getInstance().getStringValue("oprt_dictot_id");
		// getExtras can return null when the activity is started without extras, so vcl_id keeps
		// its empty default in that case.
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			vcl_id = bundle.getString("vcl_id", "");
		}

		// Keeps the visible label in step with the default svcctype "1", which is the 维修 row in
		// genreStr.
		genreTxt.setText("维修");
		// initView runs before initData and already starts a pull-down, so the first request goes
		// out while the filter lists are still being filled.
		initPower();
		initTitleView();
		initView();
		initOnClick();
		initData();
	}

	/**
	 * Turns each label array into the map rows that WindowAdapter expects, with the text stored
	 * under "name".
	 */
	private void initData() {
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

		// Only fills the date labels; h_date_a and h_date_b stay empty until the search icon is
		// tapped, so the first loads carry no date range.
		startdateTxt.setText(DateUtil.getBeforeTWeekDay()); //开始日期
		enddateTxt.setText(DateUtil.currentDateMdy()); //结束日期
	}

	/**
	 * Sets isHavePower when permission code "307" appears in the user's permission list; a null
	 * list leaves it false.
	 */
	private void initPower() {
		List<String> permissionCodeList = AgHttpManager.getInstance().getAgUserService().getPermissionCodeList();
		for (int i = 0; permissionCodeList != null && i < permissionCodeList.size(); i++) {
			if (permissionCodeList.get(i).equals("307")) {
				isHavePower = true;
				break;
			}
		}
	}

	/**
	 * Splits the input on dots and returns the URL-safe Base64 decoding of the second segment as a
	 * string in the platform charset. It returns null when the input has fewer than two segments.
	 */
	public static String decode(String str) {
		String[] split = str.split("\\.");
		if (split.length >= 2) {
			String encodeStr = split[1];
			return new String(Base64.decode(encodeStr, Base64.URL_SAFE));
		} else {
			return null;
		}
	}

	/**
	 * Sends every current filter plus the paging values as one request; the response handler both
	 * updates the list and ends the refresh animation.
	 */
	private void getServiceList() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("acntid", acntid);
		params.put("userid", userid);
		params.put("usertype", usertype);
		params.put("saleid", saleid);
		params.put("svcctype", svcctype);
		params.put("svccstatus", svccstatus);
		params.put("h_date_a", h_date_a);
		params.put("h_date_b", h_date_b);
		// The page size here has to match the 20 that closeWating uses; otherwise the end-of-data
		// check would be wrong.
		params.put("page_size", "20");
		params.put("page", page);
		params.put("svccstatustype", svccstatustype);
		params.put("vcl_id", vcl_id);
		params.put("isclaim", isclaim);
		ServiceManager.getInstance().getOneService()
				.getServiceList(params, new ServiceBackObjectListener() {
					@Override
					public void onServiceBackObject(ServiceResult result, Object json) {
						// The progress indicator is hidden only while the activity is still alive,
						// because the response can arrive after the screen has closed.
						if (ActClaimApplication.this != null && !ActClaimApplication.this.isFinishing()) {
							ProgressUtil.hide();
						}
						if (result.isSuccess()) {
							// Keys are looked up case-insensitively; a missing service_list gives
							// an empty list and a missing total shows 总数:0.
							Map<String, Object> data = MapUtils
									.getMap(JsonUtils.fromJsonToCaseInsensitiveMap((String) json), "data");
							List<Map<String, Object>> templist = (List<Map<String, Object>>) MapUtils
									.getObject(data, "service_list", new ArrayList<Map<String, Object>>());
							int total = MapUtils.getIntValue(data, "total", 0);
							totalTxt.setText("总数:" + total);
							loadCount = templist.size();
							// A fresh pull-down (page 1) replaces the rows, while later pages
							// append. For example, a 45-row result is shown over pages 1 to 3 as
							// 20 + 20 + 5 rows.
							if (page == 1) {
								dataList.clear();
								dataList.addAll(templist);
							} else {
								dataList.addAll(templist);
							}
							adapter.notifyDataSetChanged();
						} else if (page > 1) {
							page--;
						}
						// Runs on success and on failure alike, so the pull indicators always
						// stop.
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
	 * One handler serves all six clickable views. Each tab click records which popup is open in
	 * isType, highlights that tab and then shows the popup.
	 */
	@Override
	public void onClick(View v) {
		if (v == statusTxt) {
			isType = 2;
			changeState(2);
			showPopwindowCompany(v);
		} else if (v == genreTxt) {
			isType = 1;
			changeState(1);
			showPopwindowCompany(v);
		} else if (v == responseTxt) {
			isType = 3;
			changeState(3);
			showPopwindowCompany(v);
		} else if (v == startdateLl) {
			showTimePicker1();
		} else if (v == enddateLl) {
			showTimePicker();
		} else if (v == searchImg) {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			String format1 = format.format(new Date());
			Date d1 = null, d2 = null;
			try {
				d1 = format.parse(startdateTxt.getText().toString());
				d2 = format.parse(enddateTxt.getText().toString());
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// A start 30 days before the end passes; 31 or more days is refused with a toast, and
			// the previous h_date values stay in effect.
			int i = DateUtil.differentDays(d1, d2);
			if (i >= 31) {
				ToastUtil.makeText("查询时间范围为31天");
				return;
			}

			h_date_a = startdateTxt.getText().toString();
			h_date_b = enddateTxt.getText().toString();
			// The pull-down callback resets page to 1 and rebuilds the adapter, so a new search
			// always starts from the first page.
			serviceListview.doPullRefreshing(true, 200);
		}
	}

	private void initView() {
		// 下拉上拉
		serviceListview.setPullLoadEnabled(true);
		// Focus is requested from touch mode as well, so the list is the focused view as soon as
		// the screen opens.
		serviceListview.setOnRefreshListener(this);
		serviceListview.setFocusable(true);
		//设置可触摸焦点模式
		serviceListview.setFocusableInTouchMode(true);
		//取得焦点
		serviceListview.requestFocus();
		//从触摸模式中获得焦点
		serviceListview.requestFocusFromTouch();
		//发送下拉事件
		serviceListview.doPullRefreshing(true, 200);
		// A tap on a row opens a detail screen; onItemClick chooses which one.
		serviceListview.setOnItemClickListener(this);
	}

	/**
	 * 改变头部筛选的颜色
	 * state：1、维修类别   2、服务单状态（待处理、处理中、已完成）    3、响应状态（上报、请援、转派、开始、完成、评价、终止）
	 */
	private void changeState(int state) {
		switch (state) {
			case 1:
				/*维修类别*/
				statusTxt.setTextColor(ContextCompat.getColor(this, R.color.as_black));
				statusViewBg.setVisibility(View.INVISIBLE);
				genreTxt.setTextColor(ContextCompat.getColor(this, R.color.redColor));
				genreView.setVisibility(View.VISIBLE);
				responseTxt.setTextColor(ContextCompat.getColor(this, R.color.as_black));
				responseView.setVisibility(View.INVISIBLE);
				statusImg.setImageResource(R.mipmap.icon_jiantou_hui);
				genreImg.setImageResource(R.mipmap.icon_jiantou_hong);
				responseImg.setImageResource(R.mipmap.icon_jiantou_hui);
				break;
			case 2:
				/*服务单状态*/
				statusTxt.setTextColor(ContextCompat.getColor(this, R.color.redColor));
				statusViewBg.setVisibility(View.VISIBLE);
				genreTxt.setTextColor(ContextCompat.getColor(this, R.color.as_black));
				genreView.setVisibility(View.INVISIBLE);
				responseTxt.setTextColor(ContextCompat.getColor(this, R.color.as_black));
				responseView.setVisibility(View.INVISIBLE);
				statusImg.setImageResource(R.mipmap.icon_jiantou_hong);
				genreImg.setImageResource(R.mipmap.icon_jiantou_hui);
				responseImg.setImageResource(R.mipmap.icon_jiantou_hui);
				break;
			case 3:
				/*响应状态*/
				statusTxt.setTextColor(ContextCompat.getColor(this, R.color.as_black));
				statusViewBg.setVisibility(View.INVISIBLE);
				genreTxt.setTextColor(ContextCompat.getColor(this, R.color.as_black));
				genreView.setVisibility(View.INVISIBLE);
				responseTxt.setTextColor(ContextCompat.getColor(this, R.color.redColor));
				responseView.setVisibility(View.VISIBLE);
				statusImg.setImageResource(R.mipmap.icon_jiantou_hui);
				genreImg.setImageResource(R.mipmap.icon_jiantou_hui);
				responseImg.setImageResource(R.mipmap.icon_jiantou_hong);
			default:
				break;
		}
	}

	/**
	 * Reloads page 1 each time the screen returns to the foreground, for example after coming back
	 * from a detail screen opened by onItemClick.
	 */
	@Override
	public void onResume() {
		super.onResume();
		//发送下拉事件
		serviceListview.doPullRefreshing(true, 200);
	}

	/**
	 * Shows the filter list for the current isType as a dropdown under the clicked tab's parent
	 * row, with the same width as that row. A click on an item updates the matching filter and
	 * dismisses the popup.
	 */
	private void showPopwindowCompany(View v) {
		ViewGroup vg = (ViewGroup) v.getParent();
		LayoutInflater inflater = LayoutInflater.from(this);
		View layout = inflater.inflate(R.layout.popwindow_layout1, null);
		// 自定义的弹出框布局

		// 弹出框宽度取父布局的宽度
		int width = vg.getMeasuredWidth();
		// 创建PopupWindow
		PopupWindow mPopWindow = new PopupWindow(layout, width,
				LinearLayout.LayoutParams.WRAP_CONTENT, true);
		// 将布局设到pop中
		mPopWindow.setContentView(layout);
		// Gives the popup a background and focus, so a touch outside it or the back key closes it
		// without a choice.
		mPopWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopWindow.setOutsideTouchable(true);
		mPopWindow.setFocusable(true);
		ListView listView = (ListView) layout.findViewById(R.id.type_listview);
		listView.setVerticalScrollBarEnabled(false);
		WindowAdapter adapter = null;
		// isType was set by onClick just before this call; any other value leaves the adapter null
		// and the popup is never shown.
		switch (isType) {
			case 1:
				adapter = new WindowAdapter(this, genreList, 2, true);
				mPopWindow.showAsDropDown(vg);
				break;
			case 2:
				adapter = new WindowAdapter(this, StatusList, 2, true);
				mPopWindow.showAsDropDown(vg);
				break;
			case 3:
				adapter = new WindowAdapter(this, responseList, 2, true);
				mPopWindow.showAsDropDown(vg);
				break;
		}
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				Map<String, Object> item = new HashMap<String, Object>();
				// Reads isType again at click time; while the focused popup is open, no tab click
				// can change it.
				switch (isType) {
					case 1:
						String name = MapUtils.getString(genreList.get(position), "name", "");
						// Choosing the label that is already shown does nothing, so picking the
						// same item again causes no reload.
						if (!name.equals(genreTxt.getText().toString().trim())) {
							// The row position is the type code, except that row 0 (全部) becomes an
							// empty filter and row 4 (工厂改装) is sent as "10". For example, 保养 at
							// row 2 sends svcctype "2".
							svcctype = position + "";
							if (svcctype.equals("0")) {
								svcctype = "";
							} else if (svcctype.equals("4")) {
								svcctype = "10";
							}
							genreTxt.setText(name);
							serviceListview.doPullRefreshing(true, 200);
						}
						break;
					case 2:
						String name2 = MapUtils.getString(StatusList.get(position), "name", "");
						if (!name2.equals(statusTxt.getText().toString().trim())) {
							// Row 0 (全部) clears the status filter; rows 1 to 3 send "1" to "3".
							svccstatustype = position + "";
							if (svccstatustype.equals("0")) {
								svccstatustype = "";
							}
							// The response-status choices depend on the order status: 待处理 offers
							// responseStr1, 处理中 responseStr2, 已完成 responseStr3, and 全部 only 全部.
							responseList.clear();
							switch (svccstatustype) {
								case ""://全部
									for (int i = 0; i < responseStr.length; i++) {
										item = new HashMap<>();
										item.put("name", responseStr[i]);
										responseList.add(item);
									}
									break;
								case "1"://待处理
									svccstatus = "";
									for (int i = 0; i < responseStr1.length; i++) {
										item = new HashMap<>();
										item.put("name", responseStr1[i]);
										responseList.add(item);
									}
									break;
								case "2"://处理中
									for (int i = 0; i < responseStr2.length; i++) {
										item = new HashMap<>();
										item.put("name", responseStr2[i]);
										responseList.add(item);
									}
									break;
								case "3"://已完成
									for (int i = 0; i < responseStr3.length; i++) {
										item = new HashMap<>();
										item.put("name", responseStr3[i]);
										responseList.add(item);
									}
									break;
							}
							// Any earlier response choice may not exist in the new list, so the
							// response filter and its label go back to 全部 before reloading.
							responseTxt.setText("全部");
							svccstatus = "";
							statusTxt.setText(name2);
							serviceListview.doPullRefreshing(true, 200);
						}
						break;
					case 3:
						String name3 = MapUtils.getString(responseList.get(position), "name", "");
						if (!name3.equals(responseTxt.getText().toString().trim())) {
							// Maps the shown label to the code sent as svccstatus. For example, 推迟
							// sends "20", the same status value that onItemClick checks for.
							switch (name3) {
								case "上报":
									svccstatus = "1";
									break;
								case "请援":
									svccstatus = "2";
									break;
								case "转派":
									svccstatus = "3";
									break;
								case "派工":
									svccstatus = "4";
									break;
								case "催单":
									svccstatus = "5";
									break;
								case "开始":
									svccstatus = "6";
									break;
								case "完成":
									svccstatus = "7";
									break;
								case "评价":
									svccstatus = "8";
									break;
								case "终止":
									svccstatus = "9";
									break;
								case "推迟":
									svccstatus = "20";
									break;
								case "上报4h未响应":
									svccstatus = "21";
									break;
								case "派工18h未开始":
									svccstatus = "22";
									break;
								case "已出发":
									svccstatus = "10";
									break;
								case "全部":
									svccstatus = "";
									break;
							}
							responseTxt.setText(name3);
							serviceListview.doPullRefreshing(true, 200);
						}
						break;
				}
				// Closes the popup after any click, including one that changed nothing.
				mPopWindow.dismiss();
			}
		});
	}


	/**
	 * Works like the tab-anchored version, but the popup wraps its content width and always drops
	 * below the typeRl row rather than under the clicked tab.
	 */
	private void showPopwindowCompany() {
		LayoutInflater inflater = LayoutInflater.from(this);
		View layout = inflater.inflate(R.layout.popwindow_layout1, null);
		// 自定义的弹出框布局

		// 创建PopupWindow
		PopupWindow mPopWindow = new PopupWindow(layout,
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
		// 将布局设到pop中
		mPopWindow.setContentView(layout);
		mPopWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopWindow.setOutsideTouchable(true);
		mPopWindow.setFocusable(true);
		ListView listView = (ListView) layout.findViewById(R.id.type_listview);
		listView.setVerticalScrollBarEnabled(false);
		WindowAdapter adapter = null;
		switch (isType) {
			case 1:
				adapter = new WindowAdapter(this, genreList, 2, true);
				// isType decides which list is shown; an isType outside 1 to 3 leaves the popup
				// unshown and the adapter null.
				mPopWindow.showAsDropDown(typeRl);
				break;
			case 2:
				adapter = new WindowAdapter(this, StatusList, 2, true);
				mPopWindow.showAsDropDown(typeRl);
				break;
			case 3:
				adapter = new WindowAdapter(this, responseList, 2, true);
				mPopWindow.showAsDropDown(typeRl);
				break;
		}
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				Map<String, Object> item = new HashMap<String, Object>();
				switch (isType) {
					case 1:
						String name = MapUtils.getString(genreList.get(position), "name", "");
						// Uses the same label check and position-to-code rules as the tab-anchored
						// popup, so both popups set the filters the same way.
						if (!name.equals(genreTxt.getText().toString().trim())) {
							svcctype = position + "";
							if (svcctype.equals("0")) {
								svcctype = "";
							} else if (svcctype.equals("4")) {
								svcctype = "10";
							}
							genreTxt.setText(name);
							serviceListview.doPullRefreshing(true, 200);
						}
						break;
					case 2:
						String name2 = MapUtils.getString(StatusList.get(position), "name", "");
						if (!name2.equals(statusTxt.getText().toString().trim())) {
							svccstatustype = position + "";
							if (svccstatustype.equals("0")) {
								svccstatustype = "";
							}
							// Rebuilds the response choices for the new order status and then
							// resets the response filter to 全部.
							responseList.clear();
							switch (svccstatustype) {
								case ""://全部
									for (int i = 0; i < responseStr.length; i++) {
										item = new HashMap<>();
										item.put("name", responseStr[i]);
										responseList.add(item);
									}
									break;
								case "1"://待处理
									svccstatus = "";
									for (int i = 0; i < responseStr1.length; i++) {
										item = new HashMap<>();
										item.put("name", responseStr1[i]);
										responseList.add(item);
									}
									break;
								case "2"://处理中
									for (int i = 0; i < responseStr2.length; i++) {
										item = new HashMap<>();
										item.put("name", responseStr2[i]);
										responseList.add(item);
									}
									break;
								case "3"://已完成
									for (int i = 0; i < responseStr3.length; i++) {
										item = new HashMap<>();
										item.put("name", responseStr3[i]);
										responseList.add(item);
									}
									break;
							}
							responseTxt.setText("全部");
							svccstatus = "";
							statusTxt.setText(name2);
							serviceListview.doPullRefreshing(true, 200);
						}
						break;
					case 3:
						String name3 = MapUtils.getString(responseList.get(position), "name", "");
						if (!name3.equals(responseTxt.getText().toString().trim())) {
							switch (name3) {
								case "上报":
									svccstatus = "1";
									break;
								case "请援":
									svccstatus = "2";
									break;
								case "转派":
									svccstatus = "3";
									break;
								case "派工":
									svccstatus = "4";
									break;
								case "催单":
									svccstatus = "5";
									break;
								case "开始":
									svccstatus = "6";
									break;
								case "完成":
									svccstatus = "7";
									break;
								case "评价":
									svccstatus = "8";
									break;
								case "终止":
									svccstatus = "9";
									break;
								case "推迟":
									svccstatus = "20";
									break;
								case "上报4h未响应":
									svccstatus = "21";
									break;
								case "派工18h未开始":
									svccstatus = "22";
									break;
								case "已出发":
									svccstatus = "10";
									break;
								case "全部":
									svccstatus = "";
									break;
							}
							responseTxt.setText(name3);
							serviceListview.doPullRefreshing(true, 200);
						}
						break;
				}
				// Dismisses after every click.
				mPopWindow.dismiss();
			}
		});
	}


	/**
	 * 选择开始日期
	 */
	private void showTimePicker1() {
		// 选择时间
		View timepickerview = View.inflate(this, R.layout.time_picker, null);
		// The TimePicker from this inflated layout is hidden, and this view is never shown; the
		// dialog comes from DateDialogUtil.
		TimePicker timepicker = (TimePicker) timepickerview.findViewById(R.id.new_act_time_picker);
		timepicker.setVisibility(View.GONE);
		Calendar cal = Calendar.getInstance();
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH);
		int day = cal.get(Calendar.DAY_OF_MONTH);
		// Text handed to DateDialogUtil as its starting value, built from today's Calendar fields.
		String defaultDate = year + "年" + month + "月" + day + "日";
		DateDialogUtil dateDialogUtil = new DateDialogUtil(this, defaultDate);
		dateDialogUtil.datePicKDialog(new DateBackObjectListener() {
			@Override
			public void onServiceBackObject(String data) {
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
				String format1 = format.format(new Date());
				Date d1 = null, d2 = null;
				try {
					d1 = format.parse(data);
					d2 = format.parse(enddateTxt.getText().toString());
				} catch (ParseException e) {
					e.printStackTrace();
				}
				// A start date after today, or after the end date shown, is refused with a toast
				// and the label stays unchanged.
				if (DateUtil.DateCompare(data, format1) > 0) {
					ToastUtil.makeText("开始时间不能大于当前时间");
				} else if (DateUtil.DateCompare(data, enddateTxt.getText().toString()) > 0) {
					ToastUtil.makeText("开始时间不能大于结束时间");
				} else {
					// Only the label changes here; the new date reaches the request when the
					// search icon is tapped.
					startdateTxt.setText(data);
				}
			}
		});
	}

	/**
	 * 选择结束日期
	 */
	private void showTimePicker() {
		// 选择时间
		View timepickerview = View.inflate(this, R.layout.time_picker, null);
		// The hidden TimePicker belongs to a view that is never shown; the date dialog itself
		// comes from DateDialogUtil.
		TimePicker timepicker = (TimePicker) timepickerview.findViewById(R.id.new_act_time_picker);
		timepicker.setVisibility(View.GONE);
		Calendar cal = Calendar.getInstance();
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH);
		int day = cal.get(Calendar.DAY_OF_MONTH);
		String defaultDate = year + "年" + month + "月" + day + "日";
		DateDialogUtil dateDialogUtil = new DateDialogUtil(this, defaultDate);
		dateDialogUtil.datePicKDialog(new DateBackObjectListener() {
			@Override
			public void onServiceBackObject(String data) {
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
				String format1 = format.format(new Date());
				Date d1 = null, d2 = null;
				try {
					d1 = format.parse(data);
					d2 = format.parse(startdateTxt.getText().toString());
				} catch (ParseException e) {
					e.printStackTrace();
				}
				// An end date after today, or before the start date shown, is refused; otherwise
				// only the label changes until the next search.
				if (DateUtil.DateCompare(data, format1) > 0) {
					ToastUtil.makeText("结束时间不能大于当前时间");
				} else if (DateUtil.DateCompare(data, startdateTxt.getText().toString()) < 0) {
					ToastUtil.makeText("开始时间不能大于结束时间");
				} else {
					enddateTxt.setText(data);
				}
			}
		});
	}

	/**
	 * Sets up the red title bar with a back arrow that finishes the activity, then sizes the
	 * status bar area to match.
	 */
	private void initTitleView() {
		titleView.setLayoutFlag(TitleView.TITLE_STYLE4);
		titleView.setCenterTitleText("索赔申请");
		titleView.setLeftImgBackground(R.drawable.title_return);
		titleView.setLeftViewClickEvent(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActClaimApplication.this.finish();
			}
		});
		// The same red resource is used for the status bar tint, so the title bar and the status
		// bar show one colour.
		titleView.setBackgroundColor(getResources().getColor(R.color.redColor)); //设置标题颜色
		setStatusBarView();
	}

	/**
	 * 设置状态栏视图
	 */
	private void setStatusBarView() {
		StatusBarUtil systemBar = new StatusBarUtil();
		systemBar.setTranslucentStatus(true, this);
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setNavigationBarTintEnabled(true);
		int statusBarHeight = tintManager.getConfig().getStatusBarHeight();
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statusView.getLayoutParams();
		layoutParams.height = statusBarHeight;
		statusView.setLayoutParams(layoutParams);
		statusView.setMinimumHeight(statusBarHeight);
		tintManager.setStatusBarTintResource(R.color.redColor);
	}

	/**
	 * Starts a fresh listing: a new adapter over the shared dataList, page 1, then a request.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		adapter = new DynamicAdapter(this, dataList);
		serviceListview.setAdapter(adapter);
		page = 1;
		getServiceList();
	}

	/**
	 * Moves to the next page; if that request fails, getServiceList lowers page again.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		page++;
		getServiceList();
	}

	/**
	 * Ends both pull animations. When the last page returned fewer than 20 rows and the list is
	 * not empty, pull-up is disabled. For example, 45 results end on page 3 with 5 rows.
	 */
	public void closeWating() {
		serviceListview.onPullDownRefreshComplete();
		serviceListview.onPullUpRefreshComplete();
		if (loadCount < 20 && dataList.size() > 0) {
			serviceListview.setHasMoreData(false);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes dataList, the same list the adapter shows.
		Map<String, Object> item = dataList.get(position);
		// Rows with status 20 open OneserviceActivity and all other rows open OnedynamicActivity;
		// both get the row as JSON in the "itemData" extra.
		if (MapUtils.getIntValue(item, "status", 0) == 20) {//推迟
			Intent intent = new Intent(ActClaimApplication.this, OneserviceActivity.class);
			intent.putExtra("itemData", JsonUtils.toJson(item));
			startActivity(intent);
		} else {
			Intent intent = new Intent(ActClaimApplication.this, OnedynamicActivity.class);
			intent.putExtra("itemData", JsonUtils.toJson(item));
			startActivity(intent);
		}
	}
}
