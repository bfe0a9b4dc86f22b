/*
 * Shows the signed-in account's vehicles as a paged pull-to-refresh list and lets the user
 * subscribe to or unsubscribe from each one. A pull-down resets page to 1 and installs a fresh
 * adapter over datalist, and a pull-up advances page. Both go through initData, which replaces or
 * appends the server's vcl_list rows and then calls closeWating to end the refresh indicators. The
 * search dialog stores device, time and phone filters in fields that initData sends on the next
 * refresh. A checkbox tap flips the row's issubscribed value and posts it through updingyue, which
 * starts a reload from page 1 on success.
 */
package zalnemex.net.tyagco.setup.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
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
import zalnemex.net.tyagco.base.util.StatusBarUtil;
import zalnemex.net.tyagco.base.util.StringUtil;
import zalnemex.net.tyagco.base.util.SystemBarTintManager;
import zalnemex.net.tyagco.base.util.ToastUtil;
import zalnemex.net.tyagco.base.util.TyagcoSharePreference;
import zalnemex.net.tyagco.base.volley.network.ServiceResult;
import zalnemex.net.tyagco.base.volley.network.impl.ServiceManager;
import zalnemex.net.tyagco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.tyagco.setup.adapter.DingyueListAdapter;
import zalnemex.net.tyagco.views.TitleView;
import zalnemex.net.tyagco.views.listview.PullToRefreshBase;
import zalnemex.net.tyagco.views.listview.PullToRefreshListView;

/**
 * 设备订阅
 *
 */
