/*
 * Shows the signed-in user's service records as a paged pull-to-refresh list. The list can be
 * filtered by service type, status group, progress step and a date range, set through three
 * drop-down tabs and two date pickers. onCreate reads account fields from shared preferences, and
 * an optional svcctype extra presets the type filter before the first load. A tab tap sets isType,
 * highlights the tab through changeState and opens a popup; picking an item writes a filter field
 * and restarts the list with a pull-down refresh. The refresh callbacks set page and call
 * getServiceList, whose callback merges rows into dataList and lets closeWating end the refresh
 * and stop paging. Tapping a row opens one of two detail screens with the row passed as JSON.
 */
package zalnemex.net.tyagco.user.ui;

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
import org.apache.commons.lang.StringUtils;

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
import zalnemex.net.tyagco.oneservice.ui.RankingsActivity;
import zalnemex.net.tyagco.views.TitleView;
import zalnemex.net.tyagco.views.listview.PullToRefreshBase;
import zalnemex.net.tyagco.views.listview.PullToRefreshListView;

/**
 * @dec 我的动态
 */

public class UserDynamicActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener, AdapterView.OnItemClickListener {
    /**
     * Pull-to-refresh list of records; its refresh callbacks drive all loading, and its item
     * clicks arrive in onItemClick.
     */
    @BindView(R.id.service_listview)
    PullToRefreshListView serviceListview;
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.search_img)
    ImageView searchImg;
    @BindView(R.id.total_txt)
    TextView totalTxt;

    /**
     * Recreated on every pull-down refresh over the same dataList, so the list always renders that
     * one backing list.
     */
    private DynamicAdapter adapter;
    /**
     * Rows shown in the list; a page-1 response replaces its contents and later pages append to
     * it.
     */
    private List<Map<String, Object>> dataList = new ArrayList<>();
    /**
     * Popup entries for the status tab, each a map with a single name key built from StateStr in
     * initData.
     */
    private List<Map<String, Object>> StatusList = new ArrayList<>();
    /**
     * Popup entries for the type tab; a row's position doubles as the type code sent to the
     * server, with position 4 sent as 10.
     */
    private List<Map<String, Object>> genreList = new ArrayList<>();
    /**
     * Popup entries for the progress tab; holds only 全部 until a status is chosen, then is rebuilt
     * from the label array of that status group.
     */
    private List<Map<String, Object>> responseList = new ArrayList<>();
    private int isType = 1; //1 类型  2 状态  3进展
    /**
     * Page number sent with each request. It is 0 until the first pull-down sets it to 1, is
     * raised by each pull-up, and steps back when a later page fails.
     */
    private int page = 0;
    /**
     * Row count of the last successful response, compared with the page size of 20 in closeWating.
     */
    private int loadCount;
    /**
     * Filter values sent with every request, where an empty string means no filter. The two dates
     * stay empty until the search icon accepts a range, so the date labels alone do not filter.
     */
    private String acntid = "", userid = "", usertype = "", saleid = "", svcctype = "", svccstatus = "", h_date_a = "", h_date_b = "",svccstatustype="";
    private boolean paihang=false;
    /**
     * Status tab labels; the index of each label is the svccstatustype code, with 0 meaning all.
     */
    private String[] StateStr = {"全部", "待处理", "处理中", "已完成"};
    private String[] genreStr = {"全部", "维修", "保养", "交机","工厂改装"};
    private String[] responseStr4={"全部","上报","请援","转派","派工","催单","开始","完成","评价","终止","推迟","上报4h未响应","派工18h未开始"};
    /**
     * Progress step labels per status group: responseStr1 to responseStr3 serve status positions 1
     * to 3, and each label is turned into a svccstatus code by name in the popup handlers.
     */
    private String[] responseStr1={"全部","上报","推迟"};
    private String[] responseStr2={"全部","请援","转派","派工","催单","开始","完成","上报4h未响应","派工18h未开始","已出发"};
    private String[] responseStr3={"全部","评价","终止"};
    private String[] responseStr={"全部"};
    private int roleid = 0;
    private String oprt_dictot_id = "";
    /**
     * Set by initPower when permission code 307 is present; selects the title bar style.
     */
    private Boolean isHavePower = false;
    @BindView(R.id.status_rl)
    RelativeLayout statusRl;
    @BindView(R.id.enddate_txt)
    TextView enddateTxt;
    @BindView(R.id.enddate_ll)
    LinearLayout enddateLl;
    @BindView(R.id.genre_txt)
    TextView genreTxt;
    @BindView(R.id.startdate_txt)
    TextView startdateTxt;
    @BindView(R.id.startdate_ll)
    LinearLayout startdateLl;
    @BindView(R.id.status_img)
    ImageView statusImg;
    @BindView(R.id.status_txt)
    TextView statusTxt;
    @BindView(R.id.statusView)
    View statusView;
    @BindView(R.id.genre_img)
    ImageView genreImg;
    @BindView(R.id.genre_view)
    View genreView;
    @BindView(R.id.genre_rl)
    RelativeLayout genreRl;
    @BindView(R.id.response_img)
    ImageView responseImg;
    @BindView(R.id.response_txt)
    TextView responseTxt;
    @BindView(R.id.response_view)
    View responseView;
    @BindView(R.id.response_rl)
    RelativeLayout responseRl;
    @BindView(R.id.status_view_bg)
    View statusViewBg;
