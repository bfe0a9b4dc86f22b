/*
 * Lets the user build a search filter from a kind, series and type chosen in a cascade from the
 * local dictionary tables, plus a company from the server's department list, a warranty state, a
 * date range, a working-hour range, a number and an owner name. Each pick keeps two pieces of
 * shared state: the display name in a TextView and the id in a String field. The click handlers
 * clear lower levels when a higher one changes. SearchConfig holds the last filter between visits:
 * setConfigData reads it on open, and saveSearchConfig writes it on submit and on back. Only
 * submit also returns the filter to the caller, through backSetData.
 */
package zalnemex.net.tyagco.user.ui;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import org.apache.commons.lang.StringUtils;
import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.base.db.BaseDao;
import zalnemex.net.tyagco.base.listener.DateBackObjectListener;
import zalnemex.net.tyagco.base.ui.BaseActivity;
import zalnemex.net.tyagco.base.util.DateDialogUtil;
import zalnemex.net.tyagco.base.util.DateUtil;
import zalnemex.net.tyagco.base.util.KeyboardPatch;
import zalnemex.net.tyagco.base.util.ProgressUtil;
import zalnemex.net.tyagco.base.util.StatusBarUtil;
import zalnemex.net.tyagco.base.util.StringUtil;
import zalnemex.net.tyagco.base.util.SystemBarTintManager;
import zalnemex.net.tyagco.base.util.ToastUtil;
import zalnemex.net.tyagco.base.util.TyagcoSharePreference;
import zalnemex.net.tyagco.base.volley.network.ServiceResult;
import zalnemex.net.tyagco.base.volley.network.impl.ServiceManager;
import zalnemex.net.tyagco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.tyagco.clue.adapter.WindowObjAdapter;
import zalnemex.net.tyagco.config.SearchConfig;
import zalnemex.net.tyagco.distributor.adapter.CostKindAdapter;
import zalnemex.net.tyagco.equipment.adapter.WindowAdapter;
import zalnemex.net.tyagco.tyagcomain.entity.VclKind;
import zalnemex.net.tyagco.tyagcomain.entity.VclSerial;
import zalnemex.net.tyagco.tyagcomain.entity.VclType;
import zalnemex.net.tyagco.views.TitleView;

/**
 * Opened for a result. On submit it returns the criteria under result code BACKSETDATA. On back or
 * title-bar return it only persists them in SearchConfig.
 */
