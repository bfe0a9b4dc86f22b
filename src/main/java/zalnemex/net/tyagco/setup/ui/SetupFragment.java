/*
 * Builds the personal settings screen. It binds views, reads the login flags and saved toggle
 * states from TyagcoSharePreference, fills a list with shop entries loaded from the ShopItem.json
 * asset, and requests the unread message count to badge the title bar. Clicks on rows, the exit
 * button and both toggles all go through SetUpFragmentListener, which opens other screens, checks
 * for a new version, confirms logout, or flips a push flag and sends both flags to the server.
 * isAguser is fixed in onCreate and decides whether each request goes through AgHttpManager or
 * ServiceManager, so it must be set before onCreateView runs any request.
 */
package zalnemex.net.tyagco.setup.ui;

import android.app.Dialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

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
import zalnemex.net.tyagco.ag_user.shoping.activity.ShopCityActivity;
import zalnemex.net.tyagco.ag_user.shoping.entity.ShopItemBean;
import zalnemex.net.tyagco.ag_user.usermanager.activity.CustomeRegistActivity;
import zalnemex.net.tyagco.ag_user.utils.Router;
import zalnemex.net.tyagco.app.AgcoApp;
import zalnemex.net.tyagco.base.db.BaseDao;
import zalnemex.net.tyagco.base.ui.BaseActivity;
import zalnemex.net.tyagco.base.util.ProgressUtil;
import zalnemex.net.tyagco.base.util.StatusBarUtil;
import zalnemex.net.tyagco.base.util.SystemBarTintManager;
import zalnemex.net.tyagco.base.util.ToastUtil;
import zalnemex.net.tyagco.base.util.TyagcoSharePreference;
import zalnemex.net.tyagco.base.volley.network.ServiceResult;
import zalnemex.net.tyagco.base.volley.network.impl.ServiceManager;
import zalnemex.net.tyagco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.tyagco.config.Constants;
import zalnemex.net.tyagco.login.ui.LoginActivity;
import zalnemex.net.tyagco.setup.adapter.ShopIntoItemAdapter;
import zalnemex.net.tyagco.setup.model.LoadAssetTask;
import zalnemex.net.tyagco.views.TitleView;

/**
 * 我
 */
