/*
 * Fills a service-request form from JSON handed over in the launching Intent, lets the user pick
 * one service type, edit contact and work details and attach up to three photos, then sends the
 * request to a backend and uploads the photos one at a time. onCreate reads stored account values
 * and parses the "jsonData" or "itemData" extra. initData fills the views from whichever map
 * applies, and onClick routes every click, including the four buttons of the photo popup.
 * Submitting runs onClick, then showDialog, then createWorkOrder, whose success callback starts an
 * upload chain over imgList driven by the shared counter closeCount. The photo slot number imgType
 * must be set before the popup opens, because the popup actions and onActivityResult act on that
 * slot.
 */
package zalnemex.net.tyagco.oneservice.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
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
import zalnemex.net.tyagco.ag_user.utils.DialogManager;
import zalnemex.net.tyagco.base.db.BaseDao;
import zalnemex.net.tyagco.base.listener.DateBackObjectListener;
import zalnemex.net.tyagco.base.ui.BaseActivity;
import zalnemex.net.tyagco.base.util.ChuliPhoto;
import zalnemex.net.tyagco.base.util.DateDialogUtil;
import zalnemex.net.tyagco.base.util.DateUtil;
import zalnemex.net.tyagco.base.util.FileManager;
import zalnemex.net.tyagco.base.util.KeyboardPatch;
import zalnemex.net.tyagco.base.util.OpenExternalMapAppUtils;
import zalnemex.net.tyagco.base.util.ProgressUtil;
import zalnemex.net.tyagco.base.util.StatusBarUtil;
import zalnemex.net.tyagco.base.util.StringUtil;
import zalnemex.net.tyagco.base.util.SystemBarTintManager;
import zalnemex.net.tyagco.base.util.ToastUtil;
import zalnemex.net.tyagco.base.util.TyagcoSharePreference;
import zalnemex.net.tyagco.base.volley.network.ServiceResult;
import zalnemex.net.tyagco.base.volley.network.impl.ServiceManager;
import zalnemex.net.tyagco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.tyagco.clue.ui.ClueSeclectAddressActivity;
import zalnemex.net.tyagco.map.GaodetoGps;
import zalnemex.net.tyagco.map.LocationForPosition;
import zalnemex.net.tyagco.oneservice.modle.ReportImage;
import zalnemex.net.tyagco.views.MyEditText;
import zalnemex.net.tyagco.views.TitleView;

/**
 * Description--onesrvice
 * 一键报修（先机主---后经销商
 */

