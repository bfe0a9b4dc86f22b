/*
 * Runs the main tabbed screen: five tab fragments are switched by a radio group, and the login
 * data's function list decides which tabs are shown. onCreate reads the intent extras and the
 * saved login JSON, binds the views, and calls initView. initView builds matching lists of
 * fragments and buttons, passes the extras to some fragments, and checks the tab at index num.
 * onCreate then starts a network-state service if needed, empties six local dictionary tables, and
 * sends six requests whose callbacks fill them again. The static TYPE tracks the checked tab, and
 * onKeyDown sends keys to a fixboard screen while a preference flag is set.
 */
package zalnemex.net.tyagco.tyagcomain.ui;

import android.app.Fragment;
import android.content.Intent;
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
import zalnemex.net.tyagco.trajectory.ui.TrajectoryFragment;
import zalnemex.net.tyagco.tyagcomain.adapter.FragmentTabAdapter;
import zalnemex.net.tyagco.tyagcomain.entity.AreaList;
import zalnemex.net.tyagco.tyagcomain.entity.InfoSource;
import zalnemex.net.tyagco.tyagcomain.entity.SalesClntType;
import zalnemex.net.tyagco.tyagcomain.entity.VclKind;
import zalnemex.net.tyagco.tyagcomain.entity.VclSerial;
import zalnemex.net.tyagco.tyagcomain.entity.VclType;

public class AgcoMainActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener{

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
     * Tab fragments in tab order; the fragment at index i belongs to the radio button at the same
     * index in mRadioButtons.
     */
    private List<Fragment> fragmentList;
    private DeviceFragment deviceFragment;
    private TrajectoryFragment trajectoryFragment;
    private zalnemex.net.tyagco.analysis.ui.AnalysisFragment analysisFragment;
    private RemindFragment remindFragment;
    private zalnemex.net.tyagco.setup.ui.SetupFragment setupFragment;
    /**
     * Radio buttons in the same order as fragmentList, so mNum picks both the starting fragment
     * and the button to check.
     */
    private List<RadioButton> mRadioButtons;


    private String dateMarker;
    /**
     * Starting tab index from the num extra, default 0. It must be 0 to 4 or mRadioButtons.get
     * throws in initView; values 1 and 3 also decide whether the trajectory or analysis fragment
     * gets the argument bundle.
     */
    private int mNum;
    /**
     * From the number extra, default 0, and passed to the fragments under the key number.
     */
    private int mNumber;

    FragmentTabAdapter fragmentAdapter;
    private Intent mIntent;
    private long mExitTime = 0;

    private String jsonData = "";

    private String vcl_no = "";
    /**
     * getStringExtra returns null when the extra is absent, which replaces this empty default;
     * onKeyDown passes it to the fixboard screens and then sets it to empty.
     */
    private String vcl_id = "";

    /**
     * Static, so it is shared by every instance; holds 1 to 5 for the checked tab, from device
     * through mine, and is set in onCheckedChanged.
     */
    public static int TYPE;

    //车辆所有权限列表
    private List<Map<String, Object>> mList = new ArrayList<>();

    /**
     * onKeyDown looks at its last character to choose FixboardAddActivity or FixboardActivity; it
     * is null when the extra is missing, and each check tests for null first.
     */
    private String vclserialid = "";

