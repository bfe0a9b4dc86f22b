/*
 * Shows a live dashboard for one vehicle whose id arrives in the "vcl_id" extra. onCreate binds
 * the views and initView builds the panels, popup and listeners, then calls initData. initData
 * fetches the device record; on success initMsg spreads its fields over text views, gauge needles
 * and indicator lists, and then initFarmTool loads the selectable implements. Driver-name and
 * implement changes go back through setVcl, using the identifiers initMsg stored. mHandler runs
 * two timed loops: message 1 rotates the shown fault every 3 seconds, and message 2 reloads every
 * 60 seconds while the refresh box is checked; onPause removes both. onClick, the handler and
 * onWindowFocusChanged read fields that initMsg fills.
 */
package zalnemex.net.tyagco.equipment.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import org.apache.commons.collections.MapUtils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.base.ui.BaseActivity;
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
import zalnemex.net.tyagco.equipment.util.StringReplaceUtil;
import zalnemex.net.tyagco.tyagcomain.ui.AgcoMainActivity;
import zalnemex.net.tyagco.views.TitleView;

/**
 * Registered as the click listener for the header widgets in initView, so every tap there lands in
 * onClick and is dispatched by view id.
 */
public class FixboardTActivity extends BaseActivity{
    @BindView(R.id.statusView)
    View statusView;//沉浸式占位
    @BindView(R.id.title_view)
    TitleView titleView;//标题


    @BindView(R.id.fixboard_relv_farmTool)
    RelativeLayout mFixboardRelvFarmTool;//农具栏
    @BindView(R.id.fixboard_tv_farmTool)
    TextView mFixboardTvFarmTool;
    @BindView(R.id.fixboard_imgv_farmTool)
    ImageView mFixboardImgvFarmTool;
    @BindView(R.id.fixboard_ll_farm)
    LinearLayout mFixboardLlFarm;
    @BindView(R.id.fixboard_ll)
    LinearLayout mFixboardLl;
    @BindView(R.id.fixboard_cb_refresh)
    CheckBox mFixboardCbRefresh;
    @BindView(R.id.fixboard_ll_Three)
    LinearLayout mFixboardLlThree;
    @BindView(R.id.fixboard_three_tv1)
    TextView mFixboardThreeTv1;
    @BindView(R.id.fixboard_three_imgv1)
    ImageView mFixboardThreeImgv1;
    @BindView(R.id.fixboard_three_imgv2)
    ImageView mFixboardThreeImgv2;
    @BindView(R.id.fixboard_three_imgv3)
    ImageView mFixboardThreeImgv3;
    @BindView(R.id.fixboard_one_tv1)
    TextView mFixboardOneTv1;
    @BindView(R.id.fixboard_one_tv2)
    TextView mFixboardOneTv2;
    @BindView(R.id.fixboard_one_tv3)
    TextView mFixboardOneTv3;
    @BindView(R.id.fixboard_one_imgv1)
    ImageView mFixboardOneImgv1;
    @BindView(R.id.fixboard_one_imgv2)
    ImageView mFixboardOneImgv2;
    @BindView(R.id.fixboard_one_imgv3)
    ImageView mFixboardOneImgv3;
    @BindView(R.id.fixboard_ll_one)
    LinearLayout mFixboardLlOne;
    @BindView(R.id.fixboard_two_tv1)
    TextView mFixboardTwoTv1;
    @BindView(R.id.fixboard_two_tv2)
    TextView mFixboardTwoTv2;
    @BindView(R.id.fixboard_ll_imgvTWO)
    LinearLayout mFixboardLlImgvTWO;
    @BindView(R.id.fixboard_ll_two)
    LinearLayout mFixboardLlTwo;
    @BindView(R.id.fixboard_five_tv1)
    TextView mFixboardFiveTv1;
    @BindView(R.id.fixboard_five_tv2)
    TextView mFixboardFiveTv2;
    @BindView(R.id.fixboard_five_imgv1)
    ImageView mFixboardFiveImgv1;
    @BindView(R.id.fixboard_five_imgv2)
    ImageView mFixboardFiveImgv2;
    @BindView(R.id.fixboard_ll_five)
    LinearLayout mFixboardLlFive;
    @BindView(R.id.fixboard_four_tv1)
    TextView mFixboardFourTv1;
    @BindView(R.id.fixboard_four_tv2)
    TextView mFixboardFourTv2;
    @BindView(R.id.fixboard_four_tv3)
    TextView mFixboardFourTv3;
    @BindView(R.id.fixboard_four_imgv1)
    ImageView mFixboardFourImgv1;
    @BindView(R.id.fixboard_ll_four)
    LinearLayout mFixboardLlFour;
    @BindView(R.id.fixboard_ll_dianziping)
    LinearLayout mFixboardLlDianziping;



    @BindView(R.id.fixboard_ll_address)
    LinearLayout mFixboardLlAddress;
    @BindView(R.id.fixboard_tv_device)
    TextView mFixboardTvDevice;
    @BindView(R.id.fixboard_tv_time)
    TextView mFixboardTvTime;
    @BindView(R.id.fixboard_tv_driver)
    TextView mFixboardTvDriver;
    @BindView(R.id.fixboard_edt_driver)
    EditText mFixboardDriver;
    @BindView(R.id.fixboard_tv_driver_GV)
    TextView mFixboardTvDriverGV;
    @BindView(R.id.fixboard_tv_address)
    TextView mFixboardTvAddress;
    @BindView(R.id.fixboard_tv_condition)
    TextView mFixboardTvCondition;
    @BindView(R.id.fixboard_tv_onoffline)
    TextView mFixboardTvOnoffline;
    @BindView(R.id.fixboard_tv_Changefarm)
    TextView mFixboardTvChangefarm;

    @BindView(R.id.fixboard_ll_driverAfarm)
    LinearLayout mFixboardLlDriverAfarm;
    @BindView(R.id.fixboard_ll_condition)
    LinearLayout mFixboardLlCondition;

    /**
     * mYoubiaozhen, mFixboardImgvZhuansuzhen and mFixboardImgvShuiwenzhen are the needles rotated
     * by onZhizhenGo. The matching dial images are swapped between lit and unlit artwork in
     * initMsg depending on the key state.
     */
    @BindView(R.id.youbiaozhen)
    ImageView mYoubiaozhen;
    @BindView(R.id.fixboard_imgv_zhuansu)
    ImageView mFixboardImgvZhuansu;
    @BindView(R.id.fixboard_imgv_zhuansuzhen)
    ImageView mFixboardImgvZhuansuzhen;
    @BindView(R.id.fixboard_imgv_shuiwen)
    ImageView mFixboardImgvShuiwen;
    @BindView(R.id.fixboard_imgv_shuiwenzhen)
    ImageView mFixboardImgvShuiwenzhen;
    @BindView(R.id.fixboard_imgv_eqipstate)
    ImageView mFixboardImgvEqipstate;
    @BindView(R.id.fixboard_imgv_youbiao)
    ImageView mFixboardImgvYoubiao;


    @BindView(R.id.fixboard_ll_otherparameter)
    LinearLayout mFixboardOtherparameter;
    @BindView(R.id.fixboard_tv_otherparameter)
    TextView mFixboardTvOtherparameter;
    @BindView(R.id.fixboard_ll_eqipdetail)
    LinearLayout mFixboardEqipdetail;
    @BindView(R.id.fixboard_tv_eqipdetail)
    TextView mFixboardTvEqipdetail;
    @BindView(R.id.fixboard_ll_daily)
    LinearLayout mFixboardDaily;
    /**
     * Both lists show Indicator rows built by judgeLightShowNot, left for engaged functions and
     * right for warnings. Their touch listeners in initView let them scroll inside
     * mFixboardScroll.
     */
    @BindView(R.id.fixboard_lv_left)
    ListView mFixboardLvLeft;
    @BindView(R.id.fixboard_lv_right)
    ListView mFixboardLvRight;
    @BindView(R.id.fixboard_scroll)
    ScrollView mFixboardScroll;
    //其他参数
    private View mOtherPara;
    private TextView mOtherparaEngineload;
    private TextView mOtherparaBatteryenergy;
    private TextView mOtherparaHanguppos;
    private TextView mOtherparaTotalFiledTM;
    //设备详情
    private View mEqipDetail;
    private TextView mEqipdetailEqiptype;
    private TextView mEqipdetailVersion;
    private TextView mEqipdetailDevice;
    private TextView mEqipdetailEnginenumber;
    private TextView mEqipdetailSaletype;
    private TextView mEqipdetailSaledate;
    private TextView mEqipdetailSaledistributor;
    private TextView mEqipdetailServerdistributor;
    private TextView mEqipdetailCustomer;
    private TextView mEqipdetailCarendtrim;


