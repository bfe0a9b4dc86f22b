/*
 * Drives a home screen that reads the account id and role id from shared preferences and shows
 * either the distributor block or the user block depending on the role. It also fills an
 * auto-playing banner from a server list. On create it sends requests that register the push
 * token, load the banner images and cache two claim type lists in preferences. On every resume it
 * reloads per-status counts, which set each status tile's number, icon, text color and whether the
 * tile can be tapped. One onClick switch routes every button and tile to another activity with
 * extras, a banner tap opens that entry's web URL, and the back key must be pressed twice within
 * three seconds to leave.
 */
package zalnemex.net.tyagco.user.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import org.apache.commons.collections.MapUtils;
import org.xutils.DbManager;
import org.xutils.x;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.ag_user.main.model.ViewModel;
import zalnemex.net.tyagco.app.AgcoApp;
import zalnemex.net.tyagco.base.db.BaseDao;
import zalnemex.net.tyagco.base.ui.BaseActivity;
import zalnemex.net.tyagco.base.util.PermissUtils;
import zalnemex.net.tyagco.base.util.ProgressUtil;
import zalnemex.net.tyagco.base.util.StatusBarUtil;
import zalnemex.net.tyagco.base.util.SystemBarTintManager;
import zalnemex.net.tyagco.base.util.ToastUtil;
import zalnemex.net.tyagco.base.util.TyagcoSharePreference;
import zalnemex.net.tyagco.base.volley.network.ServiceResult;
import zalnemex.net.tyagco.base.volley.network.impl.ServiceManager;
import zalnemex.net.tyagco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.tyagco.distributor.ui.ActDistributorMaintain;
import zalnemex.net.tyagco.equipment.ui.FixboardActivity;
import zalnemex.net.tyagco.equipment.ui.FixboardAddActivity;
import zalnemex.net.tyagco.equipment.util.StringReplaceUtil;
import zalnemex.net.tyagco.oneservice.ui.DynamicActivity;
import zalnemex.net.tyagco.tyagcomain.ui.AgcoMainActivity;
import zalnemex.net.tyagco.user.util.GlideImageLoader;
import zalnemex.net.tyagco.user.util.HeaderAdViewView;
import zalnemex.net.tyagco.views.banner.Banner;
import zalnemex.net.tyagco.views.banner.Transformer;
import zalnemex.net.tyagco.views.banner.listener.OnBannerListener;

/**
 * The activity is its own click listener, banner listener and header item listener, so every tap
 * on this screen passes through onClick, OnBannerClick or selected below.
 */
