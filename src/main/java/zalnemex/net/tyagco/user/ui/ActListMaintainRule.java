/*
 * Lists the maintenance rules for one vehicle, taken from the JSON row "dataMap" sent by
 * ActListMaintain, and lets the user start a maintenance order from a rule. initView loads the
 * first page once at creation. A pull-down clears dataList and reloads page 1, and a pull-up
 * requests the next page. refreshData appends each successful page's "maintenlist" rows, then
 * closeWating stops the indicators. A rule's confirm button opens ActUserOneservice with the
 * vehicle id and the rule's name and id.
 */
package zalnemex.net.tyagco.user.ui;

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
import org.apache.commons.lang.StringUtils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.base.ui.BaseActivity;
import zalnemex.net.tyagco.base.util.StatusBarUtil;
import zalnemex.net.tyagco.base.util.SystemBarTintManager;
import zalnemex.net.tyagco.base.util.TyagcoSharePreference;
import zalnemex.net.tyagco.base.volley.network.ServiceResult;
import zalnemex.net.tyagco.base.volley.network.impl.ServiceManager;
import zalnemex.net.tyagco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.tyagco.user.adapter.ActListMaintainRuleAdapter;
import zalnemex.net.tyagco.views.TitleView;
import zalnemex.net.tyagco.views.listview.PullToRefreshBase;
import zalnemex.net.tyagco.views.listview.PullToRefreshListView;

/**
 * @describe 供保代理商--我的申请--维保申请
 */

