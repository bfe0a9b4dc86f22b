/*
 * Shows one service order with its operation history and lets the signed-in user record the next
 * operation on it. onCreate reads account values from preferences and the order from the intent
 * through AgDynamicModel, fills the views, then loads the history; the last history entry decides
 * in initThegrey which operation boxes stay enabled and whether submit gets a listener. Tapping a
 * box sets isCbTag (which box) and svccoperateid (the action id sent to the server); depart and
 * start also request a location fix through mainHandler, and start then asks JisuanLichengTask for
 * the distance. Submit opens a confirm dialog that checks photos and elapsed time, then
 * createOperation builds a slash-separated description and either posts it at once or first
 * uploads the photos one at a time.
 */
package zalnemex.net.tyagco.ag_user.oneservice.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.ag_user.http.OnSucessBackInterface;
import zalnemex.net.tyagco.ag_user.oneservice.adapter.OneDynamicAdapter;
import zalnemex.net.tyagco.ag_user.oneservice.entry.ServiceBean;
import zalnemex.net.tyagco.ag_user.oneservice.model.AgDynamicModel;
import zalnemex.net.tyagco.ag_user.utils.AgManager;
import zalnemex.net.tyagco.ag_user.utils.BaseUtils;
import zalnemex.net.tyagco.base.ui.BaseActivity;
import zalnemex.net.tyagco.base.util.DateUtil;
import zalnemex.net.tyagco.base.util.KeyboardPatch;
import zalnemex.net.tyagco.base.util.OpenExternalMapAppUtils;
import zalnemex.net.tyagco.base.util.ProgressUtil;
import zalnemex.net.tyagco.base.util.StringUtil;
import zalnemex.net.tyagco.base.util.ToastUtil;
import zalnemex.net.tyagco.base.util.TyagcoSharePreference;
import zalnemex.net.tyagco.base.volley.network.ServiceResult;
import zalnemex.net.tyagco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.tyagco.distributor.ui.ActClaimDemageMain;
import zalnemex.net.tyagco.map.GpstoGaode;
import zalnemex.net.tyagco.map.LocationForPosition;
import zalnemex.net.tyagco.oneservice.adapter.PhotoTitleAdapter;
import zalnemex.net.tyagco.oneservice.modle.JisuanLichengTask;
import zalnemex.net.tyagco.oneservice.ui.ChooseActivity;
import zalnemex.net.tyagco.oneservice.ui.OneserviceActivity;
import zalnemex.net.tyagco.oneservice.ui.ShowImageActivity;
import zalnemex.net.tyagco.views.TitleView;

/**
 * Views register this activity as their click listener in initOnClick, showPopWindow and
 * initThegrey, so taps land in onClick, which matches the bound fields or the view id; the title
 * photo grid reports through onItemClick.
 */
