/*
 * Builds one service order for a vehicle from a form, submits it, and then uploads the photos held
 * in imgList. onCreate reads the signed-in account from preferences. It then either loads the
 * vehicle record first or fills the form straight from the extras, after which initData populates
 * the fields and click listeners are attached. A single onClick serves the form views and the
 * photo popup's items; imgType is set before the popup opens, so onActivityResult and the popup
 * actions know which photo slot to change. On submit, createWorkOrder posts the order, and once
 * the server returns an order id, uploadServiceImg sends imgList one entry at a time, back to
 * front. isCbTag, shutdown, lat/lon and the three slot maps are shared state that is read at
 * submit time.
 */
package zalnemex.net.tyagco.user.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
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
import zalnemex.net.tyagco.base.util.PermissUtils;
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
import zalnemex.net.tyagco.oneservice.modle.ReportImage;
import zalnemex.net.tyagco.oneservice.ui.DynamicActivity;
import zalnemex.net.tyagco.oneservice.ui.ShowImageActivity;
import zalnemex.net.tyagco.views.MyEditText;
import zalnemex.net.tyagco.views.TitleView;

/**
 * Screen for filling in and submitting one service order for a vehicle. With a "vcl_id" extra, the
 * vehicle record is fetched and the form is filled from jsonMap; otherwise it is filled from
 * jsonItemMap (the order row of the "itemData" extra), including any saved service text, stop flag
 * and images.
 */
public class ActUserOneservice extends BaseActivity {