public class ActListMaintainRule extends BaseActivity implements PullToRefreshBase.OnRefreshListener, View.OnClickListener {
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.tv_maintain_rule_list)
    TextView tvMaintainRuleList;
    @BindView(R.id.lv_maintain_rule_list)
    PullToRefreshListView lvMaintainRuleList;
    @BindView(R.id.statusView)
    View statusView;

    private ActListMaintainRuleAdapter adapter;
    private List<Map<String, Object>> dataList = new ArrayList<>();
    private int loadCount = 0;
    private String mVclNo = null;
    private int page = 1;
    private String acntid = "";


    /**
     * Row received from the list screen; it stays null without extras, and MapUtils then falls
     * back to "" for vcl_id.
     */
    private Map<String, Object> mMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_list_maintain_rule);
        ButterKnife.bind(this);
        initData();
        initTitleView();
        initView();
    }

    private void initView() {

        adapter = new ActListMaintainRuleAdapter(this, dataList);
        lvMaintainRuleList.setAdapter(adapter);
        lvMaintainRuleList.setPullLoadEnabled(true);
        lvMaintainRuleList.setOnRefreshListener(this);

        lvMaintainRuleList.setFocusable(true);
        lvMaintainRuleList.setFocusableInTouchMode(true);
        lvMaintainRuleList.requestFocus();
        lvMaintainRuleList.requestFocusFromTouch();
        // The only automatic load: onResume does not refresh, so returning from an order screen
        // keeps the current rows.
        lvMaintainRuleList.doPullRefreshing(true, 200);
    }

    private void initData() {
        acntid = TyagcoSharePreference.getInstance().getStringValue("acnt_id");
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // A missing "dataMap" defaults to "", which is then passed to the parser.
            String dataMap = bundle.getString("dataMap", "");
            mMap = JsonUtils.fromJsonToHashMap(dataMap);
        }
    }

    public void refreshData() {
        // vcl_id is re-read from mMap on every call; the pull handlers must set page before
        // calling.
        final String vcl_id = MapUtils.getString(mMap, "vcl_id", "");
        final Map<String, Object> map = new HashMap<>();
        map.put("acntid", acntid);
        map.put("vcl_id", vcl_id);
        // Page size 20 matches the threshold in closeWating.
        map.put("page_size", "20");
        map.put("page", page);
        ServiceManager.getInstance().getmUserService().getMaintenRules(map, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult serviceResult, Object returnBack) {
                if (serviceResult.isSuccess()) {
                    String result = (String) returnBack;//后台返回data对应参数
                    Map<String, Object> resultMap = MapUtils.getMap(JsonUtils.fromJsonToCaseInsensitiveMap(result), "data");
                    // Rows come from "maintenlist" inside "data"; a missing key yields an empty
                    // page.
                    List list = (List) MapUtils.getObject(resultMap, "maintenlist", new ArrayList());
                    loadCount = list.size();
                    // Always appends, relying on onPullDownToRefresh having emptied dataList for
                    // page 1. A failed call adds nothing and leaves page as it is.
                    dataList.addAll(list);
                    adapter.notifyDataSetChanged();
                }
                closeWating();
            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.tv_maintain_rule_confirm:
                // The tag must be an Integer row index into dataList; the row is read when the
                // button is tapped.
                int tag = (Integer) v.getTag();
                String matnname = MapUtils.getString(dataList.get(tag), "matnname", "");
                String matnid = MapUtils.getString(dataList.get(tag), "matnid", "");
                // matnid is normalised to a whole number before it is sent, e.g. "500.0" becomes
                // "500".
                matnid = StandardStr(matnid);
                String vcl_id = MapUtils.getString(mMap, "vcl_id", "");//车辆ID
                intent = new Intent(ActListMaintainRule.this, ActUserOneservice.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("vcl_id", vcl_id);
                // intoType "1001" marks this entry apart from the repair list's "1002".
                bundle1.putString("intoType", "1001");
                // The displayed name gets a suffix: a matnname of X is sent as "X小时保养".
                bundle1.putString("matnname", matnname + "小时保养");
                bundle1.putString("matnid", matnid);
                intent.putExtras(bundle1);
                startActivity(intent);
                break;
        }
    }

    /**
     * Converts a numeric string to its integer part: "500.0" gives "500" and "12.9" gives "12",
     * while null or "" gives "0". A non-numeric string throws NumberFormatException.
     */
    private String StandardStr(String str) {
        int temp = 0;
        if (StringUtils.isNotEmpty(str)) {
            temp = (int) Double.parseDouble(str);
        }
        return temp + "";
    }

    /**
     * Ends paging once a page brings fewer than 20 rows while rows are shown; an empty result with
     * no rows leaves paging on.
     */
    public void closeWating() {
        lvMaintainRuleList.onPullDownRefreshComplete();
        lvMaintainRuleList.onPullUpRefreshComplete();
        if (loadCount < 20 && dataList.size() > 0) {
            lvMaintainRuleList.setHasMoreData(false);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Clearing and notifying before the request removes stale rows at once and keeps
        // refreshData's append from duplicating page 1.
        dataList.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        refreshData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The next page's rows are appended after the ones already shown.
        ++page;
        refreshData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initTitleView() {
        titleView.setLayoutFlag(TitleView.TITLE_STYLE4);
        titleView.setCenterTitleText("保养规则");
        titleView.setLeftImgBackground(R.drawable.title_return);
        titleView.setLeftViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActListMaintainRule.this.finish();
            }
        });
        titleView.setBackgroundColor(getResources().getColor(R.color.redColor));
        StatusBarUtil statusBarUtil = new StatusBarUtil();
        statusBarUtil.setTranslucentStatus(true, this);
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        // 激活状态栏着色
        tintManager.setStatusBarTintEnabled(true);
        // 激活导航栏着色
        tintManager.setNavigationBarTintEnabled(true);
        // The status bar height sizes statusView, so the title sits below the translucent status
        // bar.
        int barHeight = tintManager.getConfig().getStatusBarHeight();
        LinearLayout.LayoutParams staticTopViewParam = (LinearLayout.LayoutParams) statusView.getLayoutParams();
        staticTopViewParam.height = barHeight;
        statusView.setLayoutParams(staticTopViewParam);
        statusView.setMinimumHeight(barHeight);
        tintManager.setStatusBarTintResource(R.color.redColor);
    }

}