    /**
     * Index into mFixboardOne for the dashboard screen. onClick increments it before use and wraps
     * at 3, so successive taps show 1, 2, 0, 1 and so on.
     */
    private int one =0;
    /**
     * Position in mFaultlist of the fault currently shown. Handler message 1 increments it before
     * reading and wraps to 0 at the list size.
     */
    private int two =0;
    /**
     * Held in a field rather than a local so the asynchronous setVcl callback in the popup click
     * can copy it into mFarmtool once the upload succeeds.
     */
    private String farmID;
    /**
     * Also gates the driver upload in onPause and onDestroy, so that upload only runs when the
     * latest load returned data.
     */
    private boolean isSuccessConnect = true;//监听data返回是否成功
    /**
     * onWindowFocusChanged clears this on entry, so the needles animate once per call. initMsg
     * sets it back to true afterwards so the next reload animates them again.
     */
    private boolean mZhiZhen = true;//指针是否需要刷新
    private String vclserialid = "";//跳转日志线所需参数   vclserialid

    private String mVclID;//传递过来的 vcl_ID
    private Intent mIntent;
    /**
     * The "data" object of the latest SingleDevice response, replaced on each load. initMsg reads
     * every dashboard field from it, and the position tap serializes it whole into the intent.
     */
    private Map<String, Object> mSingleDevice;//获取 data 数据

    /**
     * Copy of the record's faultlist, minus entries whose faultindicate is 3 or more. Its size
     * decides whether the speed fields give way to fault rotation, and handler message 1 cycles
     * through it.
     */
    private List<Map<String, Object>> mFaultlist;
    /**
     * The unfiltered faultlist as returned, used by judgeLightShowNot for the major-fault,
     * engine-temperature and general warning lights.
     */
    private List<Map<String, Object>> mFaultlistAll;
    private String mDriver = "";//开关重新设置，把当前的驾驶员重新赋值
    /**
     * Updated only by a load or a successful upload. After a failed upload it still differs from
     * mDriver, so onPause or onDestroy try again.
     */
    private String mDriverOld = "";//mDriver的旧数据，和当前数据对比
    /**
     * Entry of mFixboardOne picked by the latest dashboard tap; its image view and unit text are
     * made visible before the value is written.
     */
    private Fixboard mFixboard;//每点击一次，赋值一次
    /**
     * Keys "0", "1" and "2" are filled in initMsg, each pairing one icon with the shared value
     * view and a unit view. onClick looks them up with the one counter.
     */
    Map<String, Fixboard> mFixboardOne;//电子仪表盘

    private FixlvAdapter mFixlvAdapter;
    /**
     * Flipped on each dashboard tap. When true the third block shows gearbox oil temperature and
     * the fourth shows engine speed; when false they show remaining work time and PTO speed.
     */
    private boolean mDianZi = true;
    /**
     * Replaced in onCreate by the stored "acnt_id" before any request is made, and sent as the
     * account with every service call.
     */
    private String acntid = "123";
    DecimalFormat decimalFormat;

    private PopupWindow mPopupWindow;
    private View mPopLayout;
    private ListView mListView;
    /**
     * Rows for the implement popup, each a map with "toolid", "toolname" and an "isType" flag.
     * initFarmTool replaces it with the server list and puts the "无" row first.
     */
    private List<Map<String, Object>> mList;
    List<Map<String, Object>> mlist_lv;
    private PopwindowAdapter mFarmAdaper;
    /**
     * Empty string means no implement, which matches the toolid of the "无" row that initFarmTool
     * prepends, so that row gets marked as selected.
     */
    private String mFarmtool = "";//农具的ID
    private String mFarmtoolname1;//农具的名称
    private float mFieldworkmu = 0f;
    private boolean mChangeDriver = false;
    /**
     * Set by tapping the change link, and cleared when a different implement is picked. setNong
     * opens the popup only while this is true.
     */
    private boolean mFarmCanChose = false;
   //点击查看各个参数
    private String mVcl_kind, mVcl_type, mMVcl_no, mVcl_egnno, mSaletype1, mSaledate1, mSalename, mServicename, mClntname, mTmnlno;
    //点击进行设备的上传
    private String mVclId, mVclNo, mVclKindid, mVcltypeid, mEgnno, mSaletype, mSaledate, mSaleid, mServiceid, mClntid;
    //查看重需参数
    private String mKeystate, mSoftware, mDrivingspeed, mEgnstate, mTworktime, mPtospowerwitch, mPtogear, mEgnpress,
            mBatterypress, mSuspensionpstn, mSeatwaringswitch, mParkbreakswitch, mDifferlockswitch, mDriveswitch;
    /**
     * Filled by initMsg with -88.8 as the default for absent keys. decimalFormat turns that
     * default into "-88.8", which Judge shows as "- -". mGearboxoilt holds the coolant value and
     * mMgearboxoilt the gearbox oil temperature.
     */
    private float mRspeed, mTworktimeField, mRemainworktime, mPtoratiospeed, mToilcons, mInsoilcons, mGearboxoilt,
            mMgearboxoilt, mIrunkm;
    /**
     * Boxed Float read from "fuellevel"; onWindowFocusChanged clamps it to 100 before computing
     * the fuel needle angle.
     */
    private Float mFuellevel;
    private String mTegnwork;//发动机工作时长

