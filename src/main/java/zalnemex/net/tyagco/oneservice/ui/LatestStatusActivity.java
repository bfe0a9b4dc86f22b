/*
 * Screen that lets the user pick a date range and two filter values from dropdown popups, checks
 * the range, and starts a pull-to-refresh of the status list. onCreate binds the views with
 * ButterKnife, then sets up the title and status bar, the list and the default dates, the two
 * popups and the list adapter. Every tap on a filter layout builds a new PopupWindow into the
 * shared mPopupWindow field, and both popups' item handlers dismiss through that field. The
 * refresh callbacks share page and datalist: pull-down clears the list and resets page to 1, and
 * pull-up increments page.
 */
package zalnemex.net.tyagco.oneservice.ui;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.base.listener.DateBackObjectListener;
import zalnemex.net.tyagco.base.ui.BaseActivity;
import zalnemex.net.tyagco.base.util.DateDialogUtil;
import zalnemex.net.tyagco.base.util.DateUtil;
import zalnemex.net.tyagco.base.util.StatusBarUtil;
import zalnemex.net.tyagco.base.util.SystemBarTintManager;
import zalnemex.net.tyagco.base.util.ToastUtil;
import zalnemex.net.tyagco.oneservice.adapter.ArrayPopAdapter;
import zalnemex.net.tyagco.oneservice.adapter.LatestStatusAdapter;
import zalnemex.net.tyagco.views.TitleView;
import zalnemex.net.tyagco.views.listview.PullToRefreshBase;
import zalnemex.net.tyagco.views.listview.PullToRefreshListView;

/**
 * 最新状态
 */

