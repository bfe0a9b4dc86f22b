/*
 * Creates or edits a one-key repair or maintenance service order for one vehicle. initData picks
 * the data source: with intent extras and no order map from OneServiceModel.getServiceInfo, it
 * loads the vehicle detail from the server by vcl_id; otherwise it fills the form from that order
 * map. The provider, declared position and three photo slots are changed through other screens
 * whose results come back in onActivityResult, and onClick routes every tap, including the photo
 * popup's items. Submitting validates, asks for confirmation, posts the order, then uploads the
 * model's image list one at a time under the returned svccid before opening ServiceListActivity;
 * lat, lon, mSvcId, closeCount and isClose are shared across these callbacks.
 */
package zalnemex.net.tyagco.ag_user.oneservice.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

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
import org.xutils.x;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.ag_user.http.OnSucessBackInterface;
import zalnemex.net.tyagco.ag_user.nearly.entity.VclBean;
import zalnemex.net.tyagco.ag_user.oneservice.model.OneServiceModel;
import zalnemex.net.tyagco.ag_user.utils.AgManager;
import zalnemex.net.tyagco.ag_user.utils.BaseUtils;
import zalnemex.net.tyagco.ag_user.utils.DialogManager;
import zalnemex.net.tyagco.ag_user.utils.Router;
import zalnemex.net.tyagco.base.db.BaseDao;
import zalnemex.net.tyagco.base.ui.BaseActivity;
import zalnemex.net.tyagco.base.util.DateUtil;
import zalnemex.net.tyagco.base.util.ProgressUtil;
import zalnemex.net.tyagco.base.util.StringUtil;
import zalnemex.net.tyagco.base.util.ToastUtil;
import zalnemex.net.tyagco.base.util.TyagcoSharePreference;
import zalnemex.net.tyagco.base.volley.network.ServiceResult;
import zalnemex.net.tyagco.base.volley.network.impl.ServiceManager;
import zalnemex.net.tyagco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.tyagco.clue.ui.ClueSeclectAddressActivity;
import zalnemex.net.tyagco.map.GaodetoGps;
import zalnemex.net.tyagco.views.MyEditText;
import zalnemex.net.tyagco.views.TitleView;

/**
 * 一键报修页面、一键维保
 * @see TitleView 自定义标题控件
 */
public class AgOneServiceActivity extends BaseActivity{

    //标题栏
    @BindView(R.id.title_view) TitleView titleView;
    // 沉浸式状态栏占位标识
    @BindView(R.id.act_ag_oneservice_statusView) View statusView;

    @BindView(R.id.act_ag_oneservice_scrollview) ScrollView scrollview;
    // 可滑动部分
    /*************基本信息部分*************/
    @BindView(R.id.act_ag_oneservice_vcl_name_iv) ImageView vclNameImg;
    @BindView(R.id.act_ag_oneservice_vclno_tv) TextView vclNoTxt;
    @BindView(R.id.act_ag_oneservice_vcl_name_tv) TextView vclNameTxt;
    @BindView(R.id.act_ag_oneservice_kind_tv) TextView kindTxt;
    @BindView(R.id.act_ag_oneservice_type_tv) TextView typeTxt;
    @BindView(R.id.act_ag_oneservice_power_tv) TextView powerTxt;
    @BindView(R.id.act_ag_oneservice_time_tv) TextView registedateTxt;

    /*************工作小时数  维修或是保养*************/
    @BindView(R.id.act_ag_oneService_work) TextView tv_workTimeTag;
    /**
     * Holds the work hours, or the bale count when the series id is 7; it is submitted as
     * vclworktime and must not be blank.
     */
    @BindView(R.id.act_ag_oneservice_worktime_tv) EditText worktimeTxt;
    // 服务商
    @BindView(R.id.act_ag_oneservice_svc_iv) ImageView agencyImg;
    /**
     * Shows the chosen provider name; tapping it opens the provider map, and its text is submitted
     * as salename.
     */
    @BindView(R.id.act_ag_oneservice_svc_tv) TextView svcTxt;
    // 维修或维保
    @BindView(R.id.act_ag_oneservice_repair_rb) RadioButton repairCb;
    @BindView(R.id.act_ag_oneservice_maintain_rb) RadioButton maintainCb;

    /*************停机状态*************/
    @BindView(R.id.act_ag_oneservice_isstop_rl) RelativeLayout isstopRl;
    /**
     * Checked means the machine is stopped; it is read into shutdown only while repair is
     * selected.
     */
    @BindView(R.id.act_ag_oneservice_is_stop_cb) CheckBox isStopCb;