    /**
     * Both lists are cleared and rebuilt by judgeLightShowNot on every load. The left list is also
     * read by position in its item click.
     */
    private List<Indicator> mIndicatorsLeft;
    private List<Indicator> mIndicatorsRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fixboard);
        // Views must be bound before initView touches them. acntid and mVclID are read first
        // because initView calls initData, which sends both.
        ButterKnife.bind(this);
        acntid = TyagcoSharePreference.getInstance().getStringValue("acnt_id");
        mIntent = getIntent();
        mVclID = mIntent.getStringExtra("vcl_id");
        initTitleView();
        initView();

    }

    /**
     * 设置title
     */
    private void initTitleView() {
        titleView.setLayoutFlag(TitleView.TITLE_STYLE4);
        titleView.setCenterTitleText("设备看板");
        titleView.setLeftImgBackground(R.drawable.title_return);
        titleView.setLeftViewClickEvent(v -> finish());
        titleView.setBackgroundColor(getResources().getColor(R.color.redColor));
        //沉浸式状态栏
        StatusBarUtil statusBarUtil = new StatusBarUtil();
        statusBarUtil.setTranslucentStatus(true, this);
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        // The placeholder view is resized to the status bar height reported by the tint manager,
        // so the red title sits below the translucent status bar instead of under it.
        int statusBarHeight = tintManager.getConfig().getStatusBarHeight();
        android.widget.LinearLayout.LayoutParams headerbarlayoutparams = (android.widget.LinearLayout.LayoutParams) statusView
                .getLayoutParams();
        headerbarlayoutparams.height = statusBarHeight;
        statusView.setLayoutParams(headerbarlayoutparams);
        statusView.setMinimumHeight(statusBarHeight);
        tintManager.setStatusBarTintResource(R.color.redColor);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Reading the edit box on every click keeps mDriver current even while the box still has
        // focus. The implement upload started from the popup sends this value.
        mDriver = mFixboardDriver.getText().toString().trim();
        Intent intent = null;
        switch (v.getId()) {
            // The row, its label and its arrow all open the implement popup through setNong, which
            // still refuses unless mFarmCanChose has been set.
            case R.id.fixboard_relv_farmTool:
            case R.id.fixboard_tv_farmTool:
            case R.id.fixboard_imgv_farmTool: {
                setNong();
            }
            break;
            // Unlocks the implement row and gives it the editable look. The next implement tap can
            // then open the popup.
            case R.id.fixboard_tv_Changefarm: {
                mFixboardRelvFarmTool.setEnabled(true);
                mFixboardTvFarmTool.setEnabled(true);
                mFixboardImgvFarmTool.setEnabled(true);
                mFixboardRelvFarmTool.setBackgroundResource(R.drawable.edt_bg);
                mFixboardTvFarmTool.setTextColor(getResources().getColor(R.color.black));
                mFarmCanChose = true;
            }
            break;
            case R.id.fixboard_tv_driver: {
                // Shows the edit box in place of the label and places the cursor after the
                // current text.
                if (!mChangeDriver) {
                    mFixboardDriver.setVisibility(View.VISIBLE);
                    mFixboardTvDriverGV.setVisibility(View.GONE);
                    mFixboardDriver.setEnabled(true);
                    mFixboardDriver.setFocusable(true);
                    mFixboardDriver.setFocusableInTouchMode(true);
                    mFixboardDriver.requestFocus();
                    mFixboardDriver.setSelection(mFixboardDriver.getText().length());
                    //设置光标
                    mFixboardDriver.setBackgroundResource(R.drawable.edt_bg);
                    mFixboardDriver.setTextColor(getResources().getColor(R.color.black));
                }
            }
            break;
            // Checking the box delivers message 2 at once, which reloads and reposts itself every
            // 60000 ms. Unchecking removes only pending message 2, so a running fault rotation
            // continues.
            case R.id.fixboard_cb_refresh: {
                CheckBox cb = (CheckBox) v;
                Message msg = mHandler.obtainMessage();
                msg.what = 2;
                if (cb.isChecked()) {  // 选中时每1分钟刷新一次数据
                    //发送
                    msg.sendToTarget();
                } else {
                    mHandler.removeMessages(2);
                }
            }
            break;
            //进行翻牌以后，显示其他参数
            case R.id.fixboard_ll_otherparameter: {
                // Highlights the "other parameters" tab in red with white text and greys the
                // device-detail tab.
                mFixboardTvOtherparameter.setTextColor(getResources().getColor(R.color.white));
                mFixboardTvEqipdetail.setTextColor(getResources().getColor(R.color.black));
                mOtherPara.setVisibility(View.VISIBLE);
                mEqipDetail.setVisibility(View.GONE);
                mFixboardOtherparameter.setBackgroundColor(getResources().getColor(R.color.redColor));
                mFixboardEqipdetail.setBackgroundColor(getResources().getColor(R.color.white));

                break;
            }
            //进行翻牌以后，显示设备详情
            case R.id.fixboard_ll_eqipdetail: {
                mFixboardTvEqipdetail.setTextColor(getResources().getColor(R.color.white));
                mFixboardTvOtherparameter.setTextColor(getResources().getColor(R.color.black));
                mOtherPara.setVisibility(View.GONE);
                mEqipDetail.setVisibility(View.VISIBLE);
                mFixboardOtherparameter.setBackgroundColor(getResources().getColor(R.color.white));
                mFixboardEqipdetail.setBackgroundColor(getResources().getColor(R.color.redColor));

                break;
            }
            //查看日志
            case R.id.fixboard_ll_daily: {
                // Without Constants.POWER_ANALYSIS the intent stays null, so only the toast
                // appears and no screen is started.
                if (Constants.POWER_ANALYSIS) {
                    intent = new Intent(FixboardTActivity.this, AgcoMainActivity.class);
                    intent.putExtra("num", 3);
                    intent.putExtra("vclserialid", vclserialid);
                } else {
                    ToastUtil.makeText("您没有权限查看日志");
                }
                break;
            }
            //查看位置
            case R.id.fixboard_ll_address: {
                // Passes the whole current record as JSON under "dateMarker" together with
                // vclserialid. That record is the one from the most recent successful load.
                intent = new Intent(FixboardTActivity.this, AgcoMainActivity.class);
                String data = JsonUtils.toJson(mSingleDevice);
                intent.putExtra("num", 0);
                intent.putExtra("number", 1);
                intent.putExtra("dateMarker", data);
                intent.putExtra("vclserialid", vclserialid);
                break;
            }

            // Each tap advances one and then fills the matching screen. Starting from 0, the first
            // tap (the performClick at the end of initMsg) shows case 1, trip fuel; the next shows
            // case 2, mileage; then case 0, instant consumption.
            case R.id.fixboard_ll_dianziping: {
                one++;
                if (one == 3) {
                    one = 0;
                }
                // The lookup depends on initMsg having filled mFixboardOne. The view is enabled in
                // initData only after a successful response.
                mFixboard = mFixboardOne.get(one + "");
                //控件显示，值改变
                mFixboard.mImageView.setVisibility(View.VISIBLE);
                mFixboard.mTextView2.setVisibility(View.VISIBLE);
                switch (one) {
                    case 0: {//瞬时油耗  mInsoilcons
                        mFixboardOneImgv2.setVisibility(View.GONE);
                        mFixboardOneImgv3.setVisibility(View.INVISIBLE);
                        mFixboardOneTv3.setVisibility(View.INVISIBLE);
                        mFixboard.mTextView1.setText(Judge(decimalFormat.format(mInsoilcons)));
                        mFixboardOneTv2.setText("l/h");
                        break;
                    }
                    case 1: {//本次油耗  mToilcons
                        mFixboardOneImgv1.setVisibility(View.GONE);
                        mFixboardOneTv3.setVisibility(View.INVISIBLE);
                        mFixboardOneImgv3.setVisibility(View.INVISIBLE);
                        mFixboard.mTextView1.setText(Judge(decimalFormat.format(mToilcons)));
                        mFixboardOneTv2.setText("l");
                        break;
                    }
                    case 2: {//里程 mIrunkm
                        mFixboardOneImgv1.setVisibility(View.INVISIBLE);
                        mFixboardOneTv2.setVisibility(View.INVISIBLE);
                        mFixboardOneImgv2.setVisibility(View.GONE);
                        mFixboard.mTextView1.setText(Judge(decimalFormat.format(mIrunkm)));
                        break;
                    }
                    default:
                        break;
                }
                // Both branches rewrite the fourth block only when the PTO switch is "1" and no
                // active faults exist. This keeps them from overwriting a fault code the handler
                // is showing.
                if (mDianZi) { //变速箱油温
                    mFixboardThreeImgv1.setVisibility(View.VISIBLE);
                    mFixboardThreeImgv2.setVisibility(View.INVISIBLE);
                    mFixboardThreeImgv3.setVisibility(View.INVISIBLE);
                    mFixboardThreeTv1.setText(Judge(decimalFormat.format(mMgearboxoilt)));
                    if (mPtospowerwitch.equals("1")) {
                        if (mFaultlist.size() == 0) {
                            mFixboardFourImgv1.setVisibility(View.GONE);
                            mFixboardFourTv2.setText(Judge(decimalFormat.format(mRspeed)));

                        }
                    }
                } else { //剩余工作时间
                    mFixboardThreeImgv2.setVisibility(View.VISIBLE);
                    mFixboardThreeImgv1.setVisibility(View.INVISIBLE);
                    mFixboardThreeImgv3.setVisibility(View.VISIBLE);
                    mFixboardThreeTv1.setText(Judge(decimalFormat.format(mRemainworktime)));
                    if (mPtospowerwitch.equals("1")) {
                        if (mFaultlist.size() == 0) {
                            mFixboardFourImgv1.setVisibility(View.VISIBLE);

                            mFixboardFourTv2.setText(Judge(decimalFormat.format(mPtoratiospeed)));
                        }
                    }
                }
                // Toggled independently of one, so the third block alternates on every tap.
                // Starting true, taps show gearbox oil, remaining time, gearbox oil, and so on.
                mDianZi = !mDianZi;
                break;
            }
            default:
                break;
        }
        // Only the log and position branches build an intent, so the other cases end here without
        // starting anything.
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Builds a new popup, as wide as the implement row, around the shared mPopLayout. The
     * transparent ColorDrawable together with the outside-touchable and focusable settings lets a
     * tap outside close it. It opens below the row only while mFarmCanChose is true.
     */
    private void setNong() {
        int width = mFixboardRelvFarmTool.getWidth();
        mPopupWindow = new PopupWindow(mPopLayout, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // 设置外部可点击
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);

        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {
            if (mFarmCanChose) {
                mPopupWindow.showAsDropDown(mFixboardRelvFarmTool);
            }
        }

    }

    private void initView() {
        //初始化
        mPopLayout = LayoutInflater.from(this).inflate(R.layout.popwindow_item, null);
        mListView = (ListView) mPopLayout.findViewById(R.id.popwindow_lv);
        mList = new ArrayList<>();
        mFarmAdaper = new PopwindowAdapter(this, mList);
        mListView.setAdapter(mFarmAdaper);

        mFixboardRelvFarmTool.setBackgroundResource(R.drawable.edt_bg_null);
        mFixboardTvFarmTool.setTextColor(getResources().getColor(R.color.viewfinder_mask));
        // Picking a row uploads the implement only when its id differs from mFarmtool. Picking the
        // current one just closes the popup, which is dismissed in both cases.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                 farmID = (String) mList.get(position).get("toolid");
                 String farmName = (String) mList.get(position).get("toolname");
                if (!farmID.equals(mFarmtool)) {//农具发生了切换
                    // The row is locked again right away, before the upload answers. If the upload
                    // fails, the label keeps the old implement.
                    mFarmCanChose = false;
                    mFixboardRelvFarmTool.setBackgroundResource(R.drawable.edt_bg_null);
                    mFixboardTvFarmTool.setTextColor(getResources().getColor(R.color.viewfinder_mask));
                    // setVcl resends the whole vehicle identity stored by initMsg along with the
                    // current driver and the new implement id. Local state changes only in the
                    // success callback.
                    ServiceManager.getInstance().getEquipService().setVcl(acntid,mVclId,mVclNo,mVclKindid,mVcltypeid,mEgnno,mSaletype,mSaledate,mSaleid,mServiceid,mClntid,mDriver,farmID,
                            new ServiceBackObjectListener() {
                                @Override
                                public void onServiceBackObject(ServiceResult result, Object object) {
                                    if (result.isSuccess()) {
                                        ToastUtil.makeText("农具上传成功");
                                        // The "无" placeholder row is shown as "- -", the same text
                                        // Judge uses for missing values.
                                        if (farmName.equals("无")) {
                                            mFixboardTvFarmTool.setText("- -");
                                        }else {
                                            mFixboardTvFarmTool.setText(farmName);
                                        }
                                        // Records the new id and re-flags each row: isType 1 for
                                        // the matching toolid and 0 for the rest, so the adapter
                                        // can mark the selection.
                                        mFarmtool = farmID;
                                        for (int i = 0 ; i < mList.size(); i++){
                                            Map<String, Object> map = mList.get(i);
                                            String toolid = MapUtils.getString(map, "toolid", "");
                                            if (mFarmtool.equals(toolid)){
                                                map.put("isType",1);
                                            }else {
                                                map.put("isType",0);
                                            }
                                        }
                                        mFarmAdaper.setList(mList);
                                    }
                                }
                            });
                }
                mPopupWindow.dismiss();
            }
        });
        // A ListView inside the ScrollView would lose vertical drags to its parent. While a finger
        // is down the parent is told not to intercept; on ACTION_UP it takes over again. Returning
        // false lets the list still handle the event itself.
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View scrollView, MotionEvent event) {
                if(event.getAction()==MotionEvent.ACTION_UP){
                    // 当手指松开时，让父ScrollView重新拿到onTouch的使用权
                    mFixboardScroll.requestDisallowInterceptTouchEvent(false);
                }else{
                    // 通知父ScrollView不要干扰ListView的onTouch
                    mFixboardScroll.requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
        // Same nested-scroll handling for the left indicator list.
        mFixboardLvLeft.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View scrollView, MotionEvent event) {
                if(event.getAction()==MotionEvent.ACTION_UP){
                    // 当手指松开时，让父ScrollView重新拿到onTouch的使用权
                    mFixboardScroll.requestDisallowInterceptTouchEvent(false);
                }else{
                    // 通知父ScrollView不要干扰ListView的onTouch
                    mFixboardScroll.requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
        // Same nested-scroll handling for the right indicator list.
        mFixboardLvRight.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View scrollView, MotionEvent event) {
                if(event.getAction()==MotionEvent.ACTION_UP){
                    // 当手指松开时，让父ScrollView重新拿到onTouch的使用权
                    mFixboardScroll.requestDisallowInterceptTouchEvent(false);
                }else{
                    // 通知父ScrollView不要干扰ListView的onTouch
                    mFixboardScroll.requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
        // Rows are matched by label, so only the "故障警告" indicator, added when mFaultlistAll is
        // non-empty, reacts to a tap.
        mFixboardLvLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Indicator indicator = mIndicatorsLeft.get(position);
                if (indicator.content.equals("故障警告")){
                    // With Constants.POWER_REMIND the fault screen opens with the vehicle number
                    // under "vcl_id" and the serial id; without it only a toast appears.
                    if (Constants.POWER_REMIND) {
                        Intent intent = new Intent(FixboardTActivity.this, AgcoMainActivity.class);
                        intent.putExtra("num", 2);
                        intent.putExtra("vcl_id", mVclNo);
                        intent.putExtra("vclserialid", vclserialid);
                        startActivity(intent);
                    } else {
                        ToastUtil.makeText("您没有权限查看故障详情");
                    }
                }
            }
        });
        mOtherPara = LayoutInflater.from(this).inflate(R.layout.activity_other_para, null);
        mOtherparaEngineload = (TextView) mOtherPara.findViewById(R.id.otherpara_engineload);
        mOtherparaBatteryenergy = (TextView) mOtherPara.findViewById(R.id.otherpara_batteryenergy);
        mOtherparaHanguppos = (TextView) mOtherPara.findViewById(R.id.otherpara_hanguppos);
        mOtherparaTotalFiledTM = (TextView) mOtherPara.findViewById(R.id.otherpara_totalFieldTM);


        mEqipDetail = LayoutInflater.from(this).inflate(R.layout.activity_eqip_detail, null);
        mEqipdetailEqiptype = (TextView) mEqipDetail.findViewById(R.id.eqipdetail_eqiptype);
        mEqipdetailVersion = (TextView) mEqipDetail.findViewById(R.id.eqipdetail_version);
        mEqipdetailDevice = (TextView) mEqipDetail.findViewById(R.id.eqipdetail_device);
        mEqipdetailEnginenumber = (TextView) mEqipDetail.findViewById(R.id.eqipdetail_enginenumber);
        mEqipdetailSaletype = (TextView) mEqipDetail.findViewById(R.id.eqipdetail_saletype);
        mEqipdetailSaledate = (TextView) mEqipDetail.findViewById(R.id.eqipdetail_saledate);
        mEqipdetailSaledistributor = (TextView) mEqipDetail.findViewById(R.id.eqipdetail_saledistributor);
        mEqipdetailServerdistributor = (TextView) mEqipDetail.findViewById(R.id.eqipdetail_serverdistributor);
        mEqipdetailCustomer = (TextView) mEqipDetail.findViewById(R.id.eqipdetail_customer);
        mEqipdetailCarendtrim = (TextView) mEqipDetail.findViewById(R.id.eqipdetail_carendtrim);
        //添加布局
        mFixboardLl.addView(mOtherPara);
        mFixboardLl.addView(mEqipDetail);

        mOtherPara.setVisibility(View.VISIBLE);
        mEqipDetail.setVisibility(View.GONE);

        mFixboardOtherparameter.setBackgroundColor(getResources().getColor(R.color.redColor));
        mFixboardEqipdetail.setBackgroundColor(getResources().getColor(R.color.white));

        // One decimal place: 12.345f formats as "12.3", 0f as "0.0" and the -88.8f default as
        // "-88.8", which Judge then replaces.
        decimalFormat = new DecimalFormat("0.0");

        mFixboardOne = new HashMap<>();
        mlist_lv = new ArrayList<>();

        mIndicatorsLeft = new ArrayList<>();
        mIndicatorsRight = new ArrayList<>();
        mFaultlistAll = new ArrayList<>();

        // initData only starts an asynchronous request, so the listener registrations below still
        // run before initMsg uses the views.
        initData();


        mFixboardRelvFarmTool.setOnClickListener(this);
        mFixboardTvChangefarm.setOnClickListener(this);
        mFixboardTvDriver.setOnClickListener(this);
        mFixboardCbRefresh.setOnClickListener(this);
        mFixboardOtherparameter.setOnClickListener(this);
        mFixboardEqipdetail.setOnClickListener(this);
        mFixboardDaily.setOnClickListener(this);
        mFixboardLlAddress.setOnClickListener(this);
        mFixboardLlDianziping.setOnClickListener(this);
        mFixboardTvFarmTool.setOnClickListener(this);
        mFixboardImgvFarmTool.setOnClickListener(this);
        mFixboardLlFarm.setOnClickListener(this);

        // Tapping an empty part of the board pulls focus onto the container. That makes the driver
        // box lose focus and fires its upload logic. Returning false lets child views still
        // receive the touch.
        mFixboardLl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                mFixboardLl.setFocusable(true);
                mFixboardLl.setFocusableInTouchMode(true);
                mFixboardLl.requestFocus();

                return false;
            }
        });

        //监听光标是否出现，当失去焦点的时候，上传驾驶员
        mFixboardDriver.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) { // 失去焦点
                    mChangeDriver = false;
                    mFixboardDriver.setVisibility(View.GONE);//设置显示不可见
                    mDriver = mFixboardDriver.getText().toString().trim();//获得当前stringDriver值
                    mFixboardTvDriverGV.setText(Judge(mDriver));
                    mFixboardTvDriverGV.setVisibility(View.VISIBLE);
                    mFixboardDriver.setEnabled(false);

                    // Compared against the last confirmed name, so leaving the box without editing
                    // sends nothing.
                    if (!mDriverOld.equals(mDriver)) { //驾驶员不同数据
                        upBoardMsg();
                    }
                }
            }
        });
    }
    private void initMsg() {
        // Every string read falls back to "" and every number to -88.8 when the key is absent,
        // except keystate, which defaults to "1" and so counts as online.
        String vcl_no = MapUtils.getString(mSingleDevice, "vcl_no", "");
        String msgtime = MapUtils.getString(mSingleDevice, "msgtime", "");
        String vcl_des = MapUtils.getString(mSingleDevice, "vcl_des", "");
        String driver = MapUtils.getString(mSingleDevice, "driver", "");
        mDriverOld = driver;
        // Both driver values are reset from the record, which drops any unsent edit made before
        // this reload.
        mDriver = driver;
        mKeystate = MapUtils.getString(mSingleDevice, "keystate", "1");
        mSoftware = MapUtils.getString(mSingleDevice, "software", "" );
        mDriveswitch = MapUtils.getString(mSingleDevice, "driveswitch", "");
        mParkbreakswitch = MapUtils.getString(mSingleDevice, "parkbreakswitch", "");
        mDifferlockswitch = MapUtils.getString(mSingleDevice, "differlockswitch", "");
        mSeatwaringswitch = MapUtils.getString(mSingleDevice, "seatwaringswitch", "");
        mTworktimeField = MapUtils.getFloat(mSingleDevice, "tworktime_field",-88.8f);
        mEgnstate = MapUtils.getString(mSingleDevice, "egnstate", "");
        mPtospowerwitch = MapUtils.getString(mSingleDevice, "ptospowerwitch", "");
        mPtogear = MapUtils.getString(mSingleDevice, "ptogear", "");
        mTworktime = MapUtils.getString(mSingleDevice, "tworktime", "");
        int workstate = MapUtils.getInteger(mSingleDevice, "workstate",0);
        mEgnpress = MapUtils.getString(mSingleDevice, "egnpress", "");
        mBatterypress = MapUtils.getString(mSingleDevice, "batterypress", "");
        mSuspensionpstn = MapUtils.getString(mSingleDevice, "suspensionpstn", "");
        // Judge gives "- -" for blank or "-88.8" input. The unit suffix is appended only when a
        // real value remains, e.g. "35" becomes "35%".
        if (Judge(mEgnpress).equals("- -")){
            mOtherparaEngineload.setText("- -");
        }else {
            mOtherparaEngineload.setText(Judge(mEgnpress)+"%");
        }
        if (Judge(mBatterypress) == "- -"){
            mOtherparaBatteryenergy.setText("- -");
        }else {
            mOtherparaBatteryenergy.setText(Judge(mBatterypress)+"V");
        }
        // Concatenating the float gives "-88.8" for the default, so a missing field time shows "-
        // -" rather than "-88.8h".
        if (Judge(mTworktimeField + "") == "- -"){
            mOtherparaTotalFiledTM.setText("- -");
        }else {
            mOtherparaTotalFiledTM.setText(Judge(decimalFormat.format(mTworktimeField)) + "h");
        }
        mOtherparaHanguppos.setText(Judge(mSuspensionpstn));
        //设备详情
        mVcl_kind = MapUtils.getString(mSingleDevice, "vcl_kind", "");
        mVcl_type = MapUtils.getString(mSingleDevice, "vcl_type", "");
        mMVcl_no = MapUtils.getString(mSingleDevice, "vcl_no", "");
        mVcl_egnno = MapUtils.getString(mSingleDevice, "vcl_egnno", "");
        mSaletype1 = MapUtils.getString(mSingleDevice, "saletype", "");
        mSaledate1 = MapUtils.getString(mSingleDevice, "saledate", "");
        mSalename = MapUtils.getString(mSingleDevice, "salename", "");
        mServicename = MapUtils.getString(mSingleDevice, "servicename", "");
        mClntname = MapUtils.getString(mSingleDevice, "clntname", "");
        mTmnlno = MapUtils.getString(mSingleDevice, "tmnlno", "");

        mEqipdetailEqiptype.setText(Judge(mVcl_kind));
        mEqipdetailVersion.setText(Judge(mVcl_type));
        mEqipdetailDevice.setText(Judge(mMVcl_no));
        mEqipdetailEnginenumber.setText(Judge(mVcl_egnno));
        // Sale type codes "1" to "4" map to fixed labels. Any other code leaves whatever text the
        // view already had.
        switch (mSaletype1) {
            case "1": {
                mEqipdetailSaletype.setText("全款");
                break;
            }
            case "2": {
                mEqipdetailSaletype.setText("融资");
                break;
            }
            case "3": {
                mEqipdetailSaletype.setText("在库");
                break;
            }
            case "4": {
                mEqipdetailSaletype.setText("其他");
                break;
            }
            default:
                break;
        }
        mEqipdetailSaledate.setText(Judge(mSaledate1));
        mEqipdetailSaledistributor.setText(Judge(mSalename));
        mEqipdetailServerdistributor.setText(Judge(mServicename));
        mEqipdetailCustomer.setText(Judge(mClntname));
        mEqipdetailCarendtrim.setText(Judge(mTmnlno));

        // Current implement id of the vehicle; initFarmTool later uses it to flag the matching
        // popup row.
        mFarmtool = MapUtils.getString(mSingleDevice, "farmtool", "");
        mPtoratiospeed = MapUtils.getFloat(mSingleDevice, "ptoratiospeed", -88.8f);
        mToilcons = MapUtils.getFloat(mSingleDevice, "toilcons", -88.8f);
        mInsoilcons = MapUtils.getFloat(mSingleDevice, "insoilcons", -88.8f);
        mGearboxoilt = MapUtils.getFloat(mSingleDevice, "coolingwater", -88.8f);//冷却液
        mMgearboxoilt = MapUtils.getFloat(mSingleDevice, "gearboxoilt", -88.8f);//变速箱油温
        mTegnwork = MapUtils.getString(mSingleDevice, "tegnwork", "");
        mRspeed = MapUtils.getFloat(mSingleDevice, "rspeed", -88.8F);
        mDrivingspeed = MapUtils.getString(mSingleDevice, "drivingspeed", "");

        mIrunkm = MapUtils.getFloat(mSingleDevice, "irunkm", -88.8F);
        mFieldworkmu = MapUtils.getFloat(mSingleDevice, "fieldworkmu", -88.8F);
        mRemainworktime = MapUtils.getFloat(mSingleDevice, "remainworktime", -88.8F);
        mFuellevel = MapUtils.getFloat(mSingleDevice, "fuellevel", -88.8F);

        // Key "2" pairs the third icon with mFixboardOneTv3, while keys "0" and "1" use
        // mFixboardOneTv2 as the unit view.
        mFixboardOne.put("0", new Fixboard(mFixboardOneImgv1, mFixboardOneTv1, mFixboardOneTv2));
        mFixboardOne.put("1", new Fixboard(mFixboardOneImgv2, mFixboardOneTv1, mFixboardOneTv2));
        mFixboardOne.put("2", new Fixboard(mFixboardOneImgv3, mFixboardOneTv1, mFixboardOneTv3));

        // 上传设备需要用的信息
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
        mFixboardTvDevice.setText(StringReplaceUtil.StringMiddle(vcl_no));
        mFixboardTvTime.setText(Judge(msgtime));
        mFixboardDriver.setVisibility(View.GONE);
        mFixboardDriver.setText(driver);
        mFixboardTvDriverGV.setVisibility(View.VISIBLE);//直接显示driver
        mFixboardTvDriverGV.setText(Judge(driver));
        mFixboardTvAddress.setText(Judge(vcl_des));
        // mFarmtoolname1 is set in the initData callback just before initMsg runs.
        mFixboardTvFarmTool.setText(Judge(mFarmtoolname1));

        //驾驶状态  1:停车   2:怠速   3:田间作业   4:运输   5:地头转弯
        switch (workstate) {
            case 1: {
                mFixboardTvCondition.setText("停车");
                break;
            }
            case 2: {
                mFixboardTvCondition.setText("怠速");
                break;
            }
            case 3: {
                mFixboardTvCondition.setText("田间作业");
                break;
            }
            case 4: {
                mFixboardTvCondition.setText("运输");
                break;
            }
            case 5: {
                mFixboardTvCondition.setText("地头转弯");
                break;
            }
            default:
                break;
        }

        // Key state "1" lights the dials, shows driver and condition rows, and picks the red icon.
        // Software "6.0" gets the mini icon and anything else the can icon.
        if (mKeystate.equals("1")) {
            mFixboardTvOnoffline.setText("在线");
            mFixboardTvOnoffline.setTextColor(Color.parseColor("#C9294D"));
            mFixboardLlDriverAfarm.setVisibility(View.VISIBLE);
            mFixboardLlCondition.setVisibility(View.VISIBLE);
            if (mSoftware.equals("6.0")){
                mFixboardImgvEqipstate.setImageResource(R.mipmap.mini_red);
            }else {
                mFixboardImgvEqipstate.setImageResource(R.mipmap.can_red);
            }
            //展示控件图以及值
            mFixboardLlDianziping.setBackgroundResource(R.mipmap.dianzipingliang);
            mFixboardImgvZhuansu.setImageResource(R.mipmap.zhuansubiaopanliang);
            mFixboardImgvShuiwen.setImageResource(R.mipmap.shuiwenbiaopanliang);
            mFixboardImgvYoubiao.setImageResource(R.mipmap.youbiaobiaopanliang);

            // With active faults, the speed parts of blocks four and five are hidden and message 1
            // starts rotating fault codes into them.
            if (mFaultlist.size() != 0){
                //取消转速的显示，添加故障栏显示
                mFixboardFourImgv1.setVisibility(View.GONE);
                mFixboardFourTv3.setVisibility(View.INVISIBLE);
                mFixboardFiveImgv2.setVisibility(View.INVISIBLE);
                mFixboardFiveTv2.setVisibility(View.INVISIBLE);
                // Delivered at once; the handler then reposts message 1 every 3000 ms until it is
                // removed.
                Message msg = mHandler.obtainMessage();
                msg.what = 1;
                msg.sendToTarget();
            }else {
                // Engine state "0" shows total work time in block five and hides block four.
                // Otherwise the PTO switch decides between PTO speed and engine speed in block
                // four, with driving speed in block five.
                if (mEgnstate.equals("0")){
                    mFixboardFiveImgv1.setVisibility(View.INVISIBLE);
                    mFixboardFiveTv1.setText(Judge(mTworktime));
                    mFixboardFiveTv2.setVisibility(View.INVISIBLE);
                    mFixboardLlFour.setVisibility(View.INVISIBLE);
                }else {
                    if (mPtospowerwitch.equals("1")){
                        mFixboardFourImgv1.setVisibility(View.VISIBLE);
                        mFixboardFourTv1.setVisibility(View.INVISIBLE);
                        mFixboardFourTv2.setText(Judge(decimalFormat.format(mPtoratiospeed)));
                        mFixboardFiveImgv1.setVisibility(View.INVISIBLE);
                        mFixboardFiveImgv2.setVisibility(View.INVISIBLE);
                        mFixboardFiveTv1.setText(Judge(mDrivingspeed));
                    }else {
                        mFixboardLlFour.setVisibility(View.VISIBLE);
                        mFixboardFourTv1.setVisibility(View.GONE);
                        mFixboardFourImgv1.setVisibility(View.GONE);
                        mFixboardFourTv2.setVisibility(View.VISIBLE);
                        mFixboardFourTv2.setText(Judge(decimalFormat.format(mRspeed)));
                        mFixboardFiveTv2.setVisibility(View.VISIBLE);
                        mFixboardFiveTv1.setText(Judge(mDrivingspeed));
                        mFixboardFiveImgv1.setVisibility(View.INVISIBLE);
                        mFixboardFiveImgv2.setVisibility(View.INVISIBLE);
                    }
                }
            }

            //当有PTO且选择了农具的时候，图片才进行显示
            if (mPtospowerwitch.equals("1")){
                if (!StringUtil.isBlank(mFarmtool)){
                    mFixboardLlImgvTWO.setVisibility(View.VISIBLE);
                    mFixboardTwoTv2.setText(Judge(decimalFormat.format(mFieldworkmu)));
                }else{
                    mFixboardLlImgvTWO.setVisibility(View.INVISIBLE);
                }
            }

        } else {
            // Offline: grey icon and dials, driver and condition rows hidden, and all five value
            // blocks made invisible.
            mFixboardTvOnoffline.setText("下线");
            mFixboardTvOnoffline.setTextColor(Color.parseColor("#000000"));
            mFixboardLlDriverAfarm.setVisibility(View.GONE);
            mFixboardLlCondition.setVisibility(View.GONE);
            if (mSoftware.equals("6.0")){
                mFixboardImgvEqipstate.setImageResource(R.mipmap.mini_gray);
            }else {
                mFixboardImgvEqipstate.setImageResource(R.mipmap.can_gray);
            }

            //主要是关闭模块的值（当离线之后，模块状态不进行刷新 会在下一次单点跟新的时候 赋值）
            mFixboardLlDianziping.setBackgroundResource(R.mipmap.dianziping);
            mFixboardImgvZhuansu.setImageResource(R.mipmap.zhuansubiaopan);
            mFixboardImgvShuiwen.setImageResource(R.mipmap.shuiwenbiaopan);
            mFixboardImgvYoubiao.setImageResource(R.mipmap.youbiaobiaopan);
            mFixboardLlOne.setVisibility(View.INVISIBLE);
            mFixboardLlTwo.setVisibility(View.INVISIBLE);
            mFixboardLlThree.setVisibility(View.INVISIBLE);
            mFixboardLlFour.setVisibility(View.INVISIBLE);
            mFixboardLlFive.setVisibility(View.INVISIBLE);
            // Fault rotation is still posted while offline, though the blocks it writes into were
            // just hidden.
            if (mFaultlist.size() != 0){
                //取消转速的显示，添加故障栏显示
                //多个故障栏轮转显示
                mFixboardFourImgv1.setVisibility(View.GONE);
                mFixboardFourTv3.setVisibility(View.INVISIBLE);
                mFixboardFiveImgv2.setVisibility(View.INVISIBLE);
                mFixboardFiveTv2.setVisibility(View.INVISIBLE);
                Message msg = mHandler.obtainMessage();
                msg.what = 1;
                msg.sendToTarget();

            }else {
                if (mEgnstate.equals("0")){
                    mFixboardFiveImgv1.setVisibility(View.INVISIBLE);
                    mFixboardFiveTv1.setText((Judge(mTworktime)));
                    mFixboardFiveTv2.setVisibility(View.INVISIBLE);
                    mFixboardLlFour.setVisibility(View.INVISIBLE);
                }
            }
        }
        //默认显示在线时候的 ，点击事件
        mFixboardLlDianziping.performClick();

        // Indicators are rebuilt from the fields just read, then the needles animate to the new
        // values.
        judgeLightShowNot();

        onWindowFocusChanged();//指针的刷新到位
        // Resetting after the call lets the next reload animate the needles again.
        mZhiZhen = true;

        // Runs last because the request needs mVcltypeid and the marking needs mFarmtool, both set
        // above.
        initFarmTool();
    }

    private void judgeLightShowNot() {
        // Both lists are cleared first, since this runs on every load and the adapters below are
        // rebuilt from them.
        mIndicatorsLeft.clear();
        mIndicatorsRight.clear();

        //处理日志 和 数据栏
        for (int i = 0 ; i < mFaultlistAll.size(); i++){
            Map<String, Object> map = mFaultlistAll.get(i);
            String faultcolor = MapUtils.getString(map, "faultcolor", "");
            // The break limits this to one "主要故障警告" entry, however many faults have faultcolor
            // "1".
            if (faultcolor.equals("1")){
                Indicator indicator = new Indicator(R.mipmap.zhuyaoguzhang, "主要故障警告");
                mIndicatorsRight.add(indicator);
                break;
            }
        }
        if (mSeatwaringswitch.equals("0")) {
            Indicator indicator = new Indicator(R.mipmap.caozuoyuanzaiwei, "操作员在位");
            mIndicatorsRight.add(indicator);
        }

        if (mDifferlockswitch.equals("1")) {
            Indicator indicator = new Indicator(R.mipmap.chasusuo, "差速锁");
            mIndicatorsLeft.add(indicator);
        }
        // Uses the filtered list, and adds at most one engine-fault entry thanks to the break.
        for (int i = 0 ; i < mFaultlist.size(); i++){
            Map<String, Object> map = mFaultlist.get(i);
            String faultindicate = MapUtils.getString(map, "faultindicate", "");
            if (faultindicate.equals("1")){
                Indicator indicator = new Indicator(R.mipmap.fadongjicuowu, "发动机故障");
                mIndicatorsRight.add(indicator);
                break;
            }
        }

        // No break here, so each fault with FMI "0" and SPN "110" adds its own engine-temperature
        // entry.
        for (int i = 0; i < mFaultlistAll.size(); i++) {
            Map<String, Object> map = mFaultlistAll.get(i);
            String faultfmi = MapUtils.getString(map, "faultfmi", "");
            String faultspn = MapUtils.getString(map, "faultspn", "");
            if (faultfmi.equals("0") && faultspn.equals("110")) {
                Indicator indicator = new Indicator(R.mipmap.fadongjiwendu, "发动机温度");
                mIndicatorsRight.add(indicator);
            }
        }

        // Key on with engine state "0" adds both the oil-pressure light and the alternator light.
        if (mKeystate.equals("1") && mEgnstate.equals("0")) {
            Indicator indicator = new Indicator(R.mipmap.fadongjiyouyali, "发动机机油压力");
            mIndicatorsRight.add(indicator);
        }

        if (mKeystate.equals("1") && mEgnstate.equals("0")) {
            Indicator indicator = new Indicator(R.mipmap.jiaoliufadianji, "交流发电机充电");
            mIndicatorsRight.add(indicator);
        }

        if (mParkbreakswitch.equals("1")) {
            Indicator indicator = new Indicator(R.mipmap.zhuchezhidong, "驻车制动");
            mIndicatorsRight.add(indicator);
        }
        // The PTO light appears only with the switch on: gear "0" gives the 540 rpm entry, gear
        // "1" the 1000 rpm one, and other gears add nothing.
        if (mPtospowerwitch.equals("1")) {
            if (mPtogear.equals("0")) {
                Indicator indicator = new Indicator(R.mipmap.fivedonglishuchu, "540rpm动力输出");
                mIndicatorsLeft.add(indicator);
            } else if (mPtogear.equals("1")) {
                Indicator indicator = new Indicator(R.mipmap.thoudonglishuchu, "1000rpm动力输出接合");
                mIndicatorsLeft.add(indicator);
            }
        }
        if (mFaultlistAll.size() != 0) {
            Indicator indicator = new Indicator(R.mipmap.guzhangjinggao, "故障警告");
            mIndicatorsLeft.add(indicator);
        }
        if (mDriveswitch.equals("1")) {
            Indicator indicator = new Indicator(R.mipmap.silunqudong, "四轮驱动前桥接合");
            mIndicatorsLeft.add(indicator);
        }
        // With the key off, all indicators are dropped, so both lists end up empty.
        if (mKeystate.equals("0")) {
            mIndicatorsLeft.clear();
            mIndicatorsRight.clear();
        }
        // A new adapter is built for each list on every call; mFixlvAdapter ends up referencing
        // the right-hand one.
        mFixlvAdapter = new FixlvAdapter(FixboardTActivity.this, mIndicatorsLeft);
        mFixboardLvLeft.setAdapter(mFixlvAdapter);
        mFixlvAdapter = new FixlvAdapter(FixboardTActivity.this, mIndicatorsRight);
        mFixboardLvRight.setAdapter(mFixlvAdapter);
    }

    /**
     * 上传驾驶员信息
     */
    private void upBoardMsg() {
        // Sends the current mDriver and mFarmtool with the stored vehicle identity. Only success
        // moves mDriverOld forward, so a failed upload is retried on the next focus loss, pause or
        // destroy.
        ServiceManager.getInstance().getEquipService().setVcl(acntid,mVclId,mVclNo,mVclKindid,mVcltypeid,mEgnno,mSaletype,mSaledate,mSaleid,mServiceid,mClntid,mDriver,mFarmtool,
                new ServiceBackObjectListener() {
                    @Override
                    public void onServiceBackObject(ServiceResult result, Object object) {
                        if (result.isSuccess()) {
                            mDriverOld = mDriver;

                            ToastUtil.makeText("更改成功");
                        }
                    }
                });

    }

    /**
     * 查看设备看板的数据
     */
    private void initData() {

        // The progress indicator is hidden as soon as the response arrives, whether it succeeded
        // or failed.
        ProgressUtil.show(this);
        ServiceManager.getInstance().getEquipService().SingleDevice(acntid,mVclID,new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult result, Object object) {
                ProgressUtil.hide();
                if (result.isSuccess()) {
                    // Re-enables the implement and dashboard controls, which a previous failed
                    // load may have disabled.
                    isSuccessConnect = true;
                    mFixboardTvFarmTool.setEnabled(true);
                    mFixboardImgvFarmTool.setEnabled(true);
                    mFixboardLlDianziping.setEnabled(true);

                    Map<String, Object> map = JsonUtils.fromJsonToCaseInsensitiveMap((String) object);
                    mSingleDevice = MapUtils.getMap(map, "data");

                    // mFaultlist is a copy so the removals below leave the list held in
                    // mFaultlistAll untouched.
                    mFaultlist = new ArrayList<>((List<Map<String, Object>>) MapUtils.getObject(mSingleDevice, "faultlist", new ArrayList<Map<String, Object>>()));

                    mFaultlistAll = (List<Map<String, Object>>) MapUtils.getObject(mSingleDevice, "faultlist", new ArrayList<Map<String, Object>>());

                    // Iterates from the end so each removal leaves the indexes still to visit in
                    // place. For indicates [1, 3, 2, 4] it removes index 3 then index 1, leaving
                    // [1, 2].
                    for (int i = mFaultlist.size() -1 ; i >= 0; i--){
                        Map<String, Object> faultmap = mFaultlist.get(i);
                        int faultindicate = MapUtils.getInteger(faultmap, "faultindicate", 0);
                        if (faultindicate >= 3){
                            mFaultlist.remove(i);
                        }
                    }

                    // Both values are read here because initMsg uses mFarmtoolname1 for the
                    // implement label and initFarmTool sends mVcltypeid.
                    mVcltypeid = MapUtils.getString(mSingleDevice, "vcl_typeid", "");
                    mFarmtoolname1 = MapUtils.getString(mSingleDevice, "farmtoolname", "");
                    initMsg();

                } else {
                    //请求失败时禁用相关点击并关闭页面
                    isSuccessConnect = false;
                    mFixboardTvFarmTool.setEnabled(false);
                    mFixboardImgvFarmTool.setEnabled(false);

                    mFixboardLlDianziping.setEnabled(false);
                    ToastUtil.makeText(result.getDesc());

                    // A failed load closes the screen after showing the service's description.
                    finish();
                }
            }
        });

    }

    private void initFarmTool() {
        // Implements are requested by vehicle type. On failure mList keeps its previous rows and
        // the popup shows those.
        ServiceManager.getInstance().getEquipService().getFarmTools(acntid,mVcltypeid,new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult result, Object object) {
                if (result.isSuccess()){
                    Map<String, Object> map = JsonUtils.fromJsonToCaseInsensitiveMap((String) object);
                    Map<String, Object> map1 = MapUtils.getMap(map, "data");

                    // Placeholder row with an empty toolid, inserted at position 0, so a vehicle
                    // without an implement has a selectable and markable "无" entry.
                    Map<String, Object> map2 = new HashMap<>();
                    map2.put("toolname", "无");
                    map2.put("toolid", "");
                    mList = (List<Map<String, Object>>) MapUtils.getObject(map1, "toollist", new ArrayList<Map<String, Object>>());
                    mList.add(0, map2);
                    // Flags the row whose toolid equals mFarmtool with isType 1; with mFarmtool
                    // empty, that is the "无" row.
                    for (int i = 0 ; i < mList.size(); i++){
                        Map<String, Object> map3 = mList.get(i);
                        String toolid = MapUtils.getString(map3, "toolid", "");
                        if (mFarmtool.equals(toolid)){
                            map3.put("isType",1);
                        }else {
                            map3.put("isType",0);
                        }
                    }
                    mFarmAdaper.setList(mList);
                }
            }
        });
    }

    /**
     * Groups the icon, value text and unit text of one dashboard screen. onClick makes the icon
     * and unit visible and writes the value into mTextView1.
     */
    class Fixboard {
        private ImageView mImageView;
        private TextView mTextView1;
        private TextView mTextView2;

        public Fixboard(ImageView mImageView, TextView mTextView1, TextView mTextView2) {
            this.mImageView = mImageView;
            this.mTextView1 = mTextView1;
            this.mTextView2 = mTextView2;
        }
    }


    /**
     * 仪表盘指针转动
     */
    public void onWindowFocusChanged() {
        // This is an overload with no parameters that initMsg calls directly, not the Activity
        // focus callback. The flag limits it to one run per reload.
        if (mZhiZhen) {
            mZhiZhen = false;
            // The null check covers a call made before any record has set mKeystate.
            if (null != mKeystate && mKeystate.equals("1")) {
                // Up to 102 the coolant needle moves 2.1 degrees per unit plus 2. For 50: 50 × 2.1
                // + 2 = 107, and onZhizhenGo ends at 77. Values of 0 or below rest at 0.
                if (mGearboxoilt <= 102){  // 冷却液温度
                    if (mGearboxoilt <= 0.0f) {
                        onZhizhenGo(mFixboardImgvShuiwenzhen, 0);
                    } else {
                        //上面的度数
                        onZhizhenGo(mFixboardImgvShuiwenzhen, mGearboxoilt * 2.1f + 2.0f);

                    }
                } else{
                    // Above 102 the scale steepens to 8 degrees per unit from 214.2, capped at
                    // 105: (105 − 102) × 8 + 214.2 = 238.2.
                    if (mGearboxoilt > 105f){
                        mGearboxoilt = 105f;
                    }
                    //下面的度数
                    onZhizhenGo(mFixboardImgvShuiwenzhen, (mGearboxoilt - 102) * 8.0f + 214.2f);
                }

                // Engine speed is capped at 2500, then scaled at 9.5 degrees per hundred plus 1.
                // For 2000: 20 × 9.5 + 1 = 191; for 2500: 238.5.
                if (mRspeed <= 0f) {  //转速
                    onZhizhenGo(mFixboardImgvZhuansuzhen, 0);
                } else{
                    if (mRspeed/100 > 25){
                        mRspeed = 2500f;
                    }
                    onZhizhenGo(mFixboardImgvZhuansuzhen, mRspeed / 100 * 9.5f + 1.0f);
                }

                // Fuel is capped at 100 and scaled at 2.4 degrees per unit, minus 2 from 50 up.
                // For 100: 238; for 40: 96. An empty or missing level rests at 2.
                if (mFuellevel <= 0.0f) {   // 油量为空
                    onZhizhenGo(mYoubiaozhen, 2f);
                } else {
                    if (mFuellevel > 100f) {
                        mFuellevel = 100f;
                    }
                    if (mFuellevel >= 50) {
                        onZhizhenGo(mYoubiaozhen, mFuellevel * 2.4f - 2.0f);
                    } else {
                        onZhizhenGo(mYoubiaozhen, mFuellevel * 2.4f);
                    }
                }

            } else {
                // Key off or unknown: all three needles return to their rest angles.
                onZhizhenGo(mFixboardImgvZhuansuzhen, 0);
                onZhizhenGo(mFixboardImgvShuiwenzhen, 0);
                onZhizhenGo(mYoubiaozhen, 2f);
            }
        }
    }

    /**
     * 执行指针旋转方法
     *
     * @param imageView   指针控件
     * @param applyDegree 目标角度
     */
    private void onZhizhenGo(ImageView imageView, float applyDegree) {
        // 用于控制旋转的角度变化情况，该构造函数是为了相对自己控件的中心位置位置的
        RotateAnimation rotateAnimation = new RotateAnimation(-31, applyDegree - 30, Animation.ABSOLUTE,
                imageView.getWidth() / 2, Animation.ABSOLUTE, imageView.getHeight() / 2);

        rotateAnimation.setFillAfter(true); // 设置View控件的状态为执行结束后的状态
        rotateAnimation.setDuration(2000); // 设置动画的持续时间
        // 启动旋转变化动画
        imageView.startAnimation(rotateAnimation);
    }

    /**
     * Blank or the "-88.8" default becomes "- -", a bare "0" becomes "0.0", and anything else
     * passes through. For example, decimalFormat.format(-88.8f) gives "-88.8", which becomes "-
     * -".
     */
    private String Judge(String str) {
        if (StringUtil.isBlank(str) || str.equals("-88.8")) {
            str = "- -";
        } else {
            if (str.equals("0")) {
                str = "0.0";
            }
        }
        return str;
    }

    @Override
    public void onPause() { //页面离开，停止
        super.onPause();
        // Stops both the fault rotation and the timed reload while the screen is not in front.
        mHandler.removeMessages(1);
        mHandler.removeMessages(2);
        // Sends a pending driver edit when the name differs from the last confirmed one and the
        // latest load succeeded.
        if (!mDriverOld.equals(mDriver) && isSuccessConnect){//有数据返回
            upBoardMsg();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
            // Reloads at once. If the box is still checked, the first timed reload follows 60000
            // ms later, because onPause removed the earlier one.
            initData();
        if (mFixboardCbRefresh.isChecked()) {  // 选中时每1分钟刷新一次数据
            //发送
            mHandler.sendEmptyMessageDelayed(2, 60000);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mZhiZhen = true;
        // The edit box is read again here because it may still hold text its focus listener never
        // processed.
        mDriver = mFixboardDriver.getText().toString().trim();
        if (!mDriverOld.equals(mDriver) && isSuccessConnect){//有数据返回
            upBoardMsg();
        }
    }

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {

        // Runs on the thread whose looper the default Handler constructor picked up, the one that
        // created the activity, so it may update views directly.
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // With three faults the display goes 1, 2, 0, 1, and so on. With one fault, two
                // becomes 1, reaches the size and resets to 0.
                two++;
                if (two >= mFaultlist.size()){
                    two = 0;
                }
                //轮换显示下一条故障
                Map<String, Object> map = mFaultlist.get(two);
                String faultfmi = MapUtils.getString(map, "faultfmi", "");
                String faultspn = MapUtils.getString(map, "faultspn", "");
                String indicate = MapUtils.getString(map, "faultindicate", "");
                String faultcode = MapUtils.getString(map, "faultcode", "");

                int index;
                // The faultindicate text picks the display form: "1" and "2" have their own
                // layouts, "3" to "5" only clear the prefix letter, and anything else changes
                // nothing but still reschedules.
                switch (indicate){
                    case "1": {
                        index = 0;
                        break;
                    }
                    case "2": {
                        index = 1;
                        break;
                    }
                    case "3": {
                        index = 2;
                        break;
                    }
                    case "4": {
                        index = 3;
                        break;
                    }
                    case "5": {
                        index = 4;
                        break;
                    }
                    default:
                        index = -1;
                }

                switch (index){
                    case 0: {
                        mFixboardFourTv2.setVisibility(View.VISIBLE);
                        // Judge turns a raw "0" into "0.0"; this maps it back so an FMI or SPN of
                        // zero shows as "0". For indicate "1" the prefix is "E", with FMI in block
                        // four and SPN in block five.
                        if (Judge((faultfmi)).equals("0.0")){
                            mFixboardFourTv2.setText("0");
                        }else {
                            mFixboardFourTv2.setText(Judge(faultfmi));
                        }
                        if (Judge((faultspn)).equals("0.0")){
                            mFixboardFiveTv1.setText("0");
                        }else {
                            mFixboardFiveTv1.setText(Judge(faultspn));
                        }
                        mFixboardFourTv1.setText("E");
                        break;
                    }
                    // Indicate "2" hides the FMI slot and shows the fault code in block five with
                    // the prefix "P".
                    case 1: {
                        mFixboardFourTv2.setVisibility(View.INVISIBLE);
                        mFixboardFiveTv1.setText(Judge(faultcode));//故障码
                        mFixboardFourTv1.setText("P");
                        break;
                    }
                    case 2: {
                        mFixboardFourTv1.setText("");
                        break;
                    }
                    case 3: {
                        mFixboardFourTv1.setText("");
                        break;
                    }
                    case 4: {
                        mFixboardFourTv1.setText("");
                        break;
                    }
                    default:
                        break;
                }
                // Re-arms the rotation every 3000 ms; only removeMessages(1) in onPause or in
                // message 2 stops it.
                mHandler.sendEmptyMessageDelayed(1, 3000);
            }

            if (msg.what == 2) {
                //mFixboardCbRefresh的切换
                initData();

                // The reload above is asynchronous. Its initMsg posts message 1 again when faults
                // exist, so the old chain is removed first to avoid two rotations running at once.
                mHandler.removeMessages(1);
                mHandler.sendEmptyMessageDelayed(2, 60000);
            }
        }
    };

    /**
     * One indicator row: an image resource and a label. The left list's click handler matches on
     * the label text.
     */
    public class Indicator{
        public int imgId;
        public String content;
        public Indicator(int imgId , String content){
            this.imgId = imgId;
            this.content = content;
        }
    }
}
