/*
 * Shows a live dashboard for one vehicle, chosen by the "vcl_id" intent extra, and lets the user
 * change its driver and farm tool. Each refresh calls initData, which asks the equipment service
 * for the vehicle's data. initMsg copies the fields it needs out of the returned map. It then
 * starts two more requests, the track mileage and the farm tool list, and fills the gauges through
 * initView. The driver and tool dialogs send the stored vehicle fields back through setVcl, so
 * initMsg must have run before either can submit. The navigation taps are gated by permission
 * flags in Constants.
 */
package zalnemex.net.tyagco.equipment.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import zalnemex.net.tyagco.equipment.adapter.PopwindowAddAdapter;
import zalnemex.net.tyagco.equipment.util.ColorArcProgressBar;
import zalnemex.net.tyagco.equipment.util.LedTextView;
import zalnemex.net.tyagco.equipment.util.StringReplaceUtil;
import zalnemex.net.tyagco.tyagcomain.ui.AgcoMainActivity;
import zalnemex.net.tyagco.views.TitleView;

/*
*设备看板
* */
public class FixboardAddActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.fixboardt_rv_center)
    RelativeLayout mFixboardtRvCenter;
    @BindView(R.id.fixboardT_tv_JiaShiYuan)
    TextView mFixboardTTvJiaShiYuan;
    @BindView(R.id.fixboardT_imgv_zzz)
    ImageView mFixboardTImgvZzz;

    @BindView(R.id.fixboardT_tv_time)
    TextView mFixboardTTvTime;
    @BindView(R.id.fixboardT_tv_zzzz)
    TextView mFixboardTTvZzzz;
    @BindView(R.id.fixboardT_tv_onOroff)
    TextView mFixboardTTvOnOroff;
    @BindView(R.id.fixboardT_tv_Jizhu)
    TextView mFixboardTTvJizhu;
    @BindView(R.id.fixboardT_du)
    TextView mFixboardTDu;


    @BindView(R.id.fixboardT_more)
    TextView mFixboardTMore;
    /**
     * The LED text and arc bar pairs go together as initView fills them: 1 is driving speed, 2 is
     * PTO speed, 3 is oil cylinder pressure, 4 is numslice and 5 is gearbox oil temperature.
     */
    @BindView(R.id.fixboardT_pro4)
    LedTextView mFixboardTPro4;
    @BindView(R.id.fixboardT_bar4)
    ColorArcProgressBar mFixboardTBar4;

    @BindView(R.id.fixboardT_pro1)
    LedTextView mFixboardTPro1;
    @BindView(R.id.fixboardT_bar1)
    ColorArcProgressBar mFixboardTBar1;
    @BindView(R.id.fixboardT_pro2)
    LedTextView mFixboardTPro2;
    @BindView(R.id.fixboardT_bar2)
    ColorArcProgressBar mFixboardTBar2;
    @BindView(R.id.fixboardT_pro3)
    LedTextView mFixboardTPro3;
    @BindView(R.id.fixboardT_bar3)
    ColorArcProgressBar mFixboardTBar3;
    @BindView(R.id.fixboardT_pro5)
    LedTextView mFixboardTPro5;
    @BindView(R.id.fixboardT_bar5)
    ColorArcProgressBar mFixboardTBar5;

    /**
     * The six LED readouts are filled from tworktime, fieldworkmu, the track runkm, numbaling,
     * iworktime and totalnumbaling, in the order they are declared.
     */
    @BindView(R.id.fixboardT_tv_WorkTime)
    LedTextView mFixboardTTvWorkTime;
    @BindView(R.id.fixboardT_tv_zuoyeArea)
    LedTextView mFixboardTTvZuoyeArea;
    @BindView(R.id.fixboardT_tv_licheng)
    LedTextView mFixboardTTvLicheng;
    @BindView(R.id.fixboardT_tv_ranyou)
    LedTextView mFixboardTTvRanyou;
    @BindView(R.id.fixboardT_tv_yunxingTime)
    LedTextView mFixboardTTvYunxingTime;
    @BindView(R.id.fixboardT_tv_dakunshu)
    LedTextView mFixboardTTvDakunshu;


    @BindView(R.id.fixboardT_theday_more)
    TextView mFixboardtTheDaymore;
    @BindView(R.id.fixboardT_ll_nongju)
    LinearLayout mFixboardTLlNongju;
    @BindView(R.id.fixboardT_ll_theDayMore)
    LinearLayout fixboardTLlTheDayMore;
    @BindView(R.id.fixboardT_imgv_zhuyaoguzhang)
    ImageView mFixboardTImgvZhuyaoguzhang;
    @BindView(R.id.fixboardT_kun)
    TextView fixboardTKun;
    @BindView(R.id.statusView)
    View statusView;


    @BindView(R.id.fixboardT_tv_Loc)
    TextView mFixboardTTvLoc;
    @BindView(R.id.fixboardT_tv_nongju)
    TextView mFixboardTTvNongju;
    @BindView(R.id.fixboardT_tv_nongjuZi)
    TextView mFixboardTTvNongjuZi;
    @BindView(R.id.fixboardT_tv_JiXing)
    TextView mFixboardTTvJiXing;
    @BindView(R.id.fixboardT_rv_nongju)
    RelativeLayout mFixboardTRvNongju;
    @BindView(R.id.relativeLayout)
    RelativeLayout mRelativeLayout;
    @BindView(R.id.the_one)
    LinearLayout mTheOne;
    /**
     * The km, h and mu unit labels are hidden whenever their value shows the "- -" placeholder.
     */
    @BindView(R.id.fixboardT_tv_Dkm)
    TextView mFixboardTTvDkm;
    @BindView(R.id.fixboardT_tv_Dh)
    TextView mFixboardTTvDh;
    @BindView(R.id.fixboardT_tv_Dmu)
    TextView mFixboardTTvDmu;
    @BindView(R.id.fixboardT_l)
    TextView mFixboardTL;
    @BindView(R.id.fixboardT_h)
    TextView mFixboardTH;
    @BindView(R.id.fixboardT_ll_beijing)
    LinearLayout mFixboardTLlBeijing;
    @BindView(R.id.fixboardT_linear_Jiashiyuan)
    LinearLayout mFixboardTLinearJiashiyuan;
    @BindView(R.id.fixboardT_tv_nongjuKuanfu)
    TextView mFixboardTTvNongjuKuanfu;
    @BindView(R.id.fixboardT_tv_DL)
    TextView mFixboardTTvDL;
    @BindView(R.id.fixboardT_tv_jingong)
    TextView mFixboardTTvJingong;
    @BindView(R.id.fixboardT_tv_JiHao)
    TextView mFixboardTTvJiHao;
    @BindView(R.id.textView2)
    TextView textView2;
    /**
     * These sale and client fields are read in initMsg only so that setVcl can send them back
     * unchanged with a new driver or tool.
     */
    private String mEgnno;
    private String mSaletype;
    private String mSaledate;
    private String mSaleid;
    private String mServiceid;
    private String mClntid;
    private String mClntname;
    /**
     * The fault entries from the last load; judgeLightShowNot scans them for any entry whose
     * faultcolor is "1".
     */
    private List<Map<String, Object>> mFaultlistAll;
    private float mOilcylinderpre;
    private int mTotalnumbaling;
    private int mNumslice;
    private int ptoratiospeed;
    private int mNumBaling;


    /*判断是否网络加载成功*/
    private boolean isSuccessConnect = true;
    private boolean mZhiZhen = true;
    private String mFarmtoolname1;
    private String mVclId;
    private String mVclKindid;
    private String mVcltypeid;
    private float mFarmtoolwidth;
    private float mIoilons;
    private float mIworktime;
    private String mMVcl_no;
    private String mMsgtime;
    private String mVcl_type;
    private float mEgnpress;
    private String mKeystate;
    private int mFuellevel;
    private String mVclNo;
    private float mIrunkm;
    private float mGearboxoilt;
    private float mTegnwork;
    private int mRspeed;
    private float mDrivingspeed;
    /**
     * Overwritten in initMsg with -88.8 as the default when the key is missing, so Judge shows "-
     * -".
     */
    private float mFieldworkmu = 0.0F;
    private float mSuspensionpstn;
    private String mVclserialid;
    private String mVclID;
    /**
     * The "data" object of the last successful SingleDevice response; initMsg reads every
     * dashboard value from this map.
     */
    private Map<String, Object> mSingleDevice;
    private String mDriver = "";//接收dialog中的司机名字
    private String mDriverOld = "";//原来司机姓名
    /**
     * Created in initMsg with pattern "0.0", so 12.34 formats as "12.3". It must exist before
     * initView runs and before the getVclTrack callback fires.
     */
    DecimalFormat decimalFormat;
    private ListView mListView;
    private String mFarmName;
    List<Map<String, Object>> mlist_lv;
    /**
     * Replaced in onCreate by the stored "acnt_id" value, before any request is made.
     */
    private String acntid="123";
    private boolean mDianZi = true;
    /**
     * Built around an empty list here; initFarmTool later replaces mList with a new list, and
     * showNongjuDialog hands that list to the adapter with setList.
     */
    private PopwindowAddAdapter mFarmAdaper;
    /**
     * The tool list shown in the farm tool dialog. Its first entry is always the "无" (no tool) row
     * added by initFarmTool, and each entry carries an isType flag of 1 or 0 to mark the selected
     * row.
     */
    private List<Map<String, Object>> mList;
    private View mPopLayout;
    private Intent mIntent;
    /*农具弹窗中选中的农具ID，"bcad"表示尚未选择*/
    private String farmID = "bcad";





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fixboard_add_t);
        ButterKnife.bind(this);
        // Every service call in this activity sends this account id.
        acntid= TyagcoSharePreference.getInstance().getStringValue("acnt_id");
        mIntent = getIntent();
        // The id used to request the dashboard data; mVclId is refreshed separately from the
        // response.
        mVclID = mIntent.getStringExtra("vcl_id");


        initTitleView();
        initViewLis();
        // Starts a load at once. autoRefresh below also fires the refresh listener, which calls
        // initData again.
        initData();

        mRefreshLayout.autoRefresh();//第一次进入触发自动刷新
    }

    private void initTitleView() {
        titleView.setLayoutFlag(TitleView.TITLE_STYLE4);
        titleView.setCenterTitleText("设备看板");
        titleView.setLeftImgBackground(R.drawable.title_return);
        titleView.setLeftViewClickEvent(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        // Paints the title bar in the same red that the status bar tint gets below, so the two
        // look like one strip.
        titleView.setBackgroundColor(getResources().getColor(R.color.redColor));

        StatusBarUtil statusBarUtil = new StatusBarUtil();
        statusBarUtil.setTranslucentStatus(true, FixboardAddActivity.this);
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        // Sizes the placeholder statusView to the status bar height, so the layout starts below
        // the translucent status bar.
        int statush = tintManager.getConfig().getStatusBarHeight();//getStatusBarHeight方法求出状态栏高度
        LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams) statusView.getLayoutParams();
        mParams.height = statush;
        statusView.setLayoutParams(mParams);
        statusView.setMinimumHeight(statush);

        tintManager.setStatusBarTintResource(R.color.redColor);//通知栏所需颜色

    }

    private void initViewLis() {
        // A pull-to-refresh reloads the whole dashboard; initData ends the refresh animation in
        // its callback.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                initData();
            }
        });

        mList = new ArrayList<>();
        // The adapter is shared by every tool dialog opened later, so selection marks survive
        // between openings.
        mFarmAdaper = new PopwindowAddAdapter(FixboardAddActivity.this, mList);

        mFixboardTMore.setOnClickListener(this);
        mFixboardTLinearJiashiyuan.setOnClickListener(this);//选择驾驶员
        mFixboardTTvLoc.setOnClickListener(this);//轨迹
        mFixboardTImgvZhuyaoguzhang.setOnClickListener(this);//故障查看
        mFixboardtTheDaymore.setOnClickListener(this);
        mFixboardTTvNongjuZi.setOnClickListener(this);
        mFixboardTTvNongju.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fixboardT_more:
                // mMsgtime and mVclId come from the last successful load; before that they are
                // still null.
                Intent intent = new Intent(FixboardAddActivity.this, TimeDetailActivity.class);
                intent.putExtra("msgtime", mMsgtime);
                intent.putExtra("vcl_id", mVclId);
                startActivity(intent);
                break;
            case R.id.fixboardT_imgv_zhuyaoguzhang:
            case R.id.fixboardT_imgv_guzhangjinggao:
            case R.id.fixboardT_imgv_fadongjicuowu:
                // Each jump is gated by a static permission flag in Constants; without the flag,
                // only a toast appears.
                if (Constants.POWER_REMIND) {
                    Intent intent1 = new Intent(FixboardAddActivity.this, AgcoMainActivity.class);
                    intent1.putExtra("num", 2);
                    intent1.putExtra("vcl_id", mVclNo);  //设备id
                    intent1.putExtra("vclserialid", mVclserialid);  //版本id
                    startActivity(intent1);
                    // The static AgcoMainActivity.TYPE is set after startActivity, on the caller's
                    // side.
                    AgcoMainActivity.TYPE = 3;
                } else {
                    ToastUtil.makeText("您没有权限查看故障详情");
                }
                break;
            case R.id.fixboardT_tv_Loc:
                if (Constants.POWER_TRAJECTORY) {
                    Intent intent2 = new Intent(FixboardAddActivity.this, FixboardJumpActivity.class);
                    intent2.putExtra("vcl_id", mMVcl_no);
                    intent2.putExtra("vcl_no", mVclId);
                    // The stored "fixguiji" flag is set before the jump, for the target screen to
                    // read.
                    TyagcoSharePreference.getInstance().setBooleanValue("fixguiji",true);
                    startActivity(intent2);
                    AgcoMainActivity.TYPE = 2;
                } else {
                    ToastUtil.makeText("您没有权限查看轨迹");
                }
                break;
            case R.id.fixboardT_tv_nongju:
            case R.id.fixboardT_tv_nongjuZi:
                showNongjuDialog();
                break;
            case R.id.fixboardT_ll_theDayMore:
            case R.id.fixboardT_theday_more:
                if (Constants.POWER_ANALYSIS) {
                    // The stored values "rizhi" = "1" and "fixrizhi" = true are set before opening
                    // the shared jump activity.
                    TyagcoSharePreference.getInstance().setStringValue("rizhi", "1");
                    TyagcoSharePreference.getInstance().setBooleanValue("fixrizhi",true);
                    Intent intent3 = new Intent(FixboardAddActivity.this, FixboardJumpActivity.class);
                    intent3.putExtra("vcl_id", mVclNo);
                    intent3.putExtra("vcl_no", mVclId);
                    intent3.putExtra("vclserialid", mVclserialid);
                    startActivity(intent3);

                } else {
                    ToastUtil.makeText("您没有权限查看日志");
                }

                break;
            case R.id.fixboardT_linear_Jiashiyuan://驾驶员
                // The dialog only updates mDriver; upBoardMsg does the submit.
                showDialogT(R.layout.dialog_fixboardt_jiashiyuan);
                break;

            default:
                break;
        }
    }


    /**
     * 修改看板信息
     * 驾驶员，农具
     */
    private void upBoardMsg() {

        // Sends the vehicle's stored fields plus mDriver and mFarmtool. On success, mDriverOld
        // takes the new name; on failure, mDriver is rolled back, so the two agree again either
        // way.
        ServiceManager.getInstance().getEquipService().setVcl(acntid, mVclId, mVclNo, mVclKindid, mVcltypeid, mEgnno, mSaletype, mSaledate, mSaleid, mServiceid, mClntid, mDriver, mFarmtool,
                new ServiceBackObjectListener() {

                    @Override
                    public void onServiceBackObject(ServiceResult serviceResult, Object data) {
                        if (serviceResult.isSuccess()) {
                            mDriverOld = mDriver;
                            // StringReplaceUtil.StringMiddle is applied to the name before
                            // display, as in initMsg.
                            mFixboardTTvJiaShiYuan.setText(StringReplaceUtil.StringMiddle(mDriverOld));
                            ToastUtil.makeText("更改成功");

                        } else {
                            // Rolls back the name typed in the dialog. The server's status.detail
                            // message is shown only when it is not blank.
                            mDriver = mDriverOld;
                            Map<String, Object> t = JsonUtils.fromJsonToCaseInsensitiveMap((String) data);
                            Map<String, Object> status = MapUtils.getMap(t, "status");
                            String msg = MapUtils.getString(status, "detail");
                            if (!StringUtil.isBlank(msg)) {
                                ToastUtil.makeText(msg);
                            }
                        }

                    }

                });
    }

    //    接口获取单台车的实时数据