    /*************申报位置*************/
    @BindView(R.id.act_ag_oneservice_vcldes_tv) TextView vcldesTxt;
    /**
     * Opens the address picker, whose result replaces vcldesTxt and lat/lon.
     */
    @BindView(R.id.act_ag_oneservice_vcldes_iv) ImageView vcldesImg;
    /**
     * The three photo slots: prospect, medium and bust map to image numbers 1, 2 and 3 in both
     * onActivityResult and bindDataing.
     */
    @BindView(R.id.act_ag_oneservice_bust_img) ImageView bustImg;
    @BindView(R.id.act_ag_oneservice_medium_img) ImageView mediumImg;
    @BindView(R.id.act_ag_oneservice_prospect_img) ImageView prospectImg;
    @BindView(R.id.act_ag_oneservice_prospect_ll) LinearLayout prospectLl;
    @BindView(R.id.act_ag_oneservice_start_ll) LinearLayout startLl;
    @BindView(R.id.act_ag_oneservice_start_cb) CheckBox startCb;
    @BindView(R.id.act_ag_oneservice_midshot_ll) LinearLayout midshotLl;
    @BindView(R.id.act_ag_oneservice_closeshot_ll) LinearLayout closeshotLl;

    /**
     * Free text of the order; it is stored after the fourth slash of svcccontent.
     */
    @BindView(R.id.act_ag_oneservice_content_et) MyEditText contentEdt;
    @BindView(R.id.act_ag_oneservice_report_et) MyEditText reportEdt;
    @BindView(R.id.act_ag_oneservice_reportphone_et) EditText reportphoneEdt;

    @BindView(R.id.act_ag_oneservice_submit_txt) TextView submitTxt;


    public static final int REQUEST_CODE_CAMERA = 0x05;
    public static final int REQUEST_CODE_ALBUM = 0x06;

    private static final int SERVICESELECT = 0x40C;
    public static final double x_pi = 52.35987755982988;
    private static final int DECIMAL_DIGITS = 1;
    private PopupWindow mPopWindow;
    private DbManager dbManager;
    private OneServiceModel mServiceModel; // Model 数据处理层
    private String acntid = "";
    private String userid = "";
    private int roleid;
    private int isCbTag = 0; // 1为维修，2为维保
    private String mServiceContent; // 服务内容
    private String dldLocation = "";
    /**
     * Coordinates kept as strings, filled from the vehicle detail, the edited order or the
     * position picker; verifyData rejects them when the model reports them empty, and they are
     * sent as vclla and vcllo.
     */
    private String lat = "";
    private String lon = "";
    private String danglat = "";
    private String danglon = "";
    private String json = "";
    private String jsonItem = "";
    private String clntmobile = "";
    private String saleid = "";
    private String saletel = "";
    private String software = "";
    private String clntacntid = "";
    private String saledate = "";
    private String name = "";
    /**
     * Order number: empty for a new order, taken from the edited order otherwise, and sent back as
     * svccno.
     */
    private String svccno = "";
    private String vclno = "";
    /**
     * Vehicle id from the extras (default "0") or from the edited order's vclid.
     */
    private String vcl_id = "";
    private int imgType = 0;
    /**
     * Number of images in the model's list at submit time; 0 skips the upload chain.
     */
    private int imgCount = 0;
    /**
     * Images still to upload; also the 1-based position in imgList of the next one, so uploads run
     * from the end of the list.
     */
    private int closeCount = 0;
    /**
     * Vehicle series from the edited order; 7 switches the work-time label to a bale count.
     */
    private int vclserialid = 0;
    private int svcc_type = 0;
    private String prospectPath = ""; // 远景
    private String mediumPath = ""; // 中景
    private String bustPath = ""; // 近景

    /**
     * Server image ids of a loaded order's photos, one per slot; a slot's id is cleared when a new
     * picture replaces it.
     */
    private String prospectimgId = "";
    private String mediumimgId = "";
    private String bustimgId = "";

