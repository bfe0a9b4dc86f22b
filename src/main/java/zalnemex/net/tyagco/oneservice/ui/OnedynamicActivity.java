/*
 * Shows one service order passed in as JSON, loads its operation history from the server, and lets
 * the signed-in user record the next operation on it. The role and ids read from shared
 * preferences at creation decide which operation checkboxes are visible, while the newest history
 * entry decides which are greyed out and whether the submit button gets a click listener at all.
 * Tapping a checkbox sets two shared fields, a local tag and the server operation code, and submit
 * runs checks in a confirm dialog before createOperation builds a slash-separated text record.
 * Departure and start first take a location reading through mainHandler, and start then asks for
 * the mileage between the two points. Start and complete upload their photos one at a time before
 * the record itself is created, and success closes the screen.
 */
package zalnemex.net.tyagco.oneservice.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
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
import zalnemex.net.tyagco.analysis.util.DensityUtil;
import zalnemex.net.tyagco.base.ui.BaseActivity;
import zalnemex.net.tyagco.base.util.ChuliPhoto;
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
import zalnemex.net.tyagco.distributor.ui.ActClaimDemageMain;
import zalnemex.net.tyagco.map.GpstoGaode;
import zalnemex.net.tyagco.map.LocationForPosition;
import zalnemex.net.tyagco.oneservice.adapter.PhotoTitleAdapter;
import zalnemex.net.tyagco.oneservice.adapter.RecyclerViewAdapter;
import zalnemex.net.tyagco.oneservice.modle.JisuanLichengTask;
import zalnemex.net.tyagco.views.TitleView;

/**
 * All taps reach the single onClick below: initOnClick, initThegrey and showPopWindow register
 * this activity as the listener, and onClick tells views apart either by identity with a bound
 * field or by resource id. Taps on the order's image grid come in through onItemClick instead.
 */
