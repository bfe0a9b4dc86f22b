/*
 * Shows a paged, pull-to-refresh list of service records filtered by three tab-style pickers, and
 * opens a detail screen for a tapped row. initData reads session values from TyagcoSharePreference
 * and svccstatus and vcl_id from the launching intent, then builds the picker lists through
 * MyServiceModel. Each load goes through getServiceList, which builds a request map from the
 * shared filter fields and the page counter and passes the rows to the adapter that wraps
 * dataList. Picking a new popup value rewrites the matching filter field and starts a pull-down
 * refresh, which restarts at page 1. closeWating ends both refresh indicators and turns off
 * load-more when a page comes back short.
 */
package zalnemex.net.tyagco.ag_user.oneservice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import zalnemex.net.tyagco.ag_user.http.OnSucessBackInterface;
import zalnemex.net.tyagco.ag_user.oneservice.adapter.AgServiceAdapter;
import zalnemex.net.tyagco.ag_user.oneservice.model.MyServiceModel;
import zalnemex.net.tyagco.ag_user.utils.BaseUtils;
import zalnemex.net.tyagco.base.ui.BaseActivity;
import zalnemex.net.tyagco.base.util.ProgressUtil;
import zalnemex.net.tyagco.base.util.TyagcoSharePreference;
import zalnemex.net.tyagco.views.TitleView;
import zalnemex.net.tyagco.views.listview.PullToRefreshBase;
import zalnemex.net.tyagco.views.listview.PullToRefreshListView;

