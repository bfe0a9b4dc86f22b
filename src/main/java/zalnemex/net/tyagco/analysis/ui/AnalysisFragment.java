/*
 * Hosts the report analysis screen, with three radio buttons for daily work, fault and maintenance
 * reports and three text views that mark the chosen one. onCreateView reads vehicle arguments,
 * then initView builds the three child fragments and passes them to FragmentTabAdapter with the
 * radio group and the analysis_frame container. onResume picks the title bar: a plain one that
 * finishes the activity, or, once after a vehicle number was passed, a back bar that opens a
 * fixboard screen.
 */
package zalnemex.net.tyagco.analysis.ui;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.base.util.StatusBarUtil;
import zalnemex.net.tyagco.base.util.StringUtil;
import zalnemex.net.tyagco.base.util.SystemBarTintManager;
import zalnemex.net.tyagco.base.util.TyagcoSharePreference;
import zalnemex.net.tyagco.equipment.ui.FixboardActivity;
import zalnemex.net.tyagco.equipment.ui.FixboardAddActivity;
import zalnemex.net.tyagco.equipment.ui.FixboardJumpActivity;
import zalnemex.net.tyagco.tyagcomain.adapter.FragmentTabAdapter;
import zalnemex.net.tyagco.views.TitleView;

public class AnalysisFragment extends Fragment implements View.OnClickListener {

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.statusView)
    View statusView;
    @BindView(R.id.analysis_workdaily)
    RadioButton mAnalysisWorkdaily;
    @BindView(R.id.analysis_faultreport)
    RadioButton mAnalysisFaultreport;
    @BindView(R.id.analysis_maintainreport)
    RadioButton mAnalysisMaintainreport;
    @BindView(R.id.analysis_rg)
    RadioGroup mAnalysisRg;
    @BindView(R.id.analysis_tv1)
    TextView mAnalysisTv1;
    @BindView(R.id.analysis_tv2)
    TextView mAnalysisTv2;
    @BindView(R.id.analysis_tv3)
    TextView mAnalysisTv3;

    /**
     * Order matters: index 0, 1 and 2 of this list and of mlist_tvline stand for daily work, fault
     * and maintenance, matching the indices onClick passes to lineHideOrShow.
     */
    private List<Fragment> mFragmentsList;
    private FragmentTabAdapter mFragmentTabAdapter;
    private WorkDailyFragment mWorkDailyFragment;
    private FaultReportFragment mFaultReportFragment;
    private MaintainreportFragment mMaintainFragment;
    private Bundle mArguments;
    private List<TextView> mlist_tvline;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Filled from the fragment arguments. mVclserialid starts as an empty string so it is non-null
     * when no arguments are given, and mVclNo is cleared by the first onResume that uses it.
     */
    private String mVclNo;
    private String mVclId;
    private String mVclserialid = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_analysis, null);
        ButterKnife.bind(this, view);
        // Without arguments the three vehicle fields keep their defaults (null, null and the empty
        // string), which sends onResume to the plain title bar.
        mArguments = getArguments();
        if (null != mArguments) {
            mVclNo = mArguments.getString("vcl_id");
            mVclId = mArguments.getString("vcl_no");
            mVclserialid = mArguments.getString("vclserialid");
        }
        initView();
        ButterKnife.bind(this, view);
        return view;
    }


    private void initView() {
        mFragmentsList = new ArrayList<Fragment>();
        mlist_tvline = new ArrayList<TextView>();
        mAnalysisWorkdaily.setOnClickListener(this);
        mAnalysisFaultreport.setOnClickListener(this);
        mAnalysisMaintainreport.setOnClickListener(this);
        mWorkDailyFragment = new WorkDailyFragment();
        mFaultReportFragment = new FaultReportFragment();
        mMaintainFragment = new MaintainreportFragment();
        mFragmentsList.add(mWorkDailyFragment);
        mFragmentsList.add(mFaultReportFragment);
        mFragmentsList.add(mMaintainFragment);
        mlist_tvline.add(mAnalysisTv1);
        mlist_tvline.add(mAnalysisTv2);
        mlist_tvline.add(mAnalysisTv3);

        // Only the daily work fragment receives the vehicle; the fault and maintenance fragments
        // are created without arguments.
        if (!StringUtil.isBlank(mVclNo)) {
            Bundle bundle = new Bundle();
            bundle.putString("vcl_no", mVclNo);
            bundle.putString("vclserialid", mVclserialid);
            mWorkDailyFragment.setArguments(bundle);

        }

        mFragmentTabAdapter = new FragmentTabAdapter(getFragmentManager(), mFragmentsList, R.id.analysis_frame, mAnalysisRg, 0);
    }

    /**
     * Title bar for a screen opened without a vehicle, whose back button finishes the hosting
     * activity. It also makes the status bar translucent and sizes statusView to the status bar
     * height so the red title bar starts below it.
     */
    private void initTitleView() {

        titleView.setLayoutFlag(TitleView.TITLE_STYLE4);
        titleView.setCenterTitleText("报告分析");
        titleView.setLeftImgBackground(R.drawable.title_return);
        titleView.setLeftViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        //设置沉浸式标题栏样式

        titleView.setLeftImgBackground(R.drawable.title_return);
        titleView.setLeftViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        titleView.setBackgroundColor(getResources().getColor(R.color.redColor));

        StatusBarUtil statusBarUtil = new StatusBarUtil();
        statusBarUtil.setTranslucentStatus(true, getActivity());

        SystemBarTintManager tintManager = new SystemBarTintManager(getActivity());
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        int statusBarHeight = tintManager.getConfig().getStatusBarHeight();
        // The cast assumes statusView sits inside a LinearLayout; any other parent throws
        // ClassCastException here.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statusView.getLayoutParams();
        layoutParams.height = statusBarHeight;
        statusView.setLayoutParams(layoutParams);
        statusView.setMinimumHeight(statusBarHeight);
        tintManager.setStatusBarTintResource(R.color.redColor);

    }

    /**
     * Title bar used when a vehicle number was passed in. It sets up the status bar the same way
     * as initTitleView and differs only in what the back button does.
     */
    private void initBackTitleView() {
        titleView.setLayoutFlag(TitleView.TITLE_STYLE4);
        titleView.setCenterTitleText("报告分析");
        titleView.setLeftImgBackground(R.drawable.title_return);
        titleView.setLeftViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Back handling depends on the host: inside FixboardJumpActivity the activity just
                // finishes. Anywhere else a fixboard screen is started with the vehicle id, and
                // this activity stays in place.
                if (getActivity().getClass().equals(FixboardJumpActivity.class)) {
                    getActivity().finish();
                } else {
                    // The target is chosen by the last character of the serial id: "A17" opens
                    // FixboardAddActivity, while "A12" opens FixboardActivity.
                    if (mVclserialid.endsWith("7")) {
                        Intent intent = new Intent(getActivity(), FixboardAddActivity.class);
                        intent.putExtra("vcl_id", mVclId);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), FixboardActivity.class);
                        intent.putExtra("vcl_id", mVclId);
                        startActivity(intent);
                    }

                }
            }
        });
        //设置沉浸式标题栏样式

        titleView.setBackgroundColor(getResources().getColor(R.color.redColor));

        StatusBarUtil statusBarUtil = new StatusBarUtil();
        statusBarUtil.setTranslucentStatus(true, getActivity());

        SystemBarTintManager tintManager = new SystemBarTintManager(getActivity());
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        int statusBarHeight = tintManager.getConfig().getStatusBarHeight();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statusView.getLayoutParams();
        layoutParams.height = statusBarHeight;
        statusView.setLayoutParams(layoutParams);
        statusView.setMinimumHeight(statusBarHeight);
        tintManager.setStatusBarTintResource(R.color.redColor);

    }

    @Override
    public void onClick(View v) {
        // Only moves the indicator line under the chosen button; this method does not change
        // fragments itself.
        switch (v.getId()) {
            case R.id.analysis_workdaily:
                lineHideOrShow(0);
                break;

            case R.id.analysis_faultreport:
                lineHideOrShow(1);
                break;

            case R.id.analysis_maintainreport:
                lineHideOrShow(2);
                break;
        }

    }

    /**
     * Shows the indicator at index and makes the others INVISIBLE, so they keep their space and
     * the row does not shift. For index 1, tv2 shows while tv1 and tv3 hide; an index outside 0 to
     * 2 hides all three.
     */
    private void lineHideOrShow(int index) {
        for (int i = 0; i < mlist_tvline.size(); i++) {
            TextView textView = mlist_tvline.get(i);
            if (i == index) {
                textView.setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.INVISIBLE);
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The daily work fragment's onResume is called again only while it is attached to this
        // screen.
        if (mWorkDailyFragment.isAdded()) {
            mWorkDailyFragment.onResume();
        }
        // Clearing mVclNo after the back title is set means only the first resume after a vehicle
        // is received uses initBackTitleView; later resumes use initTitleView.
        if (StringUtil.isBlank(mVclNo)) {
            initTitleView();
        } else {
            initBackTitleView();
            mVclNo = "";
        }

    }

    @Override
    public void onPause() {

        // Resets the "rizhi" and "fixrizhi" preference values each time this fragment pauses,
        // before the superclass pause runs.
        TyagcoSharePreference.getInstance().setStringValue("rizhi", "0");
        TyagcoSharePreference.getInstance().setBooleanValue("fixrizhi", false);
        super.onPause();
    }

}
