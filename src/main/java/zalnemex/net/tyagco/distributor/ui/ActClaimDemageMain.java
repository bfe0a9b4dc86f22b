/*
 * Shows one claim as seven tabbed fragments and lets the user submit it. onCreate reads account
 * ids from shared preferences and options from the intent. It then loads either the service record
 * by svccno (editable) or the saved claim by svccid (view only). Both load callbacks keep the
 * first record in mapDate and call initFragment, which hands that record to every fragment and
 * wires the pager and tab strip. The submit button opens a confirm dialog that runs uploadData: it
 * collects fragment data, stops at the first tab that fails its check, uploads attachment images
 * one at a time, then posts the claim with addClaim. The back button, the back key and a
 * successful submit each clear ParamsData before finishing.
 */
package zalnemex.net.tyagco.distributor.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;
import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import org.apache.commons.collections.MapUtils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.base.ui.BaseActivity;
import zalnemex.net.tyagco.base.util.ProgressUtil;
import zalnemex.net.tyagco.base.util.StatusBarUtil;
import zalnemex.net.tyagco.base.util.SystemBarTintManager;
import zalnemex.net.tyagco.base.util.ToastUtil;
import zalnemex.net.tyagco.base.util.TyagcoSharePreference;
import zalnemex.net.tyagco.base.volley.network.ServiceResult;
import zalnemex.net.tyagco.base.volley.network.impl.ServiceManager;
import zalnemex.net.tyagco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.tyagco.distributor.adapter.FraClaimDemagePagerAdapter;
import zalnemex.net.tyagco.distributor.fra.FraClaimDemageBaseInfor;
import zalnemex.net.tyagco.distributor.fra.FraClaimDemageDeletePart;
import zalnemex.net.tyagco.distributor.fra.FraClaimDemageEnclosure;
import zalnemex.net.tyagco.distributor.fra.FraClaimDemageFaultCode;
import zalnemex.net.tyagco.distributor.fra.FraClaimDemageHourDetail;
import zalnemex.net.tyagco.distributor.fra.FraClaimDemageInstallPart;
import zalnemex.net.tyagco.distributor.fra.FraClaimDemageOtherCost;
import zalnemex.net.tyagco.distributor.util.ClaimDemageScrollViewPager;
import zalnemex.net.tyagco.distributor.util.ParamsData;
import zalnemex.net.tyagco.views.TitleView;

/**
 * 索赔申请 首页
 */
