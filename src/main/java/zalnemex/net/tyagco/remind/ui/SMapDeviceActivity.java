/*
 * Lets the user pick devices from a pull-to-refresh list and returns the picks to the calling
 * screen. On start it reads the account id and any earlier selection, wires the adapter to the
 * shared dataList, and each refresh fetches a page from the equipment service through getVclList.
 * Each row map carries an "isCheck" flag that the adapter shows. idList (ids) and lanList (full
 * row maps) are rebuilt from those flags after every change. The confirm button sends both back
 * with result code 2.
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
import zalnemex.net.tyagco.base.util.StringUtil;
import zalnemex.net.tyagco.base.util.SystemBarTintManager;
import zalnemex.net.tyagco.base.util.TyagcoSharePreference;
import zalnemex.net.tyagco.base.volley.network.ServiceResult;
import zalnemex.net.tyagco.base.volley.network.impl.ServiceManager;
import zalnemex.net.tyagco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.tyagco.remind.adapter.SelectdeviceAdapter;
import zalnemex.net.tyagco.views.TitleView;
import zalnemex.net.tyagco.views.listview.PullToRefreshBase;
import zalnemex.net.tyagco.views.listview.PullToRefreshListView;

public class SMapDeviceActivity extends BaseActivity implements View.OnClickListener,PullToRefreshBase.OnRefreshListener {
    @BindView(R.id.statusView)
    View statusView;
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.sdevice_listview)
    PullToRefreshListView sdeviceListview;
    @BindView(R.id.device_whole)
    TextView deviceWhole;
    /**
     * Raw row count of the last response, taken before rows without coordinates are filtered out;
     * closeWating uses it to decide whether more pages exist.
     */
    private int loadCount = 0;
    private int page =0;
    /**
     * Placeholder only; onCreate always overwrites it from shared preferences before any request
     * is made.
     */
    private String acntid="123";
    /**
     * Rows shown by the adapter; the same list instance is handed to SelectdeviceAdapter, so it is
     * mutated in place and never reassigned.
     */
    private List<Map<String, Object>> dataList = new ArrayList<>();
    /**
     * Ids of the checked rows, seeded from the caller's "deviceList" extra and returned under the
     * same key.
     */
    private ArrayList<String> idList = new ArrayList<>();
    /**
     * Full row maps of the checked rows, kept in the same order as idList and returned as JSON.
     */
    private List<Map<String, Object>> lanList=new ArrayList<>();
    SelectdeviceAdapter adapter;
    /**
     * True means the next tap on deviceWhole selects every row; false means it clears them.
     */
    private boolean Qtype=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sdevice);
        ButterKnife.bind(this);
        initTitleView();
        acntid = TyagcoSharePreference.getInstance().getStringValue("acnt_id");
        if(getIntent().getExtras()!=null){
            // Keeps the caller's earlier selection so getVclList can re-check those rows once data
            // arrives.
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
        adapter = new SelectdeviceAdapter(SMapDeviceActivity.this, dataList, this);
        sdeviceListview.setAdapter(adapter);
        sdeviceListview.doPullRefreshing(true,200);
        deviceWhole.setOnClickListener(this);
    }

    public void closeWating() {
        this.sdeviceListview.onPullDownRefreshComplete();
        this.sdeviceListview.onPullUpRefreshComplete();
        // Example: a page of 12 rows with at least one kept row gives 12 < 20, so pull-up loading
        // is switched off.
        if (loadCount < 20 &&dataList.size()>0) {
            this.sdeviceListview.setHasMoreData(false);
        }
    }

    private void initData() {
        Map<String, Object> map = new HashMap<>();
        map.put("vcl_id","1");
        map.put("vcl_no","ST201");
        map.put("clntname","河北经销商");
        Map<String, Object> map1 = new HashMap<>();
        map1.put("vcl_id","2");
        map1.put("vcl_no","ST202");
        map1.put("clntname","河南经销商");
        Map<String, Object> map2 = new HashMap<>();
        map2.put("vcl_id","3");
        map2.put("vcl_no","ST203");
        map2.put("clntname","青岛经销商");
        Map<String, Object> map3 = new HashMap<>();
        map3.put("vcl_id","4");
        map3.put("vcl_no","ST204");
        map3.put("clntname","秦皇岛经销商");
        Map<String, Object> map4 = new HashMap<>();
        map4.put("vcl_id","5");
        map4.put("vcl_no","ST205");
        map4.put("clntname","北京经销商");
        Map<String, Object> map5 = new HashMap<>();
        map5.put("vcl_id","6");
        map5.put("vcl_no","ST206");
        map5.put("clntname","南京经销商");
        Map<String, Object> map6 = new HashMap<>();
        map6.put("vcl_id","7");
        map6.put("vcl_no","ST207");
        map6.put("clntname","上海经销商");
        dataList.add(map);
        dataList.add(map1);
        dataList.add(map2);
        dataList.add(map3);
        dataList.add(map4);
        dataList.add(map5);
        dataList.add(map6);
    }

    private void getVclList() {
        // page is sent as-is, so pull-down always asks for page 1 and each pull-up for the next
        // page.
        ServiceManager.getInstance().getEquipService().getVclList(acntid,null,null, null,page,new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult serviceResult, Object resultObj) {
                ProgressUtil.hide();
                if (serviceResult.isSuccess()) {
                    // The list is replaced, not appended, so only the latest page is shown.
                    dataList.clear();
                    Map<String, Object> map = JsonUtils.fromJsonToCaseInsensitiveMap((String) resultObj);
                    Map<String, Object> data = MapUtils.getMap(map, "data");
                    List<Map<String,Object>> vcl_list = (List<Map<String, Object>>) MapUtils.getObject(data, "vcl_list",new ArrayList<Map<String, Object>>());
                    loadCount = vcl_list.size();
                    for (Map<String, Object> ma : vcl_list) {
                        String vcl_la = MapUtils.getString(ma,"vcl_la","");
                        String vcl_lo = MapUtils.getString(ma,"vcl_lo","");
                        // Only rows with both latitude and longitude are kept, so loadCount can
                        // exceed dataList.size().
                        if(!StringUtil.isBlank(vcl_la)&&!StringUtil.isBlank(vcl_lo)){
                            dataList.add(ma);
                        }
                    }
                    // Copies the old selection first because idList is cleared and rebuilt below;
                    // ids no longer present in the fetched rows are dropped.
                    List<String> ids= new ArrayList<>();
                    ids.addAll(idList);
                    idList.clear();
                    lanList.clear();
                    for(int i=0;i<dataList.size();i++){
                        Map<String, Object> map2 = dataList.get(i);
                        String vcl_id = MapUtils.getString(map2,"vcl_id","");
                        // A row is marked checked for each matching id, so a duplicated incoming
                        // id adds that row twice to idList and lanList.
                        for(int j=0;j<ids.size();j++){
                            if(vcl_id.equals(ids.get(j))){
                                idList.add(vcl_id);
                                lanList.add(map2);
                                dataList.get(i).put("isCheck", 1);
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                } else if (page > 1) {
                    page--;
                }
                // Runs on success and on failure, so the refresh indicators always stop.
                closeWating();
            }
        });
    }
    private void initTitleView() {
        titleView.setLayoutFlag(TitleView.TITLE_STYLE3);
        titleView.setCenterTitleText("选择设备");
        titleView.setLeftImgBackground(R.drawable.title_return);
        titleView.setRightViewText("确定");
        // Returns the selection: lanList wrapped under the "lanList" key and serialized to JSON,
        // plus idList as "deviceList", with result code 2.
        titleView.setRightViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map map = new HashMap();
                map.put("lanList",lanList);
                String s = JsonUtils.toJson(map);
                Intent intent = new Intent();
                intent.putStringArrayListExtra("deviceList",idList);
                intent.putExtra("lanList",s);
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
        //设置沉浸式状态
        StatusBarUtil statusBarUtil = new StatusBarUtil();
        statusBarUtil.setTranslucentStatus(true,this);
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        //状态栏高度
        int statusBarHeight = tintManager.getConfig().getStatusBarHeight();
        View statusView = findViewById(R.id.statusView);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)statusView.getLayoutParams();
        layoutParams.height = statusBarHeight;
        statusView.setLayoutParams(layoutParams);
        statusView.setMinimumHeight(statusBarHeight);
        tintManager.setStatusBarTintResource(R.color.redColor);
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // A pull-down restarts paging at 1.
        page = 1;
        getVclList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Incremented before the request; getVclList decrements it again if the request fails.
        page++;
        getVclList();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.device_choice:
                // The tag is used as the row's index into dataList, so it must be an Integer set
                // for each row.
                int step = (int) v.getTag();
                idList.clear();
                lanList.clear();
                int isCheck = MapUtils.getInteger(dataList.get(step), "isCheck", 0);
                String partcode = MapUtils.getString(dataList.get(step), "partid", "");

                // Toggles only the tapped row; idList and lanList, cleared above, are rebuilt from
                // every row's flag by the loop below.
                if(isCheck==0){
                    dataList.get(step).put("isCheck", 1);
                    adapter.notifyDataSetChanged();
                }else{
                    dataList.get(step).put("isCheck", 0);
                    adapter.notifyDataSetChanged();
                }
                for(int i=0;i<dataList.size();i++){
                    if(MapUtils.getIntValue(dataList.get(i),"isCheck",0)==1){
                        idList.add(MapUtils.getString(dataList.get(i),"vcl_id",""));
                        lanList.add(dataList.get(i));
                    }
                }
                break;
            case R.id.device_whole:
                idList.clear();
                lanList.clear();
                    // Select-all fills idList and lanList with every row; clear-all leaves them
                    // empty after the clear above.
                    if(Qtype){
                        for(int i=0;i<dataList.size();i++){
                            dataList.get(i).put("isCheck", 1);
                            idList.add(MapUtils.getString(dataList.get(i),"vcl_id",""));
                            lanList.add(dataList.get(i));
                            adapter.notifyDataSetChanged();
                        }
                        Qtype = false;
                        deviceWhole.setText("全部取消");
                    }else {
                        for(int i=0;i<dataList.size();i++){
                            dataList.get(i).put("isCheck", 0);
                            adapter.notifyDataSetChanged();
                        }
                        Qtype=true;
                        deviceWhole.setText("全部选择");
                    }


                break;
            default:
                break;

        }
    }

}
