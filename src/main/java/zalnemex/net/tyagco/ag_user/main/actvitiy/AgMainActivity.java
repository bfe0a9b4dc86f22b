/*
 * Builds the home screen for a signed-in or visitor account and routes each tap to the matching
 * screen. onCreate binds views, then initData reads the account id and role, registers the push
 * token, and requests banner images and service-state counts through ViewModel. initView then
 * shows one of three entry panels based on that role. Network callbacks fill the banner list and
 * the count tiles. onClick, OnBannerClick and onKeyDown handle navigation, and visitors are sent
 * to registration for most customer entries.
 */
package zalnemex.net.tyagco.ag_user.main.actvitiy;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import org.apache.commons.collections.MapUtils;
import org.xutils.DbManager;
import org.xutils.x;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.ag_user.http.AgHttpManager;
import zalnemex.net.tyagco.ag_user.main.model.ViewModel;
import zalnemex.net.tyagco.ag_user.nearly.activity.NearlyMapActivity;
import zalnemex.net.tyagco.ag_user.oneservice.activity.EditMachineActivity;
import zalnemex.net.tyagco.ag_user.oneservice.activity.ServiceListActivity;
import zalnemex.net.tyagco.ag_user.oneservice.activity.VclListActvity;
import zalnemex.net.tyagco.ag_user.usermanager.activity.CustomeRegistActivity;
import zalnemex.net.tyagco.ag_user.utils.BaseUtils;
import zalnemex.net.tyagco.ag_user.utils.Router;
import zalnemex.net.tyagco.app.AgcoApp;
import zalnemex.net.tyagco.base.db.BaseDao;
import zalnemex.net.tyagco.base.ui.BaseActivity;
import zalnemex.net.tyagco.base.util.ProgressUtil;
import zalnemex.net.tyagco.base.util.TyagcoSharePreference;
import zalnemex.net.tyagco.base.volley.network.ServiceResult;
import zalnemex.net.tyagco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.tyagco.tyagcomain.ui.AgcoMainActivity;
import zalnemex.net.tyagco.user.util.GlideImageLoader;
import zalnemex.net.tyagco.user.util.HeaderAdViewView;
import zalnemex.net.tyagco.views.banner.Banner;
import zalnemex.net.tyagco.views.banner.Transformer;
import zalnemex.net.tyagco.views.banner.listener.OnBannerListener;

/**
 * Acts as the click listener for the entry panels, telephone row, title button and count tiles,
 * and as the banner's click listener, so all taps arrive in onClick or OnBannerClick.
 */
