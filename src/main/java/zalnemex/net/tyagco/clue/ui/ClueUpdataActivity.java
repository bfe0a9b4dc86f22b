/*
 * Edits an existing sales clue: the form is pre-filled from the first vehicle entry passed in the
 * intent, the user changes customer, phone, location, vehicle kind, series and model, info source,
 * customer type, dealer, status and visit notes, and may attach up to three photos. Dropdowns read
 * dictionary tables from the local database, and picking a kind or a series narrows the next list.
 * Submitting runs validation, which also builds uploadMap, then a confirm dialog, the clue request
 * and finally one photo upload keyed by the id the server returns. Fields such as the selected
 * ids, imgType and imgList carry state between the click handlers, the popups and
 * onActivityResult.
 */
package zalnemex.net.tyagco.clue.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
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
import zalnemex.net.tyagco.base.util.ChuliPhoto;
import zalnemex.net.tyagco.base.util.DateDialogUtil;
import zalnemex.net.tyagco.base.util.DateUtil;
import zalnemex.net.tyagco.base.util.FileManager;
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
import zalnemex.net.tyagco.equipment.adapter.WindowAdapter;
import zalnemex.net.tyagco.map.LocationForPosition;
import zalnemex.net.tyagco.oneservice.ui.ShowImageActivity;
import zalnemex.net.tyagco.tyagcomain.entity.InfoSource;
import zalnemex.net.tyagco.tyagcomain.entity.SalesClntType;
import zalnemex.net.tyagco.tyagcomain.entity.VclKind;
import zalnemex.net.tyagco.tyagcomain.entity.VclSerial;
import zalnemex.net.tyagco.tyagcomain.entity.VclType;
import zalnemex.net.tyagco.views.MyEditText;
import zalnemex.net.tyagco.views.TitleView;

/**
 * Screen state lives mostly in fields: selected dictionary ids kept as strings, the three photo
 * slots and the dealer list. The activity itself is the click listener both for the form rows and
 * for the photo popup's buttons, so every tap is routed through onClick by view id.
 */