public class LatestStatusActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<View>, View.OnClickListener {

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.status_start_time_layout)
    LinearLayout statusStartTimeLayout;
    @BindView(R.id.status_end_time_layout)
    LinearLayout statusEndTimeLayout;
    @BindView(R.id.status_search)
    ImageView statusSearch;
    @BindView(R.id.status_type)
    TextView statusType;
    @BindView(R.id.status_type_layout)
    RelativeLayout statusTypeLayout;
    @BindView(R.id.status_response)
    TextView statusResponse;
    @BindView(R.id.status_response_layout)
    RelativeLayout statusResponseLayout;
    @BindView(R.id.status_listView)
    PullToRefreshListView statusListView;
    @BindView(R.id.status_start_time)
    TextView statusStartTime;
    @BindView(R.id.status_end_time)
    TextView statusEndTime;
    @BindView(R.id.status_statusView)
    View statusStatusView;

    //定义悬浮框选项
    private ListView mListView;            //服务状态悬浮列表
    /**
     * Loaded from the service_type string array in initPop. The popup's clicked position indexes
     * it directly, so its order matches what statusAdapter shows.
     */
    private String[] statusOptions;        //服务状态数据源
    /**
     * Replaced on every tap of either filter layout, so it always holds the window opened most
     * recently; both item click handlers dismiss through it.
     */
    private PopupWindow mPopupWindow;      //悬浮框
    private ArrayPopAdapter statusAdapter;  //悬浮框适配器
    private View mPopLayout;               //通用悬浮布局
    private ListView mListViewR;            //服务响应悬浮列表
    private String[] responseOptions;        //服务响应数据源
    private ArrayPopAdapter responseAdapter;  //悬浮框适配器
    private View mPopLayoutR;               //通用悬浮布局

    private LatestStatusAdapter latestAdapter;
    private List<Map<String, Object>> datalist;
    /**
     * Default start of the range, overwritten from statusStartTime's text on each search tap.
     */
    private String mStartTime = DateUtil.getBeforeTWeekDay();
    private String mEndTime = DateUtil.currentDateMdy();
    /**
     * Created in initList with pattern yyyy-MM-dd; the search tap parses the displayed dates with
     * it, so initList must run before any click.
     */
    private SimpleDateFormat mSimpleDateFormat;
    /**
     * Parsed range bounds used only for the 31-day check; a failed parse leaves the previous
     * value, possibly null, in place.
     */
    private Date mStartTimeCom = null;
    private Date mEndTimeCom = null;
    /**
     * Reset to 1 on pull-down and incremented on pull-up.
     */
    private int page =1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lateststatus);
        // Binding must follow setContentView so the ids resolve, and precede the init methods,
        // which all touch bound views.
        ButterKnife.bind(this);
        initTitleView();
        initList();
        initPop();
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts a refresh each time the screen comes to the foreground, on top of the one
        // initList starts during onCreate.
        statusListView.doPullRefreshing(true, 200);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.status_search: //查询最新状态
                //首先判断时间差值不能大于31天
                Calendar calender1 = Calendar.getInstance();
                Calendar calender2 = Calendar.getInstance();
                // The range is read back from the text views because the date pickers write their
                // result only there.
                mStartTime = statusStartTime.getText().toString();
                mEndTime = statusEndTime.getText().toString();
                try {
                    // A parse failure is only printed; the old Date value is then used below.
                    mStartTimeCom = mSimpleDateFormat.parse(mStartTime);
                    mEndTimeCom = mSimpleDateFormat.parse(mEndTime);

                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // A null Date makes Calendar.setTime throw, which this catch swallows, so the
                // 31-day check is skipped and the comparisons below still run.
                try{
                    calender1.setTime(mStartTimeCom);
                    calender2.setTime(mEndTimeCom);
                    long l = calender2.getTimeInMillis() - calender1.getTimeInMillis();
                    // Integer division gives whole days: 31 days exactly is 2,678,400,000 ms,
                    // which yields 31 and passes, while 32 days yields 32 and is rejected.
                    long days = l / (1000 * 60 * 60 * 24);
                    if(days> 31){
                        ToastUtil.makeText("相差时间不能大于31天");
                        return;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                // Both dates are checked against today first, then end against start; a refresh
                // starts only when all three checks pass, and each failure shows its own toast and
                // leaves the list as is.
                if( DateUtil.DateCompare(DateUtil.currentDateMdy(),mStartTime)>= 0 && DateUtil.DateCompare(DateUtil.currentDateMdy(),mEndTime)>=0 ){
                    if(DateUtil.DateCompare(mEndTime,mStartTime)<0){
                        ToastUtil.makeText("开始时间不能大于结束时间");
                    }else {
                        statusListView.doPullRefreshing(true, 200);
                    }
                }else{
                    ToastUtil.makeText("所选时间不能大于当前时间");
                }
                break;
            case R.id.status_start_time_layout: //所在页面的开始时间
                new DateDialogUtil(this, "").datePicKDialog(new DateBackObjectListener() {
                    @Override
                    public void onServiceBackObject(String bothTime) {
                        // A future date is still written to the field after the warning; the
                        // search tap rejects it later.
                        if( DateUtil.DateCompare(DateUtil.currentDateMdy(),bothTime)<0 ){
                            ToastUtil.makeText("开始日期不能大于当前日期");
                            statusStartTime.setText(bothTime + "");
                        }else{
                            statusStartTime.setText(bothTime + "");
                        }

                    }
                });
                break;
            case R.id.status_end_time_layout: //所在页面的结束时间
                new DateDialogUtil(this, "").datePicKDialog(new DateBackObjectListener() {
                    @Override
                    public void onServiceBackObject(String bothTime) {
                        // Same as the start picker: the warning does not stop the date from being
                        // shown.
                        if( DateUtil.DateCompare(DateUtil.currentDateMdy(),bothTime)<0 ){
                            ToastUtil.makeText("结束日期不能大于当前日期");
                            statusEndTime.setText( bothTime + "");
                        }else{
                            statusEndTime.setText( bothTime + "");
                        }

                    }
                });
                break;
            case R.id.status_type_layout:  //所在页面服务状态选择
                int width =  statusTypeLayout.getWidth();
                // Width matches the tapped layout so the dropdown lines up beneath it. Because the
                // window is new, isShowing below is false and the else branch shows it.
                mPopupWindow = new PopupWindow(mPopLayout, width, LinearLayout.LayoutParams.WRAP_CONTENT);
                //点击其他地方消失
                mPopupWindow.setOutsideTouchable(true);
                // A background drawable is set together with outside-touchable so taps outside
                // dismiss the window.
                mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
                //设置PopupWindow的View可点击
                mPopupWindow.setFocusable(true);
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                } else {
                    mPopupWindow.showAsDropDown(statusTypeLayout);
                }
                break;
            case R.id.status_response_layout: //所在页面服务响应选择
                int widthR =  statusResponseLayout.getWidth();
                // Same steps as the type dropdown, using the response layout and its own content
                // view.
                mPopupWindow = new PopupWindow(mPopLayoutR, widthR , LinearLayout.LayoutParams.WRAP_CONTENT);
                //点击其他地方消失
                mPopupWindow.setOutsideTouchable(true);
                mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
                //设置PopupWindow的View可点击
                mPopupWindow.setFocusable(true);
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                } else {
                    mPopupWindow.showAsDropDown(statusResponseLayout);
                }
                break;
        }
    }

    private void initTitleView() {
        titleView.setLayoutFlag(TitleView.TITLE_STYLE3);
        titleView.setCenterTitleText("最新状态");
        titleView.setLeftImgBackground(R.drawable.title_return);
        titleView.setRightViewText("服务排行");

        titleView.setLeftViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        titleView.setRightViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right title text opens ServiceListActivity.
                Intent intent = new Intent(LatestStatusActivity.this, ServiceListActivity.class);
                startActivity(intent);
            }

        });
        titleView.setBackgroundColor(getResources().getColor(R.color.redColor));
        //沉浸式状态栏
        StatusBarUtil statusBarUtil = new StatusBarUtil();
        // Content is drawn under the translucent status bar, so statusStatusView is sized below to
        // the bar height to push the title under it.
        statusBarUtil.setTranslucentStatus(true, this);
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        //获取状态栏的高度
        int top = tintManager.getConfig().getStatusBarHeight();
        //获取状态栏占位控件的布局属性
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statusStatusView.getLayoutParams();
        //为该控件设置高度
        layoutParams.height = top;
        statusStatusView.setLayoutParams(layoutParams);
        statusStatusView.setMinimumHeight(top);
        //设置状态栏颜色
        tintManager.setStatusBarTintResource(R.color.redColor);
    }

    private void initList () {
        //初始化时间
        datalist = new ArrayList<>();
        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // GMT has no daylight-saving shifts, so the millisecond differences between midnights in
        // onClick are exact multiples of a day.
        mSimpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            // Initial Date values match the default range written to the two text views below.
            mStartTimeCom = mSimpleDateFormat.parse(DateUtil.getBeforeTWeekDay());
            mEndTimeCom = mSimpleDateFormat.parse(DateUtil.currentDateMdy());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Enables pull-up paging, which drives onPullUpToRefresh; this activity is the listener
        // for both directions.
        statusListView.setPullLoadEnabled(true);
        statusListView.setOnRefreshListener(this);
        statusListView.setFocusable(true);
        statusListView.setFocusableInTouchMode(true);
        statusListView.requestFocus();
        statusListView.requestFocusFromTouch();

        // Starts a refresh before the adapter is set in initView and before the default dates are
        // shown.
        statusListView.doPullRefreshing(true, 200);
        statusStartTime.setText(DateUtil.getBeforeTWeekDay());
        statusEndTime.setText(DateUtil.currentDateMdy());

        //所在页面的开始时间和结束时间
        statusStartTimeLayout.setOnClickListener(this);
        statusEndTimeLayout.setOnClickListener(this);
        //查询服务状态和服务响应及最新状态
        statusSearch.setOnClickListener(this);
    }

    private void initPop () {
        //服务状态
        statusOptions = getResources().getStringArray(R.array.service_type);
        // Inflated without a parent, then reused as the content of every PopupWindow the type
        // layout creates.
        mPopLayout = LayoutInflater.from(this).inflate(R.layout.activity_status_popwindow_item, null);
        mListView = (ListView) mPopLayout.findViewById(R.id.popwindow_lv);
        statusAdapter = new ArrayPopAdapter(statusOptions,this);
        mListView.setAdapter(statusAdapter);
        statusTypeLayout.setOnClickListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes statusOptions directly because statusAdapter was built from the
                // same array.
                statusType.setText(statusOptions[position].toString());
                // The shared field holds the window opened by the latest tap, which is the one
                // showing this list.
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });

        //服务响应
        responseOptions = getResources().getStringArray(R.array.service_response);
        mPopLayoutR = LayoutInflater.from(this).inflate(R.layout.activity_status_popwindow_item, null);
        mListViewR = (ListView) mPopLayoutR.findViewById(R.id.popwindow_lv);
        responseAdapter = new ArrayPopAdapter(responseOptions,this);
        mListViewR.setAdapter(responseAdapter);
        statusResponseLayout.setOnClickListener(this);
        mListViewR.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                statusResponse.setText(responseOptions[position].toString());
                // Dismisses through the same shared field as the type popup.
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });
    }

    private void initView() {
        // Built with null data and this activity as context; datalist is not handed to it.
        latestAdapter = new LatestStatusAdapter(null,this);
        statusListView.setAdapter(latestAdapter);
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<View> refreshView) {
        // Pull-down restarts paging: clears datalist, sets page back to 1, then ends the refresh
        // indicators.
        datalist.clear();
        page = 1;
        closeWating();


    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<View> refreshView) {
        // Pull-up moves to the next page, for example from 1 to 2, then ends the indicators.
        page++;
        closeWating();
    }

    /**
     * Ends both the pull-down and pull-up indicators, so either refresh callback can call it
     * without knowing which direction is running.
     */
    public void closeWating() {
        statusListView.onPullDownRefreshComplete();
        statusListView.onPullUpRefreshComplete();
    }

}