public class SetupFragment extends Fragment{
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.statusView)
    View statusView;
    /**
     * Replaced in onCreateView by the stored acnt_id before any request is sent, so this initial
     * value is never sent.
     */
    private String acntid="123";
    private int page=1;
    /**
     * Holds the msglist rows from the last successful count request; it is created in initViews,
     * which onCreateView calls before initData, so the callback never sees it null.
     */
    private List<Map<String, Object>> datalist;
    @BindView(R.id.set_linear_shebeidingyue)
    LinearLayout mSetLinearShebeidingyue;
    @BindView(R.id.set_linear_changepwd)
    LinearLayout mSetLinearChangepwd;
    @BindView(R.id.set_linear_ruanjianUP)
    LinearLayout mSetLinearRuanjianUP;
    @BindView(R.id.set_linear_about)
    LinearLayout mSetLinearAbout;
    @BindView(R.id.set_bt_exit)
    Button mSetBtExit;
    /**
     * Rebuilt on every exit click, so each confirmation starts from a fresh builder.
     */
    private AlertDialog.Builder mDialog;
    @BindView(R.id.setup_tog)
    ToggleButton mSetupTog;
    @BindView(R.id.fuwu_tog)
    ToggleButton fuwuTog;

    @BindView(R.id.set_linear_contactdealer)
    LinearLayout mContactdealer;
    @BindView(R.id.contact_dealer_tv)//联系经销商tv
    TextView tv_contactDealer;
    @BindView(R.id.set_linear_contactdealer_iv)//联系经销商iv
    ImageView iv_contactDealer;
    private DbManager dbManager;
    @BindView(R.id.layout_shop_into_lv)
    ListView lv_shop;
    /**
     * setonoff is the general push switch, 1 meaning on and any other value off; the click handler
     * flips it before the request, and a failed request restores it from msgstate.
     */
    private int setonoff=0;    @BindView(R.id.version)    TextView mVersion;
    /**
     * Service push switch with the same 1-is-on rule, mirrored under svcmsgstate.
     */
    private int setonoffsvc=0;
    /**
     * Download address from the latest successful version check; update() opens whatever it holds
     * at click time.
     */
    private String url="";
    /**
     * Read in initViews with a default of 3; only role 5 relabels the dealer row for Ag users.
     */
    private int roleid;//登录用户角色ID
	/**
	 * Chooses the Ag or standard service for every request and the target of the dealer row.
	 */
	private boolean isAguser;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// A missing isAgLogin key counts as an Ag login.
		isAguser = TyagcoSharePreference.getInstance().getBooleanValue("isAgLogin",true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent, so the fragment layout's root is not given layout params from
        // the container.
        View view = inflater.inflate(R.layout.fragment_setup, null);
        ButterKnife.bind(this, view);
        // Read each time the view is created, so a new account id after login is picked up.
        acntid=TyagcoSharePreference.getInstance().getStringValue("acnt_id");
        dbManager=x.getDb(BaseDao.getDaoConfig());
        initTitleView();
        ButterKnife.bind(this,view);
        // initViews must run before initData because it creates datalist, which the count callback
        // clears and refills.
        initViews();

        initData();
        return view;


    }

    //初始化UI信息
    private void initViews() {
        // Example: roleid 5 for an Ag user changes the row's text and icon to customer info; any
        // other role for an Ag user hides the row; for other users the row keeps its dealer look.
        roleid=TyagcoSharePreference.getInstance().getIntValue("roleid",3);
        if (isAguser){
            if (roleid==5){
	            tv_contactDealer.setText(R.string.ag_main_custome_info_tag);
                iv_contactDealer.setImageResource(R.mipmap.kehuxinxi);
            }else {	            mContactdealer.setVisibility(View.GONE);
            }
        }
        initShopView();
        datalist = new ArrayList<Map<String, Object>>();
        // Each view gets its own listener instance, but all of them dispatch on the clicked view
        // id, so they behave alike.
        mSetLinearShebeidingyue.setOnClickListener(new SetUpFragmentListener());
        mSetLinearChangepwd.setOnClickListener(new SetUpFragmentListener());
        mSetBtExit.setOnClickListener(new SetUpFragmentListener());
        mSetupTog.setOnClickListener(new SetUpFragmentListener());
        fuwuTog.setOnClickListener(new SetUpFragmentListener());
        mContactdealer.setOnClickListener(new SetUpFragmentListener());
        mSetLinearAbout.setOnClickListener(new SetUpFragmentListener());        mSetLinearRuanjianUP.setOnClickListener(new SetUpFragmentListener());
        // States are stored as ints; only 1 shows a toggle as checked, so an unset or other value
        // shows it off.
        setonoff=TyagcoSharePreference.getInstance().getIntValue("msgstate");
        setonoffsvc=TyagcoSharePreference.getInstance().getIntValue("svcmsgstate");
        if(setonoff==1){
            mSetupTog.setChecked(true);
        }else{
            mSetupTog.setChecked(false);
        }
        if(setonoffsvc==1){
            fuwuTog.setChecked(true);
        }else{
            fuwuTog.setChecked(false);
        }
        mVersion.setText(Constants.VERSION);
    }

    private void initShopView() {
        // The adapter is attached at once and starts empty; rows appear only when the asset task
        // calls back with the parsed items.
        ShopIntoItemAdapter adapter = new ShopIntoItemAdapter(getActivity(), R.layout.adapter_shop_into_item);
        LoadAssetTask loadAseertTask = new LoadAssetTask(getActivity(), new LoadAssetTask.OnCallBackLoadSucess() {
            @Override
            public void onSucess(List<ShopItemBean> result) {
                adapter.addAll(result, true);
            }
        });
        // Loads the ShopItem.json asset in the background and passes the parsed ShopItemBean list
        // to onSucess.
        loadAseertTask.execute("ShopItem.json");
        lv_shop.setAdapter(adapter);
        lv_shop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The clicked item's route is passed to ShopCityActivity under the intoType key,
                // so the shop screen opens at the matching section.
                ShopItemBean shopItemBeanData = (ShopItemBean) parent.getAdapter().getItem(position);
                String route=shopItemBeanData.getRoute();
                Bundle bundle = new Bundle();
                bundle.putString("intoType", route);
                Router.getInstance().gotoNav(getActivity(), ShopCityActivity.class, bundle);

            }
        });

    }

    //初始化title信息
    private void initTitleView() {
        titleView.setLayoutFlag(TitleView.TITLE_STYLE11);
        //初始化Title 为我
        titleView.setCenterTitleText("我");
        titleView.setLeftImgBackground(R.drawable.title_return);
        titleView.setLeftViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow closes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });

        titleView.setRightViewText("消息");
        titleView.setRightViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到我的消息
                Intent intent = new Intent(getActivity(),
                        MessageActivity.class);
                startActivity(intent);
                // Opening messages clears the badge and switches to the same plain style that
                // initData uses when the count is zero.
                titleView.setRightTextView("");
                titleView.setLayoutFlag(TitleView.TITLE_STYLE3);
            }
        });
        titleView.setBackgroundColor(getResources().getColor(R.color.redColor));
        // Makes the status bar translucent so content can draw under it; statusView is then sized
        // to the bar height to keep the title below it.
        new StatusBarUtil().setTranslucentStatus(true, getActivity());
        SystemBarTintManager tintManager = new SystemBarTintManager(getActivity());
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        // The status bar height comes from the tint manager's config and is applied both as layout
        // height and minimum height.
        int statusBarHeight = tintManager.getConfig().getStatusBarHeight();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statusView.getLayoutParams();
        layoutParams.height = statusBarHeight;
        statusView.setLayoutParams(layoutParams);
        statusView.setMinimumHeight(statusBarHeight);
        // Tints the bar with the same red as the title background so the two look like one strip.
        tintManager.setStatusBarTintResource(R.color.redColor);
    }

    /**
     * 获取最新版本
     */
    public void getCheckVersion(){
        // Runs when the software update row is clicked; nothing happens when the request fails.
        ServiceBackObjectListener listener=new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult result, Object object) {
                if (result.isSuccess()){
                    String body= (String) object;
                    // Case-insensitive keys let the response use any capitalisation of data,
                    // isexist, constraint, version and url.
                    Map<String, Object> map= JsonUtils.fromJsonToCaseInsensitiveMap(body);
                    Map<String,Object>mapData=MapUtils.getMap(map,"data");
                    // A missing field reads as 0, so a response without isexist shows the
                    // up-to-date text.
                    int isexist=MapUtils.getIntValue(mapData,"isexist",0);//判断服务器是否存在最新版本
                    int constraint=MapUtils.getIntValue(mapData,"constraint",0);//判断是否需要强迫更新
                    String version=MapUtils.getString(mapData,"version","");//最新版本号
                    url=MapUtils.getString(mapData,"url","");//下载链接
                    // isexist 0 only updates the version label, 1 opens the update dialog, and any
                    // other value changes nothing.
                    if (isexist==0){
                        mVersion.setText("已是最新版本");
                    }else {

                        if (isexist==1){
                            //弹出Dialog提示
                            View view=getActivity().getLayoutInflater().inflate(R.layout.dialog_update_app,null);
                            final Dialog dialogupdate=new Dialog(getActivity());
                            dialogupdate.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialogupdate.setContentView(view);
                            TextView tvnowversion = (TextView) view.findViewById(R.id.now_version_tv);
                            TextView tvnewversion= (TextView) view.findViewById(R.id.new_version_tv);
                            tvnowversion.setText(Constants.VERSION);
                            tvnewversion.setText(version);
                            LinearLayout buttonLayout = (LinearLayout) view.findViewById(R.id.buttonLayout);
                            LinearLayout nomust_buttonLayout = (LinearLayout) view.findViewById(R.id.nomust_buttonLayout);
                            // Both button rows start hidden and one is shown by constraint; for a
                            // constraint other than 0 or 1 neither row becomes visible.
                            buttonLayout.setVisibility(View.GONE);
                            nomust_buttonLayout.setVisibility(View.GONE);
                            // Constraint 0 is an optional update with update and cancel buttons;
                            // constraint 1 is forced and shows only the ok button.
                            if (constraint==0){
                                //非强制更新
                                nomust_buttonLayout.setVisibility(View.VISIBLE);
                                ((TextView) view.findViewById(R.id.update_btn)).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Opens the download address, then dismisses the dialog
                                        // and closes the host activity.
                                        update();
                                        dialogupdate.dismiss();
                                        getActivity().finish();
                                    }
                                });
                                ((TextView) view.findViewById(R.id.cancel_btn)).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialogupdate.dismiss();
                                    }
                                });
                                // Back or a tap outside does not close the dialog; only the cancel
                                // button does.
                                dialogupdate.setCancelable(false);
                            }else if (constraint==1){
                                // Forced update: the only way out of the dialog is the ok button,
                                // which starts the update and closes the activity.
                                buttonLayout.setVisibility(View.VISIBLE);
                                ((TextView) view.findViewById(R.id.ok_btn)).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        update();
                                        dialogupdate.dismiss();
                                        getActivity().finish();
                                    }
                                });
                                dialogupdate.setCancelable(false);

                            }
                            dialogupdate.show();

                        }
                    }

                }
            }
        };
        ServiceManager.getInstance().getLoginService().checkVersion(listener);
    }


    /**
     * 更新app
     */
    private void update(){
        // Opens url with ACTION_VIEW; if starting the intent throws, for example when no app can
        // handle it, a toast is shown instead.
        try {
            Intent intent = new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(url));
            startActivity(intent);
        } catch (Exception e) {
            ToastUtil.makeText("地址解析失败");
        }
    }

    /**
     * 推送设置接口
     */
    private void setMsgONOff(){
        // setonoff has already been flipped by the click handler; this request sends both flags
        // and either confirms or reverts that flip.
        ServiceBackObjectListener listener=new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult result, Object object) {
                if (result.isSuccess()){
                    if(setonoff==1){
                        ToastUtil.makeText("已开启推送");
                        mSetupTog.setChecked(true);
                    }else{
                        ToastUtil.makeText("已关闭推送");
                        mSetupTog.setChecked(false);
                    }
                    // The saved msgstate changes only after the server confirms, so preferences
                    // always hold the last accepted value.
                    TyagcoSharePreference.getInstance().setIntValue("msgstate",setonoff);
                }else{
                    // Example: saved state 0, the click sets setonoff to 1, the request fails, so
                    // it reads back 0 and the toggle shows unchecked again.
                    setonoff=TyagcoSharePreference.getInstance().getIntValue("msgstate");
                    mSetupTog.setChecked(setonoff==1);
                }
            }
        };
        // Both flags are sent together, so the service flag goes with its current value even
        // though only general push changed.
        if (isAguser){
            AgHttpManager.getInstance().getAgSetupService().setMsgOnOff(acntid,setonoff,setonoffsvc, listener);
        }else {
            ServiceManager.getInstance().getSetupService().setMsgOnOff(acntid,setonoff,setonoffsvc, listener);
        }
    }

    /**
     * 服务推送设置接口
     */
    private void setMsgsvcONOff(){
        // Same flow as setMsgONOff but for setonoffsvc: flip first, persist to svcmsgstate on
        // success, restore from it on failure.
        ServiceBackObjectListener listener=new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult result, Object object) {
                if (result.isSuccess()){
                    if(setonoffsvc==1){
                        ToastUtil.makeText("已开启服务推送");
                        fuwuTog.setChecked(true);
                    }else{
                        ToastUtil.makeText("已关闭服务推送");
                        fuwuTog.setChecked(false);
                    }
                    TyagcoSharePreference.getInstance().setIntValue("svcmsgstate",setonoffsvc);
                }else{
                    setonoffsvc=TyagcoSharePreference.getInstance().getIntValue("svcmsgstate");
                    fuwuTog.setChecked(setonoffsvc==1);
                }
            }
        };
        if (isAguser){
            // Sends setonoff unchanged along with the new service flag.
            AgHttpManager.getInstance().getAgSetupService().setMsgOnOff(acntid,setonoff,setonoffsvc, listener);
        }else {
            ServiceManager.getInstance().getSetupService().setMsgOnOff(acntid,setonoff,setonoffsvc, listener);
        }
    }
    /**
     * 退出登录
     */
    private void logout(){
        // The device token is read before clear() wipes all preferences, then written back so it
        // survives logout.
        String deviceToken = TyagcoSharePreference.getInstance().getStringValue("deviceToken");
        TyagcoSharePreference.getInstance().clear();
        // firstLogin is set to 1 on the freshly cleared preferences.
        TyagcoSharePreference.getInstance().setIntValue("firstLogin", 1);
        TyagcoSharePreference.getInstance().setStringValue("deviceToken",deviceToken);
        AgcoApp.stopUpush(false);
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        // NEW_TASK with CLEAR_TASK makes the login screen the only activity in a fresh task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        getActivity().startActivity(intent);
        // Also clears the activity stack that BaseActivity keeps.
        BaseActivity.clearActivity();
    }

    /**
     * 请求消息数量的
     */
    private void initData(){
        // The progress indicator is hidden at the top of the callback, whether or not the request
        // succeeded.
        ProgressUtil.show(getActivity());
        ServiceBackObjectListener listener=new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult result, Object object) {
                ProgressUtil.hide();
                if (result.isSuccess()){
                    String body= (String) object;
                    Map<String, Object> map= JsonUtils.fromJsonToCaseInsensitiveMap(body);
                    Map<String,Object>maps=MapUtils.getMap(map,"data");
                    // A missing msgcount reads as 0, which hides the badge.
                    int msgcount=MapUtils.getInteger(maps,"msgcount",0);
                    // A missing msglist falls back to an empty list, so datalist is simply
                    // emptied.
                    List<Map<String,Object>>mlist= (List<Map<String, Object>>) MapUtils.getObject(maps,"msglist",new ArrayList<Map<String,Object>>());
                    datalist.clear();
                    datalist.addAll(mlist);
                    //标签上显示未读消息数
                    if (msgcount!=0){
                        titleView.setRightTextView("" + msgcount);
                    }else{
                        titleView.setRightTextView("");
                        titleView.setLayoutFlag(TitleView.TITLE_STYLE3);
                    }
                }
            }
        };

        // The count request goes to the Ag service or the standard one depending on isAguser,
        // always with the stored account id.
        if (isAguser){
            AgHttpManager.getInstance().getAgSetupService().getMsgCount(acntid, listener);
        }else {
            ServiceManager.getInstance().getSetupService().getMsgCount(acntid, listener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    /**
     * One click handler for every clickable row, the exit button and both toggles; it branches on
     * the view id.
     */
    class SetUpFragmentListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            Intent intent;
            switch (v.getId()) {
                case R.id.set_linear_shebeidingyue:
                    startActivity(new Intent(getActivity(), ShebeiDingyueActivity.class));
                    break;
                case R.id.set_linear_changepwd:
                    startActivity(new Intent(getActivity(), ChangePwdActivity.class));
                    break;
                case R.id.set_linear_ruanjianUP:
                    getCheckVersion();
                    break;
                case R.id.set_linear_about:
                    // The outer Intent copies the inner one, so it still targets AboutActivity.
                    intent=new Intent(new Intent(getActivity(),AboutActivity.class));
                    startActivity(intent);
                    break;
                case R.id.set_bt_exit:
                    // Logout happens only after the user confirms; cancel just closes the dialog.
                    mDialog=new AlertDialog.Builder(getActivity());
                    mDialog.setMessage("确定退出吗？").setTitle("提示").setPositiveButton("退出", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // logout starts the login screen and clears the stored activities,
                            // then this host activity is finished.
                            logout();
                            getActivity().finish();
                        }
                    }).setNegativeButton("取消",null);
                    mDialog.create().show();
                    break;
                case R.id.setup_tog:
                    // Example: 1 becomes 0; 0 or any other value becomes 1, and the request below
                    // then confirms or reverts it.
                    if(setonoff==1){
                        setonoff=0;
                    }else{
                        setonoff=1;
                    }
                    setMsgONOff();
                    break;
                case R.id.fuwu_tog:
                    if(setonoffsvc==1){
                        setonoffsvc=0;
                    }else{
                        setonoffsvc=1;
                    }
                    setMsgsvcONOff();
                    break;
                case R.id.set_linear_contactdealer://联系经销商
                    // Ag users go through the Router to CustomeRegistActivity; other users open
                    // DealerActivity.
                    if(isAguser){
                        Router.getInstance().gotoNav(getActivity(), CustomeRegistActivity.class);
                    }else {                        startActivity(new Intent(getActivity(), DealerActivity.class));
                    }
                    break;
            }
        }
    }
}
