/*
 * Hosts four daily-analysis tabs, each a child fragment, next to a radio group of four buttons. It
 * reads an optional vehicle number and serial id from its own arguments and, when the vehicle
 * number is not blank, passes them on to all four children. The child list, the radio group and
 * the frame container id go to FragmentTabAdapter with index 0. On each resume it resets and
 * reloads every child that is currently added.
 */
package zalnemex.net.tyagco.analysis.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.analysis.adapter.EqipstateAdapter;
import zalnemex.net.tyagco.analysis.adapter.OperateAdapter;
import zalnemex.net.tyagco.analysis.adapter.WorkHomeAdapter;
import zalnemex.net.tyagco.base.util.StringUtil;
import zalnemex.net.tyagco.tyagcomain.adapter.FragmentTabAdapter;

public class WorkDailyFragment extends Fragment {
    @BindView(R.id.workdaily_operate)
    RadioButton mWorkdailyOperate;
    @BindView(R.id.workdaily_workhome)
    RadioButton mWorkdailyWorkhome;
    @BindView(R.id.workdaily_eqip)
    RadioButton mWorkdailyEqip;
    @BindView(R.id.workdaily_warn)
    RadioButton mWorkdailyWarn;
    @BindView(R.id.workdaily_rg)
    RadioGroup mWorkdailyRg;
    @BindView(R.id.workdaily_ll)
    LinearLayout mWorkdailyLl;

    private List<Map<String, Object>> mlist_data;
    private List<RadioButton> mlist_radioBt;
    private OperateAdapter mOperateAdapter;
    private WorkHomeAdapter mWorkHomeAdapter;
    private EqipstateAdapter mEqipstateAdapter;
    private Bundle mArguments;
    private String mVclNo;
    private List<Fragment> mFragmentList;
    private OperateFragment mOperateFragment;
    private WorkHomeFragment mWorkHomeFragment;
    private EqipstateFragment mEqipstateFragment;
    private DailyWarnFragment mDailyWarnFragment;
    private FragmentTabAdapter mFragmentTabAdapter;
    private String mVclserialid = "";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_work_daily, null);
        ButterKnife.bind(this, rootview);
        mArguments = getArguments();
        if (mArguments != null) {
            mVclNo = mArguments.getString("vcl_no");
            mVclserialid = mArguments.getString("vclserialid");
        }
        ButterKnife.bind(this, rootview);
        initView();
        return rootview;
    }

    private void initView() {
        mlist_data = new ArrayList<>();
        mlist_radioBt = new ArrayList<RadioButton>();
        mFragmentList = new ArrayList<>();
        mOperateFragment = new OperateFragment();
        mWorkHomeFragment = new WorkHomeFragment();
        mEqipstateFragment = new EqipstateFragment();
        mDailyWarnFragment = new DailyWarnFragment();
        mlist_radioBt.add(mWorkdailyOperate);
        mlist_radioBt.add(mWorkdailyWorkhome);
        mlist_radioBt.add(mWorkdailyEqip);
        mlist_radioBt.add(mWorkdailyWarn);
        mFragmentList.add(mOperateFragment);
        mFragmentList.add(mWorkHomeFragment);
        mFragmentList.add(mEqipstateFragment);
        mFragmentList.add(mDailyWarnFragment);
        // A single Bundle instance is shared by all four children; without a vehicle number they
        // get no arguments, and OperateFragment then queries with an empty vehicle number.
        if (!StringUtil.isBlank(mVclNo)) {
            Bundle bundle = new Bundle();
            bundle.putString("vcl_no", mVclNo);
            bundle.putString("vclserialid", mVclserialid);
            mOperateFragment.setArguments(bundle);
            mWorkHomeFragment.setArguments(bundle);
            mEqipstateFragment.setArguments(bundle);
            mDailyWarnFragment.setArguments(bundle);
        }
        mFragmentTabAdapter = new FragmentTabAdapter(this, mFragmentList, R.id.workdaily_frame, mWorkdailyRg, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // isAdded skips children that are not attached yet and whose views are not bound; for
        // OperateFragment, revert restores the default range before its onResume reloads page 1
        // with it.
        if (mOperateFragment.isAdded()) {
            mOperateFragment.revert();
            mOperateFragment.onResume();
        }
        if (mWorkHomeFragment.isAdded()) {
            mWorkHomeFragment.revert();
            mWorkHomeFragment.onResume();
        }
        if (mEqipstateFragment.isAdded()) {
            mEqipstateFragment.revert();
            mEqipstateFragment.onResume();
        }
        if (mDailyWarnFragment.isAdded()) {
            mDailyWarnFragment.revert();
            mDailyWarnFragment.onResume();
        }

    }

}
