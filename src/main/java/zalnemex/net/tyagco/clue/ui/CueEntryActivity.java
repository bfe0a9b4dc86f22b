/*
 * Collects a sales lead (customer, phone, address, vehicle kind/series/model, count, info source,
 * customer type, dealer, lead status, visit notes and up to three photos) and submits it to the
 * server. On create it loads the dictionary tables from the local xUtils database, starts a
 * location lookup and fetches the dealer list. Drop-down popups write the chosen ids into shared
 * string fields, and choosing a kind or a series reloads the list one level below it. Submitting
 * runs a chain of calls: uploadCheckData fills uploadMap, a confirm dialog follows, then a phone
 * duplicate check, then setSalesClues, then uploadServiceImg, which uploads imgList under the
 * returned scpid.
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
 * 线索录入
 */
public class CueEntryActivity extends BaseActivity {

    public static final double x_pi = 52.35987755982988;

    @BindView(R.id.cueEntry_tele)
    TextView cueEntryTele;
    
    private String acntid = ""; //帐号id
    private String userid = "";
    /**
     * Address text from the location handler (message 7), shown in cueEntryPosTv.
     */
    private String dldLocation = "";
    /**
     * Raw JSON strings from the "jsonData" and "itemData" intent extras; they are parsed in
     * onCreate only when not blank.
     */
    private String json = "", jsonItem = "";

    /**
     * Case-insensitive maps parsed from json and jsonItem; they stay null when the matching extra
     * is missing or blank.
     */
    private Map<String, Object> jsonMap, jsonItemMap;

