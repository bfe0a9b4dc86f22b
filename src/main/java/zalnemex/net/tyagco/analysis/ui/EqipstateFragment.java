/*
 * Shows a paged, pull-to-refresh list of rows returned by the analysis service's getDailySum call
 * for the stored account, over a date range the user picks. onCreateView binds the views and reads
 * the account id and the optional vehicle number, then initView wires up the list and starts a
 * refresh. The list's refresh callbacks reset or advance page and call initData. The async
 * callback in initData fills the shared datalist and calls closeWating to stop the spinners. The
 * search tap checks the two picked dates before starting a new refresh, and onResume refreshes
 * again each time the fragment returns.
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
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import org.apache.commons.collections.MapUtils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.analysis.adapter.EqipstateAdapter;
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

public class EqipstateFragment extends Fragment implements PullToRefreshBase.OnRefreshListener<View>, View.OnClickListener {

    @BindView(R.id.workdaily_startTM)
    LinearLayout mWorkdailyStartTM;
    @BindView(R.id.eqipstate_main_list)
    PullToRefreshListView mEqipstateMainList;
    @BindView(R.id.workdaily_tv_startTM)
    TextView mWorkdailyTvStartTM;
    @BindView(R.id.workdaily_endTM)
    LinearLayout mWorkdailyEndTM;
    @BindView(R.id.workdaily_tv_endTM)
    TextView mWorkdailyTvEndTM;
    @BindView(R.id.workdaily_imgv_search)
    ImageView mWorkdailyImgvSearch;
    /**
     * Single list shared by the adapter and the service callback; it is cleared and refilled in
     * place, never replaced, so every adapter built on it sees the same rows.
     */
    private List<Map<String, Object>> datalist;
    /**
     * Rebuilt on every pull-down refresh; initData's success callback calls notifyDataSetChanged
     * on it, so a pull-down must have run before any response arrives.
     */
    private EqipstateAdapter mEqipstateAdapter;

    /**
     * 1-based page number sent to the service; page 1 replaces the list, higher pages append.
     */
    private int page = 1;
    /**
     * Row count of the last successful response, read by closeWating to decide whether more pages
     * exist.
     */
    private int loadCount = 0;
    private String acntid = "123";
    /**
     * Date strings actually sent to the service; they start at DateUtil's defaults and are
     * overwritten from the text views on each search tap.
     */
    private String mStartTime = DateUtil.getBeforeTWeekDay();
    private String mEndTime = DateUtil.currentDateMdy();
    private String mVclNo;

    /**
     * Parses yyyy-MM-dd strings in GMT, so the day-gap check in onClick divides an exact multiple
     * of 24 hours and no daylight-saving hour shifts the count.
     */
    private SimpleDateFormat mSimpleDateFormat;
    /**
     * Parsed forms of the dates, used only for the 31-day range check.
     */
    private Date mStartTimeCom = null;
    private Date mEndTimeCom = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewRoot = inflater.inflate(R.layout.fragment_eqipstate, container, false);
        ButterKnife.bind(this,viewRoot);
        acntid = TyagcoSharePreference.getInstance().getStringValue("acnt_id");
        Bundle data = getArguments();
        // Arguments are optional; without them mVclNo stays null unless initData blanks it.
        if (null!= data){
            mVclNo = data.getString("vcl_no");
        }
        initView();
        return viewRoot;
    }

    private void initView() {
        datalist = new ArrayList<>();
        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        mSimpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            // Seeds the parsed dates with the same defaults shown in the text views, so both agree
            // before the first search.
            mStartTimeCom = mSimpleDateFormat.parse(DateUtil.getBeforeTWeekDay());
            mEndTimeCom = mSimpleDateFormat.parse(DateUtil.currentDateMdy());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        mEqipstateMainList.setPullLoadEnabled(true);
        mEqipstateMainList.setOnRefreshListener(this);
        mEqipstateMainList.setFocusable(true);
        mEqipstateMainList.setFocusableInTouchMode(true);
        mEqipstateMainList.requestFocus();
        mEqipstateMainList.requestFocusFromTouch();
        mEqipstateMainList.doPullRefreshing(true, 200);

        mWorkdailyTvStartTM.setText(DateUtil.getBeforeTWeekDay());
        mWorkdailyTvEndTM.setText(DateUtil.currentDateMdy());

        mWorkdailyStartTM.setOnClickListener(this);
        mWorkdailyTvEndTM.setOnClickListener(this);
        mWorkdailyImgvSearch.setOnClickListener(this);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<View> refreshView) {
        // A fresh adapter over the emptied list is installed before page resets and the request
        // starts, so the screen is empty while loading.
        datalist.clear();
        mEqipstateAdapter = new EqipstateAdapter(EqipstateFragment.this, datalist);
        mEqipstateMainList.setAdapter(mEqipstateAdapter);
        page = 1;
        initData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<View> refreshView) {
        // Advances first; initData's callback steps page back if the request fails, so the next
        // pull-up retries the same page. Example: page 2 becomes 3, the call fails, page returns
        // to 2.
        page++;
        initData();
    }

    // 关闭等待框
    public void closeWating() {
        // Ends both indicators, since this runs after either kind of refresh.
        mEqipstateMainList.onPullDownRefreshComplete();
        mEqipstateMainList.onPullUpRefreshComplete();
        // A page shorter than 20 rows counts as the last one. Example: 15 rows loaded gives 15 <
        // 20 and turns off further pull-up, while exactly 20 leaves it on. An empty list leaves
        // the flag as it was.
        if (loadCount < 20 && datalist.size() > 0) {// 如果加载到的数据与20不同则说明，已经没有更多的数据了
            mEqipstateMainList.setHasMoreData(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.workdaily_startTM:
                new DateDialogUtil(getActivity(), "").datePicKDialog(new DateBackObjectListener() {
                    @Override
                    public void onServiceBackObject(String jsonObject) {
                        // The picked date is shown either way; the toast only warns when the date
                        // compares as later than today, and the search tap is where such a date is
                        // rejected.
                        if(DateUtil.DateCompare(DateUtil.currentDateMdy(),jsonObject) < 0){
                            ToastUtil.makeText("开始日期不能大于当前日期");
                            mWorkdailyTvStartTM.setText(""+jsonObject);
                        }else{
                            mWorkdailyTvStartTM.setText(""+jsonObject);
                        }
                    }
                });
                break;
            case R.id.workdaily_tv_endTM:
                new DateDialogUtil(getActivity(), "").datePicKDialog(new DateBackObjectListener() {
                    @Override
                    public void onServiceBackObject(String jsonObject) {
                        // Same handling as the start date: warn, but still display the picked
                        // date.
                        if(DateUtil.DateCompare(DateUtil.currentDateMdy(),jsonObject) < 0){
                            ToastUtil.makeText("结束日期不能大于当前日期");
                            mWorkdailyTvEndTM.setText(""+jsonObject);
                        }else{
                            mWorkdailyTvEndTM.setText(""+jsonObject);
                        }
                    }
                });
                break;
            case R.id.workdaily_imgv_search:
                Calendar cal=Calendar.getInstance();
                Calendar cal1=Calendar.getInstance();
                boolean is_compare=true;
                // The fields take the displayed text before any check, so later refreshes use
                // these dates even if a check below rejects the search.
                mStartTime=mWorkdailyTvStartTM.getText().toString();
                mEndTime=mWorkdailyTvEndTM.getText().toString();

                try {
                    mStartTimeCom = mSimpleDateFormat.parse(mStartTime);
                    mEndTimeCom = mSimpleDateFormat.parse(mEndTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                try {
                    cal.setTime(mStartTimeCom);
                    cal1.setTime(mEndTimeCom);

                    // Whole-day gap, found by integer division of the milliseconds. Example: dates
                    // 31 days apart give 31 and pass; 32 days apart give 32 > 31 and the search is
                    // refused.
                    if ((cal1.getTimeInMillis() - cal.getTimeInMillis()) / (1000 * 60 * 60 * 24) > 31)
                        is_compare = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (!is_compare) {
                    ToastUtil.makeText("相差时间不能大于31天");
                    break;
                }else {
                    if(DateUtil.DateCompare(DateUtil.currentDateMdy(),mStartTime) < 0 || DateUtil.DateCompare(DateUtil.currentDateMdy(),mEndTime) < 0){
                        ToastUtil.makeText("所选时间不能大于当前时间");
                        break;
                    }
                    // End may equal start but not come before it; a new refresh starts only after
                    // all three checks pass.
                    if(DateUtil.DateCompare(mEndTime,mStartTime)<0){
                        ToastUtil.makeText("开始时间不能大于结束时间");
                        break;
                    }
                    mEqipstateMainList.doPullRefreshing(true, 200);
                }
                break;
        }
    }

    private void initData() {
        /*
         * 获取部分分析信息
		 */
        if (TyagcoSharePreference.getInstance().getStringValue("rizhi").equals("0")){
            mVclNo = "";
        }
        ServiceManager.getInstance().getAnalysisService()
                .getDailySum(acntid, mVclNo, mStartTime,
                        mEndTime, page, new ServiceBackObjectListener() {
                            @Override
                            public void onServiceBackObject(ServiceResult result, Object jsonobject) {
                                if (result.isSuccess()) {
                                    // Keys are matched case-insensitively; the rows come from
                                    // data.vcllist, with an empty list used when that key is
                                    // absent.
                                    Map<String, Object> map = JsonUtils
                                            .fromJsonToCaseInsensitiveMap((String) jsonobject);
                                    Map<String, Object> formMap = (Map<String, Object>) MapUtils
                                            .getMap(map, "data");
                                    List<Map<String, Object>> vcllist = (List<Map<String, Object>>) MapUtils
                                            .getObject(formMap, "vcllist", new ArrayList<Map<String, Object>>());
                                    loadCount = vcllist.size();
                                    // Page 1 replaces whatever the list holds; later pages append.
                                    if (page == 1) {
                                        datalist.clear();
                                        datalist.addAll(vcllist);
                                    } else {
                                        datalist.addAll(vcllist);
                                    }
                                    mEqipstateAdapter.notifyDataSetChanged();
                                } else if (page > 1) {
                                    page--;
                                }
                                // Runs on both success and failure, so the refresh indicators
                                // always stop.
                                closeWating();
                            }
                        });

    }

    /**
     * Restores the default dates in both the views and the request fields but starts no refresh;
     * the parsed Date fields keep their values.
     */
    public void revert() {
        mWorkdailyTvStartTM.setText(DateUtil.getBeforeTWeekDay());
        mWorkdailyTvEndTM.setText(DateUtil.currentDateMdy());
        mStartTime = DateUtil.getBeforeTWeekDay();
        mEndTime = DateUtil.currentDateMdy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the fragment re-runs the page-1 query with the current date fields.
        mEqipstateMainList.doPullRefreshing(true, 200);
    }


}
