/*
 * Lists the timing details of one vehicle, headed by its latest communication time. onCreate binds
 * the views, reads the account id from shared preferences and the vcl_id and msgtime extras,
 * starts the timing-info request through getMsg, and styles the title bar. When the request
 * succeeds, the callback parses the JSON reply. initMsg then prepends a row for msgtime before
 * handing the list to TimeDetailAdapter.
 */
package zalnemex.net.tyagco.equipment.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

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
import zalnemex.net.tyagco.base.util.TyagcoSharePreference;
import zalnemex.net.tyagco.base.volley.network.ServiceResult;
import zalnemex.net.tyagco.base.volley.network.impl.ServiceManager;
import zalnemex.net.tyagco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.tyagco.equipment.adapter.TimeDetailAdapter;
import zalnemex.net.tyagco.views.TitleView;

public class TimeDetailActivity extends BaseActivity {


    @BindView(R.id.time_detail_lv)
    ListView mTimeDetailLv;
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.statusView)
    View statusView;
    private String mVcl_id;
    private String mMsgtime;
    private TimeDetailAdapter mAdapter = null;
    /**
     * Replaced in onCreate by the stored acnt_id value before any request uses it.
     */
    private String acntid = "123";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_detail);
        ButterKnife.bind(this);
        // These values must be read before getMsg, which passes acntid and mVcl_id to the request.
        acntid = TyagcoSharePreference.getInstance().getStringValue("acnt_id");
        mVcl_id = getIntent().getStringExtra("vcl_id");
        mMsgtime = getIntent().getStringExtra("msgtime");
        getMsg();
        initTitleView();

    }

    private void getMsg() {
        ServiceManager.getInstance().getEquipService().vclTimingInfo(acntid, mVcl_id, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult result, Object data) {
                // On failure nothing is shown: no adapter is set, so the list stays empty.
                if (result.isSuccess()) {
                    String da = (String) data;
                    Map maps = JsonUtils.fromJsonToCaseInsensitiveMap(da);
                    // Keys are matched case-insensitively. When "data" is missing, an empty
                    // mutable list is used, so the header row is still added and shown alone.
                    Object info = MapUtils.getObject(maps, "data", new ArrayList<Map>());//列表
                    List<Map<String, Object>> da_dev = (List<Map<String, Object>>) info;
                    initMsg(da_dev);

                }
            }
        });

    }

    private void initMsg(List<Map<String, Object>> da_dev) {

        Map<String, Object> data = new HashMap<>();
        data.put("Key", "最新通信时间");
        data.put("Value", mMsgtime);
        // Inserting at index 0 puts the msgtime entry ahead of the server rows, in the same
        // Key/Value map shape, and it alters the received list in place.
        da_dev.add(0, data);
        mAdapter = new TimeDetailAdapter(this, da_dev);
        mTimeDetailLv.setAdapter(mAdapter);

    }

    /**
     * 修改titelview
     */
    private void initTitleView() {

        titleView.setLayoutFlag(TitleView.TITLE_STYLE4);
        titleView.setCenterTitleText("定时详情");
        titleView.setLeftImgBackground(R.drawable.title_return);
        titleView.setLeftViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView.setBackgroundColor(getResources().getColor(R.color.redColor));
        StatusBarUtil mStatusBarUtil = new StatusBarUtil();
        // A translucent status bar lets content draw under it. statusView below is then sized to
        // the bar height so the title is not covered. Its parent must be a LinearLayout for the
        // layout-params cast to succeed.
        mStatusBarUtil.setTranslucentStatus(true, this);

        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        // 获取到状态栏的高度
        int statusHeight = tintManager.getConfig().getStatusBarHeight();
        // 获取statusView的布局参数
        LinearLayout.LayoutParams localparams = (LinearLayout.LayoutParams) statusView.getLayoutParams();
        // 动态修改statusView的高度
        localparams.height = statusHeight;
        // 重新设置到布局参数
        statusView.setLayoutParams(localparams);

        // Setting the minimum height as well keeps the view at least as tall as the status bar.
        statusView.setMinimumHeight(statusHeight);
        tintManager.setStatusBarTintResource(R.color.redColor);

    }
}
