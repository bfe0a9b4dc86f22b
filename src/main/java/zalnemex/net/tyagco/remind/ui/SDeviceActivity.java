/*
 * Lets the user pick vehicles for a reminder from a paged pull-to-refresh list and returns their
 * vcl_id values to the caller. The selected ids arrive in the "deviceList" extra, and getVclList
 * merges each page into dataList, marking the rows whose vcl_id was selected and keeping those ids
 * in idList. onClick rebuilds idList from row taps and from the select-all label. The title's
 * confirm button returns idList with result code 2. Pull-down sets page to 1 and pull-up raises it
 * before each request.
 */
package zalnemex.net.tyagco.remind.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import org.apache.commons.collections.MapUtils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.base.ui.BaseActivity;
import zalnemex.net.tyagco.base.util.ProgressUtil;
import zalnemex.net.tyagco.base.util.StatusBarUtil;
import zalnemex.net.tyagco.base.util.SystemBarTintManager;
import zalnemex.net.tyagco.base.util.TyagcoSharePreference;
import zalnemex.net.tyagco.base.volley.network.ServiceResult;
import zalnemex.net.tyagco.base.volley.network.impl.ServiceManager;
import zalnemex.net.tyagco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.tyagco.remind.adapter.SelectdeviceAdapter;
import zalnemex.net.tyagco.views.TitleView;
import zalnemex.net.tyagco.views.listview.PullToRefreshBase;
import zalnemex.net.tyagco.views.listview.PullToRefreshListView;

/**
 *选择设备
 */
