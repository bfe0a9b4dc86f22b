/*
 * Shows one fault record for a vehicle, lets the user confirm it, and offers two ways to raise a
 * repair request for that vehicle. onCreate reads the record from separate push extras or from a
 * serialized list plus an index. It uses the clear and confirm times to pick the title bar and the
 * confirmation rows to show, and initView then fills the remaining fields. Confirming runs from
 * the title button to a dialog, then a location request, then mainHandler, which fills the
 * confirmation rows and posts confirmFault. One-key repair fetches the vehicle's details, writes a
 * ReportInfo to the local database through createWorkOrder and starts UploadHelpService; manual
 * repair passes the vehicle id to ActUserOneservice.
 */
package zalnemex.net.tyagco.remind.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.base.db.BaseDao;
import zalnemex.net.tyagco.base.ui.BaseActivity;
import zalnemex.net.tyagco.base.util.DateUtil;
import zalnemex.net.tyagco.base.util.ProgressUtil;
import zalnemex.net.tyagco.base.util.StatusBarUtil;
import zalnemex.net.tyagco.base.util.StringUtil;
import zalnemex.net.tyagco.base.util.SystemBarTintManager;
import zalnemex.net.tyagco.base.util.ToastUtil;
import zalnemex.net.tyagco.base.util.TyagcoSharePreference;
import zalnemex.net.tyagco.base.volley.network.ServiceResult;
import zalnemex.net.tyagco.base.volley.network.impl.ServiceManager;
import zalnemex.net.tyagco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.tyagco.equipment.ui.FixboardActivity;
import zalnemex.net.tyagco.equipment.ui.FixboardAddActivity;
import zalnemex.net.tyagco.map.GaodetoGps;
import zalnemex.net.tyagco.map.LocationForPosition;
import zalnemex.net.tyagco.oneservice.modle.ReportInfo;
import zalnemex.net.tyagco.oneservice.ui.DynamicActivity;
import zalnemex.net.tyagco.oneservice.ui.UploadHelpService;
import zalnemex.net.tyagco.user.ui.ActUserOneservice;
import zalnemex.net.tyagco.views.TitleView;

/**
 * @description： 故障详情
 */
public class FaultDetailsActivity extends BaseActivity {