    /**
     * ButterKnife fills all these views in onCreate through ButterKnife.bind(this), so none of
     * them may be touched before setContentView and bind have run.
     */
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.vcl_name_txt)
    TextView vclNameTxt;
    @BindView(R.id.vcl_name_img)
    ImageView vclNameImg;
    @BindView(R.id.tractor_txt)
    TextView tractorTxt;
    @BindView(R.id.series_txt)
    TextView seriesTxt;
    @BindView(R.id.model_txt)
    TextView modelTxt;
    @BindView(R.id.vcl_no_txt)
    TextView vclNoTxt;
    @BindView(R.id.agency_txt)
    TextView agencyTxt;
    @BindView(R.id.agency_img)
    ImageView agencyImg;
    @BindView(R.id.machinedate_txt)
    TextView machinedateTxt;
    @BindView(R.id.worktime_txt)
    EditText worktimeTxt;
    @BindView(R.id.vcldes_txt)
    TextView vcldesTxt;
    @BindView(R.id.vcldes_img)
    ImageView vcldesImg;
    @BindView(R.id.report_edt)
    MyEditText reportEdt;
    @BindView(R.id.reportphone_edt)
    EditText reportphoneEdt;
    @BindView(R.id.content_edt)
    MyEditText contentEdt;
    @BindView(R.id.prospect_ll)
    LinearLayout prospectLl;
    @BindView(R.id.midshot_ll)
    LinearLayout midshotLl;
    @BindView(R.id.closeshot_ll)
    LinearLayout closeshotLl;
    @BindView(R.id.submit_txt)
    TextView submitTxt;
    @BindView(R.id.repair_cb)
    CheckBox repairCb;
    @BindView(R.id.maintain_cb)
    CheckBox maintainCb;
    @BindView(R.id.machine_cb)
    CheckBox machineCb;
    @BindView(R.id.other_cb)
    CheckBox otherCb;
    @BindView(R.id.start_cb)
    CheckBox startCb;
    @BindView(R.id.is_stop_cb)
    CheckBox isStopCb;
    @BindView(R.id.start_ll)
    LinearLayout startLl;
    @BindView(R.id.prospect_img)
    ImageView prospectImg;
    @BindView(R.id.medium_img)
    ImageView mediumImg;
    @BindView(R.id.bust_img)
    ImageView bustImg;
    @BindView(R.id.oneService_work)
    TextView oneServiceWork;
    @BindView(R.id.isstop_rl)
    RelativeLayout isstopRl;
    @BindView(R.id.scrollview)
    ScrollView scrollview;
    @BindView(R.id.worktime_img)
    ImageView worktimeImg;
    @BindView(R.id.statusView)
    View statusView;
    private static final int DECIMAL_DIGITS = 1;
    /**
     * Text from the "content" extra. The vehicle branch of initData copies it into the content
     * box, but a "1001" intoType later replaces it with matnname.
     */
    private String mServiceContent;
    /**
     * Request code for the address picker; onActivityResult accepts its answer only when the
     * result code is 1006.
     */
    private static final int SERVICESELECT = 1036;
    /**
     * acntid goes with every request this screen makes, while userid is sent only with the order
     * creation; both are read from preferences in onCreate.
     */
    private String acntid = "";
    private String userid = "";
    private String name = "";// 当前用户姓名
    private String svccno = "";// 服务单编号
    /**
     * Role from preferences. Roles 1 to 4 see all four categories and return to their list after
     * submit, role 5 loses the handover category and is sent on to DynamicActivity; the role also
     * picks the label that prefixes the service text.
     */
    private int roleid;
    /**
     * Selected service category, sent as svcctype: 1 repair, 2 maintenance, 3 handover, 10 other,
     * and 0 while nothing is chosen. onClick and initData set it, and getCgTag mirrors it on the
     * check boxes.
     */
    private int isCbTag = 0;
    private String vclno = ""; // 设备编号
    private String dldLocation = "";
    /**
     * Only the repair category keeps a value here: createWorkOrder sets it from isStopCb, and each
     * click on another category blanks it.
     */
    private String shutdown = ""; // 是否停机：1是，0否
    /**
     * Coordinates as text, taken from the vehicle record, the order row or the address picker;
     * GotoMap reads them and createWorkOrder sends them as vclla and vcllo.
     */
    private String lat = ""; // 纬度
    private String lon = "";// 经度
    /**
     * When both are non-blank, createWorkOrder converts them with GaodetoGps, and the result
     * replaces lat and lon before sending.
     */
    private String danglat = ""; // 定位纬度
    private String danglon = "";// 定位经度
    private String json = "";
    private String jsonItem = "";
    private String clntmobile = ""; // 机主电话
    private String saletel = ""; // 经销商电话
    private String software = ""; // 设备软件
    private String vclId = ""; // 设备ID
    /**
     * A blank value blocks the start check box with a toast.
     */
    private String clntacntid = ""; // 机主账号ID
    private String saleid = ""; // 经销商ID
    /**
     * Kept apart from machinedateTxt so that getCgTag can restore it after the handover category
     * has put today's date in that field.
     */
    private String saledate = ""; // 交机日期
    /**
     * Also picks the series label in initData for ids 1 to 4, and id 7 relabels the worktime
     * field.
     */
    private int vclserialid = 0; // 设备系列ID
    private String vcl_id = ""; // 设备ID
    private int svcc_type = 0;// 服务单类型
    private String matnid = "";
    private String matnname = "";
    /**
     * Entry kind from the extras that presets the category in initData: 1002 repair, 1004
     * handover, 1001 maintenance with matnname as content, 1000 other; any other value presets
     * nothing.
     */
    private String intoType = "";

    /**
     * The most recently shown photo popup; onClick dismisses it after each of its four actions.
     */
    private PopupWindow mPopWindow;

    /**
     * Dispatches by view identity for the bound form views and by id for the popup's four items,
     * which are inflated anew for every popup and so have no fields. Submit runs its checks in
     * order and stops at the first failure with a toast: hours, location, a category, phone
     * non-blank, phone of exactly 11 characters, content non-empty, content of at least 5
     * characters after trimming. For example, "ok" fails only the last check.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (v == vclNameImg) {
            //联系机主
            DateUtil.call(this, clntmobile);
        } else if (v == agencyImg) {
            //联系经销商
            DateUtil.call(this, saletel);
        } else if (v == machinedateTxt) {
            // 交机日期
            if (isCbTag == 3) {
                showTimePicker();
            }
        } else if (v == vcldesTxt) {
            //地址导航
            GotoMap(lat, lon);
        } else if (v == vcldesImg) {
            //选择地址
            Intent intent = new Intent(ActUserOneservice.this, ClueSeclectAddressActivity.class);
            // The picker's answer returns to onActivityResult under SERVICESELECT.
            startActivityForResult(intent, SERVICESELECT);
        } else if (v == repairCb) {
            // 服务类别选择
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
            // Without an owner account the start option cannot be ticked, so the tick this click
            // just made is undone.
            if (StringUtil.isBlank(clntacntid)) {
                startCb.setChecked(false);
                ToastUtil.makeText("请机主先开通账号");
                return;
            }
            if (startCb.isChecked() == false) {
                startCb.setChecked(false);
            } else {
                startCb.setChecked(true);
            }
        } else if (v == prospectLl) {
            // imgType records the slot, 1 prospect, 2 midshot, 3 closeshot, that the popup and the
            // later camera or album result apply to.
            imgType = 1;
            showPopWindow();
        } else if (v == midshotLl) {
            imgType = 2;
            showPopWindow();

        } else if (v == closeshotLl) {
            imgType = 3;
            showPopWindow();

        } else if (v == submitTxt) {

            if (StringUtil.isBlank(worktimeTxt.getText().toString().trim())) {
                ToastUtil.makeText("工作小时数不能为空");
                return;
            }

            if (StringUtil.isBlank(vcldesTxt.getText().toString().trim())) {
                ToastUtil.makeText("请设置位置信息");
                return;
            }
            if (!repairCb.isChecked() && !maintainCb.isChecked()
                    && !machineCb.isChecked() && !otherCb.isChecked()) {
                ToastUtil.makeText("请选择服务类别");
                return;
            }
            if (!StringUtils.isNotBlank(reportphoneEdt.getText().toString()
                    .trim())) {
                ToastUtil.makeText("请填写上报人电话");
                return;
            }
            // Only the length is checked, so any 11 characters pass.
            if (reportphoneEdt.getText().toString().trim().length() != 11) {
                ToastUtil.makeText("请填写正确的上报人电话");
                return;
            }
            String serviceContent = contentEdt.getText().toString().trim();
            if (!StringUtils.isNotEmpty(serviceContent)) {
                ToastUtil.makeText("服务内容不能为空");
                return;
            }
            if (serviceContent.length() < 5) {
                ToastUtil.makeText("服务内容至少5个字");
                return;
            }
            // Nothing is sent until the user confirms in the dialog from showDialog.
            showDialog();
        } else if (i == R.id.paizhao) {
            getPhotograph();
            mPopWindow.dismiss();
        } else if (i == R.id.xiangce) {
            getAlbum();
            mPopWindow.dismiss();
        } else if (i == R.id.chakan) {
            // Preview passes a one-element list holding the current slot's path at position 0; a
            // cleared slot sends an empty string.
            Intent pictureIntent = new Intent(ActUserOneservice.this,
                    ShowImageActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("position", 0);
            ArrayList<String> picPaths = new ArrayList<>();
            switch (imgType) {
                case 1:
                    picPaths.add(prospectPath);
                    break;
                case 2:
                    picPaths.add(mediumPath);
                    break;
                case 3:
                    picPaths.add(bustPath);
                    break;
            }
            bundle.putStringArrayList("picPaths", picPaths);
            pictureIntent.putExtras(bundle);
            startActivity(pictureIntent);
            mPopWindow.dismiss();
        } else if (i == R.id.shanchu) {
            // ArrayList.remove matches by equals, and the three slot maps differ in "imgnum", so
            // each case removes only its own slot's entry; the map object itself is kept for
            // reuse. Slot 3 resets to a different placeholder icon than slots 1 and 2.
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
     * Slot chosen before the popup opened: 1, 2 or 3, and 0 before any choice.
     */
    private int imgType = 0;
    /**
     * Snapshot of imgList.size() taken at submit; it decides whether the upload chain starts once
     * the order exists.
     */
    private int imgCount = 0;
    /**
     * Images still to upload, which also indexes the chain: each step sends imgList[closeCount -
     * 1] and counts down, so uploads run from the end of the list to the front.
     */
    private int closeCount = 0;
    /**
     * Current local path or remote URL for each slot. A blank value means the slot is empty, which
     * onActivityResult checks before replacing and saveImage checks before saving.
     */
    private String prospectPath = "";
    private String mediumPath = "";
    private String bustPath = "";
    /**
     * Server image ids taken from the order row's images, cleared when the user replaces that
     * slot's picture.
     */
    private String prospectimgId = "";
    private String mediumimgId = "";
    private String bustimgId = "";
    /**
     * Images to upload, holding the slot maps themselves, each with "imgnum" and "url".
     */
    private List<Map<String, Object>> imgList = new ArrayList<Map<String, Object>>();
    /**
     * One map per slot, reused across replacements so that put overwrites the old url and remove
     * finds the entry by its content.
     */
    private Map<String, Object> prospectMap = new HashMap<String, Object>();
    private Map<String, Object> mediumMap = new HashMap<String, Object>();
    private Map<String, Object> bustMap = new HashMap<String, Object>();
    /**
     * Gates the success ending of the upload chain; createWorkOrder resets it to true, and it goes
     * false when an upload is abandoned or, in the single-image upload, fails.
     */
    private boolean isClose = true;

    /**
     * xUtils database opened in onCreate; saveImageData writes ReportImage rows through it.
     */
    private DbManager dbManager;

    // 提交服务单
    private void createWorkOrder() {
        // Taken before the request so that the response callback knows whether images follow.
        imgCount = imgList.size();
        isClose = true;
        // Only the repair category turns the stop box into "1" or "0"; the other categories keep
        // the blank their click set.
        if (repairCb.isChecked()) {
            if (isStopCb.isChecked()) {
                shutdown = "1";
            } else {
                shutdown = "0";
            }
        }
        // Role label that prefixes the service text; a role outside 1 to 5 leaves it empty, so the
        // text starts with ":".
        String successRole = "";
        switch (roleid) {
            case 1:
                successRole = "爱科主管";
                break;
            case 2:
                successRole = "爱科服务";
                break;
            case 3:
                successRole = "经销商主管";
                break;
            case 4:
                successRole = "经销商服务";
                break;
            case 5:
                successRole = "用户";
                break;
        }
        String svcccontent = "";
        String svccDate = DateUtil.currentDateMdyHms();
        String reporter = StringUtil
                .isBlank(reportEdt.getText().toString().trim()) ? "--" : reportEdt
                .getText().toString().trim();
        String phone = !StringUtil.isBlank(reportphoneEdt.getText().toString()
                .trim()) ? reportphoneEdt.getText().toString().trim() : "--";
        // Builds role:name/date/上报人:reporter/上报电话:phone/text. initData reads it back with
        // split("/", 5) and index 4, so the text is recovered only while none of the first four
        // pieces contains a slash; for example, "R:N/D/上报人:A/上报电话:B/x/y" gives back "x/y".
        svcccontent = successRole + ":" + name + "/" + svccDate + "/"
                + "上报人:" + reporter + "/" + "上报电话:" + phone + "/"
                + contentEdt.getText().toString().trim();
        // Order fields, mostly read from the displayed text, so what the user edited on the form
        // is what gets sent.
        Map<String, Object> intoItemMap = new HashMap<String, Object>();
        intoItemMap.put("vcl_id", vclId);
        intoItemMap.put("vcl_no", vclNoTxt.getText().toString().trim());
        intoItemMap.put("vclkind", tractorTxt.getText().toString().trim());
        intoItemMap.put("vclserial", vclserialid);
        intoItemMap.put("vcltype", modelTxt.getText().toString().trim());
        intoItemMap.put("clnt_name", vclNameTxt.getText().toString().trim());
        intoItemMap.put("clnt_mobile", clntmobile);
        intoItemMap.put("saleid", saleid);
        intoItemMap.put("salename", agencyTxt.getText().toString().trim());
        intoItemMap.put("saletel", saletel);
        // The date comes from the field, so a handover sends the picked date rather than saledate.
        intoItemMap.put("saledate", machinedateTxt.getText().toString().trim());
        intoItemMap
                .put("vclworktime", worktimeTxt.getText().toString().trim());
        intoItemMap.put("matnid", matnid);
        // 定位坐标转换
        if (StringUtils.isNotBlank(danglat) && StringUtils.isNotBlank(danglon)) {
            // Both strings are parsed with Double.valueOf; keys missing from the converter's
            // result read as 0.
            HashMap<String, Double> hashMap = GaodetoGps.zhuanhuan(
                    Double.valueOf(danglat), Double.valueOf(danglon));
            double hxlat = MapUtils.getDoubleValue(hashMap, "lat", 0);
            double hxlon = MapUtils.getDoubleValue(hashMap, "lon", 0);
            lat = String.valueOf(hxlat);
            lon = String.valueOf(hxlon);
        }
        intoItemMap.put("vcllo", lon);
        intoItemMap.put("vclla", lat);
        intoItemMap.put("vcldes", vcldesTxt.getText().toString().trim());
        intoItemMap.put("svcctype", isCbTag);
        intoItemMap.put("svcccontent", svcccontent);
        intoItemMap.put("shutdown", shutdown);
        intoItemMap.put("svccname", reportEdt.getText().toString().trim());
        intoItemMap.put("svcctel", reportphoneEdt.getText().toString().trim());
        // The count sent is fixed at 8 and does not follow imgList.
        int image_size = 8; // 默认8张
        intoItemMap.put("img_count", image_size);
        // Blank for a new order; only an order row passed in through "itemData" sets it.
        intoItemMap.put("svccno", svccno);// 服务单编号
        // closeCount starts at the number of images and drives uploadServiceImg.
        closeCount = imgCount;

        Map<String, Object> jsonMap = new HashMap<String, Object>();
        // The order fields travel under the "service" key beside the account and user ids.
        jsonMap.put("acntid", acntid);
        jsonMap.put("userid", userid);
        jsonMap.put("service", intoItemMap);

        // The progress indicator stays up through the image uploads and is hidden at the end of
        // the chain or on an error.
        ProgressUtil.show(this);

        ServiceManager.getInstance().getOneService()
                .createWorkOrder(jsonMap, new ServiceBackObjectListener() {
                    @Override
                    public void onServiceBackObject(ServiceResult result,
                                                    Object object) {
                        if (result.isSuccess()) {
                            // The order id is read from data.svccid; a missing value reads as 0
                            // and is still passed on as img_id.
                            Map svcApiMap = JsonUtils
                                    .fromJsonToCaseInsensitiveMap((String) object);
                            Map havedata = MapUtils.getMap(svcApiMap, "data");
                            int svccid = MapUtils.getIntValue(havedata,
                                    "svccid");
                            final String svcCid = String.valueOf(svccid);
                            // With images, the upload chain takes over finishing the screen;
                            // without any, the order is complete here.
                            if (imgCount > 0) {
                                uploadServiceImg(svcCid, imgList);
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
     * Ends a submission by role: roles 1 to 4 set the "selectState" preference to "1" and finish,
     * and any other role opens DynamicActivity. Every caller also calls finish() afterwards, so
     * the screen closes either way.
     */
    private void afterCreateWorkerOrder() {
        if (roleid == 1 || roleid == 2 || roleid == 3 || roleid == 4) {
            TyagcoSharePreference.getInstance().setStringValue("selectState",
                    "1");
            finish();
        } else {
            startActivity(new Intent(ActUserOneservice.this,
                    DynamicActivity.class));
        }
    }

    // 上传设备维修照片
    private void uploadServiceImg(final String svcCid,
                                  final List<Map<String, Object>> imgList) {
        // Each call uploads one image, imgList[closeCount - 1], and calls itself after a success.
        // With three images it sends index 2, then 1, then 0, and ends when closeCount reaches 0;
        // a count of zero does nothing.
        int index = closeCount;
        if (index > 0) {
            index--;
            Map<String, Object> json = imgList.get(index);
            Map<String, Object> jsonMap = new HashMap<String, Object>();
            String url = MapUtils.getString(json, "url", "");
            int imgnum = MapUtils.getIntValue(json, "imgnum", 0);

            jsonMap.put("acntid", acntid);
            // img_id carries the order id returned by createWorkOrder, tying the image to that
            // order, and imgnum tells the slot.
            jsonMap.put("img_id", svcCid);
            jsonMap.put("imgnum", imgnum);
            ServiceManager.getInstance().getOneService()
                    .uploadServiceImg(jsonMap, url, new ServiceBackObjectListener() {
                        @Override
                        public void onServiceBackObject(ServiceResult result,
                                                        Object object) {
                            if (result.isSuccess()) {
                                // closeCount drops only on success, so a retry re-sends the same
                                // index.
                                closeCount--;
                                if (closeCount == 0) {
                                    if (isClose == true) {
                                        ProgressUtil.hide();
                                        ToastUtil.makeText("提交服务单成功");
                                        afterCreateWorkerOrder();
                                        finish();
                                    }
                                } else {
                                    uploadServiceImg(svcCid, imgList);
                                }
                            } else {
                                // On failure the user either retries, which shows progress again
                                // and re-sends the same image, or cancels, which gives up on the
                                // remaining images and ends the screen.
                                ProgressUtil.hide();
                                DialogManager.showDialog(
                                        ActUserOneservice.this,
                                        getResources().getString(R.string.service_upload_error),
                                        new DialogManager.DialogOnClickListener() {
                                            @Override
                                            public void comfirmOnClick() {
                                                ProgressUtil.show(ActUserOneservice.this);
                                                uploadServiceImg(svcCid, imgList);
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
     * Single-image upload with its own ending. It hides progress on every response and counts
     * closeCount down whether or not the upload worked. On failure it clears isClose, so reaching
     * zero later does not finish the screen, and it never runs afterCreateWorkerOrder.
     */
    private void uploadServiceImg(final String svcCid,
                                  final Map<String, Object> json) {
        Map<String, Object> jsonMap = new HashMap<String, Object>();
        String url = MapUtils.getString(json, "url", "");
        int imgnum = MapUtils.getIntValue(json, "imgnum", 0);

        jsonMap.put("acntid", acntid);
        jsonMap.put("img_id", svcCid);
        jsonMap.put("imgnum", imgnum);
        ServiceManager.getInstance().getOneService()
                .uploadServiceImg(jsonMap, url, new ServiceBackObjectListener() {
                    @Override
                    public void onServiceBackObject(ServiceResult result,
                                                    Object object) {
                        ProgressUtil.hide();
                        closeCount--;
                        if (result.isSuccess()) {
                            if (closeCount == 0) {
                                if (isClose == true) {
                                    ToastUtil.makeText("提交服务成功");
                                    finish();
                                }
                            }
                        } else {
                            isClose = false;
                        }
                    }
                });
    }


    /**
     * Clears the previous capture through ChuliPhoto, then asks for the camera permission. Once it
     * is granted, it starts the camera with output to warnimage.jpg in external storage, exposed
     * through FileManager.getUriForFile; onActivityResult later asks ChuliPhoto for the path. A
     * denial does nothing.
     */
    private void getPhotograph() {
        // 每次选择图片时，先删除拍照的原片
        ChuliPhoto.deletePhoto();
        // 调自带照相机
        PermissUtils.getInstance().requestPermission(this, new String[]{Manifest.permission.CAMERA}, new PermissUtils.PermissionSucessCallBack() {
            @Override
            public void permissionGranted(String... strings) {
                Intent openCameraIntent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                // 指定保存到固定地址
                File image = new File(
                        Environment.getExternalStorageDirectory(),
                        "warnimage.jpg");
                Uri imageUri = FileManager.getUriForFile(
                        ActUserOneservice.this, image);
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(openCameraIntent, REQUEST_CODE_CAMERA);
            }

            @Override
            public void permissionDenied(String... strings) {

            }
        });
    }

    /**
     * 从相册中获取
     */
    public static final int REQUEST_CODE_ALBUM = 6;

    /**
     * Opens a picker for any image in the shared media store; the chosen item comes back to
     * onActivityResult under REQUEST_CODE_ALBUM.
     */
    private void getAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        startActivityForResult(intent, REQUEST_CODE_ALBUM);
    }

    /**
     * onActivityResult does not check resultCode for this code; a blank path from ChuliPhoto is
     * what stops processing.
     */
    public static final int REQUEST_CODE_CAMERA = 5;

    /**
     * Handles three request codes. Camera and album results share the same slot logic and differ
     * only in how the path is found. A blank path stops; otherwise the slot chosen by imgType
     * drops its old entry from imgList, takes the new path, re-adds its map with imgnum and url,
     * and shows the picture. The address picker result, accepted only with result code 1006,
     * replaces lat, lon and the address text.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent pData) {
        super.onActivityResult(requestCode, resultCode, pData);
        if (requestCode == REQUEST_CODE_CAMERA) {
            String imgFilPath = ChuliPhoto.getPhotopath(this);
            if (StringUtils.isBlank(imgFilPath)) {
                return;
            }
            switch (imgType) {
                case 1:
                    // The remove must come before the add, or a replaced slot would sit in imgList
                    // twice and be uploaded twice.
                    if (StringUtils.isNotBlank(prospectPath)) {
                        imgList.remove(prospectMap);
                        prospectimgId = "";
                    }
                    prospectPath = imgFilPath;
                    // If the view is gone, the path is kept but the map is not added, so this
                    // image is left out of the upload.
                    if (prospectImg == null) {
                        return;
                    }
                    prospectMap.put("imgnum", 1);
                    prospectMap.put("url", prospectPath);
                    imgList.add(prospectMap);
                    // Memory and disk caches are skipped, so a new picture at a path already shown
                    // is decoded again instead of being served from cache.
                    Glide.with(ActUserOneservice.this)
                            .load("file://" + prospectPath)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(prospectImg);
                    break;
                case 2:
                    if (StringUtils.isNotBlank(mediumPath)) {
                        imgList.remove(mediumMap);
                        mediumimgId = "";
                    }
                    mediumPath = imgFilPath;
                    if (mediumImg == null) {
                        return;
                    }
                    mediumMap.put("imgnum", 2);
                    mediumMap.put("url", mediumPath);
                    imgList.add(mediumMap);
                    Glide.with(ActUserOneservice.this)
                            .load("file://" + mediumPath)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(mediumImg);
                    break;
                case 3:
                    if (StringUtils.isNotBlank(bustPath)) {
                        imgList.remove(bustMap);
                        bustimgId = "";
                    }
                    bustPath = imgFilPath;
                    if (bustImg == null) {
                        return;
                    }
                    bustMap.put("imgnum", 3);
                    bustMap.put("url", bustPath);
                    imgList.add(bustMap);
                    Glide.with(ActUserOneservice.this)
                            .load("file://" + bustPath).skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(bustImg);
                    break;
            }
        }
        if (requestCode == REQUEST_CODE_ALBUM) {
            // The album path is resolved from the returned Intent; the slot handling below repeats
            // the camera branch.
            String imgFilPath = ChuliPhoto.getPhotoPath(this, pData);
            if (StringUtils.isBlank(imgFilPath)) {
                return;
            }
            switch (imgType) {
                case 1:
                    if (StringUtils.isNotBlank(prospectPath)) {
                        imgList.remove(prospectMap);
                        prospectimgId = "";
                    }
                    prospectPath = imgFilPath;
                    if (prospectImg == null) {
                        return;
                    }
                    prospectMap.put("imgnum", 1);
                    prospectMap.put("url", prospectPath);
                    imgList.add(prospectMap);
                    Glide.with(ActUserOneservice.this)
                            .load("file://" + prospectPath)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(prospectImg);
                    break;
                case 2:
                    if (StringUtils.isNotBlank(mediumPath)) {
                        imgList.remove(mediumMap);
                        mediumimgId = "";
                    }
                    mediumPath = imgFilPath;
                    if (mediumImg == null) {
                        return;
                    }
                    mediumMap.put("imgnum", 2);
                    mediumMap.put("url", mediumPath);
                    imgList.add(mediumMap);
                    Glide.with(ActUserOneservice.this)
                            .load("file://" + mediumPath)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(mediumImg);
                    break;
                case 3:
                    if (StringUtils.isNotBlank(bustPath)) {
                        imgList.remove(bustMap);
                        bustimgId = "";
                    }
                    bustPath = imgFilPath;
                    if (bustImg == null) {
                        return;
                    }
                    bustMap.put("imgnum", 3);
                    bustMap.put("url", bustPath);
                    imgList.add(bustMap);
                    Glide.with(ActUserOneservice.this)
                            .load("file://" + bustPath).skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(bustImg);
                    break;
            }
        }
        if (requestCode == SERVICESELECT) {
            // Result code 1006 is the only one accepted; coordinates missing from "intentData"
            // read as 0 and become "0.0".
            if (resultCode == 1006) {
                if (pData.getExtras() != null) {
                    String jsonString = pData.getStringExtra("intentData");

                    Map jsonMap = JsonUtils
                            .fromJsonToCaseInsensitiveMap(jsonString);
                    double hxlon = MapUtils.getDoubleValue(jsonMap, "lon", 0);
                    lon = hxlon + "";
                    double hxlat = MapUtils.getDoubleValue(jsonMap, "lat", 0);
                    lat = hxlat + "";

                    // mapAddr fills the visible address, which is what submit validates and sends
                    // as vcldes.
                    String detailAddr = MapUtils.getString(jsonMap, "mapAddr",
                            "");
                    vcldesTxt.setText(detailAddr);
                }
            }
        }
    }

    // 显示相应图标
    private void getCgTag(int isCgTag) {
        // Checks only the box for the given code and unchecks the rest. Code 3 shows the start
        // row, colors the date field and puts today's date in it; the other codes hide the start
        // row and restore saledate in black. Only code 1 shows the stop row, and an unknown code
        // changes nothing.
        if (isCgTag == 1) {
            repairCb.setChecked(true);
            maintainCb.setChecked(false);
            machineCb.setChecked(false);
            otherCb.setChecked(false);
            startLl.setVisibility(View.INVISIBLE);
            isstopRl.setVisibility(View.VISIBLE);
            machinedateTxt
                    .setTextColor(ContextCompat.getColor(this, R.color.black));
            machinedateTxt.setText(saledate);
        } else if (isCgTag == 2) {
            repairCb.setChecked(false);
            maintainCb.setChecked(true);
            machineCb.setChecked(false);
            otherCb.setChecked(false);
            startLl.setVisibility(View.INVISIBLE);
            isstopRl.setVisibility(View.GONE);
            machinedateTxt
                    .setTextColor(ContextCompat.getColor(this, R.color.black));
            machinedateTxt.setText(saledate);
        } else if (isCgTag == 3) {
            repairCb.setChecked(false);
            maintainCb.setChecked(false);
            machineCb.setChecked(true);
            otherCb.setChecked(false);
            startLl.setVisibility(View.VISIBLE);
            isstopRl.setVisibility(View.GONE);
            machinedateTxt.setTextColor(ContextCompat.getColor(this,
                    R.color.color_blue_fram));
            machinedateTxt.setText(DateUtil.currentDateMdy());
        } else if (isCgTag == 10) {
            repairCb.setChecked(false);
            maintainCb.setChecked(false);
            machineCb.setChecked(false);
            otherCb.setChecked(true);
            startLl.setVisibility(View.INVISIBLE);
            isstopRl.setVisibility(View.GONE);
            machinedateTxt
                    .setTextColor(ContextCompat.getColor(this, R.color.black));
            machinedateTxt.setText(saledate);
        }
    }

    /**
     * Asks for write access to external storage and opens the photo popup only when it is granted;
     * a denial shows a toast instead.
     */
    private void requestAndrShowPopWindow() {
        PermissUtils.getInstance().requestPermission(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissUtils.PermissionSucessCallBack() {
            @Override
            public void permissionGranted(String... strings) {
                showPopWindow();
            }

            @Override
            public void permissionDenied(String... strings) {
                ToastUtil.makeText("请开启存储权限");
            }
        });
    }

    // 图片操作弹窗
    private void showPopWindow() {

        // 1.加载布局
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.popwindow_picture, null);

        // 2.设置PopupWindow
        mPopWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A new focusable PopupWindow is built on every call and kept in mPopWindow so onClick can
        // dismiss it.
        mPopWindow.setContentView(contentView);

        // 3.加载控件的ID
        TextView paizhaoTxt = (TextView) contentView.findViewById(R.id.paizhao);
        TextView xiangceTxt = (TextView) contentView.findViewById(R.id.xiangce);
        TextView chakanTxt = (TextView) contentView.findViewById(R.id.chakan);
        TextView shanchuTxt = (TextView) contentView.findViewById(R.id.shanchu);
        // A fresh inflation of the activity layout serves only as the anchor view passed to
        // showAtLocation.
        View rootView = LayoutInflater.from(this).inflate(
                R.layout.activity_oneservice, null);

        mPopWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        // All four items route to onClick, which tells them apart by id and acts on the slot
        // stored in imgType before this popup opened.
        xiangceTxt.setOnClickListener(this);
        paizhaoTxt.setOnClickListener(this);
        chakanTxt.setOnClickListener(this);
        shanchuTxt.setOnClickListener(this);
    }

    /**
     * 显示时间对话框
     */
    private void showTimePicker() {

        View timepickerview = View.inflate(this, R.layout.time_picker, null);
        TimePicker timePicker = (TimePicker) timepickerview
                .findViewById(R.id.new_act_time_picker);

        timePicker.setVisibility(View.GONE);

        // Builds the dialog's initial text from Calendar fields joined with 年, 月 and 日.
        Calendar calendar = Calendar.getInstance();
        String currentDate = calendar.get(Calendar.YEAR) + "年"
                + calendar.get(Calendar.MONTH) + "月"
                + calendar.get(Calendar.DAY_OF_MONTH) + "日";
        new DateDialogUtil(this, currentDate)
                .datePicKDialog(new DateBackObjectListener() {

                    @Override
                    public void onServiceBackObject(String date) {
                        // The chosen date is compared with today in yyyy-MM-dd form. A positive
                        // result is refused with a toast; anything else goes into the date field
                        // and is later sent as saledate.
                        int diff = DateUtil.DateCompare(date,
                                new SimpleDateFormat("yyyy-MM-dd")
                                        .format(new Date()));

                        if (diff > 0) {
                            ToastUtil.makeText("交机日期不能大于当前日期");
                        } else {
                            machinedateTxt.setText(date);
                        }
                    }
                });
    }

    /**
     * 确定信息弹窗
     */
    private Dialog showDialog() {
        // Confirmation dialog built from R.layout.determine. Confirm submits the order through
        // createWorkOrder and closes the dialog, cancel only closes it; the caller in onClick
        // ignores the returned dialog.
        View dialogView = LayoutInflater.from(this).inflate(
                R.layout.determine, null);
        final AlertDialog dialog = new AlertDialog.Builder(this).create();

        dialog.setView(dialogView);
        dialog.show();
        TextView confirm = (TextView) dialogView.findViewById(R.id.confirm);
        TextView cancel = (TextView) dialogView.findViewById(R.id.cancel);
        confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                createWorkOrder();
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * Tells whether the box can scroll vertically in either direction. The scrollable distance is
     * the layout height minus the box height less its compound top and bottom padding: layout 500,
     * box 300, padding 20 gives 220. scrollY 0 returns true since 0 < 219, and scrollY 219 returns
     * true since it is above 0. A distance of exactly 0 returns false, and getLayout() must not be
     * null.
     */
    private boolean canVerticalScroll(EditText editText) {
        // 滚动的距离
        int scrollY = editText.getScrollY();
        // 控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        // 控件实际显示的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        // 控件内容总高度与实际显示高度的差值
        int scrollDifference = scrollRange - scrollExtent;

        if (scrollDifference == 0) {
            return false;
        }

        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

    /**
     * 只能输入一位小数
     *
     * @param editText
     */
    public static void setPricePoint(final EditText editText) {
        // Rewrites the text in place on each change. setText inside onTextChanged fires the
        // watcher again, and that call stops because the rewritten text passes every check.
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Cuts anything past one digit after the dot: in "12.345" the dot is at 2 and 5 -
                // 1 - 2 = 2 digits follow it, so the text becomes "12.3".
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 1) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 2);
                        editText.setText(s);
                        editText.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0." with the cursor after it.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    editText.setText(s);
                    editText.setSelection(2);
                }

                // A leading zero may be followed only by a dot: "05" becomes "0", while "0.5" is
                // left alone.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        editText.setText(s.subSequence(0, 1));
                        editText.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Stores one ReportImage row for each non-blank slot path, with imgnum 1, 2 or 3 as text and
     * the given order id.
     */
    private void saveImage(int svccid) {
        int imgNum = 0;
        if (StringUtils.isNotBlank(prospectPath)) {
            imgNum = 1;
            saveImageData(imgNum + "", prospectPath, svccid);
        }
        if (StringUtils.isNotBlank(mediumPath)) {
            imgNum = 2;
            saveImageData(imgNum + "", mediumPath, svccid);
        }
        if (StringUtils.isNotBlank(bustPath)) {
            imgNum = 3;
            saveImageData(imgNum + "", bustPath, svccid);
        }
    }

    /**
     * Builds a row with upload state 0 and the path as its image url, then saves it through
     * dbManager; a database error is printed and the row is not stored.
     */
    public void saveImageData(String imgNum, String path, int svccid) {
        ReportImage reportImage = new ReportImage();
        reportImage.setAcntid(acntid);
        reportImage.setImgnum(imgNum);
        reportImage.setUploadState(0);
        reportImage.setImgurl(path);
        reportImage.setInfoid(svccid + "");
        try {
            dbManager.save(reportImage);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the views, opens the database and reads acnt_id, userid, name and roleid from
     * preferences before any other step uses them; worktime input is limited to one decimal before
     * data is loaded.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oneservice);
        ButterKnife.bind(this);
        dbManager = x.getDb(BaseDao.getDaoConfig());
        acntid = TyagcoSharePreference.getInstance().getStringValue("acnt_id");
        userid = TyagcoSharePreference.getInstance().getStringValue("userid");
        name = TyagcoSharePreference.getInstance().getStringValue("name");
        roleid = TyagcoSharePreference.getInstance().getIntValue("roleid");
        // 设置工作小时数只能输入一位小数
        setPricePoint(worktimeTxt);
        initTitleView();

        // Extras are optional. Without any, vcl_id and intoType stay blank and initData takes the
        // order-row branch with no row.
        Bundle intent = getIntent().getExtras();
        if (intent != null) {
            vcl_id = intent.getString("vcl_id");
            intoType = intent.getString("intoType", "");
            // matnname and matnid are read only for intoType "1001", whose preset puts matnname in
            // the content box and whose order carries matnid.
            if (intoType.equals("1001")) {
                matnname = intent.getString("matnname");
                matnid = intent.getString("matnid");
            }
            mServiceContent = intent.getString("content");
            // An order opened for editing comes as its list row under "itemData".
            jsonItem = intent.getString("itemData");
            if (!StringUtil.isBlank(jsonItem)) {
                jsonItemMap = JsonUtils.fromJsonToCaseInsensitiveMap(jsonItem);
            }
        }
        // With a vehicle id, initData and initOnClick wait for the vehicle list request and use
        // its first entry. A failed request only hides progress, leaving the form empty and its
        // click listeners unset.
        if (!StringUtil.isBlank(vcl_id)) {
            ProgressUtil.show(this);
            ServiceManager.getInstance().getEquipService().FixingList(acntid, vcl_id, "", null, null, null, 1, "", "", "", new ServiceBackObjectListener() {

                @Override
                public void onServiceBackObject(ServiceResult result, Object object) {

                    ProgressUtil.hide();

                    if (result.isSuccess()) {
                        Map jsonToMap = JsonUtils.fromJsonToCaseInsensitiveMap((String) object);


                        Map dataMap = MapUtils.getMap(jsonToMap, "data");
                        // A missing list reads as empty, which makes get(0) throw into the catch
                        // below, closing the screen with a toast.
                        List dataList = (List) MapUtils.getObject(dataMap, "vcl_list", new ArrayList());
                        try {
                            jsonMap = (Map) dataList.get(0);
                            initData();
                            initOnClick();

                        } catch (Exception e) {
                            ToastUtil.makeText("获取设备信息失败");
                            finish();
                        }
                    }
                }

            });
        } else {

            initData();
            initOnClick();
        }
    }

    /**
     * Attaches onClick to the form views; the address views are attached in initData instead, and
     * the photo popup items in showPopWindow.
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
     * Vehicle record from the FixingList response, used only when vcl_id is set.
     */
    private Map<String, Object> jsonMap;
    /**
     * Order row parsed from "itemData", read when vcl_id is blank; it stays null when no row was
     * passed.
     */
    private Map<String, Object> jsonItemMap;

    /**
     * Fills the form from one of two sources whose keys differ, for example "vcl_la" in the
     * vehicle record against "vclla" in the order row. It then applies the steps common to both:
     * hide the call icons for blank names, name the series, preset the category from intoType,
     * attach the address listeners, set category visibility by role and label the worktime field.
     */
    private void initData() {
        new KeyboardPatch(this, scrollview).enable();
        if (StringUtils.isNotBlank(vcl_id)) {

            vclId = MapUtils.getString(jsonMap, "vcl_id", "");
            software = MapUtils.getString(jsonMap, "software", "");
            clntmobile = MapUtils.getString(jsonMap, "clntmobile", "");
            saletel = MapUtils.getString(jsonMap, "saletel", "");
            // Without an owner phone, the owner call icon dials the dealer's phone instead.
            if (StringUtil.isBlank(clntmobile)) {
                clntmobile = saletel;
            }
            lat = MapUtils.getString(jsonMap, "vcl_la", "");
            lon = MapUtils.getString(jsonMap, "vcl_lo", "");
            saleid = MapUtils.getString(jsonMap, "saleid", "");

            // 获取设备系列ID
            vclserialid = MapUtils.getIntValue(jsonMap, "vclserialid", 0);

            // deptidfactory stands in for a missing dealer id.
            if (StringUtils.isBlank(saleid)) {
                saleid = MapUtils.getString(jsonMap, "deptidfactory", "");
            }

            clntacntid = MapUtils.getString(jsonMap, "clntacntid", "");
            saledate = MapUtils.getString(jsonMap, "vcl_paydate", "");

            vclNoTxt.setText(MapUtils.getString(jsonMap, "vcl_no", ""));
            String vclnameString = MapUtils.getString(jsonMap, "clntname", "");
            String agcyTxtString = MapUtils.getString(jsonMap, "salename", "");

            // The dealer name fills the owner name when that is blank.
            if (StringUtils.isBlank(vclnameString)) {
                vclnameString = agcyTxtString;
            }
            vclNameTxt.setText(vclnameString);
            tractorTxt.setText(MapUtils.getString(jsonMap, "vcl_kind", ""));
            seriesTxt.setText(MapUtils.getString(jsonMap, "vclserial", ""));
            modelTxt.setText(MapUtils.getString(jsonMap, "vcl_type", ""));
            dldLocation = MapUtils.getString(jsonMap, "vcl_des", "");
            agencyTxt.setText(agcyTxtString);
            machinedateTxt.setText(saledate);
            // Worktime is "tworktime" in the vehicle record but "vclworktime" in the order row.
            worktimeTxt.setText(MapUtils.getString(jsonMap, "tworktime", ""));
            vcldesTxt.setText(MapUtils.getString(jsonMap, "vcl_des", ""));
            contentEdt.setText(mServiceContent);
        } else {


            // Order-row branch. Besides the vehicle fields, it restores svccno, the stop flag,
            // reporter name and phone, the service text and the slot images, so the order sent on
            // submit carries the row's svccno.
            vclId = MapUtils.getString(jsonItemMap, "vclid", "");
            svccno = MapUtils.getString(jsonItemMap, "svccno", "");
            software = MapUtils.getString(jsonItemMap, "software", "");
            clntmobile = MapUtils.getString(jsonItemMap, "clntmobile", "");
            saletel = MapUtils.getString(jsonItemMap, "saletel", "");
            lat = MapUtils.getString(jsonItemMap, "vclla", "");
            lon = MapUtils.getString(jsonItemMap, "vcllo", "");
            shutdown = MapUtils.getString(jsonItemMap, "shutdown", "");
            saleid = MapUtils.getString(jsonItemMap, "saleid", "");
            svcc_type = MapUtils.getIntValue(jsonItemMap, "svcc_type", 0);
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
            String vclnameString = MapUtils.getString(jsonItemMap, "clntname",
                    "");
            String agcyTxtString = MapUtils.getString(jsonItemMap, "salename",
                    "");

            if (StringUtils.isBlank(vclnameString)) {
                vclnameString = agcyTxtString;
            }
            vclNameTxt.setText(vclnameString);

            tractorTxt.setText(MapUtils.getString(jsonItemMap, "vclkind", ""));
            seriesTxt.setText(MapUtils.getString(jsonItemMap, "vclserial", ""));
            modelTxt.setText(MapUtils.getString(jsonItemMap, "vcltype", ""));

            agencyTxt.setText(agcyTxtString);
            machinedateTxt.setText(saledate);
            worktimeTxt.setText(MapUtils.getString(jsonItemMap, "vclworktime",
                    ""));
            vcldesTxt.setText(MapUtils.getString(jsonItemMap, "vcldes", ""));
            dldLocation = MapUtils.getString(jsonItemMap, "vcldes", "");
            reportEdt.setText(MapUtils.getString(jsonItemMap, "complaincname",
                    ""));
            reportphoneEdt.setText(MapUtils.getString(jsonItemMap,
                    "complaintel", ""));

            String svcccontent = MapUtils.getString(jsonItemMap, "svcccontent",
                    "");
            // Recovers the free text from the format built in createWorkOrder. Limit 5 keeps any
            // later slashes inside piece 4; fewer than five pieces throws and leaves the box
            // empty.
            String[] conStrings = svcccontent.split("/", 5);
            try {
                contentEdt.setText(conStrings[4]);
            } catch (Exception e) {
                contentEdt.setText("");
            }

            // 报停不修选择或叉掉状态判断
            if (shutdown.equals("1")) {
                isStopCb.setChecked(true);
                isstopRl.setVisibility(View.VISIBLE);
            } else if (shutdown.equals("0")) {
                isStopCb.setChecked(false);
                isstopRl.setVisibility(View.GONE);
            }

            // Each entry with img_num 1, 2 or 3 fills that slot with its remote URL and joins
            // imgList, so it counts toward the images uploaded on submit; other numbers are
            // ignored.
            List<Map<String, Object>> list = (List<Map<String, Object>>) MapUtils
                    .getObject(jsonItemMap, "images", new ArrayList());
            for (Map<String, Object> jsonImage : list) {

                int imgnum = MapUtils.getIntValue(jsonImage, "img_num", 0);
                String url = MapUtils.getString(jsonImage, "img_url", "");
                String imgid = MapUtils.getString(jsonImage, "img_id", "");

                if (imgnum == 1) {
                    prospectMap.put("imgnum", 1);
                    prospectMap.put("url", url);
                    imgList.add(prospectMap);
                    prospectPath = url;
                    prospectimgId = imgid;
                    Glide.with(ActUserOneservice.this).load(url)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(prospectImg);
                }
                if (imgnum == 2) {
                    mediumMap.put("imgnum", 2);
                    mediumMap.put("url", url);
                    mediumPath = url;
                    imgList.add(mediumMap);
                    mediumimgId = imgid;
                    Glide.with(ActUserOneservice.this).load(url)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(mediumImg);
                }
                if (imgnum == 3) {
                    bustMap.put("imgnum", 3);
                    bustMap.put("url", url);
                    bustPath = url;
                    imgList.add(bustMap);
                    bustimgId = imgid;
                    Glide.with(ActUserOneservice.this).load(url)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(bustImg);
                }
            }
        }

        // Call icons are hidden when there is no name to call, judged on the displayed text after
        // the fallbacks.
        if (StringUtils.isBlank(vclNameTxt.getText().toString())) {
            vclNameImg.setVisibility(View.GONE);
        }
        if (StringUtils.isBlank(agencyTxt.getText().toString())) {
            agencyImg.setVisibility(View.GONE);
        }

        // Overrides the series text for the known ids 1 to 4; other ids keep the text from the
        // source.
        switch (vclserialid) {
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

        // 工单类型
        switch (intoType) {
            // Each preset stores isCbTag and passes it to getCgTag to set the boxes, and every
            // preset except repair blanks shutdown, as a category click does.
            case "1002"://故障报警
                isCbTag = 1;
                repairCb.setChecked(true);
                getCgTag(isCbTag);
                break;
            case "1004":
                isCbTag = 3;
                machineCb.setChecked(true);
                getCgTag(isCbTag);
                shutdown = "";
                break;
            case "1001":
                isCbTag = 2;
                maintainCb.setChecked(true);
                contentEdt.setText(matnname);
                getCgTag(isCbTag);
                shutdown = "";
                break;
            case "1000":
                isCbTag = 10;
                otherCb.setChecked(true);
                getCgTag(isCbTag);
                shutdown = "";
                break;
        }

        // Address views get their listeners here, so they work in both branches once the data is
        // loaded.
        vcldesImg.setOnClickListener(this);
        vcldesTxt.setOnClickListener(this);


        // ===========hideCb==================//
        switch (roleid) {
            // Roles 1 to 4 show all four categories, role 5 hides the handover box, and any other
            // role keeps the layout's visibility.
            case 1: // 爱科主管
                repairCb.setVisibility(View.VISIBLE); // 故障报警
                maintainCb.setVisibility(View.VISIBLE); // 定检服务
                machineCb.setVisibility(View.VISIBLE); // 交机
                otherCb.setVisibility(View.VISIBLE); // 其它服务
                break;
            case 2: // 爱科服务
                repairCb.setVisibility(View.VISIBLE); // 故障报警
                maintainCb.setVisibility(View.VISIBLE); // 定检服务
                machineCb.setVisibility(View.VISIBLE); // 交机
                otherCb.setVisibility(View.VISIBLE); // 其它服务
                break;
            case 3: // 经销商主管
                repairCb.setVisibility(View.VISIBLE); // 故障报警
                maintainCb.setVisibility(View.VISIBLE); // 定检服务
                machineCb.setVisibility(View.VISIBLE); // 交机
                otherCb.setVisibility(View.VISIBLE); // 其它服务
                break;
            case 4: // 经销商服务
                repairCb.setVisibility(View.VISIBLE); // 故障报警
                maintainCb.setVisibility(View.VISIBLE); // 定检服务
                machineCb.setVisibility(View.VISIBLE); // 交机
                otherCb.setVisibility(View.VISIBLE); // 其它服务
                break;
            case 5: // 用户
                repairCb.setVisibility(View.VISIBLE); // 故障报警
                otherCb.setVisibility(View.VISIBLE); // 其它服务
                maintainCb.setVisibility(View.VISIBLE); // 定检服务
                machineCb.setVisibility(View.GONE); // 交机
                break;
        }
        // Series 7 relabels the worktime field as a bale count; every other series keeps the hours
        // label.
        if (this.vclserialid == 7) {
            this.oneServiceWork.setText("打捆数:");
        } else {
            this.oneServiceWork.setText("工作小时数:");
        }

    }


    //初始化toolbar
    private void initTitleView() {
        // Sets up the title bar and a translucent status bar tinted red. statusView is sized to
        // the status bar height so the content below it is not drawn under the bar.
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
        new StatusBarUtil().setTranslucentStatus(true, this);
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        int statusBarHeight = tintManager.getConfig().getStatusBarHeight();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statusView
                .getLayoutParams();
        layoutParams.height = statusBarHeight;
        statusView.setLayoutParams(layoutParams);
        statusView.setMinimumHeight(statusBarHeight);
        tintManager.setStatusBarTintResource(R.color.redColor);
    }

    /**
     * Constant used by map_bd2hx.
     */
    public final static double x_pi = 52.35987755982988;

    /**
     * Takes coordinates produced by the Baidu converter in GotoMap, shifts them by fixed offsets
     * and applies a small polar correction, returning {lat, lon} in that order. For example,
     * (0.006, 0.0065) shifts to (0, 0), so z is 0 and both results are zero.
     */
    public static double[] map_bd2hx(double bd_lat, double bd_lon) {
        double hxlon = bd_lon - 0.0065;
        double hxlat = bd_lat - 0.006;
        double z = Math.sqrt(hxlon * hxlon + hxlat * hxlat) - 0.00002
                * Math.sin(hxlat * x_pi);
        double theta = Math.atan2(hxlat, hxlon) - 0.000003
                * Math.cos(hxlon * x_pi);
        double lon = z * Math.cos(theta);
        double lat = z * Math.sin(theta);
        double lng[] = {lat, lon};
        return lng;
    }

    /**
     * 跳转外部地图导航
     **/
    private void GotoMap(String hxlat, String hxlon) {
        // Blank latitude or longitude stops with a toast. Otherwise the text is parsed, converted
        // from GPS to Baidu coordinates with CoordinateConverter, and also passed through
        // map_bd2hx. openMapNavi therefore receives three pairs: raw, converted and derived, with
        // dldLocation as both place labels.
        String wLa = hxlat;
        String wLo = hxlon;
        if (StringUtil.isBlank(wLa)) {
            Toast.makeText(this, "无经度", Toast.LENGTH_SHORT).show();
            return;
        }
        if (StringUtil.isBlank(wLo)) {
            Toast.makeText(this, "无纬度", Toast.LENGTH_SHORT).show();
            return;
        }
        double hxlatitude = Double.valueOf(hxlat);
        double hxlongtitude = Double.valueOf(hxlon);
        double bdlat = hxlatitude;
        double bdlon = hxlongtitude;
        String strLat = "";
        String strLon = "";
        LatLng sourceLatLng = new LatLng(bdlat, bdlon);

        CoordinateConverter converter = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.GPS);
        converter.coord(sourceLatLng);
        LatLng desLatLng = converter.convert();

        bdlat = desLatLng.latitude;
        bdlon = desLatLng.longitude;
        strLat = String.valueOf(bdlat);
        strLon = String.valueOf(bdlon);

        double hxxy[] = map_bd2hx(bdlat, bdlon);
        String strhxLat = String.valueOf(hxxy[0]);
        String strhxLon = String.valueOf(hxxy[1]);

        // The pairs use differing order: longitude first for the raw and derived pairs, latitude
        // first for the converted pair.
        OpenExternalMapAppUtils.openMapNavi(this, wLo, wLa, strLat, strLon, strhxLon, strhxLat, dldLocation, dldLocation, "AgcoApp");
    }
}