    @BindView(R.id.statusView)
    View statusView;
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.scrollview)
    ScrollView scrollview;					//滚动条

    @BindView(R.id.cueEntry_tele_img)
    ImageView cueEntryTeleImg;
    @BindView(R.id.cueEntry_cus_img)
    ImageView cueEntryCusImg;
    @BindView(R.id.cueEntry_pos_img)
    ImageView cueEntryPosImg;
    @BindView(R.id.cueEntry_cus_edt)
    EditText cueEntryCusEdt;
    @BindView(R.id.cueEntry_tele_edt)
    EditText cueEntryTeleEdt;
    @BindView(R.id.cueEntry_pos_tv)
    TextView cueEntryPosTv;
    @BindView(R.id.cueEntry_cus)
    TextView cueEntryCus;
    @BindView(R.id.cueEntry_kind_tv)
    TextView cueEntryKindTv;
    @BindView(R.id.cueEntry_series_ll)
    LinearLayout cueEntrySeriesLl;
    @BindView(R.id.cueEntry_series_tv)
    TextView cueEntrySeriesTv;

    @BindView(R.id.cueEntry_model_ll)
    LinearLayout cueEntryModelLl;
    @BindView(R.id.cueEntry_model_tv)
    TextView cueEntryModelTv;
    @BindView(R.id.cueEntry_info_ll)
    LinearLayout cueEntryInfoLl;
    @BindView(R.id.cueEntry_info_tv)
    TextView cueEntryInfoTv;
    @BindView(R.id.cueEntry_cus_kind_ll)
    LinearLayout cueEntryCusKindLl;
    @BindView(R.id.cueEntry_cus_kind_tv)
    TextView cueEntryCusKindTv;
    @BindView(R.id.cueEntry_state1_cb)
    CheckBox cueEntryState1Cb;
    @BindView(R.id.cueEntry_state2_cb)
    CheckBox cueEntryState2Cb;
    @BindView(R.id.cueEntry_state3_cb)
    CheckBox cueEntryState3Cb;
    @BindView(R.id.cueEntry_state4_cb)
    CheckBox cueEntryState4Cb;

    @BindView(R.id.submit_txt)
    TextView submitTxt;
    @BindView(R.id.company_ll)
    LinearLayout companyLl;
    @BindView(R.id.company_txt)
    TextView companyTxt;
    
    @BindView(R.id.cueEntry_kind_ll)
    LinearLayout cueEntryKindLl;

    @BindView(R.id.cueEntry_platform_edt)
    EditText cueEntryPlatformEdt;
    @BindView(R.id.content_edt)
    MyEditText contentEdt;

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


    // 图片类型 1 远景照 2 中景照 3 近拍照
    private int imgType = 0;

    //待上传的图片数
    private int closeCount = 0;

    /**
     * Request codes that onActivityResult uses to tell a camera result from a gallery result; 1007
     * is used separately for the address picker.
     */
    public static final int REQUEST_CODE_CAMERA = 5;
    public static final int REQUEST_CODE_ALBUM = 6;
    /**
     * Local file path of each photo slot (1 prospect, 2 medium, 3 bust); an empty string means the
     * slot has no photo, and onActivityResult and the delete action test this to decide whether
     * the slot's map is already in imgList.
     */
    private String prospectPath = "", mediumPath = "", bustPath = "";
    /**
     * Cleared when a slot's photo is replaced.
     */
    private String prospectimgId = "", mediumimgId = "", bustimgId = "";
    /**
     * Photos queued for upload, holding at most one map per slot, because a slot's map is removed
     * before it is added again.
     */
    private List<Map<String, Object>> imgList = new ArrayList<>();

    /**
     * One map per slot, reused for every pick: put overwrites "url", and removing the same
     * instance from imgList takes the slot out of the upload.
     */
    private Map<String, Object> prospectMap = new HashMap<>();
    private Map<String, Object> mediumMap = new HashMap<>();
    private Map<String, Object> bustMap = new HashMap<>();

    //判断多图上传是否成功
    private boolean isClose = true;
    /**
     * The photo action popup currently shown; onClick dismisses it after handling one of its four
     * buttons, so it must be set by showPopWindow before those ids can arrive.
     */
    private PopupWindow mPopWindow;
    private int roleid;
    /**
     * Dealer rows from getDeptList, each a map with dept_name, dept_id and area_id; it stays empty
     * when the request fails or returns no rows, and then the dealer popup never opens.
     */
    private List<Map<String, Object>> companyList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reads the account, user, name and role from preferences, parses any intent extras, then
        // builds the UI and starts the two network or location requests.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cue_entry);
        // Binding must come first because every later step uses the @BindView fields; before this
        // call they are null.
        ButterKnife.bind(this);
        // Keeps the scroll view usable when the soft keyboard covers the lower inputs.
        new KeyboardPatch(this, scrollview).enable();
        acntid = TyagcoSharePreference.getInstance().getStringValue("acnt_id") ;
        userid = TyagcoSharePreference.getInstance().getStringValue("userid") ;
        name=TyagcoSharePreference.getInstance().getStringValue("name") ;
        roleid = TyagcoSharePreference.getInstance().getIntValue("roleid") ;
        // The extras are optional; with no extras, or blank strings, jsonMap and jsonItemMap stay
        // null.
        if (getIntent().getExtras() != null) {
            json = getIntent().getExtras().getString("jsonData");
            jsonItem = getIntent().getExtras().getString("itemData");
            ///如果json非空
            if (!StringUtil.isBlank(json)) {
                jsonMap = JsonUtils.fromJsonToCaseInsensitiveMap(json);
            }
            if (!StringUtil.isBlank(jsonItem)) {
                jsonItemMap = JsonUtils.fromJsonToCaseInsensitiveMap(jsonItem);
            }
        }
        // Listeners are attached after initData so the dictionary lists exist before a popup can
        // be opened; getLocation and getDeptList each show a progress indicator that their own
        // callbacks hide.
        initTitleView();
        initData();
        initOnClick();
        getLocation();
        getDeptList();
    }

    /**
     * Routes all row and button clicks to onClick and makes the four status checkboxes act as one
     * single-choice group.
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
        // Checking box 1 sets cluesstatusid to "1", unchecks the other three and disables box 1 so
        // it cannot be unchecked; the unchecked boxes get a callback with isChecked false, which
        // does nothing. Boxes 2 to 4 below follow the same pattern with "2" to "4".
        cueEntryState1Cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    cluesstatusid="1";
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
        cueEntryState2Cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    cueEntryState1Cb.setChecked(false);
                    cueEntryState3Cb.setChecked(false);
                    cueEntryState4Cb.setChecked(false);
                    cluesstatusid="2";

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
                if(isChecked){
                    cueEntryState1Cb.setChecked(false);
                    cueEntryState2Cb.setChecked(false);
                    cueEntryState4Cb.setChecked(false);
                    cluesstatusid="3";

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
                if(isChecked){
                    cueEntryState1Cb.setChecked(false);
                    cueEntryState2Cb.setChecked(false);
                    cueEntryState3Cb.setChecked(false);
                    cluesstatusid="4";

                    cueEntryState1Cb.setEnabled(true);
                    cueEntryState2Cb.setEnabled(true);
                    cueEntryState3Cb.setEnabled(true);
                    cueEntryState4Cb.setEnabled(false);
                }
            }
        });

    }

    /**
     * Dictionary lists for the popups. kindList, infoSourcesList and cusList keep the full tables;
     * xilieList and xinghaoList are replaced with filtered rows when a parent level is chosen.
     */
    List<VclKind> kindList = null;
    List<VclSerial> xilieList = null ;
    List<VclType> xinghaoList = null ;
    List<InfoSource> infoSourcesList = null ;
    List<SalesClntType> cusList = null ;
    /**
     * Loads every row of the five dictionary tables. If any query throws, the lists not yet
     * assigned stay null, and onClick then skips their popups because of the null checks.
     */
    private void initData() {
        DbManager db = x.getDb(BaseDao.getDaoConfig());
        try {
            kindList = db.selector(VclKind.class).findAll();//查询出所有的种类
            xilieList = db.selector(VclSerial.class).findAll();
            xinghaoList = db.selector(VclType.class).findAll();
            infoSourcesList = db.selector(InfoSource.class).findAll();
            cusList = db.selector(SalesClntType.class).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }

    }
    //1:种类; 2:系列; 3:型号; 4:信息来源; 5:客户类型; 6:经销商
    int type = 0 ;

    /**
     * Dispatches by view id: the form rows, the submit button, and the four buttons inside the
     * photo popup, which showPopWindow also routes here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Validation returns an empty string on success or the first error message; only a
            // fully valid form reaches the confirm dialog.
            case R.id.submit_txt:// 提交
                String checkR = uploadCheckData() ;
                if(StringUtil.isBlank(checkR)){
                    showDialog() ;
                } else {
                    ToastUtil.makeText(checkR) ;
                }
                break;
            // type records which dictionary the open popup edits; showPopwindowCompany receives it
            // as an argument and uses it to choose an adapter and the fields to write.
            case R.id.cueEntry_kind_ll://种类
                type = 1 ;
                if(kindList!=null && kindList.size()>0){
                    showPopwindowCompany(cueEntryKindTv,kindList,type) ;
                }
                break;
            case R.id.cueEntry_series_ll://系列
                // Series requires a kind first. Choosing a kind replaces xilieList with only that
                // kind's series, so the all-series list from initData is never shown here.
                if(StringUtil.isBlank(vclkindid)){
                    ToastUtil.makeText("请选择种类") ;
                    return;
                }
                type = 2 ;
                if(xilieList!=null && xilieList.size()>0){
                    showPopwindowCompany(cueEntrySeriesTv,xilieList,type) ;
                }
                break;
            case R.id.cueEntry_model_ll://型号
                // Model likewise requires a series, so xinghaoList has already been filtered to
                // that series.
                if(StringUtil.isBlank(vclserialid)){
                    ToastUtil.makeText("请选择系列") ;
                    return;
                }
                type = 3 ;
                if(xinghaoList!=null && xinghaoList.size()>0){
                    showPopwindowCompany(cueEntryModelTv,xinghaoList,type) ;
                }
                break;
            case R.id.cueEntry_info_ll://信息来源
                type = 4 ;
                if(infoSourcesList!=null && infoSourcesList.size()>0){
                    showPopwindowCompany(cueEntryInfoTv,infoSourcesList,type) ;
                }
                break;
            case R.id.cueEntry_cus_kind_ll://客户类型
                type = 5 ;
                if(cusList!=null && cusList.size()>0){
                    showPopwindowCompany(cueEntryCusKindTv, cusList,type) ;
                }
                break;
            case R.id.company_ll:
                /// 所属经销商
                type = 6 ;
                if(companyList!=null && companyList.size()>0){
                    showPopwindowCompany(companyTxt, companyList,type) ;
                }
                break;
            // Opens the address picker; onActivityResult accepts its answer only for request 1007
            // with result code 1006.
            case R.id.cueEntry_pos_tv:
                startActivityForResult(new Intent(this,ClueSeclectAddressActivity.class),1007) ;
                break ;
            // Re-runs automatic location and overwrites the address text, lo and la when the
            // handler receives the result.
            case R.id.cueEntry_pos_img://地址
                //获取位置
                getLocation();
                break;
            // imgType records the slot before the popup opens; the camera, gallery, view and
            // delete actions all read it later.
            case R.id.prospect_ll://远景
                imgType = 1;
                showPopWindow();
                break;
            case R.id.midshot_ll://中景
                imgType = 2;
                showPopWindow();
                break;
            case R.id.closeshot_ll://近景
                imgType = 3;
                showPopWindow();
                break;
            // Each popup action dismisses mPopWindow after it runs.
            case R.id.paizhao:
                getPhotograph();
                mPopWindow.dismiss();
                break;
            case R.id.xiangce:
                getAlbum();
                mPopWindow.dismiss();
                break;
            // Shows only the current slot's photo at position 0; an empty slot passes an empty
            // path.
            case R.id.chakan:
                Intent intent = new Intent(this, ShowImageActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("position", 0);
                ArrayList<String> list = new ArrayList<>();
                switch (this.imgType) {
                    case 1:
                        list.add(prospectPath);
                        break;
                    case 2:
                        list.add(mediumPath);
                        break;
                    case 3:
                        list.add(bustPath);
                        break;
                }
                bundle.putStringArrayList("picPaths", list);
                intent.putExtras(bundle);
                startActivity(intent);
                mPopWindow.dismiss();
                break;
            // Clears the slot path and removes its map from imgList so the photo is neither shown
            // nor uploaded; the map itself keeps its old entries until the next pick overwrites
            // them.
            case R.id.shanchu:
                switch (this.imgType) {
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
                        // The bust slot goes back to a different placeholder icon than the other
                        // two slots.
                        bustImg.setImageResource(R.mipmap.icon_gengduo);
                        break;
                }
                mPopWindow.dismiss();
                break;
        }
    }

    /**
     * Form values written by uploadCheckData, the popups and the location callbacks, and read when
     * uploadMap is built.
     */
    String name = "", clnt_name = "", clnt_mobile = "", lo = "",
            la = "", adrs = "";
    /**
     * Never assigned in this class, so it is always sent as an empty string.
     */
    String  clues_id = "";
    String vclkindid = "" ;
    String vclserialid = "" ; //系列
    String vcltypeid = "" ;
    String vclcount = "" ;

    String sourceid = "" ;
    String clnttypeid = "" ;
    String saleid = "" ;
    /**
     * "1" to "4" from the status checkboxes; empty until one is checked.
     */
    String cluesstatusid = "" ;
    String cluescontent = "" ;
    /**
     * Set together with saleid from the chosen or only dealer row.
     */
    String area_id = "";

    //判断验证并且收集数据
    Map<String, Object> uploadMap = new HashMap<>();
    /**
     * Checks the fields in screen order and returns the first failure as a message. When every
     * field passes it rebuilds uploadMap and returns "". Because uploadMap is read later by the
     * phone check, this must run immediately before showDialog.
     */
    private String uploadCheckData() {

        clnt_name = cueEntryCusEdt.getText().toString().trim();
        if (StringUtil.isBlank(clnt_name)) {
            return "请填写客户";
        }

        clnt_mobile = cueEntryTeleEdt.getText().toString().trim();
        if (StringUtil.isBlank(clnt_mobile)) {
            return "请填写电话";
        }
        // Exactly 11 characters are required; a 10-character entry returns the format error even
        // if every other field is filled.
        if (clnt_mobile.length() != 11) {
            return "电话格式不正确";
        }

        // The address is taken from the visible text, so a typed or located address counts even if
        // lo and la were never set.
        adrs = cueEntryPosTv.getText().toString().trim();
        if (StringUtil.isBlank(adrs)) {
            return "请选择位置";
        }

        if (StringUtil.isBlank(vclkindid)) {
            return "请选择种类";
        }
        if (StringUtil.isBlank(vclserialid)) {
            return "请选择系列";
        }
        if (StringUtil.isBlank(vcltypeid)) {
            return "请选择型号";
        }
        vclcount = cueEntryPlatformEdt.getText().toString().trim() ;
        if(StringUtil.isBlank(vclcount)){
            return "请填写台量";
        }
        if(StringUtil.isBlank(sourceid)){
            return "请选择信息来源";
        }
        if(StringUtil.isBlank(clnttypeid)){
            return "请选择客户类型";
        }
        if(StringUtil.isBlank(saleid)){
            return "请选择所属经销商";
        }
        if(StringUtil.isBlank(cluesstatusid)){
            return "请选择线索状态";
        }

        cluescontent = contentEdt.getText().toString().trim() ;
        if(StringUtil.isBlank(cluescontent)){
            return "请填写拜访信息";
        }


        // oprt_dept_id is read from the "oprtinfo" object inside the stored "loginInfo" JSON; a
        // missing object or key gives "".
        String oprt_dept_id = MapUtils.getString((Map) MapUtils.getObject(JsonUtils.fromJsonToCaseInsensitiveMap(TyagcoSharePreference.getInstance().getStringValue("loginInfo")),"oprtinfo",new HashMap<String , Object>()),"oprt_dept_id","") ;
        // Cleared first so each submit sends only the current values.
        uploadMap.clear() ;
        uploadMap.put("acntid",acntid) ;
        uploadMap.put("oprt_dept_id",oprt_dept_id) ;
        uploadMap.put("clues_id",clues_id) ;
        uploadMap.put("oprt_name",name) ;
        uploadMap.put("clnt_name",clnt_name) ;
        uploadMap.put("clnt_mobile",clnt_mobile) ;
        uploadMap.put("lo",lo) ;
        uploadMap.put("la",la) ;
        uploadMap.put("adrs",adrs) ;
        uploadMap.put("vclkindid",vclkindid) ;
        uploadMap.put("vclserialid",vclserialid) ;
        uploadMap.put("vcltypeid",vcltypeid) ;
        uploadMap.put("vclcount",vclcount) ;
        uploadMap.put("sourceid",sourceid) ;
        uploadMap.put("clnttypeid",clnttypeid) ;
        uploadMap.put("saleid",saleid) ;
        uploadMap.put("areaid",area_id) ;
        uploadMap.put("cluesstatusid",cluesstatusid) ;
        uploadMap.put("cluescontent",cluescontent) ;

        return "" ;
    }

    /**
     * Shows a drop-down list under tv for one dictionary. Types 1 to 5 use WindowObjAdapter on
     * entity lists, and any other type uses WindowAdapter on dealer maps. A tap writes the chosen
     * name into tv, stores the matching id field and dismisses the popup.
     */
    private void showPopwindowCompany(TextView tv, List<? extends  Object> listObj , int type) {
        View view = LayoutInflater.from(this).inflate(R.layout.popwindow_layout, null);
        final PopupWindow mCompanyPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mCompanyPopWindow.setContentView(view);
        // An empty background drawable together with outside touch lets a tap outside the popup
        // dismiss it.
        BitmapDrawable dw = new BitmapDrawable();
        mCompanyPopWindow.setBackgroundDrawable(dw);
        mCompanyPopWindow.setOutsideTouchable(true);
        mCompanyPopWindow.setFocusable(true);
        ListView lv_company = view.findViewById(R.id.company_listview);
        LinearLayout llone = view.findViewById(R.id.pop_llone);
        llone.setVisibility(View.VISIBLE);
        lv_company.setVerticalScrollBarEnabled(false);
        // Cases 1 to 5 fall through to the same adapter; the type argument lets WindowObjAdapter
        // show the right field.
        switch (type){
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                final WindowObjAdapter windowAdapter = new WindowObjAdapter(this,(List<Object>) listObj,type);
                lv_company.setAdapter(windowAdapter);
                break ;
            default:
                final WindowAdapter adapterR = new WindowAdapter(this, (List<Map<String, Object>>) listObj, 1,false);/// listView 适配器
                lv_company.setAdapter(adapterR);
                break ;
        }
        lv_company.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String tvtext = "" ;
                // This type is the method parameter captured by the listener, not the field of the
                // same name.
                switch (type){
                    case 1:
                        kindList = (List<VclKind>) listObj;
                        tvtext = kindList.get(position).getDic_name() ;
                        vclkindid = kindList.get(position).getDic_id()+"";
                        //按所选种类查询系列
                        DbManager db = x.getDb(BaseDao.getDaoConfig());
                        // The old list is cleared first, so if the filtered query throws, the
                        // series popup shows nothing rather than the previous kind's series.
                        xilieList.clear();
                        try {
                            xilieList = db.selector(VclSerial.class).where("DIC_UPID", "=",vclkindid).findAll();
                            vclserialid = "" ;
                            cueEntrySeriesTv.setText(vclserialid);
                            vcltypeid = "" ;
                            cueEntryModelTv.setText(vcltypeid);
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                        break;
                    // Changing series reloads models whose DIC_UPID equals the new series id and
                    // clears the chosen model; the kind stays as it was.
                    case 2:
                        xilieList = (List<VclSerial>) listObj;
                        tvtext = xilieList.get(position).getDic_name() ;
                        vclserialid = xilieList.get(position).getDic_id()+"";
                        //按所选系列查询型号
                        DbManager dbRx = x.getDb(BaseDao.getDaoConfig());
                        xinghaoList.clear();
                        try {
                            xinghaoList = dbRx.selector(VclType.class).where("DIC_UPID", "=", vclserialid).findAll();
                            vcltypeid = "" ;
                            cueEntryModelTv.setText(vcltypeid);
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                        break ;
                    case 3:
                        xinghaoList = (List<VclType>) listObj;
                        tvtext = xinghaoList.get(position).getDic_name() ;
                        vcltypeid = xinghaoList.get(position).getDic_id()+"";
                        break ;
                    case 4:
                        infoSourcesList = (List<InfoSource>) listObj;
                        tvtext = infoSourcesList.get(position).getDic_name() ;
                        sourceid = infoSourcesList.get(position).getDic_id()+"";
                        break ;
                    case 5:
                        cusList = (List<SalesClntType>) listObj;
                        tvtext = cusList.get(position).getDic_name() ;
                        clnttypeid = cusList.get(position).getDic_id()+"";
                        break ;
                    // Dealer rows are maps, so name, dealer id and area id are read by key, and
                    // missing keys give "".
                    default:
                        Map<String,Object> mapRx = (Map<String, Object>) listObj.get(position) ;
                        tvtext = MapUtils.getString(mapRx,"dept_name","") ;
                        saleid = MapUtils.getString(mapRx,"dept_id","") ;
                        area_id = MapUtils.getString(mapRx,"area_id","") ;
                        break ;
                }

                tv.setText(tvtext);
                mCompanyPopWindow.dismiss();
            }
        });
        // Anchored directly under the row's text view.
        mCompanyPopWindow.showAsDropDown(tv);
    }

    //进行拍照
    private void getPhotograph() {
        // Clears the previous photo before the camera starts; the capture is written to
        // warnimage.jpg in external storage through the URI from FileManager.
        ChuliPhoto.deletePhoto();
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Environment.getExternalStorageDirectory()获取外存目录 生成文件的路径
        File eFile = new File(Environment.getExternalStorageDirectory(),
                "warnimage.jpg");
        //指定使用照相机拍照后图片的存储路径
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                FileManager.getUriForFile(this, eFile));
        // The result arrives in onActivityResult with REQUEST_CODE_CAMERA, and imgType decides
        // which slot receives it.
        startActivityForResult(openCameraIntent, REQUEST_CODE_CAMERA);
    }

    //打开相册获取图片

    private void getAlbum() {
        // Lets the user pick any image from external media; ChuliPhoto resolves the returned data
        // to a file path in onActivityResult.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        startActivityForResult(intent, REQUEST_CODE_ALBUM);
    }

    //通过onActivityResult来实现图片功能


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles three request codes: camera and gallery results fill the photo slot chosen by
        // imgType, and 1007 fills the address.
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked here, so a cancelled pick is only caught when the returned
        // path is blank.
        // imgType still holds the slot chosen before the popup opened.
        if (requestCode == REQUEST_CODE_CAMERA) {//意图由相机发出
            // The camera path comes from ChuliPhoto rather than from data, since the capture went
            // to the file given in EXTRA_OUTPUT.
            String photopath = ChuliPhoto.getPhotopath(this);
            if (StringUtils.isBlank(photopath)) {
                return;
            }
            switch (this.imgType) {
                case 1://远景
                    // If the slot already held a photo, its map is taken out before being added
                    // again, so imgList never holds the same slot twice.
                    if (StringUtils.isNotBlank(prospectPath)) {
                        imgList.remove(prospectMap);
                        prospectimgId = "";
                    }
                    prospectPath = photopath;
                    // The path is kept even when the view is gone, but then the map is not added
                    // to imgList, so that photo would not be uploaded.
                    if (prospectImg == null) return;
                    prospectMap.put("imgnum", 1);
                    prospectMap.put("url", prospectPath);
                    imgList.add(prospectMap);
                    // Memory and disk caching are off so that a new file at a path that was used
                    // before, such as the fixed camera file, is not replaced by a stale cached
                    // image.
                    Glide.with(this).load("file://" + prospectPath).skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(prospectImg);
                    break;
                case 2://中景
                    if (StringUtils.isNotBlank(mediumPath)) {
                        imgList.remove(mediumMap);
                        mediumimgId = "";
                    }
                    mediumPath = photopath;
                    if (mediumImg == null) return;
                    mediumMap.put("imgnum", 2);
                    mediumMap.put("url", mediumPath);
                    imgList.add(mediumMap);
                    Glide.with(this).load("file://" + mediumPath).skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(mediumImg);
                    break;
                case 3://近景
                    if (StringUtils.isNotBlank(bustPath)) {
                        imgList.remove(bustMap);
                        bustimgId = "";
                    }
                    bustPath = photopath;
                    if (bustImg == null) return;
                    bustMap.put("imgnum", 3);
                    bustMap.put("url", bustPath);
                    imgList.add(bustMap);
                    Glide.with(this).load("file://" + bustPath).skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(bustImg);
                    break;
            }
        }
        if (requestCode == REQUEST_CODE_ALBUM) {//意图由相册发出
            // Same slot logic as the camera branch, except the path is resolved from the returned
            // intent.
            String photoPath = ChuliPhoto.getPhotoPath(this, data);
            if (StringUtils.isBlank(photoPath)){
                return;
            }
            switch (this.imgType) {
                case 1://远景
                    if (StringUtils.isNotBlank(prospectPath)) {
                        imgList.remove(prospectMap);
                        prospectimgId = "";
                    }
                    prospectPath = photoPath;
                    if (prospectImg == null) return;
                    prospectMap.put("imgnum", 1);
                    prospectMap.put("url", prospectPath);
                    imgList.add(prospectMap);
                    Glide.with(this).load("file://" + prospectPath).skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(prospectImg);
                    break;
                case 2://中景
                    if (StringUtils.isNotBlank(mediumPath)) {
                        imgList.remove(mediumMap);
                        mediumimgId = "";
                    }
                    mediumPath = photoPath;
                    if (mediumImg == null) return;
                    mediumMap.put("imgnum", 2);
                    mediumMap.put("url", mediumPath);
                    imgList.add(mediumMap);
                    Glide.with(this).load("file://" + mediumPath).skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(mediumImg);
                    break;
                case 3://近景
                    if (StringUtils.isNotBlank(bustPath)) {
                        imgList.remove(bustMap);
                        bustimgId = "";
                    }
                    bustPath = photoPath;
                    if (bustImg == null) return;
                    bustMap.put("imgnum", 3);
                    bustMap.put("url", bustPath);
                    imgList.add(bustMap);
                    Glide.with(this).load("file://" + bustPath).skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(bustImg);
                    break;
                }

        }
        // The address picker returns JSON under "intentData" with lon, lat and mapAddr.
        if(requestCode==1007 && resultCode==1006){
            Map<String,Object> map  = JsonUtils.fromJsonToCaseInsensitiveMap(data.getStringExtra("intentData")) ;
            // Missing coordinates default to 0, so lo and la become "0.0"; lon 116.4 becomes
            // "116.4".
            lo = MapUtils.getDoubleValue(map,"lon",0) +"" ;
            la = MapUtils.getDoubleValue(map,"lat",0) +"" ;
            String mapAddr = MapUtils.getString(map,"mapAddr","") ;
            cueEntryPosTv.setText(mapAddr);
        }

    }

    /**
     * Opens the photo action popup at the bottom of the screen. Its four buttons route to onClick
     * by id, and onClick uses imgType to know which slot they act on.
     */
    private void showPopWindow() {

        View contentView = LayoutInflater.from(this).inflate(R.layout.popwindow_picture, null);
        // 声明一个弹出框
        mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 把布局文件中的控件定义在contentView上，而不是setContentView()所指的Activity上
        mPopWindow.setContentView(contentView);
        // 定义按钮控件

        TextView txpz = (TextView) contentView.findViewById(R.id.paizhao);
        // The four actions are take photo (paizhao), pick from gallery (xiangce), view (chakan)
        // and delete (shanchu).
        TextView txxc = (TextView) contentView.findViewById(R.id.xiangce);
        TextView txpic = (TextView) contentView.findViewById(R.id.chakan);
        TextView shanchu = (TextView) contentView.findViewById(R.id.shanchu);


        // 弹出的位置
        View rootview = LayoutInflater.from(this).inflate(R.layout.activity_oneservice, null);
        // Shown centred at the bottom with no offset.
        mPopWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
        // 设置按钮的点击事件
        txxc.setOnClickListener(this);
        // The popup buttons use this activity as listener, so their ids must stay handled in
        // onClick.
        txpz.setOnClickListener(this);
        txpic.setOnClickListener(this);
        shanchu.setOnClickListener(this);
    }

    private void showTimePicker() {
        View contentView = View.inflate(this, R.layout.time_picker, null);
        TimePicker timepick = contentView.findViewById(R.id.new_act_time_picker);
        timepick.setVisibility(View.GONE);
        Calendar calendar = Calendar.getInstance();
        String date_info = calendar.get(Calendar.YEAR) + "年" + calendar.get(Calendar.MONTH) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日";
        DateDialogUtil dateDialogUtil = new DateDialogUtil(this, date_info);
        dateDialogUtil.datePicKDialog(new DateBackObjectListener() {
            @Override
            public void onServiceBackObject(String date) {
                String DateString = date;
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                Date currentDate = new Date(System.currentTimeMillis());
                String tDate = formatter.format(currentDate);//系统时间
                if (DateUtil.DateCompare(DateString, tDate) > 0) {
                    ToastUtil.makeText("交机日期不能大于当前日期");
                    return;
                }
            }
        });
    }

    //接收定位地址信息
    Handler mainHandler = new Handler() {
        // Receives the lookup result that getLocation requested through message 7.
        public void handleMessage(Message msg) {
            // Only message 7, the code that getLocation passes to the locator, is handled.
            if (msg.what == 7) {

                String resultString = (String) msg.obj;
                // The progress indicator is hidden before parsing, so it closes even when parsing
                // fails.
                ProgressUtil.hide();
                try {
                    Map<String, Object> posRS = JsonUtils
                            .fromJsonToCaseInsensitiveMap(resultString);
                    // A missing addr, lon or lat key throws in toString; the catch then leaves the
                    // earlier address and coordinates as they were.
                    dldLocation = posRS.get("addr").toString();
                    lo = posRS.get("lon").toString(); //经度
                    la = posRS.get("lat").toString();  //纬度
                    cueEntryPosTv.setText(dldLocation);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    //获取定位地址信息
    private void getLocation() {
        // Shows a progress indicator that the handler hides after message 7 arrives.
        ProgressUtil.show(this);
        // The locator is given a message from mainHandler so that the result is handled by
        // handleMessage.
        new LocationForPosition(mainHandler.obtainMessage(7), this).StartMapLocation();
    }


    /**
     * Sets up the title bar with a back button that finishes the activity, then tints the status
     * bar and sizes a spacer view under it.
     */
    private void initTitleView() {
        titleView.setLayoutFlag(TitleView.TITLE_STYLE4);
        titleView.setCenterTitleText("线索录入");
        titleView.setLeftImgBackground(R.drawable.title_return);
        titleView.setLeftViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });

        // The title bar and status bar tint use the same color so they read as one bar.
        titleView.setBackgroundColor(getResources().getColor(R.color.redColor));
        new StatusBarUtil().setTranslucentStatus(true, this);
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        // The spacer statusView takes the status bar height so content starts below the
        // translucent status bar.
        int statusBarHeight = tintManager.getConfig().getStatusBarHeight();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statusView.getLayoutParams();
        layoutParams.height = statusBarHeight;
        statusView.setLayoutParams(layoutParams);
        statusView.setMinimumHeight(statusBarHeight);
        tintManager.setStatusBarTintResource(R.color.redColor);//通知栏所需颜色
    }

    /**
     * Loads the dealers for this account into companyList; a failed request leaves the list empty.
     */
    private void getDeptList() {
        ProgressUtil.show(this);
        ServiceManager.getInstance().getEquipService().getDeptList(acntid, new
                ServiceBackObjectListener() {
                    @Override
                    public void onServiceBackObject(ServiceResult result, Object obj) {
                        // The progress indicator is hidden on both success and failure.
                        ProgressUtil.hide();
                        if (result.isSuccess()) {
                            companyList.clear();
                            String objR = (String) obj ;
                            Map<String,Object> mapRs = JsonUtils
                                    .fromJsonToCaseInsensitiveMap(objR) ;
                            // The rows are read from data.deptlist, and a missing list counts as
                            // empty.
                            Map<String,Object> mapDataRs =  MapUtils.getMap(mapRs, "data") ;
                            List<Map<String,Object>> deptlistTmp = (List<Map<String,Object>>) MapUtils.getObject(mapDataRs, "deptlist", new ArrayList<>()) ;
                            // With several dealers the user must choose one from the popup. With
                            // exactly one, it is selected right away, so saleid passes validation
                            // without opening the popup.
                            if(deptlistTmp.size()>1){
                                companyList.addAll(deptlistTmp) ;
                            }else if(deptlistTmp.size()==1){
                                companyList.addAll(deptlistTmp) ;
                                companyTxt.setText(MapUtils.getString(companyList.get(0),"dept_name","")) ;
                                saleid = MapUtils.getString(companyList.get(0),"dept_id","") ;
                                area_id = MapUtils.getString(companyList.get(0),"area_id","") ;
                            }
                        }
                    }
                });

    }

    //提交二次确认
    private Dialog showDialog() {
        // Asks for confirmation before sending. Confirm starts the phone check and closes the
        // dialog at once without waiting for the network; cancel only closes it.
        View view = LayoutInflater.from(this).inflate(R.layout.determine, null);
        final AlertDialog mydialog = new AlertDialog.Builder(this).create();
        mydialog.setView(view);
        mydialog.show();
        TextView confirm = (TextView) view.findViewById(R.id.confirm);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The department id is read again from loginInfo here, in the same way as in
                // uploadCheckData.
                String oprt_dept_id = MapUtils.getString((Map) MapUtils.getObject(JsonUtils.fromJsonToCaseInsensitiveMap(TyagcoSharePreference.getInstance().getStringValue("loginInfo")),"oprtinfo",new HashMap<String , Object>()),"oprt_dept_id","") ;
                getSalesCluesContent(oprt_dept_id) ;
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

    //请求提交
    private void setSalesClues(Map<String,Object> clues_info){
        // Sends the collected lead. On success the server's data.scpid becomes the key for the
        // photo upload; a missing scpid gives "0".
        ProgressUtil.show(this);
        ServiceManager.getInstance().getmClueService().setSalesClues(clues_info,
                new ServiceBackObjectListener() {
                    @Override
                    public void onServiceBackObject(ServiceResult result, Object obj) {
                        ProgressUtil.hide();
                        if (result.isSuccess()) {
                            String objRS = (String) obj ;
                            Map<String,Object> mapRs = JsonUtils
                                    .fromJsonToCaseInsensitiveMap(objRS) ;
                            Map<String,Object> mapData = MapUtils.getMap(mapRs, "data") ;
                            // getIntValue turns a missing or non-numeric scpid into 0, which is
                            // then sent as the string "0".
                            String scpid = MapUtils.getIntValue(mapData, "scpid",0) +"" ;
                            uploadServiceImg(scpid);
                        }
                    }
                });
    }

    //上传图片数据
    private void uploadServiceImg(String scpid) {
        // Uploads every queued photo path in a single service call, keyed by scpid with imgtype
        // "1".
        List<String> list = new ArrayList<>();
        // closeCount counts down on each callback, and isClose turns false on the first failure,
        // so the success toast and finish happen only when the count reaches zero with no failure.
        closeCount = imgList.size();
        isClose = true;
        // With no photos the lead is already complete, so success is reported and the activity
        // finishes.
        if (closeCount == 0) {
            ToastUtil.makeText("提交成功");
            finish();
        }
        for (int i = 0; i < imgList.size(); i++) {
            list.add(MapUtils.getString(imgList.get(i),"url","")) ;
        }

        // img_id links the photos to the lead that setSalesClues just created.
        Map<String, String> map = new HashMap<>();
        map.put("img_id", scpid);
        map.put("imgtype", "1");

        ServiceManager.getInstance().getmClueService().uploadServiceImg(map, list, new
                ServiceBackObjectListener() {
                    @Override
                    public void onServiceBackObject(ServiceResult result, Object obj) {
                        ProgressUtil.hide();
                        // The count is decremented before the result is checked, so failed
                        // callbacks are counted too.
                        closeCount--;
                        if (result.isSuccess()) {
                            // 处理图片上传成功
                            if (closeCount == 0 && isClose) {
                                ToastUtil.makeText("提交成功");
                                finish();
                            }

                        } else {
                            // The failure toast shows once, because isClose is set to false right
                            // after the first one.
                            if (isClose) {
                                ToastUtil.makeText("图片上传失败");
                            }
                            isClose = false;
                        }
                    }
                });
    }

    //校验电话号码是否可用
    private void getSalesCluesContent(String oprt_dept_id) {
        // Asks the server whether the phone number is already used. It sends an empty cluesid and
        // the clnt_mobile captured by uploadCheckData, not the current text of the field.
        ProgressUtil.show(this);
        Map<String , Object> mapRx = new HashMap<>();
        mapRx.put("acntid",acntid) ;
        mapRx.put("oprt_dept_id",oprt_dept_id) ;
        mapRx.put("cluesid","") ;
        mapRx.put("clnt_mobile",clnt_mobile) ;
        ServiceManager.getInstance().getmClueService().getSalesCluesContent(mapRx,
                new ServiceBackObjectListener() {
                    @Override
                    public void onServiceBackObject(ServiceResult result, Object obj) {
                        ProgressUtil.hide();
                        if (result.isSuccess()) {
                            String objR = (String)obj ;
                            Map<String,Object> mapRes = JsonUtils
                                    .fromJsonToCaseInsensitiveMap(objR) ;
                            Map<String,Object> mapDataRs = MapUtils.getMap(mapRes, "data") ;
                            List<Map<String,Object>> list = (ArrayList<Map<String, Object>>) MapUtils.getObject(mapDataRs, "vcl_list", new ArrayList()) ;
                            // A non-empty vcl_list means the number is taken, so the field is
                            // cleared and nothing is submitted; a failed request also stops here
                            // without a message.
                            if(list.size()>0) {
                                cueEntryTeleEdt.setText("");
                                ToastUtil.makeText("电话已被绑定请重新输入");
                            } else {
                                // Submits the uploadMap built by the last successful
                                // uploadCheckData call.
                                setSalesClues(uploadMap);
                            }
                        }
                    }
                });
    }


}
