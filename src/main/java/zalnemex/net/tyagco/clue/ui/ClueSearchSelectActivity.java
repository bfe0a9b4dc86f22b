/*
 * Collects the filters for a clue search and returns them to the caller with result code 1001 when
 * the title bar's right button is pressed. The filters are customer name, vehicle kind, serial and
 * type, area, sales department, status and a date range. Pick lists come from three places: fixed
 * status entries built in initData, local xUtils database tables for kinds, serials, types and
 * areas, and a department list fetched over the network by getDeptList. Each row opens
 * showPopwindowCompany with a type code that picks the adapter and the id field the chosen row
 * writes. Choosing a kind reloads the serial list and choosing a serial reloads the type list, so
 * the series and model rows work only after their parent is set.
 */
package zalnemex.net.tyagco.clue.ui;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import org.apache.commons.collections.MapUtils;
import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.base.db.BaseDao;
import zalnemex.net.tyagco.base.listener.DateBackObjectListener;
import zalnemex.net.tyagco.base.ui.BaseActivity;
import zalnemex.net.tyagco.base.util.DateDialogUtil;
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
import zalnemex.net.tyagco.clue.adapter.WindowSearchAdapter;
import zalnemex.net.tyagco.equipment.adapter.WindowAdapter;
import zalnemex.net.tyagco.tyagcomain.entity.AreaList;
import zalnemex.net.tyagco.tyagcomain.entity.VclKind;
import zalnemex.net.tyagco.tyagcomain.entity.VclSerial;
import zalnemex.net.tyagco.tyagcomain.entity.VclType;
import zalnemex.net.tyagco.views.TitleView;