    /**
     * The order of steps matters. The extras and FuncInfo must be read before initView, which uses
     * mNum, mList and the extras. ButterKnife.bind must run before initView touches the radio
     * buttons.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agco_main);
        mIntent = getIntent();
        mNum = mIntent.getIntExtra("num", 0);
        mNumber = mIntent.getIntExtra("number", 0);
        dateMarker = mIntent.getStringExtra("dateMarker");
        vcl_id = mIntent.getStringExtra("vcl_id");
        vcl_no = mIntent.getStringExtra("vcl_no");
        vclserialid = mIntent.getStringExtra("vclserialid");
        // Login response stored as JSON under loginData; its FuncInfo list says which functions
        // the account may use.
        jsonData = TyagcoSharePreference.getInstance().getStringValue("loginData", "");
        Map<String, Object> map = JsonUtils.fromJsonToCaseInsensitiveMap(jsonData);
        MapUtils.getString(map, "acnt_id", "");
        // If FuncInfo is missing, MapUtils returns the empty default, and initView then changes no
        // tab visibility.
        mList = (List<Map<String, Object>>) MapUtils.getObject(map, "FuncInfo", new ArrayList<Map<String, Object>>());
        ButterKnife.bind(this);
        initView();
        /******************************后台网络判断******************************/
        if (!ServiceUtil.isWorked(this, "zalnemex.net.tyagco.base.service.NetworkStateService")) {
            startService(new Intent(this, NetworkStateService.class));
        }

        // Empties the six dictionary tables so that the requests below replace the rows instead of
        // adding to them. A DbException is only printed, and the requests still run.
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

