/*
 * Shows a paged, pull-to-refresh list of service records for the logged-in account, filtered by a
 * date range, a service type, a status category and a response step. onCreateView reads the
 * account ids from shared preferences, binds the views, wires the listeners and calls initData,
 * which fills the filter lists, sets the default dates and applies the optional intoType argument.
 * Each filter change writes shared fields such as svcctype, svccstatustype, svccstatus and
 * h_date_a/h_date_b, then starts a pull refresh. That refresh reaches onPullDownToRefresh, which
 * resets page to 1 and calls getServiceList, and getServiceList reads all of those fields when it
 * builds the request. Pulling up loads the next page, and tapping a row opens one of two detail
 * activities depending on the row's status.
 */
package zalnemex.net.tyagco.distributor.fra;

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
 * 服务监控列表界面
 */

public class FraDistributorRecord extends Fragment implements PullToRefreshBase.OnRefreshListener, View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * View references bound in initView; genreView and responseView, the other two indicators that
     * changeState toggles, are declared further down with the time picker methods.
     */
    TitleView titleView;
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
    RelativeLayout genreRl;
    TextView responseTxt;
    ImageView responseImg;
    RelativeLayout responseRl;
    TextView totalTxt;
    PullToRefreshListView serviceListview;
    View statusView;
    LinearLayout typeRl;
    /**
     * Rows shown by the DynamicAdapter: the response for page 1 replaces the contents and later
     * pages are appended, and onItemClick indexes into this list directly by the tapped position.
     */
    private List<Map<String, Object>> dataList = new ArrayList<>();
    /**
     * Popup data for the status filter, one map per entry with the single key "name"; the popup's
     * click position indexes the same list, so the order of StateStr decides which code is sent.
     */
    private List<Map<String, Object>> StatusList = new ArrayList<>();
    /**
     * Popup data for the type filter, built from genreStr in order so that a list position can be
     * turned into a svcctype code.
     */
    private List<Map<String, Object>> genreList = new ArrayList<Map<String, Object>>();
    /**
     * Popup data for the response filter; it starts with only "全部" and is rebuilt from
     * responseStr1, responseStr2, responseStr3 or responseStr each time a different status
     * category is picked.
     */
    private List<Map<String, Object>> responseList = new ArrayList<Map<String, Object>>();
    private DynamicAdapter adapter;
    /**
     * Selects which filter popup is active: 1 type, 2 status, 3 response; onClick sets it before
     * calling changeState and showPopwindowCompany, and the popup item listener reads it again to
     * decide which list and which field to update.
     */
    private int isType = 1;
    /**
     * One-based page number sent with each request; set to 1 by a pull-down refresh, raised by
     * pull-up, and stepped back when a later page fails to load.
     */
    private int page = 1;
    private String acntid = "";
    private String userid = "";
    private String usertype = "";
    private String saleid = "";
    /**
     * Type code sent as svcctype; empty means all types, otherwise one of "1", "2", "3" or "10",
     * derived from the type popup position or from intoType.
     */
    private String svcctype = "";
    /**
     * Starts as "23" and is sent in that form until the user picks a status category (which clears
     * it) or a response step (which replaces it).
     */
    private String svccstatus = "23";
    /**
     * Request date bounds; both stay empty until the search icon is pressed, so the requests made
     * before the first search carry empty dates even though the date labels already show defaults.
     */
    private String h_date_a = "";
    private String h_date_b = "";
    /**
     * Derived from the status popup position: 0 becomes "", and 1 to 3 are sent as the strings "1"
     * to "3".
     */
    private String svccstatustype = "";// 状态  空 全部   1 待处理   2 处理中  3 已完成
    private boolean paihang = false;
    /**
     * Row count of the last page received; closeWating compares it with the page size of 20 to
     * decide whether more pages can exist.
     */
    private int loadCount;
    /**
     * Order must match the status codes: position 1 sends "1", position 2 "2", position 3 "3", and
     * position 0 "全部" sends an empty string.
     */
    private String[] StateStr = {"全部", "待处理", "处理中", "已完成"};
    /**
     * Position i is sent as svcctype, except position 0 (全部), which sends "", and position 4
     * (工厂改装), which sends "10"; so 维修 is "1", 保养 "2" and 交机 "3", the same codes initData uses for
     * intoType.
     */
    private String[] genreStr = {"全部", "维修", "保养", "交机", "工厂改装"};
    /**
     * 全部服务状态分类
     */
    private String[] responseStr4 = {"全部", "上报", "请援", "转派", "派工", "催单", "开始", "完成", "评价", "终止", "推迟", "上报4h未响应", "派工18h未开始"};

    /**
     * 分类为待处理的
     * 上报 1 推迟 20
     */
    private String[] responseStr1 = {"全部", "上报", "推迟"};
    /**
     * 分类为处理中的
     * //请援 2
     * //转派 3
     * //派工 4
     * //催单 5
     * //开始 6
     * //完成 7
     * //上报4h未响应 21
     * //派工18h未开始 22
     * //已出发 10
     */
    private String[] responseStr2 = {"全部", "请援", "转派", "派工", "催单", "开始", "完成", "上报4h未响应", "派工18h未开始", "已出发"};
    /**
     * 完成
     * 评价 8
     * 终止 9
     */
    private String[] responseStr3 = {"全部", "评价", "终止"};

    /**
     * The response list shown while the status is 全部; with only this entry, the response filter
     * cannot be narrowed until a status category is chosen.
     */
    private String[] responseStr = {"全部"};
    /**
     * Sent as isclaim only when intoType is "1003"; for every other entry point the field is left
     * out of the request.
     */
    private String isclaim = "1";//默认是1
    /**
     * Entry point code taken from the fragment arguments in initData; an empty value means no
     * preset type.
     */
    private String intoType = "";//首页按钮点入进去的


    /**
     * Public no-argument constructor, which the platform needs to recreate a Fragment; setup
     * happens in onCreateView and initData instead.
     */
    public FraDistributorRecord() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the returned view becomes the fragment's root.
        View view = inflater.inflate(R.layout.fragment_dynamic, null);
        // Account ids are read again each time the view is created, and getServiceList sends them
        // with every request.
        acntid = TyagcoSharePreference.getInstance().getStringValue("acnt_id");
        userid = TyagcoSharePreference.getInstance().getStringValue("userid");
        usertype = TyagcoSharePreference.getInstance().getStringValue("usertype");
        paihang = TyagcoSharePreference.getInstance().getBooleanValue("paihang");
        // initView must run first, because initOnClick and initData use the bound views and would
        // throw on null references otherwise.
        initView(view);
        initOnClick();
        initData();
        // The status bar spacer and the title bar are hidden because this fragment is shown inside
        // another screen.
        statusView.setVisibility(View.GONE);
        titleView.setVisibility(View.GONE);
        return view;
    }

    /**
     * Clears the three popup lists before refilling them, so a recreated view (onCreateView
     * running again on the same fragment) does not double the entries.
     */
    private void initData() {
        /**
         * 初始化服务
         */
        genreList.clear();
        StatusList.clear();
        responseList.clear();
        for (int i = 0; i < genreStr.length; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("name", genreStr[i]);
            genreList.add(map);
        }
        /**
         * 初始化状态
         */
        for (int i = 0; i < StateStr.length; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("name", StateStr[i]);
            StatusList.add(map);
        }
        // Starts the response popup with only "全部" because no status category is selected yet.
        for (int i = 0; i < responseStr.length; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("name", responseStr[i]);
            responseList.add(map);
        }

        /**
         * 初始化 开始时间和结束时间
         */
        startdateTxt.setText(DateUtil.getBeforeTWeekDay());
        enddateTxt.setText(DateUtil.currentDateMdy());
        // 接收参数 判断是哪个子界面进去的

        Bundle bundle = getArguments();
        if (bundle != null) {
            intoType = bundle.getString("intoType", "");
            if (intoType.equals("1003")) {
                isclaim = "1";
                svcctype = "1";
                genreTxt.setText("维修");
            } else if (intoType.equals("1002")) {
                svcctype = "1";
                genreTxt.setText("维修");
            } else if (intoType.equals("1001")) {
                svcctype = "2";
                genreTxt.setText("保养");
            } else if (intoType.equals("1000")) {
                svcctype = "10";
                genreTxt.setText("工厂改装");
            } else if (intoType.equals("1004")) {
                svcctype = "3";
                genreTxt.setText("交机");
            }
        }

    }

    /**
     * Builds the request from the current filter fields and the page number; page_size is fixed at
     * 20, which must match the threshold closeWating uses.
     */
    private void getServiceList() {
        /**
         *  加载请求接口 到数据列表
         */
        Map<String, Object> map = new HashMap<>();
        map.put("acntid", acntid);
        map.put("userid", userid);
        map.put("usertype", usertype);
        map.put("saleid", saleid);
        map.put("svcctype", svcctype);
        map.put("svccstatus", svccstatus);
        map.put("h_date_a", h_date_a);
        map.put("h_date_b", h_date_b);
        map.put("page_size", "20");
        map.put("page", page);
        map.put("svccstatustype", svccstatustype);
        // 从1003入口进入时带上isclaim
        if (intoType.equals("1003")) {
            map.put("isclaim", isclaim);
        }

        // The callback treats obj as a JSON string, reads it case-insensitively and takes
        // data.service_list and data.total; if service_list is missing, the empty ArrayList
        // default keeps the list code working with zero rows.
        ServiceManager.getInstance().getOneService().getServiceList(map, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult result, Object obj) {
                if (result.isSuccess()) {
                    Map<String, Object> map1 = MapUtils.getMap(JsonUtils.fromJsonToCaseInsensitiveMap((String) obj), "data");
                    List<Map<String, Object>> list1 = (List<Map<String, Object>>) MapUtils.getObject(map1, "service_list", new ArrayList<Map<String, Object>>());
                    int all = MapUtils.getIntValue(map1, "total", 0);
                    // Shows the server's total count, which can be larger than the number of rows
                    // loaded so far.
                    totalTxt.setText("总数:" + all);
                    loadCount = list1.size();
                    // Page 1 replaces the list, which also removes rows from earlier filters;
                    // later pages are appended to what is already shown.
                    if (page == 1) {
                        dataList.clear();
                        dataList.addAll(list1);
                    } else {
                        dataList.addAll(list1);
                    }
                    adapter.notifyDataSetChanged();
                } else if (page > 1) {
                    page = page - 1;
                }
                // Called on both outcomes, so the pull indicators stop whether or not the request
                // succeeded.
                closeWating();
            }
        });
    }

    /**
     * The fragment is the single click listener; onClick tells the sources apart by comparing view
     * identity.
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
        // Each of the three filter labels sets isType before changeState and the popup, because
        // the popup's item listener reads isType later to know which filter it is editing.
        if (v == statusTxt) {
            isType = 2;
            changeState(isType);
            showPopwindowCompany(v);
        } else if (v == genreTxt) {
            isType = 1;
            changeState(isType);
            showPopwindowCompany(v);
        } else if (v == responseTxt) {
            isType = 3;
            changeState(isType);
            showPopwindowCompany(v);
        } else if (v == startdateLl) {
            showTimePicker1();
        } else if (v == enddateLl) {
            showTimePicker();

        } else if (v == searchImg) {
            // Checks the label dates (yyyy-MM-dd) before a search: a range of 31 or more days is
            // rejected with a toast, while a range of 30 days is accepted.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String today = sdf.format(new Date());
            Date date1 = null;
            Date date2 = null;
            try {
                date1 = sdf.parse(startdateTxt.getText().toString());
                date2 = sdf.parse(enddateTxt.getText().toString());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            int differentDays = DateUtil.differentDays(date1, date2);
            if (differentDays >= 31) {
                ToastUtil.makeText("查询时间范围为31天");
            } else {
                // This is the only place the labels are copied into the request dates;
                // doPullRefreshing then reaches onPullDownToRefresh, which resets page to 1.
                h_date_a = startdateTxt.getText().toString();
                h_date_b = enddateTxt.getText().toString();
                serviceListview.doPullRefreshing(true, 200);
            }
        }
    }

    /**
     * Looks up every filter view and the list from the inflated layout; the casts must match the
     * widget types in fragment_dynamic.
     */
    private void initView(View view) {
        serviceListview = (PullToRefreshListView) view.findViewById(R.id.service_listview);
        statusView = view.findViewById(R.id.statusView);
        titleView = (TitleView) view.findViewById(R.id.title_view);
        startdateTxt = (TextView) view.findViewById(R.id.startdate_txt);
        startdateLl = (LinearLayout) view.findViewById(R.id.startdate_ll);
        enddateTxt = (TextView) view.findViewById(R.id.enddate_txt);
        enddateLl = (LinearLayout) view.findViewById(R.id.enddate_ll);
        searchImg = (ImageView) view.findViewById(R.id.search_img);
        statusTxt = (TextView) view.findViewById(R.id.status_txt);
        statusViewBg = view.findViewById(R.id.status_view_bg);
        statusImg = (ImageView) view.findViewById(R.id.status_img);
        statusRl = (RelativeLayout) view.findViewById(R.id.status_rl);
        genreTxt = (TextView) view.findViewById(R.id.genre_txt);
        genreImg = (ImageView) view.findViewById(R.id.genre_img);
        genreView = view.findViewById(R.id.genre_view);
        genreRl = (RelativeLayout) view.findViewById(R.id.genre_rl);
        responseTxt = (TextView) view.findViewById(R.id.response_txt);
        responseImg = (ImageView) view.findViewById(R.id.response_img);
        responseView = view.findViewById(R.id.response_view);
        responseRl = (RelativeLayout) view.findViewById(R.id.response_rl);
        typeRl = (LinearLayout) view.findViewById(R.id.type_rl);
        totalTxt = (TextView) view.findViewById(R.id.total_txt);
        // 可上拉加载更多
        serviceListview.setPullLoadEnabled(true);
        serviceListview.setOnRefreshListener(this);
        serviceListview.setFocusable(true);
        serviceListview.setFocusableInTouchMode(true);
        serviceListview.requestFocus();
        serviceListview.requestFocusFromTouch();
        // Row taps go to onItemClick, which opens a detail screen.
        serviceListview.setOnItemClickListener(this);


    }

    /**
     * 点击不同的条目 颜色标识不一样
     *
     * @param type
     */
    private void changeState(int type) {
        // Highlights the active filter: the chosen label turns red, shows its indicator and a red
        // arrow, while the other two turn black with grey arrows and hidden indicators; values
        // other than 1 to 3 change nothing.
        switch (type) {
            case 1: // 服务
                // 颜色变红
                statusTxt.setTextColor(ContextCompat.getColor(getActivity(), R.color.as_black));
                statusViewBg.setVisibility(View.INVISIBLE);
                genreTxt.setTextColor(ContextCompat.getColor(getActivity(), R.color.redColor));
                genreView.setVisibility(View.VISIBLE);
                responseTxt.setTextColor(ContextCompat.getColor(getActivity(), R.color.as_black));
                responseView.setVisibility(View.INVISIBLE);
                // 变图标颜色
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
    public void onResume() {
        super.onResume();
        // Refreshes every time the fragment resumes, including the first display and returning
        // from a detail activity, so page 1 is reloaded with the current filters.
        serviceListview.doPullRefreshing(true, 200);
    }

    /**
     * 弹出popwindow
     */
    private void showPopwindowCompany(View v) {
        // 1.0  第一步获取 显示框的大小
        ViewGroup rl = (ViewGroup) v.getParent();
        int width = rl.getMeasuredWidth();
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        WindowAdapter bankAdapter = null;
        // 2.0 第二部 获取数据展示框的实例
        View view5 = layoutInflater.inflate(R.layout.popwindow_layout1, null);
        // The popup is focusable and has a background drawable and outside-touchable set, so a
        // touch outside it dismisses it without a selection.
        PopupWindow mPopWindow = new PopupWindow(view5, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(view5);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setFocusable(true);
        ListView listviewCompany = (ListView) view5.findViewById(R.id.type_listview);
        listviewCompany.setVerticalScrollBarEnabled(false);
        // isType chooses the list to show, and the popup drops down under the clicked label's
        // parent; the same isType decides in the click listener which list the position indexes.
        switch (isType) {
            case 1:
                bankAdapter = new WindowAdapter(getActivity(), genreList, 2, true);
                mPopWindow.showAsDropDown(rl);
                break;
            case 2:
                bankAdapter = new WindowAdapter(getActivity(), StatusList, 2, true);
                mPopWindow.showAsDropDown(rl);
                break;
            case 3:
                bankAdapter = new WindowAdapter(getActivity(), responseList, 2, true);
                mPopWindow.showAsDropDown(rl);
                break;
        }
        // 5.0 第五部 popwindow 的list布局和适配器
        listviewCompany.setAdapter(bankAdapter);
        // 6.0 第六部 popwindow 的listview的点击事件
        listviewCompany.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // Handles a pick in the popup; when the chosen name equals the current label, nothing
            // changes and no request is sent, but the popup still closes.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Map<String, Object> map = new HashMap<>();
                switch (isType) {
                    case 1:
                        // Type pick: the position becomes svcctype, for example 保养 at position 2
                        // sends "2", 全部 at position 0 sends "", and 工厂改装 at position 4 sends "10".
                        map = genreList.get(position);
                        String name1 = MapUtils.getString(map, "name", "");
                        if (!name1.equals(genreTxt.getText().toString().trim())) {
                            svcctype = position + "";
                            if (svcctype.equals("0")) {
                                svcctype = "";
                            } else if (svcctype.equals("4")) {
                                svcctype = "10";
                            }
                            genreTxt.setText(name1);
                            serviceListview.doPullRefreshing(true, 200);
                        }
                        break;
                    case 2:
                        // Status pick: position 1 gives svccstatustype "1" and rebuilds the
                        // response list as 全部, 上报, 推迟; position 0 gives "" and leaves only 全部.
                        map = StatusList.get(position);
                        String name2 = MapUtils.getString(map, "name", "");
                        if (!name2.equals(statusTxt.getText().toString().trim())) {
                            svccstatustype = position + "";
                            if (svccstatustype.equals("0")) {
                                svccstatustype = "";
                            }
                            responseList.clear();
                            switch (svccstatustype) {
                                case "1":
                                    for (int i = 0; i < responseStr1.length; i++) {
                                        Map<String, Object> map1 = new HashMap<>();
                                        map1.put("name", responseStr1[i]);
                                        responseList.add(map1);
                                    }
                                    break;
                                case "2":
                                    for (int i = 0; i < responseStr2.length; i++) {
                                        Map<String, Object> map1 = new HashMap<>();
                                        map1.put("name", responseStr2[i]);
                                        responseList.add(map1);
                                    }
                                    break;

                                case "3":
                                    for (int i = 0; i < responseStr3.length; i++) {
                                        Map<String, Object> map1 = new HashMap<>();
                                        map1.put("name", responseStr3[i]);
                                        responseList.add(map1);
                                    }
                                    break;
                                case ""://全部
                                    for (int i = 0; i < responseStr.length; i++) {
                                        Map<String, Object> map1 = new HashMap<>();
                                        map1.put("name", responseStr[i]);
                                        responseList.add(map1);
                                    }
                                    break;

                            }
                            // A new category clears svccstatus and resets the response label, so a
                            // response code from the previous category is never sent with the new
                            // one.
                            svccstatus = "";
                            responseTxt.setText("全部");
                            statusTxt.setText(name2);
                            serviceListview.doPullRefreshing(true, 200);
                        }
                        break;
                    // Response pick: each label maps to its code, for example 推迟 to "20" and 已出发
                    // to "10", and 全部 maps to "" so no response step is filtered.
                    case 3:
                        map = responseList.get(position);
                        String name3 = MapUtils.getString(map, "name", "");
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
                // The popup closes after every pick, whether or not a filter changed.
                mPopWindow.dismiss();
            }
        });
    }

    /**
     * 弹出popwindow 显示在类型栏下方
     */
    private void showPopwindowCompany1() {

        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        WindowAdapter bankAdapter = null;
        // 2.0 第二部 获取数据展示框的实例
        View view5 = layoutInflater.inflate(R.layout.popwindow_layout1, null);
        PopupWindow mPopWindow = new PopupWindow(view5, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(view5);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setFocusable(true);
        ListView listviewCompany = (ListView) view5.findViewById(R.id.type_listview);
        listviewCompany.setVerticalScrollBarEnabled(false);
        // As in the other popup, isType chooses the list; the anchor is the whole filter row
        // instead of a single cell.
        switch (isType) {
            case 1:
                bankAdapter = new WindowAdapter(getActivity(), genreList, 2, true);
                mPopWindow.showAsDropDown(typeRl);
                break;
            case 2:
                bankAdapter = new WindowAdapter(getActivity(), StatusList, 2, true);
                mPopWindow.showAsDropDown(typeRl);
                break;
            case 3:
                bankAdapter = new WindowAdapter(getActivity(), responseList, 2, true);
                mPopWindow.showAsDropDown(typeRl);
                break;
        }
        // 5.0 第五部 popwindow 的list布局和适配器
        listviewCompany.setAdapter(bankAdapter);
        // 6.0 第六部 popwindow 的listview的点击事件
        listviewCompany.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same pick logic as the other popup: the position or the name becomes a request
                // code, and a refresh starts only when the label actually changes.
                Map<String, Object> map = new HashMap<>();
                switch (isType) {
                    case 1:
                        map = genreList.get(position);
                        String name1 = MapUtils.getString(map, "name", "");
                        if (!name1.equals(genreTxt.getText().toString().trim())) {
                            svcctype = position + "";
                            if (svcctype.equals("0")) {
                                svcctype = "";
                            } else if (svcctype.equals("4")) {
                                svcctype = "10";
                            }
                            genreTxt.setText(name1);
                            serviceListview.doPullRefreshing(true, 200);
                        }
                        break;
                    case 2:
                        // Rebuilds the response options for the chosen status category, then
                        // clears svccstatus and resets the response label before refreshing.
                        map = StatusList.get(position);
                        String name2 = MapUtils.getString(map, "name", "");
                        if (!name2.equals(statusTxt.getText().toString().trim())) {
                            svccstatustype = position + "";
                            if (svccstatustype.equals("0")) {
                                svccstatustype = "";
                            }
                            responseList.clear();
                            switch (svccstatustype) {
                                case "1":
                                    for (int i = 0; i < responseStr1.length; i++) {
                                        Map<String, Object> map1 = new HashMap<>();
                                        map1.put("name", responseStr1[i]);
                                        responseList.add(map1);
                                    }
                                    break;
                                case "2":
                                    for (int i = 0; i < responseStr2.length; i++) {
                                        Map<String, Object> map1 = new HashMap<>();
                                        map1.put("name", responseStr2[i]);
                                        responseList.add(map1);
                                    }
                                    break;

                                case "3":
                                    for (int i = 0; i < responseStr3.length; i++) {
                                        Map<String, Object> map1 = new HashMap<>();
                                        map1.put("name", responseStr3[i]);
                                        responseList.add(map1);
                                    }
                                    break;
                                case ""://全部
                                    for (int i = 0; i < responseStr.length; i++) {
                                        Map<String, Object> map1 = new HashMap<>();
                                        map1.put("name", responseStr[i]);
                                        responseList.add(map1);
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
                        // Maps the chosen response label to its svccstatus code; 全部 clears the
                        // code.
                        map = responseList.get(position);
                        String name3 = MapUtils.getString(map, "name", "");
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
                // Dismissed after every pick, including one that matches the current label.
                mPopWindow.dismiss();
            }
        });
    }

    /**
     * Underline indicators under the type and response labels, toggled by changeState together
     * with statusViewBg.
     */
    View genreView;
    View responseView;

    /**
     * 弹出时间选择器  开始时间
     */
    private void showTimePicker1() {
        View view = View.inflate(getActivity(),
                R.layout.time_picker, null);
        TimePicker myTimePicker = (TimePicker) view
                .findViewById(R.id.new_act_time_picker);
        myTimePicker.setVisibility(View.GONE);
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);//年
        int month = calendar.get(Calendar.MONTH);//月
        int day = calendar.get(Calendar.DAY_OF_MONTH);//日
        String currentTime = year + "年" + month + "月" + day + "日";
        DateDialogUtil dateUtil = new DateDialogUtil(getActivity(), currentTime);
        dateUtil.datePicKDialog(new DateBackObjectListener() {
            @Override
            public void onServiceBackObject(String dateTime) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String today = sdf.format(new Date());
                Date date1 = null;
                Date date2 = null;
                try {
                    date1 = sdf.parse(dateTime);
                    date2 = sdf.parse(enddateTxt.getText().toString());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Rejects a start date later than today, then one later than the end label; a
                // positive DateCompare result is treated as the first date being later, as the
                // toast messages show.
                if (DateUtil.DateCompare(dateTime, today) > 0) {
                    ToastUtil.makeText("开始时间不能大于当前时间");
                } else if (DateUtil.DateCompare(dateTime, enddateTxt.getText().toString()) > 0) {//开始时间不能大于结束时间
                    ToastUtil.makeText("开始时间不能大于结束时间");
                } else {
                    startdateTxt.setText(dateTime);
                }
            }
        });
    }

    /**
     * 弹出时间选择器  结束时间
     */
    private void showTimePicker() {
        View view = View.inflate(getActivity(),
                R.layout.time_picker, null);
        TimePicker myTimePicker = (TimePicker) view
                .findViewById(R.id.new_act_time_picker);
        myTimePicker.setVisibility(View.GONE);
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);//年
        int month = calendar.get(Calendar.MONTH);//月
        int day = calendar.get(Calendar.DAY_OF_MONTH);//日
        String currentTime = year + "年" + month + "月" + day + "日";
        DateDialogUtil dateUtil = new DateDialogUtil(getActivity(), currentTime);
        dateUtil.datePicKDialog(new DateBackObjectListener() {
            @Override
            public void onServiceBackObject(String dateTime) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String today = sdf.format(new Date());
                Date date1 = null;
                Date date2 = null;
                try {
                    date1 = sdf.parse(dateTime);
                    date2 = sdf.parse(startdateTxt.getText().toString());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Rejects an end date in the future; only a date passing both checks replaces the
                // end label.
                if (DateUtil.DateCompare(dateTime, today) > 0) {
                    ToastUtil.makeText("结束时间不能大于当前时间");
                } else if (DateUtil.DateCompare(dateTime, startdateTxt.getText().toString()) < 0) {//开始时间不能大于结束时间
                    ToastUtil.makeText("开始时间不能大于结束时间");
                } else {
                    enddateTxt.setText(dateTime);
                }
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        adapter = new DynamicAdapter(getActivity(), dataList);
        serviceListview.setAdapter(adapter);
        page = 1;
        getServiceList();
    }


    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The page is incremented before the request; a failed request steps the page counter
        // back.
        page = page + 1;
        getServiceList();
    }

    /**
     * Stops both pull indicators; when the last response returned fewer than 20 rows and the list
     * is not empty, the list is marked as having no more data. For example, with 27 rows loaded
     * after a second page of 7, it is marked done.
     */
    public void closeWating() {
        serviceListview.onPullDownRefreshComplete();//刷新请求回调
        serviceListview.onPullUpRefreshComplete();//刷新请求回调
        if (loadCount < 20 && dataList.size() > 0) {
            serviceListview.setHasMoreData(false);
        }
    }


    /**
     * Opens the row's detail screen and passes the row serialized as JSON in itemData; rows with
     * status 20, the code the response filter sends for 推迟, open OneserviceActivity and all other
     * rows open OnedynamicActivity.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Map<String, Object> map = dataList.get(position);
        if (MapUtils.getIntValue(map, "status", 0) == 20) {
            Intent intent = new Intent(getActivity(), OneserviceActivity.class);
            intent.putExtra("itemData", JsonUtils.toJson(map));
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), OnedynamicActivity.class);
            intent.putExtra("itemData", JsonUtils.toJson(map));
            startActivity(intent);

        }
    }
}