public class ActUserMain extends BaseActivity implements HeaderAdViewView.OnItemSelected, View.OnClickListener, OnBannerListener {
    /**
     * Placeholder only: initData overwrites it from preferences before any request body is built,
     * so every request sends the stored account id.
     */
    private String acntid = "123";
    /**
     * Loaded in initData; initView compares it with 5 to decide which button block is shown, so
     * initData must run before initView.
     */
    private int roleid = 0;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tv_main_all_shop)
    TextView tvMainAllShop;
    @BindView(R.id.ll_main_all_shop)
    LinearLayout llMainAllShop;
    @BindView(R.id.tv_main_distributor_equipment)
    TextView tvMainDistributorEquipment;
    @BindView(R.id.tv_main_distributor_payFor)
    TextView tvMainDistributorPayFor;
    @BindView(R.id.tv_main_distributor_deliveryMachine)
    TextView tvMainDistributorDeliveryMachine;
    @BindView(R.id.tv_main_distributor_factory)
    TextView tvMainDistributorFactory;
    @BindView(R.id.tv_main_distributor_maintain)
    TextView tvMainDistributorMaintain;
    @BindView(R.id.tv_main_distributor_repair)
    TextView tvMainDistributorRepair;
    @BindView(R.id.ll_distributor)
    LinearLayout llDistributor;
    @BindView(R.id.tv_main_user_equipment)
    TextView tvMainUserEquipment;
    @BindView(R.id.tv_main_user_trajectory)
    TextView tvMainUserTrajectory;
    @BindView(R.id.tv_main_user_work)
    TextView tvMainUserWork;
    @BindView(R.id.tv_main_user_service)
    TextView tvMainUserService;
    @BindView(R.id.tv_main_user_maintain)
    TextView tvMainUserMaintain;
    @BindView(R.id.tv_main_user_repair)
    TextView tvMainUserRepair;
    @BindView(R.id.tv_main_user_telephone)
    TextView tvMainUserTelephone;
    @BindView(R.id.ll_user)
    LinearLayout llUser;
    @BindView(R.id.tv_main_state_work)
    TextView tvMainStateWork;
    @BindView(R.id.rl_main_state_work_num)
    TextView rlMainStateWorkNum;
    @BindView(R.id.rl_main_state_work)
    RelativeLayout rlMainStateWork;
    @BindView(R.id.tv_main_state_go)
    TextView tvMainStateGo;
    @BindView(R.id.tv_main_state_go_num)
    TextView tvMainStateGoNum;
    @BindView(R.id.rl_main_state_go)
    RelativeLayout rlMainStateGo;
    @BindView(R.id.tv_main_state_transfer)
    TextView tvMainStateTransfer;
    @BindView(R.id.tv_main_state_transfer_num)
    TextView tvMainStateTransferNum;
    @BindView(R.id.rl_main_state_transfer)
    RelativeLayout rlMainStateTransfer;
    @BindView(R.id.tv_main_state_reminder)
    TextView tvMainStateReminder;
    @BindView(R.id.rl_main_state_reminder)
    RelativeLayout rlMainStateReminder;
    @BindView(R.id.tv_main_state_start_num)
    TextView tvMainStateStartNum;
    @BindView(R.id.tv_main_state_start)
    TextView tvMainStateStart;
    @BindView(R.id.rl_main_state_start)
    RelativeLayout rlMainStateStart;
    @BindView(R.id.tv_main_state_reminder_num)
    TextView tvMainStateReminderNum;
    @BindView(R.id.tv_main_state_over)
    TextView tvMainStateOver;
    @BindView(R.id.rl_tv_main_state_over)
    RelativeLayout rlTvMainStateOver;
    @BindView(R.id.tv_main_state_delay_num)
    TextView tvMainStateDelayNum;
    @BindView(R.id.rl_main_state_delay)
    RelativeLayout rlMainStateDelay;
    @BindView(R.id.tv_main_state_over_num)
    TextView tvMainStateOverNum;
    @BindView(R.id.tv_main_state_evaluate)
    TextView tvMainStateEvaluate;
    @BindView(R.id.tv_main_state_evaluate_num)
    TextView tvMainStateEvaluateNum;
    @BindView(R.id.rl_main_state_evaluate)
    RelativeLayout rlMainStateEvaluate;
    @BindView(R.id.tv_main_state_suopei_num)
    TextView tvMainStateSuopeiNum;
    @BindView(R.id.tv_main_state_suopei)
    TextView tvMainStateSuopei;
    @BindView(R.id.rl_main_state_suopei)
    RelativeLayout rlMainStateSuopei;
    @BindView(R.id.tv_main_state_delay)
    TextView tvMainStateDelay;
    @BindView(R.id.statusView)
    View statusView;
    @BindView(R.id.rl_user_title_right)
    RelativeLayout rlUserTitleRight;
    @BindView(R.id.tv_main_user_shop)
    TextView tvMainShop;
    @BindView(R.id.tv_main_state_black)
    TextView tvMainStateBlack;

    /**
     * Opened in initData with the shared DAO config and not read again in this class.
     */
    private DbManager dbManager;
    /**
     * Created in initData with this activity; only the shop buttons use it, to open the shop page.
     */
    private ViewModel viewModel;
    /**
     * Holds the banner entries from the last successful image list response, in the same order as
     * the banner images, so a banner position can index straight into it in OnBannerClick.
     */
    private List<Map<String, Object>> dataMap = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_user_main);
        ButterKnife.bind(this);
        AgcoApp.startUpush(false);
        initData();
        initTitleView();
        bannerSet();
        initView();
        initClick();

    }

    /**
     * Sets up the banner once: style, Glide image loader, default page animation, auto play with a
     * 5000 ms delay between pages, indicator gravity, and this activity as the click listener. No
     * images are added here; getImgManagementList supplies them when its response arrives.
     */
    private void bannerSet() {
        banner.setBannerStyle(1);
        banner.setImageLoader(new GlideImageLoader());
        banner.setBannerAnimation(Transformer.Default);
        banner.isAutoPlay(true);
        banner.setDelayTime(5000);
        banner.setIndicatorGravity(6);
        banner.setOnBannerListener(this);
    }

    /**
     * The status counts are fetched here rather than in onCreate, so they are reloaded each time
     * the screen comes back to the front, for example after returning from a list opened from one
     * of the status tiles.
     */
    @Override
    public void onResume() {
        super.onResume();
        getSvccStateCount();
    }

    /**
     * Reads the account id, role id and push device token from preferences, then sends four
     * independent requests. It does not wait for any of them, and nothing in this class depends on
     * the order in which their responses arrive.
     */
    private void initData() {
        AgcoApp.startUpush(false);
        dbManager = x.getDb(BaseDao.getDaoConfig());
        acntid = TyagcoSharePreference.getInstance().getStringValue("acnt_id");
        roleid = TyagcoSharePreference.getInstance().getIntValue("roleid");
        String deviceToken = TyagcoSharePreference.getInstance().getStringValue("deviceToken");
        viewModel = new ViewModel(this);
        // Registers the stored device token with an empty push type.
        regPushMsg("", deviceToken);
        getImgManagementList();//获取轮播图列表
        //获取表单数据并缓存
        getClaimFaultType();
        // Like getClaimFaultType, this only caches the result in preferences for other screens to
        // read. Nothing on this screen uses it.
        getClaimOtherType();
    }

    /**
     * Reads acnt_id from preferences again instead of using the field, so it sends whatever is
     * stored at call time.
     */
    public void regPushMsg(String pushType, String DeviceToken) {
        String acnt_id = TyagcoSharePreference.getInstance().getStringValue("acnt_id");
        ServiceManager.getInstance().getLoginService().regPushMsg(acnt_id, pushType, DeviceToken, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult sr, Object data) {
                // Hides the shared progress indicator when this response arrives, whether it
                // succeeded or not.
                ProgressUtil.hide();

                sr.isSuccess();
            }
        });
    }

    /**
     * Chooses the layout for the role. With roleid 5, the user block and the black status label
     * are shown, and the distributor block, the all-shop row and the claim tile are hidden. Any
     * other role id gives the opposite visibility for all five views.
     */
    private void initView() {
        WindowManager wm = this.getWindowManager();
        Point size = new Point();
        wm.getDefaultDisplay().getSize(size);

        if (roleid == 5) {
            llDistributor.setVisibility(View.GONE);
            llMainAllShop.setVisibility(View.GONE);
            llUser.setVisibility(View.VISIBLE);
            tvMainStateBlack.setVisibility(View.VISIBLE);
            rlMainStateSuopei.setVisibility(View.GONE);
        } else {
            llDistributor.setVisibility(View.VISIBLE);
            llMainAllShop.setVisibility(View.VISIBLE);
            llUser.setVisibility(View.GONE);
            tvMainStateBlack.setVisibility(View.GONE);
            rlMainStateSuopei.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Registers this activity for the fixed navigation buttons only. The status tiles are left out
     * because getSvccStateCount attaches or removes their listeners depending on each tile's
     * count.
     */
    private void initClick() {
        tvMainUserEquipment.setOnClickListener(this);
        tvMainUserTrajectory.setOnClickListener(this);
        tvMainUserWork.setOnClickListener(this);
        tvMainDistributorEquipment.setOnClickListener(this);
        tvMainDistributorPayFor.setOnClickListener(this);
        tvMainDistributorDeliveryMachine.setOnClickListener(this);
        tvMainDistributorFactory.setOnClickListener(this);
        tvMainDistributorMaintain.setOnClickListener(this);
        tvMainDistributorRepair.setOnClickListener(this);
        tvMainAllShop.setOnClickListener(this);
        tvMainUserMaintain.setOnClickListener(this);
        tvMainUserRepair.setOnClickListener(this);
        tvMainUserService.setOnClickListener(this);
        tvMainUserTelephone.setOnClickListener(this);
        rlUserTitleRight.setOnClickListener(this);
        tvMainShop.setOnClickListener(this);
    }


    /**
     * Makes the status bar translucent and tinted, then sizes the placeholder statusView to the
     * status bar height so the content below it is not drawn under the bar.
     */
    private void initTitleView() {
        new StatusBarUtil().setTranslucentStatus(true, this);
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        int statusBarHeight = tintManager.getConfig().getStatusBarHeight();
        // The cast needs statusView's parent to be a LinearLayout. With any other parent layout
        // this line would throw ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) statusView.getLayoutParams();
        params.height = statusBarHeight;
        statusView.setLayoutParams(params);
        statusView.setMinimumHeight(statusBarHeight);
        tintManager.setStatusBarTintResource(R.color.redColor);//状态栏颜色
    }

    //获取广告轮播列表
    private void getImgManagementList() {
        // Requests the first page with a page size of 20 for the current account. The progress
        // indicator shown below is hidden in the callback.
        Map<String, Object> data = new HashMap<>();
        data.put("acntid", acntid);
        data.put("page", "1");
        data.put("page_size", "20");
        ProgressUtil.show(ActUserMain.this);
        ServiceManager.getInstance().getmUserService().getImgManagementList(data, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult sr, Object data) {
                ProgressUtil.hide();

                if (sr.isSuccess()) {
                    // Reads the response as a case-insensitive map, takes its data object, and
                    // then takes img_list from that. If img_list is missing, the default empty
                    // list is used.
                    Map validateData = JsonUtils.fromJsonToCaseInsensitiveMap((String) data);
                    Map dataBo = MapUtils.getMap(validateData, "data");
                    List imgList = (List) MapUtils.getObject(dataBo, "img_list", new ArrayList<>());
                    // Clearing before adding replaces the previous entries, so a later response
                    // cannot leave stale entries that would shift the banner positions against
                    // dataMap.
                    dataMap.clear();
                    dataMap.addAll(imgList);
                    // With an empty list the banner is neither given images nor started, so it
                    // keeps whatever it showed before.
                    if (dataMap.size() > 0) {
                        List bannerImgList = new ArrayList<>();
                        // Stays empty, so the banner gets an empty title list.
                        ArrayList<String> titleList = new ArrayList<>();//标题title集合
                        for (int i = 0; i < dataMap.size(); i++) {
                            // Builds the image URL list from each entry's imgurl in dataMap order,
                            // which keeps banner position i pointing at dataMap entry i.
                            bannerImgList.add(MapUtils.getString(dataMap.get(i), "imgurl"));
                        }
                        banner.setImages(bannerImgList);
                        banner.setBannerTitles(titleList);

                        // Sets the image loader again before start, using the same loader type as
                        // bannerSet.
                        banner.setImageLoader(new GlideImageLoader());
                        banner.start();
                    }

                }
            }
        });
    }


    @Override
    public void selected(int position) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_main_distributor_equipment:
                Intent itemalienMachine = new Intent(this, AgcoMainActivity.class);
                // Opens with num 0, the same target and extra that getVclList uses when the
                // account has more than one vehicle.
                itemalienMachine.putExtra("num", 0);
                startActivity(itemalienMachine);
                break;
            case R.id.tv_main_distributor_payFor:
                // The distributor buttons all open ActDistributorMaintain and differ only in the
                // intoType code placed in the bundle.
                Intent itemalien = new Intent(this, ActDistributorMaintain.class);
                Bundle bundle = new Bundle();
                bundle.putString("intoType", "1003");
                itemalien.putExtras(bundle);
                startActivity(itemalien);
                break;
            case R.id.tv_main_distributor_deliveryMachine:
                Intent itemdmachine = new Intent(this, ActDistributorMaintain.class);
                Bundle bundle2 = new Bundle();
                bundle2.putString("intoType", "1004");
                itemdmachine.putExtras(bundle2);
                startActivity(itemdmachine);
                break;
            //经销商经营界面 打开出厂ETR页面
            case R.id.tv_main_distributor_factory:
                Intent itemfactory = new Intent(this, ActDistributorMaintain.class);
                Bundle bundle3 = new Bundle();
                bundle3.putString("intoType", "1000");
                itemfactory.putExtras(bundle3);
                startActivity(itemfactory);
                break;
            //经销商经营界面 打开保养ETR列表
            case R.id.tv_main_distributor_maintain:
                Intent itemMaintain = new Intent(this, ActDistributorMaintain.class);
                Bundle bundle4 = new Bundle();
                bundle4.putString("intoType", "1001");
                itemMaintain.putExtras(bundle4);
                startActivity(itemMaintain);
                break;
            //经销商经营界面 打开修理ETR列表
            case R.id.tv_main_distributor_repair:
                Intent itemRepair = new Intent(this, ActDistributorMaintain.class);
                Bundle bundle5 = new Bundle();
                bundle5.putString("intoType", "1002");
                itemRepair.putExtras(bundle5);
                startActivity(itemRepair);
                break;
            case R.id.tv_main_user_equipment:
                // Does not navigate right away; it first asks the server for the account's
                // vehicles and picks the target from the result.
                getVclList();//我的设备
                break;
            case R.id.tv_main_user_trajectory:
                Intent itemTrajectory = new Intent(this, AgcoMainActivity.class);
                itemTrajectory.putExtra("num", 1);
                startActivity(itemTrajectory);
                break;
            case R.id.tv_main_user_work:
                Intent itemWork = new Intent(this, AgcoMainActivity.class);
                itemWork.putExtra("num", 3);
                startActivity(itemWork);
                break;
            //用户服务界面 跳转到动态列表
            case R.id.tv_main_user_service:
                // Opens the dynamic list with no svccstatus extra, unlike the status tiles below,
                // which each pass one.
                Intent itemService = new Intent(this, DynamicActivity.class);
                startActivity(itemService);
                break;
            //用户服务界面 跳转到保养列表
            case R.id.tv_main_user_maintain:
                Intent itemUserMaintain = new Intent(this, ActListMaintain.class);
                Bundle bundle6 = new Bundle();
                bundle6.putString("svcctype", "2");//1维修列表，2保养列表
                itemUserMaintain.putExtras(bundle6);
                startActivity(itemUserMaintain);
                break;
            //用户服务界面 跳转到维修列表
            case R.id.tv_main_user_repair:
                Intent itemUserRepair = new Intent(this, ActListMaintain.class);
                Bundle bundle7 = new Bundle();
                bundle7.putString("svcctype", "1");//1维修列表，2保养列表
                itemUserRepair.putExtras(bundle7);
                startActivity(itemUserRepair);
                break;
            //用户服务界面 联系客服电话
            case R.id.tv_main_user_telephone:
                // The call permission is requested before the dialog is shown. On denial nothing
                // happens, and the dialog's confirm button requests the same permission again
                // before dialing.
                PermissUtils.getInstance().requestPermission(ActUserMain.this, new String[]{"android.permission.CALL_PHONE"}, new PermissUtils.PermissionSucessCallBack() {
                    @Override
                    public void permissionGranted(String... strings) {
                        showDialog();
                    }
                    @Override
                    public void permissionDenied(String... strings) {

                    }
                });

                break;
            // Both shop buttons share one case, so the distributor row and the user row open the
            // same shop page through viewModel.
            case R.id.tv_main_all_shop:
            case R.id.tv_main_user_shop:
                viewModel.gotoShopMainPage(this);//去商城
                break;

            case R.id.rl_user_title_right:
                // Opens AgcoMainActivity with num 4. Together with 0, 1 and 3 used above, these
                // are the num values this screen sends.
                Intent loginUserCenter = new Intent(this, AgcoMainActivity.class);
                loginUserCenter.putExtra("num", 4);
                startActivity(loginUserCenter);
                break;
            // The status tile cases can only fire while getSvccStateCount has attached this
            // listener, which it does only when the tile's count is non-zero.
            case R.id.rl_main_state_work://待派工
                Intent work = new Intent(this, DynamicActivity.class);
                Bundle workB = new Bundle();
                workB.putString("svccstatus", "11");
                work.putExtras(workB);
                startActivity(work);
                break;
            case R.id.rl_main_state_transfer://待转派
                Intent transfer = new Intent(this, DynamicActivity.class);
                Bundle workTransfer = new Bundle();
                workTransfer.putString("svccstatus", "2");
                transfer.putExtras(workTransfer);
                startActivity(transfer);
                break;
            case R.id.rl_main_state_go://待出发
                Intent go = new Intent(this, DynamicActivity.class);
                Bundle workGo = new Bundle();
                workGo.putString("svccstatus", "4");
                go.putExtras(workGo);
                startActivity(go);
                break;
            case R.id.rl_main_state_reminder://已催单
                Intent reminder = new Intent(this, DynamicActivity.class);
                Bundle workReminder = new Bundle();
                workReminder.putString("svccstatus", "5");
                reminder.putExtras(workReminder);
                startActivity(reminder);
                break;
            case R.id.rl_main_state_start://待开始
                Intent start = new Intent(this, DynamicActivity.class);
                Bundle workStart = new Bundle();
                workStart.putString("svccstatus", "10");
                start.putExtras(workStart);
                startActivity(start);
                break;
            case R.id.rl_tv_main_state_over://待完成
                Intent over = new Intent(this, DynamicActivity.class);
                Bundle workOver = new Bundle();
                workOver.putString("svccstatus", "6");
                over.putExtras(workOver);
                startActivity(over);
                break;
            case R.id.rl_main_state_evaluate://待评价
                Intent evaluate = new Intent(this, DynamicActivity.class);
                Bundle workEvaluate = new Bundle();
                workEvaluate.putString("svccstatus", "7");
                evaluate.putExtras(workEvaluate);
                startActivity(evaluate);
                break;
            case R.id.rl_main_state_suopei: //索赔，跳转到评价列表
                Intent suopei = new Intent(this, DynamicActivity.class);
                Bundle workSuopei = new Bundle();
                workSuopei.putString("svccstatus", "7");
                suopei.putExtras(workSuopei);
                startActivity(suopei);
                break;
            case R.id.rl_main_state_delay://已退驳
                Intent delay = new Intent(this, DynamicActivity.class);
                Bundle workDelay = new Bundle();
                workDelay.putString("svccstatus", "20");
                delay.putExtras(workDelay);
                startActivity(delay);
                break;
        }

    }

    //查询各类状态数量
    private void getSvccStateCount() {
        // Sends no progress indicator and acts only on success. Each waitN value falls back to "0"
        // when the key is missing, and is then parsed as a double and truncated to int, so "3" and
        // "3.0" both give 3 and "2.9" gives 2. A value that is not a number would throw
        // NumberFormatException inside the callback. For each tile, a non-zero count shows the
        // number, the highlighted icon and the normal text color, and makes the tile tappable.
        // Zero hides the number, greys the text and icon, and removes the listener.
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("acntid", acntid);
        ServiceManager.getInstance().getmUserService().getSvccStateCount(data, new ServiceBackObjectListener() {

            @Override
            public void onServiceBackObject(ServiceResult sr, Object data) {
                if (sr.isSuccess()) {
                    Map validateData = JsonUtils.fromJsonToCaseInsensitiveMap((String) data);
                    // Without a data object the map is null, and every MapUtils.getString lookup
                    // below then returns its "0" default, which puts all tiles in their greyed,
                    // untappable state.
                    Map VclList = MapUtils.getMap(validateData, "data");
                    String wait1 = MapUtils.getString(VclList, "wait1", "0");
                    String wait2 = MapUtils.getString(VclList, "wait2", "0");
                    String wait3 = MapUtils.getString(VclList, "wait3", "0");
                    String wait4 = MapUtils.getString(VclList, "wait4", "0");
                    String wait5 = MapUtils.getString(VclList, "wait5", "0");
                    String wait6 = MapUtils.getString(VclList, "wait6", "0");
                    String wait7 = MapUtils.getString(VclList, "wait7", "0");
                    String wait8 = MapUtils.getString(VclList, "wait8", "0");
                    String wait9 = MapUtils.getString(VclList, "wait9", "0");
                    /*待派工*/
                    controlNumDisplay(rlMainStateWorkNum, (int) Double.parseDouble(wait1));
                    if ((int) Double.parseDouble(wait1) != 0) {
                        Drawable nav_up = getResources().getDrawable(R.mipmap.icon_daipaigong_pre);
                        tvMainStateWork.setCompoundDrawablesWithIntrinsicBounds(nav_up, null, null, null);
                        tvMainStateWork.setTextColor(getResources().getColor(R.color.userWord));
                        // A later refresh that returns zero removes the listener again.
                        rlMainStateWork.setOnClickListener(ActUserMain.this);
                    } else {
                        rlMainStateWork.setOnClickListener(null);
                        tvMainStateWork.setTextColor(getResources().getColor(R.color.userWordGray));
                        Drawable nav_up = getResources().getDrawable(R.mipmap.icon_daipaigong);
                        tvMainStateWork.setCompoundDrawablesWithIntrinsicBounds(nav_up, null, null, null);
                    }
                    /*待转派*/
                    controlNumDisplay(tvMainStateTransferNum, (int) Double.parseDouble(wait2));
                    if ((int) Double.parseDouble(wait2) != 0) {
                        Drawable nav_up = getResources().getDrawable(R.mipmap.icon_daizhuanpai_pre);
                        tvMainStateTransfer.setCompoundDrawablesWithIntrinsicBounds(nav_up, null, null, null);
                        tvMainStateTransfer.setTextColor(getResources().getColor(R.color.userWord));
                        rlMainStateTransfer.setOnClickListener(ActUserMain.this);
                    } else {
                        rlMainStateTransfer.setOnClickListener(null);
                        tvMainStateTransfer.setTextColor(getResources().getColor(R.color.userWordGray));
                        Drawable nav_up = getResources().getDrawable(R.mipmap.icon_daizhuanpai);
                        tvMainStateTransfer.setCompoundDrawablesWithIntrinsicBounds(nav_up, null, null, null);
                    }
                    /*待出发*/
                    controlNumDisplay(tvMainStateGoNum, (int) Double.parseDouble(wait3));
                    if ((int) Double.parseDouble(wait3) != 0) {
                        Drawable nav_up = getResources().getDrawable(R.mipmap.icon_daichufa_pre);
                        tvMainStateGo.setCompoundDrawablesWithIntrinsicBounds(nav_up, null, null, null);
                        tvMainStateGo.setTextColor(getResources().getColor(R.color.userWord));
                        rlMainStateGo.setOnClickListener(ActUserMain.this);
                    } else {
                        rlMainStateGo.setOnClickListener(null);
                        tvMainStateGo.setTextColor(getResources().getColor(R.color.userWordGray));
                        Drawable nav_up = getResources().getDrawable(R.mipmap.icon_daichufa);
                        tvMainStateGo.setCompoundDrawablesWithIntrinsicBounds(nav_up, null, null, null);
                    }
                    /*已催单*/
                    controlNumDisplay(tvMainStateReminderNum, (int) Double.parseDouble(wait4));
                    if ((int) Double.parseDouble(wait4) != 0) {
                        Drawable nav_up = getResources().getDrawable(R.mipmap.icon_yicuidan_pre);
                        tvMainStateReminder.setCompoundDrawablesWithIntrinsicBounds(nav_up, null, null, null);
                        tvMainStateReminder.setTextColor(getResources().getColor(R.color.userWord));
                        rlMainStateReminder.setOnClickListener(ActUserMain.this);
                    } else {
                        rlMainStateReminder.setOnClickListener(null);
                        tvMainStateReminder.setTextColor(getResources().getColor(R.color.userWordGray));
                        Drawable nav_up = getResources().getDrawable(R.mipmap.icon_yicuidan);
                        tvMainStateReminder.setCompoundDrawablesWithIntrinsicBounds(nav_up, null, null, null);
                    }
                    /*待开始*/
                    controlNumDisplay(tvMainStateStartNum, (int) Double.parseDouble(wait5));
                    if ((int) Double.parseDouble(wait5) != 0) {
                        Drawable nav_up = getResources().getDrawable(R.mipmap.icon_daikaishi_pre);
                        tvMainStateStart.setCompoundDrawablesWithIntrinsicBounds(nav_up, null, null, null);
                        tvMainStateStart.setTextColor(getResources().getColor(R.color.userWord));
                        rlMainStateStart.setOnClickListener(ActUserMain.this);
                    } else {
                        rlMainStateStart.setOnClickListener(null);
                        tvMainStateStart.setTextColor(getResources().getColor(R.color.userWordGray));
                        Drawable nav_up = getResources().getDrawable(R.mipmap.icon_daikaishi);
                        tvMainStateStart.setCompoundDrawablesWithIntrinsicBounds(nav_up, null, null, null);
                    }
                    /*待完成*/
                    controlNumDisplay(tvMainStateOverNum, (int) Double.parseDouble(wait6));
                    if ((int) Double.parseDouble(wait6) != 0) {
                        Drawable nav_up = getResources().getDrawable(R.mipmap.icon_daiwancheng_pre);
                        tvMainStateOver.setCompoundDrawablesWithIntrinsicBounds(nav_up, null, null, null);
                        tvMainStateOver.setTextColor(getResources().getColor(R.color.userWord));
                        rlTvMainStateOver.setOnClickListener(ActUserMain.this);
                    } else {
                        rlTvMainStateOver.setOnClickListener(null);
                        tvMainStateOver.setTextColor(getResources().getColor(R.color.userWordGray));//字体灰色
                        Drawable nav_up = getResources().getDrawable(R.mipmap.icon_daiwancheng); //图片是灰色的
                        tvMainStateOver.setCompoundDrawablesWithIntrinsicBounds(nav_up, null, null, null);
                    }
                    /*待评价*/

                    controlNumDisplay(tvMainStateEvaluateNum, (int) Double.parseDouble(wait7));
                    if ((int) Double.parseDouble(wait7) != 0) {
                        Drawable nav_up = getResources().getDrawable(R.mipmap.icon_daipingjia_pre);
                        tvMainStateEvaluate.setCompoundDrawablesWithIntrinsicBounds(nav_up, null, null, null);
                        tvMainStateEvaluate.setTextColor(getResources().getColor(R.color.userWord));
                        rlMainStateEvaluate.setOnClickListener(ActUserMain.this);
                    } else {
                        rlMainStateEvaluate.setOnClickListener(null);
                        tvMainStateEvaluate.setTextColor(getResources().getColor(R.color.userWordGray));
                        Drawable nav_up = getResources().getDrawable(R.mipmap.icon_daipingjia);
                        tvMainStateEvaluate.setCompoundDrawablesWithIntrinsicBounds(nav_up, null, null, null);
                    }
                    /*待索赔*/
                    controlNumDisplay(tvMainStateSuopeiNum, (int) Double.parseDouble("0"));
                    if ((int) Double.parseDouble("0") != 0) {
                        Drawable nav_up = getResources().getDrawable(R.mipmap.icon_daipsuopei_pre);
                        tvMainStateSuopei.setCompoundDrawablesWithIntrinsicBounds(nav_up, null, null, null);
                        tvMainStateSuopei.setTextColor(getResources().getColor(R.color.userWord));
                        rlMainStateSuopei.setOnClickListener(ActUserMain.this);
                    } else {
                        tvMainStateSuopei.setTextColor(getResources().getColor(R.color.userWordGray));
                        Drawable nav_up = getResources().getDrawable(R.mipmap.icon_daipsuopei);
                        tvMainStateSuopei.setCompoundDrawablesWithIntrinsicBounds(nav_up, null, null, null);

                    }
                    /*已退驳*/
                    controlNumDisplay(tvMainStateDelayNum, (int) Double.parseDouble(wait9));
                    if ((int) Double.parseDouble(wait9) != 0) {
                        Drawable nav_up = getResources().getDrawable(R.mipmap.icon_yituichi_pre);
                        tvMainStateDelay.setCompoundDrawablesWithIntrinsicBounds(nav_up, null, null, null);
                        tvMainStateDelay.setTextColor(getResources().getColor(R.color.userWord));
                        rlMainStateDelay.setOnClickListener(ActUserMain.this);
                    } else {
                        rlMainStateDelay.setOnClickListener(null);
                        tvMainStateDelay.setTextColor(getResources().getColor(R.color.userWordGray));
                        Drawable nav_up = getResources().getDrawable(R.mipmap.icon_yituichi);
                        tvMainStateDelay.setCompoundDrawablesWithIntrinsicBounds(nav_up, null, null, null);
                    }
                }
            }

        });
    }

    // 故障信息类型列表
    private void getClaimFaultType() {
        // Caches the data object of the response in preferences as JSON under the key
        // getClaimFaultType, where other screens can read it. On failure nothing is written, so
        // any previously cached value stays.
        Map<String, Object> data = new HashMap<String, Object>();

        data.put("acntid", acntid);

        ServiceManager.getInstance().getmUserService()
                .getClaimFaultType(data, new ServiceBackObjectListener() {

                    @Override
                    public void onServiceBackObject(ServiceResult sr, Object data) {

                        if (sr.isSuccess()) {
                            Map validateData = JsonUtils.fromJsonToCaseInsensitiveMap((String) data);
                            Map VclList = MapUtils.getMap(validateData, "data");
                            // Serializes the data map back to a JSON string, because preferences
                            // store only the string form.
                            String toJson = JsonUtils.toJson(VclList);
                            TyagcoSharePreference.getInstance().setStringValue("getClaimFaultType", toJson);

                        }
                    }
                });
    }

    // 其它信息类型列表
    private void getClaimOtherType() {
        // Same flow as getClaimFaultType, but it caches the data object under the key
        // getClaimOtherType.
        Map<String, Object> data = new HashMap<String, Object>();

        data.put("acntid", acntid);

        ServiceManager.getInstance().getmUserService()
                .getClaimOtherType(data, new ServiceBackObjectListener() {

                    @Override
                    public void onServiceBackObject(ServiceResult sr, Object data) {

                        if (sr.isSuccess()) {
                            Map validateData = JsonUtils.fromJsonToCaseInsensitiveMap((String) data);
                            Map VclList = MapUtils.getMap(validateData, "data");
                            String toJson = JsonUtils.toJson(VclList);
                            TyagcoSharePreference.getInstance().setStringValue("getClaimOtherType", toJson);

                        }
                    }
                });
    }


    /**
     * 控制数量是否显示以及显示数量
     *
     * @param view
     * @param num
     */
    public void controlNumDisplay(TextView view, int num) {
        // Zero or negative counts hide the badge. Counts from 1 to 99 show as digits, so 7 shows
        // "7", and anything above 99 is capped, so 150 shows "99+".
        if (num > 0) {
            view.setVisibility(View.VISIBLE);
            if (num > 99) {
                view.setText("99+");
            } else {
                view.setText("" + num);
            }
        } else {
            view.setVisibility(View.GONE);
        }
    }


    /**
     * 查询设备
     */
    private void getVclList() {
        // Looks up the account's vehicles with paging argument 1 and the shared traMap filter.
        // With no vehicles it only hides the progress indicator. With exactly one, it opens
        // FixboardAddActivity or FixboardActivity for that vehicle's vcl_id. With two or more, it
        // opens AgcoMainActivity with num 0. On failure it shows the server's description as a
        // toast.
        ProgressUtil.show(this);
        ServiceManager.getInstance().getEquipService().traVclList(acntid, null, null,
                null, StringReplaceUtil.traMap, 1, new ServiceBackObjectListener() {

                    @Override
                    public void onServiceBackObject(ServiceResult sr, Object data) {
                        ProgressUtil.hide();
                        if (sr.isSuccess()) {
                            Map validateData = JsonUtils.fromJsonToCaseInsensitiveMap((String) data);
                            Map map = MapUtils.getMap(validateData, "data");
                            List VclList = (List) MapUtils.getObject(map, "vcl_list", new ArrayList());
                            if (VclList.size() > 0) {
                                if (VclList.size() == 1) {
                                    // The single vehicle entry must carry vclserialid; if it is
                                    // missing, serialId is null and endsWith throws.
                                    String serialId = (String) ((Map) VclList.get(0)).get("vclserialid");//vin 序号
                                    String last_char = "7";
                                    // A serial ending in "7", such as "AB1237", opens
                                    // FixboardAddActivity. Any other ending, such as "AB1238",
                                    // opens FixboardActivity; both pass the same vcl_id extra.
                                    if (serialId.endsWith(last_char)) {
                                        Intent FixboardAddActivity = new Intent(ActUserMain.this, FixboardAddActivity.class);
                                        FixboardAddActivity.putExtra("vcl_id", (String) ((Map) VclList.get(0)).get("vcl_id"));
                                        startActivity(FixboardAddActivity);
                                    } else {
                                        Intent intent = new Intent(ActUserMain.this, FixboardActivity.class);
                                        intent.putExtra("vcl_id", (String) ((Map) VclList.get(0)).get("vcl_id"));
                                        startActivity(intent);
                                    }

                                } else {
                                    Intent intent = new Intent(ActUserMain.this, AgcoMainActivity.class);
                                    intent.putExtra("num", 0);
                                    startActivity(intent);
                                }
                            }
                        } else {
                            ToastUtil.makeText(sr.getDesc());
                        }
                    }
                });
    }

    /**
     * 拨打客服电话对话框
     */
    private Dialog showDialog() {

        // The dialog is shown before its buttons are looked up in the inflated view. The buttons
        // belong to that custom layout, so findViewById runs on v rather than on the activity. The
        // dialog is returned, but onClick does not use the return value.
        View v = LayoutInflater.from(this).inflate(R.layout.act_user_main_determine, null);
        AlertDialog bulid = new AlertDialog.Builder(this).create();
        bulid.setView(v);
        bulid.show();

        TextView confirm = (TextView) v.findViewById(R.id.confirm);
        TextView cancel = (TextView) v.findViewById(R.id.cancel);

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for the call permission again, because it may have been revoked since the
                // first request. The dialog is dismissed only after the call intent starts; on
                // denial the dialog stays open.
                PermissUtils.getInstance().requestPermission(ActUserMain.this, new String[]{"android.permission.CALL_PHONE"}, new PermissUtils.PermissionSucessCallBack() {
                    @Override
                    public void permissionGranted(String... strings) {
                        //用intent启动拨打电话
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        // Builds the tel: URI by joining the scheme and the fixed number.
                        // ACTION_CALL dials at once, with no dialer step, which is why the
                        // permission must be granted first.
                        Uri data = Uri.parse("tel:" + "4000000000");
                        intent.setData(data);
                        startActivity(intent);
                        bulid.dismiss();
                    }

                    @Override
                    public void permissionDenied(String... strings) {

                    }
                });

            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog; no call is placed.
                bulid.dismiss();
            }
        });

        return bulid;

    }

    /**
     * Starts at 0, so the first back press is always more than 3000 ms after it and shows the hint
     * instead of exiting.
     */
    private long mExitTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down event of the back key is handled, and both branches consume it. A
        // press at t = 10000 ms shows the toast and stores 10000. A second press at 11500 ms is
        // within 3000 ms, so it exits; a second press at 14000 ms shows the toast again and
        // restarts the window.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - mExitTime) > 3000) {
                Toast.makeText(this, "双击退出程序", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                // clearActivity runs before finish, so the back press ends the app rather than
                // only this activity.
                clearActivity();//供主页面退出APP用
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void OnBannerClick(int position) {
        try {
            Uri uri = Uri.parse(MapUtils.getString(dataMap.get(position), "imgweburl"));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } catch (Exception e) {
            ToastUtil.makeText("网址无法打开！");
        }
    }


}