public class OnedynamicActivity extends BaseActivity implements AdapterView.OnItemClickListener {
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
    @BindView(R.id.dealer_txt)
    TextView dealerTxt;
    @BindView(R.id.distributor_txt)
    TextView distributorTxt;
    @BindView(R.id.machinedate_txt)
    TextView machinedateTxt;
    @BindView(R.id.worktime_txt)
    TextView worktimeTxt;
    @BindView(R.id.vcldes_txt)
    TextView vcldesTxt;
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
    @BindView(R.id.reminder_cb)
    CheckBox reminderCb;
    @BindView(R.id.evaluate_cb)
    CheckBox evaluateCb;
    @BindView(R.id.delay_cb)
    CheckBox delayCb;
    @BindView(R.id.response_edt)
    EditText responseEdt;
    @BindView(R.id.answer_edt)
    EditText answerEdt;
    @BindView(R.id.satisfaction_rbar)
    RatingBar satisfactionRbar;
    @BindView(R.id.submit_txt)
    TextView submitTxt;
    @BindView(R.id.my_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.submit_ll)
    LinearLayout submitLl;
    @BindView(R.id.quality_ll)
    LinearLayout qualityLl;
    @BindView(R.id.answer_ll)
    LinearLayout answerLl;
    @BindView(R.id.substance_ll)
    LinearLayout substanceLl;
    @BindView(R.id.response_ll)
    LinearLayout responseLl;
    @BindView(R.id.operationanswer_ll)
    LinearLayout operationanswerLl;
    @BindView(R.id.operationsubstance_ll)
    LinearLayout operationsubstanceLl;
    @BindView(R.id.end_ll)
    LinearLayout endLl;
    @BindView(R.id.satisfaction_rl)
    RelativeLayout satisfactionRl;
    @BindView(R.id.statusView)
    View statusView;
    @BindView(R.id.vcl_name_img)
    ImageView vclNameImg;
    @BindView(R.id.distributor_img)
    ImageView distributorImg;
    @BindView(R.id.dealer_img)
    ImageView dealerImg;
    @BindView(R.id.category_txt)
    TextView categoryTxt;
    @BindView(R.id.scrollview)
    ScrollView scrollview;
    @BindView(R.id.personnel_txt)
    TextView personnelTxt;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.tv_photoone)
    TextView tv_photoone;
    @BindView(R.id.iv_photoone)
    ImageView iv_photoone;
    @BindView(R.id.ll_photoone)
    LinearLayout ll_photoone;
    @BindView(R.id.tv_phototwo)
    TextView tv_phototwo;
    @BindView(R.id.iv_phototwo)
    ImageView iv_phototwo;
    @BindView(R.id.ll_phototwo)
    LinearLayout ll_phototwo;
    @BindView(R.id.tv_photothree)
    TextView tv_photothree;
    @BindView(R.id.iv_photothree)
    ImageView iv_photothree;
    @BindView(R.id.ll_photothree)
    LinearLayout ll_photothree;
    @BindView(R.id.photo_ll)
    LinearLayout photoLl;
    @BindView(R.id.tv_onedynamic_work)
    TextView workTimeTitle_txt;
    @BindView(R.id.gv_titlephoto)
    GridView gv_titlephoto;
    /**
     * Feeds gv_titlephoto from imgList; created in initData after the grid is sized.
     */
    public PhotoTitleAdapter photoTitleAdapter;

    /**
     * Camera and gallery request codes; onActivityResult treats every other code as a chooser
     * result and matches 1 and 2 there, so these two must stay distinct from 1 and 2.
     */
    public static final int REQUEST_CODE_CAMERA = 5;
    public static final int REQUEST_CODE_ALBUM = 6;

    /**
     * Photo-slot popup; showPopWindow builds a new one on each call, and the take, pick, view and
     * delete branches of onClick dismiss whichever one is current.
     */
    private PopupWindow mPopWindow;
    private RecyclerViewAdapter adapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * Account id and user id come from shared preferences in onCreate and are sent with the
     * history, operation, image and mileage requests.
     */
    private String acntid = "";
    private String userid = "";
    /**
     * Role number: picks visible controls in initDisplay, the label prefix in createOperation, and
     * whether submit is wired or greyed in initThegrey.
     */
    private int roleid;
    /**
     * Local tag of the chosen operation checkbox: 1 dispatchingCb, 2 qingyuanCb, 3 startCb, 4
     * completeCb, 5 sendCb, 6 terminationCb, 7 chufaCb, 0 while nothing is chosen. It drives the
     * checks and the location and photo handling; svccoperateid is the separate code the server
     * receives.
     */
    private int isCbTag = 0;//确认操作Tag
    /**
     * Tag of the chosen quality checkbox: 1 reminderCb, 2 evaluateCb, 3 delayCb. It is kept apart
     * from isCbTag, so choosing one kind never resets the other.
     */
    private int isQualityTag = 0;//质量管理Tag
    private String name = "";
    private String salename;


    /**
     * Server operation code, overwritten by whichever checkbox was tapped last: dispatch 4,
     * qingyuanCb 2, transfer 3, reminder 5, start 6, complete 7, evaluate 8, termination 9,
     * departure 10, delay 20. initThegrey reads the same codes back from the newest history row.
     */
    private int svccoperateid = 0;//按键顺序
    private int vclserialid = 0;
    private String vclserial = "";

    /**
     * True when a dialog is opened from submit, false when it shows a history row's description;
     * showDialog and showDialog1 choose their text by it, and only the true case can create an
     * operation.
     */
    private boolean isType = false;

    /**
     * Order location text copied from vcldesTxt; GotoMap passes it as both the start and the
     * destination label.
     */
    private String dldLocation = "";
    /**
     * Vehicle latitude and longitude strings from the order's vclla and vcllo; only GotoMap reads
     * them, and blank values stop navigation there.
     */
    private String lat = "";
    private String lon = "";
    /**
     * Number dialed from the customer icon; initData falls back to saletel when the order has
     * none.
     */
    private String clntmobile = "";
    private String saletel = "";
    private String svccid = "";
    private String svccno = "";
    private String saleid = "";
    private String deptName = "";
    private String deptTel = "";
    /**
     * Number dialed from dealerImg; initData falls back to saletel when it is blank.
     */
    private String saletelchange = "";
    private String complaincname = "";
    private String complaintel = "";

    private static String TAG = "OnedynamicActivity";
    /**
     * Worker picked in ChooseActivity under request code 1; oprtId is sent as servicedeptid, and
     * name and mobile go into the dispatch text.
     */
    private String oprtId = "";
    private String oprtName = "";
    private String oprtMobile = "";
    /**
     * Time part of the newest start entry, filled by initThegrey and left empty when there is none
     * or its text cannot be split; showDialog compares it with the current time before a
     * completion.
     */
    private String startTime = "";
    private String endTime = "";
    /**
     * Row index of the history entry whose description showDialog1 shows; taken from the tapped
     * view's tag.
     */
    private int postion;
    /**
     * Operation history rows from getServiceProc, shared with RecyclerViewAdapter; row views carry
     * their index as tag so onClick can look rows up here.
     */
    private List<Map<String, Object>> dataList = new ArrayList<>();
    /**
     * Reused by onItemClick, which clears it before adding the one tapped image.
     */
    private ArrayList<String> picPathList = new ArrayList<>();
    private String mClntname;
    /**
     * Photo slot 1 to 3 that the popup and the next camera or gallery result act on; it must not
     * change while the camera or gallery is open, since onActivityResult reads it to pick the
     * slot.
     */
    private int imgType = 0;//相片类型
    /**
     * Image descriptions from the order's images array; each map's img_url is what onItemClick
     * opens.
     */
    List<Map<String, Object>> imgList = new ArrayList<>();//图片描述集合
    /**
     * Order category: 1, 2, 3 and 10 get labels in initData. It also picks photo captions,
     * requires the seven-item check on a category 3 completion, and triggers the claim prompt
     * after a category 1 completion.
     */
    int svcc_type = 0;

    /**
     * Local file paths of the three photo slots; an empty string means no photo, and showDialog's
     * photo checks test exactly that.
     */
    private String photoOne = "";
    private String photoTwo = "";
    private String photoThree = "";
    /**
     * Address from the latest location reading; cleared when the reply cannot be parsed, and
     * replaced by a not-located text in createOperation when blank.
     */
    String thisLocation = "";
    /**
     * Mileage in whole kilometres as text, set by getJisuanInfoCallBack; "0" when the user
     * declines a retry, and defaulted to "0" for start when still blank.
     */
    String distance = "";
    /**
     * Departure coordinates, from the reading taken for chufaCb or reloaded by initThegrey from
     * the newest departure row; sent with every operation except start and used as the mileage
     * origin.
     */
    String danglon = "";
    String danglat = "";

    /**
     * Destination coordinates from the reading taken for startCb; sent only with start and used as
     * the mileage target.
     */
    String mulon = "";
    String mulat = "";

    /**
     * Raw order JSON from the intent's itemData extra.
     */
    String itemJson = "";

    /**
     * Receives location results posted by LocationForPosition as message 7 with a JSON string in
     * obj. isCbTag is read when the reply arrives, not when the request was made, so the point is
     * stored as departure (7) or destination (3) according to whichever checkbox is current then;
     * any other tag keeps only the address.
     */
    Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 7:
                    String resultBody = (String) msg.obj;
                    try {
                        // A missing addr, lon or lat key makes toString throw, and the catch
                        // clears thisLocation, so the retry dialog below appears instead of a
                        // stored point.
                        Map<String, Object> info = JsonUtils.fromJsonToCaseInsensitiveMap(resultBody);
                        thisLocation = info.get("addr").toString();
                        if (isCbTag == 7) {
                            danglon = info.get("lon").toString();
                            danglat = info.get("lat").toString();
                        } else if (isCbTag == 3) {
                            mulon = info.get("lon").toString();
                            mulat = info.get("lat").toString();
                        }
                        ProgressUtil.hide();
                    } catch (Exception e) {
                        thisLocation = "";
                        ProgressUtil.hide();
                        e.printStackTrace();
                    }

                    // A blank address counts as a failed reading and offers a retry; only a
                    // successful destination reading goes on to the mileage request.
                    if (isCbTag == 7) {
                        if (StringUtils.isNotBlank(thisLocation)) {
                            ToastUtil.makeText("出发地:" + thisLocation);
                        } else {
                            createDialog();
                        }
                    } else if (isCbTag == 3) {

                        if (StringUtils.isNotBlank(thisLocation)) {
                            ToastUtil.makeText("目的地:" + thisLocation);
                            getProjectInfo();
                        } else {
                            createDialog();
                        }
                    }
                    break;


            }

        }
    };

    /**
     * Retry dialog after a failed reading. Confirm calls getloading again, and the new reply is
     * filed by the isCbTag current at that time; cancel leaves thisLocation and both coordinate
     * pairs as they are, so createOperation later substitutes its not-located text.
     */
    private void createDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.determine2, null);
        final AlertDialog mydialog = new AlertDialog.Builder(this).create();
        mydialog.setTitle("提示");
        mydialog.setView(view);
        mydialog.setCanceledOnTouchOutside(false);
        mydialog.show();

        TextView confirm = (TextView) view.findViewById(R.id.confirm);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        confirm.setText("重新定位");
        cancel.setText("取消");
        TextView text_content = (TextView) view.findViewById(R.id.text_content);
        text_content.setText("位置获取失败！");


        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mydialog.cancel();
                getloading();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mydialog.cancel();
            }
        });
    }

    /**
     * 计算出发地到目的地的里程
     */
    private void getProjectInfo() {
        // Sends the departure and destination coordinates, with userid, as {"root": {...}} JSON to
        // JisuanLichengTask, and getJisuanInfoCallBack hides the progress shown here. The
        // departure pair holds whatever the last departure reading or initThegrey set, empty if
        // neither ran.
        ProgressUtil.show(OnedynamicActivity.this);
        Map<String, Object> params = new HashMap<>();
        params.put("chufaLon", danglon);
        params.put("chufaLat", danglat);
        params.put("daodaLon", mulon);
        params.put("daodaLat", mulat);
        params.put("userid", userid);
        params.put("policy", "1");
        params.put("key", "YOUR_API_KEY");
        Map<String, Object> root = new HashMap<>();
        root.put("root", params);
        String json = JsonUtils.toJson(root);
        // The second argument spells the name of the public method getJisuanInfoCallBack; renaming
        // that method needs this literal changed too.
        new JisuanLichengTask(OnedynamicActivity.this, "getJisuanInfoCallBack").execute(json);
    }

    /**
     * Handles the mileage reply: a blank result or "-1" opens a retry dialog, anything else is
     * parsed as JSON and sets distance.
     */
    public void getJisuanInfoCallBack(String result) {
        ProgressUtil.hide();
        // distance arrives in metres, default 0 when the key is missing, and is rounded to whole
        // kilometres: 12600 becomes 12.6 and then "13", while 400 becomes 0.4 and then "0".
        if (!StringUtil.isBlank(result) && !result.equals("-1")) {
            Map<String, Object> resultMap = JsonUtils.fromJsonToHashMap(result);
            // 距离由米换算为公里
            distance = "" + Math.round(MapUtils.getDouble(resultMap, "distance", Double.valueOf(0.0)).doubleValue() / 1000.0);
            ToastUtil.makeText("距离计算成功: " + distance + " 公里");
            return;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.determine2, null);
        final AlertDialog mydialog = new AlertDialog.Builder(this).create();
        mydialog.setView(view);
        mydialog.setCanceledOnTouchOutside(false);
        mydialog.show();

        TextView confirm = (TextView) view.findViewById(R.id.confirm);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        confirm.setText("是");
        cancel.setText("否");
        TextView text_content = (TextView) view.findViewById(R.id.text_content);
        text_content.setText("距离计算失败,是否重新计算距离?");

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mydialog.cancel();
                // Retrying sends the same stored coordinates again; it takes no new location
                // reading.
                getProjectInfo();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mydialog.cancel();
                // Declining records zero mileage, so the start submission still carries a number.
                distance = "0";
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Preferences are read before initData because its getServiceProc call sends acntid and
        // userid and the reply consults roleid; initTitleView follows initData because the title
        // uses svccno.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onedynamic);
        ButterKnife.bind(this);
        acntid = TyagcoSharePreference.getInstance().getStringValue("acnt_id");
        userid = TyagcoSharePreference.getInstance().getStringValue("userid");
        name = TyagcoSharePreference.getInstance().getStringValue("name");
        roleid = TyagcoSharePreference.getInstance().getIntValue("roleid");
        initData();
        initTitleView();
        initOnClick();
        initDisplay();
    }


    /**
     * Fills the header from the itemData JSON, sets up the image grid and the history list, and
     * ends by requesting the history. A launch without extras makes bundle.getString throw.
     */
    private void initData() {
        // Photo slots stay hidden until initThegrey finds that the newest entry is a start or a
        // departure.
        photoLl.setVisibility(View.GONE);
        new KeyboardPatch(OnedynamicActivity.this, scrollview).enable();
        Bundle bundle = getIntent().getExtras();
        itemJson = bundle.getString("itemData");
        Map<String, Object> serviceMap = JsonUtils.fromJsonToHashMap(itemJson);

        clntmobile = MapUtils.getString(serviceMap, "clntmobile", "");
        svccid = MapUtils.getString(serviceMap, "svccid", "");
        saletel = MapUtils.getString(serviceMap, "saletel", "");
        saletelchange = MapUtils.getString(serviceMap, "saletelchange", "");
        // A blank changed-dealer number falls back to the original dealer number.
        if (StringUtils.isBlank(saletelchange)) {
            saletelchange = saletel;
        }
        if (StringUtil.isBlank(clntmobile)) {
            clntmobile = saletel;//如果最终客户电话为空用经销商电话替代
        }
        saleid = MapUtils.getString(serviceMap, "saleid", "");
        svccno = MapUtils.getString(serviceMap, "svccno", "");
        svcc_type = MapUtils.getIntValue(serviceMap, "svcc_type", 0);
        lat = MapUtils.getString(serviceMap, "vclla", "");
        lon = MapUtils.getString(serviceMap, "vcllo", "");
        complaincname = MapUtils.getString(serviceMap, "complaincname", "");
        complaintel = MapUtils.getString(serviceMap, "complaintel", "");
        String vclno = MapUtils.getString(serviceMap, "vclno", "");
        vclNoTxt.setText(vclno);
        String vclkind = MapUtils.getString(serviceMap, "vclkind", "");
        tractorTxt.setText(vclkind);
        vclserial = MapUtils.getString(serviceMap, "vclserial", "");
        seriesTxt.setText(vclserial);
        vclserialid = MapUtils.getIntValue(serviceMap, "vclserialid", 0);
        String vcltype = MapUtils.getString(serviceMap, "vcltype", "");
        modelTxt.setText(vcltype);
        String salenamechange = MapUtils.getString(serviceMap, "salenamechange", "");
        String salename = MapUtils.getString(serviceMap, "salename", "");
        // The dealer line shows the changed dealer name, or the original one when that is blank;
        // the customer line below also falls back to the original dealer name when clntname is
        // blank.
        if (StringUtils.isBlank(salenamechange)) {
            salenamechange = salename;
        }
        mClntname = MapUtils.getString(serviceMap, "clntname", "");
        if (StringUtils.isBlank(mClntname)) {
            vclNameTxt.setText(salename);
        } else {
            vclNameTxt.setText(mClntname);
        }
        dealerTxt.setText(salenamechange);
        distributorTxt.setText(salename);
        String saledate = MapUtils.getString(serviceMap, "saledate", "");
        machinedateTxt.setText(saledate);
        String vclworktime = MapUtils.getString(serviceMap, "vclworktime", "");
        worktimeTxt.setText(vclworktime);
        String vcldes = MapUtils.getString(serviceMap, "vcldes", "");
        vcldesTxt.setText(vcldes);
        // dldLocation is taken from the view after setText, so it equals the vcldes string.
        dldLocation = vcldesTxt.getText().toString();
        String svcccontent = MapUtils.getString(serviceMap, "svcccontent", "");
        try {

            // Shows the fifth slash-separated part underlined: "a/b/c/d/e" shows "e". Fewer than
            // five parts throws and the catch clears the text, and an empty svcccontent gives a
            // single part and is cleared the same way.
            String[] str_urls_array = svcccontent.split("/");
            content.getPaint().setFlags(content.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
            content.setText(str_urls_array[4]);
        } catch (Exception e) {
            content.setText("");
        }


        // No images key gives an empty list, so the grid width and the column count below both
        // become zero.
        imgList = (List<Map<String, Object>>) MapUtils.getObject(serviceMap, "images", new ArrayList<Map<String, Object>>());

        int columnWidth = DensityUtil.dip2px(OnedynamicActivity.this, 50);
        int mHorizontalSpacing = DensityUtil.dip2px(OnedynamicActivity.this, 10);// 图片间隔像素

        // The grid is one row, wide enough for every image: each takes a 50 dp column plus a 10 dp
        // gap, so 3 images at density 2 need 3 × (100 + 20) = 360 px.
        int gr_length = imgList.size() * (columnWidth + mHorizontalSpacing);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gr_length, LinearLayout.LayoutParams.FILL_PARENT);

        gv_titlephoto.setLayoutParams(params);
        gv_titlephoto.setColumnWidth(columnWidth);
        gv_titlephoto.setHorizontalSpacing(mHorizontalSpacing);
        // NO_STRETCH with as many columns as images keeps every thumbnail at the fixed column
        // width in that single row.
        gv_titlephoto.setStretchMode(GridView.NO_STRETCH);
        gv_titlephoto.setNumColumns(imgList.size());


        photoTitleAdapter = new PhotoTitleAdapter(OnedynamicActivity.this, imgList);
        gv_titlephoto.setAdapter(photoTitleAdapter);

        // Call icons hide when the matching text is blank, since there is nothing to dial; only
        // vclNameImg is shown again explicitly otherwise.
        if (StringUtil.isBlank(vclNameTxt.getText().toString())) {
            vclNameImg.setVisibility(View.GONE);
        } else {
            vclNameImg.setVisibility(View.VISIBLE);
        }

        if (StringUtil.isBlank(distributorTxt.getText().toString())) {
            distributorImg.setVisibility(View.GONE);
        }

        if (StringUtil.isBlank(dealerTxt.getText().toString())) {
            dealerImg.setVisibility(View.GONE);
        }

        // Categories 2, 3 and 10 disable transfer and qingyuanCb; any other value leaves
        // categoryTxt as the layout set it.
        switch (svcc_type) {
            case 1:
                categoryTxt.setText("维修");
                break;
            case 2:
                categoryTxt.setText("保养");
                sendCb.setEnabled(false);
                qingyuanCb.setEnabled(false);
                break;
            case 3:
                categoryTxt.setText("交机");
                sendCb.setEnabled(false);
                qingyuanCb.setEnabled(false);
                break;
            case 10:
                categoryTxt.setText("其他");
                sendCb.setEnabled(false);
                qingyuanCb.setEnabled(false);
                break;
        }

        // Series ids 1 to 4 replace the vclserial text with a fixed series name; other ids keep
        // the text from the order.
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
        }

        // Series 7 relabels the work-time row as a bale count; every other series uses the
        // working-hours label.
        if (vclserialid == 7) {
            workTimeTitle_txt.setText("打捆数:");
        } else {
            workTimeTitle_txt.setText("工作小时数:");
        }
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        // The adapter holds dataList itself, so getServiceProc fills that same list and calls
        // notifyDataSetChanged rather than setting a new adapter.
        adapter = new RecyclerViewAdapter(OnedynamicActivity.this, dataList);
        mRecyclerView.setAdapter(adapter);

        //设置列表顺序
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        // Asynchronous: checkbox enable state and the submit listener only arrive with this reply.
        getServiceProc();
    }


    /**
     * Shows controls by role: 1 to 4 get the response area and their own checkbox subsets, 0 and 5
     * get the quality panel, and 5 also gets the reminder, evaluate and delay checkboxes. Role 0
     * sees the panel read-only, with the answer field unfocusable and a greyed submit. Roles
     * outside 0 to 5 change nothing here.
     */
    private void initDisplay() {
        switch (roleid) {
            case 1:
                responseLl.setVisibility(View.VISIBLE);
                dispatchingCb.setVisibility(View.VISIBLE);
                chufaCb.setVisibility(View.VISIBLE);
                startCb.setVisibility(View.VISIBLE);
                chufaCb.setVisibility(View.VISIBLE);
                completeCb.setVisibility(View.VISIBLE);
                sendCb.setVisibility(View.VISIBLE);
                terminationCb.setVisibility(View.VISIBLE);
                break;
            case 2:
                responseLl.setVisibility(View.VISIBLE);
                chufaCb.setVisibility(View.VISIBLE);
                chufaCb.setVisibility(View.VISIBLE);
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
                chufaCb.setVisibility(View.VISIBLE);
                completeCb.setVisibility(View.VISIBLE);
                break;
            case 0:
                qualityLl.setVisibility(View.VISIBLE);
                answerEdt.setFocusable(false);
                submitTxt.setBackgroundResource(R.drawable.btn_click_bg_2);
                break;
            case 5:
                qualityLl.setVisibility(View.VISIBLE);
                reminderCb.setVisibility(View.VISIBLE);
                evaluateCb.setVisibility(View.VISIBLE);
                delayCb.setVisibility(View.VISIBLE);
                break;
        }
    }


    /**
     * Registers this activity for the header icons, all checkboxes, the rating bar, the photo
     * slots and the content line. submitTxt is not registered here; initThegrey attaches it
     * depending on role and the newest history entry, so submit does nothing until the history has
     * loaded. The ids phone_txt, content_txt and mudi_txt that onClick matches are not wired here.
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


    @Override
    public void onClick(View view) {
        if (view == vclNameImg) {
            //最终客户电话
            DateUtil.call(OnedynamicActivity.this, clntmobile);
        } else if (view == distributorImg) {
            //经销商服务电话
            DateUtil.call(OnedynamicActivity.this, saletel);
        } else if (view == dealerImg) {
            //经销商服务电话
            DateUtil.call(OnedynamicActivity.this, saletelchange);
        } else if (view == vcldesTxt) {
            // 跳转到地图
            GotoMap(lat, lon);
        } else if (view == dispatchingCb) {
            //派工
            isCbTag = 1;
            svccoperateid = 4;
            getCgTag(isCbTag);
            // Dispatch picks a worker; the chooser returns under request code 1, and
            // onActivityResult writes the choice into personnelTxt.
            Intent intent2 = new Intent(OnedynamicActivity.this, ChooseActivity.class);
            intent2.putExtra("type", 1);
            intent2.putExtra("page", 1);
            startActivityForResult(intent2, 1);
        } else if (view == qingyuanCb) {
            //请援
            isCbTag = 2;
            svccoperateid = 2;
            getCgTag(isCbTag);
            // Hides the selected worker or dealer line; its text is kept and is only checked again
            // for dispatch and transfer.
            personnelTxt.setVisibility(View.GONE);
        } else if (view == startCb) {
            //开始
            svccoperateid = 6;
            isCbTag = 3;
            getCgTag(isCbTag);
            // The reading posts back to mainHandler, which stores it as the destination and then
            // requests the mileage.
            getloading();
            personnelTxt.setVisibility(View.GONE);
        } else if (view == chufaCb) {
            //出发
            svccoperateid = 10;
            isCbTag = 7;
            getCgTag(isCbTag);
            // Here mainHandler stores the reading as the departure coordinates and only toasts the
            // address.
            getloading();
            personnelTxt.setVisibility(View.GONE);
        } else if (view == completeCb) {
            //完成
            svccoperateid = 7;
            isCbTag = 4;
            // A category 3 completion opens the seven-item check; showDialog later refuses the
            // submission unless all seven items are ticked.
            if (svcc_type == 3) {       // 检查
                showJJDialog();
            }
            getCgTag(isCbTag);
            personnelTxt.setVisibility(View.GONE);
        } else if (view == sendCb) {
            //转派
            isCbTag = 5;
            svccoperateid = 3;
            getCgTag(isCbTag);
            // Transfer picks a dealer; the chooser returns under request code 2, which also
            // replaces saleid.
            Intent intent2 = new Intent(OnedynamicActivity.this, ChooseActivity.class);
            intent2.putExtra("type", 2);
            intent2.putExtra("page", 2);
            startActivityForResult(intent2, 2);
        } else if (view == terminationCb) {
            //终止
            svccoperateid = 9;
            isCbTag = 6;
            getCgTag(isCbTag);
            personnelTxt.setVisibility(View.GONE);
        } else if (view == reminderCb) {
            //催单
            svccoperateid = 5;
            isQualityTag = 1;
            getQualityCgTag(isQualityTag);
        } else if (view == evaluateCb) {
            //评价
            svccoperateid = 8;
            isQualityTag = 2;
            getQualityCgTag(isQualityTag);
        } else if (view == delayCb) {
            //推迟
            svccoperateid = 20;
            isQualityTag = 3;
            getQualityCgTag(isQualityTag);
        } else if (view == satisfactionRbar) {
            //星级

        } else if (view == submitTxt) {
            //提交
            String personnelTxtText = personnelTxt.getText().toString().trim();
            // Submitting needs an operation or quality choice, and dispatch and transfer also need
            // a person already written into personnelTxt by onActivityResult; the remaining checks
            // run when the confirm dialog is accepted.
            if (isCbTag == 0 && isQualityTag == 0) {
                ToastUtil.makeText("请选择操作类型");
                return;
            }
            if (isCbTag == 1 && StringUtil.isBlank(personnelTxtText)) {
                ToastUtil.makeText("请选择服务人员");
                return;
            }
            if (isCbTag == 5 && StringUtil.isBlank(personnelTxtText)) {
                ToastUtil.makeText("请选择转派经销商");
                return;
            }
            isType = true;
            showDialog();
        } else if (view.getId() == R.id.phone_txt) {
            // The tag is the row index into dataList. Part 3 of the slash-separated description is
            // dialed: with createOperation's dispatch format "label:name/time/worker/mobile/text"
            // that is the mobile number. When deviceid is 1 the first five characters are dropped
            // first.
            int id = (int) view.getTag();
            Map<String, Object> map = dataList.get(id);
            String svccoperatedesc = MapUtils.getString(map, "oprtdescribe", "");
            int deviceid = MapUtils.getIntValue(map, "oprtdescribe", 0);
            svccoperatedesc = svccoperatedesc.split("/")[3];
            if (deviceid == 1) {
                svccoperatedesc = svccoperatedesc.substring(5, svccoperatedesc.length());
            }

            Log.i("TAG", "StringNumber=" + svccoperatedesc);
            DateUtil.call(OnedynamicActivity.this, svccoperatedesc);
        } else if (view == personnelTxt) {
            // Reopens the chooser: worker selection (page 1) when isCbTag is 1, dealer selection
            // (page 2) for any other tag.
            if (isCbTag == 1) {
                Intent intent2 = new Intent(OnedynamicActivity.this, ChooseActivity.class);
                intent2.putExtra("type", 1);
                intent2.putExtra("page", 1);
                startActivityForResult(intent2, 1);
            } else {
                Intent intent2 = new Intent(OnedynamicActivity.this, ChooseActivity.class);
                intent2.putExtra("type", 2);
                intent2.putExtra("page", 2);
                startActivityForResult(intent2, 2);
            }
        } else if (view.getId() == R.id.content_txt) {
            // Shows the response text of the tapped history row; with isType false, showDialog1
            // reads part 4 of row postion's description.
            postion = (Integer) view.getTag();
            isType = false;
            showDialog1();
        } else if (view.getId() == R.id.content) {
            //商品名称点击详情
            showDialogContent();
        } else if (view == ll_photoone) {
            // Each slot records its number before opening the popup; the popup's four buttons then
            // act on that slot.
            imgType = 1;
            showPopWindow();
        } else if (view == ll_phototwo) {
            imgType = 2;
            showPopWindow();
        } else if (view == ll_photothree) {
            imgType = 3;
            showPopWindow();
        } else if (view.getId() == R.id.paizhao) {
            getPhotograph();
            mPopWindow.dismiss();
        } else if (view.getId() == R.id.xiangce) {
            getAlbum();
            mPopWindow.dismiss();
        } else if (view.getId() == R.id.chakan) {
            // Views the current slot's photo in ShowImageActivity as a one-item list opened at
            // position 0.
            Intent intent = new Intent(this, ShowImageActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("position", 0);
            ArrayList<String> picPathList = new ArrayList<>();
            switch (imgType) {
                case 1:
                    picPathList.add(photoOne);
                    break;
                case 2:
                    picPathList.add(photoTwo);
                    break;
                case 3:
                    picPathList.add(photoThree);
                    break;
            }
            bundle.putStringArrayList("picPaths", picPathList);
            intent.putExtras(bundle);
            startActivity(intent);
            mPopWindow.dismiss();
        } else if (view.getId() == R.id.shanchu) {
            // Clearing the path makes showDialog's photo checks fail again for this slot and
            // restores the add icon.
            switch (imgType) {
                case 1:
                    photoOne = "";
                    iv_photoone.setImageResource(R.mipmap.icon_tianjia);
                    break;
                case 2:
                    photoTwo = "";
                    iv_phototwo.setImageResource(R.mipmap.icon_tianjia);
                    break;
                case 3:
                    photoThree = "";
                    iv_photothree.setImageResource(R.mipmap.icon_tianjia);
                    break;
            }
            mPopWindow.dismiss();
        } else if (view.getId() == R.id.mudi_txt) {
            //显示地址
            final AlertDialog.Builder normalDialog =
                    new AlertDialog.Builder(OnedynamicActivity.this);
            // Shows the full text of a tapped destination view in a one-button dialog.
            View view1 = LayoutInflater.from(OnedynamicActivity.this).inflate(R.layout.determine1, null);
            normalDialog.setView(view1);
            final AlertDialog mydialog = normalDialog.create();
            mydialog.show();


            TextView confirm = (TextView) view1.findViewById(R.id.confirm);
            TextView text_content = (TextView) view1.findViewById(R.id.text_content);
            TextView mudi_txt = (TextView) view;
            text_content.setText(mudi_txt.getText().toString());
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mydialog.dismiss();
                }
            });
        }
    }

    /**
     * Seven-item check for a category 3 completion. The boxes start from onecb to sevencb, so
     * reopening keeps earlier ticks; each change writes its field and calls tocheck, which closes
     * the dialog once all seven are ticked. Closing it any other way keeps the fields as they are.
     */
    private void showJJDialog() {
        View view = LayoutInflater.from(OnedynamicActivity.this).inflate(R.layout.dialog_jiaoji_jiancha, null);
        final AlertDialog mydialog = new AlertDialog.Builder(OnedynamicActivity.this).create();

        mydialog.setView(view);
        mydialog.show();

        CheckBox cb_one = (CheckBox) view.findViewById(R.id.cb_one);
        CheckBox cb_two = (CheckBox) view.findViewById(R.id.cb_two);
        CheckBox cb_three = (CheckBox) view.findViewById(R.id.cb_three);
        CheckBox cb_four = (CheckBox) view.findViewById(R.id.cb_four);
        CheckBox cb_five = (CheckBox) view.findViewById(R.id.cb_five);
        CheckBox cb_six = (CheckBox) view.findViewById(R.id.cb_six);
        CheckBox cb_seven = (CheckBox) view.findViewById(R.id.cb_seven);


        // Initial state is set before the listeners are attached, so restoring ticks does not call
        // tocheck.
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
                twocb = isChecked;
                tocheck(mydialog);
            }
        });

        cb_three.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                threecb = isChecked;
                tocheck(mydialog);
            }
        });

        cb_four.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                fourcb = isChecked;
                tocheck(mydialog);
            }
        });

        cb_five.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                fivecb = isChecked;
                tocheck(mydialog);
            }
        });

        cb_six.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                sixcb = isChecked;
                tocheck(mydialog);
            }
        });

        cb_seven.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                sevencb = isChecked;
                tocheck(mydialog);
            }
        });

    }

    /**
     * 是否全部勾选
     */
    boolean onecb = false;
    boolean twocb = false;
    boolean threecb = false;
    boolean fourcb = false;
    boolean fivecb = false;
    boolean sixcb = false;
    boolean sevencb = false;

    /**
     * Closes the dialog only when all seven flags are true; unticking an item leaves it open.
     */
    private void tocheck(AlertDialog alertDialog) {
        if (onecb && twocb && threecb && fourcb && fivecb && sixcb && sevencb) {
            alertDialog.dismiss();
        }
    }

    /**
     * Shows progress and starts a location reading that posts message 7 to mainHandler, which
     * hides the progress on both success and failure.
     */
    private void getloading() {

        ProgressUtil.show(OnedynamicActivity.this);
        new LocationForPosition(mainHandler.obtainMessage(7),
                OnedynamicActivity.this).StartMapLocation();
    }


    /**
     * Asks the camera to write warnimage.jpg at the external storage root, passed as a URI from
     * FileManager; ChuliPhoto.deletePhoto runs first, and onActivityResult gets the path back
     * through ChuliPhoto.getPhotopath.
     */
    private void getPhotograph() {
        ChuliPhoto.deletePhoto();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        File imagePath = new File(Environment.getExternalStorageDirectory(), "warnimage.jpg");
        Uri uri = FileManager.getUriForFile(this, imagePath);

        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    /**
     * 打开相册
     */
    private void getAlbum() {
        // Opens the gallery for images; the picked item comes back as data in onActivityResult
        // under REQUEST_CODE_ALBUM.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_CODE_ALBUM);
    }


    /**
     * Builds a new focusable popup on each call and shows it at the bottom of the screen; its
     * take, pick, view and delete buttons route back to onClick, which dismisses mPopWindow after
     * acting on imgType.
     */
    private void showPopWindow() {
        View view = LayoutInflater.from(OnedynamicActivity.this).inflate(R.layout.popwindow_picture, null);
        mPopWindow = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(view);
        TextView paizhao = (TextView) view.findViewById(R.id.paizhao);
        TextView xiangce = (TextView) view.findViewById(R.id.xiangce);
        TextView chakan = (TextView) view.findViewById(R.id.chakan);
        TextView shanchu = (TextView) view.findViewById(R.id.shanchu);
        View view1 = LayoutInflater.from(OnedynamicActivity.this).inflate(R.layout.activity_oneservice, null);
        mPopWindow.showAtLocation(view1, Gravity.BOTTOM, 0, 0);
        xiangce.setOnClickListener(this);
        paizhao.setOnClickListener(this);
        chakan.setOnClickListener(this);
        shanchu.setOnClickListener(this);
    }


    /**
     * Read-only dialog. With isType true it shows the selected worker or dealer for dispatch and
     * transfer; with false it shows part 4 of row postion's description, or a no-response text
     * when that part is missing. An empty history leaves the layout's default text.
     */
    private Dialog showDialog1() {
        View view = LayoutInflater.from(this).inflate(R.layout.determine1, null);
        final AlertDialog mydialog = new AlertDialog.Builder(this).create();
        mydialog.setView(view);
        mydialog.show();
        TextView confirm = (TextView) view.findViewById(R.id.confirm);
        TextView text_content = (TextView) view.findViewById(R.id.text_content);
        if (isType == true) {
            if (isCbTag == 1 || isCbTag == 5) {
                text_content.setText(personnelTxt.getText().toString());
            }
        } else {
            // Part 4 is the free response text in createOperation's format; a slash typed in that
            // text splits it, so only the words before it are shown.
            if (dataList.size() > 0) {
                String details = "无响应内容";
                try {
                    String svccoperatedesc = MapUtils.getString(dataList.get(postion), "oprtdescribe", "");
                    details = svccoperatedesc.split("/")[4];
                } catch (Exception e) {
                }
                text_content.setText(details);
            }
        }
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mydialog.dismiss();
            }
        });
        return mydialog;
    }


    /**
     * Confirm dialog for submit. With isType true, confirm runs the checks below and calls
     * createOperation only when all pass; each failure toasts and closes the dialog so the user
     * can correct it. With isType false, confirm only closes.
     */
    private Dialog showDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.determine2, null);
        final AlertDialog mydialog = new AlertDialog.Builder(this).create();
        mydialog.setTitle("提示");
        mydialog.setView(view);
        mydialog.show();
        TextView confirm = (TextView) view.findViewById(R.id.confirm);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        TextView text_content = (TextView) view.findViewById(R.id.text_content);
        if (isType == true) {
            if (isCbTag == 1 || isCbTag == 5) {
                text_content.setText(personnelTxt.getText().toString());
            }
        } else {
            if (dataList.size() > 0) {
                String details = "无响应内容";
                try {
                    String svccoperatedesc = MapUtils.getString(dataList.get(postion), "oprtdescribe", "");
                    details = svccoperatedesc.split("/")[4];
                } catch (Exception e) {
                }
                text_content.setText(details);
            }
        }
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks differ by operation: completion checks timing, two photos and, for
                // category 3, the seven items; start checks three photos; other operations go
                // straight to createOperation.
                if (isType == true) {
                    if (isCbTag == 4) {
                        if (StringUtils.isNotBlank(startTime)) {
                            String ServerTime = DateUtil.currentDateMdyHms();
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            try {
                                simpleDateFormat.parse(ServerTime);
                                simpleDateFormat.parse(startTime);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            // Completion after a recorded start: when DateUtil.compareDate reports
                            // 3 or more between now and startTime, a blank response text stops the
                            // submission. A missing start time skips this check.
                            long differentMinutes = DateUtil.compareDate(ServerTime, startTime);
                            if (differentMinutes >= 3) {
                                String answer = responseEdt.getText().toString().trim();
                                if (StringUtils.isBlank(answer)) {
                                    ToastUtil.makeText("该服务单超过72h未点击完成，请填写响应内容");
                                    mydialog.dismiss();
                                    return;
                                }
                            }
                        }

                        // Completion needs photos in slots 1 and 2; slot 3 is hidden for it by
                        // setPhotoContent(6).
                        if (StringUtil.isBlank(photoOne) || StringUtil.isBlank(photoTwo)) {
                            ToastUtil.makeText("需要添加2张图片!");
                            mydialog.dismiss();
                            return;
                        }

                        if (svcc_type == 3) {
                            //交机 完成需要判断是否选中复选框
                            if (!onecb || !twocb || !threecb || !fourcb || !fivecb || !sixcb || !sevencb) {
                                ToastUtil.makeText("请点击完成按钮。检查安全项是否全部勾选。");
                                mydialog.dismiss();
                                return;
                            }
                        }
                    } else if (isCbTag == 3) {
                        // Start needs all three slots, the layout setPhotoContent(10) shows after
                        // a departure.
                        if (StringUtil.isBlank(photoOne) || StringUtil.isBlank(photoTwo) || StringUtil.isBlank(photoThree)) {
                            ToastUtil.makeText("需要添加3张图片!");
                            mydialog.dismiss();
                            return;
                        }
                    }
                    // The dialog closes right after, while createOperation's progress and reply
                    // handling continue.
                    createOperation();
                }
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


    /**
     * Shows the full content line text in a one-button dialog; the cancel view is looked up but
     * given no listener.
     */
    private Dialog showDialogContent() {
        View view = LayoutInflater.from(this).inflate(R.layout.determine1, null);
        final AlertDialog mydialog = new AlertDialog.Builder(this).create();
        mydialog.setView(view);
        mydialog.show();
        TextView confirm = (TextView) view.findViewById(R.id.confirm);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        TextView text_content = (TextView) view.findViewById(R.id.text_content);

        text_content.setText(content.getText().toString());
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mydialog.dismiss();
            }
        });
        return mydialog;
    }


    /**
     * Builds and sends the operation record. The label prefix comes from roleid and is empty for
     * role 0 or unknown roles. Each filled case gives five slash-separated parts,
     * "label:name/time/a/b/text", which the history reads back: part 1 as start time, part 3 as a
     * phone number, part 4 as response text.
     */
    private void createOperation() {
        String operate = "";
        switch (roleid) {
            case 0:
                break;
            case 1:
                operate = "爱科主管";
                break;
            case 2:
                operate = "爱科服务";
                break;
            case 3:
                operate = "经销商主管";
                break;
            case 4:
                operate = "经销商服务";
                break;
            case 5:
                operate = "用户";
                break;
        }
        String currentDateMdyHms = DateUtil.currentDateMdyHms();
        // A rating of 0 stops every operation, not only evaluation; the check runs before the
        // progress dialog opens, so returning here leaves nothing to hide.
        int satisfaction = (int) satisfactionRbar.getRating();
        if (satisfaction == 0) {
            ToastUtil.makeText("不能评价0颗星");
            return;
        }
        String serviceDetails = "";
        // Operation code 1 and any code not listed send an empty text.
        switch (svccoperateid) {
            case 1:
                break;
            case 2:
                //请援
                serviceDetails = operate + ":" + name + "/" + currentDateMdyHms + "/请援:/请援:/" + responseEdt.getText().toString().trim();
                break;
            case 3:
                //转派
                serviceDetails = operate + ":" + name + "/" + currentDateMdyHms + "/已转派至服务经销商:" + deptName + "/" + deptTel + "/" + responseEdt.getText().toString().trim();
                break;
            case 4:
                //派工
                serviceDetails = operate + ":" + name + "/" + currentDateMdyHms + "/已派工至服务人员:" + oprtName + "/" + oprtMobile + "/" + responseEdt.getText().toString().trim();
                break;
            case 5:
                //催单
                serviceDetails = operate + ":" + name + "/" + currentDateMdyHms + "/催单:/催单:/" + answerEdt.getText().toString().trim();
                break;
            case 6:
                //开始 操作顺序
                if (StringUtil.isBlank(distance)) {
                    distance = "0";
                }
                if (StringUtil.isBlank(thisLocation)) {
                    thisLocation = "未定位";
                }
                // Start falls back to "0" mileage and a not-located text when either is missing,
                // so the five parts stay in place; for example
                // "label:name/time/destination:addr/mileage: 13/text".
                serviceDetails = operate + ":" + name + "/" + currentDateMdyHms + "/目的地:" + thisLocation + "/" + "里程: " + distance + "/" + responseEdt.getText().toString().trim();
                break;
            case 7:
                //完成
                serviceDetails = operate + ":" + name + "/" + currentDateMdyHms + "/完成:/完成:/" + responseEdt.getText().toString().trim();
                break;
            case 8:
                //评价
                serviceDetails = operate + ":" + name + "/" + currentDateMdyHms + "/满意度:" + satisfaction + "星/评价:/" + answerEdt.getText().toString().trim();
                break;
            case 9:
                //终止
                serviceDetails = operate + ":" + name + "/" + currentDateMdyHms + "/终止:/终止:/" + responseEdt.getText().toString().trim();
                break;
            case 10:
                //出发
                if (StringUtil.isBlank(thisLocation)) {
                    thisLocation = "未定位";
                }
                // Departure leaves part 3 as blanks, since mileage is only known once the
                // destination reading exists.
                serviceDetails = operate + ":" + name + "/" + currentDateMdyHms + "/出发地:" + thisLocation + "/" + "  " + "/" + responseEdt.getText().toString().trim();
                break;
            case 20:
                //推迟
                serviceDetails = operate + ":" + name + "/" + currentDateMdyHms + "/推迟:/推迟:/" + answerEdt.getText().toString().trim();
                break;
        }
        // The same map goes unchanged through the image chain to createOpteraTxt.
        Map<String, Object> map = new HashMap<>();
        map.put("acntid", acntid);//ACNT_ID accountid
        map.put("username", name);//USER_NAME username
        map.put("svccid", svccid);//SVCCID
        map.put("svccoperateid", svccoperateid);//svccoperateid operateid
        map.put("svcccontent", serviceDetails);//Message
        map.put("satisfaction", satisfaction);//satisfactionid
        map.put("servicedeptid", oprtId);//SERVICEDEPTID
        // saleid may by now be the dealer picked for transfer in onActivityResult rather than the
        // order's own.
        map.put("saleid", saleid);
        // Start reports the destination reading; every other operation reports the departure
        // coordinates, which are empty when no departure was read or loaded.
        if (isCbTag == 3) {
            map.put("vcllo", mulon);
            map.put("vclla", mulat);
        } else {
            map.put("vcllo", danglon);
            map.put("vclla", danglat);
        }
        map.put("distance", distance);//distance
        map.put("positiondesc", thisLocation);//positiondesc
        ProgressUtil.show(OnedynamicActivity.this);
        // Start and complete upload photos first and create the record only after the last upload;
        // other operations create it at once. The progress shown here is hidden by whichever reply
        // ends the chain.
        if (isCbTag == 3 || isCbTag == 4) {
            sendPhoto(map);//开始/完成 发送图片
        } else {
            createOpteraTxt(map);
        }
    }

    /**
     * Sends the operation and closes the screen on success. A completion (isCbTag 4) of category 1
     * whose customer name is blank asks about a claim first; a failed reply keeps the screen open
     * with a retry message.
     */
    private void createOpteraTxt(final Map<String, Object> map) {

        ServiceManager.getInstance().getOneService().createOperation(map, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult result, Object object) {
                if (result.isSuccess()) {
                    ProgressUtil.hide();

                    if (isCbTag == 4 && svcc_type == 1) {
                        // 完成维修时，无最终客户名称则询问是否申请索赔
                        if (StringUtil.isBlank(mClntname)) {
                            showSPDialog();
                        } else {
                            ToastUtil.makeText("提交服务成功");
                            finish();

                        }
                    } else {
                        ToastUtil.makeText("提交服务成功");
                        finish();
                    }
                } else {
                    ProgressUtil.hide();
                    ToastUtil.makeText("提交服务失败，请稍后重试");
                }
            }
        });

    }

    /**
     * Starts the upload chain at image 1; uploadServiceImg moves it forward.
     */
    private void sendPhoto(final Map<String, Object> map) {

        uploadServiceImg(1, map);
    }

    /**
     * 服务上传图片
     *
     * @param num
     */
    private void uploadServiceImg(final int num, final Map<String, Object> map) {

        // Image request fields: img_id is the order id, imgtype 6 for start and 7 for anything
        // else, imgnum the slot, imgcode the slot caption from getContent.
        Map<String, Object> serviceMap = new HashMap<>();
        serviceMap.put("acntid", acntid);// aacntid
        serviceMap.put("img_id", svccid);// 图片标识ID
        serviceMap.put("imgtype", (isCbTag == 3) ? "6" : "7");//开始：6 完成：7
        serviceMap.put("imgnum", num);// 图片编号
        serviceMap.put("imgcode", getContent(num));// 图片描述


        String url = "";

        // Both branches read the same slot path; any other tag leaves url empty.
        if (isCbTag == 3) {
            url = getURl(num);
        } else if (isCbTag == 4) {
            url = getURl(num);
        }

        ServiceManager.getInstance().getOneService().uploadServiceImg(serviceMap, url, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult result, Object o) {
                // Images go up one at a time, and each success starts the next number. Start
                // (isCbTag 3) sends numbers 1 to 3 and complete sends 1 and 2. Only after the last
                // image succeeds is the operation record itself created. A result code of -1 ends
                // the chain with a network message. Any other failure ends the chain with a failure
                // message.
                int i = num;
                if (result.isSuccess()) {
                    if (isCbTag == 3) {
                        if (i == 3) {
                            createOpteraTxt(map);
                        } else {
                            i++;
                            uploadServiceImg(i, map);
                        }
                    } else {
                        if (i == 2) {
                            createOpteraTxt(map);
                        } else {
                            i++;
                            uploadServiceImg(i, map);
                        }
                    }

                } else if (result.getCode() == -1) {
                    ProgressUtil.hide();
                    ToastUtil.makeText("当前网络不可用，请检查您的网络");

                } else {
                    ProgressUtil.hide();
                    ToastUtil.makeText("提交服务失败，请稍后重试");
                }

            }
        });

    }


    /**
     * Claim prompt after a repair completion. The operation is already saved, so both answers
     * report success and finish; yes first opens ActClaimDemageMain with svccno and editing
     * allowed.
     */
    private void showSPDialog() {

        View view = LayoutInflater.from(this).inflate(R.layout.determine2, null);
        final AlertDialog mydialog = new AlertDialog.Builder(this).create();
        mydialog.setView(view);
        mydialog.setCanceledOnTouchOutside(false);
        mydialog.show();
        TextView confirm = (TextView) view.findViewById(R.id.confirm);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        TextView text_content = (TextView) view.findViewById(R.id.text_content);

        text_content.setText("是否需要申请索赔?");

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The claim screen is started before finish, so it opens on top once this screen
                // closes.
                Intent intent = new Intent(OnedynamicActivity.this, ActClaimDemageMain.class);
                intent.putExtra("svccno", svccno);
                intent.putExtra("isCanWrite", true);
                startActivity(intent);
                ToastUtil.makeText("提交服务成功");
                finish();
                mydialog.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.makeText("提交服务成功");
                finish();
                mydialog.dismiss();

            }
        });
    }

    /**
     * 根据编号，来获取不同的描述文字
     *
     * @param num
     * @return
     */
    private String getContent(int num) {
        // Caption shown above slot num, as set by setPhotoContent; a number outside 1 to 3 gives
        // an empty string.
        String content = "";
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
     * 根据编号来获取图片路径
     *
     * @param num
     * @return
     */
    private String getURl(int num) {
        // Local path of slot num; empty for an unused slot or a number outside 1 to 3.
        String url = "";

        switch (num) {
            case 1:
                url = photoOne;
                break;
            case 2:
                url = photoTwo;
                break;
            case 3:
                url = photoThree;
                break;
        }
        return url;
    }


    /**
     * Loads the order's history and appends data.svcclist to dataList. The list is never cleared,
     * so a second call would add the rows again. Success applies initThegrey and refreshes the
     * list; failure only hides progress.
     */
    private void getServiceProc() {
        Map<String, Object> map = new HashMap<>();
        map.put("acntid", acntid);
        map.put("userid", userid);
        map.put("svccid", svccid);
        ServiceManager.getInstance().getOneService().getServiceProc(map, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult result, Object object) {
                ProgressUtil.hide();
                if (result.isSuccess()) {
                    // A reply without data or svcclist falls back to an empty list, which makes
                    // initThegrey return at once.
                    Map<String, Object> map = JsonUtils.fromJsonToCaseInsensitiveMap((String) object);
                    Map<String, Object> dataMap = MapUtils.getMap(map, "data");
                    List<Map<String, Object>> svcclist = (List<Map<String, Object>>) MapUtils.getObject(dataMap, "svcclist", new ArrayList<Map<String, Object>>());
                    dataList.addAll(svcclist);
                    initThegrey(dataList);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }


    /**
     * 点击Checkbox后置灰 禁用操作方法
     *
     * @param dataList
     */

    private void initThegrey(List<Map<String, Object>> dataList) {
        // Only the newest row matters: its svccoperateid decides which checkboxes are unticked or
        // disabled and whether submit gets its listener. An empty history returns at once, so
        // submit stays unwired. For codes 4 to 10 and 20, role 0 never gets the listener.
        if (dataList.size() <= 0) {
            return;
        }
        // The last row is taken as newest, so the server's list order matters.
        Map<String, Object> map = dataList.get(dataList.size() - 1);
        int svccoperateid = MapUtils.getIntValue(map, "svccoperateid", 0);

        // Code 1: roles 2, 4 and 0 get a greyed submit and a read-only response field; every other
        // role gets the listener.
        if (svccoperateid == 1) {
            //接单
            delayCb.setChecked(false);
            qingyuanCb.setChecked(false);
            dispatchingCb.setChecked(false);
            terminationCb.setChecked(false);
            //1,2,3为4-20,按钮禁用灰色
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

        } else if (svccoperateid == 2) {
            //请援
            submitTxt.setOnClickListener(this);
            delayCb.setChecked(false);
            sendCb.setChecked(false);
            terminationCb.setChecked(false);
            //2-1，3-1，3-2为4-10，按钮禁用灰色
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
        } else if (svccoperateid == 3) {
            //转派
            submitTxt.setOnClickListener(this);
            //1 4-10，5-7为20-1，按钮禁用灰色
            delayCb.setChecked(false);
            dispatchingCb.setChecked(false);
            terminationCb.setChecked(false);
            //2-1 ，3-1，3-2为3 复选框为灰色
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


        } else if (svccoperateid == 4) {
            //派工
            if (roleid != 0) {
                submitTxt.setOnClickListener(this);
            }
            //4-1为  3 所有复选框置灰
            delayCb.setChecked(false);
            reminderCb.setChecked(false);
            startCb.setChecked(false);
            terminationCb.setChecked(false);
            chufaCb.setChecked(false);
            //  4-3  为 2 禁用开始、完成、终止、转派复选框为灰色
            sendCb.setEnabled(false);
            qingyuanCb.setEnabled(false);
            dispatchingCb.setEnabled(false);
            completeCb.setEnabled(false);
            evaluateCb.setEnabled(false);
            startCb.setEnabled(false);
        } else if (svccoperateid == 5) {
            //催单6-1，7-1为7  则经销商服务不可见催单
            if (roleid != 0) {
                submitTxt.setOnClickListener(this);
            }
            delayCb.setChecked(false);
            startCb.setChecked(false);
            terminationCb.setChecked(false);
            //--5-1为  3 禁用其它复选框为灰色
            sendCb.setEnabled(false);
            reminderCb.setEnabled(false);
            qingyuanCb.setEnabled(false);
            dispatchingCb.setEnabled(false);
            completeCb.setEnabled(false);
            evaluateCb.setEnabled(false);
            startCb.setEnabled(false);

        } else if (svccoperateid == 6) {
            //开始
            if (roleid != 0) {
                submitTxt.setOnClickListener(this);
            }
            try {
                // Part 1 of the start entry is its time: "label:name/time/..." gives "time".
                // showDialog uses it to time the completion.
                startTime = MapUtils.getString(map, "oprtdescribe", "").split("/")[1];
            } catch (Exception e) {
                startTime = "";
            }
            //8-1为 6  禁用复选框为灰色
            delayCb.setChecked(false);
            completeCb.setChecked(false);
            terminationCb.setChecked(false);
            //7-1，6-7为4-1禁用复选框为灰色
            sendCb.setEnabled(false);
            reminderCb.setEnabled(false);
            startCb.setEnabled(false);
            qingyuanCb.setEnabled(false);
            dispatchingCb.setEnabled(false);
            evaluateCb.setEnabled(false);
            chufaCb.setEnabled(false);
            //显示照片
            photoLl.setVisibility(View.VISIBLE);
            // After a start, the photo area shows two slots for the completion.
            setPhotoContent(6);

        } else if (svccoperateid == 7) {
            //完成
            evaluateCb.setChecked(false);
            //6-1为--2 禁用复选框为灰色
            terminationCb.setChecked(false);
            //6-1--7-1，7-8为 1,5 经销商主管，服务不可见评价
            delayCb.setEnabled(false);
            qingyuanCb.setEnabled(false);
            dispatchingCb.setEnabled(false);
            sendCb.setEnabled(false);
            reminderCb.setEnabled(false);
            startCb.setEnabled(false);
            completeCb.setEnabled(false);
            chufaCb.setEnabled(false);
            //8为1,5  禁用响应内容
            if (!(roleid == 1 || roleid == 5) || roleid == 0) {
                // After a completion only roles 1 and 5 get the submit listener; every other role
                // gets a greyed button and a read-only response.
                responseEdt.setFocusable(false);
                submitTxt.setBackgroundResource(R.drawable.btn_click_bg_2);
            } else {
                submitTxt.setOnClickListener(this);
            }
        } else if (svccoperateid == 8) {
            //评价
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
            //8-1，9-1为操作  禁用所有复选框和响应评价内容
            answerLl.setVisibility(View.GONE);
            // Evaluation and termination close the order for editing: the input sections hide and
            // the end section shows.
            substanceLl.setVisibility(View.GONE);
            submitLl.setVisibility(View.GONE);
            operationanswerLl.setVisibility(View.GONE);
            operationsubstanceLl.setVisibility(View.GONE);
            endLl.setVisibility(View.VISIBLE);
            chufaCb.setEnabled(false);
        } else if (svccoperateid == 9) {
            //终止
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
            //8-1，9-1为操作  禁用所有复选框和响应评价内容
            answerLl.setVisibility(View.GONE);
            substanceLl.setVisibility(View.GONE);
            submitLl.setVisibility(View.GONE);
            operationanswerLl.setVisibility(View.GONE);
            operationsubstanceLl.setVisibility(View.GONE);
            endLl.setVisibility(View.VISIBLE);
        } else if (svccoperateid == 20) {
            //推迟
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
        } else if (svccoperateid == 10) {
            //出发
            if (roleid != 0) {
                submitTxt.setOnClickListener(this);
            }
            // Departure coordinates come back from the history row, default "0", so a later start
            // can compute mileage without a new departure reading.
            danglat = MapUtils.getString(map, "vclla", "0");
            danglon = MapUtils.getString(map, "vcllo", "0");
            //8-1，10-1为出发  非经销商不可见响应评价内容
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
            //显示照片
            photoLl.setVisibility(View.VISIBLE);
            // After a departure, the photo area shows three slots for the start.
            setPhotoContent(10);
        }
    }

    /**
     * Sets the slot captions: type 6 (before completion) shows two slots and type 10 (before
     * start) three, with wording by category. Captions are sent as imgcode by getContent, and an
     * unknown category keeps the layout's captions.
     */
    private void setPhotoContent(int type) {
        switch (type) {
            case 6:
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
                    case 3:
                        tv_photoone.setText("与设备合影");
                        tv_phototwo.setText("其他");
                        break;
                    case 10:
                        tv_photoone.setText("故障件与新件对比");
                        tv_phototwo.setText("安装新件后");
                        break;
                }
                break;
            case 10:
                // Slot 3 is shown again here because a type 6 call may have hidden it.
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
                    case 3:
                        tv_photoone.setText("设备铭牌");
                        tv_phototwo.setText("设备工作量");
                        tv_photothree.setText("设备整机");
                        break;
                    case 10:
                        tv_photoone.setText("设备铭牌");
                        tv_phototwo.setText("设备工作量");
                        tv_photothree.setText("未拆下故障件");
                        break;
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_CAMERA || requestCode == REQUEST_CODE_ALBUM) {
            //拍照或者相册回来都执行这个逻辑
            String photoPath = "";
            // Camera and gallery results are handled alike: a blank path returns and leaves the
            // slot unchanged, otherwise the path goes into the slot named by imgType and is
            // previewed.
            if (requestCode == REQUEST_CODE_CAMERA) {
                photoPath = ChuliPhoto.getPhotopath(this);
                if (StringUtils.isBlank(photoPath)) {
                    return;
                }
                switch (imgType) {
                    case 1:
                        photoOne = photoPath;
                        if (iv_photoone == null) {
                            return;
                        }
                        // Both caches are skipped, so the preview is read from the file again even
                        // when the same path was shown before.
                        Glide.with(this).load("file://" + photoOne).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(iv_photoone);
                        break;
                    case 2:
                        photoTwo = photoPath;
                        if (iv_phototwo == null) {
                            return;
                        }
                        Glide.with(this).load("file://" + photoTwo).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(iv_phototwo);
                        break;
                    case 3:
                        photoThree = photoPath;
                        if (iv_photothree == null) {
                            return;
                        }
                        Glide.with(this).load("file://" + photoThree).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(iv_photothree);
                        break;
                }
            }
            if (requestCode == REQUEST_CODE_ALBUM) {
                //如果是相册，则获取图片路径
                photoPath = ChuliPhoto.getPhotoPath(this, data);
                // The gallery path comes from the returned data through ChuliPhoto.getPhotoPath; a
                // blank result leaves the slot unchanged.
                if (StringUtils.isBlank(photoPath)) {
                    return;
                }
                switch (imgType) {
                    case 1:
                        photoOne = photoPath;
                        if (iv_photoone == null) {
                            return;
                        }
                        Glide.with(this).load("file://" + photoOne).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(iv_photoone);
                        break;
                    case 2:
                        photoTwo = photoPath;
                        if (iv_phototwo == null) {
                            return;
                        }
                        Glide.with(this).load("file://" + photoTwo).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(iv_phototwo);
                        break;
                    case 3:
                        photoThree = photoPath;
                        if (iv_photothree == null) {
                            return;
                        }
                        Glide.with(this).load("file://" + photoThree).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(iv_photothree);
                        break;
                }
            }

        } else {
            // A null intent or blank resultData leaves the map empty, so a matching result clears
            // the current selection below.
            Map<String, Object> map = new HashMap<>();
            if (data != null) {
                String selectResult = data.getExtras().getString("resultData", "");
                if (StringUtils.isNotBlank(selectResult)) {
                    map = JsonUtils.fromJsonToHashMap(selectResult);
                }
            }
            // Request code 1 with result code 1 is the worker chooser; any other result code, such
            // as a cancel, keeps the previous choice.
            if (requestCode == 1 && resultCode == 1) {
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
            if (requestCode == 2 && resultCode == 2) {
                // Transfer replaces saleid with the chosen dealer, which createOperation then
                // sends.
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
     * 点击checkbox 响应方法
     */
    private void getQualityCgTag(int type) {
        // Keeps the three quality checkboxes exclusive and shows the rating row only for
        // evaluation; other types change nothing.
        if (type == 1) {
            reminderCb.setChecked(true);
            evaluateCb.setChecked(false);
            delayCb.setChecked(false);
            satisfactionRl.setVisibility(View.GONE);
        } else if (type == 2) {
            reminderCb.setChecked(false);
            evaluateCb.setChecked(true);
            delayCb.setChecked(false);
            satisfactionRl.setVisibility(View.VISIBLE);
        } else if (type == 3) {
            reminderCb.setChecked(false);
            evaluateCb.setChecked(false);
            delayCb.setChecked(true);
            satisfactionRl.setVisibility(View.GONE);
        }
    }


    /**
     * Ticks the checkbox for the given isCbTag and unticks the other six; types outside 1 to 7
     * change nothing.
     */
    private void getCgTag(int type) {
        if (type == 1) {
            dispatchingCb.setChecked(true);
            qingyuanCb.setChecked(false);
            startCb.setChecked(false);
            completeCb.setChecked(false);
            sendCb.setChecked(false);
            terminationCb.setChecked(false);
            chufaCb.setChecked(false);
        } else if (type == 2) {
            dispatchingCb.setChecked(false);
            qingyuanCb.setChecked(true);
            startCb.setChecked(false);
            completeCb.setChecked(false);
            sendCb.setChecked(false);
            terminationCb.setChecked(false);
            chufaCb.setChecked(false);
        } else if (type == 3) {
            dispatchingCb.setChecked(false);
            qingyuanCb.setChecked(false);
            startCb.setChecked(true);
            completeCb.setChecked(false);
            sendCb.setChecked(false);
            terminationCb.setChecked(false);
            chufaCb.setChecked(false);
        } else if (type == 4) {
            dispatchingCb.setChecked(false);
            qingyuanCb.setChecked(false);
            startCb.setChecked(false);
            completeCb.setChecked(true);
            sendCb.setChecked(false);
            terminationCb.setChecked(false);
            chufaCb.setChecked(false);
        } else if (type == 5) {
            dispatchingCb.setChecked(false);
            qingyuanCb.setChecked(false);
            startCb.setChecked(false);
            completeCb.setChecked(false);
            sendCb.setChecked(true);
            terminationCb.setChecked(false);
            chufaCb.setChecked(false);
        } else if (type == 6) {
            dispatchingCb.setChecked(false);
            qingyuanCb.setChecked(false);
            startCb.setChecked(false);
            completeCb.setChecked(false);
            sendCb.setChecked(false);
            terminationCb.setChecked(true);
            chufaCb.setChecked(false);
        } else if (type == 7) {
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
     * 跳转到地图
     */

    private void GotoMap(String mLat, String mLon) {
        // Opens an external map app at the vehicle. Blank coordinates toast and stop; a
        // non-numeric value throws from Double.valueOf, which is not caught here.
        if (StringUtil.isBlank(mLat)) {
            Toast.makeText(this, "无经度", Toast.LENGTH_SHORT).show();
            return;
        }
        if (StringUtil.isBlank(mLon)) {
            Toast.makeText(this, "无纬度", Toast.LENGTH_SHORT).show();
            return;
        }
        double l1 = Double.valueOf(mLat);
        double l2 = Double.valueOf(mLon);
        LatLng baiduPoint = new LatLng(l1, l2);
        com.amap.api.maps.model.LatLng gaodePoint = GpstoGaode.zhuanhuan(OnedynamicActivity.this, l1, l2);

        double gaoDeLat = gaodePoint.latitude;
        double gaoDeLon = gaodePoint.longitude;
        String strlon = String.valueOf(l2);
        String strlat = String.valueOf(l1);
        // Baidu's CoordinateConverter turns the GPS pair into Baidu coordinates, and map_bd2hx
        // then derives a third pair from those.
        CoordinateConverter converter = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.GPS);
        converter.coord(baiduPoint);
        LatLng bdPoint = converter.convert();
        double lat_bd = bdPoint.latitude;//bd纬度
        double lon_bd = bdPoint.longitude;//bd经度
        String bdlat = String.valueOf(lat_bd);
        String bdlon = String.valueOf(lon_bd);
        // position holds latitude at index 0 and longitude at index 1.
        double[] position = OneserviceActivity.map_bd2hx(lat_bd, lon_bd);//华星
        String hxlat = String.valueOf(position[0]);
        String hxlon = String.valueOf(position[1]);
        // 目的地
        String destination = dldLocation;
        //起点
        String startPoint = dldLocation;
        // Argument order is raw lon then lat, Baidu lat then lon, converted lon then lat;
        // dldLocation fills both place names.
        OpenExternalMapAppUtils.openMapNavi(OnedynamicActivity.this, strlon, strlat, bdlat, bdlon, hxlon,
                hxlat, destination, startPoint, "AgcoApp");
    }

    /**
     * 初始化头部
     */
    private void initTitleView() {
        // Sets the title to the order number, so it must run after initData has read svccno.
        titleView.setLayoutFlag(TitleView.TITLE_STYLE3);
        titleView.setCenterTitleText("服务单" + svccno);
        titleView.setLeftImgBackground(R.drawable.title_return);
        titleView.setLeftViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //把Title设定成状态栏的颜色，实现沉浸式状态栏
        titleView.setBackgroundColor(getResources().getColor(R.color.redColor));
        //沉浸式状态栏设定
        StatusBarUtil statusBarUtil = new StatusBarUtil();
        //第一个参数为控件是否上移,第二个参数为控件上移后会被遮住的一部分需不需要预留出来
        statusBarUtil.setTranslucentStatus(true, this);
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        // 获取状态栏高度
        int statusBarHeight = tintManager.getConfig().getStatusBarHeight();
        // 动态设置占位View的高度
        LinearLayout.LayoutParams statusbarParams = (LinearLayout.LayoutParams) statusView.getLayoutParams();
        // The statusView placeholder takes the status bar height, so content starts below the
        // translucent bar.
        statusbarParams.height = statusBarHeight;
        statusView.setLayoutParams(statusbarParams);
        statusView.setMinimumHeight(statusBarHeight);
        //为SystemBarTintManager设置状态栏颜色
        tintManager.setStatusBarTintResource(R.color.redColor);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the tapped order image's img_url by itself in ShowImageActivity at position 0.
        Intent intent = new Intent(this, ShowImageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("position", 0);
        picPathList.clear();
        picPathList.add(MapUtils.getString(imgList.get(position), "img_url", ""));
        bundle.putStringArrayList("picPaths", picPathList);
        intent.putExtras(bundle);
        startActivity(intent);
    }

}
