/*
 * Lets the user pick reminder accounts from a paged pull-to-refresh list and returns their ids to
 * the caller. The ids arrive in the "accountList" extra, and selectAccount merges each loaded page
 * into dataList, keeping checked only the rows whose acnt_id was selected. onClick rebuilds idList
 * from row taps and from the select-all label. The title's confirm button returns idList with
 * result code 3. Pull-down sets page to 1 and pull-up raises it before each request.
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
import zalnemex.net.tyagco.remind.adapter.CollectAdapter;
import zalnemex.net.tyagco.views.TitleView;
import zalnemex.net.tyagco.views.listview.PullToRefreshBase;
import zalnemex.net.tyagco.views.listview.PullToRefreshListView;

/**
 * 选择账号
 */
public class SAccountActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener, View.OnClickListener {
    @BindView(R.id.statusView)
    View statusView;
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.saccount_whole)
    TextView saccountWhole;
    @BindView(R.id.saccount_listview)
    PullToRefreshListView saccountListview;
    /**
     * loadCount is the row count of the last successful reply, which closeWating checks; page is
     * the page number sent with each request.
     */
    private int loadCount = 0, page = 0;
    private String acntid = "";//默认值
    CollectAdapter adapter;
    /**
     * Checked account ids: seeded from the intent, rebuilt from the rows' isCheck flags, and
     * returned on confirm.
     */
    private ArrayList<String> idList = new ArrayList<>();
    /**
     * The same list object is shared with CollectAdapter, so any edit needs notifyDataSetChanged
     * to show.
     */
    private List<Map<String, Object>> dataList = new ArrayList<>();
    /**
     * True while the select-all label will check every row; only clicks on that label flip it.
     */
    private boolean Qtype = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saccount);
        ButterKnife.bind(this);
        initTitleView();
        // Read before loading starts, because every request sends acntid.
        acntid = TyagcoSharePreference.getInstance().getStringValue("acnt_id");
        initView();
        // Without extras, idList keeps its empty initial value, so no row starts checked.
        if (getIntent().getExtras() != null) {
            idList = getIntent().getExtras().getStringArrayList("accountList");
        }
        initView();
        saccountWhole.setOnClickListener(this);
    }

    private void initView() {
        saccountListview.setPullLoadEnabled(true);
        saccountListview.setOnRefreshListener(this);
        saccountListview.setFocusable(true);
        saccountListview.setFocusableInTouchMode(true);
        saccountListview.requestFocus();
        saccountListview.requestFocusFromTouch();
        // The activity is the adapter's click listener, so row controls with id device_choice
        // reach onClick here.
        adapter = new CollectAdapter(this, dataList, this);
        saccountListview.setAdapter(adapter);
        saccountListview.doPullRefreshing(true, 200);
        saccountWhole.setOnClickListener(this);
    }

    /**
     * A reply with fewer than 20 rows ends pull-up loading. For example, 15 rows stop it while 20
     * rows leave it on, and an empty dataList leaves the flag unchanged.
     */
    public void closeWating() {
        saccountListview.onPullDownRefreshComplete();
        saccountListview.onPullUpRefreshComplete();
        if (loadCount < 20 && dataList.size() > 0) {
            saccountListview.setHasMoreData(false);
        }
    }

    /**
     * 初始化heard
     */
    private void initTitleView() {
        titleView.setLayoutFlag(TitleView.TITLE_STYLE3);
        titleView.setCenterTitleText("提醒帐号");
        titleView.setLeftImgBackground(R.drawable.title_return);
        titleView.setRightViewText("确定");
        // Confirm returns idList under "accountList" with result code 3; the left button closes
        // without setting a result.
        titleView.setRightViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putStringArrayListExtra("accountList", idList);
                setResult(3, intent);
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
        // below the translucent bar.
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

    /**
     * 获取账号列表
     */
    private void selectAccount() {
        // The callback hides the progress indicator and ends the refresh state after both success
        // and failure.
        ServiceManager.getInstance().getRemindService().selectAccount(acntid, page, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult serviceResult,
                                            Object o) {
                ProgressUtil.hide();
                if (serviceResult.isSuccess()) {
                    // Reads the "accountlist" entry under "data"; a missing list becomes an empty
                    // one, giving loadCount 0.
                    Map<String, Object> map = MapUtils.getMap(JsonUtils.fromJsonToCaseInsensitiveMap((String) o), "data");
                    List<Map<String, Object>> listGps = (List<Map<String, Object>>) MapUtils.getObject(map, "accountlist", new ArrayList<Map<String, Object>>());
                    loadCount = listGps.size();
                    if (page == 1) {
                        dataList.clear();
                        dataList.addAll(listGps);
                    } else {
                        dataList.addAll(listGps);
                    }
                    // Keeps only the selected ids that appear as acnt_id in the loaded rows and
                    // marks those rows isCheck 1. For example, idList ["a","b"] with rows a and c
                    // leaves idList ["a"], with only row a checked.
                    List<String> chackList = new ArrayList<>();
                    chackList.addAll(idList);
                    idList.clear();
                    for (int i = 0; i < dataList.size(); i++) {
                        String id = MapUtils.getString(dataList.get(i), "acnt_id", "");
                        for (int j = 0; j < chackList.size(); j++) {
                            if (id.equals(chackList.get(j))) {
                                idList.add(id);
                                (dataList.get(i)).put("isCheck", 1);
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


    @Override
    public void onClick(View v) {
        // Row controls carry their dataList position as an Integer tag.
        switch (v.getId()) {
            case R.id.device_choice:
                int position = (int) v.getTag();
                // Toggles the tapped row's isCheck, then rebuilds idList from all rows with
                // isCheck 1. For example, rows a(1) and b(0) with a tap on b give ["a","b"].
                idList.clear();
                int type = MapUtils.getInteger(dataList.get(position), "isCheck", 0);
                String partid = MapUtils.getString(dataList.get(position), "partid", "");
                if (type == 0) {
                    dataList.get(position).put("isCheck", 1);
                    adapter.notifyDataSetChanged();
                } else {
                    dataList.get(position).put("isCheck", 0);
                    adapter.notifyDataSetChanged();
                }
                for (int i = 0; i < dataList.size(); i++) {
                    int select = MapUtils.getIntValue(dataList.get(i), "isCheck", 0);
                    if (select == 1) {
                        idList.add(MapUtils.getString(dataList.get(i), "acnt_id", ""));
                    }
                }

                break;
            case R.id.saccount_whole:
                // When Qtype is true, every row is checked and every acnt_id collected; otherwise
                // every row is unchecked and idList stays empty.
                idList.clear();
                if (Qtype) {
                    for (int i = 0; i < dataList.size(); i++) {
                        dataList.get(i).put("isCheck", 1);
                        idList.add(MapUtils.getString(dataList.get(i), "acnt_id", ""));
                        adapter.notifyDataSetChanged();
                    }
                    Qtype = false;
                    saccountWhole.setText("全部取消");
                } else {
                    for (int i = 0; i < dataList.size(); i++) {
                        dataList.get(i).put("isCheck", 0);
                        adapter.notifyDataSetChanged();
                    }
                    Qtype = true;
                    saccountWhole.setText("全部选择");
                }
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        page = 1;
        selectAccount();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Pull-up asks for the next page; if that request fails, selectAccount undoes this
        // increment.
        page++;
        selectAccount();
    }


}