/**
 * Vehicle filter taken from the launch extras and sent with every request.
 */
private String vcl_id="";
/**
 * Sent as isclaim only when svcctype equals 4 at request time; onCreate clears it when the extra
 * is 4.
 */
private String isclaim="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic);
        ButterKnife.bind(this);
        // These account values must be loaded before any request, since getServiceList sends
        // acntid, userid and usertype.
        acntid = TyagcoSharePreference.getInstance().getStringValue("acnt_id");
        userid = TyagcoSharePreference.getInstance().getStringValue("userid");
        usertype = TyagcoSharePreference.getInstance().getStringValue("usertype");
        paihang= TyagcoSharePreference.getInstance().getBooleanValue("paihang");
        roleid = TyagcoSharePreference.getInstance().getIntValue("roleid");
        oprt_dictot_id = TyagcoSharePreference.getInstance().getStringValue("oprt_dictot_id");
        Bundle bundle = getIntent().getExtras();
        // Without extras every filter keeps its empty default and the full list loads.
        if (bundle != null) {
            svcctype = bundle.getString("svcctype", "");
            // Normalises numeric extras so the equals checks below match: "2.0" becomes "2", "3.7"
            // becomes "3". An empty or missing extra becomes "0", which is reset below to the
            // empty "all" value and keeps the default label.
            svcctype=StandardStr(svcctype);
            vcl_id=bundle.getString("vcl_id", "");
            // The normalised type code is matched against the known codes: 1, 2, 3 and 10 keep
            // their code and get the matching label. Extra 4 becomes type 1 with the 维修 label, and
            // 0 clears the filter. Any other value is sent as it is and the label is left
            // unchanged.
            if (svcctype.equals("1")) {
                svcctype = "1";
                genreTxt.setText("维修");
            } else if (svcctype.equals("2")) {
                svcctype = "2";
                genreTxt.setText("保养");
            }else if (svcctype.equals("10")) {
                svcctype = "10";
                genreTxt.setText("工厂改装");
            } else if (svcctype.equals("3")) {
                svcctype = "3";
                genreTxt.setText("交机");
            }else if (svcctype.equals("4")) {
                isclaim="";
                svcctype = "1";
                genreTxt.setText("维修");
            } else if (svcctype.equals("0")) {
                svcctype = "";
            }
        }
        // initPower has to run before initTitleView, which picks the title style from isHavePower.
        // initView starts the first load, and initData fills the picker lists and date labels.
        initPower();
        initTitleView();
        initView();
        initOnClick();
        initData();
    }

    /**
     * Converts a numeric string to its whole-number part by parsing it as a double and casting to
     * int, which drops the fraction toward zero: "-1.5" gives "-1". Text that is not a number
     * makes Double.parseDouble throw NumberFormatException.
     */
    private String StandardStr(String str) {
        if (StringUtils.isNotEmpty(str)) {
            double data = Double.parseDouble(str);
            int data2=(int)data;
            str=""+data2;
        } else {
            str = "0";
        }
        return str;
    }

    /**
     * Builds the three popup lists as single-key name maps in array order, so a popup position
     * equals the array index that the handlers use as a filter code. The date labels get their
     * defaults here, but h_date_a and h_date_b are left empty.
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
        startdateTxt.setText(DateUtil.getBeforeTWeekDay());
        enddateTxt.setText(DateUtil.currentDateMdy());

    }

    /**
     * Scans the permission codes from the user service and stops at the first 307; a null or empty
     * list leaves isHavePower false.
     */
    private void initPower() {
        List<String> permissionCodeList = AgHttpManager.getInstance()
                .getAgUserService()
                .getPermissionCodeList();
        if (permissionCodeList == null) return;
        for (int i = 0; i < permissionCodeList.size(); i++) {
            if (permissionCodeList.get(i).equals("307")) {
                isHavePower = true;
                return;
            }
        }
    }

    /**
     * Splits the text on dots and decodes the second segment as URL-safe Base64 into a String
     * using the platform default charset. Text with fewer than two segments gives null, and a
     * segment that is not valid Base64 makes Base64.decode throw IllegalArgumentException.
     */
    public static String decode(String msg) {
        String[] strArr = msg.split("\\.");
        if (strArr.length >= 2) {
            String str = strArr[1];
            return new String(Base64.decode(str, Base64.URL_SAFE));
        } else {
            return null;
        }
    }

    /**
     * Sends one page request with all current filters and handles the reply in a callback that
     * fills dataList. It is called only from the two refresh callbacks, which set page first.
     */
    private void getServiceList() {
        Map<String, Object> map = new HashMap<>();
        map.put("acntid", acntid);
        map.put("userid", userid);
        map.put("usertype", usertype);
        map.put("saleid", saleid);
        map.put("svcctype", svcctype);
        map.put("svccstatus", svccstatus);
        map.put("h_date_a", h_date_a);
        map.put("h_date_b", h_date_b);
        // Page size 20 is the same threshold closeWating uses to decide whether more pages exist.
        map.put("page_size", "20");
        map.put("page", page);
        map.put("svccstatustype", svccstatustype);
        map.put("vcl_id", vcl_id);
        // isclaim is added only when the type filter is exactly 4 at this moment.
        if (svcctype.equals("4")){
            map.put("isclaim", isclaim);
        }

        ServiceManager.getInstance().getOneService().getServiceList(map, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult serviceResult, Object o) {
                // The progress indicator is hidden only while the activity is still running.
                if (UserDynamicActivity.this != null && !UserDynamicActivity.this.isFinishing()) {
                    ProgressUtil.hide();
                }
                if (serviceResult.isSuccess()) {
                    // Keys are read case-insensitively. Rows come from data.service_list and the
                    // count from data.total, with an empty list and 0 used when either is missing.
                    Map<String, Object> dataMap = JsonUtils.fromJsonToCaseInsensitiveMap((String) o);
                    dataMap = MapUtils.getMap(dataMap, "data");
                    List<Map<String, Object>> list = (List<Map<String, Object>>) MapUtils.getObject(dataMap, "service_list", new ArrayList());
                    int total = MapUtils.getIntValue(dataMap, "total", 0);
                    totalTxt.setText("总数:" + total);
                    loadCount = list.size();
                    // Page 1 replaces the rows, so a refresh with new filters drops old results; a
                    // later page appends, for example 20 rows on page 2 grow a 20-row list to 40.
                    if (page == 1) {
                        dataList.clear();
                        dataList.addAll(list);
                    } else {
                        dataList.addAll(list);
                    }
                    adapter.notifyDataSetChanged();
                } else if (page > 1) {
                    page -= 1;
                }
                // Called after both success and failure so the refresh indicators always stop.
                closeWating();
            }
        });

    }

    /**
     * Passing this works because the activity is a View.OnClickListener through its base class;
     * all six views are routed to onClick.
     */
    private void initOnClick() {
        statusTxt.setOnClickListener(this);
        genreTxt.setOnClickListener(this);
        responseTxt.setOnClickListener(this);
        startdateLl.setOnClickListener(this);
        enddateLl.setOnClickListener(this);
        searchImg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each tab sets isType before calling changeState and opening the popup, because both read
        // it to choose the highlight and the list.
        if (v == statusTxt) {
            isType = 2;
            changeState(isType);
            showPopwindowCompany(v);
        } else if (v == genreTxt) {
            isType = 1;
            changeState(isType);
            showPopwindowCompany(v);
        }  else if (v == responseTxt) {
            isType = 3;
            changeState(isType);
            showPopwindowCompany(v);
        } else if (v == startdateLl) {
            showTimePicker1();
        } else if (v == enddateLl) {
            showTimePicker();
        } else if (v == searchImg) {
            // Search path: checks the range shown in the two labels and, if it is accepted, copies
            // it into h_date_a and h_date_b and reloads from page 1.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");//设置时间格式
            Date curDate = new Date(System.currentTimeMillis());
            String str = formatter.format(curDate);

            Date d1 = null;
            Date d2 = null;
            String beginStr = startdateTxt.getText().toString();
            String endStr = enddateTxt.getText().toString();
            try {
                d1 = formatter.parse(beginStr);
                d2 = formatter.parse(endStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }


            //算出一共有几天的范围
            int days = DateUtil.differentDays(d1, d2);
            // A span of 31 or more days is rejected with a toast, and the previously applied dates
            // stay in force.
            if (days >= 31) {
                ToastUtil.makeText("查询时间范围为31天");
            } else {
                h_date_a = startdateTxt.getText().toString();
                h_date_b = enddateTxt.getText().toString();
                serviceListview.doPullRefreshing(true, 200);
            }

        }
    }

    /**
     * Pull-up loading is enabled here, and doPullRefreshing starts the first load once the
     * listener is set.
     */
    private void initView() {
        serviceListview.setPullLoadEnabled(true);
        serviceListview.setOnRefreshListener(this);
        serviceListview.setFocusable(true);
        serviceListview.setFocusableInTouchMode(true);
        serviceListview.requestFocus();
        serviceListview.requestFocusFromTouch();
        serviceListview.doPullRefreshing(true, 200);
        serviceListview.setOnItemClickListener(this);
    }

    /**
     * Highlights the chosen tab (1 type, 2 status, 3 progress) with red text, a visible underline
     * and a red arrow, and resets the other two tabs to black text, a hidden underline and a grey
     * arrow.
     */
    private void changeState(int isType) {
        switch (isType) {
            case 1: {
                statusTxt.setTextColor(ContextCompat.getColor(this,R.color.as_black));
                statusViewBg.setVisibility(View.INVISIBLE);
                genreTxt.setTextColor(ContextCompat.getColor(this, R.color.redColor));
                genreView.setVisibility(View.VISIBLE);
                responseTxt.setTextColor(ContextCompat.getColor(this,R.color.as_black));
                responseView.setVisibility(View.INVISIBLE);

                statusImg.setImageResource(R.mipmap.icon_jiantou_hui);
                genreImg.setImageResource(R.mipmap.icon_jiantou_hong);
                responseImg.setImageResource(R.mipmap.icon_jiantou_hui);
            }
            break;
            case 2: {
                statusTxt.setTextColor(ContextCompat.getColor(this, R.color.redColor));
                statusViewBg.setVisibility(View.VISIBLE);
                genreTxt.setTextColor(ContextCompat.getColor(this,R.color.as_black));
                genreView.setVisibility(View.INVISIBLE);
                responseTxt.setTextColor(ContextCompat.getColor(this,R.color.as_black));
                responseView.setVisibility(View.INVISIBLE);

                statusImg.setImageResource(R.mipmap.icon_jiantou_hong);
                genreImg.setImageResource(R.mipmap.icon_jiantou_hui);
                responseImg.setImageResource(R.mipmap.icon_jiantou_hui);
            }
            break;
            case 3: {
                statusTxt.setTextColor(ContextCompat.getColor(this,R.color.as_black));
                statusViewBg.setVisibility(View.INVISIBLE);
                genreTxt.setTextColor(ContextCompat.getColor(this,R.color.as_black));
                genreView.setVisibility(View.INVISIBLE);
                responseTxt.setTextColor(ContextCompat.getColor(this, R.color.redColor));
                responseView.setVisibility(View.VISIBLE);

                statusImg.setImageResource(R.mipmap.icon_jiantou_hui);
                genreImg.setImageResource(R.mipmap.icon_jiantou_hui);
                responseImg.setImageResource(R.mipmap.icon_jiantou_hong);
            }
            break;
        }
    }

    /**
     * Reloads from page 1 every time the screen returns to the front, so changes made on a detail
     * screen show up.
     */
    @Override
    public void onResume() {
        super.onResume();
        serviceListview.doPullRefreshing(true, 200);
    }



    /**
     * Opens the picker for the current isType below the tapped tab's parent, at the same width as
     * that parent. Picking the item that matches the tab's current text only closes the popup; any
     * other pick updates the filter and label and reloads from page 1.
     */
    private void showPopwindowCompany(View l) {
        ViewGroup parent = (ViewGroup) l.getParent();
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        final View popupView = layoutInflater.inflate(R.layout.popwindow_layout1, null);
        final PopupWindow mPopWindow = new PopupWindow(popupView, parent.getMeasuredWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(popupView);
        // A background drawable is set together with outside touch so that a tap outside the popup
        // closes it.
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setFocusable(true);

        ListView typeListView = (ListView) popupView.findViewById(R.id.type_listview);
        typeListView.setVerticalScrollBarEnabled(false);

        WindowAdapter adapter = null;
        // isType selects which of the three lists is shown; the item handler below reads isType
        // again to decide what to update.
        switch (isType) {
            case 1: {
                adapter = new WindowAdapter(this, genreList, 2, true);
                mPopWindow.showAsDropDown(parent);
                break;
            }
            case 2: {
                adapter = new WindowAdapter(this, StatusList, 2, true);
                mPopWindow.showAsDropDown(parent);
                break;
            }
            case 3: {
                adapter = new WindowAdapter(this, responseList, 2, true);
                mPopWindow.showAsDropDown(parent);
                break;
            }
        }
        typeListView.setAdapter(adapter);
        typeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Map<String, Object> map = new HashMap<>();
                switch (isType) {
                    case 1: {
                        String name = MapUtils.getString(genreList.get(position), "name", "");
                        if (!name.equals(genreTxt.getText().toString().trim())) {
                            // The position is the type code: 维修 at 1 gives "1", position 0 clears
                            // the filter, and 工厂改装 at 4 is sent as "10".
                            svcctype = position + "";
                            if(svcctype.equals("0")){
                                svcctype="";
                            }else if (svcctype.equals("4")){
                                svcctype="10";
                            }
                            genreTxt.setText(name);
                            serviceListview.doPullRefreshing(true, 200);
                        }
                        break;
                    }
                    case 2: {
                        String name = MapUtils.getString(StatusList.get(position), "name", "");
                        if (!name.equals(statusTxt.getText().toString().trim())) {
                            // The status position is the status group code, with 0 meaning all.
                            // Picking position 1 (待处理), for example, leaves the progress list with
                            // only 全部, 上报 and 推迟.
                            svccstatustype = position + "";
                            if(svccstatustype.equals("0")){
                                svccstatustype="";
                            }
                            // The progress list is rebuilt for the new group; the popup adapter
                            // for the progress tab is created fresh each time, so it reads the new
                            // contents.
                            responseList.clear();
                            switch (svccstatustype){
                                case "":{
                                    for (int i=0;i<responseStr.length;i++){
                                        Map<String, Object> objectMap = new HashMap<>();
                                        objectMap.put("name", responseStr[i]);
                                        responseList.add(objectMap);
                                    }
                                }break;
                                case "1":{
                                    for (int i=0;i<responseStr1.length;i++){
                                        Map<String, Object> objectMap = new HashMap<>();
                                        objectMap.put("name", responseStr1[i]);
                                        responseList.add(objectMap);
                                    }
                                }break;
                                case "2":{
                                    for (int i=0;i<responseStr2.length;i++){
                                        Map<String, Object> objectMap = new HashMap<>();
                                        objectMap.put("name", responseStr2[i]);
                                        responseList.add(objectMap);
                                    }
                                }break;
                                case "3":{
                                    for (int i=0;i<responseStr3.length;i++){
                                        Map<String, Object> objectMap = new HashMap<>();
                                        objectMap.put("name", responseStr3[i]);
                                        responseList.add(objectMap);
                                    }
                                }break;
                            }
                            // A progress step from the old group may not exist in the new one, so
                            // the step filter and label are reset to all.
                            svccstatus="";
                            responseTxt.setText("全部");
                            statusTxt.setText(name);
                            serviceListview.doPullRefreshing(true, 200);
                        }
                        break;
                    }
                    case 3: {
                        String name = MapUtils.getString(responseList.get(position), "name", "");
                        if (!name.equals(responseTxt.getText().toString().trim())) {
                            // Maps the step label to its svccstatus code, for example 派工 to "4"
                            // and 推迟 to "20"; a label not listed in this switch leaves svccstatus
                            // unchanged.
                            switch (name){
                                case "全部":{
                                    svccstatus="";
                                }break;
                                case "上报":{
                                    svccstatus="1";
                                }break;
                                case "请援":{
                                    svccstatus="2";
                                }break;
                                case "转派":{
                                    svccstatus="3";
                                }break;
                                case "派工":{
                                    svccstatus="4";
                                }break;
                                case "催单":{
                                    svccstatus="5";
                                }break;
                                case "开始":{
                                    svccstatus="6";
                                }break;
                                case "完成":{
                                    svccstatus="7";
                                }break;
                                case "评价":{
                                    svccstatus="8";
                                }break;
                                case "终止":{
                                    svccstatus="9";
                                }break;
                                case "推迟":{
                                    svccstatus="20";
                                }break;
                                case "上报4h未响应":{
                                    svccstatus="21";
                                }break;
                                case "派工18h未开始":{
                                    svccstatus="22";
                                }break;
                                case "已出发":{
                                    svccstatus="10";
                                }break;
                            }
                            responseTxt.setText(name);
                            serviceListview.doPullRefreshing(true, 200);
                        }
                    }
                    break;
                }
                mPopWindow.dismiss();
            }
        });
    }

    /**
     * Same picker and filter handling as showPopwindowCompany, but anchored below typeRl and sized
     * to its content.
     */
    private void showPopwindowCompany1() {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        final View popupView = layoutInflater.inflate(R.layout.popwindow_layout1, null);
        final PopupWindow mPopWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(popupView);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setFocusable(true);

        ListView typeListView = (ListView) popupView.findViewById(R.id.type_listview);
        typeListView.setVerticalScrollBarEnabled(false);

        WindowAdapter adapter = null;
        switch (isType) {
            case 1: {
                adapter = new WindowAdapter(this, genreList, 2, true);
                mPopWindow.showAsDropDown(typeRl);
                break;
            }
            case 2: {
                adapter = new WindowAdapter(this, StatusList, 2, true);
                mPopWindow.showAsDropDown(typeRl);
                break;
            }
            case 3: {
                adapter = new WindowAdapter(this, responseList, 2, true);
                mPopWindow.showAsDropDown(typeRl);
                break;
            }
        }
        typeListView.setAdapter(adapter);
        typeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Map<String, Object> map = new HashMap<>();
                switch (isType) {
                    case 1: {
                        String name = MapUtils.getString(genreList.get(position), "name", "");
                        if (!name.equals(genreTxt.getText().toString().trim())) {
                            svcctype = position + "";
                            if(svcctype.equals("0")){
                                svcctype="";
                            }else if (svcctype.equals("4")){
                                svcctype="10";
                            }
                            genreTxt.setText(name);
                            serviceListview.doPullRefreshing(true, 200);
                        }
                        break;
                    }
                    case 2: {
                        String name = MapUtils.getString(StatusList.get(position), "name", "");
                        if (!name.equals(statusTxt.getText().toString().trim())) {
                            svccstatustype = position + "";
                            if(svccstatustype.equals("0")){
                                svccstatustype="";
                            }
                            responseList.clear();
                            switch (svccstatustype){
                                case "":{
                                    for (int i=0;i<responseStr.length;i++){
                                        Map<String, Object> objectMap = new HashMap<>();
                                        objectMap.put("name", responseStr[i]);
                                        responseList.add(objectMap);
                                    }
                                }break;
                                case "1":{
                                    for (int i=0;i<responseStr1.length;i++){
                                        Map<String, Object> objectMap = new HashMap<>();
                                        objectMap.put("name", responseStr1[i]);
                                        responseList.add(objectMap);
                                    }
                                }break;
                                case "2":{
                                    for (int i=0;i<responseStr2.length;i++){
                                        Map<String, Object> objectMap = new HashMap<>();
                                        objectMap.put("name", responseStr2[i]);
                                        responseList.add(objectMap);
                                    }
                                }break;
                                case "3":{
                                    for (int i=0;i<responseStr3.length;i++){
                                        Map<String, Object> objectMap = new HashMap<>();
                                        objectMap.put("name", responseStr3[i]);
                                        responseList.add(objectMap);
                                    }
                                }break;
                            }
                            svccstatus="";
                            responseTxt.setText("全部");
                            statusTxt.setText(name);
                            serviceListview.doPullRefreshing(true, 200);
                        }
                        break;
                    }
                    case 3: {
                        String name = MapUtils.getString(responseList.get(position), "name", "");
                        if (!name.equals(responseTxt.getText().toString().trim())) {
                            switch (name){
                                case "全部":{
                                    svccstatus="";
                                }break;
                                case "上报":{
                                    svccstatus="1";
                                }break;
                                case "请援":{
                                    svccstatus="2";
                                }break;
                                case "转派":{
                                    svccstatus="3";
                                }break;
                                case "派工":{
                                    svccstatus="4";
                                }break;
                                case "催单":{
                                    svccstatus="5";
                                }break;
                                case "开始":{
                                    svccstatus="6";
                                }break;
                                case "完成":{
                                    svccstatus="7";
                                }break;
                                case "评价":{
                                    svccstatus="8";
                                }break;
                                case "终止":{
                                    svccstatus="9";
                                }break;
                                case "推迟":{
                                    svccstatus="20";
                                }break;
                                case "上报4h未响应":{
                                    svccstatus="21";
                                }break;
                                case "派工18h未开始":{
                                    svccstatus="22";
                                }break;
                                case "已出发":{
                                    svccstatus="10";
                                }break;
                            }
                            responseTxt.setText(name);
                            serviceListview.doPullRefreshing(true, 200);
                        }
                    }
                    break;
                }
                mPopWindow.dismiss();
            }
        });
    }

    /**
     * Date picker for the start label; the picked date is kept only if it is neither after today
     * nor after the end label.
     */
    private void showTimePicker1() {

        View view = View.inflate(this, R.layout.time_picker, null);
        TimePicker picker = (TimePicker) view.findViewById(R.id.new_act_time_picker);
        picker.setVisibility(View.GONE);

        Calendar cal = Calendar.getInstance();

        String currentDate = cal.get(Calendar.YEAR) + "年" + cal.get(Calendar.MONTH) + "月" + cal.get(Calendar.DAY_OF_MONTH) + "日";
        DateDialogUtil dateDialogUtil = new DateDialogUtil(this, currentDate);
        dateDialogUtil.datePicKDialog(new DateBackObjectListener() {
            @Override
            public void onServiceBackObject(String response) {
                //需判断结束日期
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");//设置时间格式
                Date curDate = new Date(System.currentTimeMillis());
                String str = formatter.format(curDate);
                try {
                    formatter.parse(response);
                    formatter.parse(enddateTxt.getText().toString());
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // str is today's date as yyyy-MM-dd. A positive DateCompare result against today
                // or against the end label rejects the pick with a toast and keeps the old start
                // label.
                int days1 = DateUtil.DateCompare(response, str);
                int days2 = DateUtil.DateCompare(response, enddateTxt.getText().toString());

                if (days1 > 0) {
                    ToastUtil.makeText("开始时间不能大于当前时间");
                } else if (days2 > 0) {
                    ToastUtil.makeText("开始时间不能大于结束时间");
                } else {
                    startdateTxt.setText(response);
                }
            }
        });

    }

    /**
     * Date picker for the end label: rejects a date after today, or one that compares negative
     * against the start label, and otherwise sets the end label. Like the start label, it takes
     * effect only after the search icon is tapped.
     */
    private void showTimePicker() {

        View view = View.inflate(this, R.layout.time_picker, null);
        TimePicker picker = (TimePicker) view.findViewById(R.id.new_act_time_picker);
        picker.setVisibility(View.GONE);

        Calendar cal = Calendar.getInstance();

        String currentDate = cal.get(Calendar.YEAR) + "年" + cal.get(Calendar.MONTH) + "月" + cal.get(Calendar.DAY_OF_MONTH) + "日";
        DateDialogUtil dateDialogUtil = new DateDialogUtil(this, currentDate);
        dateDialogUtil.datePicKDialog(new DateBackObjectListener() {
            @Override
            public void onServiceBackObject(String response) {
                //需判断开始日期
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");//设置时间格式
                Date curDate = new Date(System.currentTimeMillis());
                String str = formatter.format(curDate);
                try {
                    formatter.parse(response);
                    formatter.parse(startdateTxt.getText().toString());
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Same comparisons as the start picker, except that the check against the start
                // label rejects a negative result instead of a positive one.
                int days1 = DateUtil.DateCompare(response, str);
                int days2 = DateUtil.DateCompare(response, startdateTxt.getText().toString());

                if (days1 > 0) {
                    ToastUtil.makeText("结束时间不能大于当前时间");
                } else if (days2 < 0) {
                    ToastUtil.makeText("开始时间不能大于结束时间");
                } else {
                    enddateTxt.setText(response);
                }
            }
        });
    }

    /**
     * Anchor row for showPopwindowCompany1.
     */
    @BindView(R.id.type_rl)
    LinearLayout typeRl;

    /**
     * Chooses the title style from isHavePower and the title text from usertype (1 gives 我的工作),
     * wires the back and ranking buttons, then tints the status bar red.
     */
    private void initTitleView() {
        if (isHavePower) {
            titleView.setLayoutFlag(TitleView.TITLE_STYLE3);
        } else {
            titleView.setLayoutFlag(TitleView.TITLE_STYLE4);
        }

        if (usertype.equals("1")) {
            titleView.setCenterTitleText("我的工作");
        } else {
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
                Intent intent = new Intent(UserDynamicActivity.this, RankingsActivity.class);
                startActivity(intent);
            }
        });

        titleView.setBackgroundColor(getResources().getColor(R.color.redColor));
        StatusBarUtil statusBarUtil = new StatusBarUtil();
        statusBarUtil.setTranslucentStatus(true, this);
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        // 激活状态栏设置
        tintManager.setStatusBarTintEnabled(true);
        // 激活导航栏设置
        tintManager.setNavigationBarTintEnabled(true);
        // 获取状态栏的高度
        int statusBarHeight = tintManager.getConfig().getStatusBarHeight();

        /*** 利用状态栏的高度来设置statusView的LayoutParams中的高*/
        LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) statusView.getLayoutParams();
        // statusView takes the status bar height so the title bar sits below the translucent
        // status bar instead of under it.
        titleParams.height = statusBarHeight;
        statusView.setLayoutParams(titleParams);

        /*** 设置最小高度，使statusView的高度至少为状态栏的高度*/
        statusView.setMinimumHeight(statusBarHeight);
        tintManager.setStatusBarTintResource(R.color.redColor);
    }


    /**
     * A new adapter over dataList is set before page 1 is requested; getServiceList then clears
     * and refills dataList.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        adapter = new DynamicAdapter(this, dataList);
        serviceListview.setAdapter(adapter);
        page = 1;
        getServiceList();
    }

    /**
     * Asks for the next page; getServiceList steps page back if that request fails.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        page += 1;
        getServiceList();
    }

    public void closeWating() {
        serviceListview.onPullDownRefreshComplete();
        serviceListview.onPullUpRefreshComplete();
        // A short page with rows already shown turns off further pull-up loading. For example, 45
        // rows over three pages leave 5 on page 3, so loading stops; an empty result list leaves
        // the setting unchanged.
        if (loadCount < 20 && dataList.size() > 0) {
            serviceListview.setHasMoreData(false);
        }
    }

    /**
     * Rows with status 20 open OneserviceActivity and all others open OnedynamicActivity, both
     * receiving the row as JSON under itemData. A missing status counts as 0.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Map<String, Object> itemData = dataList.get(position);
        int status = MapUtils.getIntValue(itemData, "status", 0);
        if (status == 20) {
            Intent intent = new Intent(this, OneserviceActivity.class);
            intent.putExtra("itemData", JsonUtils.toJson(itemData));
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, OnedynamicActivity.class);
            intent.putExtra("itemData", JsonUtils.toJson(itemData));
            startActivity(intent);

        }
    }


}
