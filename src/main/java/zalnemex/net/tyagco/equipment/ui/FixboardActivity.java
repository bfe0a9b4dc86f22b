/*
 * Shows a live dashboard for one vehicle. onCreate reads the account id from shared preferences
 * and the vehicle id from the launching Intent. initData then fetches the device record, initMsg
 * copies its fields into member state, and initView, judgeLightShowNot and getVclTrack paint
 * gauges, text and indicator icons from that state. The driver and tool dialogs write changes back
 * through setVcl, which sends the whole stored record, so initMsg must have filled those fields
 * before either dialog submits. Pull-to-refresh and a successfully saved tool rerun initData,
 * which repaints the views from fresh data, and missing numbers fall back to sentinels that Judge
 * shows as "- -".
 */
package zalnemex.net.tyagco.equipment.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import org.apache.commons.collections.MapUtils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.base.ui.BaseActivity;
import zalnemex.net.tyagco.base.util.CommonUtil;
import zalnemex.net.tyagco.base.util.ProgressUtil;
import zalnemex.net.tyagco.base.util.StatusBarUtil;
import zalnemex.net.tyagco.base.util.StringUtil;
import zalnemex.net.tyagco.base.util.SystemBarTintManager;
import zalnemex.net.tyagco.base.util.ToastUtil;
import zalnemex.net.tyagco.base.util.TyagcoSharePreference;
import zalnemex.net.tyagco.base.volley.network.ServiceResult;
import zalnemex.net.tyagco.base.volley.network.impl.ServiceManager;
import zalnemex.net.tyagco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.tyagco.config.Constants;
import zalnemex.net.tyagco.equipment.adapter.FixlvAdapter;
import zalnemex.net.tyagco.equipment.adapter.PopwindowAdapter;
import zalnemex.net.tyagco.equipment.util.ColorArcProgressBar;
import zalnemex.net.tyagco.equipment.util.LedTextView;
import zalnemex.net.tyagco.equipment.util.StringReplaceUtil;
import zalnemex.net.tyagco.tyagcomain.ui.AgcoMainActivity;
import zalnemex.net.tyagco.views.TitleView;

/**
 * Handles its own clicks: initViewLis registers this activity as the listener for the driver row,
 * both tool labels, the location text, the three fault icons and the two "more" controls, and
 * onClick routes each by view id.
 */
public class FixboardActivity extends BaseActivity implements View.OnClickListener {
    private View mOtherPara;
    private TextView mOtherparaEngineload;
    private TextView mOtherparaBatteryenergy;
    private TextView mOtherparaTotalFiledTM;
    private TextView mOtherparaHanguppos;
    private boolean isSuccessConnect = true;
    private boolean mZhiZhen = true;
    /**
     * Copy of the record's vclserialid, passed to AgcoMainActivity when a fault icon is tapped;
     * mVclserialid is read from the same key for the display checks.
     */
    private String vclserialid = "";
    /**
     * Driver name sent with every setVcl call; the driver dialog sets it before upBoardMsg runs,
     * and the tool dialog sends it unchanged.
     */
    private String mDriver = "";
    /**
     * Last driver name the server accepted. upBoardMsg restores mDriver from it on failure, so a
     * rejected name is not sent again with a later tool change.
     */
    private String mDriverOld = "";
    private boolean mDianZi = true;
    /**
     * Placeholder until onCreate replaces it with the stored acnt_id; every service request in
     * this activity passes it.
     */
    private String acntid = "123";
    /**
     * Tool id the server reports as attached. initFarmTool and the tool dialog mark the list entry
     * whose toolid equals it, and the dialog only submits a pick that differs from it.
     */
    private String mFarmtool = "";
    private float mFieldworkmu = 0;
    private boolean mChangeDriver = false;
    /**
     * Tool id picked in the tool dialog. Its initial value is the nothing-picked marker checked
     * before submitting, and it is never reset, so a pick from one opening of the dialog is still
     * in effect the next time it opens.
     */
    private String farmID = "bcad";
    private boolean mFarmCanChose = false;


    private String mServiceid;
    private String mSaleid;
    private String mSaledate;
    private String mSaletype;
    private String mClntid;
    private String mVcltypeid;
    private String mVclKindid;
    private String mVclId;
    private String mVclNo;
    /**
     * The data object of the last successful device response; initMsg reads every displayed field
     * from it.
     */
    private Map<String, Object> mSingleDevice;
    private String mMsgtime;
    private String mClntname;
    private String mVcl_type;
    private String mEgnno;
    private String mSoftware;
    private String mKeystate;
    private String mDriveswitch;
    private String mAdriveswitch;
    private String mParkbreakswitch;
    private String mDifferlockswitch;
    private String mSeatwaringswitch;
    private String mEgnstate;
    private String mPtogear;
    private String mTworktime;
    /**
     * Float fields read with a -88.8 default, like this one, keep that value when the key is
     * missing so that Judge later shows them as "- -".
     */
    private float mIworktime;
    private float mIoilons;
    private String mFarmName;
    private String mMVcl_no;
    private float mSuspensionpstn;
    private int mFuellevel;
    private float mFarmtoolwidth;
    private float mRemainworktime;
    private float mTworktimeField;
    private float mTegnwork;
    private int mRspeed;
    private float mPtoratiospeed;
    private float mToilcons;
    private float mInsoilcons;
    private float mMgearboxoilt;
    private float mGearboxoilt;
    private float mDrivingspeed;
    private float mIrunkm;
    private String mVclserialid;
    private float mEgnpress;
    private String mPtospowerwitch;
    private String mFarmtoolname1;
    private String mSaledate1;
    private String mSaletype1;
    /**
     * Created in initMsg with pattern 0.0, one decimal place; initView and the getVclTrack
     * callback format with it, so neither may run before initMsg has set it.
     */
    DecimalFormat decimalFormat;
    private String mVcl_egnno;
    private View mEqipDetail;
    private TextView mEqipdetailEnginenumber;
    private TextView mEqipdetailServerdistributor;
    private TextView mEqipdetailCustomer;
    private TextView mEqipdetailDevice;
    private TextView mEqipdetailSaledistributor;
    private TextView mEqipdetailCarendtrim;
    private TextView mEqipdetailVersion;
    private TextView mEqipdetailSaletype;
    private TextView mEqipdetailSaledate;
    private TextView mEqipdetailEqiptype;
    private Intent mIntent;
    /**
     * Vehicle id from the Intent's vcl_id extra; initData requests the record by this value, while
     * mVclId holds the id returned inside the record.
     */
    private String mVclID;
    private String mVcl_kind;

