/*
 * Shows a paged list of sales-lead vehicle rows from the clue service, with a total count and an
 * inventory count above it. Both pull-down and pull-up go through getSalesCluesList. That method
 * builds a query from the filter fields and the page counter, appends the returned rows to
 * dataList and hands the list to ClueListAdapter. The filters start with a default date range from
 * DateUtil and are replaced by values returned from ClueSearchSelectActivity. Tapping a row opens
 * ClueDetailActivity with that row as JSON.
 */
package zalnemex.net.tyagco.clue.ui;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import org.apache.commons.collections.MapUtils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.base.util.DateUtil;
import zalnemex.net.tyagco.base.util.TyagcoSharePreference;
import zalnemex.net.tyagco.base.volley.network.ServiceResult;
import zalnemex.net.tyagco.base.volley.network.impl.ServiceManager;
import zalnemex.net.tyagco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.tyagco.clue.adapter.ClueListAdapter;
import zalnemex.net.tyagco.views.listview.PullToRefreshBase;
import zalnemex.net.tyagco.views.listview.PullToRefreshListView;

/**
 * 销售线索车辆列表
 */
public class CueListFragment extends Fragment implements PullToRefreshBase.OnRefreshListener, View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Shared with ClueListAdapter from construction on; each successful page is appended here, and
     * a pull-down clears it before page one is requested again.
     */
    private List<Map<String,Object>> dataList = new ArrayList<>();
    TextView companyTxt;
    LinearLayout clueSearchLl;
    PullToRefreshListView clueListView;
    private ClueListAdapter clueListAdapter;
    TextView clue_list_total,clue_list_inventorynums;
    /**
     * Holds the row count of the last successful response. closeWating uses it to decide whether
     * more pages may exist.
     */
    private int loadCount;
    /**
     * One-based page number sent with each request. Pull-up increments it before the call and a
     * failed call steps it back, so a retry asks for the same page again.
     */
    private int page = 1;
    /**
     * Request code for ClueSearchSelectActivity; onActivityResult reads filters only when this
     * code comes back together with result code 1001.
     */
    private static final int SEARCHSELECT = 1000;//查询条件返回
    /**
     * These filter values go into every request as they are, empty strings included; sourceid and
     * vclcount are never reassigned in this class, so they stay empty.
     */
    private String vclkindid = "";//车辆类型
    private String vclserialid = "";//车系
    private String vcltypeid = "";//机型
    private String areaid = "";//地区
    private String saleid = "";//销售公司
    private String sourceid = "";//线索来源
    private String cluesstatusid = "";//线索状态
    private String begdate = "";//开始时间
    private String enddate = "";//结束时间
    private String vclcount = "";//车辆数量
    private String clntname = "";//客户名称
    private String page_size = "";//每页记录数


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_cue_list,null);
        companyTxt = view.findViewById(R.id.company_txt);
        clueSearchLl = view.findViewById(R.id.clue_search_ll);
        clueListView = view.findViewById(R.id.clue_listView);
        clue_list_total = view.findViewById(R.id.clue_list_total);
        clue_list_inventorynums = view.findViewById(R.id.clue_list_inventorynums);
        // initData runs before initView so the adapter and the default dates are in place when
        // initView starts the first refresh.
        initData();
        initView();
        intOnClick();
        return view;
    }

    private void initView() {
        clueListView.setPullLoadEnabled(true);
        clueListView.setOnRefreshListener(this);
        //滚动到顶部
        clueListView.setFocusable(true);
        clueListView.setFocusableInTouchMode(true);
        clueListView.requestFocus();
        clueListView.requestFocusFromTouch();
        // The refresh listener is registered above, before this call, so this fragment receives
        // the refresh it starts.
        clueListView.doPullRefreshing(true,200);
        clueListView.setOnItemClickListener(this);
    }

    private void intOnClick() {
        clueSearchLl.setOnClickListener(this);
    }

    private void initData() {
        clueListAdapter = new ClueListAdapter(this,dataList);
        clueListView.setAdapter(clueListAdapter);
        begdate = DateUtil.getBeforeThreeDay();
        enddate = DateUtil.currentDateMdy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clue_search_ll://条件搜索

                startActivityForResult(new Intent(getActivity(),ClueSearchSelectActivity.class),SEARCHSELECT);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == SEARCHSELECT && resultCode == 1001)
        {
            //获取从子窗口返回的数据
            Bundle bundle = data.getExtras();
            if(bundle != null){
                //过滤
                clntname = bundle.getString("clntname","");
                vclkindid = bundle.getString("vclkindid","");
                vclserialid = bundle.getString("vclserialid","");
                vcltypeid = bundle.getString("vcltypeid","");
                areaid = bundle.getString("areaid","");
                saleid = bundle.getString("saleid","");
                cluesstatusid = bundle.getString("cluesstatusid","");
                begdate = bundle.getString("begdate","");
                enddate = bundle.getString("enddate","");
            }

        }
    }

    /**
     * 获取销售线索
     */
    private void getSalesCluesList(){
        TyagcoSharePreference.getInstance().getStringValue("accesstoken","");
        String acntid = TyagcoSharePreference.getInstance().getStringValue("acnt_id");
        Map<String,Object> loginMap = JsonUtils.fromJsonToCaseInsensitiveMap(TyagcoSharePreference.getInstance().getStringValue("loginInfo"));
        // Falls back to an empty map when loginInfo has no oprtinfo entry, so oprt_dept_id is then
        // sent as an empty string.
        Map<String,Object> untMap= (Map<String, Object>) MapUtils.getObject(loginMap,"oprtinfo",new HashMap<String, Object>());
        String oprt_dept_id = MapUtils.getString(untMap,"oprt_dept_id","");

        final Map<String,Object> searchmap = new HashMap<String,Object>();
        searchmap.put("acntid",acntid);
        searchmap.put("oprt_dept_id",oprt_dept_id);
        searchmap.put("oprt_type","1");
        searchmap.put("vclkindid",vclkindid);
        searchmap.put("vclserialid",vclserialid);
        searchmap.put("vcltypeid",vcltypeid);
        searchmap.put("areaid",areaid);
        searchmap.put("saleid",saleid);
        searchmap.put("sourceid",sourceid);
        searchmap.put("cluesstatusid",cluesstatusid);
        searchmap.put("begdate",begdate);
        searchmap.put("enddate",enddate);
        searchmap.put("vclcount",vclcount);
        searchmap.put("clntname",clntname);
        // Page size is fixed at 20, the same number closeWating compares loadCount against; the
        // two must change together.
        searchmap.put("page_size","20");
        searchmap.put("page",page);
        ServiceManager.getInstance().getmClueService().getSalesCluesList(searchmap, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult serviceResult, Object object) {
                if (serviceResult.isSuccess())
                {
                    Map<String,Object> mapData = JsonUtils.fromJsonToCaseInsensitiveMap((String) object);
                    Map<String,Object> mapData2 = MapUtils.getMap(mapData,"data");
                    List list = (List) MapUtils.getObject(mapData2,"vcl_list",new ArrayList());

                    // Rows are appended, not replaced: pages of 20, 20 and 5 rows leave 45 in
                    // dataList, and the 5 in loadCount tells closeWating the end was reached.
                    dataList.addAll(list);
                    loadCount = list.size();
                    clueListAdapter.setUpdataData(dataList);
                    int total = MapUtils.getIntValue(mapData2,"total",0);
                    int inventorynums = MapUtils.getIntValue(mapData2,"inventorynums",0);
                    clue_list_total.setText(total+"");
                    clue_list_inventorynums.setText(inventorynums+"");
                } else if (page > 1) {
                    page--;
                }

                // Runs after success and failure alike, so both refresh indicators stop either
                // way.
                closeWating();
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Clearing and resetting page together makes the page-one response start a fresh list.
        dataList.clear();
        page = 1;
        getSalesCluesList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        page++;
        getSalesCluesList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getAdapter().getItem(position) instanceof Map<?, ?>) {
            // The type check uses the adapter's item, but the row sent on is read from dataList at
            // the same position and passed in the itemStr extra.
            String itemStr = JsonUtils.toJson(dataList.get(position));
            Intent intent = new Intent(getActivity(), ClueDetailActivity.class);
            intent.putExtra("itemStr", itemStr);
            startActivity(intent);

        }
    }
    /**
     * Ends both indicators. Further loading is turned off only when the last page returned fewer
     * than 20 rows and the list is not empty. An empty list leaves loading on.
     */
    public void closeWating() {
        clueListView.onPullDownRefreshComplete();
        clueListView.onPullUpRefreshComplete();

        if (loadCount < 20 && dataList.size() > 0) {
            clueListView.setHasMoreData(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts a refresh on every resume; returning from the search screen calls
        // onActivityResult first, so newly stored filters are already set for it.
        clueListView.doPullRefreshing(true, 200);
    }
}
