/*
 * Shows a paged message list in a pull-to-refresh list view. Pulling down resets to page 1,
 * rebuilds the adapter over the shared datalist and loads the page; pulling up increments page and
 * loads the next one. initData picks one of two services from the "isAgLogin" preference. Its
 * callback replaces or appends rows, then closeWating ends both refresh indicators and stops
 * further loading once a short page arrives.
 */
package zalnemex.net.tyagco.setup.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import org.apache.commons.collections.MapUtils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.ag_user.http.AgHttpManager;
import zalnemex.net.tyagco.base.ui.BaseActivity;
import zalnemex.net.tyagco.base.util.StatusBarUtil;
import zalnemex.net.tyagco.base.util.SystemBarTintManager;
import zalnemex.net.tyagco.base.util.TyagcoSharePreference;
import zalnemex.net.tyagco.base.volley.network.ServiceResult;
import zalnemex.net.tyagco.base.volley.network.impl.ServiceManager;
import zalnemex.net.tyagco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.tyagco.setup.adapter.MessageListAdapter;
import zalnemex.net.tyagco.views.TitleView;
import zalnemex.net.tyagco.views.listview.PullToRefreshBase;
import zalnemex.net.tyagco.views.listview.PullToRefreshListView;

/**
 * 消息界面
 */
public class MessageActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<View> {

    @BindView(R.id.statusView)
    View view;
    @BindView(R.id.title_view)
    TitleView mTitleView;
    @BindView(R.id.message_pull_listview)
    PullToRefreshListView mMessagePullListview;
    private MessageListAdapter mListAdapter;
    private List<Map<String, Object>> datalist;
    /**
     * Row count of the most recent successful response; closeWating compares it with 20.
     */
    private int loadCount = 0;
    /**
     * Page sent with each request: 1 means the response replaces the rows, and any higher value
     * appends them.
     */
    private int page = 1;
    /**
     * Overwritten from preferences in onCreate before any request is sent.
     */
    private String acntid = "123";
    /**
     * Read again on each initData call from "isAgLogin", defaulting to true, to choose between the
     * two setup services.
     */
    private Boolean isAguser;

    /**
     * acntid is read before initViews, which starts the first load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);
        acntid = TyagcoSharePreference.getInstance().getStringValue("acnt_id");
        init();
        initViews();
    }

    /**
     * Sets the title and back button, then sizes the statusView spacer (field view) to the
     * status-bar height; its parent must be a LinearLayout for the params cast.
     */
    private void init() {
        mTitleView.setLayoutFlag(TitleView.TITLE_STYLE4);
        mTitleView.setCenterTitleText("消息列表");
        mTitleView.setLeftViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //设置回退按钮图片和背景色
        mTitleView.setLeftImgBackground(R.drawable.title_return);
        mTitleView.setBackgroundColor(getResources().getColor(R.color.redColor));
        // 状态栏设置
        StatusBarUtil statusBarUtil = new StatusBarUtil();
        //如果为true则沉浸式状态栏，状态栏透明，被手机视为内容主体。
        statusBarUtil.setTranslucentStatus(true, MessageActivity.this);
        SystemBarTintManager tintManager = new SystemBarTintManager(MessageActivity.this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        int statusBarHeight = tintManager.getConfig().getStatusBarHeight();
        //根据手机状态栏高度动态设置状态栏空间高度
        LinearLayout.LayoutParams statusView_para = (LinearLayout.LayoutParams) view.getLayoutParams();
        statusView_para.height = statusBarHeight;
        view.setLayoutParams(statusView_para);
        view.setMinimumHeight(statusBarHeight);
        //设置状态栏颜色
        tintManager.setStatusBarTintResource(R.color.redColor);
    }

    private void initViews() {
        datalist = new ArrayList<>();
        mMessagePullListview.setPullLoadEnabled(true);//设置可以上拉加载
        mMessagePullListview.setScrollLoadEnabled(true);//设置滚动到底部自动加载
        mMessagePullListview.setOnRefreshListener(this);
        // mListAdapter is created only in onPullDownToRefresh, so the first load has to go through
        // a pull-down refresh.
        mMessagePullListview.doPullRefreshing(true, 200);
    }

    private void initData() {
        isAguser = TyagcoSharePreference.getInstance().getBooleanValue("isAgLogin",true);
        ServiceBackObjectListener mlistener = new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult serviceResult, Object o) {
                if (serviceResult.isSuccess()) {
                    Map<String, Object> resMap = JsonUtils.fromJsonToCaseInsensitiveMap((String) o);
                    // This local datalist shadows the field; a missing data or msglist gives an
                    // empty list, which sets loadCount to 0.
                    List<Map<String, Object>> datalist = (List<Map<String, Object>>) MapUtils.getObject(MapUtils.getMap(resMap, "data"), "msglist", new ArrayList());
                    loadCount = datalist.size();
                    // Page 1 replaces the rows and later pages append them: two pages of 20 give
                    // 40 rows.
                    if (page == 1) {
                        MessageActivity.this.datalist.clear();
                        MessageActivity.this.datalist.addAll(datalist);
                    } else {
                        MessageActivity.this.datalist.addAll(datalist);
                    }
                    mListAdapter.notifyDataSetChanged();
                } else if (page > 1) {
                    page--;
                }
                // Runs on success and on failure alike, so the refresh indicators stop either way.
                closeWating();
            }
        };
        if (isAguser){
            AgHttpManager.getInstance().getAgSetupService().getMsgList(acntid, page, mlistener);
        }else {
            ServiceManager.getInstance().getSetupService().getMsgList(acntid, page, mlistener);
        }
    }

    /**
     * Clears the rows, goes back to page 1 and binds a new adapter over the same datalist before
     * requesting, so the callback's notifyDataSetChanged reaches the adapter now shown.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<View> refreshView) {
        datalist.clear();
        page = 1;
        mListAdapter = new MessageListAdapter(MessageActivity.this, datalist);
        mMessagePullListview.setAdapter(mListAdapter);
        initData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<View> refreshView) {
        page++;
        initData();
    }

    /**
     * Stops both refresh indicators. When the last successful response held fewer than 20 rows and
     * the list is not empty, it marks that there is no more data: 20 rows then 7 stops after the
     * second page, while an empty first page leaves loading enabled.
     */
    public void closeWating() {
        mMessagePullListview.onPullDownRefreshComplete();
        mMessagePullListview.onPullUpRefreshComplete();
        if (loadCount < 20 && datalist.size() > 0)
            mMessagePullListview.setHasMoreData(false);
    }
}