    /**
     * Views bound by ButterKnife.bind in onCreate; they are null until that call, so every method
     * that touches them must run after it.
     */
    @BindView(R.id.ll1)
    LinearLayout mLl1;
    @BindView(R.id.fixboardT_imgv_zhizhen)
    ImageView mFixboardTImgvZhizhen;
    @BindView(R.id.fixboardT_tv_Dkm)
    TextView mFixboardTTvDkm;
    @BindView(R.id.fixboardT_tv_Dmu)
    TextView mFixboardTTvDmu;
    @BindView(R.id.fixboardT_tv_Dh)
    TextView mFixboardTTvDh;
    @BindView(R.id.fixboardT_tv_DL)
    TextView mFixboardTTvDL;
    @BindView(R.id.fixboardT_tv_JiaShiYuan)
    TextView mFixboardTTvJiaShiYuan;
    @BindView(R.id.fixboardT_tv_JiXing)
    TextView mFixboardTTvJiXing;
    @BindView(R.id.fixboardT_tv_JiHao)
    TextView mFixboardTTvJiHao;
    @BindView(R.id.fixboardT_tv_Jizhu)
    TextView mFixboardTTvJizhu;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.fixboardT_bar1)
    ColorArcProgressBar mFixboardTBar1;
    @BindView(R.id.fixboardT_pro1)
    LedTextView mFixboardTPro1;
    @BindView(R.id.fixboardT_bar5)
    ColorArcProgressBar mFixboardTBar5;
    @BindView(R.id.fixboardT_pro5)
    LedTextView mFixboardTPro5;
    @BindView(R.id.fixboardT_bar3)
    ColorArcProgressBar mFixboardTBar3;
    @BindView(R.id.fixboardT_pro3)
    LedTextView mFixboardTPro3;
    @BindView(R.id.fixboardT_bar4)
    ColorArcProgressBar mFixboardTBar4;
    @BindView(R.id.fixboardT_pro4)
    LedTextView mFixboardTPro4;
    @BindView(R.id.fixboardT_bar2)
    ColorArcProgressBar mFixboardTBar2;
    @BindView(R.id.fixboardT_pro2)
    LedTextView mFixboardTPro2;
    @BindView(R.id.fixboardT_tv_fivedonglishuchu)
    LedTextView mFixboardTTvFivedonglishuchu;
    @BindView(R.id.fixboardT_tv_thoudonglishuchu)
    LedTextView mFixboardTTvThoudonglishuchu;
    @BindView(R.id.fixboardT_tv_licheng)
    LedTextView mFixboardTTvLicheng;
    @BindView(R.id.fixboardT_tv_ranyou)
    LedTextView mFixboardTTvRanyou;
    @BindView(R.id.fixboardT_tv_zuoyeArea)
    LedTextView mFixboardTTvZuoyeArea;
    @BindView(R.id.fixboardT_tv_yunxingTime)
    LedTextView mFixboardTTvYunxingTime;
    @BindView(R.id.fixboardT_tv_WorkTime)
    LedTextView mFixboardTTvWorkTime;
    @BindView(R.id.fixboardT_imgv_caozuoyuanzaiwei)
    ImageView mFixboardTImgvCaozuoyuanzaiwei;
    @BindView(R.id.fixboardT_deng_zhuchezhidong)
    ImageView mFixboardTDengZhuchezhidong;
    @BindView(R.id.fixboardT_imgv_chasusuo)
    ImageView mFixboardTImgvChasusuo;
    @BindView(R.id.fixboardT_imgv_jiaoliufadianji)
    ImageView mFixboardTImgvJiaoliufadianji;
    @BindView(R.id.fixboardT_imgv_fadongjiwendu)
    ImageView mFixboardTImgvFadongjiwendu;
    @BindView(R.id.fixboardT_imgv_silunqudong)
    ImageView mFixboardTImgvSilunqudong;
    @BindView(R.id.fixboardT_imgv_fadongjiyouyali)
    ImageView mFixboardTImgvFadongjiyouyali;
    @BindView(R.id.fixboardT_imgv_zhuyaoguzhang)
    ImageView mFixboardTImgvZhuyaoguzhang;
    @BindView(R.id.fixboardT_imgv_guzhangjinggao)
    ImageView mFixboardTImgvGuzhangjinggao;
    @BindView(R.id.fixboardT_imgv_fadongjicuowu)
    ImageView mFixboardTImgvFadongjicuowu;
    @BindView(R.id.fixboardT_imgv_zzz)
    ImageView mFixboardTImgvZzz;
    @BindView(R.id.fixboardT_dengOne)
    LinearLayout mFixboardTDengOne;
    @BindView(R.id.fixboardT_dengTwo)
    LinearLayout mFixboardTDengTwo;
    @BindView(R.id.fixboardT_imgv_thoudonglishuchu)
    ImageView mFixboardTImgvThoudonglishuchu;
    @BindView(R.id.fixboardT_imgv_fivedonglishuchu)
    ImageView mFixboardTImgvFivedonglishuchu;
    @BindView(R.id.fixboardT_tv_Loc)
    TextView mFixboardTTvLoc;
    @BindView(R.id.fixboardT_tv_nongju)
    TextView mFixboardTTvNongju;
    @BindView(R.id.fixboardT_tv_nongjuKuanfu)
    TextView mFixboardTTvNongjuKuanfu;
    @BindView(R.id.fixboardT_tv_nongjuZi)
    TextView mFixboardTTvNongjuZi;
    @BindView(R.id.fixboardT_tv_zzzz)
    TextView mFixboardTTvZzzz;
    @BindView(R.id.fixboardT_ll_nongju)
    LinearLayout mFixboardTLlNongju;
    @BindView(R.id.fixboardT_linear_Jiashiyuan)
    LinearLayout mFixboardTLinearJiashiyuan;
    @BindView(R.id.fixboardT_tv_time)
    TextView mFixboardTTvTime;
    @BindView(R.id.fixboardT_more)
    TextView mFixboardTMore;
    @BindView(R.id.fixboardT_du)
    TextView mFixboardTDu;
    @BindView(R.id.fixboardT_tv_hun)
    LedTextView mFixboardTtvHun;
    @BindView(R.id.fixboardT_tv_zero)
    LedTextView mFixboardTtvZero;
    @BindView(R.id.fixboardT_p)
    TextView mFixboardTP;
    @BindView(R.id.fixboardT_l)
    TextView mFixboardTL;
    @BindView(R.id.fixboardT_tv_onOroff)
    TextView mFixboardTtvOnOrOff;
    @BindView(R.id.fixboardT_rv_nongju)
    RelativeLayout mFixboardTRvNongju;
    @BindView(R.id.fixboardT_rv_houxuanggua)
    RelativeLayout mFixboardTRvHouxuangua;
    @BindView(R.id.fixboardT_tv_houxuangua)
    LedTextView mFixboardTTvHouxuangua;
    @BindView(R.id.fixboardT_tv_jingong)
    TextView mFixboardTJingong;
    @BindView(R.id.fixboardT_theday_more)
    TextView mFixboardTtTheDaymore;
    @BindView(R.id.fixboardT_ll_theDayMore)
    LinearLayout mLinearllTheDayMore;
    @BindView(R.id.fixboardT_ll_beijing)
    LinearLayout mFixboardllBeijing;
    @BindView(R.id.fixboardt_rv_center)
    RelativeLayout mFixboardtRvCenter;
    @BindView(R.id.relativeLayout)
    RelativeLayout mRelativeLayout;
    @BindView(R.id.the_one)
    LinearLayout mTheOne;
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.statusView)
    View statusView;
    /**
     * Adapter for the tool dialog, created in initViewLis around the then-empty mList;
     * showNongjuDialog passes it the current mList each time because initFarmTool replaces the
     * list object.
     */
    private PopwindowAdapter mFarmAdaper;
    private FixlvAdapter mFixlvAdapter;
    private ListView mListView;
    /**
     * Tool entries from getFarmTools with a leading none entry; each map gets an isType flag, 1
     * for the selected tool and 0 for the rest.
     */
    private List<Map<String, Object>> mList;
    List<Map<String, Object>> mlist_lv;
    private PopupWindow mPopupWindow;
    private View mPopLayout;
    /**
     * Fault entries from the record's faultlist, or an empty list when the key is missing, so
     * judgeLightShowNot can loop without a null check.
     */
    private List<Map<String, Object>> mFaultlistAll;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fixboard_t);
        // Binding must come before initTitleView and initViewLis, which both use bound views.
        ButterKnife.bind(this);
        // Overwrites the placeholder account id; whatever the preference holds is used for every
        // request below.
        acntid = TyagcoSharePreference.getInstance().getStringValue("acnt_id");
        mIntent = this.getIntent();
        mVclID = mIntent.getStringExtra("vcl_id");
        initTitleView();
        // Attaches the refresh listener and creates mList and the adapter before any data callback
        // can need them.
        initViewLis();
        initData();
        // initData above already sent one request; autoRefresh shows the refresh header and,
        // through the listener set in initViewLis, sends another, so the record is requested twice
        // on start.
        mRefreshLayout.autoRefresh();        //自动刷新
    }

    /**
     * Styles the title bar and makes the status bar translucent, then sizes the statusView
     * placeholder to the status bar height so the title sits below the status bar.
     */
    private void initTitleView() {
        titleView.setLayoutFlag(TitleView.TITLE_STYLE4);
        titleView.setCenterTitleText("设备看板");
        titleView.setLeftImgBackground(R.drawable.title_return);
        titleView.setLeftViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        this.titleView.setBackgroundColor(this.getResources().getColor(R.color.redColor));
        //实例化状态栏设置类
        StatusBarUtil statusBarUtil = new StatusBarUtil();
        //设置状态栏样式
        statusBarUtil.setTranslucentStatus(true, this);
        //自定义颜色（在setContentView()之后）
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        //开启一个状态栏设置实例
        tintManager.setStatusBarTintEnabled(true);
        //开启一个导航栏设置实例
        tintManager.setNavigationBarTintEnabled(true);
        // Read after the translucent flag is set and applied to statusView below.
        int statusHeight = tintManager.getConfig().getStatusBarHeight();


        // The cast requires statusView's parent to be a LinearLayout; any other parent makes it
        // throw ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.statusView.getLayoutParams();
        layoutParams.height = statusHeight;
        this.statusView.setLayoutParams(layoutParams);
        this.statusView.setMinimumHeight(statusHeight);
        //设置状态栏颜色(在setContentView()之后)
        tintManager.setStatusBarTintResource(R.color.redColor);//通知栏所需颜色
    }

    /**
     * Connects pull-to-refresh to initData, sets the two fixed percent labels, creates the empty
     * tool list and its adapter, and registers this activity for the clickable views.
     */
    private void initViewLis() {
        // 下拉刷新
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                initData();
            }
        });
        mFixboardTtvZero.setText("0%");
        mFixboardTtvHun.setText("100%");
        // Starts empty so the adapter has a list before initFarmTool delivers one; opening the
        // tool dialog before that reply shows no entries.
        mList = new ArrayList<>();
        mFarmAdaper = new PopwindowAdapter(FixboardActivity.this, mList);
        mFixboardTMore.setOnClickListener(this);
        mFixboardTLinearJiashiyuan.setOnClickListener(this);
        mFixboardTTvNongju.setOnClickListener(this);
        mFixboardTTvNongjuZi.setOnClickListener(this);
        mFixboardTTvLoc.setOnClickListener(this);
        mFixboardTImgvZhuyaoguzhang.setOnClickListener(this);
        mFixboardTImgvGuzhangjinggao.setOnClickListener(this);
        mFixboardTImgvFadongjicuowu.setOnClickListener(this);
        mFixboardTtTheDaymore.setOnClickListener(this);
        mLinearllTheDayMore.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fixboardT_linear_Jiashiyuan:
                //单机更改驾驶员弹出框
                showDialogT(R.layout.dialog_fixboardt_jiashiyuan);
                break;
            case R.id.fixboardT_theday_more:
            case R.id.fixboardT_ll_theDayMore:     //当天更多(按钮和线性布局都是)
                // Each jump in this switch except the time detail is gated by a permission flag in
                // Constants; without the flag only a toast appears.
                if (Constants.POWER_ANALYSIS) {
                    // Both preference values are written before startActivity, so they are already
                    // stored when FixboardJumpActivity opens.
                    TyagcoSharePreference.getInstance().setStringValue("rizhi", "1");
                    TyagcoSharePreference.getInstance().setBooleanValue("fixrizhi", true);
                    Intent intent = new Intent(FixboardActivity.this, FixboardJumpActivity.class);
                    intent.putExtra("vcl_id", mVclNo);
                    intent.putExtra("vcl_no", mVclId);
                    startActivity(intent);
                } else {
                    ToastUtil.makeText("您没有权限查看日志");
                }
                break;
            case R.id.fixboardT_tv_Loc:
                if (Constants.POWER_TRAJECTORY) {
                    Intent intent1 = new Intent(FixboardActivity.this, FixboardJumpActivity.class);
                    intent1.putExtra("vcl_id", mMVcl_no);
                    intent1.putExtra("vcl_no", mVclId);
                    TyagcoSharePreference.getInstance().setBooleanValue("fixguiji", true);
                    startActivity(intent1);
                    // startActivity only queues the launch and the new activity is created later
                    // on the main thread, so TYPE is already set by the time it starts.
                    AgcoMainActivity.TYPE = 2;
                } else {
                    ToastUtil.makeText("您没有权限查看轨迹");
                }
                break;
            case R.id.fixboardT_imgv_zhuyaoguzhang:
            case R.id.fixboardT_imgv_guzhangjinggao:
            case R.id.fixboardT_imgv_fadongjicuowu:
                if (Constants.POWER_REMIND) {
                    Intent intent3 = new Intent(FixboardActivity.this, AgcoMainActivity.class);
                    intent3.putExtra("num", 2);
                    intent3.putExtra("vcl_id", mVclNo);
                    intent3.putExtra("vclserialid", vclserialid);
                    startActivity(intent3);
                    AgcoMainActivity.TYPE = 3;
                } else {
                    ToastUtil.makeText("您没有权限查看故障详情");
                }
                break;
            // Needs no permission; msgtime and vcl_id are null until initMsg has run once.
            case R.id.fixboardT_more:
                Intent intent4 = new Intent(FixboardActivity.this, TimeDetailActivity.class);
                intent4.putExtra("msgtime", mMsgtime);
                intent4.putExtra("vcl_id", mVclId);
                startActivity(intent4);
                break;
            // Both tool labels open the same selection dialog.
            case R.id.fixboardT_tv_nongju:
            case R.id.fixboardT_tv_nongjuZi:
                showNongjuDialog();
                break;
        }
    }

    /**
     * Sends the vehicle record with mDriver as the new driver and the current mFarmtool. On
     * success mDriverOld follows mDriver. On failure mDriver goes back to mDriverOld, and the
     * server's status.detail is shown only when it is not blank.
     */
    private void upBoardMsg() {
        // Every other argument is the value initMsg stored from the last record, so this call must
        // not run before a record has loaded.
        ServiceManager.getInstance().getEquipService().setVcl(acntid, mVclId, mVclNo, mVclKindid, mVcltypeid, mEgnno, mSaletype, mSaledate, mSaleid, mServiceid, mClntid, mDriver, mFarmtool, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult serviceResult, Object o) {
                if (serviceResult.isSuccess()) {
                    mDriverOld = mDriver;
                    // The label is built from the confirmed name through
                    // StringReplaceUtil.StringMiddle, the same way initMsg builds it.
                    mFixboardTTvJiaShiYuan.setText(StringReplaceUtil.StringMiddle(mDriverOld));
                    ToastUtil.makeText("更改成功");
                } else {
                    mDriver = mDriverOld;
                    // The failure body is parsed as JSON; if it has no status object,
                    // MapUtils.getMap gives null and getString then gives a null detail.
                    Map<String, Object> status = MapUtils.getMap(JsonUtils.fromJsonToCaseInsensitiveMap((String) o), "status");
                    String detail = MapUtils.getString(status, "detail");
                    if (!StringUtil.isBlank(detail)) {
                        ToastUtil.makeText(detail);
                    }
                }
            }
        });
    }


    /**
     * Requests the record for mVclID. On success it replaces mSingleDevice and mFaultlistAll and
     * calls initMsg, which repaints the screen; on failure the activity finishes. Runs from
     * onCreate, pull-to-refresh and after a saved tool change.
     */
    private void initData() {

        ServiceManager.getInstance().getEquipService().SingleDevice(acntid, mVclID, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult serviceResult, Object o) {
                // Closed first so the refresh header stops whether or not the request succeeded.
                mRefreshLayout.finishRefresh(100);
                if (serviceResult.isSuccess()) {
                    isSuccessConnect = true;
                    Map<String, Object> map = JsonUtils.fromJsonToCaseInsensitiveMap((String) o);
                    if (mSingleDevice != null) {
                        mSingleDevice.clear();
                    }
                    if (mFaultlistAll != null) {
                        mFaultlistAll.clear();
                    }
                    mSingleDevice = MapUtils.getMap(map, "data");
                    // Defaults to a new list when faultlist is absent; the cast assumes the JSON
                    // parser produced a list of maps.
                    mFaultlistAll = (List<Map<String, Object>>) MapUtils.getObject(mSingleDevice, "faultlist", new ArrayList());
                    mVcltypeid = MapUtils.getString(mSingleDevice, "vcl_typeid", "");
                    // farmtoolname feeds the tool label in initView, separately from the farmtool
                    // id that initMsg reads.
                    mFarmtoolname1 = MapUtils.getString(mSingleDevice,"farmtoolname","");
                    initMsg();
                } else {
                    isSuccessConnect = false;
                    // Any failed load, a pull-to-refresh included, closes the dashboard.
                    FixboardActivity.this.finish();
                }
            }
        });
    }

    /**
     * Copies the record into fields, starts the mileage request, paints through initView, picks
     * the background by vcl_kindid, and sets the online text and indicator icons. Order matters:
     * getVclTrack and initFarmTool read mVclNo, mMsgtime, mVcltypeid and mFarmtool, which are
     * assigned above their calls.
     */
    private void initMsg() {
        decimalFormat = new DecimalFormat("0.0");
        String vclNo = MapUtils.getString(mSingleDevice, "vcl_no", "");
        mMsgtime = MapUtils.getString(mSingleDevice, "msgtime", "");
        String vclDes = MapUtils.getString(mSingleDevice, "vcl_des", "");
        String driver = MapUtils.getString(mSingleDevice, "driver", "");
        // Both driver fields start from the server value, so a later failed driver update rolls
        // back to it.
        mDriver = driver;
        mDriverOld = driver;
        mMVcl_no = MapUtils.getString(mSingleDevice, "vcl_no", "");
        mSuspensionpstn = MapUtils.getFloat(mSingleDevice, "suspensionpstn", 0.0f);
        mVclserialid = MapUtils.getString(mSingleDevice, "vclserialid", "");
        // Missing numbers get sentinel defaults (-88.8 here, -2 for fuellevel, -2.0 for
        // ptoratiospeed) that format to text Judge maps to "- -". For example, an absent iworktime
        // becomes -88.8f, formats as "-88.8" and shows as "- -" with its unit hidden.
        mIworktime = MapUtils.getFloat(mSingleDevice, "iworktime", -88.8f);
        mIoilons = MapUtils.getFloat(mSingleDevice, "ioilcons", -88.8f);
        mFarmtoolwidth = MapUtils.getFloat(mSingleDevice, "farmtoolwidth", -88.8f);
        mClntname = MapUtils.getString(mSingleDevice, "clntname", "");
        mVcl_type = MapUtils.getString(mSingleDevice, "vcl_type", "");
        mEgnpress = MapUtils.getFloat(mSingleDevice, "egnpress", 0.0f);
        // A missing keystate counts as "1", the state that shows live gauges and indicator icons.
        mKeystate = MapUtils.getString(mSingleDevice, "keystate", "1");
        mSoftware = MapUtils.getString(mSingleDevice, "software", "");
        mDriveswitch = MapUtils.getString(mSingleDevice, "driveswitch", "");
        mAdriveswitch = MapUtils.getString(mSingleDevice, "adriveswitch", "");
        mParkbreakswitch = MapUtils.getString(mSingleDevice, "parkbreakswitch", "");
        mDifferlockswitch = MapUtils.getString(mSingleDevice, "differlockswitch", "");
        mSeatwaringswitch = MapUtils.getString(mSingleDevice, "seatwaringswitch", "");
        mTworktimeField = MapUtils.getFloat(mSingleDevice, "tworktime_field", -88.8f);
        mEgnstate = MapUtils.getString(mSingleDevice, "egnstate", "");
        mPtospowerwitch = MapUtils.getString(mSingleDevice, "ptospowerwitch", "");
        mPtogear = MapUtils.getString(mSingleDevice, "ptogear", "");
        mTworktime = MapUtils.getString(mSingleDevice, "tworktime", "");
        MapUtils.getInteger(mSingleDevice, "workstate", 0);
        mFarmtool = MapUtils.getString(mSingleDevice, "farmtool", "");
        mPtoratiospeed = MapUtils.getFloat(mSingleDevice, "ptoratiospeed", -2.0f);
        mToilcons = MapUtils.getFloat(mSingleDevice, "toilcons", 0.0f);
        mInsoilcons = MapUtils.getFloat(mSingleDevice, "insoilcons", -88.8f);
        mGearboxoilt = MapUtils.getFloat(mSingleDevice, "coolingwater", 0.0f);
        mMgearboxoilt = MapUtils.getFloat(mSingleDevice, "gearboxoilt", -88.8f);
        mTegnwork = MapUtils.getFloat(mSingleDevice, "tworktime", -88.8f);
        mRspeed = MapUtils.getIntValue(mSingleDevice, "rspeed", 0);
        mDrivingspeed = MapUtils.getFloat(mSingleDevice, "drivingspeed", 0.0f);
        mIrunkm = MapUtils.getFloat(mSingleDevice, "irunkm", -88.8f);
        mFieldworkmu = (float) MapUtils.getFloat(mSingleDevice, "fieldworkmu", -88.8f);
        mRemainworktime = MapUtils.getFloat(mSingleDevice, "remainworktime", -88.8f);
        mFuellevel = MapUtils.getIntValue(mSingleDevice, "fuellevel", -2);
        mVclNo = MapUtils.getString(mSingleDevice, "vcl_no", "");
        mVclId = MapUtils.getString(mSingleDevice, "vcl_id", "");
        mVclKindid = MapUtils.getString(mSingleDevice, "vcl_kindid", "");
        mVcltypeid = MapUtils.getString(mSingleDevice, "vcl_typeid", "");
        mEgnno = MapUtils.getString(mSingleDevice, "vcl_egnno", "");
        mSaletype = MapUtils.getString(mSingleDevice, "saletype", "");
        mSaledate = MapUtils.getString(mSingleDevice, "saledate", "");
        mSaleid = MapUtils.getString(mSingleDevice, "saleid", "");
        mServiceid = MapUtils.getString(mSingleDevice, "serviceid", "");
        mClntid = MapUtils.getString(mSingleDevice, "clntid", "");
        vclserialid = MapUtils.getString(mSingleDevice, "vclserialid", "");
        getVclTrack();
        initView();
        // vcl_kindid picks the background image. Kind "2" also resizes the panel to 270 by 120 dp
        // and shows mFixboardTJingong, kind "4" only swaps the image, and any other value gets the
        // default image; the layout params are changed and set back so the new size takes effect.
        if (mVclKindid.equals("2")) {
            ViewGroup.LayoutParams lp;
            lp = mFixboardllBeijing.getLayoutParams();
            lp.height = CommonUtil.dip2px(FixboardActivity.this, 120);
            lp.width = CommonUtil.dip2px(FixboardActivity.this, 270);
            mFixboardllBeijing.setLayoutParams(lp);
            mFixboardllBeijing.setBackgroundResource(R.mipmap.shougejibeijing);
            mFixboardTJingong.setVisibility(View.VISIBLE);
        } else if (mVclKindid.equals("4")) {
            mFixboardllBeijing.setBackgroundResource(R.mipmap.chayangji_jianying);
        } else {
            mFixboardllBeijing.setBackgroundResource(R.mipmap.tuolajibeijing);
        }
        mFixboardTTvJizhu.setText(Judge(mClntname));
        mFixboardTTvJiaShiYuan.setText(Judge(StringReplaceUtil.StringMiddle(driver)));
        mFixboardTTvJiXing.setText(Judge(mVcl_type));
        mFixboardTTvJiHao.setText(StringReplaceUtil.StringMiddle(vclNo));

        // When keystate is "1" the suspension panel is shown unless vclserialid is "4"; any other
        // keystate hides it.
        if (mKeystate.equals("1")) {
            if (!mVclserialid.equals("4")) {
                mFixboardTRvHouxuangua.setVisibility(View.VISIBLE);
            } else {
                mFixboardTRvHouxuangua.setVisibility(View.GONE);
            }
            mFixboardTtvOnOrOff.setText("(在线)");
        } else {
            mFixboardTRvHouxuangua.setVisibility(View.GONE);
            mFixboardTtvOnOrOff.setText("(下线)");
        }

        mFixboardTTvTime.setText(Judge(mMsgtime));
        mFixboardTTvLoc.setText(Judge(vclDes));
        initFarmTool();

        // Every indicator icon is hidden first so that icons switched on by an earlier refresh do
        // not linger; judgeLightShowNot then shows only those whose condition holds in this
        // record.
        if (mKeystate.equals("1")) {
            mFixboardTDengZhuchezhidong.setVisibility(View.INVISIBLE);
            mFixboardTImgvCaozuoyuanzaiwei.setVisibility(View.INVISIBLE);
            mFixboardTImgvThoudonglishuchu.setVisibility(View.INVISIBLE);
            mFixboardTTvThoudonglishuchu.setVisibility(View.INVISIBLE);
            mFixboardTImgvFivedonglishuchu.setVisibility(View.INVISIBLE);
            mFixboardTTvFivedonglishuchu.setVisibility(View.INVISIBLE);
            mFixboardTImgvChasusuo.setVisibility(View.INVISIBLE);
            mFixboardTImgvJiaoliufadianji.setVisibility(View.INVISIBLE);
            mFixboardTImgvFadongjiwendu.setVisibility(View.INVISIBLE);
            mFixboardTImgvFadongjiyouyali.setVisibility(View.INVISIBLE);
            mFixboardTImgvSilunqudong.setVisibility(View.INVISIBLE);
            mFixboardTImgvZhuyaoguzhang.setVisibility(View.INVISIBLE);
            mFixboardTImgvGuzhangjinggao.setVisibility(View.INVISIBLE);
            mFixboardTImgvFadongjicuowu.setVisibility(View.INVISIBLE);
            mFixboardTDengOne.setVisibility(View.VISIBLE);
            mFixboardTDengTwo.setVisibility(View.VISIBLE);
            judgeLightShowNot();
        } else {
            // With keystate other than "1", no indicator rows and no fault icons are shown,
            // whatever faultlist holds.
            mFixboardTDengOne.setVisibility(View.INVISIBLE);
            mFixboardTDengTwo.setVisibility(View.INVISIBLE);
            mFixboardTImgvZhuyaoguzhang.setVisibility(View.INVISIBLE);
            mFixboardTImgvGuzhangjinggao.setVisibility(View.INVISIBLE);
            mFixboardTImgvFadongjicuowu.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Fills gauges and counters from the fields initMsg set. Values pass through Judge, and a unit
     * label is hidden when its value shows "- -". With keystate "1", bars 1, 2, 3 and 5 show live
     * values and turn red past fixed thresholds; otherwise they show zero. The fuel bar and PTO
     * texts are filled either way.
     */
    public void initView() {
        // Values at or below 1 are raised to 1, so a missing suspensionpstn (default 0) still
        // shows "1.0%" and the needle moves at least 0.71 degrees.
        if (mSuspensionpstn <= 1) {
            mSuspensionpstn = 1;
        }

        mFixboardTTvHouxuangua.setText(new DecimalFormat("0.0").format(mSuspensionpstn) + "%");
        if (!mVclserialid.equals("4")) {
            // 100% maps to a 71-degree sweep: 50% gives 35.5, which onZhizhenGo turns into a
            // rotation from 44 to 8.5 degrees.
            onZhizhenGo(mFixboardTImgvZhizhen, ((mSuspensionpstn / 100) * 71));
        } else {
            mFixboardTRvHouxuangua.setVisibility(View.GONE);
        }

        // Judge compares formatted text, so only -88.8, the default or that exact value from the
        // server, hides the mu unit.
        mFixboardTTvZuoyeArea.setText(Judge(decimalFormat.format(mFieldworkmu)));
        if (Judge(decimalFormat.format(mFieldworkmu)).equals("- -")) {
            mFixboardTTvDmu.setVisibility(View.GONE);
        } else {
            mFixboardTTvDmu.setVisibility(View.VISIBLE);
        }

        mFixboardTTvYunxingTime.setText(Judge(decimalFormat.format(mIworktime)));
        mFixboardTTvRanyou.setText(Judge(decimalFormat.format(mIoilons)));
        if (Judge(decimalFormat.format(mIworktime)).equals("- -")) {
            mFixboardTTvDh.setVisibility(View.GONE);
        } else {
            mFixboardTTvDh.setVisibility(View.VISIBLE);
        }
        if (Judge(decimalFormat.format(mIoilons)).equals("- -")) {
            mFixboardTTvDL.setVisibility(View.GONE);
        } else {
            mFixboardTTvDL.setVisibility(View.VISIBLE);
        }
        mFixboardTTvWorkTime.setText(Judge(decimalFormat.format(mTegnwork)));
        mFixboardTTvNongju.setText(Judge(StringReplaceUtil.StringMiddle(mFarmtoolname1)));
        // A missing width keeps its -88.8 default and shows "- -" without the metre suffix; a
        // width of 2.5 shows "2.5m".
        if (Judge(decimalFormat.format(mFarmtoolwidth)).equals("- -")) {
            mFixboardTTvNongjuKuanfu.setText("- -");
        } else {
            mFixboardTTvNongjuKuanfu.setText(Judge(decimalFormat.format(mFarmtoolwidth)) + "m");
        }

        // Bar 1 turns red at mDrivingspeed 20 or more, bar 3 at mEgnpress 95 or more and bar 5 at
        // mGearboxoilt 102 or more; below those each bar gets its fixed color.
        if (mKeystate.equals("1")) {
            mFixboardTBar1.setCurrentValues(mDrivingspeed);
            mFixboardTBar2.setCurrentValues(mRspeed);
            mFixboardTBar3.setCurrentValues(mEgnpress);
            mFixboardTBar5.setCurrentValues(mGearboxoilt);
            if (mDrivingspeed >= 20) {
                mFixboardTBar1.setColor1(FixboardActivity.this.getResources().getColor(R.color.redColor));
                mFixboardTPro1.setTextColor(FixboardActivity.this.getResources().getColor(R.color.redColor));
            } else {
                mFixboardTBar1.setColor1(Color.parseColor("#CABB8F"));
                mFixboardTBar1.setChangeUnitColor(true);
                mFixboardTPro1.setTextColor(FixboardActivity.this.getResources().getColor(R.color.black));
            }
            if (mEgnpress >= 95) {
                mFixboardTBar3.setColor1(FixboardActivity.this.getResources().getColor(R.color.redColor));
                mFixboardTPro3.setTextColor(FixboardActivity.this.getResources().getColor(R.color.redColor));
                mFixboardTP.setTextColor(FixboardActivity.this.getResources().getColor(R.color.redColor));
            } else {
                mFixboardTBar3.setColor1(Color.parseColor("#CF5775"));
                mFixboardTPro3.setTextColor(FixboardActivity.this.getResources().getColor(R.color.black));
                mFixboardTP.setTextColor(FixboardActivity.this.getResources().getColor(R.color.as_gray));
            }
            if (mGearboxoilt >= 102) {
                mFixboardTBar5.setColor1(FixboardActivity.this.getResources().getColor(R.color.redColor));
                mFixboardTPro5.setTextColor(FixboardActivity.this.getResources().getColor(R.color.redColor));
                mFixboardTDu.setTextColor(FixboardActivity.this.getResources().getColor(R.color.redColor));
            } else {
                mFixboardTBar5.setColor1(Color.parseColor("#84BC18"));
                mFixboardTPro5.setTextColor(FixboardActivity.this.getResources().getColor(R.color.black));
                mFixboardTDu.setTextColor(FixboardActivity.this.getResources().getColor(R.color.as_gray));
            }
            // Plain concatenation, not decimalFormat: a float prints like "12.5" or "0.0" and an
            // int like "0", so only an exact "-88.8" or "-2" becomes "- -".
            mFixboardTPro1.setText(Judge(mDrivingspeed + ""));
            mFixboardTPro2.setText(Judge(mRspeed + ""));
            mFixboardTPro3.setText(Judge(mEgnpress + ""));
            mFixboardTPro5.setText(Judge(mGearboxoilt + ""));
            // These unit labels and bar units are only ever hidden in this class, never restored,
            // so once hidden they stay hidden on later refreshes.
            if (Judge(mEgnpress + "").equals("- -")) {
                mFixboardTP.setVisibility(View.GONE);
            }
            if (Judge(mGearboxoilt + "").equals("- -")) {
                mFixboardTDu.setVisibility(View.GONE);
            }
            if (Judge(mDrivingspeed + "").equals("- -")) {
                mFixboardTBar1.setUnit("");
            }
            if (Judge(mRspeed + "").equals("- -")) {
                mFixboardTBar2.setUnit("");
            }
        } else {
            // Otherwise the four live gauges read 0, and their texts go back to normal colors,
            // clearing red left by an earlier refresh.
            mFixboardTPro1.setText("0");
            mFixboardTPro2.setText("0");
            mFixboardTPro3.setText("0");
            mFixboardTPro5.setText("0");
            mFixboardTBar1.setCurrentValues(0);
            mFixboardTBar2.setCurrentValues(0);
            mFixboardTBar3.setCurrentValues(0);
            mFixboardTBar5.setCurrentValues(0);
            mFixboardTBar1.setChangeUnitColor(true);
            mFixboardTPro1.setTextColor(FixboardActivity.this.getResources().getColor(R.color.black));
            mFixboardTPro3.setTextColor(FixboardActivity.this.getResources().getColor(R.color.black));
            mFixboardTP.setTextColor(FixboardActivity.this.getResources().getColor(R.color.as_gray));
            mFixboardTPro5.setTextColor(FixboardActivity.this.getResources().getColor(R.color.black));
            mFixboardTDu.setTextColor(FixboardActivity.this.getResources().getColor(R.color.as_gray));
        }
        // Fuel turns red at 10 or below, except the -2 default that means no value: 8 is red,
        // while -2 stays in the normal color and shows "- -".
        mFixboardTBar4.setCurrentValues(mFuellevel);
        if (mFuellevel <= 10 && mFuellevel != -2) {
            mFixboardTBar4.setColor1(FixboardActivity.this.getResources().getColor(R.color.redColor));
            mFixboardTPro4.setTextColor(FixboardActivity.this.getResources().getColor(R.color.redColor));
            mFixboardTL.setTextColor(FixboardActivity.this.getResources().getColor(R.color.redColor));
        } else {
            mFixboardTBar4.setColor1(Color.parseColor("#DDA25A"));
            mFixboardTPro4.setTextColor(FixboardActivity.this.getResources().getColor(R.color.black));
            mFixboardTL.setTextColor(FixboardActivity.this.getResources().getColor(R.color.as_gray));
        }
        mFixboardTPro4.setText(Judge(mFuellevel + ""));
        // Any vclserialid other than "1" replaces the fuel text with "- -" and hides its unit,
        // although the bar still receives mFuellevel.
        if (!mVclserialid.equals("1")) {
            mFixboardTPro4.setText("- -");
            mFixboardTL.setVisibility(View.GONE);
        }
        if (Judge(mFuellevel + "").equals("- -")) {
            mFixboardTL.setVisibility(View.GONE);
        }
        // Formatted with no decimals, so the -2.0 default becomes "-2" and shows "- -", while
        // 540.6 shows "541".
        mFixboardTTvThoudonglishuchu.setText(Judge(new DecimalFormat("0").format(mPtoratiospeed)));
        mFixboardTTvFivedonglishuchu.setText(Judge(new DecimalFormat("0").format(mPtoratiospeed)));
    }

    /**
     * Rotates the needle about its centre from 44 degrees to 44 minus value over two seconds and
     * holds the end pose, so each refresh restarts the sweep from 44 rather than from the previous
     * reading. The pivot uses the view's current width and height in pixels.
     */
    private void onZhizhenGo(ImageView image, float value) {
        RotateAnimation rotate = new RotateAnimation(44, 44 - value,
                image.getWidth() / 2, image.getHeight() / 2);
        rotate.setFillAfter(true); // 设置动画终止时停留在最后一帧
        rotate.setDuration(2000); // 设置动画持续时间
        image.startAnimation(rotate);
    }

    /**
     * Loads the tools for mVcltypeid into mList with a synthetic none entry first (empty toolid,
     * width 0) and marks the entry whose toolid equals mFarmtool. With no tool attached mFarmtool
     * is "", so the none entry is the one marked. A failed request leaves mList as it was.
     */
    private void initFarmTool() {
        ServiceManager.getInstance().getEquipService().getFarmTools(acntid, mVcltypeid, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult serviceResult, Object o) {
                if (serviceResult.isSuccess()) {
                    Map<String, Object> map = JsonUtils.fromJsonToCaseInsensitiveMap((String) o);
                    Map<String, Object> map_data = MapUtils.getMap(map, "data");
                    Map<String, Object> map_none = new HashMap<>();
                    map_none.put("toolname", "无");
                    map_none.put("toolid", "");
                    map_none.put("toolwidth", 0.);
                    // Replaces the list object instead of filling the old one, which is why
                    // showNongjuDialog must pass mList to the adapter again.
                    mList = (List<Map<String, Object>>) MapUtils.getObject(map_data, "toollist", new ArrayList());
                    mList.add(0, map_none);
                    for (int i = 0; i < mList.size(); i++) {
                        Map<String, Object> map_nongju = mList.get(i);
                        String farmtool = MapUtils.getString(map_nongju, "toolid", "");
                        if (mFarmtool.equals(farmtool)) {
                            map_nongju.put("isType", 1);
                        } else {
                            map_nongju.put("isType", 0);
                        }
                    }
                }
            }
        });


    }

    /**
     * Shows indicator icons for the current record. It only ever sets icons to VISIBLE and relies
     * on initMsg having hidden them first. Fault icons come from mFaultlistAll; the switch icons
     * are skipped entirely when vclserialid is "4".
     */
    private void judgeLightShowNot() {

        // The first entry with faultcolor "1" shows the main fault icon, and the loop stops since
        // one match is enough.
        for (int i = 0; i < mFaultlistAll.size(); i++) {
            Map<String, Object> map = mFaultlistAll.get(i);
            String faultcolor = MapUtils.getString(map, "faultcolor", "");
            if (faultcolor.equals("1")) {
                mFixboardTImgvZhuyaoguzhang.setVisibility(View.VISIBLE);
                break;
            }
        }
        // Any fault entry at all shows the warning icon.
        if (mFaultlistAll.size() != 0) {
            mFixboardTImgvGuzhangjinggao.setVisibility(View.VISIBLE);
        }
        // Each entry is checked on its own, so different entries can switch on several icons;
        // entries with faultspn 100 and 110 show both the fadongjiyouyali and fadongjiwendu icons.
        for (int i = 0; i < mFaultlistAll.size(); i++) {
            Map<String, Object> map = mFaultlistAll.get(i);
            String faultindicate = MapUtils.getString(map, "faultindicate", "");
            String faultspn = MapUtils.getString(map, "faultspn", "");
            MapUtils.getString(map, "faultcode", "");

            if (faultindicate.equals("1")) {
                mFixboardTImgvFadongjicuowu.setVisibility(View.VISIBLE);
            }
            if (faultspn.equals("100")) {
                mFixboardTImgvFadongjiyouyali.setVisibility(View.VISIBLE);
            }
            if (faultspn.equals("110")) {
                mFixboardTImgvFadongjiwendu.setVisibility(View.VISIBLE);
            }
            // SPN 168 only counts when the same entry also has faultindicate "1".
            if (faultspn.equals("168") && faultindicate.equals("1")) {
                mFixboardTImgvJiaoliufadianji.setVisibility(View.VISIBLE);
            }
        }
        if (!mVclserialid.equals("4")) {
            // Each switch is accepted in both "0"/"0.0" or "1"/"1.0" form because
            // MapUtils.getString converts a number with toString, and a value parsed as a double
            // prints with a trailing ".0".
            if (mSeatwaringswitch.equals("0") || mSeatwaringswitch.equals("0.0")) {
                mFixboardTImgvCaozuoyuanzaiwei.setVisibility(View.VISIBLE);
            }
            if (mDifferlockswitch.equals("1") || mDifferlockswitch.equals("1.0")) {
                mFixboardTImgvChasusuo.setVisibility(View.VISIBLE);
            }
            if (mParkbreakswitch.equals("1") || mParkbreakswitch.equals("1.0")) {
                mFixboardTDengZhuchezhidong.setVisibility(View.VISIBLE);
            }
            // With the switch on, ptogear 0 shows the five icon and text, 1 shows the thou pair,
            // and any other gear shows neither.
            if (mPtospowerwitch.equals("1") || mPtospowerwitch.equals("1.0")) {
                if (mPtogear.equals("0") || mPtogear.equals("0.0")) {
                    mFixboardTImgvFivedonglishuchu.setVisibility(View.VISIBLE);
                    mFixboardTTvFivedonglishuchu.setVisibility(View.VISIBLE);
                } else if (mPtogear.equals("1") || mPtogear.equals("1.0")) {
                    mFixboardTImgvThoudonglishuchu.setVisibility(View.VISIBLE);
                    mFixboardTTvThoudonglishuchu.setVisibility(View.VISIBLE);
                }
            }
            // adriveswitch takes priority over driveswitch; both use the same ImageView with a
            // different image, so only one of them can show.
            if (mAdriveswitch.equals("1") || mAdriveswitch.equals("1.0")) {
                mFixboardTImgvSilunqudong.setVisibility(View.VISIBLE);
                mFixboardTImgvSilunqudong.setImageResource(R.mipmap.zidongsiqv);
            } else if (mDriveswitch.equals("1") || mDriveswitch.equals("1.0")) {
                mFixboardTImgvSilunqudong.setVisibility(View.VISIBLE);
                mFixboardTImgvSilunqudong.setImageResource(R.mipmap.silunqudong);
            }

        }
    }

    /**
     * Requests the track for mVclNo at mMsgtime and shows its runkm as mileage, hiding the km unit
     * when the text reads "- -". A missing runkm defaults to 0, formats as "0.0" and is shown, not
     * dashed. A failed request leaves the previous text; the callback hides the progress indicator
     * either way.
     */
    private void getVclTrack() {
        ServiceManager.getInstance().getTrajectoryService().getVclTrack(acntid, //账号id
                mVclNo, //车牌号
                mMsgtime, //终端设备生产的时间
                new ServiceBackObjectListener() {
                    @Override
                    public void onServiceBackObject(ServiceResult serviceResult, Object o) {
                        ProgressUtil.hide();
                        if (serviceResult.isSuccess()) {
                            Map<String, Object> map = JsonUtils.fromJsonToCaseInsensitiveMap((String) o);
                            Map<String, Object> map_data = MapUtils.getMap(map, "data");
                            float runkm = MapUtils.getFloat(map_data, "runkm", 0.f);
                            if (Judge(decimalFormat.format(runkm)).equals("- -")) {
                                mFixboardTTvDkm.setVisibility(View.GONE);
                            } else {
                                mFixboardTTvDkm.setVisibility(View.VISIBLE);
                            }
                            mFixboardTTvLicheng.setText(Judge(decimalFormat.format(runkm)));
                        }
                    }
                });
    }

    /**
     * Opens the driver-name dialog. Search with a blank name only shows a toast and keeps the
     * dialog open; otherwise the name goes into mDriver and upBoardMsg sends it. The layout must
     * contain search, cancel and fixboardT_edt_jiashiyuan views, or findViewById returns null and
     * the listener setup throws.
     */
    private Dialog showDialogT(int id) {
        View view = LayoutInflater.from(this).inflate(id, null);
        final AlertDialog mydialog = new AlertDialog.Builder(this).create();
        mydialog.setView(view);
        mydialog.show();

        TextView sousuo = (TextView) view.findViewById(R.id.search);
        TextView quxiao = (TextView) view.findViewById(R.id.cancel);
        EditText jiashiyuan = (EditText) view.findViewById(R.id.fixboardT_edt_jiashiyuan);

        sousuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so input of only spaces counts as blank.
                String driverName = jiashiyuan.getText().toString().trim();
                if (StringUtil.isBlank(driverName)) {
                    ToastUtil.makeText("请输入驾驶员姓名");
                } else {
                    mDriver = driverName;
                    mydialog.dismiss();
                    upBoardMsg();
                }
            }
        });
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mydialog.dismiss();
            }
        });
        return mydialog;
    }

    /**
     * Inflates the tool picker fresh on each call, backed by the shared mList and adapter. Tapping
     * a row only changes the local pick (farmID, mFarmName and the isType marks); search submits
     * it through setVcl with the current mDriver. Cancel sends nothing, but the marks and farmID
     * stay as picked.
     */
    private Dialog showNongjuDialog() {
        mPopLayout = LayoutInflater.from(FixboardActivity.this).inflate(R.layout.dialog_fixboardt_nongju, null);

        mListView = (ListView) mPopLayout.findViewById(R.id.popwindow_lv);
        mListView.setAdapter(mFarmAdaper);
        // mList may be a different object from the one the adapter last held, because initFarmTool
        // replaces it.
        mFarmAdaper.setList(mList);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tapped position indexes mList directly; the none entry at index 0 gives
                // farmID "" and mFarmName "无".
                farmID = (String) mList.get(i).get("toolid");
                mFarmName = (String) mList.get(i).get("toolname");
                for (int i1 = 0; i1 < mList.size(); i1++) {
                    Map<String, Object> map_nongju = mList.get(i1);
                    String farmtool = MapUtils.getString(map_nongju, "toolid", "");
                    if (farmID.equals(farmtool)) {
                        map_nongju.put("isType", 1);
                    } else {
                        map_nongju.put("isType", 0);
                    }
                }
                mFarmAdaper.notifyDataSetChanged();//更新Listview
            }
        });

        final AlertDialog mydialog = new AlertDialog.Builder(this).create();
        mydialog.setView(mPopLayout);
        mydialog.show();
        TextView sousuo = (TextView) mPopLayout.findViewById(R.id.search);
        TextView quxiao = (TextView) mPopLayout.findViewById(R.id.cancel);

        sousuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mydialog.dismiss();
                // Sends nothing when no row has been tapped since the activity started, or when
                // the pick equals the tool already saved; for example, choosing the none entry
                // while no tool is attached compares "" with "" and skips the request.
                if (!(farmID.equals("bcad") || farmID.equals(mFarmtool))) {               //已选择农具且与当前农具不同时才提交
                    ServiceManager.getInstance().getEquipService().setVcl(acntid,
                            mVclId,//设备id
                            mVclNo,//车牌号
                            mVclKindid,//设备类型id
                            mVcltypeid,//设备型号id
                            mEgnno,//发动机号
                            mSaletype,//销售类型id
                            mSaledate,//销售日期
                            mSaleid,//销售商id
                            mServiceid,//服务商id
                            mClntid,//客户id,
                            mDriver,//驾驶员名字
                            farmID, //农具id
                            new ServiceBackObjectListener() {
                                @Override
                                public void onServiceBackObject(ServiceResult serviceResult, Object o) {
                                    if (serviceResult.isSuccess()) {
                                        ToastUtil.makeText("农具上传成功");
                                        // initData reloads the whole record, and its initFarmTool
                                        // rebuilds mList when that reply arrives, replacing the
                                        // marks set below.
                                        initData();
                                        // The none entry shows "- -" instead of its name.
                                        if (mFarmName.equals("无"))
                                            mFixboardTTvNongju.setText("- -");
                                        else
                                            mFixboardTTvNongju.setText(StringReplaceUtil.StringMiddle(mFarmName));
                                        // Updated only after a successful save, so after a failure
                                        // the next comparison is still made against the old tool.
                                        mFarmtool = farmID;
                                        for (int i1 = 0; i1 < mList.size(); i1++) {
                                            Map<String, Object> map_nongju = mList.get(i1);
                                            String farmtool = MapUtils.getString(map_nongju, "toolid", "");
                                            if (mFarmtool.equals(farmtool)) {
                                                map_nongju.put("isType", 1);
                                            } else {
                                                map_nongju.put("isType", 0);
                                            }
                                        }
                                        mFarmAdaper.setList(mList);
                                    }
                                }
                            });
                }
            }
        });

        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mydialog.dismiss();
            }
        });
        return mydialog;
    }

    /**
     * Maps blank text and the two sentinel strings to "- -" and returns any other string as is.
     * The match is on exact text, which is why callers format numbers first: -2.0f formatted with
     * 0.0 gives "-2.0", which does not match and is shown as is.
     */
    private String Judge(String str) {
        if (StringUtil.isBlank(str) || str.equals("-88.8") || str.equals("-2")) {
            str = "- -";
        }
        return str;
    }

}