public class ShebeiDingyueActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<View> {
    @BindView(R.id.title_view)
    TitleView mTitleView;
    @BindView(R.id.shebeidingyue_imge_search)
    ImageView mImgeSearch;
    @BindView(R.id.shebeidingyue_pull_listview)
    PullToRefreshListView mPullListview;
    @BindView(R.id.shebeidingyue_tv_content)
    TextView mDingyueTvContent;
    private DingyueListAdapter mAdapter;
    /**
     * Rows shown by the adapter; the same list instance is kept and only cleared or appended, so
     * each new adapter sees the current rows.
     */
    private List<Map<String, Object>> datalist;
    @BindView(R.id.shebeidingyue_ll_search)//dialog弹出layout
            LinearLayout mShebeidingyueLlSearch;
    @BindView(R.id.statusView)//状态栏
            View view;
    /**
     * Holds the size of the last fetched batch, which closeWating compares against 20.
     */
    private int loadCount=0;//数据加载条数，便于判断是否加载完数据停止上拉
    /**
     * The preset acntid is overwritten in onCreate; the three filters stay null until the search
     * dialog sets them.
     */
    private String acntid="123",content,curfewTM,curfewnDevice;//车辆拥有者账号，设备名称,查询时间，查询的设备编码
    private int page = 1;//页码
    private String mIssubscribed;//是否订阅标识
    private String mVclid;//车辆id
    /**
     * Row index of the last tapped checkbox, taken from its tag; it and mCb are overwritten by
     * every tap.
     */
    private Integer mPos;//标记adapter中的checkbox
    private CheckBox mCb;
    private String mPhoneNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shebei_dingyue);
        ButterKnife.bind(this);
        // The account id has to be loaded before initViews starts the first refresh, because
        // initData sends it.
        acntid=TyagcoSharePreference.getInstance().getStringValue("acnt_id");
        init();
        initViews();
    }

    private void init() {
        mTitleView.setLayoutFlag(TitleView.TITLE_STYLE4);
        mTitleView.setCenterTitleText("设备订阅");
        mTitleView.setLeftViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        mTitleView.setLeftImgBackground(R.drawable.title_return);
        mTitleView.setBackgroundColor(getResources().getColor(R.color.redColor));
        //状态栏系统时间的适配代码，先设置状态栏透明
        new StatusBarUtil().setTranslucentStatus(true, this);
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        int color = R.color.redColor;
        tintManager.setNavigationBarTintEnabled(true);
        SystemBarTintManager.SystemBarConfig config = tintManager.getConfig();
        int mStatusHeight = config.getStatusBarHeight();
        // The placeholder view is sized to the status bar's height so the title sits below the
        // translucent bar; its parent must be a LinearLayout for this cast to hold.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        linearParams.height = mStatusHeight;// 状态栏高度
        view.setLayoutParams(linearParams);
        view.setMinimumHeight(mStatusHeight);
        tintManager.setStatusBarTintResource(color);// 状态栏着色

    }

    private void initViews(){
        datalist = new ArrayList<Map<String, Object>>();
        // The activity itself handles the search bar click; see onClick.
        mShebeidingyueLlSearch.setOnClickListener(this);
        // 设置加载更多
        mPullListview.setPullLoadEnabled(true);
        mPullListview.setOnRefreshListener(this);
        mPullListview.setFocusable(true);
        mPullListview.setFocusableInTouchMode(true);
        mPullListview.requestFocus();
        mPullListview.requestFocusFromTouch();
        // Starts the first load; mAdapter only exists once onPullDownToRefresh has run, and
        // initData dereferences it.
        mPullListview.doPullRefreshing(true, 200);
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
//搜索框弹出菜单
            case R.id.shebeidingyue_ll_search:
                showDialog();
                break;
//取消或者订阅
            case R.id.dingyue_item_cb:{
                // The checkbox tag must hold its row's index in datalist as an Integer. The
                // requested state is the opposite of the row's stored issubscribed, and any value
                // other than "0" is treated as subscribed.
                mCb=(CheckBox) v;
                mPos=(Integer)mCb.getTag();
                mIssubscribed=MapUtils.getString(datalist.get(mPos), "issubscribed","");
                if (mIssubscribed.equals("0")) {//未订阅，则去订阅
                    mIssubscribed="1";
                }else {//已订阅，则去取消订阅
                    mIssubscribed="0";
                }
                updingyue();
                break;
            }
            default:
                break;
        }
    }

    /**
     * 获取车辆订阅列表
     */
    private void initData() {
        ServiceManager.getInstance().getSetupService().FixingListDingyue(acntid, curfewnDevice,curfewTM, mPhoneNum, page, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult result, Object object) {

                if (result.isSuccess()) {
                    // Keys are matched case-insensitively; a missing vcl_list becomes an empty
                    // list, so the page adds no rows.
                    Map<String, Object> map = JsonUtils.fromJsonToCaseInsensitiveMap((String) object);
                    Map<String, Object> data = MapUtils.getMap(map, "data");
                    List<Map<String, Object>> vclid=(List<Map<String, Object>>) MapUtils.getObject(data, "vcl_list",new ArrayList<Map<String, Object>>());
                    loadCount=vclid.size();
                    // Page 1 replaces the list and later pages append, e.g. 20 rows on page 1 and
                    // then 7 on page 2 leave 27 rows.
                    if(page==1){
                        datalist.clear();
                        datalist.addAll(vclid);
                    } else {
                        datalist.addAll(vclid);
                    }
                    mAdapter.notifyDataSetChanged();
                } else if (page > 1) {
                    page--;
                }
                closeWating();
            }
        });
    }

    public void closeWating() {
        mPullListview.onPullDownRefreshComplete();
        mPullListview.onPullUpRefreshComplete();
        // A batch shorter than 20 rows is taken as the last page, so 7 rows on page 2 turn further
        // pull-up off; while the list is empty, loading stays enabled.
        if (loadCount < 20&&datalist.size()>0) {
            mPullListview.setHasMoreData(false);
        }
    }

    /**
     *更新设备订阅
     */
    private void updingyue() {
        // The tapped row, its checkbox and the requested state are kept for this request's reply.
        mVclid=MapUtils.getString(datalist.get(mPos),"vcl_id","");
        final CheckBox cb=mCb;
        final String issubscribed=mIssubscribed;
        final Map<String, Object> row=datalist.get(mPos);
        // The server is sent the requested state; the checkbox is only set to that state once the
        // reply succeeds.
        ServiceManager.getInstance().getSetupService().setMsgVcl(acntid, mVclid, mIssubscribed, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult result, Object object) {
                if (result.isSuccess()) {
                    if (issubscribed.equals("1")) {
                        ToastUtil.makeText("订阅成功");
                        cb.setChecked(true);
                        cb.setText("已订阅");
                    }else {
                        ToastUtil.makeText("已取消订阅");
                        cb.setChecked(false);
                        cb.setText("订阅");
                    }
                    // A successful change reloads from page 1, so the row maps and their
                    // issubscribed values match the server again.
                    mPullListview.doPullRefreshing(true, 0);
                }else {
                    // 更新失败，按列表中的原状态恢复checkbox
                    mIssubscribed=MapUtils.getString(row, "issubscribed","");
                    // A stored value that is neither "1" nor "0" leaves the checkbox unchanged.
                    if (mIssubscribed.equals("1")) {
                        cb.setChecked(true);
                        cb.setText("已订阅");
                    }else if (mIssubscribed.equals("0")) {
                        cb.setChecked(false);
                        cb.setText("订阅");
                    }
                }
                // Also re-applies the no-more-data rule against the last loadCount.
                closeWating();
            }
        });
    }
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<View> refreshView) {
        datalist.clear();
        page = 1;
        // A new adapter is built over the same datalist on each pull-down, and this is the only
        // place mAdapter is assigned.
        mAdapter = new DingyueListAdapter(ShebeiDingyueActivity.this,datalist);
        mPullListview.setAdapter(mAdapter);
        initData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<View> refreshView) {
        // page is advanced before the request; a failed load steps it back in initData.
        page++;
        initData();
    }
    /**
     *  自定义dialog
     */
    private Dialog showDialog(){
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_dingyue, null);
        final AlertDialog mydialog = new AlertDialog.Builder(this).create();
        mydialog.setView(v);
        mydialog.show();
        TextView searchView=(TextView) v.findViewById(R.id.search);
        TextView resetView=(TextView) v.findViewById(R.id.reset);
        final EditText searchEdit=(EditText) v.findViewById(R.id.search_edit);
        final EditText startTimeEdit=(EditText) v.findViewById(R.id.time_start_edit);
        final EditText phoneNum=(EditText) v.findViewById(R.id.dialog_phoneNum);
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mydialog.dismiss();
                // The filters go into fields that initData reads, so they apply to later pages and
                // refreshes until the dialog is submitted again; reset only closes the dialog and
                // leaves them unchanged.
                curfewnDevice=searchEdit.getText().toString();
                curfewTM=startTimeEdit.getText().toString();
                mPhoneNum=phoneNum.getText().toString();

                // The summary shows the non-blank filters joined by "/". For example, device "A1",
                // a blank time and phone "138" reach the else branch and then the phone-only
                // branch, giving "A1/138". With all three blank, the blank phone text is shown.
                if (StringUtil.isBlank(curfewnDevice)) {//空
                    if (StringUtil.isBlank(curfewTM)) {//空
                        mDingyueTvContent.setText(mPhoneNum);
                    }else if (StringUtil.isBlank(mPhoneNum)) {//空
                        mDingyueTvContent.setText(curfewTM);
                    }else {
                        mDingyueTvContent.setText(curfewTM +"/"+mPhoneNum);
                    }
                } else {//非空
                    if (StringUtil.isBlank(curfewTM)) {
                        if (StringUtil.isBlank(curfewnDevice)) {
                            mDingyueTvContent.setText(mPhoneNum);
                        }else if (StringUtil.isBlank(mPhoneNum)) {
                            mDingyueTvContent.setText(curfewnDevice);
                        }else {
                            mDingyueTvContent.setText(curfewnDevice +"/"+mPhoneNum);
                        }
                    }else {
                        if (StringUtil.isBlank(mPhoneNum)) {
                            if (StringUtil.isBlank(curfewnDevice)) {
                                mDingyueTvContent.setText(curfewTM);
                            }else if (StringUtil.isBlank(curfewTM)) {
                                mDingyueTvContent.setText(curfewnDevice);
                            }else {
                                mDingyueTvContent.setText(curfewnDevice +"/"+curfewTM);
                            }
                        }else {
                            if (StringUtil.isBlank(curfewnDevice)&&StringUtil.isBlank(curfewTM)) {
                                mDingyueTvContent.setText(mPhoneNum);
                            }else if (StringUtil.isBlank(curfewnDevice)&&StringUtil.isBlank(mPhoneNum)) {
                                mDingyueTvContent.setText(curfewTM);
                            }else if (StringUtil.isBlank(curfewTM)&&StringUtil.isBlank(mPhoneNum)) {
                                mDingyueTvContent.setText(curfewnDevice);
                            }else if (!StringUtil.isBlank(curfewnDevice)||!StringUtil.isBlank(curfewTM)||!StringUtil.isBlank(mPhoneNum)) {
                                mDingyueTvContent.setText(curfewnDevice +"/"+curfewTM +"/"+mPhoneNum);
                            }
                        }
                    }
                }
                // Reloads from page 1 with the new filters.
                mPullListview.doPullRefreshing(true, 200);
            }
        });
        resetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mydialog.dismiss();
            }
        });
        return mydialog;
    }

}