public class AgOnedynamicActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    //调用照相机返回图片文件
    public static final int REQUEST_CODE_CAMERA = 5;
    //打开相册后返回图片
    public static final int REQUEST_CODE_ALBUM = 6;
    private static String TAG = "OnedynamicActivity";
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.vcl_no_txt)
    TextView vclNoTxt;
    @BindView(R.id.tractor_txt)
    TextView tractorTxt;
    @BindView(R.id.series_txt)
    TextView seriesTxt;
    @BindView(R.id.model_txt)
    TextView modelTxt;
    @BindView(R.id.vcl_name_txt)
    TextView vclNameTxt;
    @BindView(R.id.vcl_name_img)
    ImageView vclNameImg;
    @BindView(R.id.worktime_txt)
    TextView worktimeTxt;
    /**
     * Horizontal list of the operation history, drawn by OneDynamicAdapter from dataList.
     */
    @BindView(R.id.my_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.vcldes_txt)
    TextView vcldesTxt;
    /**
     * Quality-control row holding the reminder, evaluate and delay boxes; initDisplay shows it for
     * role 5 and role 0.
     */
    @BindView(R.id.quality_ll)
    LinearLayout qualityLl;
    @BindView(R.id.reminder_cb)
    CheckBox reminderCb;
    @BindView(R.id.evaluate_cb)
    CheckBox evaluateCb;
    @BindView(R.id.delay_cb)
    CheckBox delayCb;
    /**
     * Customer-side free text that becomes the last slash field for reminder, evaluate and delay
     * operations.
     */
    @BindView(R.id.answer_edt)
    EditText answerEdt;
    @BindView(R.id.answer_ll)
    LinearLayout answerLl;
    @BindView(R.id.distributor_txt)
    TextView distributorTxt;
    @BindView(R.id.distributor_img)
    ImageView distributorImg;
    @BindView(R.id.dealer_txt)
    TextView dealerTxt;
    @BindView(R.id.dealer_img)
    ImageView dealerImg;
    @BindView(R.id.machinedate_txt)
    TextView machinedateTxt;
    @BindView(R.id.substance_ll)
    LinearLayout substanceLl;
    @BindView(R.id.dispatching_cb)
    CheckBox dispatchingCb;
    @BindView(R.id.qingyuan_cb)
    CheckBox qingyuanCb;
    @BindView(R.id.start_cb)
    CheckBox startCb;
    @BindView(R.id.chufa_cb)
    CheckBox chufaCb;
    @BindView(R.id.complete_cb)
    CheckBox completeCb;
    @BindView(R.id.send_cb)
    CheckBox sendCb;
    @BindView(R.id.termination_cb)
    CheckBox terminationCb;
    /**
     * Operator free text that becomes the last slash field for the other operations; a completion
     * that compareDate rates at 3 or more, which the toast presents as 72 hours, is refused while
     * it is blank.
     */
    @BindView(R.id.response_edt)
    EditText responseEdt;
    @BindView(R.id.response_ll)
    LinearLayout responseLl;
    @BindView(R.id.submit_ll)
    LinearLayout submitLl;
    /**
     * Shows the chosen staff member or transfer dealer; submit refuses dispatch (isCbTag 1) and
     * transfer (isCbTag 5) while its text is blank, and showDialog copies its text into the
     * confirm message.
     */
    @BindView(R.id.personnel_txt)
    TextView personnelTxt;
    /**
     * The submit button gets its click listener only in initThegrey, so with an empty history, an
     * unknown last action or a role excluded by that switch, tapping it does nothing.
     */
    @BindView(R.id.submit_txt)
    TextView submitTxt;
    /**
     * Shown in place of the input rows once the last history action is evaluate (8) or terminate
     * (9).
     */
    @BindView(R.id.end_ll)
    LinearLayout endLl;
    @BindView(R.id.operationsubstance_ll)
    LinearLayout operationsubstanceLl;
    @BindView(R.id.operationanswer_ll)
    LinearLayout operationanswerLl;
    /**
     * createOperation casts the rating to int and refuses to submit at zero stars, whatever
     * operation is chosen.
     */
    @BindView(R.id.satisfaction_rbar)
    RatingBar satisfactionRbar;
    /**
     * Holds the rating bar; getQualityCgTag shows it only while evaluate is the chosen quality
     * action.
     */
    @BindView(R.id.satisfaction_rl)
    RelativeLayout satisfactionRl;
    @BindView(R.id.act_onedynamic_vclserial_types_tv)
    TextView modelTagTxt;
    @BindView(R.id.act_onedynamic_vclserial_tag_tv)
    TextView seriesTagTxt;
    @BindView(R.id.act_onedynamic_svcname_tag_tv)
    TextView distributorTagTxt;
    @BindView(R.id.act_onedynamic_dealer_tag_ll)
    LinearLayout ll_dealer;
    @BindView(R.id.act_onedynamic_machinedate_tag)
    TextView machinedateTagTxt;
    @BindView(R.id.category_txt)
    TextView categoryTxt;
    @BindView(R.id.scrollview)
    ScrollView scrollview;
    /**
     * Label beside the work-time value; dataBinding switches it to a bale count (打捆数) when
     * vclserialid is 7.
     */
    @BindView(R.id.tv_onedynamic_work)
    TextView workTimeTitle_txt;
    /**
     * Photo panel, hidden by initDisplay and shown by initThegrey when the last action is start
     * (6) or depart (10).
     */
    @BindView(R.id.photo_ll)
    LinearLayout photoLl;
    @BindView(R.id.ll_photoone)
    LinearLayout ll_photoone;
    @BindView(R.id.ll_phototwo)
    LinearLayout ll_phototwo;
    @BindView(R.id.ll_photothree)
    LinearLayout ll_photothree;
    @BindView(R.id.iv_photoone)
    ImageView iv_photoone;
    @BindView(R.id.iv_phototwo)
    ImageView iv_phototwo;
    @BindView(R.id.iv_photothree)
    ImageView iv_photothree;
    @BindView(R.id.tv_photoone)
    TextView tv_photoone;
    @BindView(R.id.tv_phototwo)
    TextView tv_phototwo;
    @BindView(R.id.tv_photothree)
    TextView tv_photothree;
    /**
     * Shows field 4 of the order's slash-separated content; tapping it opens the full text in
     * showDialogContent.
     */
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.statusView)
    View statusView;
    /**
     * Grid of images attached to the order; a tap opens ShowImageActivity through onItemClick.
     */
    @BindView(R.id.gv_titlephoto)
    GridView gv_titlephoto;


    public PhotoTitleAdapter photoTitleAdapter;
    private String acntid = "";
    private String userid = "";
    /**
     * isCbTag picks the operator box and drives location use (3 and 7) and photo upload (3 and 4),
     * while svccoperateid holds the server's action id; the two numberings differ, e.g. start is
     * isCbTag 3 but svccoperateid 6.
     */
    private int isCbTag = 0;//操作标记(1/派工 2/请援 3/开始 4/完成 5/转派 6/终止 7/出发)
    /**
     * Submit needs isCbTag or isQualityTag to be non-zero; neither is reset to zero here, and the
     * last box tapped decides svccoperateid.
     */
    private int isQualityTag = 0;//质量管控标记(0/未选 1/催单 2/评价 3/推迟)
    /**
     * Action ids as used in createOperation and read back in initThegrey: 2 help request, 3
     * transfer, 4 dispatch, 5 reminder, 6 start, 7 complete, 8 evaluate, 9 terminate, 10 depart,
     * 20 delay.
     */
    private int svccoperateid = 0;//接口参数标记最终参数，指定是哪个行为
    private int vclserialid = 0;//设备型号
    private String vclserial = "";//设备型号描述
    /**
     * Set true by submit before showDialog and false by the history detail tap before showDialog1.
     */
    private boolean isType = false;//区分弹框(true-提交确认/false-查看操作详情)
    private String clntmobile = "";//客户电话
    private String saletel = "";//经销商电话
    private String saletelchange = "";//转派经销商电话
    /**
     * Order id taken from the intent's ServiceBean; sent with every request for history, images
     * and operations.
     */
    private String svccid = "";//服务单ID
    private String svccno = "";//服务单号
    private String saleid = "";//经销商转派经销商ID
    private String deptName = "";//经销商转派经销商名称
    private String deptTel = "";//经销商转派经销商电话
    private String complaincname = "";//加入投诉单人
    private String complaintel = "";//加入投诉单电话
    private String name = "";//操作人名称
    private String oprtId = "";//服务员工号
    private String oprtName = "";//服务员名称
    private String oprtMobile = "";//服务员电话
    private String startTime = "";//开始时间
    private String endTime = "";//结束时间
    /**
     * History entries, each a map whose "oprtdescribe" value is the slash-separated text built by
     * createOperation; the list object is shared with the adapter, so it is refilled in place
     * rather than replaced.
     */
    private List<Map<String, Object>> dataList = new ArrayList<>();
    /**
     * Photo slot (1 to 3) the popup acts on; set by the slot tap and read when a camera result or
     * a delete arrives.
     */
    private int imgType = 0;
    int svcc_type = 0;
    /**
     * Slot paths cleared by the popup's delete action; read by getURl.
     */
    private String photoOne = "";
    private String photoTwo = "";
    private String photoThree = "";
    private ServiceBean mServiceBean;
    private LinearLayoutManager mLayoutManager;
    private OneDynamicAdapter adapter;
    /**
     * Index into dataList of the history entry whose details showDialog1 displays, taken from the
     * tapped view's tag.
     */
    private int postion;
    /**
     * Role from preferences: 1 to 4 see operator boxes in varying sets, 5 is the customer with the
     * quality boxes, and 0 sees the quality row read-only.
     */
    private int roleid;
    /**
     * Request code of the current photo slot from AgManager; album picks and previews use it, and
     * onActivityResult maps it back through getAlbumRequestCode.
     */
    private int mCameraRequestCode;
    private AgDynamicModel agDynamicModel;
    private PopupWindow mPopWindow;
    /**
     * Address from the latest location fix; createOperation writes 未定位 (not located) into the
     * description when it is blank.
     */
    String thisLocation = "";
    /**
     * Distance in whole kilometres as a string; set by getJisuanInfoCallBack, or "0" when the user
     * declines a retry or none was computed.
     */
    String distance = "";
    /**
     * Departure coordinates, from a fix taken for depart (isCbTag 7) or from the last history
     * entry when that entry is a depart (action 10).
     */
    String danglon = "";
    String danglat = "";
    /**
     * Destination coordinates, from the fix taken for start (isCbTag 3).
     */
    String mulon = "";
    String mulat = "";
    String itemJson = "";
    private String mClntname;
    private String salename;
    /**
     * Receives message 7 from LocationForPosition, whose obj is a JSON string with addr, lon and
     * lat; other message codes are ignored.
     */
    Handler mainHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 7:
                    String locationdata = (String) msg.obj;
                    try {
                        // A case-insensitive map lets the keys match in any letter case; a missing
                        // addr makes toString throw, which the catch turns into a blank address
                        // and a retry dialog.
                        Map<String, Object> string_map = JsonUtils.fromJsonToCaseInsensitiveMap(locationdata);
                        thisLocation = string_map.get("addr").toString();
                        // The fix is stored as departure or destination by the box that asked for
                        // it, so start and depart each keep their own pair.
                        if(isCbTag==7){
                            danglon = string_map.get("lon").toString();
                            danglat = string_map.get("lat").toString();
                        }else if(isCbTag==3){
                            mulon = string_map.get("lon").toString();
                            mulat = string_map.get("lat").toString();
                        }

                        // Hides the progress shown by getloading on both the success and failure
                        // paths.
                        ProgressUtil.hide();
                    } catch (Exception e) {
                        thisLocation = "";
                        ProgressUtil.hide();
                        e.printStackTrace();
                    }
                    // A blank address offers a relocation; a good fix for start goes on to the
                    // distance calculation, while depart just reports the address.
                    if (isCbTag==7) {
                        if (StringUtils.isNotBlank(thisLocation)) {
                            ToastUtil.makeText("出发地:" + thisLocation);
                        } else {
                            createDialog();

                        }
                    }else if(isCbTag==3){
                        if (StringUtils.isNotBlank(thisLocation)) {
                            ToastUtil.makeText("目的地:" + thisLocation);
                            // The distance call uses danglon/danglat, so start needs a prior
                            // depart fix in this screen or a depart entry restored by initThegrey;
                            // otherwise the departure pair is empty.
                            getProjectInfo();
                        } else {
                            createDialog();

                        }
                    }

                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Location-failure dialog that outside taps cannot close; 重新定位 (relocate) repeats getloading,
     * which sends a fresh message 7 to mainHandler with the same isCbTag.
     */
    private void createDialog(){
        View dialogRelo;
        dialogRelo= LayoutInflater.from( this).inflate(R.layout.determine2,null);
        final AlertDialog dialog= new  AlertDialog.Builder( this).create();
        dialog.setTitle("提示");
        dialog.setView(dialogRelo);
        dialog.setCanceledOnTouchOutside(false);

        dialog.show();
        TextView confirm = dialogRelo.findViewById(R.id.confirm);
        TextView cancel = dialogRelo.findViewById(R.id.cancel);
        confirm.setText("重新定位");
        cancel.setText("取消");
        TextView text_content=dialogRelo.findViewById(R.id.text_content);
        text_content.setText("位置获取失败！");
        //设置点击事件监听器，Lambda表达式
        confirm.setOnClickListener(v -> {
            dialog.cancel();
            getloading();
        });
        cancel.setOnClickListener(v -> {
            dialog.cancel();
        });
    }

    private String lat = "";
    private String lon = "";

    /**
     * Sends departure and destination coordinates wrapped as {"root": {...}} JSON to
     * JisuanLichengTask, which is given this activity and the callback method's name as a string;
     * progress stays shown until getJisuanInfoCallBack hides it.
     */
    private void getProjectInfo() {
        ProgressUtil.show(this);
        final Map<String, Object> tParams = new HashMap<>();
        tParams.put("chufaLon",danglon );//出发地经度
        tParams.put("chufaLat",danglat);//出发地纬度
        tParams.put("daodaLon",mulon);//目的地经度
        tParams.put("daodaLat",mulat);//目的地纬度
        tParams.put("userid",userid);
        tParams.put("policy","1");
        tParams.put("key","YOUR_MAP_KEY");
        Map<String, Object> pCachesParams = new HashMap<String, Object>();
        pCachesParams.put("root", tParams);
        String queryStr = JsonUtils.toJson(pCachesParams);
        new JisuanLichengTask(this, "getJisuanInfoCallBack").execute(queryStr);
    }
    /**
     * Turns the returned distance in metres into whole kilometres; a blank result or "-1" counts
     * as failure and offers a retry.
     */
    public void getJisuanInfoCallBack(String result) {
        String msg = "";
        ProgressUtil.hide();
        if (!StringUtil.isBlank(result) && !result.equals("-1")) {
            Map<String, Object> text = JsonUtils.fromJsonToHashMap(result);
            // A missing distance key falls back to 0.0, so the toast then reports 0 km.
            double xiaoshu = MapUtils.getDouble(text, "distance", 0.0);
            xiaoshu = xiaoshu / 1000;
            // Math.round rounds half up, e.g. 12,600 m becomes 12.6 and then 13, and 2,500 m
            // becomes 2.5 and then 3.
            long juli = Math.round(xiaoshu);
            distance = "" + juli;
            msg = "距离计算成功: " + distance + " 公里";
            ToastUtil.makeText(msg);
        } else {
            // 是 (yes) runs getProjectInfo again and 否 (no) stores a distance of "0", so the start
            // can still be submitted.
            View dialogRelo;
            dialogRelo = LayoutInflater.from(this).inflate(R.layout.determine2, null);
            final AlertDialog dialog = new AlertDialog.Builder(this).create();
            dialog.setView(dialogRelo);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            TextView confirm = dialogRelo.findViewById(R.id.confirm);
            TextView cancel = dialogRelo.findViewById(R.id.cancel);
            confirm.setText("是");
            cancel.setText("否");
            TextView text_content = dialogRelo.findViewById(R.id.text_content);
            text_content.setText("距离计算失败,是否重新计算距离?");
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    getProjectInfo();
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    distance = "0";
                }
            });
        }

    }

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.activity_onedynamic);
         ButterKnife.bind(this);
        initData();
        initView();
        dataBinding();
        initOnClick();
        getServiceProc();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 调用照相机返回图片文件
        Map<String, Object> map = new HashMap<>();
        // agDynamicModel is created in initData, so it exists for any result delivered to this
        // activity.
        if (requestCode == REQUEST_CODE_CAMERA || requestCode == agDynamicModel.getAlbumRequestCode(mCameraRequestCode)) {
            if (requestCode == REQUEST_CODE_CAMERA || requestCode == agDynamicModel.getAlbumRequestCode(mCameraRequestCode)) {
                ImageView phoneImg = null;
                // An imgType outside 1 to 3 leaves phoneImg null for handleCameraResult.
                switch (imgType) {
                    case 1:
                        phoneImg = iv_photoone;
                        break;
                    case 2:
                        phoneImg = iv_phototwo;
                        break;
                    case 3:
                        phoneImg = iv_photothree;
                        break;
                }
                agDynamicModel.handleCameraResult(this, imgType, phoneImg, data);
            }
        } else {
            // With no data or a blank extra the map stays empty, and the lookups below return
            // their "" defaults.
            if (data != null) {
                Bundle bundle = data.getExtras();
                String returnStr = bundle.getString("resultData", "");
                if (StringUtils.isNotBlank(returnStr)) {
                    map = JsonUtils.fromJsonToHashMap(returnStr);
                }
            }
            // Request 1 with result 1 is the staff chooser; the picked id, name and mobile feed
            // the dispatch description and the servicedeptid parameter.
            if (requestCode == 1 && resultCode == 1) {//选择服务员回调
                oprtId = MapUtils.getString(map, "oprt_id", "");
                oprtName = MapUtils.getString(map, "oprt_name", "");
                oprtMobile = MapUtils.getString(map, "oprt_mobile", "");
                if (StringUtils.isNotBlank(oprtName)) {
                    personnelTxt.setVisibility(View.VISIBLE);
                    personnelTxt.setText("派工人员:" + oprtName + " " + oprtMobile);
                } else {
                    personnelTxt.setVisibility(View.GONE);
                    personnelTxt.setText("");
                }
            }
            // Request 2 with result 2 is the dealer chooser; saleid is sent as the transfer target
            // and the name and phone go into the description.
            if (requestCode == 2 && resultCode == 2) {//选择转派经销回调
                saleid = MapUtils.getString(map, "dept_id", "");
                deptName = MapUtils.getString(map, "dept_name", "");
                deptTel = MapUtils.getString(map, "dept_tel", "");
                if (StringUtils.isNotBlank(deptName)) {
                    personnelTxt.setVisibility(View.VISIBLE);
                    personnelTxt.setText("转派经销商:" + deptName + " " + deptTel);
                } else {
                    personnelTxt.setVisibility(View.GONE);
                    personnelTxt.setText("");
                }
            }
        }
    }

    /**
     * Reads the account id, user id, display name and role saved in preferences, then loads the
     * order bean from the launching intent.
     */
    private void initData() {
        acntid = TyagcoSharePreference.getInstance().getStringValue("acnt_id");
        userid = TyagcoSharePreference.getInstance().getStringValue("userid");
        name = TyagcoSharePreference.getInstance().getStringValue("name");
        roleid = TyagcoSharePreference.getInstance().getIntValue("roleid");
        agDynamicModel = new AgDynamicModel();
        mServiceBean = agDynamicModel.getServiceBean(getIntent());
        svccid = mServiceBean.getSvccid();
        clntmobile = mServiceBean.getClntmobile();
        saletel = mServiceBean.getSaletel();
        svcc_type = mServiceBean.getSvcc_type();
    }

    /**
     * KeyboardPatch keeps the scroll view usable while the keyboard is open; the adapter gets the
     * same dataList object that getServiceProc refills.
     */
    private void initView() {
        new KeyboardPatch(this, scrollview).enable();
        initTitleView();
        initDisplay();

        mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        adapter = new OneDynamicAdapter(this, dataList);
        mRecyclerView.setAdapter(adapter);

    }

    /**
     * Red title bar showing 服务单 (service order) plus the order number, with a back arrow that
     * closes the screen.
     */
    private void initTitleView() {
        titleView.setLayoutFlag(TitleView.TITLE_STYLE3);
        titleView.setBackgroundColor(getResources().getColor(R.color.redColor));
        titleView.setCenterTitleText("服务单" + mServiceBean.getSvccno());
        titleView.setLeftImgBackground(R.drawable.title_return);
        titleView.setLeftViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        BaseUtils.getInstance().setStatusBar(statusView, this);
    }

    /**
     * Sets the tag texts and hides the dealer row and photo panel, then makes visible the boxes
     * each role may use; visibility of the rest comes from the layout.
     */
    private void initDisplay() {
        seriesTagTxt.setText(R.string.ag_oneservice_type_tag);
        modelTagTxt.setText(R.string.ag_oneservice_power_tag);
        distributorTagTxt.setText(R.string.ag_oneservice_svc_tag);
        ll_dealer.setVisibility(View.GONE);
        machinedateTagTxt.setText(R.string.ag_oneservice_regist_time_tag);
        photoLl.setVisibility(View.GONE);

        // Role 1 gets all seven operator boxes, roles 2 and 4 get depart, start and complete, role
        // 3 adds dispatch and help request, role 5 gets the quality boxes, and role 0 gets the
        // quality row with a non-focusable answer field and grey submit.
        switch (roleid) {
            case 1:
                responseLl.setVisibility(View.VISIBLE);
                dispatchingCb.setVisibility(View.VISIBLE);
                chufaCb.setVisibility(View.VISIBLE);
                startCb.setVisibility(View.VISIBLE);
                qingyuanCb.setVisibility(View.VISIBLE);
                completeCb.setVisibility(View.VISIBLE);
                sendCb.setVisibility(View.VISIBLE);
                terminationCb.setVisibility(View.VISIBLE);
                break;
            case 2:
                responseLl.setVisibility(View.VISIBLE);
                chufaCb.setVisibility(View.VISIBLE);
                startCb.setVisibility(View.VISIBLE);
                completeCb.setVisibility(View.VISIBLE);
                break;
            case 3:
                responseLl.setVisibility(View.VISIBLE);
                dispatchingCb.setVisibility(View.VISIBLE);
                qingyuanCb.setVisibility(View.VISIBLE);
                chufaCb.setVisibility(View.VISIBLE);
                startCb.setVisibility(View.VISIBLE);
                completeCb.setVisibility(View.VISIBLE);
                break;
            case 4:
                responseLl.setVisibility(View.VISIBLE);
                chufaCb.setVisibility(View.VISIBLE);
                startCb.setVisibility(View.VISIBLE);
                completeCb.setVisibility(View.VISIBLE);
                break;
            case 5://客户
                qualityLl.setVisibility(View.VISIBLE);
                reminderCb.setVisibility(View.VISIBLE);
                evaluateCb.setVisibility(View.VISIBLE);
                delayCb.setVisibility(View.VISIBLE);
                break;
            case 0:
                qualityLl.setVisibility(View.VISIBLE);
                answerEdt.setFocusable(false);
                submitTxt.setBackgroundResource(R.drawable.btn_click_bg_2);
                break;
            default:
                break;
        }
        // Service type sets the category label: 1 repair, 2 maintenance, 3 handover, 10 other; for
        // types 2, 3 and 10, transfer and help request are disabled.
        switch (mServiceBean.getSvcc_type()) {
            case 1:
                categoryTxt.setText("维修");
                break;
            case 2:
                categoryTxt.setText("保养");
                sendCb.setEnabled(false);
                qingyuanCb.setEnabled(false);
                break;
            case 10:
                categoryTxt.setText("其他");
                sendCb.setEnabled(false);
                qingyuanCb.setEnabled(false);
                break;
            case 3:
                categoryTxt.setText("交机");
                sendCb.setEnabled(false);
                qingyuanCb.setEnabled(false);
                break;
            default:
                break;
        }


    }

    /**
     * Copies the order's vehicle, customer and dealer fields into the views and keeps the vehicle
     * coordinates in lat/lon for navigation.
     */
    private void dataBinding() {
        vclNoTxt.setText(mServiceBean.getVclno());
        tractorTxt.setText(mServiceBean.getVclkind());
        seriesTxt.setText(mServiceBean.getVclbrand());
        modelTxt.setText(mServiceBean.getPower());
        vclNameTxt.setText(mServiceBean.getClntname());
        distributorTxt.setText(mServiceBean.getSalename());
        machinedateTxt.setText(mServiceBean.getSaledate());
        worktimeTxt.setText(mServiceBean.getVclworktime());
        vcldesTxt.setText(mServiceBean.getVcldes());
        lat = mServiceBean.getVclla();
        lon = mServiceBean.getVcllo();
        if (mServiceBean.getVclserialid() == 7) {
            workTimeTitle_txt.setText("打捆数:");
        } else {
            workTimeTitle_txt.setText("工作小时数:");
        }
        // The call icons appear only when a phone number exists, since onClick dials that number.
        if (StringUtil.isBlank(mServiceBean.getClntmobile())) {
            vclNameImg.setVisibility(View.GONE);
        } else {
            vclNameImg.setVisibility(View.VISIBLE);
        }
        if (StringUtil.isBlank(mServiceBean.getSaletel())) {
            distributorImg.setVisibility(View.GONE);
        }
        // The order content is split on "/" and field 4 is shown, e.g. "a/b/c/d/text" shows
        // "text"; a null value or fewer than five fields throws, and the catch shows blank.
        String phoneStr = mServiceBean.getSvcccontent();
        try {
            String[] phoneStrs = phoneStr.split("/");
            BaseUtils.getInstance().setTextViewUndleLine(content, phoneStrs[4]);
        } catch (Exception e) {
            content.setText("");
        }
        // Each image map is read for its "img_url" by onItemClick.
        imgList = mServiceBean.getImages();
        photoTitleAdapter = new PhotoTitleAdapter(this, imgList);
        gv_titlephoto.setAdapter(photoTitleAdapter);
    }

    /**
     * Registers taps for the call icons, navigation, the operation and quality boxes, the staff
     * line, the content text and the three photo slots.
     */
    private void initOnClick() {
        vclNameImg.setOnClickListener(this);
        distributorImg.setOnClickListener(this);
        dealerImg.setOnClickListener(this);
        vcldesTxt.setOnClickListener(this);
        dispatchingCb.setOnClickListener(this);
        qingyuanCb.setOnClickListener(this);
        startCb.setOnClickListener(this);
        chufaCb.setOnClickListener(this);
        completeCb.setOnClickListener(this);
        sendCb.setOnClickListener(this);
        terminationCb.setOnClickListener(this);
        reminderCb.setOnClickListener(this);
        evaluateCb.setOnClickListener(this);
        delayCb.setOnClickListener(this);
        satisfactionRbar.setOnClickListener(this);
        gv_titlephoto.setOnItemClickListener(this);
        personnelTxt.setOnClickListener(this);
        content.setOnClickListener(this);
        ll_photoone.setOnClickListener(this);
        ll_phototwo.setOnClickListener(this);
        ll_photothree.setOnClickListener(this);
    }
    /**
     * Handover checklist state; it survives closing showJJDialog, so reopening shows earlier
     * ticks, and tocheck is the only reader.
     */
    boolean onecb=false;
    boolean twocb=false;
    boolean threecb=false;
    boolean fourcb=false;
    boolean fivecb=false;
    boolean sixcb=false;
    boolean sevencb=false;
    /**
     * Handover checklist shown when completing a type 3 order; each box updates its flag and the
     * dialog closes by itself once all seven are ticked.
     */
    private void showJJDialog() {
        View dialogRelo;
        dialogRelo = LayoutInflater.from(this).inflate(R.layout.dialog_jiaoji_jiancha, null);
        // 创建AlertDialog对象
        final AlertDialog mydialog = new AlertDialog.Builder(this).create();
        // 设置自定义的布局
        mydialog.setView(dialogRelo);
        // 显示对话框
        mydialog.show();
        CheckBox cb_one = dialogRelo.findViewById(R.id.cb_one);
        CheckBox cb_two = dialogRelo.findViewById(R.id.cb_two);
        CheckBox cb_three = dialogRelo.findViewById(R.id.cb_three);
        CheckBox cb_four = dialogRelo.findViewById(R.id.cb_four);
        CheckBox cb_five = dialogRelo.findViewById(R.id.cb_five);
        CheckBox cb_six = dialogRelo.findViewById(R.id.cb_six);
        CheckBox cb_seven = dialogRelo.findViewById(R.id.cb_seven);

        // The saved states are restored before the listeners are attached, so restoring does not
        // call tocheck.
        cb_one.setChecked(onecb);
        cb_two.setChecked(twocb);
        cb_three.setChecked(threecb);
        cb_four.setChecked(fourcb);
        cb_five.setChecked(fivecb);
        cb_six.setChecked(sixcb);
        cb_seven.setChecked(sevencb);
        cb_one.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                onecb = isChecked;
                tocheck(mydialog);
            }
        });
        cb_two.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AgOnedynamicActivity.this.twocb = isChecked;
                tocheck(mydialog);
            }
        });
        cb_three.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AgOnedynamicActivity.this.threecb = isChecked;
                tocheck(mydialog);
            }
        });
        cb_four.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AgOnedynamicActivity.this.fourcb = isChecked;
                tocheck(mydialog);
            }
        });
        cb_five.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AgOnedynamicActivity.this.fivecb = isChecked;
                tocheck(mydialog);
            }
        });
        cb_six.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AgOnedynamicActivity.this.sixcb = isChecked;
                tocheck(mydialog);
            }
        });
        cb_seven.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AgOnedynamicActivity.this.sevencb = isChecked;
                tocheck(mydialog);
            }
        });
    }

    /**
     * Dismisses the checklist only when all seven flags are true; any unticked box keeps it open.
     */
    private void tocheck(AlertDialog mydialog) {
        if (onecb &&twocb&&threecb&&fourcb&&fivecb&&sixcb&&sevencb){
            mydialog.dismiss();

        }
    }

    /**
     * Shows progress and hands LocationForPosition a message 7 from mainHandler, which hides the
     * progress when the fix arrives.
     */
    private void getloading() {
        ProgressUtil.show(this);
        new LocationForPosition(mainHandler.obtainMessage(7), this).StartMapLocation();
    }

    @Deprecated
    private void getAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_CODE_ALBUM);
    }

    /**
     * 弹出popwindow
     **/
    private void showPopWindow() {
        View popWindowView = LayoutInflater.from(this).inflate(R.layout.popwindow_picture, null);
        mPopWindow = new PopupWindow(popWindowView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(popWindowView);
        TextView paizhao = (TextView) popWindowView.findViewById(R.id.paizhao);
        TextView xiangce = (TextView) popWindowView.findViewById(R.id.xiangce);
        TextView chakan = (TextView) popWindowView.findViewById(R.id.chakan);
        TextView shanchu = (TextView) popWindowView.findViewById(R.id.shanchu);

        View rootView = getWindow().getDecorView();
        mPopWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        xiangce.setOnClickListener(this);
        paizhao.setOnClickListener(this);
        chakan.setOnClickListener(this);
        shanchu.setOnClickListener(this);

    }


    /**
     * Single-button dialog; in view mode it shows field 4 of the tapped history entry's
     * description, and in submit mode for dispatch or transfer it shows the staff line.
     */
    private Dialog showDialog1() {
        View view = LayoutInflater.from(this).inflate(R.layout.determine1, null);
        AlertDialog sdialog = new AlertDialog.Builder(this).create();
        sdialog.setView(view);
        sdialog.show();

        TextView determine = (TextView) view.findViewById(R.id.confirm);
        TextView textContent = (TextView) view.findViewById(R.id.text_content);
        if (isType) {
            if (isCbTag == 1 || isCbTag == 5) {
                textContent.setText(personnelTxt.getText().toString());
            }
        } else {
            if (dataList.size() > 0) {
                String operatTime = "";
                try {
                    // Field 4 is the free text, e.g. "A/B/C/D/E" gives "E"; a shorter string
                    // throws and shows 无响应内容 (no response content).
                    operatTime = MapUtils.getString(dataList.get(postion), "oprtdescribe", "").split("/")[4];
                } catch (Exception e) {
                    operatTime = "无响应内容";
                }

                textContent.setText(operatTime);
            }
        }
        determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sdialog.dismiss();
            }
        });
        return sdialog;
    }


    /**
     * Confirm dialog for submit; in view mode confirm just closes it, and in submit mode it runs
     * the completion and start checks before createOperation.
     */
    private Dialog showDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.determine2, null);
        AlertDialog sdialog = new AlertDialog.Builder(this).create();
        sdialog.setTitle("提示");
        sdialog.setView(view);
        sdialog.show();
        TextView determine = (TextView) view.findViewById(R.id.confirm);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        TextView textContent = (TextView) view.findViewById(R.id.text_content);
        if (isType) {
            if (isCbTag == 1) {
                textContent.setText(personnelTxt.getText().toString());
            } else if (isCbTag == 5) {
                textContent.setText(personnelTxt.getText().toString());
            }

        } else {
            if (dataList.size() > 0) {
                String operatTime = "";
                try {
                    operatTime = MapUtils.getString(dataList.get(postion), "oprtdescribe", "").split("/")[4];
                } catch (Exception e) {
                    operatTime = "无响应内容";
                }
                textContent.setText(operatTime);
            }
        }


        determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isType) {
                    if (isCbTag == 4) {
                        // startTime is field 1 of a start entry (action 6), restored in
                        // initThegrey; with no start entry the time check is skipped.
                        if (StringUtils.isNotBlank(startTime)) {
                            String deadLineTime = DateUtil.currentDateMdyHms();
                            SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            try {
                                dfs.parse(deadLineTime);
                                dfs.parse(startTime);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            // compareDate's result is compared with 3 against the toast's 72
                            // hours, and a blank response then aborts the submit.
                            long betweenDaysH = DateUtil.compareDate(deadLineTime, startTime);
                            if (betweenDaysH >= 3 && StringUtils.isBlank(responseEdt.getText().toString().trim())) {
                                ToastUtil.makeText("该服务单超过72h未点击完成，请填写响应内容");
                                sdialog.dismiss();
                                return;
                            }
                        }
                        // Completion also requires the model to report its finish images as
                        // present (two, per the toast) before anything is sent.
                        if (!agDynamicModel.verifyFinishImage()) {
                            ToastUtil.makeText("需要添加2张图片!");
                            sdialog.dismiss();
                            return;
                        }
                    } else if (isCbTag == 3) {
                        // Start needs at least three images held by the model, matching the three
                        // slots set for the depart state.
                        if (agDynamicModel.getImages().size() < 3) {
                            ToastUtil.makeText("需要添加3张图片!");
                            sdialog.dismiss();
                            return;
                        }
                    }
                    createOperation();
                }
                sdialog.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sdialog.dismiss();
            }
        });
        return sdialog;
    }
    /**
     * Shows the full order content text from the content view in a single-button dialog.
     */
    private Dialog showDialogContent() {
        View view = LayoutInflater.from(this).inflate(R.layout.determine1, null);
        AlertDialog sdialog = new AlertDialog.Builder(this).create();
        sdialog.setView(view);
        sdialog.show();

        TextView determine = (TextView) view.findViewById(R.id.confirm);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        TextView textContent = (TextView) view.findViewById(R.id.text_content);
        textContent.setText(content.getText().toString());
        determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sdialog.dismiss();
            }
        });
        return sdialog;
    }

    /**
     * Builds the operation record and sends it, uploading photos first for start and complete.
     */
    private void createOperation() {
        String svccontent = "";
        String operType = "";
        // Prefix naming the operator's side: manufacturer for role 1, service provider for roles 2
        // and 3, provider staff for role 4, customer for role 5; role 0 leaves it empty.
        switch (roleid) {
            case 1:
                operType = "示例厂家";
                break;
            case 2:
            case 3:
                operType = "服务商";
                break;
            case 4:
                operType = "服务商服务";
                break;
            case 5://客户
                operType = "客户";
                break;
            default:
                break;
        }

        String dateStr = DateUtil.currentDateMdyHms();
        // The rating check runs before the action switch, so every operation needs at least one
        // star, not only evaluate.
        int satisfactory = (int) satisfactionRbar.getRating();
        if (satisfactory == 0) {
            ToastUtil.makeText("不能评价0颗星");
            return;
        }

        // Every description has five slash fields: "label:name/date/action/detail/text", e.g.
        // dispatch gives "服务商:N/date/已派工至服务人员:S/M/R"; other code reads field 1 as start time,
        // field 3 as phone and field 4 as the free text, so a "/" typed in the text splits it when
        // read back.
        switch (svccoperateid) {
            case 2://请援
                svccontent = operType + ":" + name + "/" + dateStr + "/请援:/请援:/" + responseEdt.getText().toString().trim();
                break;
            case 3://转派
                svccontent = operType + ":" + name + "/" + dateStr + "/已转派至服务经销商:" + deptName + "/" + deptTel + "/" + responseEdt.getText().toString().trim();
                break;
            case 4://派工
                svccontent = operType + ":" + name + "/" + dateStr + "/已派工至服务人员:" + oprtName + "/" + oprtMobile + "/" + responseEdt.getText().toString().trim();
                break;
            case 5://催单
                svccontent = operType + ":" + name + "/" + dateStr + "/催单:/催单:/" + answerEdt.getText().toString().trim();
                break;
            case 6://开始，目的地信息
                // Start falls back to a distance of "0" and to 未定位 when no fix or distance was
                // obtained.
                if (StringUtil.isBlank(distance)) {
                    distance = "0";
                }
                if (StringUtil.isBlank(thisLocation)) {
                    thisLocation = "未定位";
                }
                svccontent = operType + ":" + name + "/" + dateStr + "/目的地:" + thisLocation + "/里程: " + distance + "/" + responseEdt.getText().toString().trim();
                break;
            case 7://完成
                svccontent = operType + ":" + name + "/" + dateStr + "/完成:/完成:/" + responseEdt.getText().toString().trim();
                break;
            case 8://评价
                svccontent = operType + ":" + name + "/" + dateStr + "/满意度:" + satisfactory + "星/评价:/" + answerEdt.getText().toString().trim();
                break;
            case 9://终止
                svccontent = operType + ":" + name + "/" + dateStr + "/终止:/终止:/" + responseEdt.getText().toString().trim();
                break;
            case 20://推迟
                svccontent = operType + ":" + name + "/" + dateStr + "/推迟:/推迟:/" + answerEdt.getText().toString().trim();
                break;
            case 10://出发地信息
                if (StringUtil.isBlank(thisLocation)) {
                    thisLocation = "未定位";
                }
                // Depart has no detail value, so field 3 holds two spaces.
                svccontent = operType + ":" + name + "/" + dateStr + "/出发地:" + thisLocation + "/" + "  " + "/" + responseEdt.getText().toString().trim();
                break;
            default:
                break;
        }

        final Map<String, Object> tParams = new HashMap<>();
        tParams.put("acntid", acntid);
        tParams.put("username", name);//操作人
        tParams.put("svccid", svccid);
        tParams.put("svccoperateid", svccoperateid);//行为id
        tParams.put("svcccontent", svccontent);
        tParams.put("satisfaction", satisfactory);
        tParams.put("servicedeptid", oprtId);//服务人员
        tParams.put("saleid", saleid);//转派经销商ID
        // Start reports the destination fix as the position, and every other action the departure
        // pair.
        if (isCbTag == 3) {
            tParams.put("vcllo", mulon);//经度
            tParams.put("vclla", mulat);//纬度
        } else {
            tParams.put("vcllo", danglon);//经度
            tParams.put("vclla", danglat);//纬度
        }
        tParams.put("distance", distance);
        tParams.put("positiondesc", thisLocation);
        ProgressUtil.show(this);
        // Start and complete upload their photos before the record; progress stays shown until the
        // record's callback or an upload failure hides it.
        if(isCbTag==3||isCbTag==4){//需要上传图片
            sendPhoto(tParams);
        }else {
            createOpteraTxt(tParams);
        }
    }
    /**
     * Posts the record through the model; success shows a toast and closes the screen, failure
     * keeps the screen open for another try.
     */
    private void createOpteraTxt(final Map<String, Object> tParams) {

        agDynamicModel.createOperation(tParams, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult pResult, Object pData) {
                if (pResult.isSuccess()) {
                    ProgressUtil.hide();
                    ToastUtil.makeText("提交服务成功");
                    AgOnedynamicActivity.this.finish();
                } else {
                    ProgressUtil.hide();
                    ToastUtil.makeText("提交失败，稍后重试");
                }
            }
        });
    }

    /**
     * Begins the photo chain at slot 1.
     */
    private void sendPhoto(final Map<String, Object> tParams) {
        uploadServiceImg(1, tParams);
    }

    /**
     * 依次上传图片，全部上传后提交操作；上传失败时询问是否重传当前图片
     */
    private void   uploadServiceImg(final int num, final Map<String, Object> tParams) {
        // Images are uploaded one at a time, starting at num 1. Start sends 3 and complete sends
        // 2, and each success recurses with num + 1. A failure asks whether to resend the same num,
        // so the operation itself is sent only after every image has succeeded.
        final Map<String, Object> mapParams = new HashMap<>();
        mapParams.put("acntid", acntid);
        mapParams.put("img_id", svccid);
        // Start photos are sent as image type "6" and completion photos as "7"; imgcode carries
        // the slot caption from getContent, e.g. 设备铭牌 for slot 1 of a depart state.
        mapParams.put("imgtype", isCbTag == 3 ? "6" : "7");
        mapParams.put("imgnum", num);
        mapParams.put("imgcode", getContent(num));
        String url = "";
        if (isCbTag == 3) {
            // The model supplies the stored image for the slot number; for other tags the url
            // stays empty.
            url = agDynamicModel.getImageUrlByNum(num);
        } else if (isCbTag == 4) {
            url = agDynamicModel.getImageUrlByNum(num);
        } else {
            url = "";
        }
        agDynamicModel.uploadServiceImg(mapParams, url, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult result, Object o) {
                if (result.isSuccess()) {
                    if (isCbTag==3) {
                        if (num == 3) {
                            createOpteraTxt(tParams);
                        } else {
                            uploadServiceImg(num + 1, tParams);
                        }
                    } else {
                        if (num == 2) {
                            createOpteraTxt(tParams);

                        } else {
                            uploadServiceImg(num + 1, tParams);

                        }
                    }
                } else {
                    ProgressUtil.hide();
                    // The retry prompt cannot be cancelled; 是 resends the same slot, so slots
                    // already uploaded are not sent again, while 否 leaves the record unsent and
                    // progress hidden.
                    new AlertDialog.Builder(AgOnedynamicActivity.this)
                            .setMessage("图片上传失败,是否重新上传?")
                            .setCancelable(false)
                            .setPositiveButton("是", (d, w) -> {
                                ProgressUtil.show(AgOnedynamicActivity.this);
                                uploadServiceImg(num, tParams);
                            })
                            .setNegativeButton("否", null)
                            .show();
                }
            }
        });
    }

    /**
     * Asks whether to file a claim; yes opens ActClaimDemageMain with svccno and isCanWrite set,
     * and both answers show a success toast and close the screen.
     */
    private void showSPDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.determine2, null);
        AlertDialog mydialog = new AlertDialog.Builder(this).create();
        mydialog.setView(view);
        mydialog.setCanceledOnTouchOutside(false);
        mydialog.show();
        TextView determine = (TextView) view.findViewById(R.id.confirm);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        TextView textContent = (TextView) view.findViewById(R.id.text_content);
        textContent.setText("是否需要申请索赔?");
        determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AgOnedynamicActivity.this, ActClaimDemageMain.class);
                intent.putExtra("svccno", svccno);
                intent.putExtra("isCanWrite", true);
                startActivity(intent);


                ToastUtil.makeText("提交服务成功");
                AgOnedynamicActivity.this.finish();
                mydialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.makeText("提交服务成功");
                AgOnedynamicActivity.this.finish();
                mydialog.dismiss();
            }
        });
    }

    /**
     * Caption text of slot 1, 2 or 3, sent with the upload; other numbers give "".
     */
    private String getContent(int num){
        String  content="";
        switch (num) {
            case 1:
                content = tv_photoone.getText().toString();
                break;
            case 2:
                content = tv_phototwo.getText().toString();
                break;
            case 3:
                content = tv_photothree.getText().toString();
                break;
        }
        return content;
    }

    /**
     * Stored path of slot 1, 2 or 3; other numbers give "".
     */
    private String getURl(int num){
        String  content="";
        switch (num) {
            case 1:
                content = photoOne;
                break;
            case 2:
                content = photoTwo;
                break;
            case 3:
                content = photoThree;
                break;
        }
        return content;
    }
    List<Map<String, Object>> imgList=new ArrayList<>();
    /**
     * Loads the history for this order; the callback refills dataList in place, applies the state
     * rules from its last entry, then tells the adapter to redraw.
     */
    private void getServiceProc() {
        final Map<String, Object> tParams = new HashMap<>();
        tParams.put("acntid", acntid);
        tParams.put("userid", userid);
        tParams.put("svccid", svccid);
        agDynamicModel.getServiceProc(tParams, new OnSucessBackInterface() {
            @Override
            public void onSucess(Object object, int key) {
                List<Map<String, Object>> procList = (List<Map<String, Object>>) object;
                dataList.clear();
                dataList.addAll(procList);
                initThegrey(dataList);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * The last history entry's action id decides which boxes stay enabled, which are unchecked,
     * and whether submit gets its listener; an empty list returns at once and leaves submit
     * without a listener.
     */
    private void initThegrey(List<Map<String, Object>> dataList) {
        if (dataList.size() <= 0) {
            return;
        }
        Map<String, Object> map = dataList.get(dataList.size() - 1);
        int labelId = MapUtils.getIntValue(map, "svccoperateid", 0);
        switch (labelId) {

            // Action 1 leaves delay, help request, dispatch and termination enabled; roles 2, 4
            // and 0 get a grey submit and a locked response field instead of the listener.
            case 1:
                delayCb.setChecked(false);
                qingyuanCb.setChecked(false);
                dispatchingCb.setChecked(false);
                terminationCb.setChecked(false);

                sendCb.setEnabled(false);
                reminderCb.setEnabled(false);
                startCb.setEnabled(false);
                completeCb.setEnabled(false);
                evaluateCb.setEnabled(false);
                chufaCb.setEnabled(false);
                if (roleid == 2 || roleid == 4 || roleid == 0) {
                    responseEdt.setFocusable(false);
                    submitTxt.setBackgroundResource(R.drawable.btn_click_bg_2);
                } else {
                    submitTxt.setOnClickListener(this);
                }
                break;
            // After a help request, delay, transfer and termination stay enabled; roles 3, 2, 4
            // and 0 are locked out of submitting.
            case 2:
                delayCb.setChecked(false);
                sendCb.setChecked(false);
                terminationCb.setChecked(false);

                qingyuanCb.setEnabled(false);
                dispatchingCb.setEnabled(false);
                reminderCb.setEnabled(false);
                startCb.setEnabled(false);
                completeCb.setEnabled(false);
                evaluateCb.setEnabled(false);
                chufaCb.setEnabled(false);
                if (roleid == 3 || roleid == 2 || roleid == 4 || roleid == 0) {
                    responseEdt.setFocusable(false);
                    submitTxt.setBackgroundResource(R.drawable.btn_click_bg_2);
                } else {
                    submitTxt.setOnClickListener(this);
                }
                break;
            // After a transfer, delay, dispatch and termination stay enabled; roles 2, 4 and 0 are
            // locked out of submitting.
            case 3:
                delayCb.setChecked(false);
                dispatchingCb.setChecked(false);
                terminationCb.setChecked(false);

                qingyuanCb.setEnabled(false);
                sendCb.setEnabled(false);
                reminderCb.setEnabled(false);
                startCb.setEnabled(false);
                completeCb.setEnabled(false);
                evaluateCb.setEnabled(false);
                chufaCb.setEnabled(false);
                if (roleid == 2 || roleid == 4 || roleid == 0) {
                    responseEdt.setFocusable(false);
                    submitTxt.setBackgroundResource(R.drawable.btn_click_bg_2);
                } else {
                    submitTxt.setOnClickListener(this);
                }
                break;
            // After dispatch, reminder, delay, termination and depart stay enabled, and every role
            // except 0 may submit.
            case 4:
                if (roleid != 0) {
                    submitTxt.setOnClickListener(this);
                }
                delayCb.setChecked(false);
                reminderCb.setChecked(false);
                startCb.setChecked(false);
                terminationCb.setChecked(false);
                chufaCb.setChecked(false);

                sendCb.setEnabled(false);
                qingyuanCb.setEnabled(false);
                dispatchingCb.setEnabled(false);
                completeCb.setEnabled(false);
                evaluateCb.setEnabled(false);
                startCb.setEnabled(false);
                break;
            // After a reminder, delay, termination and depart stay enabled.
            case 5:
                if (roleid != 0) {
                    submitTxt.setOnClickListener(this);
                }
                delayCb.setChecked(false);
                startCb.setChecked(false);
                terminationCb.setChecked(false);

                sendCb.setEnabled(false);
                reminderCb.setEnabled(false);
                qingyuanCb.setEnabled(false);
                dispatchingCb.setEnabled(false);
                completeCb.setEnabled(false);
                evaluateCb.setEnabled(false);
                startCb.setEnabled(false);
                break;
            // After start, complete, termination and delay stay enabled; the start time is taken
            // from field 1 of the entry for the 72-hour check, and two completion photo slots
            // appear.
            case 6:
                if (roleid != 0) {
                    submitTxt.setOnClickListener(this);
                }
                try {
                    startTime = MapUtils.getString(map, "oprtdescribe", "").split("/")[1];
                } catch (Exception e) {
                    startTime = "";
                }
                delayCb.setChecked(false);
                completeCb.setChecked(false);
                terminationCb.setChecked(false);

                sendCb.setEnabled(false);
                reminderCb.setEnabled(false);
                startCb.setEnabled(false);
                qingyuanCb.setEnabled(false);
                dispatchingCb.setEnabled(false);
                evaluateCb.setEnabled(false);
                chufaCb.setEnabled(false);
                photoLl.setVisibility(View.VISIBLE);
                setPhotoContent(6);
                break;
            // After completion, evaluate and termination stay enabled, and only roles 1 and 5 may
            // submit; other roles get a grey submit and a locked response field.
            case 7:
                evaluateCb.setChecked(false);
                terminationCb.setChecked(false);
                delayCb.setEnabled(false);

                qingyuanCb.setEnabled(false);
                dispatchingCb.setEnabled(false);
                sendCb.setEnabled(false);
                reminderCb.setEnabled(false);
                startCb.setEnabled(false);
                completeCb.setEnabled(false);
                chufaCb.setEnabled(false);
                if ((roleid == 1 || roleid == 5) && roleid != 0) {
                    submitTxt.setOnClickListener(this);
                } else {
                    responseEdt.setFocusable(false);
                    submitTxt.setBackgroundResource(R.drawable.btn_click_bg_2);
                }
                break;
            // After evaluation, every box is disabled, the input and submit rows are hidden, and
            // the end row is shown.
            case 8:
                if (roleid != 0) {
                    submitTxt.setOnClickListener(this);
                }
                delayCb.setEnabled(false);

                qingyuanCb.setEnabled(false);
                dispatchingCb.setEnabled(false);
                terminationCb.setEnabled(false);
                sendCb.setEnabled(false);
                reminderCb.setEnabled(false);
                startCb.setEnabled(false);
                completeCb.setEnabled(false);
                evaluateCb.setEnabled(false);
                answerLl.setVisibility(View.GONE);
                substanceLl.setVisibility(View.GONE);
                submitLl.setVisibility(View.GONE);
                operationanswerLl.setVisibility(View.GONE);
                operationsubstanceLl.setVisibility(View.GONE);
                endLl.setVisibility(View.VISIBLE);
                chufaCb.setEnabled(false);
                break;
            // Termination ends the order the same way as evaluation: all boxes disabled, input
            // rows hidden, end row shown.
            case 9:
                if (roleid != 0) {
                    submitTxt.setOnClickListener(this);
                }
                delayCb.setEnabled(false);

                qingyuanCb.setEnabled(false);
                dispatchingCb.setEnabled(false);
                terminationCb.setEnabled(false);
                sendCb.setEnabled(false);
                reminderCb.setEnabled(false);
                startCb.setEnabled(false);
                completeCb.setEnabled(false);
                evaluateCb.setEnabled(false);
                chufaCb.setEnabled(false);
                answerLl.setVisibility(View.GONE);
                substanceLl.setVisibility(View.GONE);
                submitLl.setVisibility(View.GONE);
                operationanswerLl.setVisibility(View.GONE);
                operationsubstanceLl.setVisibility(View.GONE);
                endLl.setVisibility(View.VISIBLE);
                break;
            // After a delay, all ten boxes are disabled, though submit still gets its listener for
            // roles other than 0.
            case 20:
                if (roleid != 0) {
                    submitTxt.setOnClickListener(this);
                }
                delayCb.setEnabled(false);
                qingyuanCb.setEnabled(false);
                dispatchingCb.setEnabled(false);
                terminationCb.setEnabled(false);
                sendCb.setEnabled(false);
                reminderCb.setEnabled(false);
                startCb.setEnabled(false);
                completeCb.setEnabled(false);
                evaluateCb.setEnabled(false);
                chufaCb.setEnabled(false);
                break;
            // After depart, the departure coordinates come back from the entry (default "0") so a
            // later start can compute distance; start, termination and delay stay enabled, and
            // three start photo slots appear.
            case 10:
                if (roleid != 0) {
                    submitTxt.setOnClickListener(this);
                }
                danglat = MapUtils.getString(map, "vclla", "0");
                danglon= MapUtils.getString(map, "vcllo", "0");
                delayCb.setChecked(false);
                completeCb.setChecked(false);
                terminationCb.setChecked(false);
                chufaCb.setChecked(false);

                sendCb.setEnabled(false);
                reminderCb.setEnabled(false);
                chufaCb.setEnabled(false);
                qingyuanCb.setEnabled(false);
                dispatchingCb.setEnabled(false);
                evaluateCb.setEnabled(false);
                completeCb.setEnabled(false);
                photoLl.setVisibility(View.VISIBLE);
                setPhotoContent(10);
                break;
            default:
                break;
        }
    }

    /**
     * Sets the photo captions by service type: after start (6) two completion slots, after depart
     * (10) three start slots.
     */
    private void setPhotoContent(int labelId) {
        // Completion captions: repair and other ask for the failed part beside the new one and the
        // new part installed, maintenance asks for old and new parts, and handover asks for a
        // photo with the machine and one other.
        if (labelId == 6) {
            ll_photothree.setVisibility(View.GONE);
            switch (svcc_type) {
                case 1:
                    tv_photoone.setText("故障件与新件对比");
                    tv_phototwo.setText("安装新件后");
                    break;
                case 2:
                    tv_photoone.setText("旧保养件");
                    tv_phototwo.setText("新保养件");
                    break;
                case 10:
                    tv_photoone.setText("故障件与新件对比");
                    tv_phototwo.setText("安装新件后");
                    break;
                case 3:
                    tv_photoone.setText("与设备合影");
                    tv_phototwo.setText("其他");
                    break;
                default:
                    break;
            }
        } else if (labelId == 10) {
            ll_photothree.setVisibility(View.VISIBLE);
            switch (svcc_type) {
                case 1:
                    tv_photoone.setText("设备铭牌");
                    tv_phototwo.setText("设备工作量");
                    tv_photothree.setText("未拆下故障件");
                    break;
                case 2:
                    tv_photoone.setText("设备铭牌");
                    tv_phototwo.setText("设备工作量");
                    tv_photothree.setText("设备整机");
                    break;
                case 10:
                    tv_photoone.setText("设备铭牌");
                    tv_phototwo.setText("设备工作量");
                    tv_photothree.setText("未拆下故障件");
                    break;
                case 3:
                    tv_photoone.setText("设备铭牌");
                    tv_phototwo.setText("设备工作量");
                    tv_photothree.setText("设备整机");
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Behaves like a radio group for the quality boxes; the rating row is visible only for
     * evaluate (2), and values other than 1 to 3 change nothing.
     */
    private void getQualityCgTag(int qualityCg) {
        if (qualityCg == 1) {
            reminderCb.setChecked(true);
            evaluateCb.setChecked(false);
            delayCb.setChecked(false);
            satisfactionRl.setVisibility(View.GONE);
        } else if (qualityCg == 2) {
            reminderCb.setChecked(false);
            evaluateCb.setChecked(true);
            delayCb.setChecked(false);
            satisfactionRl.setVisibility(View.VISIBLE);
        } else if (qualityCg == 3) {
            reminderCb.setChecked(false);
            evaluateCb.setChecked(false);
            delayCb.setChecked(true);
            satisfactionRl.setVisibility(View.GONE);
        }
    }

    /**
     * Behaves like a radio group for the seven operator boxes, checking only the box for cgTag 1
     * to 7; other values change nothing.
     */
    private void getCgTag(int cgTag) {
        if (cgTag == 1) {
            dispatchingCb.setChecked(true);
            qingyuanCb.setChecked(false);
            startCb.setChecked(false);
            completeCb.setChecked(false);
            sendCb.setChecked(false);
            terminationCb.setChecked(false);
            chufaCb.setChecked(false);
        } else if (cgTag == 2) {
            dispatchingCb.setChecked(false);
            qingyuanCb.setChecked(true);
            startCb.setChecked(false);
            completeCb.setChecked(false);
            sendCb.setChecked(false);
            terminationCb.setChecked(false);
            chufaCb.setChecked(false);
        } else if (cgTag == 3) {
            dispatchingCb.setChecked(false);
            qingyuanCb.setChecked(false);
            startCb.setChecked(true);
            completeCb.setChecked(false);
            sendCb.setChecked(false);
            terminationCb.setChecked(false);
            chufaCb.setChecked(false);
        } else if (cgTag == 4) {
            dispatchingCb.setChecked(false);
            qingyuanCb.setChecked(false);
            startCb.setChecked(false);
            completeCb.setChecked(true);
            sendCb.setChecked(false);
            terminationCb.setChecked(false);
            chufaCb.setChecked(false);
        } else if (cgTag == 5) {
            dispatchingCb.setChecked(false);
            qingyuanCb.setChecked(false);
            startCb.setChecked(false);
            completeCb.setChecked(false);
            sendCb.setChecked(true);
            terminationCb.setChecked(false);
            chufaCb.setChecked(false);
        } else if (cgTag == 6) {
            dispatchingCb.setChecked(false);
            qingyuanCb.setChecked(false);
            startCb.setChecked(false);
            completeCb.setChecked(false);
            sendCb.setChecked(false);
            terminationCb.setChecked(true);
            chufaCb.setChecked(false);
        }else if (cgTag == 7) {
            dispatchingCb.setChecked(false);
            qingyuanCb.setChecked(false);
            startCb.setChecked(false);
            completeCb.setChecked(false);
            sendCb.setChecked(false);
            terminationCb.setChecked(false);
            chufaCb.setChecked(true);
        }
    }
    /**
     * Passed as both place names to the navigation call; nothing here assigns it.
     */
    private String dldLocation = "";
    /**
     * 启动地图导航。
     *
     * @param latitu    纬度
     * @param longitude 经度
     */
    private void GotoMap(String latitu, String longitude) {
        if (StringUtil.isBlank(latitu)) {
            Toast.makeText(this, "无经度", Toast.LENGTH_SHORT).show();
            return;
        }
        if (StringUtil.isBlank(longitude)) {
            Toast.makeText(this, "无纬度", Toast.LENGTH_SHORT).show();
            return;
        }
        double latitude_double = Double.valueOf(latitu).doubleValue();
        double longitude_double = Double.valueOf(longitude).doubleValue();
        LatLng ll = new LatLng(latitude_double, longitude_double);
        com.amap.api.maps.model.LatLng select_latlng = GpstoGaode.zhuanhuan(this,
                latitude_double, longitude_double);
        double dlat = select_latlng.latitude;
        double dlon = select_latlng.longitude;
        String slon = String.valueOf(longitude_double);
        String slat = String.valueOf(latitude_double);
        // The Baidu map SDK's CoordinateConverter turns the GPS point into Baidu coordinates,
        // which map_bd2hx converts again.
        CoordinateConverter converter = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.GPS);
        converter.coord(ll);
        LatLng desLatLng = converter.convert();
        double baidu_lat = desLatLng.latitude;
        double baidu_lon = desLatLng.longitude;
        String baidu_slat = String.valueOf(baidu_lat);
        String baidu_slon = String.valueOf(baidu_lon);
        // Index 0 of the result is used as longitude and index 1 as latitude.
        double[] ad = OneserviceActivity.map_bd2hx(baidu_lat, baidu_lon);
        String hx_lon = String.valueOf(ad[0]);
        String hx_lat = String.valueOf(ad[1]);
        // Passes the raw GPS pair, the Baidu pair and the map_bd2hx pair so the helper can pick
        // the format of the app it launches.
        OpenExternalMapAppUtils.openMapNavi(this, slon, slat, baidu_slat, baidu_slon,
                hx_lat, hx_lon, dldLocation, dldLocation, "ExampleApp");
    }

    @Override
    public void onClick(View v) {
        if (v == vclNameImg) {
            DateUtil.call(this, clntmobile);
        } else if (v == distributorImg) {
            DateUtil.call(this, saletel);
        } else if (v == dealerImg) {
            DateUtil.call(this, saletelchange);
        } else if (v == vcldesTxt) {//跳转地图
            GotoMap(lat, lon);
        } else if (v == dispatchingCb) {
            isCbTag = 1;
            svccoperateid = 4;//派工标记
            getCgTag(isCbTag);
            Intent it = new Intent(this, ChooseActivity.class);
            it.putExtra("type", isCbTag);
            it.putExtra("page", 1);
            startActivityForResult(it, 1);

        } else if (v == qingyuanCb) {
            isCbTag = 2;
            svccoperateid = 2;
            getCgTag(isCbTag);
            personnelTxt.setVisibility(View.GONE);
        } else if (v == startCb) {
            svccoperateid = 6;
            isCbTag = 3;
            getCgTag(isCbTag);
            getloading();
            personnelTxt.setVisibility(View.GONE);
        } else if (v == chufaCb) {
            svccoperateid = 10;
            isCbTag = 7;
            getCgTag(isCbTag);
            getloading();
            personnelTxt.setVisibility(View.GONE);
        } else if (v == completeCb) {
            svccoperateid = 7;
            isCbTag = 4;
            if (svcc_type == 3) {//交机服务单检查
                showJJDialog();
            }
            getCgTag(isCbTag);
            personnelTxt.setVisibility(View.GONE);
        } else if (v == sendCb) {
            isCbTag = 5;
            svccoperateid = 3;
            getCgTag(isCbTag);

            Intent it = new Intent(this, ChooseActivity.class);
            it.putExtra("type", isCbTag - 3);
            it.putExtra("page", 2);
            startActivityForResult(it, 2);

        } else if (v == terminationCb) {
            svccoperateid = 9;
            isCbTag = 6;
            getCgTag(isCbTag);
            personnelTxt.setVisibility(View.GONE);
        } else if (v == reminderCb) {
            svccoperateid = 5;
            isQualityTag = 1;
            getQualityCgTag(isQualityTag);

        } else if (v == evaluateCb) {
            svccoperateid = 8;
            isQualityTag = 2;
            getQualityCgTag(isQualityTag);
        } else if (v == delayCb) {
            svccoperateid = 20;
            isQualityTag = 3;
            getQualityCgTag(isQualityTag);
        } else if (v == satisfactionRbar) {

        } else if (v == submitTxt) {
            String personnelStr = personnelTxt.getText().toString().trim();
            if (!(isCbTag == 0 && isQualityTag == 0)) {
                if (isCbTag == 1 && StringUtil.isBlank(personnelStr)) {
                    ToastUtil.makeText("请选择服务人员");
                    return;
                }
                if (isCbTag == 5 && StringUtil.isBlank(personnelStr)) {
                    ToastUtil.makeText("请选择转派经销商");
                    return;
                }
                isType = true;
                showDialog();
            } else {
                ToastUtil.makeText("请选择操作类型");
                return;
            }
        } else if (v.getId() == R.id.phone_txt) {//拨打电话
            int num = (int) v.getTag();
            Map<String, Object> dataMap = dataList.get(num);
            String content = MapUtils.getString(dataMap, "oprtdescribe", "");
            int irolId =  MapUtils.getIntValue(dataMap, "oprtdescribe", 0);
            String operPhone = content.split("/")[3];
            if(irolId==1){
                operPhone= operPhone.substring(5,operPhone.length());
            }

            Log.i("TAG", "StringNumber=" + operPhone);
            DateUtil.call(this, operPhone);

        } else if (v == personnelTxt) {
            if (isCbTag == 1) {
                Intent it = new Intent(this, ChooseActivity.class);
                it.putExtra("type", isCbTag);
                it.putExtra("page", 1);
                startActivityForResult(it, 1);

            } else {
                Intent it = new Intent(this, ChooseActivity.class);
                it.putExtra("type", 2);
                it.putExtra("page", 2);
                startActivityForResult(it, 2);
            }
        } else if (v.getId() == R.id.content_txt) {//查看操作详情
            postion = (int) v.getTag();
            isType = false;
            showDialog1();
        } else if (v.getId() == R.id.content) {//查看服务内容
            showDialogContent();
        }else if (v == ll_photoone) {
            imgType = 1;
            mCameraRequestCode = AgManager.AG_REQUEST_CODE_CAMERA_PROSPECT;
            showPopWindow();
        } else if (v == ll_phototwo) {
            imgType = 2;
            mCameraRequestCode = AgManager.AG_REQUEST_CODE_CAMERA_MEDIUM;
            showPopWindow();
        } else if (v == ll_photothree) {
            imgType = 3;
            mCameraRequestCode = AgManager.AG_REQUEST_CODE_CAMERA_BUST;
            showPopWindow();
        } else if (v.getId() == R.id.paizhao) {//拍照
            agDynamicModel.getPhotograph(this,REQUEST_CODE_CAMERA);
            mPopWindow.dismiss();
        } else if (v.getId() == R.id.xiangce) {//相册
            // Album and preview use the slot's request code, which onActivityResult matches
            // through getAlbumRequestCode.
            agDynamicModel.getAlbum(this,mCameraRequestCode);
            mPopWindow.dismiss();
        } else if (v.getId() == R.id.chakan) {//查看
            agDynamicModel.previewPicture(this,mCameraRequestCode);
            agDynamicModel.hidePicturePop();
            mPopWindow.dismiss();
        } else if (v.getId() == R.id.shanchu) {//删除
            if (imgType == 1) {
                photoOne = "";
                iv_photoone.setImageResource(R.mipmap.icon_tianjia);
            } else if (imgType == 2) {
                photoTwo = "";
                iv_phototwo.setImageResource(R.mipmap.icon_tianjia);
            } else if (imgType == 3) {
                photoThree = "";
                iv_photothree.setImageResource(R.mipmap.icon_tianjia);
            }
            mPopWindow.dismiss();
        } else if (v.getId() == R.id.mudi_txt) {
            // 创建一个AlertDialog.Builder对象
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            View dialogRelo;
            dialogRelo = LayoutInflater.from(this).inflate(R.layout.determine1, null);
            // 设置自定义的布局
            builder.setView(dialogRelo);
            // 创建AlertDialog对象
            final AlertDialog mydialog = builder.create();
            // 显示对话框
            mydialog.show();
            // 查找自定义布局中的控件
            TextView confirm = dialogRelo.findViewById(R.id.confirm);
            TextView text_content = dialogRelo.findViewById(R.id.text_content);
            text_content.setText(((TextView) v).getText().toString());
            // 设置点击事件监听器，Lambda表达式
            confirm.setOnClickListener(v2 -> {
                mydialog.dismiss();

            });
        }
    }

    /*
     * 预览图片路径
     * */
    private ArrayList<String> picPathList = new ArrayList<>();

    /**
     * Opens the image viewer with a one-item list holding the tapped image's url, starting at
     * position 0; the list is cleared on every tap.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent = new Intent(this, ShowImageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("position", 0);
        picPathList.clear();
        picPathList.add(MapUtils.getString(imgList.get(i), "img_url", ""));
        bundle.putStringArrayList("picPaths", picPathList);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
