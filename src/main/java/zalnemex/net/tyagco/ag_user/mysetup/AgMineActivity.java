/*
 * Hosts a five-tab screen: each radio button selects one fragment, and the static TYPE records
 * which tab is checked (1 to 5). A tab button is made visible only when the stored login JSON
 * lists its function id under FuncInfo. onCreate reads intent extras and login data, builds the
 * fragments and hands them to FragmentTabAdapter with the start index mNum. It then starts
 * NetworkStateService if it is not running, empties six local dictionary tables, and requests them
 * again from the main service; each callback saves the rows it gets back. While the fixguiji or
 * fixrizhi preference is set, the back key opens a fixboard screen instead.
 */
package zalnemex.net.tyagco.ag_user.mysetup;

import android.app.Fragment;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import org.apache.commons.collections.MapUtils;
import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.analysis.ui.AnalysisFragment;
import zalnemex.net.tyagco.base.db.BaseDao;
import zalnemex.net.tyagco.base.service.NetworkStateService;
import zalnemex.net.tyagco.base.ui.BaseActivity;
import zalnemex.net.tyagco.base.util.ProgressUtil;
import zalnemex.net.tyagco.base.util.ServiceUtil;
import zalnemex.net.tyagco.base.util.TyagcoSharePreference;
import zalnemex.net.tyagco.base.volley.network.ServiceResult;
import zalnemex.net.tyagco.base.volley.network.impl.ServiceManager;
import zalnemex.net.tyagco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.tyagco.config.Constants;
import zalnemex.net.tyagco.equipment.ui.DeviceFragment;
import zalnemex.net.tyagco.equipment.ui.FixboardActivity;
import zalnemex.net.tyagco.equipment.ui.FixboardAddActivity;
import zalnemex.net.tyagco.remind.ui.RemindFragment;
import zalnemex.net.tyagco.setup.ui.SetupFragment;
import zalnemex.net.tyagco.trajectory.ui.TrajectoryFragment;
import zalnemex.net.tyagco.tyagcomain.adapter.FragmentTabAdapter;
import zalnemex.net.tyagco.tyagcomain.entity.AreaList;
import zalnemex.net.tyagco.tyagcomain.entity.InfoSource;
import zalnemex.net.tyagco.tyagcomain.entity.SalesClntType;
import zalnemex.net.tyagco.tyagcomain.entity.VclKind;
import zalnemex.net.tyagco.tyagcomain.entity.VclSerial;
import zalnemex.net.tyagco.tyagcomain.entity.VclType;

/**
 * One onCheckedChanged callback serves all five tab buttons, so adding a tab means registering it
 * here and giving it a TYPE branch.
 */
