/*
 * Shows a paged list of daily summary rows for an account, optionally narrowed to one vehicle,
 * between a start and end date that the user picks. Pull-down resets to page 1 with a fresh
 * adapter and pull-up asks for the next page; both go through initData, whose callback adds rows
 * to the shared datalist and then calls closeWating to end the refresh. The search icon validates
 * the dates shown in the two text views, copies them into mStartTime and mEndTime, and starts a
 * pull-down so the new range is fetched. A parent can call revert to restore the default range.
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
import zalnemex.net.tyagco.analysis.adapter.OperateAdapter;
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

public class OperateFragment extends Fragment implements PullToRefreshBase.OnRefreshListener<View>, View.OnClickListener {
    private OperateAdapter mOperateAdapter;
    @BindView(R.id.operate_main_list)
    PullToRefreshListView mOperateMainList;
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

    /**
     * Rows shown by the adapter; after initView creates it, the same list is cleared and refilled
     * but never replaced, so every adapter built around it sees the updates.
     */
    private List<Map<String, Object>> datalist;
    /**
     * Page number sent with each request, starting at 1; raised before a pull-up request and
     * lowered again if that request fails.
     */
    private int page = 1;
    /**
     * Row count of the last successful response, read by closeWating to decide whether more pages
     * exist.
     */
    private int loadCount = 0;
    /**
     * Replaced in onCreateView by the stored "acnt_id" preference before any request is sent.
     */
    private String acntid = "123";
    private SimpleDateFormat mSimpleDateFormat;
    /**
     * The range actually sent to the server; it changes only on a successful search click or
     * revert, so picking a date without searching leaves the query range as it was.
     */
    private String mStartTime = DateUtil.getBeforeTWeekDay();
    private String mEndTime = DateUtil.currentDateMdy();
    /**
     * Parsed forms of the range, used only for the 31-day check in onClick.
     */
    private Date mStartTimeCom = null;
    private Date mEndTimeCom = null;
    private String mVclNo = "";
    private String mVclserialid = "";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_operate, container, false);
        ButterKnife.bind(this, view);
        acntid = TyagcoSharePreference.getInstance().getStringValue("acnt_id");
        // Arguments are optional; without them the vehicle number and serial id stay empty
        // strings.
        Bundle arguments = getArguments();
        if (arguments != null) {
            mVclNo = arguments.getString("vcl_no");
            mVclserialid = arguments.getString("vclserialid");
        }
        initView();
        return view;
    }

    private void initView() {
        datalist = new ArrayList<>();
        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Parsing in GMT makes every parsed day start at the same midnight, so the difference
        // between two parsed dates is an exact multiple of a day with no daylight-saving hour.
        mSimpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            mStartTimeCom = mSimpleDateFormat.parse(DateUtil.getBeforeTWeekDay());
            mEndTimeCom = mSimpleDateFormat.parse(DateUtil.currentDateMdy());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        mOperateMainList.setPullLoadEnabled(true);
        mOperateMainList.setOnRefreshListener(this);
        mOperateMainList.setFocusable(true);
        mOperateMainList.setFocusableInTouchMode(true);
        mOperateMainList.requestFocus();
        mOperateMainList.requestFocusFromTouch();
        mOperateMainList.doPullRefreshing(true, 200);
        mWorkdailyTvStartTM.setText(DateUtil.getBeforeTWeekDay());
        mWorkdailyTvEndTM.setText(DateUtil.currentDateMdy());
        mWorkdailyStartTM.setOnClickListener(this);
        // The end date listens on its text view rather than its LinearLayout, which is why onClick
        // matches workdaily_tv_endTM and not workdaily_endTM.
        mWorkdailyTvEndTM.setOnClickListener(this);
        mWorkdailyImgvSearch.setOnClickListener(this);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<View> refreshView) {
        // A new adapter is built on every pull-down around the same datalist and the vehicle
        // serial id; initData's callback needs this to have run at least once, since this is the
        // only place mOperateAdapter is created.
        datalist.clear();
        mOperateAdapter = new OperateAdapter(this, datalist,mVclserialid);
        mOperateMainList.setAdapter(mOperateAdapter);
        page = 1;
        initData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<View> refreshView) {
        // The page is raised before the request; on failure initData's callback lowers it again,
        // so the next pull-up asks for the same page number.
        page++;
        initData();
    }

    /**
     * Ends both refresh states, whichever was running. When the last successful batch had fewer
     * than 20 rows and rows are shown, the list is marked as having no more data, e.g. loadCount 7
     * with 27 rows shown; an empty datalist leaves it unchanged.
     */
    public void closeWating() {
        mOperateMainList.onPullDownRefreshComplete();
        mOperateMainList.onPullUpRefreshComplete();
        if (loadCount < 20 && datalist.size() > 0) {
            mOperateMainList.setHasMoreData(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.workdaily_imgv_search:
                //点击查询
                //开始时间与结束时间相差的天数不能大于31天
                Calendar start = Calendar.getInstance();
                Calendar end = Calendar.getInstance();
                // Dates are read back from the text views, so whatever the pickers last wrote is
                // what gets validated here.
                mStartTime = mWorkdailyTvStartTM.getText().toString();
                mEndTime = mWorkdailyTvEndTM.getText().toString();
                // If either string fails to parse, the earlier parsed date is kept and the check
                // below runs against it.
                try {
                    mStartTimeCom = mSimpleDateFormat.parse(mStartTime);
                    mEndTimeCom = mSimpleDateFormat.parse(mEndTime);
                } catch (ParseException e1) {
                    e1.printStackTrace();
                }
                try {
                    start.setTime(mStartTimeCom);
                    end.setTime(mEndTimeCom);
                    long diff = end.getTimeInMillis() - start.getTimeInMillis();
                    // The long quotient is already whole days before it is widened to float: 31
                    // days passes and 32 days, 2764800000 ms, gives 32 and is rejected.
                    float days = diff / (1000 * 60 * 60 * 24);
                    if (!(days <= 31)) {
                        ToastUtil.makeText("相差时间不能大于31天");
                        return;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A negative DateCompare of today against either date rejects the search; the next
                // check rejects an end date ordered before the start.
                if (DateUtil.DateCompare(DateUtil.currentDateMdy(), mStartTime) < 0 || DateUtil.DateCompare(DateUtil.currentDateMdy(), mEndTime) < 0) {
                    ToastUtil.makeText("所选时间不能大于当前时间");
                    return;
                }
                //比较开始时间和结束时间大小
                if (DateUtil.DateCompare(mEndTime, mStartTime) < 0) {
                    ToastUtil.makeText("开始时间不能大于结束时间");
                    return;
                }
                // A pull-down resets to page 1 and reloads with the new mStartTime and mEndTime.
                mOperateMainList.doPullRefreshing(true, 200);
                break;
            case R.id.workdaily_startTM:
                // The picked string is written to the text view in both branches; only the search
                // click validates it and puts it into the query range.
                new DateDialogUtil(getActivity(), "").datePicKDialog(new DateBackObjectListener() {
                    @Override
                    public void onServiceBackObject(String value) {
                        if (DateUtil.DateCompare(DateUtil.currentDateMdy(), value) < 0) {
                            ToastUtil.makeText("开始日期不能大于当前日期");
                            mWorkdailyTvStartTM.setText(value + "");
                        } else {
                            mWorkdailyTvStartTM.setText(value + "");
                        }
                    }
                });
                break;
            case R.id.workdaily_tv_endTM:
                new DateDialogUtil(getActivity(), "").datePicKDialog(new DateBackObjectListener() {
                    @Override
                    public void onServiceBackObject(String value) {
                        if (DateUtil.DateCompare(DateUtil.currentDateMdy(), value) < 0) {
                            ToastUtil.makeText("结束日期不能大于当前日期");
                            mWorkdailyTvEndTM.setText(value + "");
                        } else {
                            mWorkdailyTvEndTM.setText(value + "");
                        }
                    }
                });
                break;
        }
    }

    private void initData() {
        // When the "rizhi" preference is "0" the field itself is cleared, so the vehicle number
        // stays blank for all later requests from this fragment.
        String rizhi = TyagcoSharePreference.getInstance().getStringValue("rizhi");
        if (rizhi.equals("0")) {
            mVclNo = "";
        }
        // Snapshot of the page this request is for, compared in the callback with the current
        // page.
        final int requestPage = page;
        ServiceManager.getInstance().getAnalysisService().getDailySum(acntid, mVclNo, mStartTime, mEndTime, page, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult serviceResult, Object response) {
                // A response for a page that is no longer current is dropped.
                if (requestPage != page) {
                    return;
                }
                if (serviceResult.isSuccess()) {
                    String result = (String) response;
                    // The body is read as a case-insensitive map; a missing "vcllist" yields an
                    // empty list, so loadCount becomes 0.
                    Map<String, Object> map = JsonUtils.fromJsonToCaseInsensitiveMap(result);
                    Map data = MapUtils.getMap(map, "data");
                    List vcllist = (List) MapUtils.getObject(data, "vcllist", new ArrayList());
                    loadCount = vcllist.size();
                    // Page 1 replaces the rows, for example after a search; later pages append to
                    // them.
                    if (requestPage == 1) {
                        datalist.clear();
                        datalist.addAll(vcllist);
                    } else {
                        datalist.addAll(vcllist);
                    }
                    mOperateAdapter.notifyDataSetChanged();
                } else if (requestPage > 1) {
                    page--;
                }
                // Reached on success and failure alike so the refresh indicator stops; stale
                // responses return before reaching it.
                closeWating();
            }
        });
    }

    /**
     * Resets both the displayed dates and the query range to their defaults without loading;
     * WorkDailyFragment follows it with onResume, which reloads.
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
        // Every resume reloads page 1 with the current range.
        mOperateMainList.doPullRefreshing(true, 200);
    }
}