public class ClueUpdataActivity extends BaseActivity {

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.statusView)
    View statusView;
    @BindView(R.id.scrollview)
    ScrollView scrollview;

    @BindView(R.id.cueEntry_cus)
    TextView cueEntryCus; //客户
    @BindView(R.id.cueEntry_cus_edt)
    EditText cueEntryCusEdt;
    @BindView(R.id.cueEntry_cus_img)
    ImageView cueEntryCusImg;
    @BindView(R.id.cueEntry_tele)
    TextView cueEntryTele;  //电话
    @BindView(R.id.cueEntry_tele_edt)
    EditText cueEntryTeleEdt;
    @BindView(R.id.cueEntry_tele_img)
    ImageView cueEntryTeleImg;
    @BindView(R.id.cueEntry_platform_edt)
    EditText cueEntryPlatformEdt;

    @BindView(R.id.cueEntry_kind_tv)
    TextView cueEntryKindTv;//种类
    @BindView(R.id.cueEntry_kind_ll)
    LinearLayout cueEntryKindLl;
    @BindView(R.id.cueEntry_series_tv)
    TextView cueEntrySeriesTv; //系列
    @BindView(R.id.cueEntry_series_ll)
    LinearLayout cueEntrySeriesLl;

    @BindView(R.id.cueEntry_model_tv)
    TextView cueEntryModelTv; //型号
    @BindView(R.id.cueEntry_model_ll)
    LinearLayout cueEntryModelLl;

    @BindView(R.id.cueEntry_info_tv)
    TextView cueEntryInfoTv;//信息来源
    @BindView(R.id.cueEntry_info_ll)
    LinearLayout cueEntryInfoLl;

    @BindView(R.id.cueEntry_cus_kind_tv)
    TextView cueEntryCusKindTv;//客户类型
    @BindView(R.id.cueEntry_cus_kind_ll)
    LinearLayout cueEntryCusKindLl;

    @BindView(R.id.company_ll)
    LinearLayout companyLl;
    @BindView(R.id.company_txt)
    TextView companyTxt;
    @BindView(R.id.cueEntry_pos_tv)
    TextView cueEntryPosTv;
    @BindView(R.id.cueEntry_pos_img)
    ImageView cueEntryPosImg;

    @BindView(R.id.cueEntry_state1_cb)
    CheckBox cueEntryState1Cb;
    @BindView(R.id.cueEntry_state2_cb)
    CheckBox cueEntryState2Cb;
    @BindView(R.id.cueEntry_state3_cb)
    CheckBox cueEntryState3Cb;
    @BindView(R.id.cueEntry_state4_cb)
    CheckBox cueEntryState4Cb;

    @BindView(R.id.prospect_ll)
    LinearLayout prospectLl;
    @BindView(R.id.prospect_img)
    ImageView prospectImg;
    @BindView(R.id.midshot_ll)
    LinearLayout midshotLl;
    @BindView(R.id.medium_img)
    ImageView mediumImg;
    @BindView(R.id.closeshot_ll)
    LinearLayout closeshotLl;
    @BindView(R.id.bust_img)
    ImageView bustImg;
    @BindView(R.id.content_edt)
    MyEditText contentEdt;
    @BindView(R.id.submit_txt)
    TextView submitTxt;
    private Map<String, Object> jsonItemMap, jsonMap;
    private String acntid = "", userid = "", dldLocation = "", json = "", jsonItem = "";
    private String clntmobile = "", saletel = "", software = "", vclId = "", clntacntid = "";
    private String shutdown = "", saledate = "", svccno = "";
    /**
     * imgType records which photo slot (1 prospect, 2 medium, 3 bust) the photo popup and the
     * following camera or album result apply to; closeCount counts the image upload callbacks
     * still expected before the screen may close.
     */
    private int roleid, imgType = 0, imgCount = 0, closeCount = 0;
    private int svcc_type = 0;

    /**
     * Local file paths of the three photos, empty when a slot has no photo; the view action shows
     * them and the delete action resets them to empty.
     */
    private String prospectPath = "", mediumPath = "", bustPath = "";
    private String prospectimgId = "", mediumimgId = "", bustimgId = "";
    /**
     * imgList holds one map per filled photo slot, each with imgnum and the local file url, and
     * its order is the upload order. Each slot reuses its own map object below, and because the
     * imgnum values differ, removing one slot's map by equality drops only that slot's entry.
     */
    private List<Map<String, Object>> imgList = new ArrayList<>();
    private Map<String, Object> prospectMap = new HashMap<>();
    private Map<String, Object> mediumMap = new HashMap<>();
    private Map<String, Object> bustMap = new HashMap<>();
    /**
     * Turns false after any failed image upload callback, which keeps a later successful callback
     * from closing the screen.
     */
    private boolean isClose = true;

    /**
     * Dealer rows with dept_name, dept_id and area_id, filled by getDeptList; the dealer row
     * ignores taps while this list is empty.
     */
    private List<Map<String, Object>> companyList = new ArrayList<>();

    /**
     * Dictionary lists for the dropdowns, loaded in initData. They stay null if the database read
     * fails, which leaves their rows inert because onClick checks for null; picking a kind or
     * series later replaces the series or model list with the filtered children.
     */
    List<VclKind> kindList = null;
    List<VclSerial> xilieList = null;
    List<VclType> xinghaoList = null;
    List<InfoSource> infoSourcesList = null;
    List<SalesClntType> cusList = null;

    /**
     * Which dropdown is open: 1 kind, 2 series, 3 model, 4 info source, 5 customer type, 6 dealer.
     * showPopwindowCompany receives it to choose the adapter and which id field a pick writes.
     */
    int type = 0;//窗口类型
    /**
     * Request body for the clue update; uploadCheckData clears and refills it on every submit, and
     * the confirm dialog sends it as it stands.
     */
    Map<String, Object> uploadMap = new HashMap<>();
    String clues_id = "";
    String name = "";
    String clnt_name = "";
    String clnt_mobile = "";
    String lo = "";//经度
    String la = "";//纬度
    String adrs = ""; //详细地址
    String vclkindid = ""; //种类id
    String vclserialid = "";  //系列id
    String vcltypeid = "";  //型号id
    String vclcount = "";     //台量
    String sourceid = "";   //信息来源id
    String clnttypeid = ""; //客户类型id
    String saleid = ""; //经销商id
    /**
     * Set to "1" through "4" by initData or by the status checkboxes; it stays blank only when the
     * incoming status text matched none of the four boxes.
     */
    String cluesstatusid = ""; //线索状态 id
    String cluescontent = "";//拜访信息
    /**
     * Region id sent as areaid; taken from the clue in initData and overwritten whenever a dealer
     * is picked or auto-selected, since each dealer row carries its own area_id.
     */
    String area_id = "";//区域id
    String cluesstatus = "";//线索状态

    public static final double x_pi = 3.14159265358979324 * 3000.0 / 180.0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clue_updata);
        ButterKnife.bind(this);
        new KeyboardPatch(this, scrollview).enable();

        // acntid is later passed to the dealer request and name is sent as oprt_name in the
        // update.
        acntid = TyagcoSharePreference.getInstance().getStringValue("acnt_id");
        userid = TyagcoSharePreference.getInstance().getStringValue("userid");
        name = TyagcoSharePreference.getInstance().getStringValue("name");
        roleid = TyagcoSharePreference.getInstance().getIntValue("roleid");

        // The optional extras jsonData and itemData are parsed into case-insensitive maps only
        // when they are present and not blank.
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
        // Order matters here. initData checks the status box before initOnClick attaches the
        // listeners, so initData disables the pre-selected box itself. The dealer request finishes later and
        // asynchronously, so a single-dealer reply replaces the dealer that initData filled in.
        initTitleView();
        initData();
        initOnClick();
        getDeptList(); //加载所属经销商
    }

    /**
     * These listeners are attached after initData has checked the prefilled box, so that initial
     * check runs none of the handlers below. Each handler reacts only to its box becoming checked.
     */
    private void initOnClick() {
        submitTxt.setOnClickListener(this);
        cueEntryPosImg.setOnClickListener(this);
        prospectLl.setOnClickListener(this);
        midshotLl.setOnClickListener(this);
        closeshotLl.setOnClickListener(this);
        companyLl.setOnClickListener(this);
        cueEntryKindLl.setOnClickListener(this);
        cueEntrySeriesLl.setOnClickListener(this);
        cueEntryModelLl.setOnClickListener(this);
        cueEntryInfoLl.setOnClickListener(this);
        cueEntryCusKindLl.setOnClickListener(this);
        cueEntryPosTv.setOnClickListener(this);

        // Example: checking box 1 sets cluesstatusid to "1", unchecks the other three and disables
        // box 1 so a second tap cannot clear it, while the other boxes become tappable again. The
        // setChecked(false) calls reach the other handlers with isChecked false, which they
        // ignore, so at most one box is ever checked.
        cueEntryState1Cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cluesstatusid = "1";
                    cueEntryState2Cb.setChecked(false);
                    cueEntryState3Cb.setChecked(false);
                    cueEntryState4Cb.setChecked(false);

                    cueEntryState1Cb.setEnabled(false);
                    cueEntryState2Cb.setEnabled(true);
                    cueEntryState3Cb.setEnabled(true);
                    cueEntryState4Cb.setEnabled(true);
                }
            }
        });
        // Same pattern as box 1, selecting status id "2".
        cueEntryState2Cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cueEntryState1Cb.setChecked(false);
                    cueEntryState3Cb.setChecked(false);
                    cueEntryState4Cb.setChecked(false);
                    cluesstatusid = "2";

                    cueEntryState1Cb.setEnabled(true);
                    cueEntryState2Cb.setEnabled(false);
                    cueEntryState3Cb.setEnabled(true);
                    cueEntryState4Cb.setEnabled(true);
                }
            }
        });
        cueEntryState3Cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cueEntryState1Cb.setChecked(false);
                    cueEntryState2Cb.setChecked(false);
                    cueEntryState4Cb.setChecked(false);
                    cluesstatusid = "3";

                    cueEntryState1Cb.setEnabled(true);
                    cueEntryState2Cb.setEnabled(true);
                    cueEntryState3Cb.setEnabled(false);
                    cueEntryState4Cb.setEnabled(true);
                }
            }
        });
        cueEntryState4Cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cueEntryState1Cb.setChecked(false);
                    cueEntryState2Cb.setChecked(false);
                    cueEntryState3Cb.setChecked(false);
                    cluesstatusid = "4";

                    cueEntryState1Cb.setEnabled(true);
                    cueEntryState2Cb.setEnabled(true);
                    cueEntryState3Cb.setEnabled(true);
                    cueEntryState4Cb.setEnabled(false);
                }
            }
        });
    }

    /**
     * Loads every row of the five dictionary tables, then pre-fills the form from the first entry
     * of vcl_list inside the intentData extra. The series and model lists start unfiltered here;
     * they are narrowed only after a kind or series is picked in the dropdown.
     */
    private void initData() {
        // The local dictionary database is opened with BaseDao's config; a DbException is only
        // logged, leaving the lists that were not yet read as null.
        DbManager db = x.getDb(BaseDao.getDaoConfig());
        try {
            kindList = db.selector(VclKind.class).findAll();
            xilieList = db.selector(VclSerial.class).findAll();
            xinghaoList = db.selector(VclType.class).findAll();
            infoSourcesList = db.selector(InfoSource.class).findAll();
            cusList = db.selector(zalnemex.net.tyagco.tyagcomain.entity.SalesClntType.class).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }

        // intentData carries the clue reply; data.vcl_list defaults to an empty list, and its
        // first entry is the record being edited, so the list must hold at least one entry.
        Intent intent = getIntent();
        String intentData = intent.getStringExtra("intentData");
        Map<String, Object> intentMap = JsonUtils.fromJsonToCaseInsensitiveMap(intentData);
        Map<String, Object> data = MapUtils.getMap(intentMap, "data");
        List<Map<String, Object>> vcl_list = (List<Map<String, Object>>) MapUtils.getObject(data, "vcl_list", new ArrayList<Map<String, Object>>());
        Map<String, Object> vcl_item = vcl_list.get(0);
        //设置默认数据
        clues_id = MapUtils.getIntValue(vcl_item, "cluesid", 0) + "";
        // These locals shadow the fields with the same names and only fill the widgets; the fields
        // themselves are set later, when uploadCheckData reads the widgets back.
        String clnt_name = MapUtils.getString(vcl_item, "clnt_name", "");
        String clnt_mobile = MapUtils.getString(vcl_item, "clnt_mobile", "");
        String address = MapUtils.getString(vcl_item, "adrs", "");
        String vclkindStr = MapUtils.getString(vcl_item, "vclkind", "");
        String vclserial = MapUtils.getString(vcl_item, "vclserial", "");
        String vcltype = MapUtils.getString(vcl_item, "vcltype", "");
        String vclcount = MapUtils.getIntValue(vcl_item, "vclcount", 0) + "";
        String source = MapUtils.getString(vcl_item, "source", "");
        String clnttype = MapUtils.getString(vcl_item, "clnttype", "");
        String sale = MapUtils.getString(vcl_item, "sale", "");

        cueEntryCusEdt.setText(clnt_name);
        cueEntryTeleEdt.setText(clnt_mobile);
        cueEntryPosTv.setText(address);
        cueEntryKindTv.setText(vclkindStr);
        cueEntrySeriesTv.setText(vclserial);
        cueEntryModelTv.setText(vcltype);
        cueEntryPlatformEdt.setText(vclcount);
        cueEntryInfoTv.setText(source);
        cueEntryCusKindTv.setText(clnttype);
        companyTxt.setText(sale);

        // Missing ids default to 0 and become "0", which is not blank, so the blank checks in
        // onClick and uploadCheckData pass; for example an entry without vclkindid still lets the
        // series row open.
        vclkindid = MapUtils.getIntValue(vcl_item, "vclkindid", 0) + "";
        vclserialid = MapUtils.getIntValue(vcl_item, "vclserialid", 0) + "";
        vcltypeid = MapUtils.getIntValue(vcl_item, "vcltypeid", 0) + "";
        sourceid = MapUtils.getIntValue(vcl_item, "sourceid", 0) + "";
        clnttypeid = MapUtils.getIntValue(vcl_item, "clnttypeid", 0) + "";
        saleid = MapUtils.getIntValue(vcl_item, "saleid", 0) + "";

        area_id = MapUtils.getIntValue(vcl_item, "areaid", 0) + "";

        lo = MapUtils.getString(vcl_item, "lo", "");
        la = MapUtils.getString(vcl_item, "la", "");

        // The status text and the visit notes come as separate extras rather than from the
        // vcl_list entry.
        cluesstatus = intent.getStringExtra("cluesstatus");
        cluescontent = intent.getStringExtra("cluescontent");

        contentEdt.setText(cluescontent);

        // Maps the status text to one checkbox, checks it, disables it and sets the matching id.
        // Text outside the four cases leaves every box unchecked and cluesstatusid blank, so a
        // submit stops at the status check until the user picks one.
        switch (cluesstatus) {
            case "实销":
                cueEntryState1Cb.setChecked(true);
                cueEntryState1Cb.setEnabled(false);
                cluesstatusid = "1";
                break;
            case "存活":
                cueEntryState2Cb.setChecked(true);
                cueEntryState2Cb.setEnabled(false);
                cluesstatusid = "2";
                break;
            case "流失":
                cueEntryState3Cb.setChecked(true);
                cueEntryState3Cb.setEnabled(false);
                cluesstatusid = "3";
                break;
            case "取消":
                cueEntryState4Cb.setChecked(true);
                cueEntryState4Cb.setEnabled(false);
                cluesstatusid = "4";
                break;
        }
    }

    /**
     * Handles both the form rows and the photo popup's buttons (paizhao, xiangce, chakan,
     * shanchu), which showPopWindow wires to this activity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_txt:
                //提交
                String checkData = uploadCheckData();
                // uploadCheckData returns the first message to show, or an empty string after it
                // has filled uploadMap; only in that second case is the confirm dialog opened.
                if (!StringUtil.isBlank(checkData)) {
                    ToastUtil.makeText(checkData);
                    return;
                }

                showDialog();
                break;
            // Each photo slot sets imgType before opening the popup, so the popup actions and the
            // later activity result know which slot to fill, view or clear.
            case R.id.prospect_ll:
                imgType = 1;
                showPopWindow();
                break;
            case R.id.midshot_ll:
                imgType = 2;
                showPopWindow();
                break;
            case R.id.closeshot_ll:
                imgType = 3;
                showPopWindow();
                break;
            // type is set before the list check, so it changes even when the list is empty and no
            // popup opens.
            case R.id.company_ll:
                type = 6;
                if (companyList != null && companyList.size() > 0) {
                    showPopwindowCompany(companyTxt, companyList, type);
                }
                break;
            case R.id.cueEntry_kind_ll:
                type = 1;
                if (kindList != null && kindList.size() > 0) {
                    showPopwindowCompany(cueEntryKindTv, kindList, type);
                }
                break;
            // The series row needs a kind id and the model row a series id; each list may already
            // have been narrowed by the previous pick.
            case R.id.cueEntry_series_ll:
                //系列
                if (StringUtil.isBlank(vclkindid)) {
                    ToastUtil.makeText("请选择种类");
                    return;
                }
                type = 2;
                if (xilieList != null && xilieList.size() > 0) {
                    showPopwindowCompany(cueEntrySeriesTv, xilieList, type);
                }
                break;
            case R.id.cueEntry_model_ll:
                //型号
                if (StringUtil.isBlank(vclserialid)) {
                    ToastUtil.makeText("请选择系列");
                    return;
                }
                type = 3;
                if (xinghaoList != null && xinghaoList.size() > 0) {
                    showPopwindowCompany(cueEntryModelTv, xinghaoList, type);
                }
                break;
            case R.id.cueEntry_info_ll:
                //信息来源
                type = 4;
                if (infoSourcesList != null && infoSourcesList.size() > 0) {
                    showPopwindowCompany(cueEntryInfoTv, infoSourcesList, type);
                }
                break;
            case R.id.cueEntry_cus_kind_ll:
                type = 5;
                if (cusList != null && cusList.size() > 0) {
                    showPopwindowCompany(cueEntryCusKindTv, cusList, type);
                }
                break;
            case R.id.cueEntry_pos_img:
                //定位
                getLocation();
                break;

            // The address picker answers with result code 1006 and a JSON extra, handled in
            // onActivityResult under request code 1008.
            case R.id.cueEntry_pos_tv:
                //选择地址
                startActivityForResult(new Intent(this, ClueSeclectAddressActivity.class), 1008);
                break;

            // The camera and album actions start another activity and close the popup; the chosen
            // image arrives in onActivityResult for the current imgType.
            case R.id.paizhao:
                getPhotograph();
                mPopWindow.dismiss();
                break;
            case R.id.xiangce:
                getAlbum();
                mPopWindow.dismiss();
                break;
            // Opens the image viewer at index 0 with a one-item list holding the current slot's
            // path, which is an empty string when that slot has no photo.
            case R.id.chakan:
                //查看
                Intent intent = new Intent(this, ShowImageActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("position", 0);
                ArrayList<String> paths = new ArrayList<>();
                switch (imgType) {
                    case 1:
                        paths.add(prospectPath);
                        break;
                    case 2:
                        paths.add(mediumPath);
                        break;
                    case 3:
                        paths.add(bustPath);
                        break;
                }
                bundle.putStringArrayList("picPaths", paths);
                intent.putExtras(bundle);
                startActivity(intent);
                mPopWindow.dismiss();
                break;
            // Clears the slot's path, drops its map from imgList so it is not uploaded, and shows
            // the placeholder again; the bust slot uses a different placeholder icon than the
            // other two. The slot's image id field is left unchanged.
            case R.id.shanchu:
                switch (imgType) {
                    case 1:
                        prospectPath = "";
                        imgList.remove(prospectMap);
                        prospectImg.setImageResource(R.mipmap.icon_tianjia);
                        break;
                    case 2:
                        mediumPath = "";
                        imgList.remove(mediumMap);
                        mediumImg.setImageResource(R.mipmap.icon_tianjia);
                        break;
                    case 3:
                        bustPath = "";
                        imgList.remove(bustMap);
                        bustImg.setImageResource(R.mipmap.icon_gengduo);
                        break;
                }
                mPopWindow.dismiss();
                break;
        }
    }

    //线索数据提交验证
    private String uploadCheckData() {
        //称呼 电话 定位 种类 系列 型号 台量 信息来源 客户类型 所属经销商 线索状态
        //填写信息
        clnt_name = cueEntryCusEdt.getText().toString().trim();
        // Checks run in the order of the field list above and stop at the first gap. Text fields
        // are trimmed first, so a customer name made only of spaces counts as empty.
        if (StringUtil.isBlank(clnt_name)) {
            return "请填写客户";
        }
        clnt_mobile = cueEntryTeleEdt.getText().toString().trim();
        if (StringUtil.isBlank(clnt_mobile)) {
            return "请填写电话";
        }
        adrs = cueEntryPosTv.getText().toString().trim();
        if (StringUtil.isBlank(adrs)) {
            return "请选择位置";
        }
        // Selection ids are only tested for blankness, so values such as "0" set by initData pass.
        if (StringUtil.isBlank(vclkindid)) {
            return "请选择种类";
        }

        if (StringUtil.isBlank(vclserialid)) {
            return "请选择系列";
        }

        if (StringUtil.isBlank(vcltypeid)) {
            return "请选择型号";
        }

        // The vehicle count is taken as typed; only emptiness is checked.
        vclcount = cueEntryPlatformEdt.getText().toString().trim();
        if (StringUtil.isBlank(vclcount)) {
            return "请填写台量";
        }

        if (StringUtil.isBlank(sourceid)) {
            return "请选择信息来源";
        }
        if (StringUtil.isBlank(clnttypeid)) {
            return "请选择客户类型";
        }

        if (StringUtil.isBlank(saleid)) {
            return "请选择所属经销商";
        }

        if (StringUtil.isBlank(cluesstatusid)) {
            return "请选择线索状态";
        }

        cluescontent = contentEdt.getText().toString().trim();
        if (StringUtil.isBlank(cluescontent)) {
            return "请填写拜访信息";
        }

        //公共数据
        String acntid = TyagcoSharePreference.getInstance().getStringValue("acnt_id");
        // oprt_dept_id comes from oprtinfo inside the stored loginInfo JSON and is an empty string
        // when either is absent.
        String loginInfo = TyagcoSharePreference.getInstance().getStringValue("loginInfo");
        Map<String, Object> loginInfoMap = JsonUtils.fromJsonToCaseInsensitiveMap(loginInfo);
        Map<String, Object> oprtinfo = (Map<String, Object>) MapUtils.getObject(loginInfoMap, "oprtinfo", new HashMap<String, Object>());
        String oprt_dept_id = MapUtils.getString(oprtinfo, "oprt_dept_id", "");

        // Clearing first keeps keys from an earlier submit out of the request; the map is complete
        // only when this method reaches its final return.
        uploadMap.clear();
        uploadMap.put("acntid", acntid);
        uploadMap.put("oprt_dept_id", oprt_dept_id);

        uploadMap.put("clues_id", clues_id);
        uploadMap.put("oprt_name", name);
        uploadMap.put("clnt_name", clnt_name);
        uploadMap.put("clnt_mobile", clnt_mobile);
        uploadMap.put("lo", lo);
        uploadMap.put("la", la);
        uploadMap.put("adrs", adrs);
        uploadMap.put("vclkindid", vclkindid);
        uploadMap.put("vclserialid", vclserialid);
        uploadMap.put("vcltypeid", vcltypeid);
        uploadMap.put("vclcount", vclcount);
        uploadMap.put("sourceid", sourceid);
        uploadMap.put("clnttypeid", clnttypeid);
        uploadMap.put("saleid", saleid);
        uploadMap.put("areaid", area_id);
        uploadMap.put("cluesstatusid", cluesstatusid);
        uploadMap.put("cluescontent", cluescontent);
        // An empty string means every check passed; onClick relies on this to open the confirm
        // dialog.
        return "";
    }

    /**
     * 下拉选择窗口
     *
     * @param textView 显示所选项的文本框
     * @param listObj  可选项列表
     * @param type     窗口类型
     */
    private void showPopwindowCompany(final TextView textView, final List<? extends Object> listObj, final int type) {
        // Builds a fresh focusable drop-down for one of the six list types; this local mPopWindow
        // shadows the field used by the photo popup, so the two windows never share state.
        View view = LayoutInflater.from(this).inflate(R.layout.popwindow_layout, null);
        final PopupWindow mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(view);
        // A background drawable together with outside-touchable lets a tap outside the window
        // dismiss it.
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setFocusable(true);
        ListView companyListView = (ListView) view.findViewById(R.id.company_listview);
        LinearLayout ll = (LinearLayout) view.findViewById(R.id.pop_llone);
        ll.setVisibility(View.VISIBLE);
        companyListView.setVerticalScrollBarEnabled(false);
        // Types 1 to 5 carry dictionary entity lists and use WindowObjAdapter; any other type, in
        // practice 6, carries dealer maps and uses WindowAdapter.
        if (type == 1 || type == 2 || type == 3 || type == 4 || type == 5) {
            companyListView.setAdapter(new WindowObjAdapter(this, listObj, type));
        } else {
            companyListView.setAdapter(new WindowAdapter(this, (List<Map<String, Object>>) listObj, 1, false));
        }

        // Writes the picked entry's name into textView and its id into the field for that type,
        // then closes the window.
        companyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String name = "";
                switch (type) {
                    case 1:
                        //种类
                        kindList = (List<VclKind>) listObj;
                        name = kindList.get(position).getDic_name();
                        vclkindid = kindList.get(position).getDic_id() + "";

                        // Picking a kind reloads the series list with rows whose DIC_UPID equals
                        // the new kind id and clears any chosen series and model, so children of
                        // the previous kind cannot be submitted. Because the list is cleared
                        // before the query, a failed query leaves it empty and the series row then
                        // opens nothing.
                        DbManager db = x.getDb(BaseDao.getDaoConfig());
                        xilieList.clear();
                        try {
                            xilieList = db.selector(VclSerial.class).where("DIC_UPID", "=", vclkindid).findAll();
                            vclserialid = "";
                            cueEntrySeriesTv.setText("");
                            vcltypeid = "";
                            cueEntryModelTv.setText("");
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 2:
                        //系列
                        xilieList = (List<VclSerial>) listObj;
                        name = xilieList.get(position).getDic_name();
                        vclserialid = xilieList.get(position).getDic_id() + "";

                        // Picking a series narrows the model list the same way and clears only the
                        // model choice.
                        DbManager db1 = x.getDb(BaseDao.getDaoConfig());
                        xinghaoList.clear();
                        try {
                            xinghaoList = db1.selector(VclType.class).where("DIC_UPID", "=", vclserialid).findAll();
                            vcltypeid = "";
                            cueEntryModelTv.setText("");
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 3:
                        //型号
                        xinghaoList = (List<VclType>) listObj;
                        name = xinghaoList.get(position).getDic_name();
                        vcltypeid = xinghaoList.get(position).getDic_id() + "";
                        break;
                    case 4:
                        //来源
                        infoSourcesList = (List<InfoSource>) listObj;
                        name = infoSourcesList.get(position).getDic_name();
                        sourceid = infoSourcesList.get(position).getDic_id() + "";
                        break;
                    case 5:
                        //客户类型
                        cusList = (List<SalesClntType>) listObj;
                        name = cusList.get(position).getDic_name();
                        clnttypeid = cusList.get(position).getDic_id() + "";
                        break;
                    // Dealer ids are read from the map as strings, so a dealer row without area_id
                    // sets area_id to an empty string.
                    default:
                        //所属经销商
                        Map<String, Object> map = (Map<String, Object>) listObj.get(position);
                        name = MapUtils.getString(map, "dept_name", "");
                        saleid = MapUtils.getString(map, "dept_id", "");
                        area_id = MapUtils.getString(map, "area_id", "");
                        break;
                }
                // The picked name is shown in the field that opened the window; for the dealer
                // case that is companyTxt.
                textView.setText(name);
                mPopWindow.dismiss();
            }
        });
        // The window is anchored directly under the tapped field's text view.
        mPopWindow.showAsDropDown(textView);
    }

    private void getPhotograph() {//拍照
        ChuliPhoto.deletePhoto();
        // The camera is asked to write to a fixed file, warnimage.jpg in external storage, with
        // the URI from FileManager.getUriForFile; onActivityResult then gets the path through
        // ChuliPhoto.
        Intent intent1 = new Intent("android.media.action.IMAGE_CAPTURE");
        intent1.putExtra(MediaStore.EXTRA_OUTPUT, FileManager.getUriForFile(this, new File(Environment.getExternalStorageDirectory(), "warnimage.jpg")));
        startActivityForResult(intent1, REQUEST_CODE_CAMERA);
    }

    private void getAlbum() {//相册
        // ACTION_PICK on the external images collection lets the user choose one existing image,
        // returned as the data of the result intent.
        Intent intent1 = new Intent(Intent.ACTION_PICK);
        intent1.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent1, REQUEST_CODE_ALBUM);
    }

    /**
     * Request codes for the two photo sources; they differ from 1008, which the address picker
     * uses.
     */
    public static final int REQUEST_CODE_CAMERA = 0X05;
    public static final int REQUEST_CODE_ALBUM = 0X06;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The three request codes are tested in separate ifs, and the camera and album branches
        // apply the same per-slot steps.
        super.onActivityResult(requestCode, resultCode, data);
        // A blank path from ChuliPhoto ends handling; otherwise the path goes to the slot named by
        // imgType.
        if (requestCode == REQUEST_CODE_CAMERA) {//拍照
            String imgPath = ChuliPhoto.getPhotopath(this);//获取图片路径
            if (StringUtils.isBlank(imgPath)) {
                return;
            } else {
                switch (imgType) {
                    case 1:
                        // Replacing a filled slot first drops its old map from imgList and clears
                        // its image id, so each slot contributes at most one entry to the upload.
                        if (StringUtils.isNotBlank(prospectPath)) {
                            imgList.remove(prospectMap);
                            prospectimgId = "";
                        }
                        prospectPath = imgPath;
                        // If the view is gone the new path is kept, but the map is not added to
                        // imgList, so that photo is not uploaded.
                        if (prospectImg == null) {
                            return;
                        }
                        prospectMap.put("imgnum", 1);
                        prospectMap.put("url", prospectPath);
                        imgList.add(prospectMap);
                        // Memory and disk caching are skipped so that a new image at a path shown
                        // before is decoded again instead of being served from cache.
                        Glide.with(this).load("file://" + prospectPath).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(prospectImg);
                        break;
                    case 2:
                        if (StringUtils.isNotBlank(mediumPath)) {
                            imgList.remove(mediumMap);
                            mediumimgId = "";
                        }
                        mediumPath = imgPath;
                        if (mediumImg == null) {
                            return;
                        }
                        mediumMap.put("imgnum", 2);
                        mediumMap.put("url", mediumPath);
                        imgList.add(mediumMap);
                        Glide.with(this).load("file://" + mediumPath).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(mediumImg);
                        break;
                    case 3:
                        if (StringUtils.isNotBlank(bustPath)) {
                            imgList.remove(bustMap);
                            bustimgId = "";
                        }
                        bustPath = imgPath;
                        if (bustImg == null) {
                            return;
                        }
                        bustMap.put("imgnum", 3);
                        bustMap.put("url", bustPath);
                        imgList.add(bustMap);
                        Glide.with(this).load("file://" + bustPath).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(bustImg);
                        break;
                }
            }
        }
        // Album results go through the same slot logic, with the path resolved from the returned
        // intent.
        if (requestCode == REQUEST_CODE_ALBUM) {//相册
            String imgPath = ChuliPhoto.getPhotoPath(this, data);
            if (StringUtils.isBlank(imgPath)) {
                return;
            } else {
                switch (imgType) {
                    case 1:
                        if (StringUtils.isNotBlank(prospectPath)) {
                            imgList.remove(prospectMap);
                            prospectimgId = "";
                        }
                        prospectPath = imgPath;
                        if (prospectImg == null) {
                            return;
                        }
                        prospectMap.put("imgnum", 1);
                        prospectMap.put("url", prospectPath);
                        imgList.add(prospectMap);
                        Glide.with(this).load("file://" + prospectPath).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(prospectImg);
                        break;
                    case 2:
                        if (StringUtils.isNotBlank(mediumPath)) {
                            imgList.remove(mediumMap);
                            mediumimgId = "";
                        }
                        mediumPath = imgPath;
                        if (mediumImg == null) {
                            return;
                        }
                        mediumMap.put("imgnum", 2);
                        mediumMap.put("url", mediumPath);
                        imgList.add(mediumMap);
                        Glide.with(this).load("file://" + mediumPath).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(mediumImg);
                        break;
                    case 3:
                        if (StringUtils.isNotBlank(bustPath)) {
                            imgList.remove(bustMap);
                            bustimgId = "";
                        }
                        bustPath = imgPath;
                        if (bustImg == null) {
                            return;
                        }
                        bustMap.put("imgnum", 3);
                        bustMap.put("url", bustPath);
                        imgList.add(bustMap);
                        Glide.with(this).load("file://" + bustPath).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(bustImg);
                        break;
                }
            }
        }

        // Only a 1006 result from the address picker is applied; lon and lat are read as doubles
        // and stored as strings, so a missing value becomes "0.0", and the map address replaces
        // the location text.
        if (requestCode == 1008 && resultCode == 1006) {
            //地址
            Map<String, Object> map = JsonUtils.fromJsonToCaseInsensitiveMap(data.getStringExtra("intentData"));
            lo = MapUtils.getDoubleValue(map, "lon", 0) + "";
            la = MapUtils.getDoubleValue(map, "lat", 0) + "";
            String mapAddr = MapUtils.getString(map, "mapAddr", "");
            cueEntryPosTv.setText(mapAddr);
        }
    }

    /**
     * Photo action popup, kept in a field so the onClick cases for its buttons can dismiss it.
     */
    private PopupWindow mPopWindow;

    /**
     * Shows the take-photo, album, view and delete actions at the bottom of the screen; each
     * action routes to onClick under its own view id.
     */
    private void showPopWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.popwindow_picture, null);
        mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(view);
        TextView paizhao = (TextView) view.findViewById(R.id.paizhao);
        TextView xiangce = (TextView) view.findViewById(R.id.xiangce);
        TextView chakan = (TextView) view.findViewById(R.id.chakan);
        TextView shanchu = (TextView) view.findViewById(R.id.shanchu);
        View view1 = LayoutInflater.from(this).inflate(R.layout.activity_oneservice, null);
        mPopWindow.showAtLocation(view1, Gravity.BOTTOM, 0, 0);
        xiangce.setOnClickListener(this);
        paizhao.setOnClickListener(this);
        chakan.setOnClickListener(this);
        shanchu.setOnClickListener(this);
    }

    /**
     * Shows a date dialog seeded with the current year, month and day. The picked date is compared
     * with today's date formatted as yyyy-MM-dd; a result above zero is treated as a date after
     * today and gives a warning toast, and any other result does nothing.
     */
    private void showTimePicker() {
        //选择交机日期
        View view = View.inflate(this, R.layout.time_picker, null);
        TimePicker timePicker = (TimePicker) view.findViewById(R.id.new_act_time_picker);
        timePicker.setVisibility(View.GONE);
        Calendar c = Calendar.getInstance();
        String dateInfo = c.get(Calendar.YEAR) + "年";
        dateInfo += c.get(Calendar.MONTH) + "月";
        dateInfo += c.get(Calendar.DATE) + "日";
        new DateDialogUtil(ClueUpdataActivity.this, dateInfo).datePicKDialog(new DateBackObjectListener() {

            @Override
            public void onServiceBackObject(String backDate) {//计算返回的日期
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd"); //设置时间格式
                String d = sdf.format(new Date()); //格式化当前系统日期
                int f = DateUtil.DateCompare(backDate, d);
                if (f <= 0) {//判断选择的时间是否大于系统时间

                } else {
                    ToastUtil.makeText("交机日期不能大于当前日期");
                }
            }
        });
    }

    /**
     * Shows the progress dialog and starts a location lookup that reports back through mainHandler
     * as message 7.
     */
    private void getLocation() {
        ProgressUtil.show(this);
        LocationForPosition location = new LocationForPosition(mainHandler.obtainMessage(7), this);
        location.StartMapLocation();
    }

    /**
     * Created as a field, this handler runs on the thread that builds the activity; message 7
     * carries a JSON string with addr, lon and lat.
     */
    Handler mainHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 7) {//获取定位信息
                String result = (String) msg.obj;
                try {
                    Map<String, Object> map = JsonUtils.fromJsonToCaseInsensitiveMap(result);

                    // A missing key throws inside the try; the catch still hides the progress
                    // dialog, and any field assigned before the failing key keeps its new value.
                    dldLocation = map.get("addr").toString();
                    lo = map.get("lon").toString();
                    la = map.get("lat").toString();
                    cueEntryPosTv.setText(dldLocation);
                    ProgressUtil.hide();
                } catch (Exception e) {
                    e.printStackTrace();
                    ProgressUtil.hide();
                }
            }
        }

        ;
    };

    /**
     * Sets a red title bar whose back button finishes the activity, then makes the status bar
     * translucent and sizes statusView to the status bar height so the title sits below it.
     */
    private void initTitleView() {
        titleView.setLayoutFlag(TitleView.TITLE_STYLE3);
        titleView.setCenterTitleText("线索更新");
        titleView.setLeftImgBackground(R.drawable.title_return);
        titleView.setLeftViewClickEvent(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView.setBackgroundColor(getResources().getColor(R.color.redColor));

        new StatusBarUtil().setTranslucentStatus(true, this);
        SystemBarTintManager systemBarTintManager = new SystemBarTintManager(this);
        systemBarTintManager.setStatusBarTintEnabled(true);
        systemBarTintManager.setNavigationBarTintEnabled(true);
        int h = systemBarTintManager.getConfig().getStatusBarHeight();
        LinearLayout.LayoutParams lpl = (LinearLayout.LayoutParams) statusView.getLayoutParams();
        lpl.height = h;
        statusView.setLayoutParams(lpl);
        statusView.setMinimumHeight(h);
        systemBarTintManager.setStatusBarTintResource(R.color.redColor);
    }

    //加载所属经销商列表
    private void getDeptList() {
        // The reply replaces companyList. Several dealers are left for the user to choose; exactly
        // one is chosen at once, overwriting the dealer text, saleid and area_id that initData
        // set; none leaves the list empty and the dealer row inert. A failed request keeps the
        // earlier list and the prefilled dealer.
        ProgressUtil.show(this);
        ServiceManager.getInstance().getEquipService().getDeptList(acntid, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult serviceResult, Object o) {
                ProgressUtil.hide();
                if (serviceResult.isSuccess()) {
                    companyList.clear();
                    String json = (String) o;
                    Map<String, Object> jsonMap = JsonUtils.fromJsonToCaseInsensitiveMap(json);
                    Map<String, Object> data = MapUtils.getMap(jsonMap, "data");
                    List<Map<String, Object>> list = (List<Map<String, Object>>) MapUtils.getObject(data, "deptlist", new ArrayList<Map<String, Object>>());
                    Map<String, Object> map = new HashMap<String, Object>();
                    if (list.size() > 1) {
                        companyList.addAll(list);
                    } else if (list.size() == 1) {
                        companyList.addAll(list);
                        String name = MapUtils.getString(companyList.get(0), "dept_name", "");
                        companyTxt.setText(name);
                        saleid = MapUtils.getString(companyList.get(0), "dept_id", "");
                        area_id = MapUtils.getString(companyList.get(0), "area_id", "");
                    }
                }
            }
        });
    }

    /**
     * Asks for confirmation; confirm sends the uploadMap that uploadCheckData has just built,
     * while cancel only closes the dialog.
     */
    private Dialog showDialog() {

        View view = LayoutInflater.from(this).inflate(R.layout.determine, null);
        final AlertDialog mydialog = new AlertDialog.Builder(this).create();//创建对话框
        mydialog.setView(view);
        mydialog.show();

        TextView confirm = (TextView) view.findViewById(R.id.confirm);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setSalesClues(uploadMap);
                mydialog.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mydialog.dismiss();
            }
        });
        return mydialog;
    }

    //提交线索网络请求
    private void setSalesClues(final Map<String, Object> map) {
        // On success the scpid inside the reply's data, 0 when absent, becomes the img_id for the
        // photo upload; on failure only the progress dialog is hidden and the screen stays open.
        ProgressUtil.show(this);
        ServiceManager.getInstance().getmClueService().setSalesClues(map, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult serviceResult, Object o) {
                ProgressUtil.hide();
                if (serviceResult.isSuccess()) {
                    String json = (String) o;
                    Map<String, Object> jsonMap = JsonUtils.fromJsonToCaseInsensitiveMap(json);
                    Map<String, Object> data = MapUtils.getMap(jsonMap, "data");
                    int scpid = MapUtils.getIntValue(data, "scpid", 0);

                    uploadServiceImg(scpid + "");
                }
            }
        });
    }

    /**
     * Sends every filled photo slot in one request keyed by the returned clue record id; with no
     * photos it reports success and closes the screen at once.
     */
    private void uploadServiceImg(final String scpid) {
        //提交图片
        //1.公共参数
        Map<String, String> paramMap = new HashMap<>();
        List<String> imgPaths = new ArrayList<String>();
        // closeCount starts at the number of photos; each upload callback lowers it by one, and
        // the screen closes only when it reaches zero with no failure recorded in isClose.
        closeCount = imgList.size();
        if (closeCount == 0) {
            ToastUtil.makeText("提交成功");
            finish();
            return;
        }
        // Paths follow imgList order, which is the order the slots were filled rather than slot
        // number; filling bust and then prospect sends [bust, prospect].
        for (int i = 0; i < imgList.size(); i++) {
            Map<String, Object> map = imgList.get(i);
            String url = MapUtils.getString(map, "url", "");
            imgPaths.add(url);
        }
        // imgtype is "1" on every upload, whichever slots are present.
        paramMap.put("img_id", scpid);
        paramMap.put("imgtype", "1");
        ServiceManager.getInstance().getmClueService().uploadServiceImg(paramMap, imgPaths, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult serviceResult, Object o) {
                ProgressUtil.hide();
                // Each callback hides the progress dialog and counts down before checking the
                // result.
                closeCount--;
                if (serviceResult.isSuccess()) {
                    if (closeCount == 0 && isClose) {
                        ToastUtil.makeText("提交成功");
                        finish();
                    }
                } else {
                    isClose = false;
                }
            }
        });
    }

}