public class AgMineActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.content)
    FrameLayout content;
    @BindView(R.id.equipment)
    RadioButton equipment;
    @BindView(R.id.trajectory)
    RadioButton trajectory;
    @BindView(R.id.remind)
    RadioButton remind;
    @BindView(R.id.analysis)
    RadioButton analysis;
    @BindView(R.id.mine)
    RadioButton mine;
    @BindView(R.id.main_tabs_rg)
    RadioGroup mainTabsRg;

    /**
     * fragmentList and mRadioButtons are parallel: index i in both is the same tab, in the order
     * device, trajectory, remind, analysis, setup. mNum indexes both, so the two add orders in
     * initView must stay in step.
     */
    private List<android.app.Fragment> fragmentList;
    private long mExitTime = 0;
    private DeviceFragment deviceFragment;
    private TrajectoryFragment trajectoryFragment;
    private AnalysisFragment analysisFragment;
    private RemindFragment remindFragment;
    private SetupFragment setupFragment;
    private List<RadioButton> mRadioButtons;
    FragmentTabAdapter fragmentAdapter;
    private Intent mIntent;
    /**
     * mNum is the start tab index passed to the adapter and used to check a button; mNumber is
     * only forwarded to fragments under "number".
     */
    private int mNum, mNumber;
    private String dateMarker;
    private String jsonData = "";
    private List<Map<String, Object>> mList = new ArrayList<>();
    /**
     * Public static so other classes can read the current tab without a reference to this
     * activity. It is first set during initView, when the initial setChecked fires the listener.
     */
    public static int TYPE;
    private  String vcl_no="";
    private String vcl_id="";
    private String vclserialid="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agco_main);
        ButterKnife.bind(this);
        initData();
        initView();
        // The check matches the running service by this class-name string, so the string must
        // equal NetworkStateService's fully qualified name or the service is started again on
        // every create.
        if (!ServiceUtil.isWorked(this, "zalnemex.net.tyagco.base.service.NetworkStateService")) {
            Intent intentService = new Intent(this, NetworkStateService.class);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O){
                //8.0及以上以前台服务的方式启动服务
                startForegroundService(intentService);
            } else {
                startService(intentService);
            }
        }
        // The six tables are emptied synchronously before the six requests below are issued, so
        // each table holds only rows saved by the matching callback. If one delete throws, the
        // rest of this try block is skipped and those tables keep their old rows.
        DbManager db = x.getDb(BaseDao.getDaoConfig());
        try {
            db.delete(InfoSource.class);
            db.delete(SalesClntType.class);
            db.delete(VclKind.class);
            db.delete(VclSerial.class);
            db.delete(VclType.class);
            db.delete(AreaList.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        // Each request shows the progress indicator itself and hides it in its own callback,
        // including on failure.
        getVclKind();
        getVclType();
        getVclSerial();
        getInfoSource();
        getSalesClntType();
        // The area request is keyed by the account id stored in preferences, not by the one in the
        // login JSON.
        getAreaList(TyagcoSharePreference.getInstance().getStringValue("acnt_id"));
    }

    /**
     * Missing int extras default to 0 and missing string extras come back null, except
     * vclserialid, which onKeyDown reads and so becomes "". With no stored login data, FuncInfo
     * falls back to an empty list.
     */
    private void initData() {
        mIntent = getIntent();
        mNum = mIntent.getIntExtra("num", 0);
        mNumber = mIntent.getIntExtra("number", 0);
        dateMarker = mIntent.getStringExtra("dateMarker");
        vcl_id=mIntent.getStringExtra("vcl_id");
        vcl_no=mIntent.getStringExtra("vcl_no");
        vclserialid=mIntent.getStringExtra("vclserialid");
        if (vclserialid == null) vclserialid = "";
        jsonData = TyagcoSharePreference.getInstance().getStringValue("loginData", "");
        Map data = JsonUtils.fromJsonToCaseInsensitiveMap(jsonData);
        MapUtils.getString(data, "acnt_id", "");
        // A missing FuncInfo key yields an empty list, which leaves every tab button at its layout
        // visibility and no POWER flag set.
        mList = (List<Map<String, Object>>) MapUtils.getObject(data, "FuncInfo", new ArrayList<Map<String, Object>>());
    }


    /**
     * Builds the fragments and tab buttons, applies permissions from mList, wires listeners, fills
     * the fragment arguments, and finally selects the start tab. The listeners must be wired
     * before that selection so TYPE gets set.
     */
    private void initView() {
        fragmentList = new ArrayList<>();
        mRadioButtons = new ArrayList<>();
        deviceFragment = new DeviceFragment();
        trajectoryFragment = new TrajectoryFragment();
        analysisFragment = new AnalysisFragment();
        remindFragment = new RemindFragment();
        setupFragment = new SetupFragment();

        fragmentList.add(deviceFragment);
        mRadioButtons.add(equipment);
        fragmentList.add(trajectoryFragment);
        mRadioButtons.add(trajectory);
        fragmentList.add(remindFragment);
        mRadioButtons.add(remind);
        fragmentList.add(analysisFragment);
        mRadioButtons.add(analysis);
        fragmentList.add(setupFragment);
        mRadioButtons.add(mine);
        // Func_ID is read as an integer with -1 as default and turned into a string, so a missing
        // id gives "-1" and matches no branch. For example, 303 becomes "303", which sets
        // Constants.POWER_REMIND and shows the remind button. This loop only sets flags to true
        // and buttons to VISIBLE; it clears neither.
        for (int i = 0; i < mList.size(); i++) {
            String Func_ID = String.valueOf(MapUtils.getInteger(mList.get(i), "Func_ID", -1));
            if (Func_ID.equals("301")) {
                Constants.POWER_DEVICE = true;
                equipment.setVisibility(View.VISIBLE);
            } else if (Func_ID.equals("302")) {
                Constants.POWER_TRAJECTORY = true;
                trajectory.setVisibility(View.VISIBLE);
            } else if (Func_ID.equals("303")) {
                Constants.POWER_REMIND = true;
                remind.setVisibility(View.VISIBLE);
            } else if (Func_ID.equals("304")) {
                Constants.POWER_ANALYSIS = true;
                analysis.setVisibility(View.VISIBLE);
            } else if (Func_ID.equals("305")) {
                Constants.POWER_MY = true;
                mine.setVisibility(View.VISIBLE);
            }
        }
        // Registered before the setChecked call at the end of this method, so that call already
        // runs onCheckedChanged.
        equipment.setOnCheckedChangeListener(this);
        trajectory.setOnCheckedChangeListener(this);
        remind.setOnCheckedChangeListener(this);
        analysis.setOnCheckedChangeListener(this);
        mine.setOnCheckedChangeListener(this);

        // One Bundle instance is shared by every fragment that receives it. Device and remind
        // always get it; trajectory and analysis get it only when the start index selects them
        // (mNum 1 or 3).
        Bundle bundle = new Bundle();
        bundle.putInt("number", mNumber);
        bundle.putString("dateMarker", dateMarker);
        bundle.putString("vcl_id", vcl_no);
        bundle.putString("vcl_no", vcl_id);
        deviceFragment.setArguments(bundle);
        remindFragment.setArguments(bundle);
        if (mNum == 1) {
            trajectoryFragment.setArguments(bundle);
        }
        if (mNum == 3) {
            analysisFragment.setArguments(bundle);
        }

        // The adapter receives the start index mNum, so it and the setChecked below point at the
        // same tab.
        fragmentAdapter = new FragmentTabAdapter(getFragmentManager(), fragmentList, R.id.content, mainTabsRg, mNum);
        // mNum must lie in 0..4 or get throws IndexOutOfBoundsException. For example, num=3 checks
        // the analysis button, and the listener sets TYPE to 4.
        mRadioButtons.get(mNum).setChecked(true);

    }

    /**
     * Only delegates to BaseActivity; this activity handles no clicks of its own.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    /**
     * Only the back key is consumed while either flag is set. The
     * flags are not cleared here, so each press launches again.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Both flags are read from preferences on every key press, so a change made elsewhere
        // takes effect on the next press.
        boolean fixguiji = TyagcoSharePreference.getInstance().getBooleanValue("fixguiji");
        boolean fixrizhi = TyagcoSharePreference.getInstance().getBooleanValue("fixrizhi");
            if ((fixguiji||fixrizhi) && keyCode == KeyEvent.KEYCODE_BACK) {
                if (fixguiji) {
                    // The screen is chosen by the last character of the serial id. For example,
                    // "1037" opens FixboardAddActivity, while "1036" or "" opens FixboardActivity.
                    if(vclserialid.endsWith("7")){
                        Intent intent1 = new Intent(AgMineActivity.this, FixboardAddActivity.class);
                        intent1.putExtra("vcl_id", vcl_id);
                        startActivity(intent1);
                    }else{
                        Intent intent1 = new Intent(AgMineActivity.this, FixboardActivity.class);
                        intent1.putExtra("vcl_id", vcl_id);
                        startActivity(intent1);
                    }
                    // vcl_id is cleared after the launch. When both flags are set, the fixrizhi
                    // launch below therefore passes "", and so does every later press.
                    vcl_id = "";
                }
                if (fixrizhi) {
                    if(vclserialid.endsWith("7")){
                        Intent intent1 = new Intent(AgMineActivity.this, FixboardAddActivity.class);
                        intent1.putExtra("vcl_id", vcl_id);
                        startActivity(intent1);
                    }else if(vclserialid.endsWith("7")){
                        Intent intent1 = new Intent(AgMineActivity.this, FixboardAddActivity.class);
                        intent1.putExtra("vcl_id", vcl_id);
                        startActivity(intent1);
                    }else{
                        Intent intent1 = new Intent(AgMineActivity.this, FixboardActivity.class);
                        intent1.putExtra("vcl_id", vcl_id);
                        startActivity(intent1);
                    }

                    vcl_id = "";
                }
                // Returning true consumes the back key, so the activity stays open beneath the
                // launched screen.
                return true;
            } else {
                // Other keys, and back with neither flag set, get the default handling; with
                // default handling, back finishes the activity.
                return super.onKeyDown(keyCode, event);
            }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // The arguments are ignored; every button is tested each time. This also runs when a
        // button is unchecked, so one tab switch calls it twice with the same result. If more than
        // one button were checked, the last test that passes would win.
        if (equipment.isChecked()) {
            TYPE = 1;
        }
        if (trajectory.isChecked()) {
            TYPE = 2;
        }
        if (remind.isChecked()) {
            TYPE = 3;
        }
        if (analysis.isChecked()) {
            TYPE = 4;
        }
        if (mine.isChecked()) {
            TYPE = 5;
        }
    }

    /**
     * Fetches the vehicle-kind dictionary and saves each entry of data.diclist as a VclKind row.
     * On failure, or with no diclist, nothing is saved, and the table stays empty because onCreate
     * cleared it.
     */
    private void getVclKind() {
        ProgressUtil.show(this);
        ServiceManager.getInstance().getmMainService().getVclKind(new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult mServiceResult, Object mObject) {
                ProgressUtil.hide();
                // On failure only the progress indicator is hidden; nothing is retried.
                if (mServiceResult.isSuccess()) {
                    Map mData = JsonUtils.fromJsonToCaseInsensitiveMap((String) mObject);
                    Map mBuf = MapUtils.getMap(mData, "data");
                    List<Map<String, Object>> dic = (List<Map<String, Object>>) MapUtils.getObject(mBuf, "diclist", new ArrayList<Map<String, Object>>());
                    DbManager db = x.getDb(BaseDao.getDaoConfig());
                    for (int i = 0; i < dic.size(); i++) {
                        Map mMap = dic.get(i);
                        // dic_id is read as an int with default 0 and turned into a string. For
                        // example, 12 becomes "12", and a missing or non-numeric id becomes "0".
                        String dic_id = MapUtils.getIntValue(mMap, "dic_id", 0) + "";
                        String dic_name = MapUtils.getString(mMap, "dic_name", "");
                        VclKind vcl = new VclKind();
                        vcl.setDic_id(dic_id);
                        vcl.setDic_name(dic_name);
                        try {
                            // Each row is saved on its own, so a failing save is printed and the
                            // loop goes on with the next entry.
                            db.save(vcl);
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Same flow as getVclKind, but for VclType rows; it also stores dic_upid as an int, which
     * defaults to 0 when missing.
     */
    private void getVclType() {
        ProgressUtil.show(this);
        ServiceManager.getInstance().getmMainService().getVclType(new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult mServiceResult, Object mObject) {
                ProgressUtil.hide();
                if (mServiceResult.isSuccess()) {
                    Map mData = JsonUtils.fromJsonToCaseInsensitiveMap((String) mObject);
                    Map mBuf = MapUtils.getMap(mData, "data");
                    List<Map<String, Object>> dic = (List<Map<String, Object>>) MapUtils.getObject(mBuf, "diclist", new ArrayList<Map<String, Object>>());
                    DbManager db = x.getDb(BaseDao.getDaoConfig());
                    for (int i = 0; i < dic.size(); i++) {
                        Map mMap = dic.get(i);
                        String dic_id = MapUtils.getIntValue(mMap, "dic_id", 0) + "";
                        String dic_name = MapUtils.getString(mMap, "dic_name", "");
                        int dic_upid = MapUtils.getIntValue(mMap, "dic_upid", 0);
                        VclType vcl = new VclType();
                        vcl.setDic_id(dic_id);
                        vcl.setDic_name(dic_name);
                        vcl.setDic_upid(dic_upid);
                        try {
                            db.save(vcl);
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Same flow as getVclType, saving VclSerial rows with dic_id, dic_name and dic_upid.
     */
    private void getVclSerial() {
        ProgressUtil.show(this);
        ServiceManager.getInstance().getmMainService().getVclSerial(new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult mServiceResult, Object mObject) {
                ProgressUtil.hide();
                if (mServiceResult.isSuccess()) {
                    Map mData = JsonUtils.fromJsonToCaseInsensitiveMap((String) mObject);
                    Map mBuf = MapUtils.getMap(mData, "data");
                    List<Map<String, Object>> dic = (List<Map<String, Object>>) MapUtils.getObject(mBuf, "diclist", new ArrayList<Map<String, Object>>());
                    DbManager db = x.getDb(BaseDao.getDaoConfig());
                    for (int i = 0; i < dic.size(); i++) {
                        Map mMap = dic.get(i);
                        String dic_id = MapUtils.getIntValue(mMap, "dic_id", 0) + "";
                        String dic_name = MapUtils.getString(mMap, "dic_name", "");
                        int dic_upid = MapUtils.getIntValue(mMap, "dic_upid", 0);
                        VclSerial vcl = new VclSerial();
                        vcl.setDic_id(dic_id);
                        vcl.setDic_name(dic_name);
                        vcl.setDic_upid(dic_upid);
                        try {
                            db.save(vcl);
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Same flow as getVclKind, saving each diclist entry as an InfoSource row with dic_id and
     * dic_name only.
     */
    private void getInfoSource() {
        ProgressUtil.show(this);
        ServiceManager.getInstance().getmMainService().getInfoSource(new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult mServiceResult, Object mObject) {
                ProgressUtil.hide();
                if (mServiceResult.isSuccess()) {
                    Map mData = JsonUtils.fromJsonToCaseInsensitiveMap((String) mObject);
                    Map mBuf = MapUtils.getMap(mData, "data");
                    List<Map<String, Object>> dic = (List<Map<String, Object>>) MapUtils.getObject(mBuf, "diclist", new ArrayList<Map<String, Object>>());
                    DbManager db = x.getDb(BaseDao.getDaoConfig());
                    for (int i = 0; i < dic.size(); i++) {
                        Map mMap = dic.get(i);
                        String dic_id = MapUtils.getIntValue(mMap, "dic_id", 0) + "";
                        String dic_name = MapUtils.getString(mMap, "dic_name", "");
                        InfoSource info = new InfoSource();
                        info.setDic_id(dic_id);
                        info.setDic_name(dic_name);
                        try {
                            db.save(info);
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Same flow as getVclKind, saving each diclist entry as a SalesClntType row with dic_id and
     * dic_name.
     */
    private void getSalesClntType() {
        ProgressUtil.show(this);
        ServiceManager.getInstance().getmMainService().getSalesClntType(new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult mServiceResult, Object mObject) {
                ProgressUtil.hide();
                if (mServiceResult.isSuccess()) {
                    Map mData = JsonUtils.fromJsonToCaseInsensitiveMap((String) mObject);
                    Map mBuf = MapUtils.getMap(mData, "data");
                    List<Map<String, Object>> dic = (List<Map<String, Object>>) MapUtils.getObject(mBuf, "diclist", new ArrayList<Map<String, Object>>());
                    DbManager db = x.getDb(BaseDao.getDaoConfig());
                    for (int i = 0; i < dic.size(); i++) {
                        Map mMap = dic.get(i);
                        String dic_id = MapUtils.getIntValue(mMap, "dic_id", 0) + "";
                        String dic_name = MapUtils.getString(mMap, "dic_name", "");
                        SalesClntType sales = new SalesClntType();
                        sales.setDic_id(dic_id);
                        sales.setDic_name(dic_name);
                        try {
                            db.save(sales);
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

    }

    /**
     * Requests the area list for the given id and reads data.arealist rather than diclist. Only
     * the first entry is stored, as one AreaList row.
     */
    private void getAreaList(String area_id) {
        ProgressUtil.show(this);
        ServiceManager.getInstance().getmMainService().getAreaList(area_id, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult mServiceResult, Object mObject) {
                ProgressUtil.hide();
                if (mServiceResult.isSuccess()) {
                    Map mData = JsonUtils.fromJsonToCaseInsensitiveMap((String) mObject);
                    Map mBuf = MapUtils.getMap(mData, "data");
                    List<Map<String, Object>> dic = (List<Map<String, Object>>) MapUtils.getObject(mBuf, "arealist", new ArrayList<Map<String, Object>>());
                    DbManager db = x.getDb(BaseDao.getDaoConfig());
                    // An empty or missing arealist saves nothing, so AreaList stays empty after
                    // the delete in onCreate.
                    if (dic.size() > 0) {
                        Map mMap = dic.get(0);
                        // This local area_id shadows the method parameter. It comes from the
                        // response, with 0 turned into "0" when the key is missing, and every
                        // other field defaults to "".
                        String area_id = MapUtils.getIntValue(mMap, "area_id", 0) + "";
                        String area_name = MapUtils.getString(mMap, "area_name", "");
                        String area_enname = MapUtils.getString(mMap, "area_enname", "");
                        String area_deptcount = MapUtils.getString(mMap, "area_deptcount", "");
                        String area_oprtname = MapUtils.getString(mMap, "area_oprtname", "");
                        String area_tel = MapUtils.getString(mMap, "area_tel", "");
                        String area_fax = MapUtils.getString(mMap, "area_fax", "");
                        String area_adrs = MapUtils.getString(mMap, "area_adrs", "");
                        String area_remark = MapUtils.getString(mMap, "area_remark", "");

                        AreaList area = new AreaList();
                        area.setArea_id(area_id);
                        area.setArea_name(area_name);
                        area.setArea_enname(area_enname);
                        area.setArea_deptcount(area_deptcount);
                        area.setArea_oprtname(area_oprtname);
                        area.setArea_tel(area_tel);
                        area.setArea_fax(area_fax);
                        area.setArea_adrs(area_adrs);
                        area.setArea_remark(area_remark);
                        try {
                            db.save(area);
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

}