public class SDeviceActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener,View.OnClickListener {
    @BindView(R.id.statusView)
    View statusView;
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.sdevice_listview)
    PullToRefreshListView sdeviceListview;
    @BindView(R.id.device_whole)
    TextView deviceWhole;
    SelectdeviceAdapter adapter;
    /**
     * loadCount is the size of the last successful reply, which closeWating checks; page is sent
     * with each request and stepped back when a later page fails.
     */
    private int loadCount = 0, page = 0;
    /**
     * onCreate replaces this with the stored "acnt_id" before any request is made.
     */
    private String acntid="123";
    private List<Map<String, Object>> dataList = new ArrayList<>();
    /**
     * Checked vcl_id values: seeded from the intent, rebuilt by getVclList and onClick, and
     * returned on confirm.
     */
    private ArrayList<String> idList = new ArrayList<>();
    /**
     * Collects each loaded row whose vcl_id matched a selected id, appending on every load.
     */
    private List<Map<String, Object>> lanList=new ArrayList<>();
    /**
     * True while the select-all label will check every row; only clicks on that label flip it.
     */
    private boolean Qtype=true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sdevice);
        ButterKnife.bind(this);
        initTitleView();
        acntid= TyagcoSharePreference.getInstance().getStringValue("acnt_id");
        // Without extras, idList keeps its empty initial value, so no row starts checked.
        if (getIntent().getExtras() != null) {
            idList = getIntent().getExtras().getStringArrayList("deviceList");
        }
        initView();
        deviceWhole.setOnClickListener(this);
    }
    private void initView() {
        sdeviceListview.setPullLoadEnabled(true);
        sdeviceListview.setOnRefreshListener(this);
        sdeviceListview.setFocusable(true);
        sdeviceListview.setFocusableInTouchMode(true);
        sdeviceListview.requestFocus();
        sdeviceListview.requestFocusFromTouch();
        // The adapter shows dataList itself and sends device_choice clicks to this activity's
        // onClick.
        adapter = new SelectdeviceAdapter(this, dataList,this);
        sdeviceListview.setAdapter(adapter);
        sdeviceListview.doPullRefreshing(true, 200);
        deviceWhole.setOnClickListener(this);
    }
    /**
     * Ends both refresh animations. A reply with fewer than 20 rows, for example 12, disables
     * further pull-up loading, unless dataList is still empty.
     */
    public void closeWating() {
        sdeviceListview.onPullDownRefreshComplete();
        sdeviceListview.onPullUpRefreshComplete();
        if (loadCount < 20 && dataList.size() > 0) {
            sdeviceListview.setHasMoreData(false);
        }
    }

    /**
     * Builds seven fixed rows with vcl_id "1" to "7", a vcl_no and a clntname, and appends them to
     * dataList without a server call.
     */
    private void initData() {
        Map<String, Object> map = new HashMap<>();
        map.put("vcl_id", "1");
        map.put("vcl_no", "ST201");
        map.put("clntname", "河北经销商");
        Map<String, Object> map1 = new HashMap<>();
        map1.put("vcl_id", "2");
        map1.put("vcl_no", "ST202");
        map1.put("clntname", "河南经销商");
        Map<String, Object> map2 = new HashMap<>();
        map2.put("vcl_id", "3");
        map2.put("vcl_no", "ST203");
        map2.put("clntname", "青岛经销商");
        Map<String, Object> map3 = new HashMap<>();
        map3.put("vcl_id", "4");
        map3.put("vcl_no", "ST204");
        map3.put("clntname", "秦皇岛经销商");
        Map<String, Object> map4 = new HashMap<>();
        map4.put("vcl_id", "5");
        map4.put("vcl_no", "ST205");
        map4.put("clntname", "北京经销商");
        Map<String, Object> map5 = new HashMap<>();
        map5.put("vcl_id", "6");
        map5.put("vcl_no", "ST206");
        map5.put("clntname", "南京经销商");
        Map<String, Object> map6 = new HashMap<>();
        map6.put("vcl_id", "7");
        map6.put("vcl_no", "ST207");
        map6.put("clntname", "上海经销商");
        dataList.add(map);
        dataList.add(map1);
        dataList.add(map2);
        dataList.add(map3);
        dataList.add(map4);
        dataList.add(map5);
        dataList.add(map6);
    }
    /**
     * 查询车辆列表
     */
    private void getVclList() {
        // Requests a page of vehicles for acntid with the three other filters passed as null. The
        // callback hides progress and ends the refresh state after both success and failure.
        ServiceManager.getInstance().getEquipService().getVclList(acntid, null, null, null, page, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult serviceResult, Object o) {
                ProgressUtil.hide();
                if (serviceResult.isSuccess()) {
                    // Reads the "vcl_list" entry under "data"; a missing list counts as empty, so
                    // loadCount becomes 0.
                    Map<String, Object> map = MapUtils.getMap(JsonUtils.fromJsonToCaseInsensitiveMap((String) o), "data");
                    List<Map<String, Object>> listGps = (List<Map<String, Object>>) MapUtils.getObject(map, "vcl_list", new ArrayList<Map<String, Object>>());
                    loadCount = listGps.size();
                    // Page 1 replaces the rows, and later pages append to them.
                    if (page == 1) {
                        dataList.clear();
                        dataList.addAll(listGps);
                    } else {
                        dataList.addAll(listGps);
                    }
                    // Keeps only the selected ids present as vcl_id in the loaded rows, marks
                    // those rows isCheck 1 and records them in lanList. For example, idList
                    // ["2","9"] with rows 1 and 2 leaves idList ["2"].
                    List<String> chackList=new ArrayList<>();
                    chackList.addAll(idList);
                    idList.clear();
                    for (int i = 0; i < dataList.size(); i++) {
                        Map<String,Object> onemap=dataList.get(i);
                        String id=MapUtils.getString(onemap, "vcl_id", "");
                        for (int j=0;j<chackList.size();j++) {
                            if (id.equals(chackList.get(j))) {
                                idList.add(id);
                                lanList.add(onemap);
                                dataList.get(i).put("isCheck",1);
                            }
                        }

                    }
                    adapter.notifyDataSetChanged();
                } else if (page > 1) {
                    page--;
                }
                closeWating();
            }
        });

    }
    private void initTitleView() {
        titleView.setLayoutFlag(TitleView.TITLE_STYLE3);
        titleView.setCenterTitleText("选择设备");
        titleView.setLeftImgBackground(R.drawable.title_return);
        titleView.setRightViewText("确定");
        // Confirm returns idList under "deviceList" with result code 2; the left button closes
        // without setting a result.
        titleView.setRightViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.putStringArrayListExtra("deviceList",idList);
                setResult(2,intent);
                finish();
            }
        });
        titleView.setLeftViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView.setBackgroundColor(getResources().getColor(R.color.redColor));
        // Sizes the statusView placeholder to the system status bar height so the red title sits
        // below the translucent status bar.
        StatusBarUtil statusBarUtil = new StatusBarUtil();
        statusBarUtil.setTranslucentStatus(true, this);
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        int statusBarHeight = tintManager.getConfig().getStatusBarHeight();
        View statusView = findViewById(R.id.statusView);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) statusView.getLayoutParams();
        params.height = statusBarHeight;
        statusView.setLayoutParams(params);
        statusView.setMinimumHeight(statusBarHeight);
        tintManager.setStatusBarTintResource(R.color.redColor);// 通知栏所需颜色
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pull-down restarts at page 1, so getVclList replaces dataList instead of appending.
        page = 1;
       getVclList();
    }

    @Override
    public void onClick(View view) {
        // BaseActivity gets the click before the id-specific handling below.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.device_choice:
                // The tapped control carries its dataList position as an Integer tag.
                int position = (int) view.getTag();
                // Flips the row's isCheck between 0 and 1, then rebuilds idList from all rows with
                // isCheck 1. For example, rows 1(1) and 2(0) with a tap on row 2 give ["1","2"].
                idList.clear();
                int type = MapUtils.getInteger(dataList.get(position), "isCheck", 0);
                String partid = MapUtils.getString(dataList.get(position), "partid", "");
                if (type==0){
                    dataList.get(position).put("isCheck", 1);
                    adapter.notifyDataSetChanged();
                }else{
                    dataList.get(position).put("isCheck", 0);
                    adapter.notifyDataSetChanged();
                }
                for (int i=0;i<dataList.size();i++){
                    int select=MapUtils.getIntValue(dataList.get(i),"isCheck",0);
                    if (select==1){
                        idList.add(MapUtils.getString(dataList.get(i),"vcl_id",""));
                    }
                }
                break;
            case R.id.device_whole:
                // When Qtype is true, every row is checked and its vcl_id collected; otherwise
                // every row is unchecked and idList stays empty.
                idList.clear();
                if (Qtype){
                    for (int i=0;i<dataList.size();i++){
                        dataList.get(i).put("isCheck",1);
                        idList.add(MapUtils.getString(dataList.get(i),"vcl_id",""));
                        adapter.notifyDataSetChanged();
                    }
                    Qtype=false;
                    deviceWhole.setText("全部取消");
                }else{
                    for (int i=0;i<dataList.size();i++){
                        dataList.get(i).put("isCheck",0);
                        adapter.notifyDataSetChanged();
                    }
                    Qtype=true;
                    deviceWhole.setText("全部选择");
                }
                break;
        }
    }
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Pull-up asks for the next page; a failed request undoes this in getVclList.
        page++;
        getVclList();
    }
}
