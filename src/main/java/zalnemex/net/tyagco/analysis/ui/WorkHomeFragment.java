/*
 * Shows a paged list of per-vehicle daily summaries for a date range, loaded from the analysis
 * service. Opening the view, resuming, pulling down or pressing search (once its checks pass)
 * starts a pull-down refresh, which resets the shared list and adapter and requests page 1;
 * pulling up requests the next page. Each response fills datalist, records its size in loadCount
 * and ends the refresh through closeWating. The range comes from the two date labels, which the
 * date pickers fill and the search button checks before refreshing.
 */
package zalnemex.net.tyagco.analysis.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import org.apache.commons.collections.MapUtils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.analysis.adapter.WorkHomeAdapter;
import zalnemex.net.tyagco.base.listener.DateBackObjectListener;
import zalnemex.net.tyagco.base.util.DateDialogUtil;
import zalnemex.net.tyagco.base.util.DateUtil;
import zalnemex.net.tyagco.base.util.ToastUtil;
import zalnemex.net.tyagco.base.util.TyagcoSharePreference;
import zalnemex.net.tyagco.base.volley.network.ServiceResult;
import zalnemex.net.tyagco.base.volley.network.impl.ServiceManager;
import zalnemex.net.tyagco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.tyagco.views.listview.PullToRefreshBase;
import zalnemex.net.tyagco.views.listview.PullToRefreshListView;

public class WorkHomeFragment extends Fragment implements PullToRefreshBase.OnRefreshListener<View>, View.OnClickListener {