public class ClueSearchSelectActivity extends BaseActivity {
    private static final int SEARCHRESULT = 1000;
    @BindView(R.id.statusView)
    View statusView;
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.company_txt)
    TextView companyTxt;
    @BindView(R.id.company_ll)
    LinearLayout companyLl;
    @BindView(R.id.cueEntry_cus)
    TextView cueEntryCus;
    @BindView(R.id.cueEntry_cus_edt)
    EditText cueEntryCusEdt;
    @BindView(R.id.cueEntry_cus_img)
    ImageView cueEntryCusImg;
    @BindView(R.id.cueEntry_kind_tv)
    TextView cueEntryKindTv;
    @BindView(R.id.cueEntry_kind_ll)
    LinearLayout cueEntryKindLl;
    @BindView(R.id.cueEntry_series_tv)
    TextView cueEntrySeriesTv;
    @BindView(R.id.cueEntry_series_ll)
    LinearLayout cueEntrySeriesLl;
    @BindView(R.id.cueEntry_model_tv)
    TextView cueEntryModelTv;
    @BindView(R.id.cueEntry_model_ll)
    LinearLayout cueEntryModelLl;
    @BindView(R.id.clue_area_tv)
    TextView clueAreaTv;
    @BindView(R.id.clue_area_ll)
    LinearLayout clueAreaLl;
    @BindView(R.id.clue_state_tv)
    TextView clueStateTv;
    @BindView(R.id.clue_state_ll)
    LinearLayout clueStateLl;
    @BindView(R.id.startdate_txt)
    TextView startdateTxt;
    @BindView(R.id.startdate_ll)
    LinearLayout startdateLl;
    @BindView(R.id.enddate_txt)
    TextView enddateTxt;
    @BindView(R.id.enddate_ll)
    LinearLayout enddateLl;
    /**
     * Read from shared preferences in initData before getDeptList runs, because it is the argument
     * of the department request.
     */
    private String acntid = "";
    /**
     * These four pick lists each start with a "全部" entry whose id is empty, so choosing it puts an
     * empty id into the result bundle for that filter.
     */
    List<VclKind> kindList = new ArrayList<>();
    List<VclSerial> xilieList = new ArrayList<>();
    List<VclType> xinghaoList = new ArrayList<>();
    List<AreaList> areaList = new ArrayList<>();
    /**
     * Filled only by the getDeptList callback, so the company popup shows an empty list until the
     * response arrives.
     */
    private List<Map<String, Object>> companyList = new ArrayList<>();
    List<Map<String, Object>> statusList = new ArrayList<>();
    /**
     * Popup code set in onClick and handed to showPopwindowCompany: 1 kind, 2 serial, 3 type, 4
     * area, 5 department, 6 status.
     */
    int type = 0;
    /**
     * Selected filter values, copied unchanged into the result bundle; an empty string means no
     * choice was made or "全部" was picked.
     */
    String clntname = "";
    String vclkindid = "";
    String vclserialid = "";
    String vcltypeid = "";
    String areaid = "";
    String saleid = "";
    String cluesstatusid = "";
    /**
     * The dates are set to defaults in onCreate and read back from the date text views when the
     * user confirms, so the views hold the real values.
     */
    private String begdate = "";
    private String enddate = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clue_search_select);
        // Binding has to run before initData, which attaches click listeners to the bound rows.
        ButterKnife.bind(this);
        initData();
        initTitleView();
        // The default range runs from DateUtil.getBeforeThreeDay() to today, and both picker
        // callbacks validate new picks against these texts.
        begdate = DateUtil.getBeforeThreeDay();
        enddate = DateUtil.currentDateMdy();
        startdateTxt.setText(begdate);
        enddateTxt.setText(enddate);
    }

    /**
     * Builds every pick list and starts the department request, then registers this activity as
     * click listener for each selectable row.
     */
    private void initData() {
        // Status entries reuse the dept_name and dept_id keys, so popup case 6 reads them the same
        // way case 5 reads department maps; ids run "" for all, then "1" to "4".
        Map<String, Object> map = new HashMap<>();
        map.put("dept_name", "全部");
        map.put("dept_id", "");
        Map<String, Object> map1 = new HashMap<>();
        map1.put("dept_name", "实销");
        map1.put("dept_id", "1");
        Map<String, Object> map2 = new HashMap<>();
        map2.put("dept_name", "存活");
        map2.put("dept_id", "2");
        Map<String, Object> map3 = new HashMap<>();
        map3.put("dept_name", "流失");
        map3.put("dept_id", "3");
        Map<String, Object> map4 = new HashMap<>();
        map4.put("dept_name", "取消");
        map4.put("dept_id", "4");
        statusList.add(map);
        statusList.add(map1);
        statusList.add(map2);
        statusList.add(map3);
        statusList.add(map4);
        VclKind vclKind = new VclKind();
        vclKind.setDic_name("全部");
        vclKind.setDic_id("");
        kindList.add(vclKind);
        VclSerial vclSerial = new VclSerial();
        vclSerial.setDic_name("全部");
        vclSerial.setDic_id("");
        xilieList.add(vclSerial);
        VclType vclType = new VclType();
        vclType.setDic_name("全部");
        vclType.setDic_id("");
        xinghaoList.add(vclType);
        AreaList areaList1 = new AreaList();
        areaList1.setArea_name("全部");
        areaList1.setArea_id("");
        areaList.add(areaList1);
        acntid = TyagcoSharePreference.getInstance().getStringValue("acnt_id");
        // All rows of each table are appended after the placeholder, so serial and type lists
        // start unfiltered. A DbException stops the loading, and lists not reached by then keep
        // only their placeholder.
        DbManager db = x.getDb(BaseDao.getDaoConfig());
        try {
            List<VclKind> kindList1 = db.selector(VclKind.class).findAll();
            kindList.addAll(kindList1);
            List<VclSerial> vclSerialList = db.selector(VclSerial.class).findAll();
            xilieList.addAll(vclSerialList);
            List<VclType> vclTypeList = db.selector(VclType.class).findAll();
            xinghaoList.addAll(vclTypeList);
            List<AreaList> areaList1List = db.selector(AreaList.class).findAll();
            areaList.addAll(areaList1List);
        } catch (DbException e) {
            e.printStackTrace();
        }
        // Asynchronous; the listeners below are attached before the response arrives.
        getDeptList();
        companyLl.setOnClickListener(this);
        cueEntryKindLl.setOnClickListener(this);
        cueEntrySeriesLl.setOnClickListener(this);
        cueEntryModelLl.setOnClickListener(this);
        clueAreaLl.setOnClickListener(this);
        clueStateLl.setOnClickListener(this);
        startdateLl.setOnClickListener(this);
        enddateLl.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each case sets the type code and opens a popup anchored under that row's text view,
        // whose label the popup later overwrites.
        switch (view.getId()) {
            case R.id.company_ll:
                type=5;
                showPopwindowCompany(companyTxt, companyList,type);
                break;
            case R.id.cueEntry_kind_ll:
                type=1;
                showPopwindowCompany(cueEntryKindTv, kindList,type);
                break;
            case R.id.cueEntry_series_ll:
                // A blank kind id blocks the series popup. Picking the "全部" kind also leaves
                // vclkindid empty, so the series row stays blocked after it.
                if(StringUtil.isBlank(vclkindid)){
                    ToastUtil.makeText("请选择种类");
                    return;
                }
                type=2;
                showPopwindowCompany(cueEntrySeriesTv, xilieList,type);
                break;
            case R.id.cueEntry_model_ll:
                // Same rule one level down: the model popup needs a non-blank serial id.
                if(StringUtil.isBlank(vclserialid)){
                    ToastUtil.makeText("请选择系列");
                    return;
                }
                type=3;
                showPopwindowCompany(cueEntryModelTv, xinghaoList,type);
                break;
            case R.id.clue_area_ll:
                type=4;
                showPopwindowCompany(clueAreaTv, areaList,type);
                break;
            case R.id.clue_state_ll:
                type=6;
                showPopwindowCompany(clueStateTv, statusList,type);
                break;
            case R.id.startdate_ll:
                showTimePicker1();
                break;
            case R.id.enddate_ll:
                showTimePicker();
                break;
        }
    }

    /**
     * Shows a focusable drop-down list below tv. Tapping a row writes its name into tv and its id
     * into the field chosen by type, reloading child lists for kinds and serials, then dismisses
     * the popup.
     */
    private void showPopwindowCompany(final TextView tv, final List<?> listObj,final int type) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popwindow_layout, null);
        final PopupWindow mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(contentView);
        // 设置弹框的背景
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setFocusable(true);
        final ListView listView = contentView.findViewById(R.id.company_listview);
        LinearLayout llOne = contentView.findViewById(R.id.pop_llone);
        llOne.setVisibility(View.VISIBLE);
        listView.setVerticalScrollBarEnabled(false);
        // Dictionary, area and status lists go through WindowSearchAdapter with the type code;
        // only department maps (type 5) use WindowAdapter.
        if(type==1||type==2||type==3||type==4||type==6){
            WindowSearchAdapter windowAdapter = new WindowSearchAdapter(this,listObj,type);
            listView.setAdapter(windowAdapter);
        }else {
            WindowAdapter windowAdapter = new WindowAdapter(this,(List)listObj,1,false);
            listView.setAdapter(windowAdapter);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Display text for tv; it stays empty if type matches no case.
                String address ="";
                switch (type){
                    case 1:
                        // listObj is the same list onClick passed in, so position indexes the rows
                        // the adapter showed.
                        kindList = (List<VclKind>) listObj;
                        address = kindList.get(position).getDic_name();
                        vclkindid = "" + kindList.get(position).getDic_id();
                        //获取该种类所对应的系列配置
                        DbManager db = x.getDb(BaseDao.getDaoConfig());
                        // Rebuilds the serial list as the placeholder plus rows whose DIC_UPID
                        // equals the chosen kind id. Picking a kind with id 7 leaves "全部" followed
                        // by the serials whose DIC_UPID is 7.
                        xilieList.clear();
                        VclSerial vclSerial = new VclSerial();
                        vclSerial.setDic_name("全部");
                        vclSerial.setDic_id("");
                        xilieList.add(vclSerial);
                        try {
                            List<VclSerial> kindList1 = db.selector(VclSerial.class).where("DIC_UPID", "=", vclkindid).findAll();
                            xilieList.addAll(kindList1);
                            // Child selections are reset so no serial or type from the previous
                            // kind stays in the result. These resets sit inside the try, so a
                            // DbException skips them.
                            vclserialid="";
                            cueEntrySeriesTv.setText("全部");
                            vcltypeid="";
                            cueEntryModelTv.setText("全部");
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 2:
                        xilieList = (List<VclSerial>) listObj;
                        address = xilieList.get(position).getDic_name();
                        vclserialid = ""+xilieList.get(position).getDic_id();
                        //获取该系列所对应的型号配置
                        DbManager db1 = x.getDb(BaseDao.getDaoConfig());
                        // Same pattern for types: the placeholder plus rows whose DIC_UPID matches
                        // the chosen serial id, then the type selection is cleared.
                        xinghaoList.clear();
                        VclType vclType1 = new VclType();
                        vclType1.setDic_name("全部");
                        vclType1.setDic_id("");
                        xinghaoList.add(vclType1);
                        try {
                            List<VclType> vclTypes = db1.selector(VclType.class).where("DIC_UPID", "=", vclserialid).findAll();
                            xinghaoList.addAll(vclTypes);
                            vcltypeid="";
                            cueEntryModelTv.setText("全部");
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 3:
                        xinghaoList = (List<VclType>) listObj;
                        address = xinghaoList.get(position).getDic_name();
                        vcltypeid = ""+xinghaoList.get(position).getDic_id();
                        break;
                    case 4:
                        areaList = (List<AreaList>) listObj;
                        address = areaList.get(position).getArea_name();
                        areaid = ""+areaList.get(position).getArea_id();
                        break;
                    case 5:
                        // MapUtils defaults to "", so a department map missing either key gives an
                        // empty label or id instead of a null.
                        Map<String, Object> map = (Map<String, Object>) listObj.get(position);
                        address = MapUtils.getString(map,"dept_name","");
                        saleid= MapUtils.getString(map,"dept_id","");
                        break;
                    //线索状态
                    case 6:
                        statusList = (List<Map<String, Object>>)listObj;
                        address = MapUtils.getString(statusList.get(position),"dept_name","");
                        cluesstatusid= MapUtils.getString(statusList.get(position),"dept_id","");
                        break;
                }
                // tv is the anchor row passed from onClick, so the label always lands in the row
                // that was tapped.
                tv.setText(address);
                mPopWindow.dismiss();
            }
        });
        mPopWindow.showAsDropDown(tv);
    }
    /**
     * Shows a progress indicator and requests the department list for acntid. The callback hides
     * the indicator whatever the outcome and rebuilds companyList only on success.
     */
    private void getDeptList() {
        ProgressUtil.show(this);
        ServiceManager.getInstance().getEquipService().getDeptList(acntid, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult result, Object object) {
                ProgressUtil.hide();
                if (result.isSuccess()) {
                    // Cleared only after a successful response; on failure the list keeps its
                    // previous contents.
                    companyList.clear();
                    // The case-insensitive map lets the "data" and "deptlist" keys match whatever
                    // casing the server uses. A missing deptlist falls back to an empty list.
                    Map<String, Object> resMap = JsonUtils.fromJsonToCaseInsensitiveMap((String) object);
                    Map<String, Object> dataMap = MapUtils.getMap(resMap,"data");
                    List<Map<String, Object>> list = (List<Map<String, Object>>) MapUtils.getObject(dataMap, "deptlist", new ArrayList<Map<String, Object>>());
                    // With two or more departments, a "全部" entry with empty id goes first so the
                    // filter can be cleared. With exactly one, it is preselected: label shown and
                    // saleid set without opening the popup. With none, companyList stays empty and
                    // saleid keeps its value.
                    if(list.size()>1){
                        Map<String, Object> map00 = new HashMap<>();
                        map00.put("dept_name", "全部");
                        map00.put("dept_id", "");
                        companyList.add(map00);
                        companyList.addAll(list);
                    }else if(list.size()==1){
                        companyList.addAll(list);
                        companyTxt.setText(MapUtils.getString(companyList.get(0), "dept_name", ""));
                        saleid = MapUtils.getString(companyList.get(0),"dept_id","");
                    }
                }
            }
        });
    }

    /**初始化titleview*/
    private void initTitleView() {
        titleView.setLayoutFlag(TitleView.TITLE_STYLE3);
        titleView.setCenterTitleText("线索查询");
        titleView.setLeftImgBackground(R.drawable.title_return);
        titleView.setLeftViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleView.setRightViewText("确定");
        // Customer name and both dates are read from the views at confirm time, so typed text and
        // picked dates are captured; the other filters come from the id fields set by the popups.
        titleView.setRightViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                final Bundle bundle = new Bundle();
                clntname = cueEntryCusEdt.getText().toString().trim();
                begdate = startdateTxt.getText().toString().trim();
                enddate = enddateTxt.getText().toString().trim();
                bundle.putString("clntname", clntname);
                bundle.putString("vclkindid", vclkindid);
                bundle.putString("vclserialid", vclserialid);
                bundle.putString("vcltypeid", vcltypeid);
                bundle.putString("areaid", areaid);
                bundle.putString("saleid", saleid);
                bundle.putString("cluesstatusid", cluesstatusid);
                bundle.putString("begdate", begdate);
                bundle.putString("enddate", enddate);
                intent.putExtras(bundle);
                // The caller has to check for result code 1001 to read these extras.
                setResult(1001, intent);
                finish();
            }
        });
        titleView.setBackgroundColor(getResources().getColor(R.color.redColor));
        // Makes the status bar translucent and sizes statusView to the status bar height, so the
        // red title bar sits below the bar, which is tinted red to match.
        StatusBarUtil statusBarUtil = new StatusBarUtil();
        statusBarUtil.setTranslucentStatus(true,this);
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        int statusBarHeight = tintManager.getConfig().getStatusBarHeight();
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)statusView.getLayoutParams();
        lp.height = statusBarHeight;
        statusView.setLayoutParams(lp);
        statusView.setMinimumHeight(statusBarHeight);
        tintManager.setStatusBarTintResource(R.color.redColor);
    }

    /**
     * Opens the date dialog for the start date and accepts the picked day only if it is not after
     * today and not after the current end date.
     */
    private void showTimePicker1() {
        View createTimePicker = View.inflate(this, R.layout.time_picker, null);
        TimePicker endTime = (TimePicker) createTimePicker.findViewById(R.id.new_act_time_picker);
        endTime.setVisibility(View.GONE);
        Calendar calendar = Calendar.getInstance();
        int mYear = calendar.get(Calendar.YEAR);
        int mMonth = calendar.get(Calendar.MONTH);
        int mDay = calendar.get(Calendar.DATE);
        // Initial text handed to DateDialogUtil, built in 年/月/日 form from the calendar fields.
        String c = mYear + "年" + mMonth + "月" + mDay + "日";
        DateDialogUtil dateDialogUtil = new DateDialogUtil(this, c);
        dateDialogUtil.datePicKDialog(new DateBackObjectListener() {
            @Override
            public void onServiceBackObject(String datetxt) {
                // This format yields today's string for the comparisons. A ParseException is only
                // printed and does not stop the checks below.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String nowDate = sdf.format(new Date());
                try {
                    sdf.parse(datetxt);
                    sdf.parse(enddateTxt.getText().toString());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                //所选时间先与当前时间比较，再与结束时间比较
                if(DateUtil.DateCompare(datetxt,nowDate)>0){
                    ToastUtil.makeText("开始时间不能大于当前时间");
                    return;
                }else {
                    // Only a start strictly after the end date is rejected, so a start equal to
                    // the end date is accepted.
                    if(DateUtil.DateCompare(datetxt,enddateTxt.getText().toString())>0){
                        ToastUtil.makeText("开始时间不能大于结束时间");
                    }else {
                        startdateTxt.setText(datetxt);
                    }
                }
            }
        });
    }


    /**
     * Opens the date dialog for the end date and accepts the picked day only if it is not after
     * today and not before the current start date.
     */
    private void showTimePicker() {
        View createTimePicker = View.inflate(this, R.layout.time_picker, null);
        TimePicker endTime = (TimePicker) createTimePicker.findViewById(R.id.new_act_time_picker);
        endTime.setVisibility(View.GONE);
        Calendar calendar = Calendar.getInstance();
        int mYear = calendar.get(Calendar.YEAR);
        int mMonth = calendar.get(Calendar.MONTH);
        int mDay = calendar.get(Calendar.DATE);
        String c = mYear + "年" + mMonth + "月" + mDay + "日";
        DateDialogUtil dateDialogUtil = new DateDialogUtil(this, c);
        dateDialogUtil.datePicKDialog(new DateBackObjectListener() {
            @Override
            public void onServiceBackObject(String datetxt) {
                // Same format and parse handling as the start picker, here checking the start date
                // text instead of the end date text.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String nowDate = sdf.format(new Date());
                try {
                    sdf.parse(datetxt);
                    sdf.parse(startdateTxt.getText().toString());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                //所选时间先与当前时间比较，再与开始时间比较
                if(DateUtil.DateCompare(datetxt,nowDate)>0){
                    ToastUtil.makeText("结束时间不能大于当前时间");
                }else {
                    // Only an end strictly before the start date is rejected, so equal dates pass.
                    // The toast reuses the start-after-end message.
                    if(DateUtil.DateCompare(datetxt,startdateTxt.getText().toString())<0){
                        ToastUtil.makeText("开始时间不能大于结束时间");
                    }else {
                        enddateTxt.setText(datetxt);
                    }
                }

            }
        });
    }

}
