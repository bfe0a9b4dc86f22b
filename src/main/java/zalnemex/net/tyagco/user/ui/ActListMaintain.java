/*
 * Shows the agent's repair or maintenance application list as a paged pull-to-refresh list of
 * vehicles, chosen by the svcctype extra ("1" repair, "2" maintenance). A pull-down reloads page 1
 * and a pull-up fetches the next page through getSvcVclList. Its callback replaces or extends
 * dataList, then calls closeWating to stop the indicators and detect the last page. The search
 * icon opens ActUserSearch for a result, and the returned filters are stored in fields and sent
 * with every later request. Row taps route by svcctype to the rule screen, the service order
 * screen, or a dialog leading to UserDynamicActivity.
 */
package zalnemex.net.tyagco.user.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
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
import zalnemex.net.tyagco.base.util.StatusBarUtil;
import zalnemex.net.tyagco.base.util.SystemBarTintManager;
import zalnemex.net.tyagco.base.util.ToastUtil;
import zalnemex.net.tyagco.base.util.TyagcoSharePreference;
import zalnemex.net.tyagco.base.volley.network.ServiceResult;
import zalnemex.net.tyagco.base.volley.network.impl.ServiceManager;
import zalnemex.net.tyagco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.tyagco.user.adapter.ActListMaintainAdapter;
import zalnemex.net.tyagco.views.TitleView;
import zalnemex.net.tyagco.views.listview.PullToRefreshBase;
import zalnemex.net.tyagco.views.listview.PullToRefreshListView;

/**
 * @describe 供保代理商--我的申请--维保申请、保养申请
 */

