/*
 * Shows a bar chart of seven warning categories for one account over a date range. onCreateView
 * binds the views, reads the account id from preferences and an optional vehicle number from the
 * arguments, then initView sets the default range and click listeners and calls initData. initData
 * requests diagram data of type "1" for mStartTime to mEndTime, and its callback refills data_list
 * and calls setMsg. setMsg derives the axis top mTopNum from the largest value and sizes each bar
 * through setHeight, which divides by mTopNum, so setMsg must set it first. The search button
 * copies the picked dates into the range and reloads, but only when they are not after today, in
 * order, and at most 31 days apart.
 */
package zalnemex.net.tyagco.analysis.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import org.apache.commons.collections.MapUtils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.analysis.adapter.DailyWarnAdapter;
import zalnemex.net.tyagco.analysis.util.DensityUtil;
import zalnemex.net.tyagco.base.listener.DateBackObjectListener;
import zalnemex.net.tyagco.base.util.DateDialogUtil;
import zalnemex.net.tyagco.base.util.DateUtil;
import zalnemex.net.tyagco.base.util.ProgressUtil;
import zalnemex.net.tyagco.base.util.StringUtil;
import zalnemex.net.tyagco.base.util.ToastUtil;
import zalnemex.net.tyagco.base.util.TyagcoSharePreference;
import zalnemex.net.tyagco.base.volley.network.ServiceResult;
import zalnemex.net.tyagco.base.volley.network.impl.ServiceManager;
import zalnemex.net.tyagco.base.volley.network.listener.ServiceBackObjectListener;

/**
 * The fragment is its own click listener, so the single onClick method below tells the date rows
 * and the search icon apart by view id.
 */
public class DailyWarnFragment extends Fragment implements View.OnClickListener {

    /**
     * The seven TextViews from here to mWorkdailyWarnDianziweilan are the bars; setMsg maps dataid
     * values "1" to "7" to them in this order.
     */
    @BindView(R.id.workdaily_warn_faultwarn)
    TextView mWorkdailyWarnFaultwarn;
    @BindView(R.id.workdaily_warn_clearfault)
    TextView mWorkdailyWarnClearfault;
    @BindView(R.id.workdaily_warn_workpara)
    TextView mWorkdailyWarnWorkpara;
    @BindView(R.id.workdaily_warn_waitmaintain)
    TextView mWorkdailyWarnWaitmaintain;
    @BindView(R.id.workdaily_warn_suremaintain)
    TextView mWorkdailyWarnSuremaintain;
    @BindView(R.id.workdaily_warn_xiaojin)
    TextView mWorkdailyWarnXiaojin;
    @BindView(R.id.workdaily_warn_dianziweilan)
    TextView mWorkdailyWarnDianziweilan;
    @BindView(R.id.workdaily_ll)
    LinearLayout mWorkdailyLl;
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
    @BindView(R.id.activity_main)
    LinearLayout mActivityMain;
    @BindView(R.id.workdaily_HS)
    HorizontalScrollView mWorkdailyHS;
    /**
     * Tick labels under the top label; setMsg fills them with four fifths down to one fifth of
     * mTopNum, then 0.
     */
    @BindView(R.id.workdaily_tv_one)
    TextView mWorkdailyTvOne;
    @BindView(R.id.workdaily_tv_two)
    TextView mWorkdailyTvTwo;
    @BindView(R.id.workdaily_tv_three)
    TextView mWorkdailyTvThree;
    @BindView(R.id.workdaily_tv_four)
    TextView mWorkdailyTvFour;
    @BindView(R.id.workdaily_tv_five)
    TextView mWorkdailyTvFive;
    @BindView(R.id.workdaily_tv_top)
    TextView mWorkdailyTvTop;

    /**
     * Count labels above the bars; each shows the raw datavalue text, or "0" when the value is
     * blank.
     */
    @BindView(R.id.workdaily_warn_faultwarnNum)
    TextView mWorkdailyWarnFaultwarnNum;
    @BindView(R.id.workdaily_warn_workparaNum)
    TextView mWorkdailyWarnWorkparaNum;
    @BindView(R.id.workdaily_warn_clearfaultNum)
    TextView mWorkdailyWarnClearfaultNum;
    @BindView(R.id.workdaily_warn_waitmaintainNum)
    TextView mWorkdailyWarnWaitmaintainNum;
    @BindView(R.id.workdaily_warn_suremaintainNum)
    TextView mWorkdailyWarnSuremaintainNum;
    @BindView(R.id.workdaily_warn_xiaojinNum)
    TextView mWorkdailyWarnXiaojinNum;
    @BindView(R.id.workdaily_warn_dianziweilanNum)
    TextView mWorkdailyWarnDianziweilanNum;