//
//    acntid	string	√	车辆的acntid(具有本车的查看权限的登录帐号acntid)
//    vclid	string	√	车辆的vclid
    private void initData() {
        /**
         * 单台设备信息
         * */
        ServiceManager.getInstance().getEquipService().SingleDevice(acntid, mVclID,
                new ServiceBackObjectListener() {
                    @Override
                    public void onServiceBackObject(ServiceResult serviceResult, Object data) {
                        // The refresh indicator is closed with a 100 ms delay, whether the call
                        // succeeded or failed.
                        mRefreshLayout.finishRefresh(100);
                        if (serviceResult.isSuccess()) {
                            isSuccessConnect = true;
                            Map<String, Object> t = JsonUtils.fromJsonToCaseInsensitiveMap((String) data);
                            // The old map and list are cleared before the new response replaces
                            // them.
                            if (mSingleDevice != null) {
                                mSingleDevice.clear();
                            }
                            if (mFaultlistAll != null) {
                                mFaultlistAll.clear();
                            }
                            mSingleDevice = MapUtils.getMap(t, "data");
                            // A missing "faultlist" becomes an empty list, so judgeLightShowNot
                            // can loop over it without a null check.
                            mFaultlistAll = (List<Map<String, Object>>) MapUtils.getObject(mSingleDevice, "faultlist", new ArrayList<>());

                            mVcltypeid = MapUtils.getString(mSingleDevice, "vcl_typeid", "");
                            mFarmtoolname1 = MapUtils.getString(mSingleDevice, "farmtoolname", "");


                            // initMsg reads mSingleDevice, so it must run after the assignment
                            // above.
                            initMsg();
                        } else {
                            isSuccessConnect = false;
                            // A failed load closes the whole screen rather than showing stale
                            // values.
                            finish();
                        }
                    }

                });
    }

    // 单台车实时数据
    private void initMsg() {
        // Must be set before getVclTrack and initView, since both format values with it.
        decimalFormat = new DecimalFormat("0.0");
        String vcl_no = MapUtils.getString(mSingleDevice, "vcl_no", "");
        mMsgtime = MapUtils.getString(mSingleDevice, "msgtime", "");
        String vcl_des = MapUtils.getString(mSingleDevice, "vcl_des", "");
        // Both the old and the pending driver are reset to the server value, which drops any edit
        // that was not submitted.
        String driver = MapUtils.getString(mSingleDevice, "driver", "");
        mDriverOld = driver;
        mDriver = driver;
        mMVcl_no = MapUtils.getString(mSingleDevice, "vcl_no", "");
        mSuspensionpstn = MapUtils.getFloat(mSingleDevice, "suspensionpstn", 0.0f);
        mVclserialid = MapUtils.getString(mSingleDevice, "vclserialid", "");
        // The -88.8 and -2 defaults match what Judge turns into "- -". For example, a missing
        // iworktime formats as "-88.8" and shows as "- -".
        mIworktime = MapUtils.getFloat(mSingleDevice, "iworktime", -88.8f);
        mIoilons = MapUtils.getFloat(mSingleDevice, "ioilcons", -88.8f);
        mFarmtoolwidth = MapUtils.getFloat(mSingleDevice, "farmtoolwidth", -88.8f);
        mClntname = MapUtils.getString(mSingleDevice, "clntname", "");
        mVcl_type = MapUtils.getString(mSingleDevice, "vcl_type", "");
        mEgnpress = MapUtils.getFloat(mSingleDevice, "egnpress", 0.0f);
        // A missing keystate counts as "1", which means online.
        mKeystate = MapUtils.getString(mSingleDevice, "keystate", "1");
        MapUtils.getInteger(mSingleDevice, "workstate", 0);
        // Read here before initFarmTool runs, so that the tool list can mark the current tool.
        mFarmtool = MapUtils.getString(mSingleDevice, "farmtool", "");
        mGearboxoilt = MapUtils.getFloat(mSingleDevice, "gearboxoilt", 0.0f);
        mTegnwork = MapUtils.getFloat(mSingleDevice, "tworktime", -88.8f);
        mRspeed = MapUtils.getIntValue(mSingleDevice, "rspeed", 0);
        mDrivingspeed = MapUtils.getFloat(mSingleDevice, "drivingspeed", 0.0f);
        mIrunkm = MapUtils.getFloat(mSingleDevice, "irunkm", -88.8f);
        mFieldworkmu = MapUtils.getFloat(mSingleDevice, "fieldworkmu", -88.8f);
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
        mOilcylinderpre = MapUtils.getFloat(mSingleDevice, "oilcylinderpre", 0.0f);
        mTotalnumbaling = MapUtils.getIntValue(mSingleDevice, "totalnumbaling", 0);
        mNumslice = MapUtils.getIntValue(mSingleDevice, "numslice", 0);
        // Stored as an int, so the gauge and its text never show a fraction.
        ptoratiospeed = MapUtils.getIntValue(mSingleDevice, "ptoratiospeed", 0);//转速
        mNumBaling = MapUtils.getIntValue(mSingleDevice, "numbaling", 0);


        // Uses mVclNo, mMsgtime and decimalFormat, which are all set above. The mileage readout is
        // filled later, in its callback.
        getVclTrack();
        initView();
        mFixboardTTvJizhu.setText(Judge(mClntname));
        mFixboardTTvJiaShiYuan.setText(Judge(StringReplaceUtil.StringMiddle(driver)));
        mFixboardTTvJiXing.setText(Judge(mVcl_type));
        mFixboardTTvJiHao.setText(StringReplaceUtil.StringMiddle(vcl_no));
        mFixboardTTvTime.setText(Judge(mMsgtime));
        mFixboardTTvLoc.setText(Judge(vcl_des));//位置

        // Needs mVcltypeid to ask for the tools and mFarmtool to mark the current one.
        initFarmTool();//农具

        // The fault icon is hidden first. Only an online vehicle can show it again, and only when
        // a fault with faultcolor "1" exists.
        if (mKeystate.equals("1")) {
            mFixboardTImgvZhuyaoguzhang.setVisibility(View.GONE);
            judgeLightShowNot();
            mFixboardTTvOnOroff.setText("(在线)");

        } else {
            mFixboardTImgvZhuyaoguzhang.setVisibility(View.GONE);
            mFixboardTTvOnOroff.setText("(下线)");

        }

    }


    /*显示作业数据和仪表盘*/
    public void initView() {
        // Values of 1 or below are raised to 1.
        if (mSuspensionpstn <= 1) {
            mSuspensionpstn = 1;
        }

        // For example, fieldworkmu = 3.25 formats as "3.2" and shows with the mu unit. The default
        // -88.8 shows "- -", and the unit is hidden.
        mFixboardTTvZuoyeArea.setText(Judge(decimalFormat.format(mFieldworkmu)));
        if (Judge(decimalFormat.format(mFieldworkmu)).equals("- -")) {
            mFixboardTTvDmu.setVisibility(View.GONE);
        } else {
            mFixboardTTvDmu.setVisibility(View.VISIBLE);
        }
        mFixboardTTvYunxingTime.setText(Judge(decimalFormat.format(mIworktime)));

        // The Ranyou readout shows the numbaling count as a plain integer.
        mFixboardTTvRanyou.setText(mNumBaling + "");
        if (Judge(decimalFormat.format(mIworktime)).equals("- -")) {
            mFixboardTTvDh.setVisibility(View.GONE);
        } else {
            mFixboardTTvDh.setVisibility(View.VISIBLE);
        }

        mFixboardTTvWorkTime.setText(Judge(decimalFormat.format(mTegnwork)));
        mFixboardTTvDakunshu.setText(mTotalnumbaling + "");
        mFixboardTTvNongju.setText(Judge(StringReplaceUtil.StringMiddle(mFarmtoolname1)));
        // The "m" suffix is added only to a real width, so a missing width shows just "- -".
        if (Judge(decimalFormat.format(mFarmtoolwidth)).equals("- -"))
            mFixboardTTvNongjuKuanfu.setText("- -");
        else
            mFixboardTTvNongjuKuanfu.setText(Judge(decimalFormat.format(mFarmtoolwidth) + "m"));

        /*keystate为"1"时显示实时数据，否则仪表盘归零*/

        if (mKeystate.equals("1")) {
            // Gauges take live values only while keystate is "1"; otherwise the else branch below
            // sets them all to 0.
            mFixboardTBar1.setCurrentValues(mDrivingspeed);//1实时车速
            mFixboardTBar2.setCurrentValues(ptoratiospeed);//1pto动力输出转速
            mFixboardTBar3.setCurrentValues(mOilcylinderpre);//1液压值
            mFixboardTBar5.setCurrentValues(Math.abs(mGearboxoilt));//1传动箱
            // Speeds of 20 or more turn the speed gauge and its text red. For example, 20.0 is red
            // and 19.9 uses the tan colour.
            if (mDrivingspeed >= 20) {
                mFixboardTBar1.setColor1(getResources().getColor(R.color.redColor));
                mFixboardTPro1.setTextColor(getResources().getColor(R.color.redColor));
            } else {
                mFixboardTBar1.setColor1(Color.parseColor("#CABB8F"));
                mFixboardTBar1.setChangeUnitColor(true);
                mFixboardTPro1.setTextColor(getResources().getColor(R.color.black));
            }


            // A gearbox oil temperature of 100 or more turns gauge 5, its text and the degree
            // label red. The bar itself gets the absolute value of the temperature.
            if (mGearboxoilt >= 100) {
                mFixboardTBar5.setColor1(getResources().getColor(R.color.redColor));
                mFixboardTPro5.setTextColor(getResources().getColor(R.color.redColor));
                mFixboardTDu.setTextColor(getResources().getColor(R.color.redColor));
            } else {
                mFixboardTBar5.setColor1(Color.parseColor("#84BC18"));
                mFixboardTPro5.setTextColor(getResources().getColor(R.color.black));
                mFixboardTDu.setTextColor(getResources().getColor(R.color.as_gray));
            }


            // The floats print through string concatenation, so 0.0f shows as "0.0", which Judge
            // leaves unchanged.
            mFixboardTPro1.setText(Judge("" + mDrivingspeed));
            mFixboardTPro2.setText(Judge("" + ptoratiospeed));
            mFixboardTPro3.setText(Judge("" + mOilcylinderpre));
            mFixboardTPro5.setText(Judge("" + mGearboxoilt));
            // Units are hidden only when Judge returns the placeholder for the value.
            if (Judge("" + mGearboxoilt).equals("- -")) {
                mFixboardTDu.setVisibility(View.GONE);
            }
            if (Judge("" + mDrivingspeed).equals("- -")) {
                mFixboardTBar1.setUnit("");
            }
            if (Judge("" + ptoratiospeed).equals("- -")) {
                mFixboardTBar2.setUnit("");
            }

        } else {
            // Offline: every readout shows "0" and the warning colours are reset to black and
            // grey, so no red is left from an earlier online load.
            mFixboardTPro1.setText("0");
            mFixboardTPro2.setText("0");
            mFixboardTPro3.setText("0");
            mFixboardTPro5.setText("0");
            mFixboardTBar1.setCurrentValues(0);//实时车速
            mFixboardTBar2.setCurrentValues(0);//1pto动力输出转速
            mFixboardTBar3.setCurrentValues(0);//1液压值
            mFixboardTBar5.setCurrentValues(0);//1传动箱
            mFixboardTBar1.setChangeUnitColor(true);
            mFixboardTPro1.setTextColor(getResources().getColor(R.color.black));
            mFixboardTPro3.setTextColor(getResources().getColor(R.color.black));
            mFixboardTPro5.setTextColor(getResources().getColor(R.color.black));
            mFixboardTDu.setTextColor(getResources().getColor(R.color.as_gray));
        }

        // Gauge 4 follows the same online rule, but in a separate check.
        if (mKeystate.equals("1")) {
            mFixboardTPro4.setText(mNumslice + "");
            mFixboardTBar4.setCurrentValues(mNumslice);//谷草大捆
        } else {
            mFixboardTPro4.setText("0");
            mFixboardTBar4.setCurrentValues(0);//谷草大捆
        }
    }

    /*    指针向前转动 */
    private void onZhizhenGo(ImageView image, float jiesuShuzi) {
        // Rotates about the image centre from 44 degrees to 44 − jiesuShuzi over 2 seconds, and
        // fillAfter keeps the end angle. For example, 90 ends at −46 degrees.
        RotateAnimation jiaduLeft = new RotateAnimation(44, -jiesuShuzi + 44, image.getWidth() / 2, image.getHeight() / 2);

        jiaduLeft.setFillAfter(true);
        jiaduLeft.setDuration(2000);
        image.startAnimation(jiaduLeft);
    }

    /*  获得有没有农具*/
    private String mFarmtool = "";

    /**
     * mFarmtool holds the id of the tool currently set on the vehicle; an empty string matches the
     * "无" row. This loads the tools for mVcltypeid and marks the one whose toolid equals
     * mFarmtool.
     */
    private void initFarmTool() {
        ServiceManager.getInstance().getEquipService().getFarmTools(acntid, mVcltypeid, new ServiceBackObjectListener() {

            @Override
            public void onServiceBackObject(ServiceResult serviceResult, Object data) {
                if (serviceResult.isSuccess()) {
                    Map<String, Object> t = JsonUtils.fromJsonToCaseInsensitiveMap((String) data);
                    Map<String, Object> map = MapUtils.getMap(t, "data");
                    // The synthetic "无" row has toolid "" and width 0.0. It is put at index 0, so
                    // the user can always choose to clear the tool.
                    Map<String, Object> mapFarmTool = new HashMap<String, Object>();
                    mapFarmTool.put("toolname", "无");
                    mapFarmTool.put("toolid", "");
                    mapFarmTool.put("toolwidth", 0.0D);
                    // Replaces mList with the server list instead of filling the old one, which is
                    // why the dialog calls setList before showing.
                    mList = (List<Map<String, Object>>) MapUtils.getObject(map, "toollist", new ArrayList<>());
                    mList.add(0, mapFarmTool);
                    // Exactly the rows whose toolid equals mFarmtool get isType 1; every other row
                    // gets 0.
                    for (int i = 0; i < mList.size(); i++) {
                        Map<String, Object> map1 = mList.get(i);
                        String toolid = MapUtils.getString(map1, "toolid", "");
                        if (mFarmtool.equals(toolid)) {
                            map1.put("isType", 1);
                        } else {
                            map1.put("isType", 0);
                        }
                    }

                }
            }

        });
    }

    /*判断设备几个故障灯是否显示*/
    private void judgeLightShowNot() {

        // Stops at the first entry with faultcolor "1"; if none is found, the icon stays hidden as
        // initMsg left it.
        for (int i = 0; i < mFaultlistAll.size(); i++) {
            Map<String, Object> stringObjectMap1 = mFaultlistAll.get(i);
            String faultcolor = MapUtils.getString(stringObjectMap1, "faultcolor", "");
            if (faultcolor.equals("1")) {
                mFixboardTImgvZhuyaoguzhang.setVisibility(View.VISIBLE);
                break;
            }


        }
    }


    /*  计算 总里程接口*/
    private void getVclTrack() {
        // The "runkm" from this response fills the mileage readout; mIrunkm only decides whether
        // the km unit is shown.
        ServiceManager.getInstance().getTrajectoryService().getVclTrack(acntid, mVclNo, mMsgtime, new ServiceBackObjectListener() {

            @Override
            public void onServiceBackObject(ServiceResult serviceResult, Object data) {
                // Closes any shared progress indicator, whether the call succeeded or failed.
                ProgressUtil.hide();
                if (serviceResult.isSuccess()) {
                    Map<String, Object> t = JsonUtils.fromJsonToCaseInsensitiveMap((String) data);
                    Map<String, Object> data1 = MapUtils.getMap(t, "data");
                    // A missing runkm shows as "0.0", not "- -", because its default is 0.
                    float runkm = MapUtils.getFloat(data1, "runkm", 0f);

                    if (Judge(decimalFormat.format(mIrunkm)).equals("- -")) {
                        mFixboardTTvDkm.setVisibility(View.GONE);
                    } else {
                        mFixboardTTvDkm.setVisibility(View.VISIBLE);
                    }
                    mFixboardTTvLicheng.setText(Judge(decimalFormat.format(runkm)));


                }
            }

        });
    }


    // 驾驶员dialog
    private Dialog showDialogT(int layout) {

        // Inflates a fresh dialog view on each tap, so the input field always starts empty.
        View dialogView = LayoutInflater.from(FixboardAddActivity.this).inflate(layout,
                null);
        final AlertDialog mydialog = new AlertDialog.Builder(FixboardAddActivity.this).create();
        mydialog.setView(dialogView);
        mydialog.show();
        TextView btn_search = (TextView) dialogView.findViewById(R.id.search);

        TextView btn_cancel = (TextView) dialogView.findViewById(R.id.cancel);
        final EditText edt_jiashiyuan = (EditText) dialogView.findViewById(R.id.fixboardT_edt_jiashiyuan);

        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is trimmed, and a blank entry only shows a toast, leaving the dialog
                // open.
                String driverName = edt_jiashiyuan.getText().toString().trim();
                if (StringUtil.isBlank(driverName)) {
                    ToastUtil.makeText("请输入驾驶员姓名");
                } else {
                    // mDriver must be set before upBoardMsg, which sends it; upBoardMsg restores
                    // it if the server refuses.
                    mDriver = driverName;
                    mydialog.dismiss();

                    upBoardMsg();
                }
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mydialog.dismiss();
            }
        });
        return mydialog;
    }
    // 农具dialog


    private Dialog showNongjuDialog() {
        // A new dialog view is built on each opening, but it reuses the shared adapter.
        mPopLayout = LayoutInflater.from(FixboardAddActivity.this).inflate(R.layout.dialog_fixboardt_nongju,
                null);
        mListView = (ListView) mPopLayout.findViewById(R.id.popwindow_lv);
        mListView.setAdapter(mFarmAdaper);
        // Points the adapter at the current mList, which initFarmTool may have replaced since the
        // adapter was created.
        mFarmAdaper.setList(mList);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap only changes the local selection and the isType marks; nothing is sent
                // until the confirm button is pressed.
                farmID = (String) mList.get(position).get("toolid");
                mFarmName = (String) mList.get(position).get("toolname");


                //提交的农具ID
                for (int i = 0; i < mList.size(); i++) {
                    Map<String, Object> map1 = mList.get(i);
                    String toolid = MapUtils.getString(map1, "toolid", "");

                    // Marks only the tapped row's toolid with isType 1 and redraws the list.
                    if (farmID.equals(toolid)) {
                        map1.put("isType", 1);
                    } else {
                        map1.put("isType", 0);
                    }
                }
                mFarmAdaper.notifyDataSetChanged();
            }
        });
        final AlertDialog mydialog = new AlertDialog.Builder(FixboardAddActivity.this).create();
        mydialog.setView(mPopLayout);
        mydialog.show();
        TextView btn_search = (TextView) mPopLayout.findViewById(R.id.search);
        TextView btn_cancel = (TextView) mPopLayout.findViewById(R.id.cancel);

        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes at once; the request below runs afterwards.
                mydialog.dismiss();
                // Submits only when a row was chosen and it differs from the current tool.
                // Otherwise confirm just closes the dialog.
                if (!farmID.equals("bcad") && !farmID.equals(mFarmtool)) {

                    // Sends the current mDriver together with the new farmID, so the driver is
                    // kept.
                    ServiceManager.getInstance().getEquipService().setVcl(acntid, mVclId, mVclNo, mVclKindid, mVcltypeid, mEgnno, mSaletype, mSaledate, mSaleid, mServiceid, mClntid, mDriver, farmID,
                            new ServiceBackObjectListener() {

                                @Override
                                public void onServiceBackObject(ServiceResult serviceResult, Object data) {
                                    if (serviceResult.isSuccess()) {
                                        ToastUtil.makeText("农具上传成功");
                                        // Reloads the dashboard while the tool label and marks are
                                        // updated locally right away.
                                        initData();
                                        // The "无" row shows as the placeholder instead of a name.
                                        if (mFarmName.equals("无")) {
                                            mFixboardTTvNongju.setText("- -");
                                        } else {
                                            mFixboardTTvNongju.setText(StringReplaceUtil.StringMiddle(mFarmName));
                                        }

                                        // The new tool becomes the current one, so the marks below
                                        // and later dialogs start from it.
                                        mFarmtool = farmID;

                                        for (int i = 0; i < mList.size(); i++) {
                                            Map<String, Object> map1 = mList.get(i);
                                            String toolid = MapUtils.getString(map1, "toolid", "");
                                            if (mFarmtool.equals(toolid)) {
                                                map1.put("isType", 1);
                                            } else {
                                                map1.put("isType", 0);
                                            }
                                        }
                                        // Hands the re-marked list to the adapter.
                                        mFarmAdaper.setList(mList);
                                    }
                                }

                            });

                }


            }

        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mydialog.dismiss();
            }
        });

        return mydialog;
    }

    /**
     * Turns missing values into "- -": a blank string, "-88.8" (the float default) or "-2" (the
     * fuel level default). For example, Judge("-88.8") gives "- -" and Judge("3.5") gives "3.5".
     */
    private String Judge(String shuzi) {
        if (StringUtil.isBlank(shuzi) || shuzi.equals("-88.8") || shuzi.equals("-2")) {
            shuzi = "- -";
        } else {
            // Zero values are returned unchanged, so "0" and "0.0" still display.
            if (shuzi.equals("0") || shuzi.equals("0.0")) {
                return shuzi;
            }
        }

        return shuzi;
    }


}