        //设备管理的数据
        getVclKind();
        // The six requests are sent together. Each shows the progress indicator and hides it in
        // its own callback, and each callback saves its rows when its reply arrives, in no fixed
        // order.
        getVclType();
        getVclSerial();
        getInfoSource();
        getSalesClntType();
        // The area list is requested with the acnt_id string held in preferences.
        getAreaList(TyagcoSharePreference.getInstance().getStringValue("acnt_id"));

    }

    /**
     * Builds the two tab lists, applies the permissions and arguments, creates the adapter, and
     * then checks the starting tab. The listeners are added before setChecked, so if checking the
     * starting tab changes its state, onCheckedChanged also sets TYPE.
     */
    private void initView() {
        fragmentList = new ArrayList<Fragment>();
        mRadioButtons = new ArrayList<>();

        deviceFragment = new DeviceFragment();
        trajectoryFragment = new TrajectoryFragment();
        analysisFragment = new zalnemex.net.tyagco.analysis.ui.AnalysisFragment();
        remindFragment = new RemindFragment();
        setupFragment = new zalnemex.net.tyagco.setup.ui.SetupFragment();

        // The order of these adds sets the tab indexes: 0 device, 1 trajectory, 2 remind, 3
        // analysis, 4 mine.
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


        // Reads each FuncInfo entry's Func_ID as an integer, with -1 when absent, and compares it
        // with five ids. A match sets the matching Constants flag to true and makes that button
        // visible; nothing here sets a flag back to false, and other ids are ignored. Example:
        // entries 301 and 303 set POWER_DEVICE and POWER_REMIND and show the equipment and remind
        // buttons.
        for (int i = 0; i < mList.size(); i++) {
            String funcId = String.valueOf(MapUtils.getInteger(mList.get(i), "Func_ID", -1));
            if (funcId.equals("301")) {
                Constants.POWER_DEVICE = true;
                equipment.setVisibility(View.VISIBLE);
            } else if (funcId.equals("302")) {
                Constants.POWER_TRAJECTORY = true;
                trajectory.setVisibility(View.VISIBLE);
            } else if (funcId.equals("303")) {
                Constants.POWER_REMIND = true;
                remind.setVisibility(View.VISIBLE);
            } else if (funcId.equals("304")) {
                Constants.POWER_ANALYSIS = true;
                analysis.setVisibility(View.VISIBLE);
            } else if (funcId.equals("305")) {
                Constants.POWER_MY = true;
                mine.setVisibility(View.VISIBLE);
            }

        }

        // All five buttons report to onCheckedChanged, which keeps TYPE in step with the checked
        // tab.
        equipment.setOnCheckedChangeListener(this);
        trajectory.setOnCheckedChangeListener(this);
        remind.setOnCheckedChangeListener(this);
        analysis.setOnCheckedChangeListener(this);
        mine.setOnCheckedChangeListener(this);


        // One Bundle instance is shared by every fragment that receives it.
        Bundle bundle = new Bundle();
        bundle.putInt("number", mNumber);
        bundle.putString("dateMarker", dateMarker);
        bundle.putString("vcl_id", vcl_no);
        bundle.putString("vcl_no", vcl_id);
        deviceFragment.setArguments(bundle);
        remindFragment.setArguments(bundle);
        // The trajectory and analysis fragments get arguments only when they are the starting tab
        // (num 1 or 3); the device and remind fragments always get them.
        if (mNum == 1) {
            trajectoryFragment.setArguments(bundle);
        }
        if (mNum == 3) {
            analysisFragment.setArguments(bundle);
        }
        fragmentAdapter = new FragmentTabAdapter(getFragmentManager(), fragmentList, R.id.content, mainTabsRg, mNum);
        // If mNum is outside 0 to 4, this throws IndexOutOfBoundsException.
        mRadioButtons.get(mNum).setChecked(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    /**
     * When neither the fixguiji nor the fixrizhi preference is true, the key goes to the default
     * handling. Otherwise every key, back included, is consumed and opens a fixboard screen:
     * FixboardAddActivity when vclserialid ends in 7, else FixboardActivity. If both flags are
     * true, two activities start, and the second gets an empty vcl_id because the first branch has
     * already cleared it.
     */
    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        boolean fixGuiji = TyagcoSharePreference.getInstance().getBooleanValue("fixguiji");
        boolean fixRizhi = TyagcoSharePreference.getInstance().getBooleanValue("fixrizhi");
        if (!fixGuiji && !fixRizhi) {
            return super.onKeyDown(keyCode, event);
        } else {
            if (fixGuiji) {
                if (vclserialid != null && vclserialid.endsWith("7")) {
                    Intent intent = new Intent(this, FixboardAddActivity.class);
                    intent.putExtra("vcl_id", vcl_id);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, FixboardActivity.class);
                    intent.putExtra("vcl_id", vcl_id);
                    startActivity(intent);
                }
                // After this, later key presses send an empty vcl_id.
                vcl_id = "";
            }
            if (fixRizhi) {
                if (vclserialid != null && vclserialid.endsWith("7")) {
                    Intent intent = new Intent(this, FixboardAddActivity.class);
                    intent.putExtra("vcl_id", vcl_id);
                    startActivity(intent);
                } else if (vclserialid != null && vclserialid.endsWith("7")) {
                    Intent intent = new Intent(this, FixboardAddActivity.class);
                    intent.putExtra("vcl_id", vcl_id);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, FixboardActivity.class);
                    intent.putExtra("vcl_id", vcl_id);
                    startActivity(intent);
                }
                vcl_id = "";
            }

        }
        return true;
    }


    /**
     * Ignores which button fired and checks all five buttons in order, so if more than one is
     * checked, TYPE ends on the last one. Uncheck events also call it; TYPE then shows the button
     * still checked, or keeps its old value if none is.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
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


    //车辆种类字典项
    private void getVclKind() {
        // Requests the kind dictionary and saves each diclist entry as a VclKind row. MapUtils
        // handles a missing data map or diclist by giving the empty list, so nothing is saved
        // then, and nothing is saved when the result is not a success.
        ProgressUtil.show(this);
        ServiceManager.getInstance().getmMainService().getVclKind(new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult serviceResult, Object data) {
                ProgressUtil.hide();
                if (serviceResult.isSuccess()) {
                    Map<String, Object> map = JsonUtils.fromJsonToCaseInsensitiveMap((String) data);
                    Map<String, Object> map01 = MapUtils.getMap(map, "data");
                    List<Map<String, Object>> kind = (List<Map<String, Object>>) MapUtils.getObject(map01, "diclist", new ArrayList<Map<String, Object>>());
                    DbManager db = x.getDb(BaseDao.getDaoConfig());
                    for (int i = 0; i < kind.size(); i++) {
                        Map<String, Object> map1 = kind.get(i);
                        // dic_id is read as an int with default 0 and turned into a string, so 12
                        // is stored as "12" and a missing id as "0".
                        String dic_id = "" + MapUtils.getIntValue(map1, "dic_id", 0);
                        String dic_name = MapUtils.getString(map1, "dic_name", "");
                        VclKind account01 = new VclKind();
                        account01.setDic_id(dic_id);
                        account01.setDic_name(dic_name);
                        try {
                            // Each row is saved on its own; a failure is only printed and the loop
                            // moves on to the next entry.
                            db.save(account01);
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                    }

                }
            }

        });
    }

    //车辆类型字典项
    private void getVclType() {
        // Same steps as getVclKind, but each VclType row also keeps dic_upid as an int, default 0.
        ProgressUtil.show(this);
        ServiceManager.getInstance().getmMainService().getVclType(new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult serviceResult, Object data) {
                ProgressUtil.hide();
                if (serviceResult.isSuccess()) {
                    Map<String, Object> map = JsonUtils.fromJsonToCaseInsensitiveMap((String) data);
                    Map<String, Object> map01 = MapUtils.getMap(map, "data");
                    List<Map<String, Object>> type = (List<Map<String, Object>>) MapUtils.getObject(map01, "diclist", new ArrayList<Map<String, Object>>());
                    DbManager db = x.getDb(BaseDao.getDaoConfig());
                    for (int i = 0; i < type.size(); i++) {
                        Map<String, Object> map1 = type.get(i);
                        String dic_id = "" + MapUtils.getIntValue(map1, "dic_id", 0);
                        String dic_name = MapUtils.getString(map1, "dic_name", "");
                        int dic_upid = MapUtils.getIntValue(map1, "dic_upid", 0);
                        VclType account01 = new VclType();
                        account01.setDic_id(dic_id);
                        account01.setDic_name(dic_name);
                        account01.setDic_upid(dic_upid);
                        try {
                            db.save(account01);
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    //车辆机型字典项
    private void getVclSerial() {
        // Same steps as getVclType, saving VclSerial rows with dic_upid, default 0.
        ProgressUtil.show(this);
        ServiceManager.getInstance().getmMainService().getVclSerial(new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult serviceResult, Object data) {
                ProgressUtil.hide();
                if (serviceResult.isSuccess()) {
                    Map<String, Object> map = JsonUtils.fromJsonToCaseInsensitiveMap((String) data);
                    Map<String, Object> map01 = MapUtils.getMap(map, "data");
                    List<Map<String, Object>> serial = (List<Map<String, Object>>) MapUtils.getObject(map01, "diclist", new ArrayList<Map<String, Object>>());
                    DbManager db = x.getDb(BaseDao.getDaoConfig());
                    for (int i = 0; i < serial.size(); i++) {
                        Map<String, Object> map1 = serial.get(i);
                        String dic_id = "" + MapUtils.getIntValue(map1, "dic_id", 0);
                        String dic_name = MapUtils.getString(map1, "dic_name", "");
                        int dic_upid = MapUtils.getIntValue(map1, "dic_upid", 0);
                        VclSerial account01 = new VclSerial();
                        account01.setDic_id(dic_id);
                        account01.setDic_name(dic_name);
                        account01.setDic_upid(dic_upid);
                        try {
                            db.save(account01);
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                    }

                }
            }
        });
    }


    /**
     * Same parsing as getVclKind, saving each diclist entry as an InfoSource row.
     */
    private void getInfoSource() {
        ProgressUtil.show(this);
        ServiceManager.getInstance().getmMainService().getInfoSource(new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult serviceResult, Object data) {
                ProgressUtil.hide();
                if (serviceResult.isSuccess()) {
                    Map<String, Object> map = JsonUtils.fromJsonToCaseInsensitiveMap((String) data);
                    Map<String, Object> map01 = MapUtils.getMap(map, "data");
                    List<Map<String, Object>> source = (List<Map<String, Object>>) MapUtils.getObject(map01, "diclist", new ArrayList<Map<String, Object>>());
                    DbManager db = x.getDb(BaseDao.getDaoConfig());
                    for (int i = 0; i < source.size(); i++) {
                        Map<String, Object> map1 = source.get(i);
                        String dic_id = "" + MapUtils.getIntValue(map1, "dic_id", 0);
                        String dic_name = MapUtils.getString(map1, "dic_name", "");
                        InfoSource account01 = new InfoSource();
                        account01.setDic_id(dic_id);
                        account01.setDic_name(dic_name);
                        try {
                            db.save(account01);
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                    }

                }
            }
        });
    }

    /**
     * Same parsing as getVclKind, saving each diclist entry as a SalesClntType row.
     */
    private void getSalesClntType() {
        ProgressUtil.show(this);
        ServiceManager.getInstance().getmMainService().getSalesClntType(new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult serviceResult, Object data) {
                ProgressUtil.hide();
                if (serviceResult.isSuccess()) {
                    Map<String, Object> map = JsonUtils.fromJsonToCaseInsensitiveMap((String) data);
                    Map<String, Object> map01 = MapUtils.getMap(map, "data");
                    List<Map<String, Object>> type = (List<Map<String, Object>>) MapUtils.getObject(map01, "diclist", new ArrayList<Map<String, Object>>());
                    DbManager db = x.getDb(BaseDao.getDaoConfig());
                    for (int i = 0; i < type.size(); i++) {
                        Map<String, Object> map1 = type.get(i);
                        String dic_id = "" + MapUtils.getIntValue(map1, "dic_id", 0);
                        String dic_name = MapUtils.getString(map1, "dic_name", "");
                        SalesClntType account01 = new SalesClntType();
                        account01.setDic_id(dic_id);
                        account01.setDic_name(dic_name);
                        try {
                            db.save(account01);
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                    }

                }
            }
        });
    }

    /**
     * Requests the areas for the given account and reads arealist instead of diclist. Only the
     * first entry is saved; area_id defaults to "0" and every other field defaults to an empty
     * string.
     */
    private void getAreaList(String acnt_id) {
        ProgressUtil.show(this);
        ServiceManager.getInstance().getmMainService().getAreaList(acnt_id, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult serviceResult, Object data) {
                ProgressUtil.hide();
                if (serviceResult.isSuccess()) {
                    Map<String, Object> map = JsonUtils.fromJsonToCaseInsensitiveMap((String) data);
                    Map<String, Object> map01 = MapUtils.getMap(map, "data");
                    List<Map<String, Object>> arealist = (List<Map<String, Object>>) MapUtils.getObject(map01, "arealist", new ArrayList<Map<String, Object>>());
                    DbManager db = x.getDb(BaseDao.getDaoConfig());
                    // An empty or missing arealist saves nothing.
                    if (arealist.size() > 0) {
                        Map<String, Object> map1 = arealist.get(0);
                        String area_id = "" + MapUtils.getIntValue(map1, "area_id", 0);
                        String area_name = MapUtils.getString(map1, "area_name", "");
                        String area_enname = MapUtils.getString(map1, "area_enname", "");
                        String area_deptcount = MapUtils.getString(map1, "area_deptcount", "");
                        String area_oprtname = MapUtils.getString(map1, "area_oprtname", "");
                        String area_tel = MapUtils.getString(map1, "area_tel", "");
                        String area_fax = MapUtils.getString(map1, "area_fax", "");
                        String area_adrs = MapUtils.getString(map1, "area_adrs", "");
                        String area_remark = MapUtils.getString(map1, "area_remark", "");
                        AreaList account01 = new AreaList();
                        account01.setArea_id(area_id);
                        account01.setArea_name(area_name);
                        account01.setArea_enname(area_enname);
                        account01.setArea_deptcount(area_deptcount);
                        account01.setArea_oprtname(area_oprtname);
                        account01.setArea_tel(area_tel);
                        account01.setArea_fax(area_fax);
                        account01.setArea_adrs(area_adrs);
                        account01.setArea_remark(area_remark);
                        try {
                            db.save(account01);
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                    }

                }
            }
        });
    }
}