public class AgMainActivity extends BaseActivity
        implements HeaderAdViewView.OnItemSelected,
        View.OnClickListener, OnBannerListener {

    /**
     * Customer panel entries; ButterKnife assigns these fields in onCreate, so they stay null
     * until after ButterKnife.bind.
     */
    @BindView(R.id.act_aguser_customer_shop_tv)
    TextView tvCustomShop;//商城
    @BindView(R.id.act_aguser_customer_regist_tv)
    TextView tvCustomeRegist;//设备注册
    @BindView(R.id.act_aguser_customer_oneservice_tv)
    TextView tvOneService;//一机一档
    @BindView(R.id.act_aguser_customer_myservice_tv)
    TextView tvUserService;//我的服务
    @BindView(R.id.act_aguser_customer_nearly_tv)
    TextView tvCustomNearly;//附近服务点
    @BindView(R.id.act_aguser_customer_nearlymachine_tv)
    TextView tvNearlyMachine;//发现设备

    /**
     * Service panel entries, shown only for role 3 or 4.
     */
    @BindView(R.id.act_aguser_service_shop_tv)
    TextView tvServiceShop;//商城
    @BindView(R.id.act_aguser_service_my_service_tv)
    TextView tvVPSService;//我的服务
    @BindView(R.id.act_aguser_service_nearly_tv)
    TextView tvServiceNearly;

    /**
     * Factory panel entries, shown only for role 1 or 2.
     */
    @BindView(R.id.act_aguser_factory_shop_tv)
    TextView tvFactoryShop;//商城
    @BindView(R.id.act_aguser_factory_myservice_tv)
    TextView tvFactoryService;//我的服务
    @BindView(R.id.act_aguser_factory_nealy_tv)
    TextView tvFactoryNearly;//附近代理商

    /**
     * Clickable tiles for each service state; getSvccStateCount passes them to the view model, and
     * their ids are matched in onClick.
     */
    @BindView(R.id.act_aguser_main_state_work_rl)
    RelativeLayout rlMainStateWork;
    @BindView(R.id.act_aguser_state_transfer_rl)
    RelativeLayout rlMainStateTransfer;
    @BindView(R.id.act_aguser_state_go_rl)
    RelativeLayout rlMainStateGo;
    @BindView(R.id.act_aguser_state_reminder_rl)
    RelativeLayout rlMainStateReminder;
    @BindView(R.id.act_aguser_state_start_rl)
    RelativeLayout rlMainStateStart;
    @BindView(R.id.act_aguser_state_over_rl)
    RelativeLayout rlTvMainStateOver;
    @BindView(R.id.act_aguser_state_evaluate_rl)
    RelativeLayout rlMainStateEvaluate;
    @BindView(R.id.act_aguser_state_delay_rl)
    RelativeLayout rlMainStateDelay;
    @BindView(R.id.act_aguser_state_suopei_rl)
    RelativeLayout rlMainStateSuopei;

    /**
     * Label views of the state tiles, given to controlNumDisplayAndStatus with their count values.
     */
    @BindView(R.id.act_aguser_state_work_tv)
    TextView tvMainStateWork;
    @BindView(R.id.act_aguser_state_transfer_tv)
    TextView tvMainStateTransfer;
    @BindView(R.id.act_aguser_state_go_tv)
    TextView tvMainStateGo;
    @BindView(R.id.act_aguser_state_reminder_tv)
    TextView tvMainStateReminder;
    @BindView(R.id.act_aguser_state_start_tv)
    TextView tvMainStateStart;
    @BindView(R.id.act_aguser_state_over_tv)
    TextView tvMainStateOver;
    @BindView(R.id.act_aguser_state_evaluate_tv)
    TextView tvMainStateEvaluate;
    @BindView(R.id.act_aguser_state_delay_tv)
    TextView tvMainStateDelay;
    @BindView(R.id.act_aguser_state_suopei_tv)
    TextView tvMainStateSuopei;

    /**
     * Number views of the state tiles, filled from the wait counts in the service-state response.
     */
    @BindView(R.id.act_aguser_state_work_num_tv)
    TextView tvMainStateWorkNum;
    @BindView(R.id.act_aguser_state_transfer_num_tv)
    TextView tvMainStateTransferNum;
    @BindView(R.id.act_aguser_state_go_num_tv)
    TextView tvMainStateGoNum;
    @BindView(R.id.act_aguser_state_reminder_num_tv)
    TextView tvMainStateReminderNum;
    @BindView(R.id.act_aguser_state_start_num_tv)
    TextView tvMainStateStartNum;
    @BindView(R.id.act_aguser_state_over_num_tv)
    TextView tvMainStateOverNum;
    @BindView(R.id.act_aguser_state_evaluate_num_tv)
    TextView tvMainStateEvaluateNum;
    @BindView(R.id.act_aguser_state_delay_num_tv)
    TextView tvMainStateDelayNum;
    @BindView(R.id.act_aguser_state_suopei_num_tv)
    TextView tvMainStateSuopeiNum;

    @BindView(R.id.act_aguser_state_black)
    TextView tvMainStateBlack;

    /**
     * The three entry panels; initView makes exactly one of them visible.
     */
    @BindView(R.id.act_aguser_customer_ll)
    LinearLayout llCustomer;
    @BindView(R.id.act_aguser_service_ll)
    LinearLayout llService;
    @BindView(R.id.act_aguser_factory_ll)
    LinearLayout llFactory;
    @BindView(R.id.act_aguser_banner)
    Banner banner;

    @BindView(R.id.act_aguser_telephone_tv)
    TextView tvMainUserTelephone;

    @BindView(R.id.act_aguser_statusView)
    View statusView;

    @BindView(R.id.act_aguser_title_right)
    RelativeLayout rlUserTitleRight;

    /**
     * Created first in initData, because the role, the visitor check and every network request go
     * through it.
     */
    ViewModel viewModel;

    /**
     * Default only until initData replaces it with the stored "acnt_id" value, or "96" if none is
     * stored.
     */
    private String acntid = "123";
    /**
     * Banner items in display order; OnBannerClick indexes this list by banner position, so it
     * must match what was given to the banner.
     */
    private List<Map<String, Object>> dataMap = new ArrayList<>();
    /**
     * Overwritten from the view model in initData; initView's switch reads it afterwards.
     */
    private int roleid = 5;
    private boolean isUser;
    private DbManager dbManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind, or the bound fields cannot be found in
        // the layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_ag_user_main);
        ButterKnife.bind(this);
        AgcoApp.startUpush(false);
        // initData must run before initView, which reads roleid and viewModel.
        initData();
        initTitleView();
        bannerSet();
        initView();
        initClick();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Visitors get no count refresh; for other accounts the counts are requested again
        // whenever the screen returns to the foreground, including just after onCreate.
        if (viewModel.isVisitor()) {
        } else {
            Log.i("checkdata","isVistitor:"+viewModel.isVisitor());
            getSvccStateCount();
        }
    }

    private void initData() {
        viewModel = new ViewModel(this);

        AgcoApp.startUpush(false);

        dbManager = x.getDb(BaseDao.getDaoConfig());

        // Falls back to "96" when no account id was stored.
        acntid = TyagcoSharePreference.getInstance().getStringValue("acnt_id", "96");
        roleid = viewModel.getRoleid();

        // Registers the saved device token for this account with an empty message type.
        regPushMsg("", TyagcoSharePreference.getInstance().getStringValue("deviceToken"));

        getImgManagementList();
        // Visitors skip the count request and the vehicle brand request; only the banner images
        // load for them.
        if (viewModel.isVisitor()) {

        } else {
            getSvccStateCount();
            viewModel.getVclBrand();
        }
    }

    public void regPushMsg(String msgType, String deviceToken) {

        // The result is not inspected; the progress indicator is hidden whether the call succeeds
        // or not.
        AgHttpManager.getInstance().getLoginService().regPushMsg(acntid, msgType, deviceToken, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult result, Object object) {
                ProgressUtil.hide();
                if (result.isSuccess()) {
                }
            }
        });
    }

    private void initView() {
        WindowManager windowManager = getWindowManager();
        Display d = windowManager.getDefaultDisplay();
        Point size = new Point();
        // The display size is read into size, but the switch below depends only on roleid.
        d.getSize(size);

        tvMainUserTelephone.setText(R.string.ag_customer_call);

        // Roles 1 and 2 show the factory panel, 3 and 4 the service panel, and 5 or any other
        // value the customer panel; only the visible panel gets this activity attached as its
        // click listener.
        switch (roleid) {
            case 1:
            case 2:
                llCustomer.setVisibility(View.GONE);
                llService.setVisibility(View.GONE);
                llFactory.setVisibility(View.VISIBLE);
                viewModel.setListenners(llFactory, this);
                break;
            case 3:
            case 4:
                llCustomer.setVisibility(View.GONE);
                llService.setVisibility(View.VISIBLE);
                llFactory.setVisibility(View.GONE);
                viewModel.setListenners(llService, this);
                break;
            case 5:
                llCustomer.setVisibility(View.VISIBLE);
                llService.setVisibility(View.GONE);
                llFactory.setVisibility(View.GONE);
                viewModel.setListenners(llCustomer, this);
                break;
            default:
                llCustomer.setVisibility(View.VISIBLE);
                llService.setVisibility(View.GONE);
                llFactory.setVisibility(View.GONE);
                viewModel.setListenners(llCustomer, this);
                break;
        }
    }


    private void initTitleView() {
        BaseUtils.getInstance().setStatusBar(statusView, this);
    }

    private void initClick() {
        tvMainUserTelephone.setOnClickListener(this);
        rlUserTitleRight.setOnClickListener(this);
        banner.setOnBannerListener(this);
    }

    private void bannerSet() {
        // Shows a new image every 5000 ms with auto play; style and gravity are passed as raw
        // numbers to the banner view.
        banner.setBannerStyle(1);//设置指示器样式
        banner.setImageLoader(new GlideImageLoader());
        banner.setBannerAnimation(Transformer.Default);//设置动画
        banner.isAutoPlay(true);//设置自动轮播
        banner.setDelayTime(5000);//隔多少时间轮播
        banner.setIndicatorGravity(6);
        // Also set in initClick; both register this activity, so either call is enough for the
        // banner click.
        banner.setOnBannerListener(this);
    }

    private void getImgManagementList() {
        // Shown before the request and hidden in the callback, but only when the activity is not
        // finishing.
        ProgressUtil.show(this);
        if (viewModel.isVisitor()) {
            // Overwrites the field itself, so any later code reading acntid also uses "96" for
            // visitors.
            acntid = "96";// 默认96
        }
        viewModel.getImgManagementList(acntid, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult result, Object object) {
                if (AgMainActivity.this == null || AgMainActivity.this.isFinishing()) {
                } else {
                    // Hidden before the success check, so a failed request also clears the
                    // indicator.
                    ProgressUtil.hide();
                    if (result.isSuccess()) {
                        List<Map<String, Object>> datas = viewModel.handleImgList(object);
                        // Clearing before addAll keeps banner positions aligned with list indexes
                        // when the list is loaded again.
                        dataMap.clear();
                        dataMap.addAll(datas);
                        viewModel.setBanner(banner, dataMap);
                    }
                }
            }
        });
    }

    private void getSvccStateCount() {
        viewModel.getSvccStateCount(acntid, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult result, Object object) {
                if (result.isSuccess()) {
                    // The response is cast to String and parsed into a case-insensitive map, so
                    // "WAIT1" and "wait1" match the same key.
                    Map resultMaps = JsonUtils.fromJsonToCaseInsensitiveMap((String) object);
                    // If "data" is missing, dataMaps is null and MapUtils returns the "0" default
                    // for every count below.
                    Map dataMaps = MapUtils.getMap(resultMaps, "data");
                    // Each missing key gives "0"; for example data {"wait1": 3} gives str1 = "3"
                    // and str2 through str9 = "0".
                    String str1 = MapUtils.getString(dataMaps, "wait1", "0");
                    String str2 = MapUtils.getString(dataMaps, "wait2", "0");
                    String str3 = MapUtils.getString(dataMaps, "wait3", "0");
                    String str4 = MapUtils.getString(dataMaps, "wait4", "0");
                    String str5 = MapUtils.getString(dataMaps, "wait5", "0");
                    String str6 = MapUtils.getString(dataMaps, "wait6", "0");
                    String str7 = MapUtils.getString(dataMaps, "wait7", "0");
                    String str9 = MapUtils.getString(dataMaps, "wait9", "0");
                    // Each call gets a tile, its number and label views, the count, a "_pre" icon
                    // and a plain icon, and this activity as the tile's listener; the claim tile
                    // is not updated here.
                    viewModel.controlNumDisplayAndStatus(AgMainActivity.this, rlMainStateWork, tvMainStateWorkNum, tvMainStateWork, str1, R.mipmap.icon_daipaigong_pre, R.mipmap.icon_daipaigong, AgMainActivity.this);
                    viewModel.controlNumDisplayAndStatus(AgMainActivity.this, rlMainStateTransfer, tvMainStateTransferNum, tvMainStateTransfer, str2, R.mipmap.icon_daizhuanpai_pre, R.mipmap.icon_daizhuanpai, AgMainActivity.this);
                    viewModel.controlNumDisplayAndStatus(AgMainActivity.this, rlMainStateGo, tvMainStateGoNum, tvMainStateGo, str3, R.mipmap.icon_daichufa_pre, R.mipmap.icon_daichufa, AgMainActivity.this);
                    viewModel.controlNumDisplayAndStatus(AgMainActivity.this, rlMainStateReminder, tvMainStateReminderNum, tvMainStateReminder, str4, R.mipmap.icon_yicuidan_pre, R.mipmap.icon_yicuidan, AgMainActivity.this);
                    viewModel.controlNumDisplayAndStatus(AgMainActivity.this, rlMainStateStart, tvMainStateStartNum, tvMainStateStart, str5, R.mipmap.icon_daikaishi_pre, R.mipmap.icon_daikaishi, AgMainActivity.this);
                    viewModel.controlNumDisplayAndStatus(AgMainActivity.this, rlTvMainStateOver, tvMainStateOverNum, tvMainStateOver, str6, R.mipmap.icon_daiwancheng_pre, R.mipmap.icon_daiwancheng, AgMainActivity.this);
                    viewModel.controlNumDisplayAndStatus(AgMainActivity.this, rlMainStateEvaluate, tvMainStateEvaluateNum, tvMainStateEvaluate, str7, R.mipmap.icon_daipingjia_pre, R.mipmap.icon_daipingjia, AgMainActivity.this);
                    viewModel.controlNumDisplayAndStatus(AgMainActivity.this, rlMainStateDelay, tvMainStateDelayNum, tvMainStateDelay, str9, R.mipmap.icon_yituichi_pre, R.mipmap.icon_yituichi, AgMainActivity.this);
                }
            }
        });
    }

    /**
     * 客服电话弹框
     */
    private Dialog showDialog() {
        // Inflated with a null parent, so the dialog supplies the layout container.
        View dialogView = LayoutInflater.from(this).inflate(R.layout.act_user_main_determine, null);
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final AlertDialog mydialog = builder.create();
        mydialog.setView(dialogView);
        // findViewById is run on the inflated view, which already holds both buttons when the
        // dialog is shown.
        mydialog.show();
        final TextView confirm = (TextView) dialogView.findViewById(R.id.confirm);
        final TextView cancel = (TextView) dialogView.findViewById(R.id.cancel);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the call screen with a fixed number, then closes the dialog.
                Router.getInstance().gotoCallActivity(AgMainActivity.this, "4000000000");
                mydialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mydialog.dismiss();
            }
        });

        // Returned to the caller; onClick does not use the returned dialog.
        return mydialog;
    }

    /**
     * Time of the last back press that showed the exit hint; starting at 0 means the first press
     * always shows the hint.
     */
    private long mExitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event
                .getAction() == KeyEvent.ACTION_DOWN)) {
            // Needs two back presses within 3000 ms to exit. If the first press is at 10000 ms and
            // the second at 12000 ms, the gap of 2000 is not over 3000, so the app exits. A second
            // press at 14000 ms gives a gap of 4000, so the hint shows again and the time is
            // reset.
            if ((System.currentTimeMillis() - this.mExitTime) > 3000L) {
                Toast.makeText(this, "双击退出程序", Toast.LENGTH_SHORT).show();
                this.mExitTime = System.currentTimeMillis();
            } else {
                // Clears tracked activities, finishes this one, then ends the process.
                clearActivity();
                finish();
                System.exit(0);
            }
            // Returning true consumes the back key, so the default back behavior never runs here.
            return true;
        }
        // Keys other than back, and back events that are not ACTION_DOWN, go to the default
        // handler.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void selected(int postition) {

    }

    @Override
    public void OnBannerClick(int position) {
        try {
            // Position indexes dataMap, and "imgweburl" supplies the link opened in a viewer
            // chosen by the system.
            Map<String, Object> map = dataMap.get(position);
            String url = MapUtils.getString(map, "imgweburl");
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View view) {
        Bundle bundle;
        switch (view.getId()) {
            // In the customer entries, visitors go to CustomeRegistActivity instead of the
            // requested screen.
            case R.id.act_aguser_customer_myservice_tv://客户进入
                if (viewModel.isVisitor()) {
                    Router.getInstance().gotoNav(this, CustomeRegistActivity.class);
                } else {
                    Router.getInstance().gotoNav(this, ServiceListActivity.class);
                }
                break;
            case R.id.act_aguser_customer_nearly_tv://客户进入
                if (viewModel.isVisitor()) {
                    Router.getInstance().gotoNav(this, CustomeRegistActivity.class);
                } else {
                    bundle = new Bundle();
                    // The intoType extra tells NearlyMapActivity how it was entered; each entry
                    // below passes its own value.
                    bundle.putInt("intoType", 1004);
                    Router.getInstance().gotoNav(this, NearlyMapActivity.class, bundle);
                }
                break;
            case R.id.act_aguser_customer_nearlymachine_tv://客户进入
                if (viewModel.isVisitor()) {
                    Router.getInstance().gotoNav(this, CustomeRegistActivity.class);
                } else {
                    bundle = new Bundle();
                    bundle.putInt("intoType", 1005);
                    Router.getInstance().gotoNav(this, NearlyMapActivity.class, bundle);
                }
                break;
            case R.id.act_aguser_customer_oneservice_tv://客户进入
                if (viewModel.isVisitor()) {
                    Router.getInstance().gotoNav(this, CustomeRegistActivity.class);
                } else {
                    Router.getInstance().gotoNav(this, VclListActvity.class);
                }
                break;
            case R.id.act_aguser_customer_regist_tv://客户进入
                if (viewModel.isVisitor()) {
                    Router.getInstance().gotoNav(this, CustomeRegistActivity.class);
                } else {
                    Router.getInstance().gotoNav(this, EditMachineActivity.class);
                }
                break;
            case R.id.act_aguser_telephone_tv:
                showDialog();
                break;
            case R.id.act_aguser_customer_shop_tv://客户进入
                if (viewModel.isVisitor()) {
                    // Visitors and signed-in users both go to the shop page.
                    viewModel.gotoShopMainPage(this);

                } else {
                    viewModel.gotoShopMainPage(this);
                }
                break;
            case R.id.act_aguser_service_shop_tv://服务商进入
            case R.id.act_aguser_factory_shop_tv://代理商
                viewModel.gotoShopMainPage(this);
                break;
            case R.id.act_aguser_service_my_service_tv://服务商
                // Only the service list is opened here, and it gets no extras.
                new Bundle().putInt("intoType", 3);
                Router.getInstance().gotoNav(this, ServiceListActivity.class);
                break;
            case R.id.act_aguser_factory_myservice_tv://代理商
                Router.getInstance().gotoNav(this, ServiceListActivity.class);
                break;
            case R.id.act_aguser_service_nearly_tv://服务商
                bundle = new Bundle();
                // The service and factory nearby entries skip the visitor check and pass their own
                // intoType values.
                bundle.putInt("intoType", 1008);
                Router.getInstance().gotoNav(this, NearlyMapActivity.class, bundle);
                break;
            case R.id.act_aguser_factory_nealy_tv://代理商
                bundle = new Bundle();
                bundle.putInt("intoType", 1007);
                Router.getInstance().gotoNav(this, NearlyMapActivity.class, bundle);
                break;
            case R.id.act_aguser_title_right://消息
                // Visitors are sent to registration; others open AgcoMainActivity with "num" set
                // to 4.
                if (viewModel.isVisitor()) {
                    Router.getInstance().gotoNav(this, CustomeRegistActivity.class);
                } else {
                    Intent intent = new Intent(this, AgcoMainActivity.class);
                    intent.putExtra("num", 4);
                    startActivity(intent);
                }
                break;
            // Each state tile opens the service dynamic screen with its state code as a string.
            case R.id.act_aguser_main_state_work_rl://待派工
                viewModel.gotoServiceDynamic(this, "11");
                break;
            case R.id.act_aguser_state_transfer_rl://待转派
                viewModel.gotoServiceDynamic(this, "2");
                break;
            case R.id.act_aguser_state_go_rl://待出发
                viewModel.gotoServiceDynamic(this, "4");
                break;
            case R.id.act_aguser_state_reminder_rl://已催单
                viewModel.gotoServiceDynamic(this, "5");
                break;
            case R.id.act_aguser_state_start_rl://待开始
                viewModel.gotoServiceDynamic(this, "10");
                break;
            case R.id.act_aguser_state_over_rl://待完成
                viewModel.gotoServiceDynamic(this, "6");
                break;
            case R.id.act_aguser_state_evaluate_rl://待评价
                viewModel.gotoServiceDynamic(this, "7");
                break;
            case R.id.act_aguser_state_delay_rl://已推迟
                viewModel.gotoServiceDynamic(this, "20");
                break;
            // The claim tile passes the same code, "7", as the evaluate tile.
            case R.id.act_aguser_state_suopei_rl://索赔审核
                viewModel.gotoServiceDynamic(this, "7");
                break;
        }
    }
}
