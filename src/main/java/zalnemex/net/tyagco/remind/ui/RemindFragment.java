/*
 * Hosts five alert tabs, chosen by radio buttons, inside a frame. FragmentTabAdapter receives the
 * list of tab fragments, the frame id and the radio group. onCheckedChanged changes the title
 * bar's right action to fit the selected tab. onCreateView binds the views, then sets up the
 * title, the tabs and the check listeners in that order, and onDestroyView releases the bindings.
 */
package zalnemex.net.tyagco.remind.ui;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.List;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.base.util.StatusBarUtil;
import zalnemex.net.tyagco.base.util.SystemBarTintManager;
import zalnemex.net.tyagco.tyagcomain.adapter.FragmentTabAdapter;
import zalnemex.net.tyagco.views.TitleView;

public class RemindFragment extends Fragment implements CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.statusView)
    View statusView;
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.remind_broken)
    RadioButton remindBroken;
    @BindView(R.id.remind_parameter)
    RadioButton remindParameter;
    @BindView(R.id.remind_maintain)
    RadioButton remindMaintain;
    @BindView(R.id.remind_curfew)
    RadioButton remindCurfew;
    @BindView(R.id.remind_enclosure)
    RadioButton remindEnclosure;
    @BindView(R.id.remind_rg)
    RadioGroup remindRg;
    @BindView(R.id.remind_frame)
    FrameLayout remindFrame;

    /**
     * Vehicle number read from the arguments; it is passed on only to the fault tab.
     */
    private String vcl_no = "";
    FragmentTabAdapter fragmentAdapter;
    private Bundle mBundle;
    /**
     * Holds the tabs in the same order as the branches of onCheckedChanged: fault, parameter,
     * maintain, curfew, enclosure.
     */
    private List<Fragment> fragmentList;
    private FaultFragment faultFragment;
    private ParameterFragment parameterFragment;
    private MaintainFragment maintainFragment;
    private CurfewFragment curfewFragment;
    private EnclosureFragment enclosureFragment;
    /**
     * Kept so onDestroyView can clear the view fields. It is set to null afterwards so unbind runs
     * only once per view.
     */
    private Unbinder unbinder;

    public RemindFragment() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_remind, null);
        // Binding has to happen before the init methods, because each of them uses the bound
        // views.
        unbinder = ButterKnife.bind(this, rootView);
        initTitleView();
        initView();
        initOnClick();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    public void initView() {
        // Arguments must be set before the view is created, or this line throws. The tab screen
        // hands on as "vcl_no" the vehicle number its callers pass it as "vcl_id"; a missing
        // "vcl_no" becomes "".
        mBundle = getArguments();
        vcl_no = mBundle.getString("vcl_no", "");
        fragmentList = new ArrayList<>();
        curfewFragment = new CurfewFragment();
        enclosureFragment = new EnclosureFragment();
        maintainFragment = new MaintainFragment();
        faultFragment = new FaultFragment();
        parameterFragment = new ParameterFragment();
        fragmentList.add(faultFragment);
        fragmentList.add(parameterFragment);
        fragmentList.add(maintainFragment);
        fragmentList.add(curfewFragment);
        fragmentList.add(enclosureFragment);

        // Only faultFragment receives the vehicle number, and it receives it under the key "vcl_no".
        Bundle bundle = new Bundle();
        bundle.putString("vcl_no", vcl_no);
        faultFragment.setArguments(bundle);
        // Built after faultFragment has its arguments, so the fault tab has the vehicle number
        // before the adapter handles it.
        fragmentAdapter = new FragmentTabAdapter(getFragmentManager(), fragmentList, R.id.remind_frame, remindRg,0);
    }

    public void initOnClick() {
        // All five buttons share this listener. The title's right action is set only after a check
        // change, so it has no text or action from this fragment until then.
        remindBroken.setOnCheckedChangeListener(this);
        remindParameter.setOnCheckedChangeListener(this);
        remindMaintain.setOnCheckedChangeListener(this);
        remindCurfew.setOnCheckedChangeListener(this);
        remindEnclosure.setOnCheckedChangeListener(this);
    }

    private void initTitleView() {
        titleView.setLayoutFlag(TitleView.TITLE_STYLE3);
        titleView.setCenterTitleText("报警提醒");
        titleView.setLeftImgBackground(R.drawable.title_return);
        titleView.setLeftViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });

        titleView.setLeftImgBackground(R.drawable.title_return);
        titleView.setBackgroundColor(getResources().getColor(R.color.redColor));
        StatusBarUtil statusBarUtil = new StatusBarUtil();
        statusBarUtil.setTranslucentStatus(true, getActivity());
        SystemBarTintManager tintManager = new SystemBarTintManager(getActivity());
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        // With the translucent status bar, statusView is sized to the bar's height so the title
        // sits below it.
        int statusBarHeight = tintManager.getConfig().getStatusBarHeight();
        LinearLayout.LayoutParams statusparams = (LinearLayout.LayoutParams) statusView.getLayoutParams();
        statusparams.height = statusBarHeight;
        statusView.setLayoutParams(statusparams);
        statusView.setMinimumHeight(statusBarHeight);
        tintManager.setStatusBarTintResource(R.color.redColor);
    }

    /**
     * Fires for both the unchecked and the newly checked button. The code ignores which one fired
     * and reads the current selection, so both calls produce the same result. The fault tab
     * clears the text and sets a listener that does nothing.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (remindBroken.isChecked()){
            titleView.setRightViewText("");
            titleView.setRightViewClickEvent(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        } else if (remindParameter.isChecked()) {
            titleView.setRightViewText("新增");
            titleView.setRightViewClickEvent(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), AddparameterActivity.class);
                    startActivity(intent);
                }
            });
        } else if (remindMaintain.isChecked()) {
            titleView.setRightViewText("保养记录");
            titleView.setRightViewClickEvent(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), RecordActivity.class);
                    startActivity(intent);
                }
            });
        } else if (remindCurfew.isChecked()) {
            titleView.setRightViewText("新增");
            titleView.setRightViewClickEvent(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), NewcurfewActivity.class);
                    startActivity(intent);
                }
            });
            } else if (remindEnclosure.isChecked()) {
            titleView.setRightViewText("新增");
            titleView.setRightViewClickEvent(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), AddFenceActivity.class);
                    startActivity(intent);
                }
            });
        }
    }
}