public class ServiceListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener,
        AdapterView.OnItemClickListener {

    @BindView(R.id.act_ag_myservice_listview)
    PullToRefreshListView serviceListview;
    @BindView(R.id.act_ag_myservice_statusView)
    View statusView;
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.act_ag_myservice_genre_txt)
    TextView genreTxt;
    @BindView(R.id.act_ag_myservice_genre_img)
    ImageView genreImg;
    @BindView(R.id.act_ag_myservice_genre_view)
    View genreView;
    @BindView(R.id.act_ag_myservice_genre_rl)
    RelativeLayout genreRl;
    @BindView(R.id.act_ag_myservice_status_txt)
    TextView statusTxt;
    @BindView(R.id.act_ag_myservice_status_img)
    ImageView statusImg;
    @BindView(R.id.act_ag_myservice_status_rl)
    RelativeLayout statusRl;
    @BindView(R.id.act_ag_myservice_status_view_bg)
    View statusViewBg;
    @BindView(R.id.act_ag_myservice_response_txt)
    TextView responseTxt;
    @BindView(R.id.act_ag_myservice_response_view)
    View responseView;
    @BindView(R.id.act_ag_myservice_response_img)
    ImageView responseImg;
    @BindView(R.id.act_ag_myservice_response_rl)
    RelativeLayout responseRl;
    @BindView(R.id.act_ag_myservice_total_txt)
    TextView totalTxt;
    @BindView(R.id.act_ag_myservice_type_rl)
    LinearLayout typeRl;
    private MyServiceModel myServiceModel;
    private AgServiceAdapter adapter;
    /**
     * Backing list handed to each AgServiceAdapter this activity creates, so a recreated adapter
     * wraps the same list object.
     */
    private List<Map<String, Object>> dataList = new ArrayList();
    private int isType = 1;
    /**
     * Page counter: 0 until the first pull-down sets it to 1, then raised by each pull-up and
     * lowered again when a later page fails.
     */
    private int page = 0;
    private String vcl_id;
    /**
     * Request parameters reused across fetches; saleid is never changed here, while the pickers
     * overwrite svcctype and svccstatustype, with an empty string being what picker position 0
     * writes back.
     */
    private String acntid = "", userid = "", usertype = "", saleid = "", svcctype = "", svccstatus = "";
    private String h_date_a = "", h_date_b = "", svccstatustype = "";
    private List<String> genreList, statusList, responseList;
    private boolean paihang = false;
    private int roleid = 0;
    /**
     * Row count of the last successful page, read by closeWating to decide whether more pages
     * exist.
     */
    private int loadCount;
    private String oprt_dictot_id = "";
    private Boolean isHavePower = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ag_my_service);
        // Binding has to come before initView and initOnClick touch the views; initData runs
        // before initView because initView needs myServiceModel and svccstatus.
        ButterKnife.bind(this);
        initData();
        initView();
        initOnClick();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 whenever the screen becomes visible again, including after coming
        // back from a detail screen opened by onItemClick.
        serviceListview.doPullRefreshing(true, 200);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initData() {
        myServiceModel = new MyServiceModel();
        // These session values go unchanged into every request map built by getServiceList.
        acntid = TyagcoSharePreference.getInstance().getStringValue("acnt_id");
        userid = TyagcoSharePreference.getInstance().getStringValue("userid");
        usertype = TyagcoSharePreference.getInstance().getStringValue("usertype");
        paihang = TyagcoSharePreference.getInstance().getBooleanValue("paihang");
        roleid = TyagcoSharePreference.getInstance().getIntValue("roleid");
        oprt_dictot_id = TyagcoSharePreference.getInstance().getStringValue("oprt_dictot_id");
        Bundle bundle = getIntent().getExtras();
        // Without extras svccstatus stays empty and vcl_id stays null, and vcl_id is put into the
        // request map as null.
        if (bundle != null) {
            svccstatus = bundle.getString("svccstatus", "");
            bundle.getInt("intoType", 5);
            vcl_id = bundle.getString("vcl_id", "");
        }
        // svccstatustype has to be derived before getResponList, whose choices depend on it.
        svccstatustype = myServiceModel.getStatusTypeFromSvccstatus(svccstatus);
        genreList = myServiceModel.getBaseValueList(this, R.array.ag_service_genre_array);
        statusList = myServiceModel.getBaseValueList(this, R.array.ag_service_stutas_array);
        responseList = myServiceModel.getResponList(this, svccstatustype);

    }

    private void initView() {
        initTitleView();
        initServiceListView();
        // Sets the initial status and response tab labels from the incoming svccstatus;
        // getServiceList reads responseTxt back, so these labels decide the first request's status
        // code.
        myServiceModel.initServiceTitleTag(svccstatus, statusTxt, responseTxt);
    }

    /**
     * 初始化标题栏
     */
    private void initTitleView() {
        titleView.setLayoutFlag(TitleView.TITLE_STYLE3);
        titleView.setBackgroundColor(getResources().getColor(R.color.redColor));
        titleView.setCenterTitleText(getString(R.string.ag_main_my_service_tag));
        titleView.setLeftImgBackground(R.drawable.title_return);
        titleView.setLeftViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        BaseUtils.getInstance().setStatusBar(statusView,ServiceListActivity.this);
    }

    /**
     * 初始化服务列表
     */
    private void initServiceListView() {
        adapter = new AgServiceAdapter(ServiceListActivity.this, dataList);
        serviceListview.setAdapter(adapter);
        // Enables pull-up paging; closeWating switches it off again once a short page arrives.
        serviceListview.setPullLoadEnabled(true);
        serviceListview.setOnRefreshListener(this);
        serviceListview.setFocusable(true);
        serviceListview.setFocusableInTouchMode(true);
        serviceListview.requestFocus();
        serviceListview.requestFocusFromTouch();
        // Starts the first load as soon as the list is set up.
        serviceListview.doPullRefreshing(true, 200);
        serviceListview.setOnItemClickListener(this);
    }

    private void initOnClick() {
        statusTxt.setOnClickListener(this);
        genreTxt.setOnClickListener(this);
        responseTxt.setOnClickListener(this);
    }

    /**
     * 获取数据
     */
    private void getServiceList() {
        Map<String, Object> map = new HashMap();
        map.put("acntid", acntid);
        map.put("userid", userid);
        map.put("usertype", usertype);
        map.put("saleid", saleid);
        map.put("vcl_id", vcl_id);
        map.put("svcctype", svcctype);
        // The status code is recomputed from the response tab's label on every call, so once the
        // screen is up the label, not the intent's svccstatus, decides what is requested.
        svccstatus = myServiceModel.getSvccstatusCode(responseTxt.getText().toString());
        map.put("svccstatus", svccstatus);
        map.put("h_date_a", h_date_a);
        map.put("h_date_b", h_date_b);
        // The page size of 20 must match the threshold in closeWating; page_size goes as a string
        // while page goes as an int.
        map.put("page_size", "20");
        map.put("page", page);
        map.put("svccstatustype", svccstatustype);

        myServiceModel.getServiceList(map, new OnSucessBackInterface() {
            @Override
            public void onSucess(Object object, int count) {
                if (!ServiceListActivity.this.isFinishing() && ServiceListActivity.this != null) {
                    ProgressUtil.hide();
                }
                // A negative count marks a failed request; a failure on page 1 leaves page
                // unchanged.
                if (count >= 0) {
                    List<Map<String, Object>> listData = (List<Map<String, Object>>) object;
                    totalTxt.setText("总数:" + count);
                    loadCount = listData.size();
                    // An empty later page adds nothing, an empty first page clears the list, and
                    // loadCount of 0 lets closeWating turn off load-more.
                    if (listData.size() > 0 || page == 1) {
                        adapter.addAll(listData, page == 1);
                        adapter.notifyDataSetChanged();
                    }
                } else if (page > 1) {
                    // Undoes the pull-up increment so the next pull-up asks for the same page
                    // again, e.g. page 3 fails, page drops back to 2, and the next pull-up
                    // requests 3.
                    page--;
                }
                // Runs after success and failure alike, so neither refresh indicator is left
                // spinning.
                closeWating();
            }
        });
    }

    /**
     * 设置文字状态
     *
     * @param v
     */
    private void changeState(View v) {
        // Highlights the tapped tab: its text turns redColor, its underline view shows and its
        // arrow uses the _hong icon, while the other two tabs get as_black text, hidden underlines
        // and the _hui icon; other ids change nothing.
        switch (v.getId()) {
            case R.id.act_ag_myservice_status_txt:
                statusTxt.setTextColor(ContextCompat.getColor(this, R.color.redColor));
                statusViewBg.setVisibility(View.VISIBLE);

                genreTxt.setTextColor(ContextCompat.getColor(this, R.color.as_black));
                genreView.setVisibility(View.INVISIBLE);
                responseTxt.setTextColor(ContextCompat.getColor(this, R.color.as_black));
                responseView.setVisibility(View.INVISIBLE);

                statusImg.setImageResource(R.mipmap.icon_jiantou_hong);
                genreImg.setImageResource(R.mipmap.icon_jiantou_hui);
                responseImg.setImageResource(R.mipmap.icon_jiantou_hui);
                break;
            case R.id.act_ag_myservice_genre_txt:
                statusTxt.setTextColor(ContextCompat.getColor(this, R.color.as_black));
                statusViewBg.setVisibility(View.INVISIBLE);

                genreTxt.setTextColor(ContextCompat.getColor(this, R.color.redColor));
                genreView.setVisibility(View.VISIBLE);
                responseTxt.setTextColor(ContextCompat.getColor(this, R.color.as_black));
                responseView.setVisibility(View.INVISIBLE);

                statusImg.setImageResource(R.mipmap.icon_jiantou_hui);
                genreImg.setImageResource(R.mipmap.icon_jiantou_hong);
                responseImg.setImageResource(R.mipmap.icon_jiantou_hui);
                break;
            case R.id.act_ag_myservice_response_txt:
                statusTxt.setTextColor(ContextCompat.getColor(this, R.color.as_black));
                statusViewBg.setVisibility(View.INVISIBLE);

                genreTxt.setTextColor(ContextCompat.getColor(this, R.color.as_black));
                genreView.setVisibility(View.INVISIBLE);
                responseTxt.setTextColor(ContextCompat.getColor(this, R.color.redColor));
                responseView.setVisibility(View.VISIBLE);

                statusImg.setImageResource(R.mipmap.icon_jiantou_hui);
                genreImg.setImageResource(R.mipmap.icon_jiantou_hui);
                responseImg.setImageResource(R.mipmap.icon_jiantou_hong);
                break;
        }
    }

    public void closeWating() {
        serviceListview.onPullDownRefreshComplete();
        serviceListview.onPullUpRefreshComplete();
        // A page shorter than 20 rows marks the end, e.g. 13 rows on page 2 turns off load-more;
        // when dataList is empty the flag is left as it is.
        if (loadCount < 20 && dataList.size() > 0) {
            serviceListview.setHasMoreData(false);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // A fresh adapter over the same dataList replaces the old one before paging restarts; page
        // 1 tells getServiceList to replace rows rather than append them.
        adapter = new AgServiceAdapter(ServiceListActivity.this, dataList);
        serviceListview.setAdapter(adapter);
        page = 1;
        getServiceList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Advances before fetching; getServiceList steps it back if the request fails.
        page++;
        getServiceList();
    }

    /**
     * 搜索筛选
     *
     * @param v
     */
    @Override
    public void onClick(final View v) {
        // Only the three tab TextViews open a popup; list holds the choices for the tapped tab.
        List<String> list = null;
        boolean isShow = true;
        switch (v.getId()) {
            case R.id.act_ag_myservice_status_txt:
                list = statusList;
                break;
            case R.id.act_ag_myservice_genre_txt:
                list = genreList;
                break;
            case R.id.act_ag_myservice_response_txt:
                list = responseList;
                break;
            default:
                isShow = false;
                break;
        }
        if (isShow) {
            changeState(v);
            myServiceModel.showPopwindowSpiner(ServiceListActivity.this, list, v, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String txt = (String) parent.getAdapter().getItem(position);
                    TextView clickView = (TextView) v;
                    // Choosing the value already shown returns before hidePopwindowSpiner, so
                    // there is no refetch.
                    if (txt.equals(clickView.getText().toString())) {
                        return;
                    }
                    clickView.setText(txt);
                    if (v == genreTxt) {
                        // Position 0 sets the filter to an empty string; any other position is
                        // sent as its index, e.g. the third entry gives "2".
                        if (position == 0) {
                            svcctype = "";
                        } else {
                            svcctype = position + "";
                        }
                    }
                    if (v == statusTxt) {
                        if (position == 0) {
                            svccstatustype = "";
                        } else {
                            svccstatustype = position + "";
                        }
                    }
                    // A status change refills responseList in place, so it stays the same list
                    // object the response popup shows, and resets the response label;
                    // getResponList gets the raw position, so entry 0 passes "0" while
                    // svccstatustype becomes empty.
                    if (v == statusTxt) {
                        responseList.clear();
                        responseList.addAll(myServiceModel.getResponList(ServiceListActivity.this, position + ""));
                        responseTxt.setText("全部");
                    }
                    // Any new selection reloads from page 1 through onPullDownToRefresh.
                    serviceListview.doPullRefreshing(true, 200);
                    myServiceModel.hidePopwindowSpiner();
                }
            });
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Map<String, Object> itemData = adapter.getItem(position);
        // Rows with status 20 open AgOneServiceActivity; all others, including rows whose status
        // is missing or not numeric and so reads as 0, open AgOnedynamicActivity, and both receive
        // the whole row map as JSON under itemData.
        int OneServiceState = MapUtils.getIntValue(itemData, "status", 0);
        if(OneServiceState==20){
            Intent intent = new Intent(ServiceListActivity.this, AgOneServiceActivity.class);
            intent.putExtra("itemData", JsonUtils.toJson(itemData));
            startActivity(intent);
        }else{
            Intent intent = new Intent(ServiceListActivity.this, AgOnedynamicActivity.class);
            intent.putExtra("itemData", JsonUtils.toJson(itemData));
            startActivity(intent);
        }

    }
}