public class OneserviceActivity extends BaseActivity {
    /**
     * Used by map_bd2hx to scale the arguments of its small sine and cosine correction terms; the
     * value is pi times 3000 divided by 180.
     */
    public static final double x_pi = 3.14159265358979324 * 3000.0 / 180.0;
    /**
     * Hidden by initData when the dealer name is blank; clicking it dials saletel.
     */
    @BindView(R.id.agency_img)
    ImageView agencyImg;
    @BindView(R.id.agency_txt)
    TextView agencyTxt;
    @BindView(R.id.bust_img)
    ImageView bustImg;
    @BindView(R.id.closeshot_ll)
    LinearLayout closeshotLl;
    /**
     * Free-text service content; onClick requires at least 5 trimmed characters, and
     * createWorkOrder puts it in the last "/" segment of svcccontent.
     */
    @BindView(R.id.content_edt)
    MyEditText contentEdt;
    /**
     * Read only when repair is selected: createWorkOrder turns it into shutdown "1" or "0".
     */
    @BindView(R.id.is_stop_cb)
    CheckBox isStopCb;
    @BindView(R.id.isstop_rl)
    RelativeLayout isstopRl;
    @BindView(R.id.machine_cb)
    CheckBox machineCb;
    /**
     * Shows the delivery date; clicking it opens the date picker only while the selected type is
     * 3.
     */
    @BindView(R.id.machinedate_txt)
    TextView machinedateTxt;
    @BindView(R.id.maintain_cb)
    CheckBox maintainCb;
    @BindView(R.id.medium_img)
    ImageView mediumImg;
    @BindView(R.id.midshot_ll)
    LinearLayout midshotLl;
    @BindView(R.id.model_txt)
    TextView modelTxt;
    @BindView(R.id.oneService_work)
    TextView oneServiceWork;
    @BindView(R.id.other_cb)
    CheckBox otherCb;
    @BindView(R.id.prospect_img)
    ImageView prospectImg;
    @BindView(R.id.prospect_ll)
    LinearLayout prospectLl;
    @BindView(R.id.repair_cb)
    CheckBox repairCb;
    /**
     * Reporter name; sent raw as "svccname" and shown as "--" inside svcccontent when blank.
     */
    @BindView(R.id.report_edt)
    MyEditText reportEdt;
    @BindView(R.id.reportphone_edt)
    EditText reportphoneEdt;
    @BindView(R.id.start_cb)
    CheckBox startCb;
    @BindView(R.id.start_ll)
    LinearLayout startLl;
    @BindView(R.id.submit_txt)
    TextView submitTxt;
    @BindView(R.id.tractor_txt)
    TextView tractorTxt;
    @BindView(R.id.vcl_name_img)
    ImageView vclNameImg;
    @BindView(R.id.vcl_name_txt)
    TextView vclNameTxt;
    @BindView(R.id.vcl_no_txt)
    TextView vclNoTxt;
    @BindView(R.id.vcldes_img)
    ImageView vcldesImg;
    @BindView(R.id.vcldes_txt)
    TextView vcldesTxt;
    @BindView(R.id.worktime_img)
    ImageView worktimeImg;
    /**
     * Work hours, limited to one decimal by setPricePoint; disabled when the vehicle has software.
     */
    @BindView(R.id.worktime_txt)
    EditText worktimeTxt;
    @BindView(R.id.series_txt)
    TextView seriesTxt;
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.statusView)
    View statusView;
    @BindView(R.id.scrollview)
    ScrollView scrollview;
    /**
     * Maximum number of digits setPricePoint keeps after the decimal point; with 1, typing "12.34"
     * is cut back to "12.3".
     */
    private static final int DECIMAL_DIGITS = 1;
    private String acntid = "";
    private String userid = "";
    /**
     * Set by initData from svcc_type and by the checkbox clicks; sent as "svcctype". Only value 3
     * makes the delivery date clickable.
     */
    private int isCbTag = 0;//服务类型:1-维修，2-保养，3-起落，10-其他
    /**
     * Address text passed to the external map app by GotoMap; filled from vcl_des or vcldes, and
     * replaced by the address from a location result.
     */
    private String dldLocation = "";
    /**
     * Vehicle coordinates kept as strings and sent as vclla and vcllo. The address picker result
     * can overwrite them, and so can the converted danglat and danglon in createWorkOrder.
     */
    private String lat = "";
    private String lon = "";
    /**
     * Set in mainHandler from a location result; when both are non-blank, createWorkOrder converts
     * them and they replace lat and lon.
     */
    private String danglat = "";
    private String danglon = "";
    /**
     * Raw "jsonData" extra; a non-blank value selects the first branch of initData. jsonItem holds
     * "itemData" and is used only when json is blank.
     */
    private String json = "";
    private String jsonItem = "";
    /**
     * Case-insensitive maps parsed in onCreate; each stays null when its extra is blank.
     */
    private Map<String, Object> jsonMap;
    private Map<String, Object> jsonItemMap;
    private String clntmobile = "";//客户or机主的电话
    private String saletel = "";//经销商电话
    /**
     * A blank value makes work hours and the address picker editable; any non-blank value locks
     * both.
     */
    private String software = "";//是否有软件
    private String vclId = "";
    /**
     * Account id of the owner; startCb cannot stay checked while this is blank.
     */
    private String clntacntid = "";
    private String saleid = "";
    /**
     * "1" or "0" when repair is chosen, set at submit from isStopCb; clicking maintenance, type 3
     * or other clears it to "".
     */
    private String shutdown = "";//是否停车
    private String saledate = "";//交机时间
    private String name = "";//名字
    /**
     * Holds the popup most recently built by showPopWindow; each popup action dismisses it.
     */
    private PopupWindow mPopWindow;
    /**
     * Role from preferences; it decides which service types are visible, the role label in
     * svcccontent, and where afterCreateWorkerOrder goes.
     */
    private int roleid;//角色
    public static final int REQUEST_CODE_CAMERA = 5;
    public static final int REQUEST_CODE_ALBUM = 6;
    /**
     * Empty for a new request; for an existing one it comes from itemData and is sent back
     * unchanged.
     */
    private String svccno = "";
    /**
     * Request code for the address picker; its result is read in onActivityResult.
     */
    private static final int ONESERVICESELECT = 0x40C;
    /**
     * Opened in onCreate from BaseDao's config; saveImageData writes through it.
     */
    private DbManager dbManager;
    /**
     * Photo slot chosen before the popup opens: 1 prospect, 2 medium, 3 bust. The popup's view and
     * delete actions and onActivityResult read it.
     */
    private int imgType = 0;
    /**
     * Size of imgList captured when submitting; a value of 0 makes createWorkOrder finish without
     * uploading.
     */
    private int imgCount = 0;
    /**
     * Number of images still to upload. The chain uploads index closeCount-1 each time, so images
     * go from the end of imgList to the start.
     */
    private int closeCount = 0;
    /**
     * Series id; 1 to 4 replace the series text with fixed names, and 7 relabels the work hours
     * field.
     */
    private int vclserialid = 0;
    /**
     * Read only from itemData; preselects the matching service type checkbox in initData.
     */
    private int svcc_type = 0;

    /**
     * Current picture for each slot: a server URL from itemData or a local file path from camera
     * or album. A blank value marks an empty slot.
     */
    private String prospectPath = "";
    private String mediumPath = "";
    private String bustPath = "";
    /**
     * Server image ids from itemData; cleared when a slot's picture is replaced.
     */
    private String prospectimgId = "";
    private String mediumimgId = "";
    private String bustimgId = "";
    private String matnid = "";
    /**
     * Images to upload, holding the three reused slot maps by reference, so remove on a slot map
     * takes out exactly that slot.
     */
    private List<Map<String, Object>> imgList = new ArrayList<>();
    private Map<String, Object> prospectMap = new HashMap<>();
    private Map<String, Object> mediumMap = new HashMap<>();
    private Map<String, Object> bustMap = new HashMap<>();
    /**
     * Reset to true at each submit; the list upload chain finishes the activity after the last
     * image only while this is true.
     */
    private boolean isClose = true;

    /**
     * Order matters here. ButterKnife.bind must run before anything touches a view, and the extras
     * must be parsed before initData reads jsonMap or jsonItemMap.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oneservice);
        ButterKnife.bind(this);
        // Database handle later used by saveImageData.
        dbManager = x.getDb(BaseDao.getDaoConfig());
        acntid = TyagcoSharePreference.getInstance().getStringValue("acnt_id");
        userid = TyagcoSharePreference.getInstance().getStringValue("userid");
        name = TyagcoSharePreference.getInstance().getStringValue("name");
        roleid = TyagcoSharePreference.getInstance().getIntValue("roleid");
        // Without extras both maps stay null; MapUtils getters return their defaults for a null
        // map, so the form comes up with empty fields.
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
        // Restricts the work-hours field to one decimal place as the user types.
        setPricePoint(worktimeTxt);//只能输入1位小数
        initTitleView();
        initData();
        initOnClick();
    }

    /**
     * Wires the fixed form views to this activity's onClick. vcldesImg and vcldesTxt are wired in
     * initData depending on software, and the popup buttons in showPopWindow.
     */
    private void initOnClick() {
        vclNameImg.setOnClickListener(this);
        agencyImg.setOnClickListener(this);
        machinedateTxt.setOnClickListener(this);
        repairCb.setOnClickListener(this);
        maintainCb.setOnClickListener(this);
        machineCb.setOnClickListener(this);
        otherCb.setOnClickListener(this);
        startCb.setOnClickListener(this);
        prospectLl.setOnClickListener(this);
        midshotLl.setOnClickListener(this);
        closeshotLl.setOnClickListener(this);
        submitTxt.setOnClickListener(this);
    }

    /**
     * Fills the form from jsonMap when jsonData was given, otherwise from jsonItemMap, then sets
     * series text, preselected type, editability, type visibility by role and the work label.
     */
    private void initData() {
        // Enables KeyboardPatch for the scroll view, so the form can be scrolled while the
        // keyboard is up.
        new KeyboardPatch(this, scrollview).enable();
        // The two branches read the same form fields from differently named keys: underscored ones
        // here, joined ones below. Only the second branch also restores service number, shutdown,
        // service type, reporter, content and photos.
        if (StringUtils.isNotBlank(json)) {//机主
            vclId = MapUtils.getString(jsonMap, "vcl_id", "");
            software = MapUtils.getString(jsonMap, "software", "");
            clntmobile = MapUtils.getString(jsonMap, "clntmobile", "");
            saletel = MapUtils.getString(jsonMap, "saletel", "");
            // When the owner mobile is blank, the dealer phone is used, so tapping the owner's
            // call icon dials the dealer.
            if (StringUtil.isBlank(clntmobile)) {
                clntmobile = saletel;
            }
            lat = MapUtils.getString(jsonMap, "vcl_la", "");
            lon = MapUtils.getString(jsonMap, "vcl_lo", "");
            saleid = MapUtils.getString(jsonMap, "saleid", "");
            // The series id comes from "vclserialid" here but from "vclserial" in the other
            // branch.
            vclserialid = MapUtils.getIntValue(jsonMap, "vclserialid", 0);
            // Falls back to deptidfactory as the dealer id when saleid is blank.
            if (StringUtils.isBlank(saleid)) {
                saleid = MapUtils.getString(jsonMap, "deptidfactory", "");
            }
            clntacntid = MapUtils.getString(jsonMap, "clntacntid", "");
            saledate = MapUtils.getString(jsonMap, "vcl_paydate", "");
            vclNoTxt.setText(MapUtils.getString(jsonMap, "vcl_no", ""));
            String clntname = MapUtils.getString(jsonMap, "clntname", "");
            String salename = MapUtils.getString(jsonMap, "salename", "");
            if (StringUtils.isBlank(clntname)) {//如果机主为空就显示经销商名称
                clntname = salename;
            }
            vclNameTxt.setText(clntname);
            tractorTxt.setText(MapUtils.getString(jsonMap, "vcl_kind", ""));
            seriesTxt.setText(MapUtils.getString(jsonMap, "vclserial", ""));
            modelTxt.setText(MapUtils.getString(jsonMap, "vcl_type", ""));
            dldLocation = MapUtils.getString(jsonMap, "vcl_des", "");
            agencyTxt.setText(salename);//经销商
            machinedateTxt.setText(saledate);
            worktimeTxt.setText(MapUtils.getString(jsonMap, "tworktime", ""));
            vcldesTxt.setText(MapUtils.getString(jsonMap, "vcl_des", ""));
        } else {//经销商
            // Reached whenever json is blank, including when itemData is also blank; jsonItemMap
            // is then null and every getter returns its default.
            vclId = MapUtils.getString(jsonItemMap, "vclid", "");
            svccno = MapUtils.getString(jsonItemMap, "svccno", "");//后台如果以修改请传这个值；新增为空
            software = MapUtils.getString(jsonItemMap, "software", "");//是否有软件
            clntmobile = MapUtils.getString(jsonItemMap, "clntmobile", "");
            saletel = MapUtils.getString(jsonItemMap, "saletel", "");
            lat = MapUtils.getString(jsonItemMap, "vclla", "");
            lon = MapUtils.getString(jsonItemMap, "vcllo", "");
            shutdown = MapUtils.getString(jsonItemMap, "shutdown", "");
            saleid = MapUtils.getString(jsonItemMap, "saleid", "");
            svcc_type = MapUtils.getIntValue(jsonItemMap, "svcc_type", 0);
            // MapUtils.getIntValue accepts a Number or a numeric string. A non-numeric series name
            // yields 0, and the switch below then leaves the text from "vclserial".
            vclserialid = MapUtils.getIntValue(jsonItemMap, "vclserial", 0);

            if (StringUtils.isBlank(saleid)) {
                saleid = MapUtils.getString(jsonItemMap, "deptidfactory", "");
            }
            if (StringUtil.isBlank(clntmobile)) {
                clntmobile = saletel;
            }
            clntacntid = MapUtils.getString(jsonItemMap, "clntacntid", "");
            saledate = MapUtils.getString(jsonItemMap, "saledate", "");
            vclNoTxt.setText(MapUtils.getString(jsonItemMap, "vclno", ""));
            String clntname = MapUtils.getString(jsonItemMap, "clntname", "");
            String salename = MapUtils.getString(jsonItemMap, "salename", "");
            if (StringUtils.isBlank(clntname)) {//如果机主为空就显示经销商名称
                clntname = salename;
            }
            vclNameTxt.setText(clntname);
            tractorTxt.setText(MapUtils.getString(jsonItemMap, "vclkind", ""));
            seriesTxt.setText(MapUtils.getString(jsonItemMap, "vclserial", ""));
            modelTxt.setText(MapUtils.getString(jsonItemMap, "vcltype", ""));
            agencyTxt.setText(salename);//经销商
            machinedateTxt.setText(saledate);
            worktimeTxt.setText(MapUtils.getString(jsonItemMap, "vclworktime", ""));//工作小时数
            vcldesTxt.setText(MapUtils.getString(jsonItemMap, "vcldes", ""));
            dldLocation = MapUtils.getString(jsonItemMap, "vcldes", "");
            reportEdt.setText(MapUtils.getString(jsonItemMap, "complaincname", ""));
            reportphoneEdt.setText(MapUtils.getString(jsonItemMap, "complaintel", ""));
            // Index 4 is the fifth "/" segment, the free text written by createWorkOrder. Fewer
            // segments throw, and the catch shows an empty field.
            String[] split = MapUtils.getString(jsonItemMap, "svcccontent", "").split("/", 5);
            // With limit 5 the last element takes the rest of the string, slashes included,
            // instead of splitting it further.
            try {
                contentEdt.setText(split[4]);
            } catch (Exception e) {
                contentEdt.setText("");
            }

            // Only "1" and "0" are handled; any other value leaves the checkbox and the stop row
            // as the layout defines them.
            if (shutdown.equals("1")) {//接车后是否需要停机维修
                isStopCb.setChecked(true);
                isstopRl.setVisibility(View.VISIBLE);
            } else if (shutdown.equals("0")) {
                isStopCb.setChecked(false);
                isstopRl.setVisibility(View.GONE);
            }

            // Each entry's img_num picks one of the three slots, and numbers outside 1 to 3 are
            // ignored. The slot map stores the URL, and the path field keeps it for viewing and
            // for the replace check in onActivityResult.
            List<Map> images = (List<Map>) MapUtils.getObject(jsonItemMap, "images", new ArrayList<>());
            for (Map map : images) {
                int imgnum = MapUtils.getIntValue(map, "img_num", 0);
                String url = MapUtils.getString(map, "img_url", "");
                String imgid = MapUtils.getString(map, "img_id", "");//图片id；修改传，新增不传

                if (imgnum == 1) {//临近拍照
                    prospectMap.put("imgnum", 1);
                    prospectMap.put("url", url);
                    imgList.add(prospectMap);
                    prospectPath = url;
                    prospectimgId = imgid;
                    // Remote images load with source disk caching, while local picks in
                    // onActivityResult skip both caches.
                    Glide.with(this).load(url).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(prospectImg);
                }
                if (imgnum == 2) {
                    mediumMap.put("imgnum", 2);
                    mediumMap.put("url", url);
                    mediumPath = url;
                    imgList.add(mediumMap);
                    mediumimgId = imgid;
                    Glide.with(this).load(url).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(mediumImg);
                }
                if (imgnum == 3) {
                    bustMap.put("imgnum", 3);
                    bustMap.put("url", url);
                    bustPath = url;
                    imgList.add(bustMap);
                    bustimgId = imgid;
                    Glide.with(this).load(url).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(bustImg);
                }
            }
        }
        // Hides the call icons when there is no name shown next to them.
        if (StringUtils.isBlank(vclNameTxt.getText().toString())) {
            vclNameImg.setVisibility(View.GONE);
        }
        if (StringUtils.isBlank(agencyTxt.getText().toString())) {
            agencyImg.setVisibility(View.GONE);
        }


        // Series ids 1 to 4 replace the text taken from the maps with fixed names; other ids keep
        // that text.
        switch (vclserialid){
            case 1:
                seriesTxt.setText("全球系列");
                break;
            case 2:
                seriesTxt.setText("MF 7700系列");
                break;
            case 3:
                seriesTxt.setText("MF 8700系列");
                break;
            case 4:
                seriesTxt.setText("全收系列");
                break;
            default:
                break;
        }

        //默认选中服务类型  1-维修，2-保养，3-起落，10：其他
        switch (svcc_type){
            // Only the checkbox and isCbTag are set here. getCgTag is not called, so the date
            // colour, the start row and the stop row keep their layout state until the user clicks
            // a type.
            case 1:
                repairCb.setChecked(true);
                isCbTag = 1;
                break;
            case 2:
                maintainCb.setChecked(true);
                isCbTag = 2;
                break;
            case 3:
                machineCb.setChecked(true);
                isCbTag = 3;
                break;
            case 10:
                otherCb.setChecked(true);
                isCbTag = 10;
                break;
            default:
                break;
        }

        if (StringUtil.isBlank(software)) {//如果没配置软件，则可编辑工作时数、车辆道路
            worktimeTxt.setEnabled(true);
            // Without software the icon opens the address picker; with software only the text is
            // clickable, and it opens an external map at lat and lon.
            vcldesImg.setOnClickListener(this);
        } else {//有软件，则工作时数、车辆道路不可编辑
            worktimeTxt.setEnabled(false);
            vcldesTxt.setOnClickListener(this);
            worktimeImg.setVisibility(View.GONE);
            vcldesImg.setVisibility(View.GONE);
        }

        //角色  1-爱科主管,2-爱科服务,3-经销商主管,4-经销商服务,5-用户
        switch (roleid) {
            // Roles 1 to 4 see all four service types, role 5 sees only repair and maintenance,
            // and any other role keeps the layout's visibility.
            case 1:
            case 2:
            case 3:
            case 4:
                repairCb.setVisibility(View.VISIBLE);
                maintainCb.setVisibility(View.VISIBLE);
                machineCb.setVisibility(View.VISIBLE);
                otherCb.setVisibility(View.VISIBLE);
                break;
            case 5:
                repairCb.setVisibility(View.VISIBLE);
                otherCb.setVisibility(View.GONE);
                maintainCb.setVisibility(View.VISIBLE);
                machineCb.setVisibility(View.GONE);
                break;

            default:
                break;
        }

        // Series 7 relabels the field, but its value is still sent as "vclworktime".
        if(vclserialid==7){
            oneServiceWork.setText("打捆数");
        }else {
            oneServiceWork.setText("工作小时数");
        }
    }

    /**
     * Dispatches every click. Form views are matched by reference. The popup buttons are matched
     * by id because they are not fields and are recreated with each popup.
     */
    @Override
    public void onClick(View v) {
        if (v == vclNameImg) {
            // DateUtil.call gets clntmobile, which may already hold the dealer phone after the
            // fallback in initData.
            DateUtil.call(this, clntmobile);
        } else if (v == agencyImg) {
            DateUtil.call(this, saletel);
        } else if (v == machinedateTxt) {
            // The delivery date is editable only for type 3; for other types the click does
            // nothing.
            if (isCbTag == 3) {
                showTimePicker();
            }
        } else if (v == vcldesTxt) {//有软件不可编辑，则直接跳到地图页面
            GotoMap(lat, lon);
        } else if (v == vcldesImg) {
            // The picked address comes back in onActivityResult under ONESERVICESELECT.
            startActivityForResult(new Intent(this, ClueSeclectAddressActivity.class), ONESERVICESELECT);
        } else if (v == repairCb) {
            isCbTag = 1;
            getCgTag(isCbTag);
        } else if (v == maintainCb) {
            isCbTag = 2;
            getCgTag(isCbTag);
            shutdown = "";
        } else if (v == machineCb) {
            isCbTag = 3;
            getCgTag(isCbTag);
            shutdown = "";
        } else if (v == otherCb) {
            isCbTag = 10;
            getCgTag(isCbTag);
            shutdown = "";
        } else if (v == startCb) {
            // Refuses the start option with a toast while the owner has no account id.
            if (StringUtil.isBlank(clntacntid)) {
                startCb.setChecked(false);
                ToastUtil.makeText("请机主先开通账号");
            } else {
                if (!startCb.isChecked()) {
                    startCb.setChecked(false);//设置为没选中状态
                } else {
                    startCb.setChecked(true);
                }

            }

        } else if (v == prospectLl) {
            // The slot number is stored before the popup opens, because the chosen action and any
            // later camera or album result apply to this slot.
            imgType = 1;
            showPopWindow();
        } else if (v == midshotLl) {
            imgType = 2;
            showPopWindow();
        } else if (v == closeshotLl) {
            imgType = 3;
            showPopWindow();
        } else if (v == submitTxt) {
            //先判断是否选择了服务类别
            if (repairCb.isChecked() || maintainCb.isChecked() || machineCb.isChecked() || otherCb.isChecked()) {
                // Checks run in order: phone not blank, phone exactly 11 characters after
                // trimming, content not empty, content at least 5 characters. The first failure
                // shows a toast and stops; for example a 10-character phone gets the wrong-phone
                // toast. Only input that passes every check reaches the confirmation dialog.
                if (StringUtils.isNotBlank(reportphoneEdt.getText().toString().trim())) {
                    if (reportphoneEdt.getText().toString().trim().length() == 11) {
                        String reportcontentTxt = contentEdt.getText().toString().trim();
                        if (StringUtils.isNotEmpty(reportcontentTxt)) {
                            if (reportcontentTxt.length() >= 5) {
                                showDialog();
                            } else {
                                ToastUtil.makeText("服务内容至少5个字");
                            }
                        } else {
                            ToastUtil.makeText("服务内容不能为空");
                        }
                    } else {
                        ToastUtil.makeText("请填写正确的上报人电话");
                    }
                } else {
                    Log.i("TAG", "空的内容");
                    ToastUtil.makeText("请填写上报人电话");
                }
            } else {
                ToastUtil.makeText("请选择服务类别");
            }
        } else if (v.getId() == R.id.paizhao) {
            // Camera and album results arrive in onActivityResult and are applied to the slot in
            // imgType.
            getPhotograph();
            mPopWindow.dismiss();
        } else if (v.getId() == R.id.xiangce) {
            getAlbum();
            mPopWindow.dismiss();
        } else if (v.getId() == R.id.chakan) {
            // Opens the viewer with a one-element list at position 0. The path may be a server
            // URL, a local file path, or "" for an empty slot.
            Intent intent = new Intent(this, ShowImageActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("position", 0);
            ArrayList<String> infos = new ArrayList<>();
            switch (imgType) {
                case 1:
                    infos.add(prospectPath);
                    break;
                case 2:
                    infos.add(mediumPath);
                    break;
                case 3:
                    infos.add(bustPath);
                    break;
            }
            bundle.putStringArrayList("picPaths", infos);
            intent.putExtras(bundle);
            startActivity(intent);
            mPopWindow.dismiss();
        } else if (v.getId() == R.id.shanchu) {
            // Deleting clears the slot's path and takes its map out of imgList, so it is not
            // uploaded; slot 3 shows a different placeholder icon than slots 1 and 2.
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
        }
    }

    /**
     * 请求后台创建服务
     */
    private void createWorkOrder() {
        // Captures the image count and resets isClose before any upload starts, so a cancel from
        // an earlier attempt does not carry over.
        imgCount = imgList.size();
        isClose = true;

        // shutdown is recomputed only for repair; for other types the current value is sent, which
        // is "" after a type click.
        if (repairCb.isChecked()) {//选择了维修
            if (isStopCb.isChecked()) {//接车后是否需要停机维修
                shutdown = "1";
            } else {
                shutdown = "0";
            }
        }

        // Role label used in svcccontent; any role outside 1 to 5 leaves it empty.
        String role = "";
        switch (roleid) {
            case 1://爱科主管
                role = "爱科主管";
                break;
            case 2://爱科服务
                role = "爱科服务";
                break;
            case 3:
                role = "经销商主管";
                break;
            case 4:
                role = "经销商服务";
                break;
            case 5:
                role = "用户";
                break;
        }


        String currentDate = DateUtil.currentDateMdyHms();
        String upPname;
        String upPtel;
        String significance;

        // Blank reporter name and phone appear as "--" inside the summary only; the raw trimmed
        // values still go into svccname and svcctel.
        if (StringUtil.isBlank(reportEdt.getText().toString().trim())) {
            upPname = "--";
        } else {
            upPname = reportEdt.getText().toString().trim();
        }
        if (StringUtil.isBlank(reportphoneEdt.getText().toString().trim())) {
            upPtel = "--";
        } else {
            upPtel = reportphoneEdt.getText().toString().trim();
        }
        //服务内容
        significance = role + ":" + name + "/" + currentDate + "/" + "上报人:" + upPname + "/" + "上报电话:" + upPtel + "/" + contentEdt.getText().toString().trim();

        Map<String, Object> services = new HashMap<>();
        services.put("vcl_id", vclId);
        services.put("vcl_no", vclNoTxt.getText().toString().trim());
        services.put("vclkind", tractorTxt.getText().toString().trim());//机型
        services.put("vclserial", vclserialid);//车辆系列
        services.put("vcltype", modelTxt.getText().toString().trim());//车辆类型
        services.put("clnt_name", vclNameTxt.getText().toString().trim());//用户名称
        services.put("clnt_mobile", clntmobile);//用户电话
        services.put("saleid", saleid);//经销商id
        services.put("salename", agencyTxt.getText().toString().trim());//经销商
        services.put("saletel", saletel);
        services.put("saledate", machinedateTxt.getText().toString().trim());
        services.put("vclworktime", worktimeTxt.getText().toString().trim());
        services.put("matnid", matnid);//产品代码

        // When a location result was received, its coordinates are converted through GaodetoGps
        // and replace lat and lon. Double.valueOf throws on a non-numeric string.
        if (StringUtils.isNotBlank(danglat) && StringUtils.isNotBlank(danglon)) {
            HashMap<String, Double> map = GaodetoGps.zhuanhuan(Double.valueOf(danglat), Double.valueOf(danglon));
            double lat1 = MapUtils.getDoubleValue(map, "lat", 0.0);
            double lng = MapUtils.getDoubleValue(map, "lon", 0.0);
            lat = String.valueOf(lat1);
            lon = String.valueOf(lng);
        }

        services.put("vcllo", lon);//车辆坐标经度
        services.put("vclla", lat);//车辆坐标纬度
        services.put("vcldes", vcldesTxt.getText().toString().trim());
        services.put("svcctype", isCbTag);
        services.put("svcccontent", significance);
        services.put("shutdown", shutdown);
        services.put("svccname", reportEdt.getText().toString().trim());
        services.put("svcctel", reportphoneEdt.getText().toString().trim());
        services.put("img_count", 8);
        services.put("svccno", svccno);
        // Starts the upload countdown at the number of images captured above.
        closeCount = imgCount;

        Map<String, Object> params = new HashMap<>();
        params.put("acntid", acntid);
        params.put("userid", userid);
        params.put("service", services);

        // The progress indicator stays up until the request fails, until a request without images
        // succeeds, or until the upload chain ends or hits an error.
        ProgressUtil.show(this);
        ServiceManager.getInstance()
                .getOneService()
                .createWorkOrder(params, new ServiceBackObjectListener() {
                    @Override
                    public void onServiceBackObject(ServiceResult result, Object object) {
                        if (result.isSuccess()) {
                            // The success body is a JSON string whose "data" object carries
                            // "svccid"; that id goes to every image upload as img_id.
                            Map<String,Object> data= JsonUtils.fromJsonToCaseInsensitiveMap((String) object);
                            Map m = MapUtils.getMap(data, "data");

                            String svccId = MapUtils.getString(m, "svccid", "");

                            // With images, the activity stays open until the upload chain finishes
                            // it.
                            if (imgCount > 0) {
                                uploadServiceImg(svccId, imgList);
                            } else {
                                ProgressUtil.hide();
                                afterCreateWorkerOrder();
                                ToastUtil.makeText("提交服务单成功");
                                finish();
                            }
                        } else {
                            ProgressUtil.hide();
                            ToastUtil.makeText(result.getDesc());
                        }
                    }
                });

    }

    /**
     * Roles 1 to 4 store "selectState" as "1" and finish; all other roles open DynamicActivity,
     * and the callers finish this activity right after.
     */
    private void afterCreateWorkerOrder() {
        //经销商或者爱科或者经销商主管
        if (roleid == 1 || roleid == 2 || roleid == 3 || roleid == 4) {
            TyagcoSharePreference.getInstance().setStringValue("selectState", "1");
            finish();
        } else {
            startActivity(new Intent(this, DynamicActivity.class));
        }
    }

    /**
     * 循环上传照片
     */
    private void uploadServiceImg(final String svccid, final List<Map<String, Object>> imgList) {
        // Uploads one image per call and calls itself again from the callback, so the uploads run
        // strictly one after another. With closeCount 2 it sends index 1, then on success index 0,
        // then finishes at 0. If closeCount is 0 it does nothing.
        if (closeCount > 0) {
            // closeCount is decremented only after a successful upload
            final Map<String, Object> map = imgList.get(closeCount - 1);
            Map<String, Object> params = new HashMap<>();
            String url = MapUtils.getString(map, "url", "");
            int imgnum = MapUtils.getIntValue(map, "imgnum", 0);
            params.put("acntid", acntid);
            // img_id carries the service id from createWorkOrder, not an image id.
            params.put("img_id", svccid);
            params.put("imgnum", imgnum);
            ServiceManager.getInstance()
                    .getOneService()
                    .uploadServiceImg(params, url, new ServiceBackObjectListener() {
                        @Override
                        public void onServiceBackObject(ServiceResult result, Object object) {
                            if (result.isSuccess()) {
                                closeCount--;
                                if (closeCount == 0) {
                                    // isClose is false only after a cancel; the recursive call
                                    // then sees closeCount 0 and returns without doing anything.
                                    if (isClose) {
                                        ProgressUtil.hide();
                                        ToastUtil.makeText("提交服务单成功");
                                        afterCreateWorkerOrder();
                                        finish();
                                    } else {
                                        uploadServiceImg(svccid, imgList);
                                    }
                                } else {
                                    uploadServiceImg(svccid, imgList);
                                }
                            } else {
                                // On failure closeCount is unchanged, so confirming retries the
                                // same image. Cancelling leaves the screen with the remaining
                                // images not uploaded.
                                ProgressUtil.hide();
                                DialogManager.showDialog(OneserviceActivity.this, getResources().getString(R.string.service_upload_error), new DialogManager.DialogOnClickListener() {
                                    @Override
                                    public void comfirmOnClick() {
                                        ProgressUtil.show(OneserviceActivity.this);
                                        uploadServiceImg(svccid, imgList);

                                    }

                                    @Override
                                    public void cancelOnClick() {
                                        isClose = false;
                                        afterCreateWorkerOrder();
                                        finish();
                                    }
                                });
                            }
                        }
                    });

        }
    }

    /**
     * 上传单张照片
     */
    private void uploadServiceImg(final String svccid, Map<String, Object> map) {
        // Single-image overload, chosen by its Map argument. It decrements closeCount whatever the
        // result, finishes when the count reaches 0 while isClose holds, and a failure sets
        // isClose false so later completions do not finish.
        Map<String, Object> params = new HashMap<>();
        String url = MapUtils.getString(map, "url", "");
        int imgnum = MapUtils.getIntValue(map, "imgnum", 0);//1、临近作业；2、中景拍照；3、结束作业会话
        params.put("acntid", acntid);
        params.put("img_id", svccid);
        params.put("imgnum", imgnum);
        ServiceManager.getInstance()
                .getOneService()
                .uploadServiceImg(params, url, new ServiceBackObjectListener() {
                    @Override
                    public void onServiceBackObject(ServiceResult result, Object object) {
                        ProgressUtil.hide();
                        closeCount--;
                        if (result.isSuccess()) {
                            if (closeCount == 0 && isClose) {
                                ToastUtil.makeText("提交服务成功");
                                finish();
                            }
                        } else {
                            isClose = false;
                        }
                    }
                });

    }


    /**
     * 开始照相
     */
    private void getPhotograph() {//打开照相机拍照,并存放之指定路径
        // Deletes the previous capture through ChuliPhoto, then asks the camera to write
        // warnimage.jpg in external storage through a FileManager URI; onActivityResult reads the
        // result path from ChuliPhoto.getPhotopath.
        ChuliPhoto.deletePhoto();
        //激活相机
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                FileManager.getUriForFile(OneserviceActivity.this, new File(Environment.getExternalStorageDirectory(), "warnimage.jpg")));
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    private void getAlbum() {
        // Opens the system picker on external images; the chosen item's path is resolved from the
        // result Intent in onActivityResult.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_CODE_ALBUM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles three request codes. Camera and album results go into the slot in imgType, and
        // the address picker result goes into lat, lon and the address text. A blank path returns
        // early and leaves the slot unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        String path;
        if (requestCode == REQUEST_CODE_CAMERA) {
            path = ChuliPhoto.getPhotopath(this);
            if (StringUtils.isBlank(path)) {
                return;
            }
            switch (imgType) {
                case 1:
                    // A slot that already has a picture has its map removed before being re-added,
                    // so imgList never holds the same slot twice from a replacement, and the old
                    // server id is cleared.
                    if (StringUtils.isNotBlank(prospectPath)) {//存在图像时
                        imgList.remove(prospectMap);
                        prospectimgId = "";
                    }
                    prospectPath = path;
                    // If the view is gone, the path is already updated but the slot map and
                    // imgList are left as they were.
                    if (prospectImg == null) return;
                    prospectMap.put("imgnum", 1);
                    prospectMap.put("url", prospectPath);
                    imgList.add(prospectMap);

                    // Local files load with memory and disk caching off, so a new picture at a
                    // reused path is not hidden by a cached copy.
                    Glide.with(this)
                            .load("file://" + prospectPath)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(prospectImg);
                    break;
                case 2:
                    if (StringUtils.isNotBlank(mediumPath)) {//存在图像时
                        imgList.remove(mediumMap);
                        mediumimgId = "";
                    }
                    mediumPath = path;
                    if (mediumImg == null) return;
                    mediumMap.put("imgnum", 2);
                    mediumMap.put("url", mediumPath);
                    imgList.add(mediumMap);
                    Glide.with(this)
                            .load("file://" + mediumPath)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(mediumImg);
                    break;
                case 3:
                    if (StringUtils.isNotBlank(bustPath)) {//存在图像时
                        imgList.remove(bustMap);
                        bustimgId = "";
                    }
                    bustPath = path;
                    if (bustImg == null) return;

                    bustMap.put("imgnum", 3);
                    bustMap.put("url", bustPath);
                    imgList.add(bustMap);
                    Glide.with(this)
                            .load("file://" + bustPath)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(bustImg);
                    break;
            }
        }

        if (requestCode == REQUEST_CODE_ALBUM) {
            // The album path is resolved from the returned Intent; a blank result leaves the slot
            // as it was.
            path = ChuliPhoto.getPhotoPath(this, data);
            if (StringUtils.isBlank(path)) {
                return;
            }
            switch (imgType) {
                case 1:
                    if (StringUtils.isNotBlank(prospectPath)) {//存在图像时
                        imgList.remove(prospectMap);
                        prospectimgId = "";
                    }
                    prospectPath = path;
                    if (prospectImg == null) return;
                    prospectMap.put("imgnum", 1);
                    prospectMap.put("url", prospectPath);
                    imgList.add(prospectMap);
                    Glide.with(this)
                            .load("file://" + prospectPath)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(prospectImg);
                    break;
                case 2:
                    if (StringUtils.isNotBlank(mediumPath)) {//存在图像时
                        imgList.remove(mediumMap);
                        mediumimgId = "";
                    }
                    mediumPath = path;
                    if (mediumImg == null) return;
                    mediumMap.put("imgnum", 2);
                    mediumMap.put("url", mediumPath);
                    imgList.add(mediumMap);
                    Glide.with(this)
                            .load("file://" + mediumPath)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(mediumImg);
                    break;
                case 3:
                    if (StringUtils.isNotBlank(bustPath)) {//存在图像时
                        imgList.remove(bustMap);
                        bustimgId = "";
                    }
                    bustPath = path;
                    if (bustImg == null) return;
                    bustMap.put("imgnum", 3);
                    bustMap.put("url", bustPath);
                    imgList.add(bustMap);

                    Glide.with(this)
                            .load("file://" + bustPath)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(bustImg);
                    break;
            }
        }

        //跳转到选择地址地图页面
        if (requestCode == ONESERVICESELECT) {
            // Only resultCode 1006 is accepted. "intentData" is JSON with lon, lat and mapAddr,
            // and a missing coordinate becomes "0.0".
            if (resultCode == 1006) {
                if (data.getExtras() != null) {
                    Map<String, Object> poiJsonMap = JsonUtils.fromJsonToCaseInsensitiveMap(data.getStringExtra("intentData"));
                    lon = "" + MapUtils.getDoubleValue(poiJsonMap, "lon", 0.0);
                    lat = "" + MapUtils.getDoubleValue(poiJsonMap, "lat", 0.0);
                    String mapAddr = MapUtils.getString(poiJsonMap, "mapAddr", "");
                    vcldesTxt.setText(mapAddr);
                }
            }
        }
    }

    /**
     * 服务类型--赋值
     */
    private void getCgTag(int tag) {
        // Checks exactly one type box and updates dependent views. Repair shows the stop row; type
        // 3 shows the start row, colours the date blue and resets it to today; the others restore
        // saledate. A tag outside 1, 2, 3 and 10 changes nothing.
        if (tag == 1) {
            repairCb.setChecked(true);
            maintainCb.setChecked(false);
            machineCb.setChecked(false);
            otherCb.setChecked(false);

            startLl.setVisibility(View.INVISIBLE);
            isstopRl.setVisibility(View.VISIBLE);
            machinedateTxt.setTextColor(ContextCompat.getColor(this, R.color.black));
            String currentDateMdy = saledate;
            machinedateTxt.setText(currentDateMdy);
        } else if (tag == 2) {
            repairCb.setChecked(false);
            maintainCb.setChecked(true);
            machineCb.setChecked(false);
            otherCb.setChecked(false);

            startLl.setVisibility(View.INVISIBLE);
            isstopRl.setVisibility(View.GONE);
            machinedateTxt.setTextColor(ContextCompat.getColor(this, R.color.black));

            String currentDateMdy = saledate;
            machinedateTxt.setText(currentDateMdy);
        } else if (tag == 3) {
            repairCb.setChecked(false);
            maintainCb.setChecked(false);
            machineCb.setChecked(true);
            otherCb.setChecked(false);

            startLl.setVisibility(View.VISIBLE);
            isstopRl.setVisibility(View.GONE);
            machinedateTxt.setTextColor(ContextCompat.getColor(this, R.color.color_blue_fram));

            // Type 3 starts from today's date, which the user can then change through
            // showTimePicker.
            String currentDateMdy = DateUtil.currentDateMdy();
            machinedateTxt.setText(currentDateMdy);
        } else if (tag == 10) {
            repairCb.setChecked(false);
            maintainCb.setChecked(false);
            machineCb.setChecked(false);
            otherCb.setChecked(true);

            startLl.setVisibility(View.INVISIBLE);
            isstopRl.setVisibility(View.GONE);
            machinedateTxt.setTextColor(ContextCompat.getColor(this, R.color.black));

            String currentDateMdy = saledate;
            machinedateTxt.setText(currentDateMdy);
        }

    }

    /**
     * 图片操作弹框（拍照、相册、查看、删除）
     */
    private void showPopWindow() {
        // Builds a new focusable popup on each call, shown at the bottom, and routes its four
        // buttons to onClick by id; mPopWindow keeps the latest one so the handlers can dismiss
        // it.
        View contentView = LayoutInflater.from(this).inflate(R.layout.popwindow_picture, null);
        mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(contentView);
        TextView paizhao = (TextView) contentView.findViewById(R.id.paizhao);
        TextView xiangce = (TextView) contentView.findViewById(R.id.xiangce);
        TextView chakan = (TextView) contentView.findViewById(R.id.chakan);
        TextView shanchu = (TextView) contentView.findViewById(R.id.shanchu);
        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_oneservice, null);//这里必须是要显示弹框的上级View
        mPopWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        xiangce.setOnClickListener(this);
        paizhao.setOnClickListener(this);
        chakan.setOnClickListener(this);
        shanchu.setOnClickListener(this);
    }

    /**
     * 选择日期
     */
    private void showTimePicker() {
        // Only the date part is used: the time picker view is hidden, and the initial text passed
        // to DateDialogUtil is built from Calendar fields.
        View view = View.inflate(this, R.layout.time_picker, null);
        TimePicker timePicker = (TimePicker) view.findViewById(R.id.new_act_time_picker);
        timePicker.setVisibility(View.GONE);
        Calendar c = Calendar.getInstance();
        String currentdata = c.get(Calendar.YEAR) + "年" + c.get(Calendar.MONTH)
                + "月" + c.get(Calendar.DATE) + "日";
        DateDialogUtil dateUtil = new DateDialogUtil(this, currentdata);
        dateUtil.datePicKDialog(new DateBackObjectListener() {
            @Override
            public void onServiceBackObject(String result) {
                String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                // A positive DateCompare result against today in yyyy-MM-dd is treated as a future
                // date and rejected with a toast; any other date replaces the field text.
                if (DateUtil.DateCompare(result, currentDate) > 0) {
                    ToastUtil.makeText("交机日期不能大于当前日期");
                } else {
                    machinedateTxt.setText(result);
                }
            }
        });
    }

    /**
     * 确定对话框
     */
    private Dialog showDialog() {
        // Confirm runs createWorkOrder and then closes the dialog; cancel only closes it.
        View view = LayoutInflater.from(this).inflate(R.layout.determine, null);
        final AlertDialog mydialog = new AlertDialog.Builder(this).create();
        mydialog.setView(view);
        mydialog.show();

        TextView confirm = (TextView) view.findViewById(R.id.confirm);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);

        confirm.setOnClickListener(new View.OnClickListener() {//提交到后台
            @Override
            public void onClick(View v) {
                createWorkOrder();
                mydialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {//关闭对话框
            @Override
            public void onClick(View v) {
                mydialog.dismiss();
            }
        });
        return mydialog;
    }

    /**
     * Applies three rules on each change: "3.45" is cut to "3.4", a lone "." becomes "0.", and a
     * leading 0 followed by a digit collapses to "0", so "05" becomes "0" while "0.5" is kept.
     * Each setText triggers the watcher again on the corrected text, which then passes the checks.
     */
    public static void setPricePoint(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    // Characters after the dot are length minus 1 minus the dot index; for "3.45"
                    // that is 4-1-1=2, over the limit, so the text is cut to index 1+1+1=3, giving
                    // "3.4".
                    if (s.length() - 1 - s.toString().indexOf(".") > DECIMAL_DIGITS) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + DECIMAL_DIGITS + 1);
                        editText.setText(s);
                        editText.setSelection(s.length());
                    }
                }
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    editText.setText(s);
                    editText.setSelection(2);
                }

                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    // Only a second character that is not "." triggers the collapse to "0", and
                    // the return skips further checks on the old text.
                    if (!s.toString().substring(1, 2).equals(".")) {
                        editText.setText(s.subSequence(0, 1));
                        editText.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }


        });
    }

    /**
     * 存储图像路径到数据库
     *
     * @param infoId 服务单id
     */
    private void saveImage(int infoId) {
        if (StringUtils.isNotBlank(prospectPath)) {//1
            saveImageData("1", prospectPath, infoId);
        }
        if (StringUtils.isNotBlank(mediumPath)) {//2
            saveImageData("2", mediumPath, infoId);
        }
        if (StringUtils.isNotBlank(bustPath)) {//3
            saveImageData("3", bustPath, infoId);
        }
    }

    /**
     * 保存数据
     *
     * @param info
     * @param path
     */
    public void saveImageData(String info, String path, int infoId) {
        // Stores the image with upload state 0 under this account. A DbException is only printed,
        // so a failed save leaves no row and no error for the caller.
        ReportImage image = new ReportImage();
        image.setAcntid(acntid);
        image.setImgnum(info);
        image.setUploadState(0);//0---未上传
        image.setImgurl(path);
        image.setInfoid("" + infoId);//服务单号
        try {
            dbManager.save(image);

        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 定位（高德）
     */
    private void getLocation() {
        // Shows progress and starts LocationForPosition with a what=7 message from mainHandler,
        // whose handler fills the address and the dang coordinates.
        ProgressUtil.show(this);
        LocationForPosition mlocation = new LocationForPosition(mainHandler.obtainMessage(7), this);
        mlocation.StartMapLocation();
    }

    /**
     * 打开外部地图导航
     *
     * @param latStr 纬度
     * @param lonStr 经度
     */
    private void GotoMap(String latStr, String lonStr) {
        // Both coordinates must be non-blank or a toast is shown and nothing opens. Double.valueOf
        // below throws on non-numeric text.
        if (StringUtil.isBlank(latStr)) {
            Toast.makeText(this, "无经度", Toast.LENGTH_SHORT).show();
            return;
        }
        if (StringUtil.isBlank(lonStr)) {
            Toast.makeText(this, "无纬度", Toast.LENGTH_SHORT).show();
            return;
        }
        // 从Gps坐标转为百度坐标
        final double gpsLatitude = Double.valueOf(latStr);
        final double gpsLongitude = Double.valueOf(lonStr);
        final LatLng sourceLatLng = new LatLng(gpsLatitude, gpsLongitude);
        final CoordinateConverter converter = new CoordinateConverter();
        // Converts the stored GPS pair to Baidu coordinates with CoordinateConverter, then passes
        // the result through map_bd2hx. All three pairs are handed to OpenExternalMapAppUtils
        // together with dldLocation as both name fields.
        converter.from(CoordinateConverter.CoordType.GPS);
        converter.coord(sourceLatLng);
        LatLng sourceLatLng1 = converter.convert();

        // 从百度坐标转为火星坐标
        double latitute = sourceLatLng1.latitude;
        double longitute = sourceLatLng1.longitude;
        String sou_lat = String.valueOf(latitute);
        String sou_lon = String.valueOf(longitute);
        double[] doubles = map_bd2hx(latitute, longitute);
        String or_lat = String.valueOf(doubles[0]);
        String or_lon = String.valueOf(doubles[1]);

        String addressdetail = dldLocation;

        OpenExternalMapAppUtils.openMapNavi(OneserviceActivity.this,
                lonStr,//坐标经度
                latStr,//坐标纬度
                sou_lat,//百度坐标纬度
                sou_lon,//百度坐标经度
                or_lon,//火星坐标经度
                or_lat,//火星坐标纬度
                addressdetail,
                addressdetail,
                "AgcoApp");
    }

    /**
     * 百度坐标系(BD-09)转为火星坐标系(GCJ-02)
     *
     * @param lat 百度纬度
     * @param lng 百度经度
     * @return {纬度, 经度}
     */
    public static double[] map_bd2hx(double lat, double lng) {
        // Shifts the input by fixed offsets, takes the radius z and angle theta of the shifted
        // point with small correction terms, and returns {z*sin(theta), z*cos(theta)} as {lat,
        // lng}. For lat 0.006 and lng 0.0065 the shift gives x=y=0, so z=0 and the result is {0,
        // 0}.
        double x = lng - 0.0065;
        double y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y)
                - 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x)
                - 0.000003 * Math.cos(x * x_pi);
        return new double[]{z * Math.sin(theta), z * Math.cos(theta)};
    }

    /**
     * Created with no Looper, so it runs on the thread that builds the activity. It handles only
     * what=7: msg.obj is a JSON string with addr, lon and lat. Any exception while parsing is
     * printed, and the fields keep their earlier values.
     */
    Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 7://定位结果
                    String jsonStr = (String) msg.obj;
                    try {
                        Map jsonMap = JsonUtils.fromJsonToCaseInsensitiveMap(jsonStr);
                        dldLocation = jsonMap.get("addr").toString();
                        danglon = jsonMap.get("lon").toString();
                        danglat = jsonMap.get("lat").toString();
                        vcldesTxt.setText(dldLocation);
                        ProgressUtil.hide();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * @category ScrollView嵌套EditText时，控制EditText能否滑动
     */
    private boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int scrollDifference = scrollRange - scrollExtent;

        // A difference of 0 means the content exactly fills the field. Otherwise it returns true
        // when scrolled away from the top or short of the bottom; for content 150 px in a 200 px
        // field, the difference is -50, and at scrollY 0 both tests fail, so it returns false.
        if (scrollDifference == 0) {
            return false;
        }

        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

    /**
     * 初始化标题栏和沉浸式状态栏
     */
    private void initTitleView() {
        // Sets the title, makes the back icon finish the screen and paints the bar red, then turns
        // on the translucent status bar. statusView is sized to the status bar height so the
        // layout below starts beneath it, and the status bar tint is set to the same red.
        titleView.setLayoutFlag(TitleView.TITLE_STYLE3);
        titleView.setCenterTitleText("一键服务");
        titleView.setLeftImgBackground(R.drawable.title_return);
        titleView.setLeftViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView.setBackgroundColor(getResources().getColor(R.color.redColor));
        // 状态栏透明
        StatusBarUtil statusBarUtil = new StatusBarUtil();
        statusBarUtil.setTranslucentStatus(true, this);

        //自定义设置状态栏
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        int statusBarHeight = tintManager.getConfig().getStatusBarHeight();//状态栏高度

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) statusView.getLayoutParams();
        params.height = statusBarHeight;
        statusView.setLayoutParams(params);
        statusView.setMinimumHeight(statusBarHeight);
        tintManager.setStatusBarTintResource(R.color.redColor);
    }
}