    /**
     * Spacer under the translucent status bar; both title setups resize it to the status bar
     * height so the red title bar sits below the bar.
     */
    @BindView(R.id.statusView)
    View statusView;
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.faultdetail_eqipstate)
    TextView mFaultdetailEqipstate;
    @BindView(R.id.faultdetail_eqipnum)
    TextView mFaultdetailEqipnum;
    @BindView(R.id.faultdetail_device)
    TextView mFaultdetailDevice;
    @BindView(R.id.faultdetail_customer)
    TextView mFaultdetailCustomer;
    @BindView(R.id.faultdetail_faultName)
    TextView mFaultdetailFaultName;
    @BindView(R.id.faultdetail_faultStTM)
    TextView mFaultdetailFaultStTM;
    @BindView(R.id.faultdetail_faultEdTM)
    TextView mFaultdetailFaultEdTM;
    @BindView(R.id.faultdetail_faultPos)
    TextView mFaultdetailFaultPos;
    @BindView(R.id.faultdetail_faultAdvise)
    TextView mFaultdetailFaultAdvise;
    @BindView(R.id.faultdetail_confirmTM)
    TextView mFaultdetailConfirmTM;
    @BindView(R.id.faultdetail_confirmPER)
    TextView mFaultdetailConfirmPER;
    @BindView(R.id.faultdetail_confirmPOS)
    TextView mFaultdetailConfirmPOS;
    @BindView(R.id.faultdetail_auto_guaranteed)
    Button mAutoGuaranteed;
    @BindView(R.id.faultdetail_manual_guaranteed)
    Button mManualGuaranteed;
    @BindView(R.id.faultdetail_faultId)
    TextView mFaultdetailFaultId;
    /**
     * Wrappers for the confirm time and person rows; they are hidden when the fault was cleared
     * without a confirmation, which leaves only the position row visible.
     */
    @BindView(R.id.faultdetail_ll_confirmTM)
    LinearLayout mFaultdetailLlConfirmTM;
    @BindView(R.id.faultdetail_ll_confirPER)
    LinearLayout mFaultdetailLlConfirPER;
    /**
     * Container for all confirmation rows; it is hidden only when the fault is neither cleared nor
     * confirmed, and mainHandler shows it again once a confirmation is made.
     */
    @BindView(R.id.faultdetail_ll_showOrNot)
    LinearLayout mFaultdetailLlShowOrNot;
    /**
     * List passed by the caller; only the entry at mPosition is read, and the list stays null when
     * the screen comes from a push.
     */
    private List<Map<String, Object>> dataList;
    private int mPosition;
    private String mVclId;
    private String mLocationInfo;
    /**
     * Starts empty, but onCreate replaces it on both paths, and mainHandler later replaces it with
     * the located address, which is the value confirmFault sends.
     */
    private String mConfirmpstn = "";
    private String mConfirmtime;
    private String mCleartime;
    private String mConfirmperson;
    private String mFltid;
    /**
     * Kept so initView can read the same extras after onCreate has returned.
     */
    private Intent mIntent;
    /**
     * Chooses where every field comes from: separate intent extras when true, mMap when false; a
     * missing extra counts as false.
     */
    private boolean isFromPush;
    /**
     * The record when the screen does not come from a push, otherwise null; MapUtils lookups treat
     * a null map like missing keys and return their defaults.
     */
    private Map<String, Object> mMap;
    /**
     * Local database handle opened in onCreate; createWorkOrder saves ReportInfo rows through it.
     */
    private DbManager dbManager;
    private String userid, name;
    /**
     * Role code from preferences; createWorkOrder maps codes 1 to 5 to a label and any other code
     * to an empty label.
     */
    private int roleid;
    private String vclKind, vclType, vclNo, clntname, fltname, happentime, cleartime, faultplace, dealadvice, fltcolor, fltcode;
    /**
     * Placeholder until onCreate overwrites it with the stored account id, which both server calls
     * and the ReportInfo use.
     */
    private String acntid = "123";//账号
    /**
     * Filled from the first vehicle in the one-key repair response; mLat and mLon are rewritten
     * with converted coordinates before createWorkOrder reads them.
     */
    private String mLat, mLon, mWorkTime, mVcldes;
    /**
     * First vcl_list entry of that response; createWorkOrder takes the sale and client fields from
     * it.
     */
    private Map<String, Object> jsonMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fault_details);
        // Binding must come after setContentView, because ButterKnife looks the views up in the
        // inflated layout.
        ButterKnife.bind(this);
        acntid = TyagcoSharePreference.getInstance().getStringValue("acnt_id");
        mIntent = getIntent();
        isFromPush = mIntent.getBooleanExtra("isFromPush", false);
        dbManager = x.getDb(BaseDao.getDaoConfig());
        //用户id，用户名
        userid = TyagcoSharePreference.getInstance().getStringValue("userid");
        name = TyagcoSharePreference.getInstance().getStringValue("name");
        roleid = TyagcoSharePreference.getInstance().getIntValue("roleid");

        if (isFromPush) {
            mCleartime = mIntent.getStringExtra("cleartime");
            mConfirmtime = mIntent.getStringExtra("confirmtime");
            mConfirmperson = mIntent.getStringExtra("confirmperson");
            mConfirmpstn = mIntent.getStringExtra("confirmpstn");
        } else {
            // Unchecked cast of the serialized extra; a missing list, or a position outside it,
            // throws here and the screen does not open. The position defaults to 0.
            dataList = (List<Map<String, Object>>) mIntent.getSerializableExtra("datalist");
            mPosition = mIntent.getIntExtra("position", 0);
            mMap = dataList.get(mPosition);// 详细数据
            // The empty defaults make the blank checks below treat absent keys the same as empty
            // values.
            mConfirmtime = MapUtils.getString(mMap, "confirmtime", "");
            mCleartime = MapUtils.getString(mMap, "cleartime", "");
            mConfirmperson = MapUtils.getString(mMap, "confirmperson", "");
            mConfirmpstn = MapUtils.getString(mMap, "confirmpstn", "");
        }

        // The two times give four states. Not cleared and not confirmed gets the confirm button
        // and no rows. Not cleared but confirmed shows all three rows. Cleared but not confirmed
        // shows only the position row. Cleared and confirmed shows all three rows. Only the first
        // state can start a confirmation.
        if (StringUtil.isBlank(mCleartime)) {// 清除时间空
            if (StringUtil.isBlank(mConfirmtime)) { //确认时间空
                // 没清除、没确认，标题栏带确定按钮
                initTitleView();
                mFaultdetailLlShowOrNot.setVisibility(View.GONE);//确认信息为空
            } else {//有确认时间
                initTitleViewT();
                mFaultdetailLlShowOrNot.setVisibility(View.VISIBLE);
                mFaultdetailConfirmTM.setText(Judge(mConfirmtime));
                mFaultdetailConfirmPER.setText(Judge(mConfirmperson));
                mFaultdetailConfirmPOS.setText(Judge(mConfirmpstn));
            }
        } else {
            // 有清除，标题栏只有返回
            initTitleViewT();
            //有清除时间：没有确认
            if (StringUtil.isBlank(mConfirmtime)) {
                mFaultdetailLlShowOrNot.setVisibility(View.VISIBLE);
                mFaultdetailLlConfirmTM.setVisibility(View.GONE);
                mFaultdetailLlConfirPER.setVisibility(View.GONE);
                mFaultdetailConfirmPOS.setText(Judge(mConfirmpstn));
            } else {
                mFaultdetailLlShowOrNot.setVisibility(View.VISIBLE);
                //有清除，有确认
                mFaultdetailLlConfirmTM.setVisibility(View.VISIBLE);
                mFaultdetailLlConfirPER.setVisibility(View.VISIBLE);
                mFaultdetailConfirmTM.setText(Judge(mConfirmtime));
                mFaultdetailConfirmPER.setText(Judge(mConfirmperson));
                mFaultdetailConfirmPOS.setText(Judge(mConfirmpstn));
            }
        }

        // Runs last and reads the same source as above; mFltid, which confirmFault needs, is set
        // only inside it.
        initView();
    }

    /**
     * Title bar with only a back arrow, used once the fault is confirmed or cleared; the status
     * bar setup is the same as in initTitleView.
     */
    private void initTitleViewT() {
        titleView.setLayoutFlag(TitleView.TITLE_STYLE4);
        titleView.setCenterTitleText("故障详情");
        titleView.setLeftImgBackground(R.drawable.title_return);
        titleView.setLeftViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView.setBackgroundColor(getResources().getColor(R.color.redColor));//设置背景颜色
        StatusBarUtil statusBarUtil = new StatusBarUtil();
        statusBarUtil.setTranslucentStatus(true, this);//全透明状态栏
        SystemBarTintManager tintManager = new SystemBarTintManager(this);// 创建状态栏的管理实例
        tintManager.setStatusBarTintEnabled(true);// 激活状态栏设置
        tintManager.setNavigationBarTintEnabled(true);
        int statusBarHeight = tintManager.getConfig().getStatusBarHeight();//获取状态栏高度
        // The cast requires statusView to sit in a LinearLayout; both height and minimum height
        // are set to the status bar height so the spacer matches it.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statusView.getLayoutParams();//设置自定义View的高度
        layoutParams.height = statusBarHeight;
        statusView.setLayoutParams(layoutParams);
        statusView.setMinimumHeight(statusBarHeight);
        tintManager.setStatusBarTintResource(R.color.redColor);// 设置状态栏设置颜色
    }

    /**
     * Shows a progress indicator and has LocationForPosition reply with a what 7 message from
     * mainHandler; only the handler hides the indicator, on both success and failure.
     */
    private void getLocation() {
        ProgressUtil.show(this);
        LocationForPosition locationForPosition = new LocationForPosition(mainHandler.obtainMessage(7), this);//获取位置消息
        locationForPosition.StartMapLocation();
    }

    //定位返回消息,消息类型
    Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Handles only what 7, the code getLocation attaches. The Handler is built without a
            // Looper argument while the activity is constructed on the main thread, so these view
            // updates run on that thread.
            switch (msg.what) {
                case 7:
                    //解析消息文本信息
                    String jsonstring = (String) msg.obj;
                    Map<String, Object> jsonData;
                    try {
                        // obj must be a JSON string with lon, lat, addr and time; a missing key
                        // makes toString throw, so control lands in the catch and the retry toast
                        // shows with no confirmation sent.
                        jsonData = JsonUtils.fromJsonToCaseInsensitiveMap(jsonstring);
                        jsonData.get("lon").toString();
                        jsonData.get("lat").toString();
                        mLocationInfo = jsonData.get("addr").toString();
                        // The located address becomes the confirmation position, so the value sent
                        // is where the user stood when confirming.
                        mConfirmpstn = mLocationInfo;
                        String confirmtime = jsonData.get("time").toString();
                        // Rewrites the location time from month-day-year order into year-month-day
                        // order for the confirm time row.
                        mConfirmtime = DateUtil.StrToStrByDateFormat("MM-dd-yyyy HH:mm:ss",confirmtime ,"yyyy-MM-dd HH:mm:ss");
                        // A confirm person taken from the record is kept; only a blank one falls
                        // back to the logged-in user's stored name.
                        if (StringUtil.isBlank(mConfirmperson)) {
                            mConfirmperson = TyagcoSharePreference.getInstance().getStringValue("name", "");
                        }
                        mFaultdetailLlShowOrNot.setVisibility(View.VISIBLE);
                        mFaultdetailConfirmTM.setVisibility(View.VISIBLE);
                        mFaultdetailConfirmTM.setText(Judge(mConfirmtime));
                        mFaultdetailConfirmPER.setVisibility(View.VISIBLE);
                        mFaultdetailConfirmPER.setText(Judge(mConfirmperson));
                        mFaultdetailConfirmPOS.setVisibility(View.VISIBLE);
                        mFaultdetailConfirmPOS.setText(Judge(mConfirmpstn));
                        //提交故障确认
                        ServiceManager.getInstance().getRemindService().confirmFault(acntid, mFltid, mConfirmpstn, mConfirmperson, new ServiceBackObjectListener() {
                            @Override
                            public void onServiceBackObject(ServiceResult result, Object o) {
                                if (result.isSuccess()) {
                                    Log.i("TAG", "内容=" + o);
                                    ToastUtil.makeText("故障信息确认成功");
                                }
                            }
                        });
                        // The indicator closes as soon as the request is queued, not when the
                        // server answers.
                        ProgressUtil.hide();
                    } catch (Exception e) {
                        e.printStackTrace();
                        ProgressUtil.hide();
                        ToastUtil.makeText("定位信息获取失败，请重试");
                    }
                    break;
            }
        }
    };

    /**
     * Title bar with a back arrow and a right-hand confirm text, used only while the fault is
     * neither cleared nor confirmed; the confirm text opens the dialog that starts locating.
     */
    private void initTitleView() {
        titleView.setLayoutFlag(TitleView.TITLE_STYLE3);
        titleView.setCenterTitleText("故障详情");
        titleView.setRightViewText("确定");
        titleView.setLeftImgBackground(R.drawable.title_return);
        titleView.setLeftViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView.setRightViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog();
            }
        });
        titleView.setBackgroundColor(getResources().getColor(R.color.redColor));//设置背景颜色
        StatusBarUtil statusBarUtil = new StatusBarUtil();
        statusBarUtil.setTranslucentStatus(true, this);//全透明状态栏
        SystemBarTintManager tintManager = new SystemBarTintManager(this);// 创建状态栏的管理实例
        tintManager.setStatusBarTintEnabled(true);// 激活状态栏设置
        tintManager.setNavigationBarTintEnabled(true);
        int statusBarHeight = tintManager.getConfig().getStatusBarHeight();//获取状态栏高度
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statusView.getLayoutParams();//设置自定义View的高度
        layoutParams.height = statusBarHeight;
        statusView.setLayoutParams(layoutParams);
        statusView.setMinimumHeight(statusBarHeight);
        tintManager.setStatusBarTintResource(R.color.redColor);// 设置状态栏设置颜色
    }

    /**
     * Loads thirteen fields from the same source onCreate used and shows them through Judge, so
     * blank values display a placeholder. It also registers this activity as the click listener
     * for the device text and both repair buttons.
     */
    private void initView() {
        if (isFromPush) {
            // getStringExtra returns null for a missing extra, so any field on this path can be
            // null; on the map path the defaults are empty strings.
            mFltid = mIntent.getStringExtra("fltid");
            mVclId = mIntent.getStringExtra("vcl_id");
            vclKind = mIntent.getStringExtra("vcl_kind");
            vclType = mIntent.getStringExtra("vcl_type");
            vclNo = mIntent.getStringExtra("vcl_no");
            clntname = mIntent.getStringExtra("clntname");
            fltname = mIntent.getStringExtra("fltname");
            happentime = mIntent.getStringExtra("happentime");
            cleartime = mIntent.getStringExtra("cleartime");
            faultplace = mIntent.getStringExtra("faultplace");
            dealadvice = mIntent.getStringExtra("dealadvice");
            fltcolor = mIntent.getStringExtra("fltcolor");
            fltcode = mIntent.getStringExtra("fltcode");
        } else {
            mFltid = MapUtils.getString(mMap, "fltid", "");
            mVclId = MapUtils.getString(mMap, "vcl_id", "");
            vclKind = MapUtils.getString(mMap, "vcl_kind", "");
            vclType = MapUtils.getString(mMap, "vcl_type", "");
            vclNo = MapUtils.getString(mMap, "vcl_no", "");
            clntname = MapUtils.getString(mMap, "clntname", "");
            fltname = MapUtils.getString(mMap, "fltname", "");
            happentime = MapUtils.getString(mMap, "happentime", "");
            cleartime = MapUtils.getString(mMap, "cleartime", "");
            faultplace = MapUtils.getString(mMap, "faultplace", "");
            dealadvice = MapUtils.getString(mMap, "dealadvice", "");
            fltcolor = MapUtils.getString(mMap, "fltcolor", "");
            fltcode = MapUtils.getString(mMap, "fltcode", "");
        }
        mFaultdetailEqipstate.setText(Judge(vclKind));
        mFaultdetailEqipnum.setText(Judge(vclType));
        mFaultdetailDevice.setText(Judge(vclNo));
        mFaultdetailCustomer.setText(Judge(clntname));
        mFaultdetailFaultName.setText(Judge(fltname));
        mFaultdetailFaultStTM.setText(Judge(happentime));
        mFaultdetailFaultEdTM.setText(Judge(cleartime));
        mFaultdetailFaultPos.setText(Judge(faultplace));
        mFaultdetailFaultAdvise.setText(Judge(dealadvice));
        mFaultdetailFaultId.setText(Judge(fltcode));
        mFaultdetailDevice.setOnClickListener(this);
        mAutoGuaranteed.setOnClickListener(this);
        mManualGuaranteed.setOnClickListener(this);

        // A switch on a null String throws, so a push without fltcolor stops here; the listeners
        // above are already registered by this point.
        if (fltcolor == null) {
            return;
        }
        // 按故障等级设置故障名称背景色
        switch (fltcolor) {
            // Codes 1 to 4 each set a background for the fault name; any other value keeps the
            // layout's default.
            case "1":
                mFaultdetailFaultName.setBackgroundColor(getResources().getColor(R.color.red));
                break;
            case "2":
                mFaultdetailFaultName.setBackgroundColor(getResources().getColor(R.color.purple));
                break;
            case "3":
                mFaultdetailFaultName.setBackgroundColor(getResources().getColor(R.color.as_caogao));
                break;
            case "4":
                mFaultdetailFaultName.setBackgroundColor(getResources().getColor(R.color.possible_result_points));
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // initView registered the activity as the listener, so clicks on the device text and both
        // repair buttons arrive here; the base class handles each click first.
        super.onClick(view);
        Intent intent;
        switch (view.getId()) {
            case R.id.faultdetail_device://设备
                // The vclserialid suffix picks one of the two board screens. From a push mMap is
                // null, so the lookup returns the empty default and FixboardActivity opens.
                if (MapUtils.getString(mMap, "vclserialid", "").endsWith("7")) {
                    intent = new Intent(this, FixboardAddActivity.class);
                    intent.putExtra("vcl_id", mVclId);
                    startActivity(intent);
                } else {
                    intent = new Intent(this, FixboardActivity.class);
                    intent.putExtra("vcl_id", mVclId);
                    startActivity(intent);
                }
                break;
            case R.id.faultdetail_manual_guaranteed://人工报修
                intent = new Intent(this, ActUserOneservice.class);
                Bundle bundle = new Bundle();
                bundle.putString("vcl_id", mVclId);
                bundle.putString("intoType", "1002");
                // Only a push adds prefilled content as fltcode:fltname, for example code E1 and
                // name X give E1:X; a list entry sends just the vehicle id and intoType.
                if (isFromPush) {
                    bundle.putString("content", fltcode + ":" + fltname);
                }
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.faultdetail_auto_guaranteed://一键报修
                // With a blank vehicle id the button does nothing, not even a toast.
                if (!StringUtil.isBlank(mVclId)) {
                    ServiceManager.getInstance().getEquipService().FixingList(
                            acntid,//账号
                            mVclId,//车辆id
                            "",
                            null,
                            null,
                            null,
                            1,
                            "",
                            "",
                            "",
                            new ServiceBackObjectListener() {
                                @Override
                                public void onServiceBackObject(ServiceResult result, Object o) {//返回数据
                                    Log.i("TAG", "获取网络数据是否成功：" + result.isSuccess() + result.getCode() + o.toString());
                                    if (result.isSuccess()) {
                                        // A failed request is only logged. The nested
                                        // data.vcl_list lookup falls back to an empty list when
                                        // either level is missing.
                                        Map<String, Object> map = JsonUtils.fromJsonToCaseInsensitiveMap((String) o);
                                        //获取data下的vcl_list
                                        List<Map<String, Object>> data = (List<Map<String, Object>>) MapUtils.getObject(MapUtils.getMap(map, "data"), "vcl_list", new ArrayList());
                                        try {
                                            // Only the first vehicle in vcl_list is used. An empty
                                            // list throws here, and the catch below logs it and
                                            // tells the user to report manually. A
                                            // non-numeric vcl_la or vcl_lo ends the same way
                                            // through Double.valueOf.
                                            jsonMap = data.get(0);
                                            mLat = MapUtils.getString(jsonMap, "vcl_la", "");
                                            mLon = MapUtils.getString(jsonMap, "vcl_lo", "");
                                            mWorkTime = MapUtils.getString(jsonMap, "tworktime", "");
                                            mVcldes = MapUtils.getString(jsonMap, "vcl_des", "");
                                            Log.i("TAG", "获取网络数据是否成功：" + mLat + "/" + mLon + "/" + mWorkTime + "  /" + mVcldes);
                                            // Latitude, longitude and work time must all be
                                            // present before an order is written; otherwise the
                                            // user is directed to manual repair.
                                            if (!StringUtil.isBlank(mLat) && !StringUtil.isBlank(mLon) && !StringUtil.isBlank(mWorkTime)) {
                                                if (StringUtils.isNotBlank(mLat) && StringUtils.isNotBlank(mLon)) {
                                                    // The conversion must run before createWorkOrder,
                                                    // which stores mLat and mLon; a key missing from the
                                                    // returned map becomes 0.
                                                    HashMap<String, Double> hashMap = GaodetoGps.zhuanhuan(Double.valueOf(mLat), Double.valueOf(mLon));
                                                    double lat = MapUtils.getDoubleValue(hashMap, "lat", 0);
                                                    double lon = MapUtils.getDoubleValue(hashMap, "lon", 0);
                                                    mLat = String.valueOf(lat);
                                                    mLon = String.valueOf(lon);
                                                }
                                                createWorkOrder(jsonMap);
                                                Intent intent = new Intent(FaultDetailsActivity.this, UploadHelpService.class);
                                                // From API 26 the service is started with
                                                // startForegroundService, and the service then has
                                                // to call startForeground; older versions use
                                                // startService.
                                                if (Build.VERSION.SDK_INT >= 26) {
                                                    startForegroundService(intent);
                                                } else {
                                                    startService(intent);
                                                }
                                                ToastUtil.makeText("已添加到上传队列");
                                                Intent intent2 = new Intent(FaultDetailsActivity.this, DynamicActivity.class);
                                                startActivity(intent2);
                                                // Finishing after DynamicActivity opens means back
                                                // does not return to a fault that is already queued
                                                // for repair.
                                                finish();
                                            } else {
                                                ToastUtil.makeText("位置或工作时间无效，请进行人工报修");
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            ToastUtil.makeText("一键报修失败，请进行人工报修");
                                        }
                                    }
                                }
                            });
                }
                break;
        }
    }

    /**
     * Display helper: any value StringUtil.isBlank reports as blank becomes "- -", so Judge("")
     * gives - - and Judge("A1") gives A1.
     */
    private String Judge(String value) {
        return StringUtil.isBlank(value) ? "- -" : value;
    }

    /**
     * Confirmation dialog inflated from dialog_delete. OK calls getLocation and then closes, so
     * confirmation goes ahead only through the location result. Cancel just closes. initTitleView
     * ignores the returned dialog.
     */
    private Dialog showDeleteDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_delete, null);
        final AlertDialog mydialog = new AlertDialog.Builder(this).create();
        mydialog.setView(view);
        mydialog.show();
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        TextView ok_btn = (TextView) view.findViewById(R.id.ok_btn);
        TextView cancel_btn = (TextView) view.findViewById(R.id.cancel_btn);

        // setPadding takes raw pixels, not dp.
        tv_content.setPadding(30, 20, 20, 20);
        tv_content.setText("你的操作将被系统记录，如本次故障已处理，请点击确定。");

        ok_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                getLocation();
                mydialog.dismiss();
            }
        });
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mydialog.dismiss();
            }
        });
        return mydialog;
    }

    /**
     * Builds a ReportInfo for one-key repair from this screen's fields, the converted coordinates
     * and the vehicle record jsonMap, then saves it locally with upload state 0; the caller starts
     * UploadHelpService right after.
     */
    private void createWorkOrder(Map<String, Object> jsonMap) {
        //生成工单信息
        int str = (int) ((Math.random() * 9 + 1) * 100000);
        int rolecode = roleid;
        final String rolename;
        // Maps the role code to the label for the content line; codes outside 1 to 5 give an empty
        // label, so the content then starts with a colon.
        switch (rolecode) {
            case 5:
                rolename = "用户";
                break;
            case 4:
                rolename = "经销商服务";
                break;
            case 3:
                rolename = "经销商主管";
                break;
            case 2:
                rolename = "爱科服务";
                break;
            case 1:
                rolename = "爱科主管";
                break;
            default:
                rolename = "";
        }
        //当前时间
        String currentTime = DateUtil.currentDateMdyHms();
        // Layout is role:name/time/上报人:- -/上报电话:- -/fltcode:fltname; for example role 5 with code
        // E1 and name X starts with 用户: and ends with /E1:X.
        String failurecontent = rolename + ":" + name + "/" + currentTime + "/上报人:- -/上报电话:- -/" + fltcode + ":" + fltname;

        final ReportInfo reportInfo = new ReportInfo();
        reportInfo.setUploadState(0);
        reportInfo.setAcntid(acntid);
        reportInfo.setNumcode(str + "");
        reportInfo.setAcntid(acntid);
        reportInfo.setVcl_id(mVclId);
        reportInfo.setVcl_no(vclNo);
        reportInfo.setVclkind(vclKind);
        reportInfo.setVclserial(MapUtils.getString(jsonMap, "vclserial", ""));
        reportInfo.setSaleid(MapUtils.getString(jsonMap, "saleid", ""));
        reportInfo.setSaledate(MapUtils.getString(jsonMap, "saledate", ""));
        reportInfo.setVcldes(mVcldes);
        reportInfo.setClnt_name(MapUtils.getString(jsonMap, "clnt_name", ""));
        // Coordinates stored here are the converted mLat and mLon, not the raw vcl_lo and vcl_la.
        reportInfo.setVcllo(mLon);
        reportInfo.setVclla(mLat);
        reportInfo.setSaletel(MapUtils.getString(jsonMap, "saletel", ""));
        reportInfo.setClnt_mobile(MapUtils.getString(jsonMap, "clnt_mobile", ""));
        // The stored work time is tworktime, passed through mWorkTime; vclworktime from the same
        // map is only logged.
        Log.i("tag", "工作时间：" + MapUtils.getString(jsonMap, "vclworktime", "") + "time:" + mWorkTime);
        reportInfo.setVclworktime(mWorkTime);
        reportInfo.setVcltype(MapUtils.getString(jsonMap, "vcltype", ""));
        reportInfo.setSalename(MapUtils.getString(jsonMap, "salename", ""));
        reportInfo.setCreatetype(2);
        reportInfo.setSvcctype("1");
        reportInfo.setSvcccontent(failurecontent);
        reportInfo.setShutdown("0");
        reportInfo.setSvccname("");
        reportInfo.setSvcctel("");
        reportInfo.setImg_count("8");

        try {
            // A database failure is only printed; the caller still starts the upload service and
            // shows the queued toast.
            dbManager.save(reportInfo);//保存数据
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
