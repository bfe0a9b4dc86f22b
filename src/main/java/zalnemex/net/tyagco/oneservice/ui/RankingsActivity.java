/*
 * Shows a service ranking list for a date range, a ranking tab and a service-type filter, with a
 * summary figure above the list. onCreate reads the account and department-type ids from
 * preferences, fills the filter rows and default dates, then starts a pull-down refresh. Every
 * reload goes through onPullDownToRefresh to getServiceRank, which sends the shared filter fields
 * to the server. The response callback replaces dataList, rebuilds the adapter and writes a sum or
 * an average into numerTxt. Tab clicks, the search icon and the filter popup reload by starting
 * another refresh, while the date pickers only change the date texts.
 */
package zalnemex.net.tyagco.oneservice.ui;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import org.apache.commons.collections.MapUtils;

import zalnemex.net.tyagco.R;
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
import zalnemex.net.tyagco.oneservice.adapter.RankingAdapter;
import zalnemex.net.tyagco.views.TitleView;
import zalnemex.net.tyagco.views.listview.PullToRefreshBase;
import zalnemex.net.tyagco.views.listview.PullToRefreshListView;

/**
 * @Description: 服务排行榜
 */
public class RankingsActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener {


    @BindView(R.id.statusView)
    View statusView;
    @BindView(R.id.title_view)
    TitleView titleView;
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
    @BindView(R.id.distributor_txt)
    TextView distributorTxt;
    @BindView(R.id.distributor_view)
    View distributorView;
    @BindView(R.id.distributor_rl)
    RelativeLayout distributorRl;
    @BindView(R.id.genre_txt)
    TextView genreTxt;
    @BindView(R.id.genre_view)
    View genreView;
    @BindView(R.id.genre_rl)
    RelativeLayout genreRl;
    @BindView(R.id.response_txt)
    TextView responseTxt;
    @BindView(R.id.response_view)
    View responseView;
    @BindView(R.id.response_rl)
    RelativeLayout responseRl;
    @BindView(R.id.service_listview)
    PullToRefreshListView serviceListview;
    @BindView(R.id.ranking_ll)
    LinearLayout rankingLl;
    @BindView(R.id.whole_ll)
    LinearLayout wholeLl;
    @BindView(R.id.whole_img)
    ImageView wholeImg;
    @BindView(R.id.whole_txt)
    TextView wholeTxt;
    @BindView(R.id.numer_txt)
    TextView numerTxt;

    /**
     * Rows for the service-type popup, each a map with "name" and the "svcc_type" code sent to the
     * server; filled once by initData.
     */
    private List<Map<String, Object>> wholeList = new ArrayList<>();
    /**
     * Rows of the latest successful response; the adapter is built over this same list, so
     * in-place changes such as the reversal in onClick show after notifyDataSetChanged.
     */
    private List<Map<String, Object>> dataList = new ArrayList<>();
    private String wholeStr[] = {"全部", "维修", "保养", "交机", "工厂改装"};
    private RankingAdapter adapter;
    /**
     * Selected tab, 1 to 3; chooses the adapter layout, the highlight in changeState and how
     * numerTxt is computed (1 sums, 2 averages, 3 averages with a percent sign).
     */
    private int isType = 1;
    /**
     * Service-type filter sent with each request; empty for the first popup entry, which sends no
     * type code.
     */
    private String svcc_type = "";
    /**
     * Ranking kind sent to the server; every tab click sets it to the same value as isType.
     */
    private int ranktype = 1;
    /**
     * Running sum of rankvalue for tabs 2 and 3, divided in place by the row count to become the
     * average that is shown.
     */
    private double total = 0;               //总数值