public class ActListMaintain extends BaseActivity implements PullToRefreshBase.OnRefreshListener, View.OnClickListener {
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.im_maintain_search)
    ImageView imMaintainSearch;
    @BindView(R.id.tv_maintain_num)
    TextView tvMaintainNum;
    @BindView(R.id.tv_maintain_status)
    TextView tvMaintainStatus;
    @BindView(R.id.lv_maintain_list)
    PullToRefreshListView lvMaintainList;
    @BindView(R.id.rl_maintain_title)
    LinearLayout rlMaintainTitle;
    @BindView(R.id.statusView)
    View statusView;
    /**
     * Created in initData over dataList; the same list instance is handed back through
     * setUpdataData after each load.
     */
    private ActListMaintainAdapter adapter;
    private List<Map<String, Object>> dataList = new ArrayList<>();
    /**
     * Row count of the latest successful page; closeWating compares it with 20 to decide whether
     * more pages exist.
     */
    private int loadCount = 0;
    private String mVclNo = null;
    /**
     * 1-based page number sent with each request. Pull-down resets it to 1, pull-up increments it,
     * and a failed request steps it back.
     */
    private int page = 1;
    /**
     * Request code for the search screen; onActivityResult reads the result only when the result
     * code is 1024.
     */
    private static final int USERMAINTAINCODE = 1021;

    //搜索信息
    private String acntid = "2";       //当前账号ID（String）
    private String vcl_no = "";        //车架号（String）
    private String vclkindid = "";     //车种（String）
    private String vclserialid = "";   //车系（String）
    private String vcltypeid = "";     //车型（String）
    private String clntname = "";      //用户名（String）
    private String workhour_beg = "";  //小时数始（String 不填）
    private String workhour_end = "";  //小时数止（String 不填）
    private String saleid = "";        //供应商id（String 不填）
    private String vcl_paydate_beg = "";//购车日期始( 格式：yyyy-mm-dd)（String 不填）
    private String vcl_paydate_end = "";//购车日期止( 格式：yyyy-mm-dd)（String 不填）
    private String warrantystate = "";  //三包状态（String 不填）
    /**
     * Sent as the page size; the hard-coded 20 in closeWating relies on this value.
     */
    private String page_size = "20";     //每页条数（String）
    /**
     * Replaced by the svcctype extra in initData; "2" or "2.0" selects the maintenance texts and
     * routes, anything else the repair ones.
     */
    private String svcctype = "0";       //页面传值。1：维修，2：保养

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_list_maintain);
        // Binding must come before initData, which writes tvMaintainStatus. initData must come
        // before initTitleView, which reads svcctype.
        ButterKnife.bind(this);
        initData();
        initTitleView();
        initView();
    }

    private void initData() {
        // The stored account id replaces the "2" default before any request is built.
        acntid = TyagcoSharePreference.getInstance().getStringValue("acnt_id");
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            svcctype = bundle.getString("svcctype");
        }
        // Both "2" and "2.0" count as maintenance here, in showDialog1 and in onClick.
        if (svcctype.equals("2") || svcctype.equals("2.0")) {
            tvMaintainStatus.setText("保养状态");
        } else {
            tvMaintainStatus.setText("维修状态");
        }
        adapter = new ActListMaintainAdapter(this, dataList);
        lvMaintainList.setAdapter(adapter);
    }

    private void initView() {
        // Enables pull-up paging, which drives onPullUpToRefresh.
        lvMaintainList.setPullLoadEnabled(true);
        lvMaintainList.setOnRefreshListener(this);

        lvMaintainList.setFocusable(true);
        lvMaintainList.setFocusableInTouchMode(true);
        lvMaintainList.requestFocus();
        lvMaintainList.requestFocusFromTouch();

        imMaintainSearch.setOnClickListener(this);

    }

    /**
     * Sends every filter field, empty ones included. page is read at call time, so callers set it
     * before calling.
     */
    private void getSvcVclList() {
        Map<String, Object> map = new HashMap<>();
        map.put("acntid", acntid);
        map.put("svcctype", svcctype);
        map.put("vcl_no", vcl_no);
        map.put("vclkindid", vclkindid);
        map.put("vclserialid", vclserialid);
        map.put("vcltypeid", vcltypeid);
        map.put("clntname", clntname);
        map.put("workhour_beg", workhour_beg);
        map.put("workhour_end", workhour_end);
        map.put("saleid", saleid);
        map.put("vcl_paydate_beg", vcl_paydate_beg);
        map.put("vcl_paydate_end", vcl_paydate_end);
        map.put("warrantystate", warrantystate);
        map.put("page_size", page_size);
        map.put("page", page);
        ServiceManager.getInstance().getDistributorService().getSvcVclList(map, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult serviceResult, Object returnBack) {
                // The pull-down indicator is stopped as soon as any reply arrives, before the
                // result is checked.
                lvMaintainList.onPullDownRefreshComplete();
                if (serviceResult.isSuccess()) {
                    String result = (String) returnBack;//后台返回data对应参数
                    // The reply text is parsed case-insensitively and only its "data" object is
                    // used. A missing "list" gives an empty page, and a missing "total" shows 0.
                    Map<String, Object> resultMap = MapUtils.getMap(JsonUtils.fromJsonToCaseInsensitiveMap(result), "data");
                    List list = (List) MapUtils.getObject(resultMap, "list", new ArrayList());
                    // total may arrive as a decimal string, so it is parsed as a double and
                    // truncated: "35.0" displays as 35. It is the server's overall count, not the
                    // number of rows loaded.
                    int code = (int) Double.parseDouble(MapUtils.getString(resultMap, "total", "0"));
                    loadCount = list.size();
                    tvMaintainNum.setText(code + "");

                    // Page 1 replaces the rows and later pages append. With total 35 and page size
                    // 20, the list holds 20 rows after page 1 and 35 after page 2.
                    if (page == 1) {
                        dataList.clear();
                        dataList.addAll(list);
                    } else {
                        dataList.addAll(list);
                    }
                    adapter.setUpdataData(dataList);
                } else {
                    ToastUtil.makeText(serviceResult.getDesc());
                    // Stepping back makes the next pull-up retry the failed page instead of
                    // skipping it.
                    if (page > 1) {
                        page--;
                    }
                }
                // Runs on success and on failure, so the pull indicators always stop.
                closeWating();
            }
        });
    }


    /**
     * Dialog for a row already in service; confirm opens UserDynamicActivity with svcctype and the
     * row's vcl_id. position is looked up in dataList only when confirm is tapped, so it indexes
     * the list as it is at that moment.
     */
    private Dialog showDialog1(final int position) {
        View  view = LayoutInflater.from(this).inflate(R.layout.act_user_list_maintain, null);
        final AlertDialog mydialog = new AlertDialog.Builder(this).create();
        mydialog.setView(view);
        mydialog.show();
        TextView confirm = (TextView) view.findViewById(R.id.confirm);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        TextView text_content = (TextView) view.findViewById(R.id.text_content);
        if (svcctype.equals("2") || svcctype.equals("2.0")) {
            text_content.setText("设备正在保养中，是否进入“我的服务单”查看？");

        } else {
            text_content.setText("设备正在维修中，是否进入“我的服务单”查看？");
        }

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String vcl_id = MapUtils.getString(dataList.get(position), "vcl_id", "");
                Intent intent = new Intent(ActListMaintain.this, UserDynamicActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("svcctype", svcctype);
                bundle.putString("vcl_id", vcl_id);
                intent.putExtras(bundle);
                startActivity(intent);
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
     * The two row-state ids are handled here, so those row views must carry an Integer tag holding
     * their index into dataList; any other tag fails the cast.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            //搜索
            case R.id.im_maintain_search:
                // An empty Bundle is sent; the chosen filters come back only through
                // onActivityResult.
                intent = new Intent(ActListMaintain.this, ActUserSearch.class);
                Bundle bd = new Bundle();
                intent.putExtras(bd);
                startActivityForResult(intent, USERMAINTAINCODE);
                break;
            case R.id.rl_maintain_adapter_state1:
                int position1 = (Integer) v.getTag();
                Bundle bundle1 = new Bundle();
                if (svcctype.equals("2") || svcctype.equals("2.0")) {
                    // 保养-跳转维保规则页面
                    intent = new Intent(ActListMaintain.this, ActListMaintainRule.class);
                    // Maintenance rows pass the whole row as JSON under "dataMap", and
                    // ActListMaintainRule parses it back to read vcl_id.
                    String  dataMap = JsonUtils.toJson(dataList.get(position1));
                    bundle1.putString("dataMap", dataMap);
                    intent.putExtras(bundle1);
                } else {
                    // 维修-跳转服务单页面
                    String vcl_id = MapUtils.getString(dataList.get(position1), "vcl_id", "");
                    // Repair rows open the service order screen directly with intoType "1002";
                    // ActListMaintainRule opens the same screen with "1001".
                    intent = new Intent(ActListMaintain.this, ActUserOneservice.class);
                    bundle1.putString("vcl_id", vcl_id);
                    bundle1.putString("intoType", "1002");
                    intent.putExtras(bundle1);
                }
                startActivity(intent);
                break;
            case R.id.rl_maintain_adapter_state2:
                int position2 = (Integer) v.getTag();
                showDialog1(position2);
                break;
        }
    }

    /**
     * Stops both indicators, then ends paging when the last page returned fewer than 20 rows and
     * some rows are shown. A page of 7 rows ends paging, while an empty first page leaves paging
     * on.
     */
    public void closeWating() {
        lvMaintainList.onPullDownRefreshComplete();
        lvMaintainList.onPullUpRefreshComplete();
        if (loadCount < 20 && dataList.size() > 0) {
            lvMaintainList.setHasMoreData(false);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Resetting page makes the callback replace dataList instead of appending to it.
        page = 1;
        getSvcVclList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        ++page;
        getSvcVclList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts a pull refresh each time the screen resumes, including the first start and
        // returns from the screens opened here.
        lvMaintainList.doPullRefreshing(true, 200);
    }

    private void initTitleView() {
        titleView.setLayoutFlag(TitleView.TITLE_STYLE4);
        // Only "1" gives the repair title; any other value, including the "0" default left when no
        // extras arrive, shows the maintenance title.
        if (svcctype.equals("1")) {
            titleView.setCenterTitleText("维修申请");
        } else {
            titleView.setCenterTitleText("保养申请");
        }
        titleView.setLeftImgBackground(R.drawable.title_return);
        titleView.setLeftViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActListMaintain.this.finish();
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent rsIntent) {
        super.onActivityResult(requestCode, resultCode, rsIntent);
        switch (requestCode) {
            case USERMAINTAINCODE:  // 搜索
                // Only result code 1024 applies filters; any other code leaves them unchanged.
                if (resultCode == 1024) {
                    Bundle bundle = rsIntent.getExtras();
                    if (bundle != null) {
                        // A key missing from the returned Bundle sets its field to null rather
                        // than "".
                        vclkindid = bundle.getString("vclkindid");       //车种（String）
                        vclserialid = bundle.getString("vclserialid");   //车系（String）
                        vcltypeid = bundle.getString("vcltypeid");       //车型（String）
                        saleid = bundle.getString("saleid");             //供应商id（String 不填）
                        warrantystate = bundle.getString("warrantystate");  //三包状态（String 不填）
                        vcl_paydate_beg = bundle.getString("vcl_paydate_beg");//购车日期始( 格式：yyyy-mm-dd)（String 不填）
                        vcl_paydate_end = bundle.getString("vcl_paydate_end");//购车日期止( 格式：yyyy-mm-dd)（String 不填）
                        vcl_no = bundle.getString("vcl_no");          //车架号（String）
                        clntname = bundle.getString("clntname");         //用户名（String）
                        workhour_beg = bundle.getString("workhour_beg"); //小时数始（String 不填）
                        workhour_end = bundle.getString("workhour_end"); //小时数止（String 不填）
                        // Searches with the current page value, which is not reset here.
                        getSvcVclList();
                    }
                }
                break;
        }
    }
}