public class ActUserSearch extends BaseActivity {
    /**
     * Result code handed to setResult in backSetData, so the caller must compare against this
     * value rather than RESULT_OK to detect a submitted search.
     */
    private static final int BACKSETDATA = 1024;
    public static final double x_pi = 52.35987755982988;
    /**
     * Labels for the warranty-state popup, loaded from R.array.guaranteed_state in initData. The
     * label text at each position is what showPopwindowStatus maps to a warrantystate code.
     */
    private String[] guaranteedState;
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.tv_user_search_kind)
    TextView tvUserSearchKind;
    @BindView(R.id.ll_user_search_kind)
    LinearLayout llUserSearchKind;
    @BindView(R.id.tv_user_search_series)
    TextView tvUserSearchSeries;
    @BindView(R.id.ll_user_search_series)
    LinearLayout llUserSearchSeries;
    @BindView(R.id.tv_user_search_type)
    TextView tvUserSearchType;
    @BindView(R.id.ll_user_search_type)
    LinearLayout llUserSearchType;
    @BindView(R.id.et_user_search_no)
    EditText etUserSearchNo;
    @BindView(R.id.ll_user_search_no)
    RelativeLayout llUserSearchNo;
    @BindView(R.id.ed_user_search_owner)
    EditText edUserSearchOwner;
    @BindView(R.id.tv_user_search_company)
    TextView tvUserSearchCompany;
    @BindView(R.id.ll_user_search_company)
    LinearLayout llUserSearchCompany;
    @BindView(R.id.et_user_search_hour_star)
    EditText etUserSearchHourStar;
    @BindView(R.id.et_user_search_hour_end)
    EditText etUserSearchHourEnd;
    @BindView(R.id.ll_user_search_hour)
    LinearLayout llUserSearchHour;
    @BindView(R.id.tv_user_search_start)
    TextView tvUserSearchStart;
    @BindView(R.id.ll_user_search_start)
    LinearLayout llUserSearchStart;
    @BindView(R.id.tv_user_search_state)
    TextView tvUserSearchState;
    @BindView(R.id.ll_user_search_state)
    LinearLayout llUserSearchState;
    @BindView(R.id.tv_user_submit)
    TextView tvUserSubmit;
    @BindView(R.id.statusView)
    View statusView;
    @BindView(R.id.tv_user_search_end)
    TextView tvUserSearchEnd;
    @BindView(R.id.ll_user_search_end)
    LinearLayout llUserSearchEnd;
    @BindView(R.id.sv_user_search)
    ScrollView svUserSearch;
    /**
     * Read from TyagcoSharePreference in onCreate; acntid is sent with the department request in
     * getDeptList.
     */
    private String acntid = "";
    private String userid = "";
    private String json = "";
    private int roleid;
    private String jsonItem = "";
    private List<Map<String, Object>> imgList = new ArrayList<Map<String, Object>>(); // 保存页面数据
    private Map<String, Object> prospectMap = new HashMap<String, Object>();
    private Map<String, Object> mediumMap = new HashMap<String, Object>();
    private Map<String, Object> bustMap = new HashMap<String, Object>();
    /**
     * Cached dictionary rows for the kind, series and type cascade. initData loads every row, and
     * the click handlers later replace the series and type lists with rows whose DIC_UPID matches
     * the chosen parent id.
     */
    List<VclKind> kindList = null;
    List<VclSerial> xilieList = null;
    List<VclType> xinghaoList = null;
    /**
     * Which list the last popup shows: 1 kind, 2 series, 3 type, 6 company. showPopwindowCompany
     * picks its adapter and its click branch from the value passed in.
     */
    int type = 0;
    Map<String, Object> uploadMap = new HashMap<String, Object>();
    String name = "";
    private Map<String, Object> jsonMap;
    private Map<String, Object> jsonItemMap;
    /**
     * Departments from getDeptList; it stays empty until the server answers, so the company popup
     * does not open before then.
     */
    private List<Map<String, Object>> companyList = new ArrayList<Map<String, Object>>();
    private PopupWindow mPopWindow;
    private String begdate = "";
    private String enddate = "";
    /**
     * Ids behind the visible names. They are what backSetData returns and saveSearchConfig stores,
     * while the TextViews only hold display names.
     */
    String vclkindid = "";
    String vclserialid = "";
    String vcltypeid = "";
    String saleid = "";
    String warrantystate = "";
    private CostKindAdapter costKindAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters. Stored user values are read first, and initData fills the dictionary
        // lists before any click can use them. setConfigData then restores saved criteria into the
        // views and id fields. getDeptList runs last, and its async reply may overwrite the
        // restored saleid when only one department exists.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_user_search);
        ButterKnife.bind(this);
        new KeyboardPatch(this, svUserSearch).enable();

        acntid = TyagcoSharePreference.getInstance().getStringValue("acnt_id");
        userid = TyagcoSharePreference.getInstance().getStringValue("userid");
        name = TyagcoSharePreference.getInstance().getStringValue("name");
        roleid = TyagcoSharePreference.getInstance().getIntValue("roleid");
        // The optional jsonData and itemData extras are parsed into case-insensitive maps only
        // when non-blank; otherwise jsonMap and jsonItemMap stay null.
        if (getIntent().getExtras() != null) {
            json = getIntent().getExtras().getString("jsonData");
            jsonItem = getIntent().getExtras().getString("itemData");
            if (!StringUtil.isBlank(json)) {
                jsonMap = JsonUtils.fromJsonToCaseInsensitiveMap(json);
            }
            if (!StringUtil.isBlank(jsonItem)) {
                jsonItemMap = JsonUtils.fromJsonToCaseInsensitiveMap(jsonItem);
            }
        }

        initTitleView();
        initData();

        setConfigData();
        initOnClick();
        getDeptList();

    }

    private void initOnClick() {
        // Routes the picker rows and the submit button to onClick. The number, owner and hour
        // fields are EditTexts that are typed into directly and need no listener.
        llUserSearchCompany.setOnClickListener(this);
        llUserSearchKind.setOnClickListener(this);
        llUserSearchSeries.setOnClickListener(this);
        llUserSearchType.setOnClickListener(this);
        llUserSearchState.setOnClickListener(this);
        llUserSearchStart.setOnClickListener(this);
        llUserSearchEnd.setOnClickListener(this);
        tvUserSubmit.setOnClickListener(this);

    }

    // 获取数据源
    private void initData() {
        // Loads all kinds, series and types at once. On DbException, any list not yet reached
        // stays null, and the click handlers check for null before opening a popup.
        guaranteedState = getResources().getStringArray(R.array.guaranteed_state);
        DbManager db = x.getDb(BaseDao.getDaoConfig());
        try {
            kindList = db.selector(VclKind.class).findAll();
            xilieList = db.selector(VclSerial.class).findAll();
            xinghaoList = db.selector(VclType.class).findAll();
        } catch (DbException e1) {
            e1.printStackTrace();
        }

    }

    /**
     * 查询条件赋值
     */
    private void setConfigData() {
        // Restores what saveSearchConfig last stored, both visible names and their ids, so a later
        // submit returns the same filter. Keys must match those in saveSearchConfig exactly,
        // including the capital S in SearchNo.
        SearchConfig searchConfig = SearchConfig.getInstance();
        if (!searchConfig.isEmpty()) {
            tvUserSearchKind.setText(searchConfig.get("vclkind"));
            tvUserSearchSeries.setText(searchConfig.get("vclserial"));
            tvUserSearchType.setText(searchConfig.get("vcltype"));
            etUserSearchNo.setText(searchConfig.get("SearchNo"));
            edUserSearchOwner.setText(searchConfig.get("searchOwner"));
            tvUserSearchCompany.setText(searchConfig.get("searchCompany"));
            etUserSearchHourStar.setText(searchConfig.get("searchHourStar"));
            etUserSearchHourEnd.setText(searchConfig.get("searchHourEnd"));
            tvUserSearchStart.setText(searchConfig.get("searchStart"));
            tvUserSearchEnd.setText(searchConfig.get("searchEnd"));
            tvUserSearchState.setText(searchConfig.get("searchState"));
            vclkindid = searchConfig.get("vclkindid");
            vclserialid = searchConfig.get("vclserialid");
            vcltypeid = searchConfig.get("vcltypeid");
            saleid = searchConfig.get("saleid");
            warrantystate = searchConfig.get("warrantystate");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_user_search_company:
                // 所属公司
                type = 6;
                // The company list comes from the async getDeptList, so until it arrives with at
                // least one entry the tap does nothing.
                if (companyList != null && companyList.size() > 0) {
                    showPopwindowCompany(tvUserSearchCompany, companyList, type);
                }
                break;
            case R.id.ll_user_search_kind:
                // 选择种类
                type = 1;
                if (kindList != null && kindList.size() > 0) {
                    showPopwindowCompany(tvUserSearchKind, kindList, type);
                }
                break;
            case R.id.ll_user_search_series:
                // 选择系列
                if (StringUtil.isBlank(tvUserSearchKind.getText().toString())) {
                    ToastUtil.makeText("请选择种类");
                    break;
                }
                type = 2;
                DbManager db = x.getDb(BaseDao.getDaoConfig());
                // vclkindid can be blank while a restored kind name is shown, so the stored id is
                // tried. The query then keeps only series whose DIC_UPID equals the kind id. If it
                // throws, the earlier xilieList is offered instead.
                if (StringUtil.isBlank(vclkindid)) {
                    vclkindid = SearchConfig.getInstance().get("vclkindid");
                }
                try {
                    xilieList = db.selector(VclSerial.class).where("DIC_UPID", "=", vclkindid).findAll();
                } catch (DbException e1) {
                    e1.printStackTrace();
                }

                if (xilieList != null && xilieList.size() > 0) {
                    showPopwindowCompany(tvUserSearchSeries, xilieList, type);
                }
                break;
            case R.id.ll_user_search_type:
                // 选择型号
                if (StringUtil.isBlank(tvUserSearchSeries.getText().toString())) {
                    ToastUtil.makeText("请选择系列");
                    break;
                }
                type = 3;
                if (StringUtil.isBlank(vclserialid)) {
                    vclserialid = SearchConfig.getInstance().get("vclserialid");
                }
                try {
                    DbManager db2 = x.getDb(BaseDao.getDaoConfig());
                    // The old type list is cleared before the query, so if the query throws, the
                    // list is empty and no popup opens.
                    if (xinghaoList != null) {
                        xinghaoList.clear();
                    }
                    xinghaoList = db2.selector(VclType.class).where("DIC_UPID", "=", vclserialid).findAll();
                } catch (DbException e1) {
                    e1.printStackTrace();
                }
                if (xinghaoList != null && xinghaoList.size() > 0) {
                    showPopwindowCompany(tvUserSearchType, xinghaoList, type);
                }
                break;
            case R.id.ll_user_search_start:
                // 开始时间
                showTimePicker1();
                break;
            case R.id.ll_user_search_end:
                // 结束时间
                showTimePicker();
                break;
            case R.id.ll_user_search_state:
                // 保修状态
                showPopwindowStatus(tvUserSearchState);
                break;
            case R.id.tv_user_submit:
                // 确定
                saveSearchConfig();
                backSetData();
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Shows a dropdown under tv listing the given rows and writes the picked name into tv. The
     * type argument decides both the adapter and how a row is read: 1 to 3 are dictionary
     * entities, anything else is a department map with dept_name and dept_id. Kind and series
     * picks also reload the list for the next level down.
     */
    private void showPopwindowCompany(TextView tv, final List<?> list, final int type) {
        View view = LayoutInflater.from(this).inflate(R.layout.popwindow_layout, null);
        // 设置PopupWindow的View
        final PopupWindow mPopWindow = new PopupWindow(view, tv.getMeasuredWidth(), LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(view);
        // 设置背景
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        // 外部是否可以点击
        mPopWindow.setOutsideTouchable(true);
        // 可以获取焦点
        mPopWindow.setFocusable(true);

        ListView listview = (ListView) view.findViewById(R.id.company_listview);
        LinearLayout lineOne = (LinearLayout) view.findViewById(R.id.pop_llone);
        lineOne.setVisibility(View.VISIBLE);
        listview.setVerticalScrollBarEnabled(false);
        // Types 4 and 5 would also go to WindowObjAdapter, though this screen only passes 1, 2, 3
        // and 6.
        if (type == 1 || type == 2 || type == 3 || type == 4 || type == 5) {
            listview.setAdapter(new WindowObjAdapter(this, list, type));
        } else {
            listview.setAdapter(new WindowAdapter(this, (List<Map<String, Object>>) list, 1, false));
        }
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                String text = null;
                switch (type) {
                    case 1:// 种类
                        // The popup list is stored back as the cached kind list, and the picked
                        // row's name and id become the new kind.
                        kindList = (List<VclKind>) list;
                        text = kindList.get(position).getDic_name();
                        vclkindid = kindList.get(position).getDic_id() + "";
                        DbManager db = x.getDb(BaseDao.getDaoConfig());
                        xilieList.clear();
                        try {
                            // Reloads the series for the picked kind, so the next series popup
                            // offers only its children.
                            xilieList = db.selector(VclSerial.class).where("DIC_UPID", "=", vclkindid).findAll();
                            // 选择项变化时才清除下级选项
                            if (!text.equals(tvUserSearchKind.getText().toString())) {
                                vclserialid = "";
                                tvUserSearchSeries.setText("");
                                vcltypeid = "";
                                tvUserSearchType.setText("");
                            }
                        } catch (DbException e) {
                            e.printStackTrace();
                        }

                        break;
                    case 2:// 系列
                        xilieList = (List<VclSerial>) list;
                        text = xilieList.get(position).getDic_name();
                        vclserialid = xilieList.get(position).getDic_id() + "";
                        DbManager db2 = x.getDb(BaseDao.getDaoConfig());
                        if (xinghaoList != null) {
                            xinghaoList.clear();
                        }
                        try {
                            xinghaoList = db2.selector(VclType.class).where("DIC_UPID", "=", vclserialid).findAll();
                            // 选择项变化时才清除下级选项
                            if (!text.equals(tvUserSearchSeries.getText().toString())) {
                                vcltypeid = "";
                                tvUserSearchType.setText("");
                            }
                        } catch (DbException e) {
                            e.printStackTrace();
                        }

                        break;
                    case 3:// 型号
                        xinghaoList = (List<VclType>) list;
                        text = xinghaoList.get(position).getDic_name();
                        vcltypeid = xinghaoList.get(position).getDic_id() + "";
                        break;
                    default:
                        // Department rows are maps; missing keys fall back to empty strings, so
                        // saleid may become empty.
                        Map<String, Object> map = (Map<String, Object>) list.get(position);
                        text = MapUtils.getString(map, "dept_name", "");
                        saleid = MapUtils.getString(map, "dept_id", "");
                        break;
                }
                // Runs for every branch, after the comparisons above have used the old text.
                tv.setText(text);
                mPopWindow.dismiss();
            }
        });

        // 在控件下方显示
        mPopWindow.showAsDropDown(tv);
    }

    /*
     * 保修状态
     */
    private void showPopwindowStatus(TextView tvUserQuoteSupervi2) {
        // Same dropdown setup as showPopwindowCompany, but the rows are the guaranteedState labels
        // and a pick sets warrantystate.
        View view = LayoutInflater.from(this).inflate(R.layout.popwindow_layout, null);
        // 设置PopupWindow的View
        final PopupWindow mPopWindow = new PopupWindow(view, tvUserQuoteSupervi2.getMeasuredWidth(),
                LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(view);
        // 设置背景
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        // 外部是否可以点击
        mPopWindow.setOutsideTouchable(true);
        // 可以获取焦点
        mPopWindow.setFocusable(true);

        ListView listview = (ListView) view.findViewById(R.id.company_listview);
        LinearLayout lineOne = (LinearLayout) view.findViewById(R.id.pop_llone);
        lineOne.setVisibility(View.VISIBLE);
        listview.setVerticalScrollBarEnabled(false);
        // Rebuilt on every open from the same label array.
        costKindAdapter = new CostKindAdapter(guaranteedState, this);
        listview.setAdapter(costKindAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tvUserQuoteSupervi2.setText(guaranteedState[position].toString());

                // Maps the chosen label to the code returned as warrantystate: 全部 gives an empty
                // string, 正常质保 gives 1, 超长质保 gives 2 and 出保 gives 0. A label outside these four is
                // still shown but leaves warrantystate at its earlier value.
                switch (guaranteedState[position].toString()) {
                    case "全部":
                        warrantystate = "";
                        break;
                    case "正常质保":
                        warrantystate = "1";
                        break;
                    case "超长质保":
                        warrantystate = "2";
                        break;
                    case "出保":
                        warrantystate = "0";
                        break;
                    default:
                        break;
                }
                mPopWindow.dismiss();
            }
        });
        // 在控件下方显示
        mPopWindow.showAsDropDown(tvUserQuoteSupervi2);

    }

    /**
     * 设置开始时间
     */
    private void showTimePicker1() {

        View view = View.inflate(this, R.layout.time_picker, null);
        TimePicker timePicker = (TimePicker) view.findViewById(R.id.new_act_time_picker);

        // 时间选择器
        timePicker.setVisibility(View.GONE);

        // Seed text for DateDialogUtil, built from the current Calendar year, month and day fields
        // in 年/月/日 form.
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        String date = year + "年" + month + "月" + day + "日";

        DateDialogUtil dui = new DateDialogUtil(ActUserSearch.this, date);
        dui.datePicKDialog(new DateBackObjectListener() {
            @Override
            public void onServiceBackObject(String str) {
                // str is the picked date, and sysdate formats the current day as yyyy-MM-dd so
                // DateUtil.DateCompare can compare the two strings.
                SimpleDateFormat minefomat = new SimpleDateFormat("yyyy-MM-dd");
                String sysdate = minefomat.format(new Date());
                // 判断日期
                try {
                    // The parsed values are not kept. A ParseException, for instance from an empty
                    // end field, is only printed, and the checks below still run.
                    minefomat.parse(str);
                    minefomat.parse(tvUserSearchEnd.getText().toString());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // A start date after today is refused, and so is one after the end date, but only
                // when an end date is set. Only a pick passing both checks reaches the TextView,
                // so a refused pick leaves the old start in place.
                if (DateUtil.DateCompare(str, sysdate) > 0) {
                    ToastUtil.makeText("开始时间不能大于当前时间");
                } else if (StringUtils.isNotEmpty(tvUserSearchEnd.getText().toString())
                        && DateUtil.DateCompare(str, tvUserSearchEnd.getText().toString()) > 0) {
                    ToastUtil.makeText("开始时间不能大于结束时间");
                } else {
                    tvUserSearchStart.setText(str);
                }
            }
        });

    }

    /**
     * 设置结束时间
     */
    private void showTimePicker() {
        // Mirror of showTimePicker1 for the end date, with the seed text built the same way.
        View view = View.inflate(this, R.layout.time_picker, null);
        TimePicker timePicker = (TimePicker) view.findViewById(R.id.new_act_time_picker);

        // 时间选择器
        timePicker.setVisibility(View.GONE);

        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        String date = year + "年" + month + "月" + day + "日";

        DateDialogUtil dui = new DateDialogUtil(ActUserSearch.this, date);
        dui.datePicKDialog(new DateBackObjectListener() {
            @Override
            public void onServiceBackObject(String str) {
                SimpleDateFormat minefomat = new SimpleDateFormat("yyyy-MM-dd");
                String sysdate = minefomat.format(new Date());
                // 判断日期
                try {
                    minefomat.parse(str);
                    minefomat.parse(tvUserSearchStart.getText().toString());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // The end date is refused when it is after today, or, with a start date set, when
                // DateCompare puts it before the start. The second toast reuses the start picker's
                // wording.
                if (DateUtil.DateCompare(str, sysdate) > 0) {
                    ToastUtil.makeText("结束时间不能大于当前时间");
                } else if (StringUtils.isNotEmpty(tvUserSearchStart.getText().toString())
                        && DateUtil.DateCompare(str, tvUserSearchStart.getText().toString()) < 0) {
                    ToastUtil.makeText("开始时间不能大于结束时间");
                } else {
                    tvUserSearchEnd.setText(str);
                }
            }
        });
    }

    // 设置顶栏view
    private void initTitleView() {
        // Sets the style, title and two actions of the top bar, then sizes and tints the status
        // area.
        titleView.setLayoutFlag(TitleView.TITLE_STYLE3);
        titleView.setCenterTitleText("查询项");
        titleView.setLeftImgBackground(R.drawable.title_return);
        // Return saves the form into SearchConfig but sets no result, so the criteria are kept for
        // the next visit without being sent back.
        titleView.setLeftViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveSearchConfig();
                finish();
            }
        });
        titleView.setRightViewText("重置");
        titleView.setRightViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset empties the saved config and the visible fields. The id fields and
                // warrantystate are emptied as well, except saleid, which goes back to the single
                // department preset by getDeptList.
                SearchConfig searchConfig = SearchConfig.getInstance();
                searchConfig.clear();
                clearTextContent();
                vclkindid = "";
                vclserialid = "";
                vcltypeid = "";
                saleid = companyList.size() == 1 ? MapUtils.getString(companyList.get(0), "dept_id", "") : "";
                warrantystate = "";
            }
        });

        // 设置沉浸式顶栏
        titleView.setBackgroundColor(getResources().getColor(R.color.redColor));

        // The status bar is made translucent, so statusView is sized to the status bar height to
        // keep the title bar from sliding under it. The bar is then tinted the same red as the
        // title.
        StatusBarUtil sm = new StatusBarUtil();
        sm.setTranslucentStatus(true, this);
        SystemBarTintManager tintManager = new SystemBarTintManager(this);

        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        int sH = tintManager.getConfig().getStatusBarHeight();

        LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) statusView.getLayoutParams();
        params.height = sH;
        statusView.setLayoutParams(params);
        statusView.setMinimumHeight(sH);

        tintManager.setStatusBarTintResource(R.color.redColor);// 通知栏所需颜色
    }

    /**
     * Empties only the visible fields; the id fields and SearchConfig are reset by the title bar's
     * reset listener.
     */
    private void clearTextContent() {
        tvUserSearchKind.setText("");
        tvUserSearchSeries.setText("");
        tvUserSearchType.setText("");
        etUserSearchNo.setText("");
        edUserSearchOwner.setText("");
        tvUserSearchCompany.setText("");
        etUserSearchHourStar.setText("");
        etUserSearchHourEnd.setText("");
        tvUserSearchStart.setText("");
        tvUserSearchEnd.setText("");
        tvUserSearchState.setText("");
    }

    private void saveSearchConfig() {
        // Called on submit and on return. The date, hour and state entries are trimmed, while
        // kind, series, type, number, owner and company are stored as shown.
        SearchConfig searchConfig = SearchConfig.getInstance();
        // Cleared first so no key from an earlier save lingers. Only the keys below persist,
        // including vcltypeid, saleid and warrantystate.
        searchConfig.clear();
        searchConfig.put("vclkind", tvUserSearchKind.getText().toString());
        searchConfig.put("vclkindid", vclkindid);
        searchConfig.put("vclserial", tvUserSearchSeries.getText().toString());
        searchConfig.put("vclserialid", vclserialid);
        searchConfig.put("vcltype", tvUserSearchType.getText().toString());
        searchConfig.put("SearchNo", etUserSearchNo.getText().toString());
        searchConfig.put("searchOwner", edUserSearchOwner.getText().toString());
        searchConfig.put("searchCompany", tvUserSearchCompany.getText().toString());
        searchConfig.put("searchHourStar", etUserSearchHourStar.getText().toString().trim());
        searchConfig.put("searchHourEnd", etUserSearchHourEnd.getText().toString().trim());
        searchConfig.put("searchStart", tvUserSearchStart.getText().toString().trim());
        searchConfig.put("searchEnd", tvUserSearchEnd.getText().toString().trim());
        searchConfig.put("searchState", tvUserSearchState.getText().toString().trim());
        searchConfig.put("vcltypeid", vcltypeid);
        searchConfig.put("saleid", saleid);
        searchConfig.put("warrantystate", warrantystate);

    }

    /**
     * 所属公司
     */
    private void getDeptList() {
        // Loads the departments for acntid into companyList behind a progress indicator. The reply
        // arrives after onCreate has finished.
        ProgressUtil.show(this);
        ServiceManager.getInstance().getEquipService().getDeptList(acntid, new ServiceBackObjectListener() {

            @Override
            public void onServiceBackObject(ServiceResult taskStatus, Object obj) {
                // The indicator is hidden for every reply. On failure, companyList keeps its
                // earlier content.
                ProgressUtil.hide();
                if (taskStatus.isSuccess()) {
                    companyList.clear();
                    Map<String, Object> body = JsonUtils.fromJsonToCaseInsensitiveMap((String) obj);
                    Map<String, Object> data = MapUtils.getMap(body, "data");
                    // A missing data object or deptlist key yields the empty default list, leaving
                    // companyList empty and the company popup closed.
                    List<Map<String, Object>> resList = (List<Map<String, Object>>) MapUtils.getObject(data, "deptlist",
                            new ArrayList<Map<String, Object>>());
                    // Several departments only fill the list, leaving the choice to the user.
                    // Exactly one also presets saleid without a visible company name, replacing
                    // any saleid restored by setConfigData.
                    if (resList.size() > 1) {
                        companyList.addAll(resList);
                    } else if (resList.size() == 1) {
                        companyList.addAll(resList);
                        saleid = MapUtils.getString(companyList.get(0), "dept_id", "");
                    }
                }
            }
        });
    }

    /**
     * Packs the ids and trimmed field values under fixed keys and sets them as the result with
     * code BACKSETDATA; finishing is left to onClick. For example, choosing 超长质保 sends
     * warrantystate as 2, and empty date fields send empty strings.
     */
    private void backSetData() {
        Intent i = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("vclkindid", vclkindid);
        bundle.putString("vclserialid", vclserialid);
        bundle.putString("vcltypeid", vcltypeid);
        bundle.putString("saleid", saleid);
        bundle.putString("warrantystate", warrantystate);
        bundle.putString("vcl_paydate_beg", tvUserSearchStart.getText().toString().trim());
        bundle.putString("vcl_paydate_end", tvUserSearchEnd.getText().toString().trim());
        bundle.putString("vcl_no", etUserSearchNo.getText().toString().trim());
        bundle.putString("clntname", edUserSearchOwner.getText().toString().trim());
        bundle.putString("workhour_beg", etUserSearchHourStar.getText().toString().trim());
        bundle.putString("workhour_end", etUserSearchHourEnd.getText().toString().trim());
        i.putExtras(bundle);
        setResult(BACKSETDATA, i);
    }
}