    /**
     * Replaced in onCreateView by the "acnt_id" preference before any request is sent.
     */
    private String acntid = "123";
    private DailyWarnAdapter mDailyWarnAdapter;
    /**
     * Rows from the last successful response, each a map with "dataid" and "datavalue"; the same
     * list instance is cleared and refilled on each load.
     */
    private List<Map<String, Object>> data_list;
    /**
     * Range sent by initData; changed only by a search that passes every check, or by revert.
     */
    private String mStartTime = DateUtil.getBeforeTWeekDay();
    private String mEndTime = DateUtil.currentDateMdy();
    private SimpleDateFormat mSimpleDateFormat;
    /**
     * Parsed dates used only for the day-difference check; a failed parse leaves the previous
     * value in place.
     */
    private Date mStartTimeCom = null;
    private Date mEndTimeCom = null;
    private float tvheight;
    /**
     * Largest datavalue in the last response, 0.0 when the list is empty.
     */
    private Double numL = 0.00;
    /**
     * Axis top, always a multiple of 10 and at least 10 after setMsg; setHeight divides by it.
     */
    private int mTopNum;
    /**
     * Taken from the "vcl_no" argument; initData may overwrite it with an empty string.
     */
    private String mVclNo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.workdaily_warn_item, container, false);
        // Binding must come before initView, which reads the bound views.
        ButterKnife.bind(this, view);
        acntid = TyagcoSharePreference.getInstance().getStringValue("acnt_id");
        Bundle bundle = getArguments();
        if (null != bundle) {
            mVclNo = bundle.getString("vcl_no");
        }
        initView();
        return view;
    }

    private void initView() {
        data_list = new ArrayList<>();
        mDailyWarnAdapter = new DailyWarnAdapter(this, numL);
        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
        // Both dates are parsed in the same fixed zone, so two midnights always differ by a whole
        // number of days, with no daylight-saving hour to shift the division in onClick.
        mSimpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            mStartTimeCom = mSimpleDateFormat.parse(DateUtil.getBeforeTWeekDay());
            mEndTimeCom = mSimpleDateFormat.parse(DateUtil.currentDateMdy());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        mWorkdailyTvStartTM.setText(DateUtil.getBeforeTWeekDay());
        mWorkdailyTvEndTM.setText(DateUtil.currentDateMdy());

        // onClick matches on these exact view ids, so moving a listener to another view needs its
        // case label changed too.
        mWorkdailyStartTM.setOnClickListener(this);
        mWorkdailyTvEndTM.setOnClickListener(this);
        mWorkdailyImgvSearch.setOnClickListener(this);

        initData();
    }

    private void initData() {
        // When the "rizhi" preference is "0", the request carries an empty vehicle number, and
        // mVclNo stays empty for every later load.
        String dayuid = TyagcoSharePreference.getInstance().getStringValue("rizhi");
        if (dayuid.equals("0")) {
            mVclNo = "";
        }
        // The progress indicator is hidden first thing in the callback, on both the success and
        // the failure branch.
        ProgressUtil.show(getActivity());
        ServiceManager.getInstance().getAnalysisService().getDiagramData(acntid, mVclNo, "1", mStartTime, mEndTime, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult serviceResult, Object response) {
                ProgressUtil.hide();
                if (serviceResult.isSuccess()) {
                    mActivityMain.setVisibility(View.VISIBLE);
                    // The response is parsed as a JSON string into a case-insensitive map; a
                    // missing "datalist" gives an empty list, and bars for ids not in the list
                    // keep their previous height and count.
                    Map<String, Object> map = JsonUtils.fromJsonToCaseInsensitiveMap((String) response);
                    Map<String, Object> data = MapUtils.getMap(map, "data");
                    List<Map<String, Object>> dataList = (List) MapUtils.getObject(data, "datalist", new ArrayList<>());

                    // Clearing and refilling keeps the same list object that setMsg reads.
                    data_list.clear();
                    data_list.addAll(dataList);
                    setMsg();
                } else {
                    mActivityMain.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.workdaily_startTM:
                new DateDialogUtil(getActivity(), "").datePicKDialog(new DateBackObjectListener() {
                    @Override
                    public void onServiceBackObject(String str) {
                        // A negative comparison against today only shows a toast; the label is set
                        // either way, and the search button rejects the date later.
                        if (DateUtil.DateCompare(DateUtil.currentDateMdy(), str) < 0) {
                            ToastUtil.makeText("开始日期不能大于当前日期");
                            mWorkdailyTvStartTM.setText("" + str);
                        } else {
                            mWorkdailyTvStartTM.setText("" + str);
                        }
                    }
                });
                break;
            case R.id.workdaily_tv_endTM:
                new DateDialogUtil(getActivity(), "").datePicKDialog(new DateBackObjectListener() {
                    @Override
                    public void onServiceBackObject(String str) {
                        if (DateUtil.DateCompare(DateUtil.currentDateMdy(), str) < 0) {
                            ToastUtil.makeText("结束日期不能大于当前日期");
                            mWorkdailyTvEndTM.setText("" + str);
                        } else {
                            mWorkdailyTvEndTM.setText("" + str);
                        }
                    }
                });
                break;
            case R.id.workdaily_imgv_search:
                Calendar s = Calendar.getInstance();
                Calendar e = Calendar.getInstance();
                String startTime = mWorkdailyTvStartTM.getText().toString();
                String endTime = mWorkdailyTvEndTM.getText().toString();

                try {
                    mStartTimeCom = mSimpleDateFormat.parse(startTime);
                    mEndTimeCom = mSimpleDateFormat.parse(endTime);
                } catch (ParseException ee) {
                    ee.printStackTrace();
                }
                try {
                    s.setTime(mStartTimeCom);
                    e.setTime(mEndTimeCom);
                    // Dividing by 86,400,000 ms gives whole days: an end date 32 days after the
                    // start gives 32 and is rejected, while 31 passes. An end date before the
                    // start gives a negative value, which passes here and is caught by the order
                    // check below.
                    long diff = (e.getTimeInMillis() - s.getTimeInMillis()) / (24 * 60 * 60 * 1000);
                    if (diff > 31) {
                        ToastUtil.makeText("相差时间不能大于31天");
                        return;
                    }
                } catch (Exception ee) {
                    ee.printStackTrace();
                }

                // These checks compare the label strings with today's date, not the parsed Date
                // objects.
                if (DateUtil.DateCompare(DateUtil.currentDateMdy(), startTime) < 0 || DateUtil.DateCompare(DateUtil.currentDateMdy(), endTime) < 0) {
                    ToastUtil.makeText("所选时间不能大于当前时间");
                } else if (DateUtil.DateCompare(endTime, startTime) < 0) {
                    ToastUtil.makeText("开始时间不能大于结束时间");
                } else {
                    // mTopNum is reset here and recomputed in setMsg before any bar height is set.
                    mTopNum = 0;
                    mStartTime = startTime;
                    mEndTime = endTime;
                    initData();
                }
                break;
            default:
                break;
        }
    }

    private void setMsg() {
        // First pass: collect every datavalue as a Double, with a missing value counting as 0.0,
        // to find the largest.
        List lists = new ArrayList();
        for (int i = 0; i < data_list.size(); i++) {
            Map<String, Object> maps = data_list.get(i);
            Double dataValue = MapUtils.getDouble(maps, "datavalue", 0.00);
            lists.add(dataValue);
        }
        // Collections.max throws on an empty list, so an empty response gives 0.0 instead.
        numL = lists.isEmpty() ? 0.00 : (Double) Collections.max(lists);
        // Rounds the maximum up to the next multiple of 10, with a floor of 10. A maximum of 47
        // gives 4.7 and so 50; 10.5 gives 20; 10 gives 1.0, which is not above 1, so 10.
        if (numL / 10 > 1) {
            mTopNum = (int) (Math.ceil(numL / 10) * 10);
        } else {
            mTopNum = 10;
        }
        mWorkdailyTvTop.setText("" + mTopNum);
        // Integer division is exact because mTopNum is a multiple of 10: a top of 50 gives labels
        // 40, 30, 20 and 10.
        mWorkdailyTvOne.setText("" + mTopNum / 5 * 4);
        mWorkdailyTvTwo.setText("" + mTopNum / 5 * 3);
        mWorkdailyTvThree.setText("" + mTopNum / 5 * 2);
        mWorkdailyTvFour.setText("" + mTopNum / 5 * 1);
        mWorkdailyTvFive.setText("" + 0);
        mDailyWarnAdapter = new DailyWarnAdapter(this, numL);


        // Second pass reads datavalue as text. Ids outside "1" to "7" are ignored, and if an id
        // repeats, the later row sets the bar last.
        for (int i = 0; i < data_list.size(); i++) {
            Map<String, Object> maps = data_list.get(i);
            String dataID = MapUtils.getString(maps, "dataid", "");
            String dataValue = MapUtils.getString(maps, "datavalue", "");
            switch (dataID) {
                case "1":
                    setHeight(mWorkdailyWarnFaultwarn, dataValue);
                    if (StringUtil.isBlank(dataValue)) {
                        mWorkdailyWarnFaultwarnNum.setText("0");
                    } else {
                        mWorkdailyWarnFaultwarnNum.setText(dataValue);
                    }
                    break;
                case "2":
                    setHeight(mWorkdailyWarnClearfault, dataValue);
                    if (StringUtil.isBlank(dataValue)) {
                        mWorkdailyWarnClearfaultNum.setText("0");
                    } else {
                        mWorkdailyWarnClearfaultNum.setText(dataValue);
                    }
                    break;
                case "3":
                    setHeight(mWorkdailyWarnWorkpara, dataValue);
                    if (StringUtil.isBlank(dataValue)) {
                        mWorkdailyWarnWorkparaNum.setText("0");
                    } else {
                        mWorkdailyWarnWorkparaNum.setText(dataValue);
                    }
                    break;
                case "4":
                    setHeight(mWorkdailyWarnWaitmaintain, dataValue);
                    if (StringUtil.isBlank(dataValue)) {
                        mWorkdailyWarnWaitmaintainNum.setText("0");
                    } else {
                        mWorkdailyWarnWaitmaintainNum.setText(dataValue);
                    }
                    break;
                case "5":
                    setHeight(mWorkdailyWarnSuremaintain, dataValue);
                    if (StringUtil.isBlank(dataValue)) {
                        mWorkdailyWarnSuremaintainNum.setText("0");
                    } else {
                        mWorkdailyWarnSuremaintainNum.setText(dataValue);
                    }
                    break;
                case "6":
                    setHeight(mWorkdailyWarnXiaojin, dataValue);
                    if (StringUtil.isBlank(dataValue)) {
                        mWorkdailyWarnXiaojinNum.setText("0");
                    } else {
                        mWorkdailyWarnXiaojinNum.setText(dataValue);
                    }
                    break;
                case "7":
                    setHeight(mWorkdailyWarnDianziweilan, dataValue);
                    if (StringUtil.isBlank(dataValue)) {
                        mWorkdailyWarnDianziweilanNum.setText("0");
                    } else {
                        mWorkdailyWarnDianziweilanNum.setText(dataValue);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Scales a bar so that mTopNum maps to 170 dp, using the mTopNum set earlier by setMsg; a
     * blank value or 0 gives a 2-pixel stub.
     */
    private void setHeight(TextView textView, String str) {
        if (!StringUtil.isBlank(str)) {
            // The value is parsed as a whole number here, although setMsg read the same field as a
            // Double.
            int height = Integer.valueOf(str);
            ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
            // A value of 25 against a top of 50 gives 25 / 50 * 170 = 85, and adding 0.5 before
            // truncating rounds to the nearest dp.
            int weight = (int) (height * 1.0f / mTopNum * 170 + 0.5f);
            if (height == 0) {
                // This 2 is in raw pixels and does not go through dip2px.
                layoutParams.height = 2;
            } else {
                layoutParams.height = DensityUtil.dip2px(weight);
            }
            textView.setLayoutParams(layoutParams);
        } else {
            ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
            layoutParams.height = 2;
            textView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Restores the labels and the query range to their starting defaults without reloading; the
     * next onResume or search uses them.
     */
    public void revert() {
        mWorkdailyTvStartTM.setText(DateUtil.getBeforeTWeekDay());
        mWorkdailyTvEndTM.setText(DateUtil.currentDateMdy());
        mStartTime = DateUtil.getBeforeTWeekDay();
        mEndTime = DateUtil.currentDateMdy();
    }

    /**
     * Reloads with the current range on every resume, in addition to the load that initView
     * starts.
     */
    @Override
    public void onResume() {
        super.onResume();
        initData();
    }
}