    /**
     * Rows shown by the adapter; the same list object is kept for the fragment's life and is
     * cleared or appended to in place.
     */
    private List<Map<String, Object>> datalist;
    @BindView(R.id.workhome_main_list)
    PullToRefreshListView mWorkhomeMainList;
    /**
     * Row count of the most recent successful response; closeWating compares it with 20 to decide
     * whether more pages exist.
     */
    private int loadCount = 0;
    //请求参数
    private int page = 1;
    /**
     * Range sent with each request; it changes only when a search reads the labels or revert is
     * called, not when a picker fills a label.
     */
    private String mStartTime = DateUtil.getBeforeTWeekDay();
    private String mEndTime = DateUtil.currentDateMdy();
    /**
     * Vehicle number filter taken from the fragment arguments; initData may reset it to empty.
     */
    private String mVclNo;
    private WorkHomeAdapter mWorkHomeAdapter;
    @BindView(R.id.workdaily_tv_startTM)
    TextView mWorkdailyTvStartTM;
    @BindView(R.id.workdaily_startTM)
    LinearLayout mWorkdailyStartTM;
    @BindView(R.id.workdaily_tv_endTM)
    TextView mWorkdailyTvEndTM;
    @BindView(R.id.workdaily_endTM)
    LinearLayout mWorkdailyEndTM;
    @BindView(R.id.workdaily_imgv_search)
    ImageView mWorkdailyImgvSearch;
    private SimpleDateFormat mSimpleDateFormat;
    /**
     * Parsed forms of the range, used only to measure its length in the search handler.
     */
    private Date mStartTimeCom=null;
    private Date mEndTimeCom=null;
    @Override
    public  View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        {
            View view = inflater.inflate(R.layout.fragment_work_home, container, false);
            ButterKnife.bind(this, view);
            // The account id from preferences replaces the field's initial value before any
            // request is made, because field initializers run at construction.
            acntid = TyagcoSharePreference.getInstance().getStringValue("acnt_id");
            Bundle bundle = getArguments();
            if (bundle != null) {
                mVclNo = bundle.getString("vcl_no");
            }
            initView();
            return view;
        }
    }
    private String acntid = "123";
    private void initView() {
        datalist = new ArrayList<Map<String, Object>>();
        //显示时间格式化
        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        //设置写的转换的时区  否则会有时差问题
        mSimpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

        try {
            mStartTimeCom = mSimpleDateFormat.parse(DateUtil.getBeforeTWeekDay());
            mEndTimeCom = mSimpleDateFormat.parse(DateUtil.currentDateMdy());

        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Pull-up enables paging; this fragment is the listener for both directions.
        mWorkhomeMainList.setPullLoadEnabled(true);
        mWorkhomeMainList.setOnRefreshListener(this);
        mWorkhomeMainList.setFocusable(true);
        mWorkhomeMainList.setFocusableInTouchMode(true);
        mWorkhomeMainList.requestFocus();
        mWorkhomeMainList.requestFocusFromTouch();
        //第一次自动刷新
        mWorkhomeMainList.doPullRefreshing(true, 200L);
        mWorkdailyTvStartTM.setText(DateUtil.getBeforeTWeekDay());
        mWorkdailyTvEndTM.setText(DateUtil.currentDateMdy());


        mWorkdailyStartTM.setOnClickListener(this);
        mWorkdailyTvEndTM.setOnClickListener(this);
        mWorkdailyImgvSearch.setOnClickListener(this);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<View> refreshView) {
        // Clearing the list and building a new adapter over it resets the view before page 1 is
        // requested; initData's callback calls notifyDataSetChanged on this adapter, so it must
        // exist before any response arrives.
        datalist.clear();
        mWorkHomeAdapter = new WorkHomeAdapter(this, datalist);
        mWorkhomeMainList.setAdapter(mWorkHomeAdapter);
        page = 1;
        initData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<View> refreshView) {
        // Advances the page before the request; a failed response steps it back in initData.
        page = page + 1;
        initData();
    }

    public void closeWating() {
        mWorkhomeMainList.onPullDownRefreshComplete();
        mWorkhomeMainList.onPullUpRefreshComplete();
        // A short page ends paging: a response of 12 rows sets loadCount to 12, so no more pull-up
        // loads are offered; an empty list leaves the flag unchanged.
        if ((loadCount < 20)&&(datalist.size()>0)) {
            mWorkhomeMainList.setHasMoreData(false);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.workdaily_imgv_search:
                //当前时间
                java.util.Calendar c = java.util.Calendar.getInstance();
                //当前时间
                java.util.Calendar ENDTM = java.util.Calendar.getInstance();
                mStartTime = mWorkdailyTvStartTM.getText().toString();
                mEndTime = mWorkdailyTvEndTM.getText().toString();

                // If either label fails to parse, the earlier parsed value stays and the span
                // check below uses it.
                try {
                    mStartTimeCom = mSimpleDateFormat.parse(mStartTime);
                    mEndTimeCom = mSimpleDateFormat.parse(mEndTime);

                } catch (ParseException e) {
                    e.printStackTrace();
                }
                try{
                    c.setTime(mStartTimeCom);
                    // Both dates are parsed in GMT, so the millisecond gap is a whole number of
                    // days; the long division truncates before widening to double, so a 32-day gap
                    // gives 32 and is rejected while 31 passes.
                    ENDTM.setTime(mEndTimeCom);
                    //获取相差时间
                    long timex = ENDTM.getTimeInMillis() - c.getTimeInMillis();
                    //获取相差天数
                    double i = timex / (1000L * 60 * 60 * 24);

                    //查询时间不能大于31天
                    if (i > 31) {
                        ToastUtil.makeText("相差时间不能大于31天");
                        return;
                    }
                }catch (Exception e ){e.printStackTrace();}


                // Checks run in order: span, then future dates, then start after end; the first
                // failure shows a toast and skips the refresh. Here a negative DateCompare of
                // today against either label rejects the search.
                if (DateUtil.DateCompare(DateUtil.currentDateMdy(), mStartTime) < 0 || DateUtil.DateCompare(DateUtil.currentDateMdy(), mEndTime) < 0) {
                    ToastUtil.makeText("所选时间不能大于当前时间");
                    return;
                }
                if (DateUtil.DateCompare(mEndTime, mStartTime) < 0) {
                    ToastUtil.makeText("开始时间不能大于结束时间");
                    return;
                }
                // Only a passing search starts a refresh, which reloads page 1 with the new range.
                mWorkhomeMainList.doPullRefreshing(true, 200L);
                break;
            case R.id.workdaily_startTM:
                DateDialogUtil dateDialogUtil1 = new DateDialogUtil(getActivity(),"");
                dateDialogUtil1.datePicKDialog(new DateBackObjectListener() {
                    @Override
                    public void onServiceBackObject(String date) {
                        // The picked date is shown in both branches; a date after today only
                        // raises a toast here and is rejected later by the search checks.
                        if (DateUtil.DateCompare(DateUtil.currentDateMdy(), date) < 0) {
                            ToastUtil.makeText("开始日期不能大于当前日期");
                            mWorkdailyTvStartTM.setText("" + date);
                        } else {
                            mWorkdailyTvStartTM.setText("" + date);
                        }
                    }
                });

                break;
            case R.id.workdaily_tv_endTM:
                DateDialogUtil dateDialogUtil2 = new DateDialogUtil(getActivity(),"");
                dateDialogUtil2.datePicKDialog(new DateBackObjectListener() {
                    @Override
                    public void onServiceBackObject(String date) {
                        if (DateUtil.DateCompare(DateUtil.currentDateMdy(), date) < 0) {
                            ToastUtil.makeText("结束日期不能大于当前日期");
                            mWorkdailyTvEndTM.setText("" + date);
                        } else {
                            mWorkdailyTvEndTM.setText("" + date);
                        }
                    }
                });
                break;
        }
    }



    private void initData() {
        // When the preference "rizhi" is "0", the vehicle filter is cleared, and it stays empty
        // for all later requests too.
        if((TyagcoSharePreference.getInstance().getStringValue("rizhi")).equals("0")){
            mVclNo="";
        }
        ServiceManager.getInstance().getAnalysisService().
                getDailySum(acntid, mVclNo, mStartTime, mEndTime, page, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult result, Object obj) {
                if (result.isSuccess()) {
                    // Response text is parsed into a case-insensitive map; a missing vcllist
                    // yields an empty list, so loadCount becomes 0.
                    Map<String,Object> map=JsonUtils.fromJsonToCaseInsensitiveMap((String) obj);
                    Map<String, Object> dataMap = MapUtils.getMap(map, "data");
                    List<Map<String, Object>> vcllist  = (List<Map<String, Object>>) MapUtils.getObject(dataMap, "vcllist", new ArrayList<Map<String, Object>>());
                    loadCount = vcllist.size();
                    // Page 1 replaces the rows, later pages append.
                    if (page == 1) {
                        datalist.clear();
                        datalist.addAll(vcllist);
                    } else {
                        datalist.addAll(vcllist);
                    }
                    mWorkHomeAdapter.notifyDataSetChanged();

                } else if (page > 1) {
                    // On failure a later page is undone so the next pull-up retries it; page 1
                    // stays at 1.
                    page--;
                }
                // Runs for both success and failure, so the refresh indicator stops either way.
                closeWating();
            }
        });
    }

    /**
     * Resets labels and range to the defaults, from DateUtil.getBeforeTWeekDay to today; it does
     * not refresh the list.
     */
    public void revert(){
        mWorkdailyTvStartTM.setText(DateUtil.getBeforeTWeekDay());
        mWorkdailyTvEndTM.setText(DateUtil.currentDateMdy());
        mStartTime = DateUtil.getBeforeTWeekDay();
        mEndTime = DateUtil.currentDateMdy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads page 1, so returning to the fragment discards pages loaded earlier.
        mWorkhomeMainList.doPullRefreshing(true, 200L);
    }
}