public class ActClaimDemageMain extends BaseActivity {
    @BindView(R.id.statusView)
    View statusView;
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.mi_claim_demage)
    MagicIndicator miClaimDemage;
    @BindView(R.id.vp_claim_demage)
    ClaimDemageScrollViewPager vpClaimDemage;//左右滑动
    //fragment适配器
    private FraClaimDemagePagerAdapter pagerFragmentAdapter;
    private FragmentManager fm;
    /**
     * fragList, listDra and titleList are parallel, so index i in each is the same tab.
     * initFragment adds tabs in a fixed order (base info 0, fault code 1, hours 2, installed parts
     * 3, removed parts 4, other cost 5, attachments 6), and uploadData relies on that order when
     * it jumps to a failing tab.
     */
    private List<Fragment> fragList = new ArrayList<>();
    private List<Integer> listDra = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();
    /**
     * Collects each title view as the navigator asks for it; it is emptied at the start of
     * initMagicIndicator.
     */
    private List<CommonPagerTitleView> tabViewList = new ArrayList<>();
    /**
     * 其他 fragment
     */
    private FraClaimDemageBaseInfor baseInfo;//基本信息
    private FraClaimDemageFaultCode faultCode;//故障代码
    private FraClaimDemageHourDetail hourDetail;//工时明细
    private FraClaimDemageInstallPart installPart;//安装零件
    private FraClaimDemageDeletePart deletePart;//拆除零件
    private FraClaimDemageOtherCost otherCost;//其他支出
    private FraClaimDemageEnclosure enclosure;//附件
    /**
     * Empty until a load callback stores the first record of the response. Each fragment gets a
     * JSON copy taken in initFragment, so replacing this map later does not reach them, while
     * uploadServiceImg still reads svccid from it.
     */
    Map<String, Object> mapDate = new HashMap<>();//列表服务详情Map
    /**
     * Images still to upload. uploadData sets it to urlList.size() and each successful upload
     * decrements it. It also serves as the urlList index plus one and as imgnum, so with three
     * images the order is index 2 as imgnum 3, then index 1, then index 0, then the claim.
     */
    private int closeCount=0;//记录所剩图片数量
    private boolean isClose=true;
    private String acntid="";
    private String userid="";
    private String usertype="";
    private String svccno="";
    /**
     * Defaults to true, and the intent extra also defaults to true; it picks the load request and
     * the title style, and it is passed to every fragment.
     */
    private Boolean isCanWrite=true;//判断是可编辑状态还是只可查看状态
    /**
     * Null until uploadData fills it from the attachment fragment.
     */
    private ArrayList<String> urlList;
    private String svccid="";
    /**
     * Passed only to the attachment fragment, and only in view-only mode.
     */
    private String imgMapStr="";
    private String isApplyOrRecord="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_claim_demage_main);
        ButterKnife.bind(this);
        acntid= TyagcoSharePreference.getInstance().getStringValue("acnt_id");
        userid=TyagcoSharePreference.getInstance().getStringValue("userid");
        usertype=TyagcoSharePreference.getInstance().getStringValue("usertype");
        Intent intent = getIntent();
        // getStringExtra returns null when an extra is absent, so these fields can end up null
        // rather than the empty-string defaults.
        if (intent!=null){
            svccno = intent.getStringExtra("svccno");
            isCanWrite = intent.getBooleanExtra("isCanWrite",true);
            svccid = intent.getStringExtra("svccid");
            imgMapStr = intent.getStringExtra("imgMapStr");
            isApplyOrRecord = intent.getStringExtra("isApplyOrRecord");
        }
        // Runs before loading because the title style depends on isCanWrite read just above; the
        // fragments appear only when the load callback succeeds.
        initTitleView();
        // Editable mode looks up the service record by svccno; view mode asks for the first page
        // of 20 claims for svccid and uses the first entry.
        if (isCanWrite){
            getServiceList();
        }else{
            Map<String,Object> requestMap=new HashMap<>();
            requestMap.put("acntid",acntid);
            requestMap.put("svccid",svccid);
            requestMap.put("page","1");
            requestMap.put("page_size","20");
            getClaim(requestMap);
        }
    }

    /**
     * 初始化 fragment
     */
    private void initFragment() {
        baseInfo = new FraClaimDemageBaseInfor();
        Bundle baseInfoBudle = new Bundle();
        // Each fragment gets its own serialized copy of mapDate under mapStr, together with
        // isCanWrite.
        baseInfoBudle.putString("mapStr", JsonUtils.toJson(mapDate));
        baseInfoBudle.putBoolean("isCanWrite", isCanWrite);
        baseInfo.setArguments(baseInfoBudle);
        fragList.add(baseInfo);
        listDra.add(R.mipmap.icon_jiqixinxi_pre);
        titleList.add("基本信息");
        //故障代码
        faultCode = new FraClaimDemageFaultCode();
        Bundle fulCodeBudle = new Bundle();
        fulCodeBudle.putString("mapStr", JsonUtils.toJson(mapDate));
        fulCodeBudle.putBoolean("isCanWrite", isCanWrite);
        faultCode.setArguments(fulCodeBudle);
        fragList.add(faultCode);
        listDra.add(R.mipmap.icon_guzhangdaima_pre);
        titleList.add("故障代码");
        //工时明细
        hourDetail = new FraClaimDemageHourDetail();
        Bundle hourBudle = new Bundle();
        hourBudle.putString("mapStr", JsonUtils.toJson(mapDate));
        hourBudle.putBoolean("isCanWrite", isCanWrite);
        hourDetail.setArguments(hourBudle);
        fragList.add(hourDetail);
        listDra.add(R.mipmap.icon_gongshimingxi_pre);
        titleList.add("工时明细");
        //安装零件
        installPart = new FraClaimDemageInstallPart();
        Bundle installBudle = new Bundle();
        installBudle.putString("mapStr", JsonUtils.toJson(mapDate));
        installBudle.putBoolean("isCanWrite", isCanWrite);
        installPart.setArguments(installBudle);
        fragList.add(installPart);
        listDra.add(R.mipmap.icon_anzhuangdelingjian_pre);
        titleList.add("安装的零件");
        //拆除零件
        deletePart = new FraClaimDemageDeletePart();
        Bundle deleteBudle = new Bundle();
        deleteBudle.putString("mapStr", JsonUtils.toJson(mapDate));
        deleteBudle.putBoolean("isCanWrite", isCanWrite);
        deletePart.setArguments(deleteBudle);
        fragList.add(deletePart);
        listDra.add(R.mipmap.icon_chaichudelingjian_pre);
        titleList.add("拆除的零件");
        //其他支出
        otherCost = new FraClaimDemageOtherCost();
        Bundle otherBudle = new Bundle();
        otherBudle.putString("mapStr", JsonUtils.toJson(mapDate));
        otherBudle.putBoolean("isCanWrite", isCanWrite);
        otherCost.setArguments(otherBudle);
        fragList.add(otherCost);
        listDra.add(R.mipmap.icon_qitazhichu_pre);
        titleList.add("其他支出");
        //附件
        enclosure = new FraClaimDemageEnclosure();
        Bundle enclosureBudle = new Bundle();
        enclosureBudle.putString("mapStr", JsonUtils.toJson(mapDate));
        enclosureBudle.putBoolean("isCanWrite", isCanWrite);

        // Only in view mode does the attachment tab receive the saved image data in imgMapStr.
        if(!isCanWrite){//当是查看的时候
            enclosureBudle.putString("imgMapStr",imgMapStr);
        }
        enclosure.setArguments(enclosureBudle);
        fragList.add(enclosure);
        listDra.add(R.mipmap.icon_fujian_pre);
        titleList.add("附件");

        // The adapter is created only after all seven lists are filled, because it takes fragList
        // and titleList as they stand.
        fm = getSupportFragmentManager();
        pagerFragmentAdapter = new FraClaimDemagePagerAdapter(this, fm, fragList, titleList);
        vpClaimDemage.setAdapter(pagerFragmentAdapter);
        vpClaimDemage.setOffscreenPageLimit(fragList.size());//保留所有页面，切换时不丢失已填写的数据
        // Built after the adapter is set, since ViewPagerHelper.bind ties the indicator to this
        // pager.
        initMagicIndicator();
    }

    /**
     * 初始化Magic
     */
    private void initMagicIndicator() {
        tabViewList.clear();
        miClaimDemage.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setSkimOver(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                View view = LayoutInflater.from(context).inflate(R.layout.act_claim_demage_tab, null);
                final ImageView tabIconView = view.findViewById(R.id.iv_claim_demage_tabicon);
                final TextView tabTextView = view.findViewById(R.id.tv_claim_demage_tabtitle);
                tabIconView.setImageResource(listDra.get(index));
                tabTextView.setText(titleList.get(index));
                commonPagerTitleView.setContentView(view);
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        tabTextView.setTextColor(Color.BLACK);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        tabTextView.setTextColor(Color.LTGRAY);
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                        // Leaving shrinks the icon from 0.8 towards about 0.6 as leavePercent goes
                        // from 0 to 1; halfway gives 0.7.
                        tabIconView.setScaleX(0.8f + (-0.19999999f * leavePercent));
                        tabIconView.setScaleY(0.8f + (-0.19999999f * leavePercent));
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                        // Entering grows the icon from 0.6 towards about 0.8, the reverse of
                        // onLeave, so two tabs crossing mid-swipe both sit near 0.7.
                        tabIconView.setScaleX(0.6f + (0.19999999f * enterPercent));
                        tabIconView.setScaleY(0.6f + (0.19999999f * enterPercent));
                    }
                });
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a tab switches the pager; the bind below feeds the resulting
                        // page changes back to the strip.
                        vpClaimDemage.setCurrentItem(index);
                    }
                });
                tabViewList.add(commonPagerTitleView);
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator is supplied; selection is shown only by text color and icon scale.
                return null;
            }
        });
        miClaimDemage.setNavigator(commonNavigator);
        ViewPagerHelper.bind(miClaimDemage, vpClaimDemage);
    }

    /**
     * 初始化 头
     */
    private void initTitleView() {
        if (isCanWrite){
            titleView.setLayoutFlag(TitleView.TITLE_STYLE3);
            titleView.setCenterTitleText("索赔申请");
        }else{
            titleView.setLayoutFlag(TitleView.TITLE_STYLE4);
            titleView.setCenterTitleText("整机索赔");
        }
        titleView.setLeftImgBackground(R.drawable.title_return);
        titleView.setLeftViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ParamsData is cleared before closing, as on the back key and after a successful
                // submit.
                ParamsData.clearData();
                finish();
            }
        });
        titleView.setRightViewText("提交");
        titleView.setRightViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
        titleView.setBackgroundColor(getResources().getColor(R.color.redColor));
        // Makes the status bar translucent, then sizes the placeholder statusView to the status
        // bar height so the title is not drawn under it, and tints the bar red like the title.
        StatusBarUtil statusBarUtil=new StatusBarUtil();
        statusBarUtil.setTranslucentStatus(true,this);
        SystemBarTintManager tintManager=new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        int statusBarHeight = tintManager.getConfig().getStatusBarHeight();
        // The cast requires statusView's parent to be a LinearLayout; any other parent throws
        // ClassCastException here.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) statusView.getLayoutParams();
        params.height = statusBarHeight;
        statusView.setLayoutParams(params);
        statusView.setMinimumHeight(statusBarHeight);
        tintManager.setStatusBarTintResource(R.color.redColor);
    }

    /**
     * 显示dialog
     */
    private Dialog showDialog() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.determine, null);
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setView(dialogView);
        alertDialog.show();
        TextView confirmText = dialogView.findViewById(R.id.confirm);
        TextView cancelText = dialogView.findViewById(R.id.cancel);
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes even when uploadData stops early and switches to a tab that
                // failed its check.
                uploadData();
                alertDialog.dismiss();
            }
        });
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        return alertDialog;
    }

    //查询
    private void getClaim(Map<String, Object> map) {
        ProgressUtil.show(this);
        ServiceManager.getInstance().getDistributorService().getClaim(map, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult result, Object o) {
                ProgressUtil.hide();
                if (result.isSuccess()) {
                    Map<String, Object> map = MapUtils.getMap(JsonUtils.fromJsonToCaseInsensitiveMap((String) o), "data");
                    List<Map<String, Object>> claimList = (List<Map<String, Object>>) MapUtils.getObject(map, "list", new ArrayList());
                    if (claimList != null && claimList.size() > 0) {
                        mapDate=claimList.get(0);
                        initFragment();
                    }
                } else {
                    ToastUtil.makeText(result.getDesc());
                }
            }
        });
    }

    //新增索赔
    private void addClaim(Map<String, Object> map) {
        String acnt_id = TyagcoSharePreference.getInstance().getStringValue("acnt_id");
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("acntid", acnt_id);
        //总的数据
        requestMap.put("claim", map);
        JsonUtils.toJson(requestMap);
        ProgressUtil.show(this);
        ServiceManager.getInstance().getDistributorService().addClaim(requestMap, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult result, Object o) {
                ProgressUtil.hide();
                if (result.isSuccess()) {
                    ToastUtil.makeText("提交索赔申请成功");
                    ParamsData.clearData();
                    finish();
                } else {
                    ToastUtil.makeText(result.getDesc());
                }
            }
        });
    }

    /**
     * Uploads urlList[closeCount - 1] tagged with the record's svccid, the fixed imgtype and
     * imgnum = closeCount. On success it calls itself again until closeCount reaches 0, then
     * submits maps. Requires closeCount to be at least 1.
     */
    private void uploadServiceImg( final Map<String,Object> maps) {
        String svcc_id = MapUtils.getString(mapDate, "svccid", "");
        Map<String, Object> imgMap = new HashMap();
        final String imgpath = urlList.get(closeCount-1);
        String acntid = TyagcoSharePreference.getInstance().getStringValue("acnt_id");
        imgMap.put("acntid", acntid);
        imgMap.put("img_id", svcc_id);
        imgMap.put("imgtype", "21");
        imgMap.put("imgnum", closeCount);
        imgMap.put("imgcode", "");
        ServiceManager.getInstance().getOneService().uploadServiceImg(imgMap, imgpath, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult serviceResult, Object o) {
                if (serviceResult.isSuccess()){
                    // The decrement happens only after the server accepts the image, so a failure
                    // leaves closeCount pointing at the image that failed.
                    closeCount--;
                    if (closeCount==0){
                        addClaim(maps);
                    }else{
                        uploadServiceImg(maps);
                    }
                }else{
                    // A failed upload hides the progress and stops, leaving the screen open.
                    ProgressUtil.hide();
                    ToastUtil.makeText(serviceResult.getDesc());
                }
            }
        });
    }

    //点击提交按钮，拼装整个数据
    private void uploadData() {
        Map<String, Object> map = new HashMap<>();
        //基本信息
        if (baseInfo != null) {
            // Basic info is merged only when it reports valid. Otherwise its tab is opened and
            // nothing is sent.
            if (baseInfo.isBaseInfoWork()) {
                Map<String, Object> baseMap = baseInfo.getBaseInforData();
                map.putAll(baseMap);
            } else {
                vpClaimDemage.setCurrentItem(0);
                return;
            }
        }
        //故障代码
        if (faultCode != null) {
            if (faultCode.getIsWriteNecessary()) {
                Map<String, Object> faultCodeMap = faultCode.getFaultCodeData();
                map.putAll(faultCodeMap);
            } else {
                vpClaimDemage.setCurrentItem(1);
                return;
            }
        }
        //工时明细
        if (hourDetail != null) {
            if (hourDetail.getIsWriteNecessary()) {
                List<Map<String, Object>> hourDetailList = hourDetail.getHourDetailDatas();
                // Hours and other costs are lists stored under their own keys. Base info and fault
                // code maps are merged flat into the top level, so when the two share a key the
                // fault code value wins.
                map.put("manhourtypelist", hourDetailList);
            } else {
                vpClaimDemage.setCurrentItem(2);
                return;
            }
        }
        //其他支出
        if (otherCost != null) {
            if (otherCost.getIsWriteNecessary()) {
                List<Map<String, Object>> otherList = otherCost.getOtherCostData();
                map.put("payouttypelist", otherList);
            } else {
                // Index 5 is the other-cost tab; the installed and removed parts tabs at 3 and 4
                // are not checked here.
                vpClaimDemage.setCurrentItem(5);
                return;
            }
        }
        //附件
        if (enclosure == null) {
            return;
        }
        urlList = enclosure.getEnclosureData();
        // closeCount is reset on every submit, so a retry after a failed image upload starts again
        // from the last image.
        closeCount=urlList.size();
        map.put("svccno", svccno);
        map.put("oldimgs", "");
        List<Map<String, Object>> partlist = new ArrayList<>();
        List<Map<String, Object>> installMaterialsData = ParamsData.getInstallPartAndDeletePartData();
        // Each part keeps only number, count, type id, remark id and remark text; ids missing from
        // the source map become 0 and missing strings become empty.
        for(int i=0;i<installMaterialsData.size();i++){
            Map<String,Object> m = new HashMap<>();
            String pno = MapUtils.getString(installMaterialsData.get(i), "partno", "");
            String pnum = MapUtils.getString(installMaterialsData.get(i), "partnums", "");
            int ptypeid = MapUtils.getIntValue(installMaterialsData.get(i), "parttypeid");
            String pname = MapUtils.getString(installMaterialsData.get(i), "parttypename", "");
            int premarkid = MapUtils.getIntValue(installMaterialsData.get(i), "parttyperemarkid");
            String premark = MapUtils.getString(installMaterialsData.get(i), "parttyperemark", "");
            m.put("partno", pno);//备件编号
            m.put("partnums", pnum);//备件数量
            m.put("parttypeid", ptypeid);//索赔类型id
            m.put("parttyperemarkid", premarkid);//索赔备注id
            m.put("parttyperemark", premark); //索赔备注文本
            partlist.add(m);
        }
        map.put("partlist", partlist); //安装零件
        map.put("removepartlist", deletePart.deletePartData()); //拆除零件

        // Progress is shown once here and hidden by whichever callback ends the chain: a failed
        // image upload or addClaim's result.
        ProgressUtil.show(this);
        // With attachments, the claim is posted only after every image upload succeeds; without
        // any, it is posted at once.
        if (urlList.size()>0){
            uploadServiceImg(map);
        }else{
            addClaim(map);
        }

        // Both requests above are asynchronous, so this log of the removed parts runs before their
        // callbacks.
        Gson gson = new Gson();
        Log.e("提交的所有数据", gson.toJson(deletePart.deletePartData()));
    }
    //车辆服务维修列表
    private void getServiceList() {
        ProgressUtil.show(this);
        Map<String, Object> params = new HashMap<>();
        params.put("acntid", acntid);
        params.put("userid", userid);
        params.put("usertype", usertype);
        params.put("saleid", "");
        params.put("svcctype", "");
        params.put("svccstatus", "");
        params.put("h_date_a", "");
        params.put("h_date_b", "");
        params.put("page_size", "20");
        params.put("page", "1");
        params.put("svccstatustype", "");
        params.put("svccno",svccno);
        ServiceManager.getInstance().getOneService().getServiceList(params, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult serviceResult, Object o) {
                ProgressUtil.hide();
                if (serviceResult.isSuccess()) {
                    Map<String, Object> data = MapUtils.getMap(JsonUtils.fromJsonToCaseInsensitiveMap((String) o), "data");
                    List<Map<String, Object>> dataList = (List<Map<String, Object>>) MapUtils.getObject(data, "service_list", new ArrayList());

                    if (dataList != null && dataList.size() > 0) {
                        mapDate=dataList.get(0);
                        initFragment();
                    }
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back key press is consumed here: ParamsData is cleared and the screen closes, matching
        // the title back button.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            ParamsData.clearData();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 处理拦截触摸事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean b = baseInfo != null && baseInfo.isFragmentHidden();
       if (b){
           baseInfo.disposeDecimal();
       }
        return super.dispatchTouchEvent(event);
    }
}