    /**
     * Start and end dates as sent with the last request, copied from the two date text views.
     */
    private String h_date_a = "", h_date_b = "";
    private String acntid = "";//用户Id
    private String oprt_dept_typeid = "";//机构类型Id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rankings);
        ButterKnife.bind(this);
        // Preference values are read before initView, because the refresh it starts sends them
        // with the first request.
        acntid = TyagcoSharePreference.getInstance().getStringValue("acnt_id");
        oprt_dept_typeid = TyagcoSharePreference.getInstance().getStringValue("oprt_dept_typeid");
        initTitleView();
        // initData must come before initView: the refresh started there reads the default dates
        // that initData writes into the date text views.
        initData();
        initView();
        initOnClick();
    }

    private void initData() {
        // Builds the popup rows: index 0 gets an empty type code, indexes 1 to 3 get their own
        // index as text ("1" to "3"), and index 4 gets "10".
        for (int i = 0; i < wholeStr.length; i++) {
            Map<String, Object> map = new HashMap<>();
            if (i == 4) {
                map.put("name", wholeStr[i]);
                map.put("svcc_type", "10");
            } else if (i == 0) {
                map.put("name", wholeStr[i]);
                map.put("svcc_type", "");
            } else {
                map.put("name", wholeStr[i]);
                map.put("svcc_type", i + "");
            }
            wholeList.add(map);
        }
        // The search check in onClick parses both of these texts with the pattern yyyy-MM-dd.
        startdateTxt.setText(DateUtil.getBeforeWeekDay());
        enddateTxt.setText(DateUtil.currentDateMdy());
    }

    private void initOnClick() {
        // Each listener is this activity, so every click lands in onClick, which tells the views
        // apart by identity.
        distributorTxt.setOnClickListener(this);
        genreTxt.setOnClickListener(this);
        responseTxt.setOnClickListener(this);
        startdateLl.setOnClickListener(this);
        enddateLl.setOnClickListener(this);
        searchImg.setOnClickListener(this);
        rankingLl.setOnClickListener(this);
        wholeLl.setOnClickListener(this);
    }

    private void initView() {
        // Pull-up loading is enabled, but onPullUpToRefresh does nothing; closeWating marks the
        // list as having no more data once a short result arrives.
        serviceListview.setPullLoadEnabled(true);//上拉加载
        serviceListview.setOnRefreshListener(this);
        serviceListview.setFocusable(true);
        serviceListview.setFocusableInTouchMode(true);
        serviceListview.requestFocus();
        serviceListview.requestFocusFromTouch();
        // Starts the first load; getServiceRank runs from onPullDownToRefresh, the only place in
        // this class that calls it.
        serviceListview.doPullRefreshing(true, 200);
    }

    @Override
    public void onClick(View view) {
        // The three tab labels set isType and ranktype to the same number, repaint the tabs and
        // reload with the new ranking kind.
        if (view == distributorTxt) {
            isType = 1;
            ranktype = 1;
            changeState(isType);
            serviceListview.doPullRefreshing(true, 200);
        } else if (view == genreTxt) {
            isType = 2;
            ranktype = 2;
            changeState(isType);
            serviceListview.doPullRefreshing(true, 200);
        } else if (view == responseTxt) {
            isType = 3;
            ranktype = 3;
            changeState(isType);
            serviceListview.doPullRefreshing(true, 200);
        } else if (view == startdateLl) {
            showTimePicker1();
        } else if (view == enddateLl) {
            showTimePicker();
        } else if (view == searchImg) {
            // Search reloads only when DateUtil.differentDays reports fewer than 31 days; a longer
            // range shows a toast and keeps the old list.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date date0 = null;
            Date date1 = null;
            try {
                date0 = simpleDateFormat.parse(startdateTxt.getText().toString());
                date1 = simpleDateFormat.parse(enddateTxt.getText().toString());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            int differentDays = DateUtil.differentDays(date0, date1);
            if (differentDays >= 31) {
                ToastUtil.makeText("查询时间范围为31天");
            } else {
                serviceListview.doPullRefreshing(true, 200);
            }
        } else if (view == wholeLl) {
            showPopwindowCompany(wholeLl);
        } else if (view == rankingLl) {
            // Reverses the current rows in place to flip the order without a request; the size
            // check also means a successful response has already assigned adapter before it is
            // used here.
            if (dataList.size() > 0) {
                Collections.reverse(dataList);//集合反转
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Row count of the last successful response, read by closeWating to decide whether more data
     * exists.
     */
    private int loadCount;

    /**
     * Incremented for each request, so only the latest response is shown.
     */
    private int requestSeq;

    /**
     * Sends the current filters to the server and rebuilds the list and summary from the reply.
     * The dates are read from the text views at this point, so a date picked without pressing
     * search is still sent by the next tab or filter reload.
     */
    private void getServiceRank() {
        Map<String, Object> map = new HashMap<>();
        h_date_a = startdateTxt.getText().toString();
        h_date_b = enddateTxt.getText().toString();
        map.put("acntid", acntid);
        map.put("oprt_dept_typeid", oprt_dept_typeid);
        map.put("svcc_type", svcc_type);
        map.put("ranktype", ranktype);
        map.put("h_date_a", h_date_a);
        map.put("h_date_b", h_date_b);
        final int seq = ++requestSeq;
        ServiceManager.getInstance().getOneService().getServiceRank(map, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult serviceResult, Object o) {
                // The progress indicator is hidden for every response, stale ones included, before
                // the sequence check; a stale response then returns without touching the list or
                // ending the refresh, which is left to the latest request.
                ProgressUtil.hide();
                if (seq != requestSeq) {
                    return;
                }
                if (serviceResult.isSuccess()) {
                    List<Map<String, Object>> service_list = new ArrayList<>();
                    // Keys are matched case-insensitively; a missing data or service_list yields
                    // an empty list, which leads to the "--" branch below.
                    Map<String, Object> objectMap = JsonUtils.fromJsonToCaseInsensitiveMap((String) o);
                    service_list = (List<Map<String, Object>>) MapUtils.getObject(MapUtils.getMap(objectMap, "data"), "service_list", new ArrayList<Map<String, Object>>());
                    loadCount = service_list.size();
                    dataList.clear();//清空
                    int number = 0;
                    total = 0;
                    dataList.addAll(service_list);
                    // A new adapter is created for each response because its row layout depends on
                    // isType at the time of the reply.
                    adapter = new RankingAdapter(RankingsActivity.this, dataList, isType);
                    serviceListview.setAdapter(adapter);
                    // Tab 1 sums rankvalue as integers, e.g. values 3, 5 and 2 show "10"; the
                    // other tabs add them as doubles into total for the averages below.
                    if (isType == 1) {
                        for (int i = 0; i < dataList.size(); i++) {
                            int rankvalue = MapUtils.getIntValue(dataList.get(i), "rankvalue", 0);
                            number = number + rankvalue;
                        }
                    } else {
                        for (int i = 0; i < dataList.size(); i++) {
                            double rankvalue = MapUtils.getDoubleValue(dataList.get(i), "rankvalue", 0);
                            total = total + rankvalue;
                        }
                    }
                    // An empty result shows "--", which also keeps the averages from dividing by a
                    // zero row count.
                    if (dataList.size() == 0) {
                        numerTxt.setText("--");
                    } else {
                        DecimalFormat df = new DecimalFormat("#0.0");
                        if (isType == 1) {
                            numerTxt.setText(number + "");
                        } else if (isType == 2) {
                            // Average to one decimal place, e.g. values 4.0 and 5.0 give 9.0 / 2 =
                            // 4.5, shown as "4.5".
                            total = total / (double) dataList.size();
                            String format = df.format(total);
                            numerTxt.setText(format + "");
                        } else if (isType == 3) {
                            // Same average as tab 2 with a percent sign, e.g. 90 and 85 give 87.5,
                            // shown as "87.5%".
                            total = total / (double) dataList.size();
                            String format = df.format(total);
                            numerTxt.setText(format + "%");
                        }
                    }
                } else {
                    // A failed request clears only the summary; the previous rows stay in the
                    // list.
                    numerTxt.setText("--");
                }
                // Ends the refresh on both the success and the failure path.
                closeWating();
            }
        });
    }

    /**
     * 服务类型弹框
     */
    private void showPopwindowCompany(ViewGroup v) {
        //利用layoutInflater获得View
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.popwindow_layout1, null);
        // The popup is as wide as the anchor row and focusable; the background is set so the
        // outside-touchable setting can dismiss it.
        PopupWindow mPopWindow = new PopupWindow(view, v.getMeasuredWidth(), WindowManager.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setContentView(view);
        mPopWindow.setOutsideTouchable(true);//设置可触摸弹出框以外区域
        ListView listView = (ListView) view.findViewById(R.id.type_listview);
        listView.setVerticalScrollBarEnabled(false);
        WindowAdapter adapter = new WindowAdapter(this, wholeList, 2, true);
        mPopWindow.showAsDropDown(v);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Choosing a row stores its type code in svcc_type, shows its name in wholeTxt,
                // closes the popup and reloads with the new filter.
                Map<String, Object> map = new HashMap<>();
                map = wholeList.get(i);
                String typename = MapUtils.getString(map, "name", "");
                svcc_type = MapUtils.getString(map, "svcc_type", "");
                wholeTxt.setText(typename);
                mPopWindow.dismiss();
                serviceListview.doPullRefreshing(true, 200);
            }
        });
    }

    /**
     * 开始时间
     */
    private void showTimePicker1() {
        View inflate = View.inflate(this, R.layout.time_picker, null);
        TimePicker timePicker = (TimePicker) inflate.findViewById(R.id.new_act_time_picker);
        timePicker.setVisibility(View.GONE);
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        String currentTime = year + "年" + month + "月" + day + "日";
        DateDialogUtil dateDialogUtil = new DateDialogUtil(RankingsActivity.this, currentTime);
        dateDialogUtil.datePicKDialog(new DateBackObjectListener() {
            @Override
            public void onServiceBackObject(String selectedTime) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                String time1 = simpleDateFormat.format(new Date());
                try {
                    Date date0 = simpleDateFormat.parse(selectedTime);
                    Date date1 = simpleDateFormat.parse(enddateTxt.getText().toString());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // A start date is kept only when DateCompare against today and against the end
                // date is not positive; otherwise a toast explains and the old start stays.
                // Picking a date does not reload; the search icon does.
                int i = DateUtil.DateCompare(selectedTime, time1);
                if (i > 0) {
                    ToastUtil.makeText("开始时间不能大于当前时间");
                } else if (DateUtil.DateCompare(selectedTime, enddateTxt.getText().toString()) > 0) {
                    ToastUtil.makeText("开始时间不能大于结束时间");
                } else {
                    startdateTxt.setText(selectedTime);
                }


            }
        });
    }

    /**
     * 结束时间
     */
    private void showTimePicker() {
        View inflate = View.inflate(this, R.layout.time_picker, null);
        TimePicker timePicker = (TimePicker) inflate.findViewById(R.id.new_act_time_picker);
        timePicker.setVisibility(View.GONE);
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        String currentTime = year + "年" + month + "月" + day + "日";
        DateDialogUtil dateDialogUtil = new DateDialogUtil(RankingsActivity.this, currentTime);
        dateDialogUtil.datePicKDialog(new DateBackObjectListener() {
            @Override
            public void onServiceBackObject(String selectedTime) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                String time1 = simpleDateFormat.format(new Date());
                try {
                    Date date0 = simpleDateFormat.parse(selectedTime);
                    Date date1 = simpleDateFormat.parse(startdateTxt.getText().toString());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // An end date is refused when DateCompare puts it after today or before the start
                // date; an end equal to the start passes, since only a negative comparison is
                // refused.
                int i = DateUtil.DateCompare(selectedTime, time1);
                if (i > 0) {
                    ToastUtil.makeText("结束时间不能大于当前时间");
                } else if (DateUtil.DateCompare(selectedTime, startdateTxt.getText().toString()) < 0) {
                    ToastUtil.makeText("开始时间不能大于结束时间");
                } else {
                    enddateTxt.setText(selectedTime);
                }

            }
        });
    }


    /**
     * 改变状态
     */
    private void changeState(int isType) {
        // Highlights the tab for isType in red with its underline visible and turns the other two
        // black; underlines are INVISIBLE rather than GONE so the tab row keeps its layout. Values
        // other than 1 to 3 change nothing.
        switch (isType) {
            case 1:
                distributorTxt.setTextColor(ContextCompat.getColor(this, R.color.redColor));
                distributorView.setVisibility(View.VISIBLE);
                genreTxt.setTextColor(ContextCompat.getColor(this, R.color.as_black));
                genreView.setVisibility(View.INVISIBLE);
                responseTxt.setTextColor(ContextCompat.getColor(this, R.color.as_black));
                responseView.setVisibility(View.INVISIBLE);
                break;
            case 2:
                distributorTxt.setTextColor(ContextCompat.getColor(this, R.color.as_black));
                distributorView.setVisibility(View.INVISIBLE);
                genreTxt.setTextColor(ContextCompat.getColor(this, R.color.redColor));
                genreView.setVisibility(View.VISIBLE);
                responseTxt.setTextColor(ContextCompat.getColor(this, R.color.as_black));
                responseView.setVisibility(View.INVISIBLE);
                break;
            case 3:
                distributorTxt.setTextColor(ContextCompat.getColor(this, R.color.as_black));
                distributorView.setVisibility(View.INVISIBLE);
                genreTxt.setTextColor(ContextCompat.getColor(this, R.color.as_black));
                genreView.setVisibility(View.INVISIBLE);
                responseTxt.setTextColor(ContextCompat.getColor(this, R.color.redColor));
                responseView.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void initTitleView() {
        // Sets up the red title bar with a back button that finishes the activity, then makes the
        // status bar translucent and sizes statusView to the status bar height so the content
        // starts below it, tinted the same red.
        titleView.setLayoutFlag(TitleView.TITLE_STYLE3);
        titleView.setCenterTitleText("服务排行");
        titleView.setLeftImgBackground(R.drawable.title_return);
        titleView.setLeftViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //设置整个头部背景色
        titleView.setBackgroundColor(getResources().getColor(R.color.redColor));
        StatusBarUtil statusBarUtil = new StatusBarUtil();
        statusBarUtil.setTranslucentStatus(true, this);
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        int statusBarHeight = tintManager.getConfig().getStatusBarHeight();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) statusView.getLayoutParams();
        params.height = statusBarHeight;
        statusView.setLayoutParams(params);
        statusView.setMinimumHeight(statusBarHeight);
        tintManager.setStatusBarTintResource(R.color.redColor);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        //下拉
        getServiceRank();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
    }

    public void closeWating() {
        // Ends both refresh states; when the response held fewer than 20 rows and the list is not
        // empty, pull-up loading is marked as having no more data. E.g. 12 rows turns it off,
        // while 0 rows or 20 rows leave it as it was.
        serviceListview.onPullDownRefreshComplete();
        serviceListview.onPullUpRefreshComplete();
        if (loadCount < 20 && dataList.size() > 0) {
            serviceListview.setHasMoreData(false);
        }
    }
}
