/*
 * Opens one of five distributor request screens, chosen by the "intoType" intent extra, with an
 * application tab and a records tab. onCreate binds the views first, then initData derives
 * titleName from intoType, then initTitleView shows that title and sizes the status-bar spacer,
 * then initView labels the tabs and builds the two fragments. initData must run before
 * initTitleView, which reads titleName, and before initView, which branches on intoType. Both
 * fragments get intoType as an argument and are handed to FragmentTabAdapter with the RadioGroup.
 * mNumber holds the index of the checked tab (0 application, 1 records).
 */
package zalnemex.net.tyagco.distributor.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.base.ui.BaseActivity;
import zalnemex.net.tyagco.base.util.StatusBarUtil;
import zalnemex.net.tyagco.base.util.SystemBarTintManager;
import zalnemex.net.tyagco.distributor.fra.FraDistributorMaintain;
import zalnemex.net.tyagco.distributor.fra.FraDistributorRecord;
import zalnemex.net.tyagco.tyagcomain.adapter.FragmentTabAdapter;
import zalnemex.net.tyagco.views.TitleView;

/**
 * 经销商服务保养
 */

public class ActDistributorMaintain extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {


    @BindView(R.id.statusView)
    View statusView;
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.rb_distributor_maintain)
    RadioButton rbDistributorMaintain;
    @BindView(R.id.rb_distributor_record)
    RadioButton rbDistributorRecord;
    @BindView(R.id.rg_distributor_tabs)
    RadioGroup rgDistributorTabs;
    @BindView(R.id.tv_distributor_num)
    TextView tvDistributorNum;
    @BindView(R.id.ll_distributor_maintain)
    LinearLayout llDistributorMaintain;
    @BindView(R.id.ll_distributor_record)
    LinearLayout llDistributorRecord;
    @BindView(R.id.fl_distributor_deviceContent)
    FrameLayout flDistributorDeviceContent;
    /**
     * Index 0 holds the application fragment and index 1 the records fragment, matching the
     * mNumber values set in onCheckedChanged.
     */
    private List<Fragment> fragmentList;
    FraDistributorMaintain fraDistributorMaintain;
    FraDistributorRecord fraDistributorRecord;
    FragmentTabAdapter fragmentAdapter;
    List<RadioButton> mRadioButtons;
    /**
     * Starts as "" and getString is given a "" default, so the equals calls below never see null.
     */
    private String intoType = "";//页面入口类型
    private int mNumber = 0;
    private String titleName = "";
    private String dateMarker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_distributor_maintain);
        ButterKnife.bind(this);
        initData();
        initTitleView();
        initView();
    }

    /**
     * With no extras at all, titleName stays "", so the title is blank while initView still falls
     * through to the maintenance tab labels.
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            intoType = bundle.getString("intoType", "");
            // "1003", "1002", "1000" and "1004" each pick their own title, and any other value,
            // including "", gets the maintenance title.
            if (intoType.equals("1003")) {
                titleName = "索赔申请";
            }else if (intoType.equals("1002")){
                titleName = "维修申请";
            } else if (intoType.equals("1000")) {
                titleName = "工厂改装";
            } else if (intoType.equals("1004")) {
                titleName = "交机申请";
            } else {
                titleName = "保养申请";
            }
        }
    }

    /**
     * 初始化View
     */
    private void initView() {
        if (intoType.equals("1003")) {
            rbDistributorMaintain.setText("索赔申请");
            rbDistributorRecord.setText("索赔记录");
        }else if (intoType.equals("1002")){
            rbDistributorMaintain.setText("维修申请");
            rbDistributorRecord.setText("维修记录");
        } else if (intoType.equals("1000")) {
            rbDistributorMaintain.setText("工厂改装");
            rbDistributorRecord.setText("改装记录");
        } else if (intoType.equals("1004")) {
            rbDistributorMaintain.setText("交机申请");
            rbDistributorRecord.setText("交机记录");
        } else {
            rbDistributorMaintain.setText("保养申请");
            rbDistributorRecord.setText("保养记录");
        }

        mRadioButtons = new ArrayList<>();
        fragmentList = new ArrayList<>();
        fraDistributorMaintain = new FraDistributorMaintain();
        fraDistributorRecord = new FraDistributorRecord();
        fragmentList.add(fraDistributorMaintain);
        fragmentList.add(fraDistributorRecord);

        // One Bundle object is passed to both fragments, so both read the same intoType value.
        Bundle bundle = new Bundle();
        bundle.putString("intoType", intoType);
        fraDistributorMaintain.setArguments(bundle);
        fraDistributorRecord.setArguments(bundle);

        // The adapter is built before any tab is checked, and mNumber (0 here) is passed as the
        // starting index.
        fragmentAdapter = new FragmentTabAdapter(getFragmentManager(), fragmentList, R.id.fl_distributor_deviceContent, rgDistributorTabs, mNumber);

        rbDistributorMaintain.setOnCheckedChangeListener(this);
        rbDistributorRecord.setOnCheckedChangeListener(this);

        // The buttons are added in the same order as fragmentList, so mNumber indexes both lists.
        mRadioButtons.add(rbDistributorMaintain);
        mRadioButtons.add(rbDistributorRecord);
        // This runs after the listeners are attached, so checking the first tab here also goes
        // through onCheckedChanged.
        mRadioButtons.get(mNumber).setChecked(true);
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Ignores the unchecked event fired by the button that loses the check, so mNumber follows
        // only the newly checked tab.
        if (isChecked) {
            switch (buttonView.getId()) {
                case R.id.rb_distributor_maintain: //服务保养申请页面
                    mNumber = 0;
                    break;
                case R.id.rb_distributor_record: //服务保养记录页面
                    mNumber = 1;
                    break;
            }
        }
    }

    /**
     * 加载头部viwe
     */
    private void initTitleView() {
        titleView.setLayoutFlag(TitleView.TITLE_STYLE4);
        titleView.setCenterTitleText(titleName);
        titleView.setLeftImgBackground(R.drawable.title_return);
        titleView.setLeftViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView.setBackgroundColor(getResources().getColor(R.color.redColor));

        StatusBarUtil statusBarUtil = new StatusBarUtil();
        statusBarUtil.setTranslucentStatus(true, ActDistributorMaintain.this);
        SystemBarTintManager tintManager = new SystemBarTintManager(ActDistributorMaintain.this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);

        // Sets the spacer view to the status bar height so the content below starts beneath the
        // translucent status bar.
        int statusBarHeight = tintManager.getConfig().getStatusBarHeight();
        // The cast requires statusView to sit inside a LinearLayout, otherwise a
        // ClassCastException is thrown here.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) statusView.getLayoutParams();
        params.height = statusBarHeight;
        statusView.setLayoutParams(params);
        statusView.setMinimumHeight(statusBarHeight);
        //设置沉浸式状态栏体的颜色
        tintManager.setStatusBarTintResource(R.color.redColor);
    }

}