    /**
     * Replaced by the model's image list in createWorkOrder and handed to the upload chain.
     */
    private List<Map<String, Object>> imgList = new ArrayList<>();
    private Map<String, Object> prospectMap = new HashMap<>();
    private Map<String, Object> mediumMap = new HashMap<>();
    private Map<String, Object> bustMap = new HashMap<>();
    /**
     * Reset to true for each submit; cleared when the user stops retrying a failed upload.
     */
    private boolean isClose = true;
    private String matnid = "";
    private String intoType = "";
    private String matnname = "";
    /**
     * "1" means stopped and "0" running; starts empty and is rewritten from the checkbox only when
     * repair is selected.
     */
    private String shutdown = "";
    private VclBean mVclInfo;
    /**
     * Request code of the photo slot the picture popup was opened for; the popup's take, pick,
     * view and delete actions all use it.
     */
    private int mCameraRequestCode;
    private Map<String, Object> jsonMap;
    private Map<String, Object> jsonItemMap;
    private int mSvcId; // 服务商id
    private String mSvcName; // 服务商
    private int svcctype;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before initData because it writes into them, directly or in the detail
        // callback.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_ag_oneservice);
        ButterKnife.bind(this);
        initData();
        initView();
        initListenner();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Handles three kinds of result: a photo for one slot, a new declared position and a chosen
     * provider, each matched by request code plus result code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 拍照
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 照相
                case AgManager.AG_REQUEST_CODE_CAMERA_PROSPECT:
                    // A camera result passes no intent, while the album cases below pass data so
                    // the picked image can be read; 1, 2 and 3 are the slot's image number.
                    mServiceModel.handleCameraResult(AgOneServiceActivity.this, 1, prospectImg, null);
                    // The slot's stored server image id no longer matches the shown picture, so it
                    // is cleared.
                    prospectimgId = "";
                    break;
                case AgManager.AG_REQUEST_CODE_CAMERA_MEDIUM:
                    mServiceModel.handleCameraResult(AgOneServiceActivity.this, 2, mediumImg, null);
                    mediumimgId = "";
                    break;
                case AgManager.AG_REQUEST_CODE_CAMERA_BUST:
                    mServiceModel.handleCameraResult(AgOneServiceActivity.this, 3, bustImg, null);
                    bustimgId = "";
                    break;
                // 从相册选择
                case AgManager.AG_REQUEST_CODE_ALBUM_PROSPECT:
                    mServiceModel.handleCameraResult(AgOneServiceActivity.this, 1, prospectImg, data);
                    prospectimgId = "";
                    break;
                case AgManager.AG_REQUEST_CODE_ALBUM_MEDIUM:
                    mServiceModel.handleCameraResult(AgOneServiceActivity.this, 2, mediumImg, data);
                    mediumimgId = "";
                    break;
                case AgManager.AG_REQUEST_CODE_ALBUM_BUST:
                    mServiceModel.handleCameraResult(AgOneServiceActivity.this, 3, bustImg, data);
                    bustimgId = "";
                    break;
            }
        }
         /*修改申报位置*/
        if (requestCode == AgManager.AG_REQUEST_CODE_POSITION && resultCode == AgManager.AG_RESULT_CODE_POSITION) {
            // The picker returns the point as a JSON string under intentData, and its keys are
            // read case-insensitively.
            String map = data.getStringExtra("intentData");

            Map<String, Object> mPoint = JsonUtils.fromJsonToCaseInsensitiveMap(map);
            String vcldes = (String) mPoint.get("mapAddr");
            vcldesTxt.setText(vcldes);
            // Missing lat or lon become empty strings, which verifyData then checks through
            // isLatLngEmpty.
            lat = MapUtils.getString(mPoint, "lat", "");
            lon = MapUtils.getString(mPoint, "lon", "");
        }

        /*服务商*/
        if (requestCode == AgManager.AG_REQUEST_CODE_SERVICE_SVC && resultCode == AgManager.AG_RESULT_CODE_SVC) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                // The label falls back to the prompt text and the id to 0 when the bundle lacks
                // them.
                String salename = bundle.getString("oneserviceSvcname", "选择服务商");
                mSvcId = bundle.getInt("oneserviceSvcid", 0);
                svcTxt.setText(salename);
            }
            Log.i("数据", "svcid=" + mSvcId);
        }
    }
    private void initView() {
        initTitleView(); // 标题
        BaseUtils.getInstance().setPricePoint(worktimeTxt);
        if (mVclInfo != null) {
            vclNoTxt.setText(mVclInfo.getVcl_no());
            vclNameTxt.setText(mVclInfo.getCustomName());
            kindTxt.setText(mVclInfo.getKind());
            typeTxt.setText(mVclInfo.getType());
            powerTxt.setText(mVclInfo.getPower());
            registedateTxt.setText(mVclInfo.getRegistDate());
            vcldesTxt.setText(mVclInfo.getPosition());
            worktimeTxt.setText(mVclInfo.getWorktime());
            svcTxt.setText(mSvcName);
        }
    }

    private void initTitleView() {
        titleView.setLayoutFlag(TitleView.TITLE_STYLE3);
        titleView.setBackgroundColor(getResources().getColor(R.color.redColor));
        titleView.setCenterTitleText("一键服务");
        titleView.setLeftImgBackground(R.drawable.title_return);
        titleView.setLeftViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 沉浸式状态栏占位View
        BaseUtils.getInstance().setStatusBar(statusView, this);
    }

    private void initListenner() {
        // The activity itself is the listener, so every tap, including those from the picture
        // popup, lands in onClick.
        vclNameImg.setOnClickListener(this);
        svcTxt.setOnClickListener(this);
        prospectLl.setOnClickListener(this);
        midshotLl.setOnClickListener(this);
        closeshotLl.setOnClickListener(this);
        submitTxt.setOnClickListener(this);
        vcldesImg.setOnClickListener(this);
    }

    private void initData() {
        dbManager = x.getDb(BaseDao.getDaoConfig());
        mServiceModel = new OneServiceModel();

        // acntid and userid go with every request; name and roleid form the author prefix of the
        // service content.
        acntid = TyagcoSharePreference.getInstance().getStringValue("acnt_id");
        userid = TyagcoSharePreference.getInstance().getStringValue("userid");
        name = TyagcoSharePreference.getInstance().getStringValue("name");
        roleid = TyagcoSharePreference.getInstance().getIntValue("roleid");

        Bundle mSvcBundle = getIntent().getExtras();
        // A non-null map means an existing order is being edited.
        Map<String, Object> map = mServiceModel.getServiceInfo(getIntent());
        if (mSvcBundle != null && map == null) { // 非编辑工单时，按车辆id加载车辆详情
            // 获取携带的值
            mSvcName = mSvcBundle.getString("oneserviceSvcname", ""); // 服务商名
            mSvcId = mSvcBundle.getInt("oneserviceSvcid", 0); // 服务商id
            vcl_id = mSvcBundle.getString("vcl_id", "0");

            // The progress dialog stays up until the detail callback returns, and is hidden there
            // only while the activity is not finishing.
            ProgressUtil.show(this,"加载中");
            mServiceModel.getVclDetail(vcl_id, new OnSucessBackInterface() {
                @Override
                public void onSucess(Object object, int flag) {
                    if (AgOneServiceActivity.this != null && !AgOneServiceActivity.this.isFinishing()) {
                        ProgressUtil.hide();
                    }
                    VclBean vclBean = (VclBean) object;
                    // The vehicle's coordinates become the initial declared position, so the
                    // position check has values to test even if the picker is never opened.
                    lat = Double.toString(vclBean.getLa());
                    lon = Double.toString(vclBean.getLo());
                    bindDataing(vclBean);
                }
            });
        } else {
            // Also reached when the intent has no extras; MapUtils then returns each default, so
            // the fields come out blank or defaulted.
            bindDataing(map);
        }

        // Only bindDataing(map) sets vclserialid, and it has run before this line only on the edit
        // path; series 7 shows the bale-count label.
        int serial = vclserialid;
        if (serial == 7) {
            tv_workTimeTag.setText("打捆数:");
        } else {
            tv_workTimeTag.setText("工作小时数:");
        }
    }
    private void bindDataing(VclBean vclBean) {
        // Fills the header from the server's vehicle detail; the provider label comes from the
        // extras already stored in mSvcName.
        vclNoTxt.setText(vclBean.getVcl_no());
        vclNameTxt.setText(vclBean.getCustomName());
        kindTxt.setText(vclBean.getKind());
        typeTxt.setText(vclBean.getType());
        powerTxt.setText(vclBean.getPower());
        registedateTxt.setText(vclBean.getRegistDate());
        worktimeTxt.setText(vclBean.getWorktime());
        vcldesTxt.setText(vclBean.getPosition());
        svcTxt.setText(mSvcName);
        // Kept for the call button on the vehicle name icon and sent as clnt_mobile.
        clntmobile = vclBean.getPhone();
    }

    private void bindDataing(Map<String, Object> map) {
        // Fills the form from an existing order; absent keys give the listed defaults.
        vclNoTxt.setText(MapUtils.getString(map, "vclno", ""));
        vclNameTxt.setText(MapUtils.getString(map, "clntname", ""));
        kindTxt.setText(MapUtils.getString(map, "vclkind", ""));
        typeTxt.setText(MapUtils.getString(map, "vclbrand", ""));
        powerTxt.setText(MapUtils.getString(map, "vclhorsepower", ""));
        registedateTxt.setText(MapUtils.getString(map, "vcl_eff", ""));

        worktimeTxt.setText(MapUtils.getString(map, "vclworktime", ""));
        vcldesTxt.setText(MapUtils.getString(map, "vcldes", ""));
        svcTxt.setText(MapUtils.getString(map, "salenamechange", ""));
        reportphoneEdt.setText(MapUtils.getString(map, "complaintel", ""));
        reportEdt.setText(MapUtils.getString(map, "complaincname", ""));
        String content = MapUtils.getString(map, "svcccontent", "");

        // Type 1, which is also the default, checks repair; any other value checks maintenance.
        svcc_type = MapUtils.getIntValue(map, "svcc_type", 1);
        if (svcc_type == 1) {
            repairCb.setChecked(true);
        } else {
            maintainCb.setChecked(true);
        }

        // Defaults to "1", so an order without the key shows as stopped.
        shutdown = MapUtils.getString(map, "shutdown", "1");
        // Each entry's img_num picks the slot: for example, img_num 2 shows img_url in mediumImg
        // and keeps img_id in mediumimgId.
        List<Map<String, Object>> imgList = (List<Map<String, Object>>) MapUtils.getObject(map, "images", new ArrayList<Map<String, Object>>());
        if (imgList.size() > 0) {
            for (Map<String, Object> tempMap : imgList) {
                int imgnum = MapUtils.getIntValue(tempMap, "img_num", 1);
                String imgUrl = MapUtils.getString(tempMap, "img_url", "");
                String imgId = MapUtils.getString(tempMap, "img_id", "");
                ImageView imgView = null;
                switch (imgnum) {
                    case 1:
                        imgView = prospectImg;
                        prospectimgId = imgId;
                        break;
                    case 2:
                        imgView = mediumImg;
                        mediumimgId = imgId;
                        break;
                    case 3:
                        imgView = bustImg;
                        bustimgId = imgId;
                        break;
                }
                // A number other than 1, 2 or 3 leaves imgView null, and it is still passed to the
                // model with that number.
                mServiceModel.setImage(this, imgnum, imgUrl, imgView);
            }

        }
        // svcccontent uses the five-part form built in createWorkOrder, for example
        // "role:name/date/上报人:x/上报电话:y/text", and index 4 is the free text.
        String[] sourse = content.split("/", 5);
        if (sourse.length > 4) {
            contentEdt.setText(sourse[4]);
        }
        // Only "1" and "0" change the stop row; other values leave it as laid out.
        if (shutdown.equals("1")) {
            isStopCb.setChecked(true);
            isstopRl.setVisibility(View.VISIBLE);
        } else if (shutdown.equals("0")) {
            isStopCb.setChecked(false);
            isstopRl.setVisibility(View.GONE);
        }
        // The edited order's provider, vehicle, series, phone, coordinates and order number replace
        // any values set earlier and are sent again on submit.
        mSvcId = MapUtils.getIntValue(map, "saleidchange", 0);
        vcl_id = MapUtils.getString(map, "vclid", "");
        vclserialid = MapUtils.getIntValue(map, "vclserialid", 0);
        clntmobile = MapUtils.getString(map, "clntmobile", "");
        lon = MapUtils.getString(map, "vcllo", "");
        lat = MapUtils.getString(map, "vclla", "");
        svccno = MapUtils.getString(map, "svccno", "");
    }

    /**
     * 生成工单
     */
    private void createWorkOrder() {

        // The image list is taken from the model at this point, so pictures added or deleted in
        // the popup up to this tap are included.
        imgList = mServiceModel.getImageList();
        imgCount = imgList.size();
        // Cleared only by cancelling a failed upload; reset here so each submit starts out
        // allowing the finish step.
        isClose = true;

        // For maintenance the checkbox is ignored and shutdown keeps its earlier value: empty for
        // a new order, or the edited order's value.
        if (repairCb.isChecked()) { // 如果是维修判断是否需要停机
            if (isStopCb.isChecked()) {
                shutdown = "1";
            } else {
                shutdown = "0";
            }
        }
        String rolename = mServiceModel.getRoleNameByID(roleid);
        String status = DateUtil.currentDateMdyHms();
        // A blank reporter name or phone is written as -- in the content prefix only; svccname and
        // svcctel below get the raw text.
        String str1 = StringUtil.isBlank(reportEdt.getText().toString().trim()) ? "--" : reportEdt.getText().toString().trim();
        String str2 = StringUtil.isBlank(reportphoneEdt.getText().toString().trim()) ? "--" : reportphoneEdt.getText().toString().trim();
        // Example: role R, user N, blank reporter, phone 123 and text abc give
        // R:N/<now>/上报人:--/上报电话:123/abc; bindDataing later reads back the part after the fourth
        // slash.
        String svcContent = rolename + ":" + name + "/" + status + "/上报人:" + str1 + "/上报电话:" + str2 + "/" + contentEdt.getText().toString().trim();

        // Only when both danglat and danglon are set are they converted by GaodetoGps and used in
        // place of the current lat/lon; a key missing from the result gives 0.0.
        if (StringUtils.isNotBlank(danglat) && StringUtils.isNotBlank(danglon)) {
            HashMap<String, Double> latlongMap = GaodetoGps.zhuanhuan(Double.valueOf(danglat),
                    Double.valueOf(danglon));
            double latGps = MapUtils.getDoubleValue(latlongMap, "lat", 0.00);
            double lonGps = MapUtils.getDoubleValue(latlongMap, "lon", 0.00);
            lat = String.valueOf(latGps);
            lon = String.valueOf(lonGps);
        }

        // closeCount starts at the list size and counts down as each image uploads.
        closeCount = imgCount; // 待上传的图片数量

        Map<String, Object> serviceMap = new HashMap<>();
        serviceMap.put("vcl_id", vcl_id);
        serviceMap.put("vcl_no", vclNoTxt.getText().toString().trim());
        serviceMap.put("vclserial", vclserialid);
        serviceMap.put("clnt_name", vclNameTxt.getText().toString().trim());
        serviceMap.put("clnt_mobile", clntmobile);
        // The provider id is sent as a string, and is 0 when none was chosen.
        serviceMap.put("saleid", mSvcId + "");
        serviceMap.put("salename", svcTxt.getText().toString().trim());
        serviceMap.put("saledate", registedateTxt.getText().toString().trim());
        serviceMap.put("vclworktime", worktimeTxt.getText().toString().trim());
        serviceMap.put("matnid", matnid);
        serviceMap.put("vcllo", lon);
        serviceMap.put("vclla", lat);
        serviceMap.put("vcldes", vcldesTxt.getText().toString().trim());
        // svcctype is 1 for repair and 2 for maintenance, matching the svcc_type 1 that
        // bindDataing reads as repair.
        if (repairCb.isChecked()) { // 维修
            isCbTag = 1;
        } else {
            isCbTag = 2;// 维保
        }

        serviceMap.put("svcctype", isCbTag);
        serviceMap.put("svcccontent", svcContent);
        serviceMap.put("shutdown", shutdown);
        serviceMap.put("svccname", reportEdt.getText().toString().trim());
        serviceMap.put("svcctel", reportphoneEdt.getText().toString().trim());
        serviceMap.put("img_count", 8);
        serviceMap.put("svccno", svccno);

        // Account and user ids wrap the order, which goes under the service key.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("acntid", acntid);
        paramsMap.put("userid", userid);
        paramsMap.put("service", serviceMap);

        // The progress dialog stays up through the image uploads and is hidden at the end or on a
        // failure.
        ProgressUtil.show(this);
        ServiceManager.getInstance().getOneService().createWorkOrder(paramsMap, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult result, Object object) {
                if (result.isSuccess()) {
                    // The reply is a JSON string whose data.svccid names the new order, and every
                    // image upload is tagged with it.
                    Map<String, Object> map = JsonUtils.fromJsonToCaseInsensitiveMap((String) object);
                    Map<String, Object> data = MapUtils.getMap(map, "data");
                    final String svccid = MapUtils.getString(data, "svccid", "");
                    // With no images the flow ends here: toast, open the service list and close
                    // this screen.
                    if (imgCount > 0) {
                        uploadServiceImg(svccid, imgList);
                    } else {
                        ProgressUtil.hide();
                        ToastUtil.makeText("提交服务单成功");
                        Intent intent = new Intent(AgOneServiceActivity.this, ServiceListActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    // On failure the form stays filled, so the user can submit again.
                    ProgressUtil.hide();
                    ToastUtil.makeText(result.getDesc());
                }
            }
        });
    }

    /**
     * 上传一键服务图片，逐张从列表末尾上传
     *
     * @param svccid 服务单id
     * @param imgList 待上传的图片列表
     */
    private void uploadServiceImg(final String svccid, final List<Map<String, Object>> imgList) {
        // Uploads one image per call and calls itself again from the success callback, so images
        // go up one after another and never in parallel.
        if (closeCount > 0) {
            // Uses closeCount as a 1-based index from the end: with three images, indices 2, 1 and
            // 0 are sent in that order.
            Map<String, Object> imgMap = imgList.get(closeCount - 1);
            Map<String, Object> paramsMap = new HashMap<>();
            String filePath = MapUtils.getString(imgMap, "url", "");
            int imgnum = MapUtils.getIntValue(imgMap, "imgnum", 0);
            paramsMap.put("acntid", acntid);
            // The order id goes in img_id and the slot number in imgnum.
            paramsMap.put("img_id", svccid);
            paramsMap.put("imgnum", imgnum);
            ServiceManager.getInstance().getOneService().uploadServiceImg(paramsMap, filePath,
                    new ServiceBackObjectListener() {
                        @Override
                        public void onServiceBackObject(ServiceResult result, Object object) {
                            if (result.isSuccess()) {
                                // Counted down only on success, so a retry resends the same image.
                                closeCount--;
                                // Zero remaining with isClose still true ends the flow the same
                                // way as the no-image path.
                                if (closeCount == 0 && isClose) {
                                    ProgressUtil.hide();
                                    ToastUtil.makeText("提交服务单成功");
                                    Intent intent=new Intent(AgOneServiceActivity.this,ServiceListActivity.class);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    uploadServiceImg(svccid, imgList);
                                }
                            } else {
                                // A failed upload pauses the chain and asks the user whether to
                                // retry.
                                ProgressUtil.hide();
                                DialogManager.showDialog(AgOneServiceActivity.this, getResources().getString(R.string.service_upload_error), new DialogManager.DialogOnClickListener() {
                                    @Override
                                    public void comfirmOnClick() {
                                        // Retry shows the progress again and resends the image at
                                        // the same position.
                                        ProgressUtil.show(AgOneServiceActivity.this);
                                        uploadServiceImg(svccid, imgList);
                                    }

                                    @Override
                                    public void cancelOnClick() {
                                        // Cancelling leaves the remaining images unsent, but the
                                        // order itself already exists, so the success message and
                                        // the list screen still follow.
                                        isClose = false;
                                        ToastUtil.makeText("提交服务单成功");
                                        Intent intent=new Intent(AgOneServiceActivity.this,ServiceListActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                });

                            }
                        }
                    });
        }

    }

    /**
     * 上传一键服务图片
     *
     * @param svccid 服务单id
     * @param imgMap 单张图片信息
     */
    private void uploadServiceImg(String svccid, Map<String, Object> imgMap) {
        // Single-image variant: it counts down and hides progress whatever the result, and a
        // failure clears isClose so that a later zero count does not finish the screen.
        Map<String, Object> paramsMap = new HashMap<>();
        String filePath = MapUtils.getString(imgMap, "url", "");
        int imgnum = MapUtils.getIntValue(imgMap, "imgnum", 0);
        paramsMap.put("acntid", acntid);
        paramsMap.put("img_id", svccid);
        paramsMap.put("imgnum", imgnum);
        ServiceManager.getInstance().getOneService().uploadServiceImg(paramsMap, filePath,
                new ServiceBackObjectListener() {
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

    /*创建工单时的弹框*/
    private Dialog showDialog() {
        // Confirmation dialog inflated from the determine layout; only confirm goes on to
        // createWorkOrder.
        View view = LayoutInflater.from(this).inflate(R.layout.determine, null);
        final AlertDialog mydialog = new AlertDialog.Builder(this).create();
        mydialog.setView(view);
        mydialog.show();
        TextView confirm = (TextView) view.findViewById(R.id.confirm);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mydialog.dismiss();
                // Dismissed before posting, so the dialog is gone while progress is shown.
                createWorkOrder();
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

    /*检查输入是否合法*/
    private boolean verifyData() {
        /*先验证是否选择服务商*/
        if (StringUtil.isBlank(svcTxt.getText().toString())) {
            Toast.makeText(AgOneServiceActivity.this, R.string.ag_select_svc_warn, Toast.LENGTH_SHORT).show();
            return false;
        }

        // Each check shows a toast and returns false at the first failure, so later fields are not
        // looked at.
        if (StringUtil.isBlank(worktimeTxt.getText().toString().trim())) {
            Toast.makeText(AgOneServiceActivity.this, R.string.ag_worktime_warn, Toast.LENGTH_SHORT).show();
            return false;
        }

        // The position needs both an address text and coordinates the model accepts.
        if (StringUtil.isBlank(vcldesTxt.getText().toString().trim())
                || mServiceModel.isLatLngEmpty(lat, lon)) {
            Toast.makeText(AgOneServiceActivity.this, R.string.ag_position_warn, Toast.LENGTH_SHORT).show();
            return false;
        }

        String reportPhone = reportphoneEdt.getText().toString().trim();
        if (!StringUtils.isNotBlank(reportPhone)) {
            Toast.makeText(AgOneServiceActivity.this, R.string.ag_report_phone_null_warn, Toast.LENGTH_SHORT).show();
            return false;
        }

        String content = contentEdt.getText().toString().trim();

        // Phone format and content are checked last by the model, which gets this activity as
        // context.
        return mServiceModel.verifyPhoneAndContent(AgOneServiceActivity.this, reportPhone, content);
    }

    @Override
    public void onClick(View view) {
        // Bound views are matched by identity, while popup items are matched by id because they
        // are not bound fields.
        if (view == vclNameImg) {
            Router.getInstance().gotoCallActivity(this, clntmobile);
        } else if (view == svcTxt) {
            mServiceModel.gotoNearlyMapForSvc(this);
        } else if (view == vcldesImg) {
            // The picker's result comes back under AG_REQUEST_CODE_POSITION and is handled in
            // onActivityResult.
            Router.getInstance().gotoNavWithResult(this, ClueSeclectAddressActivity.class, AgManager.AG_REQUEST_CODE_POSITION);
        }
        // 修改图片
        else if (view == prospectLl) {
            // Each photo slot only remembers its camera request code and opens the shared popup;
            // the popup actions below use that code.
            mCameraRequestCode = AgManager.AG_REQUEST_CODE_CAMERA_PROSPECT;
            mServiceModel.showPicturePop(this, this);
        } else if (view == midshotLl) {
            mCameraRequestCode = AgManager.AG_REQUEST_CODE_CAMERA_MEDIUM;
            mServiceModel.showPicturePop(this, this);
        } else if (view == closeshotLl) {
            mCameraRequestCode = AgManager.AG_REQUEST_CODE_CAMERA_BUST;
            mServiceModel.showPicturePop(this, this);
        }
        // 点击PopupWindow 拍照
        else if (view.getId() == R.id.paizhao) {
            // Take and pick both get the slot's remembered code, and their results are handled in
            // onActivityResult.
            mServiceModel.getPhotograph(this, mCameraRequestCode);
            mServiceModel.hidePicturePop();
        }
        // 相册
        else if (view.getId() == R.id.xiangce) {
            mServiceModel.getAlbum(this, mCameraRequestCode);
            mServiceModel.hidePicturePop();
        }
        // 查看图片
        else if (view.getId() == R.id.chakan) {
            mServiceModel.previewPicture(this, mCameraRequestCode);
            mServiceModel.hidePicturePop();
        }
        // 删除图片
        else if (view.getId() == R.id.shanchu) {
            // Delete needs the slot's view, chosen here from the remembered code; any other code
            // deletes nothing but still closes the popup.
            switch (mCameraRequestCode) {
                case AgManager.AG_REQUEST_CODE_CAMERA_PROSPECT:
                    mServiceModel.deletePicture(mCameraRequestCode, prospectImg);
                    break;
                case AgManager.AG_REQUEST_CODE_CAMERA_MEDIUM:
                    mServiceModel.deletePicture(mCameraRequestCode, mediumImg);
                    break;
                case AgManager.AG_REQUEST_CODE_CAMERA_BUST:
                    mServiceModel.deletePicture(mCameraRequestCode, bustImg);
                    break;
            }
            mServiceModel.hidePicturePop();
        }
        // 创建服务单
        else if (view == submitTxt) {
            // Submitting goes through validation, then the confirmation dialog, whose confirm
            // button creates the order.
            if (verifyData()) {
                showDialog();
            }
        }
    }
}
