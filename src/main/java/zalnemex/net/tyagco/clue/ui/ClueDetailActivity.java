/*
 * Shows one sales clue, with its customer fields in a column of text views and its follow-up
 * records in a horizontal list. On every resume it reads the operator's department id from the
 * stored login info and the clue id from the "itemStr" extra. It then sends two independent
 * requests through the clue service, one for the clue content and one for its follow-ups. The
 * content reply fills the text views and keeps the raw JSON, while the follow-up reply refills the
 * list shared with the adapter and keeps the newest record's content and status. The title's right
 * button passes those three kept values to the update screen, and tapping the phone number starts
 * a call.
 */
package zalnemex.net.tyagco.clue.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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
import zalnemex.net.tyagco.base.util.DateUtil;
import zalnemex.net.tyagco.base.util.ProgressUtil;
import zalnemex.net.tyagco.base.util.StatusBarUtil;
import zalnemex.net.tyagco.base.util.StringUtil;
import zalnemex.net.tyagco.base.util.SystemBarTintManager;
import zalnemex.net.tyagco.base.util.TyagcoSharePreference;
import zalnemex.net.tyagco.base.volley.network.ServiceResult;
import zalnemex.net.tyagco.base.volley.network.impl.ServiceManager;
import zalnemex.net.tyagco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.tyagco.clue.adapter.ClueDetailAdapter;
import zalnemex.net.tyagco.views.TitleView;

/**
 * 类描述：线索详情
 */

public class ClueDetailActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.statusView)
    View statusView;//状态栏
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.cueEntry_cus)
    TextView cueEntryCus;//客户名称
    @BindView(R.id.cueEntry_cus_edt)
    TextView cueEntryCusEdt;
    @BindView(R.id.cueEntry_tele)
    TextView cueEntryTele;//联系电话
    @BindView(R.id.cueEntry_tele_edt)
    TextView cueEntryTeleEdt;
    @BindView(R.id.cueEntry_pos_tv)
    TextView cueEntryPosTv;
    @BindView(R.id.cueEntry_kind_sp)
    TextView cueEntryKindSp;
    @BindView(R.id.cueEntry_series_sp)
    TextView cueEntrySeriesSp;
    @BindView(R.id.cueEntry_model_sp)
    TextView cueEntryModelSp;
    @BindView(R.id.cueEntry_platform_edt)
    TextView cueEntryPlatformEdt;
    @BindView(R.id.cueEntry_info_sp)
    TextView cueEntryInfoSp;
    @BindView(R.id.cueEntry_cus_kind_sp)
    TextView cueEntryCusKindSp;
    @BindView(R.id.cueEntry_dealer_sp)
    TextView cueEntryDealerSp;
    @BindView(R.id.scrollview)
    ScrollView scrollview;
    @BindView(R.id.my_recycler_view)
    RecyclerView myRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private ClueDetailAdapter adapter;
    /**
     * This same list instance is handed to ClueDetailAdapter, so the follow-up callback changes it
     * in place and then notifies the adapter instead of replacing it.
     */
    private List<Map<String, Object>> dataList = new ArrayList<>();
    /**
     * Account id read in onCreate and sent as "acntid" in both requests.
     */
    private String acntid = "";
    private String userid = "";
    private String name = "";
    private String svccid = "";
    /**
     * Raw JSON of the last successful content reply, forwarded unchanged to the update screen; it
     * stays empty until such a reply arrives.
     */
    private String intentData = "";

    /**
     * Content and status of the newest follow-up record, also forwarded to the update screen; they
     * keep their earlier values when the follow-up list comes back empty.
     */
    private String cluescontent = "";
    private String cluesstatus = "";
    private int roleid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clue_detail);
        ButterKnife.bind(this);
        // These values are read from shared preferences once per creation, so a later change in
        // the stored login is not seen until the activity is created again.
        acntid = TyagcoSharePreference.getInstance().getStringValue("acnt_id");
        userid = TyagcoSharePreference.getInstance().getStringValue("userid");
        name = TyagcoSharePreference.getInstance().getStringValue("name");
        roleid = TyagcoSharePreference.getInstance().getIntValue("roleid");

        initTitleView();
        intOnClick();
    }

    /**
     * Registers the phone field so a tap reaches onClick and can start a call.
     */
    private void intOnClick() {
        cueEntryTeleEdt.setOnClickListener(this);
    }

    private void initTitleView() {
        //标题属性设置
        titleView.setLayoutFlag(TitleView.TITLE_STYLE3);
        titleView.setCenterTitleText("线索详情");
        titleView.setLeftImgBackground(R.drawable.title_return);
        titleView.setLeftViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView.setRightViewText("线索更新");
        // If this is tapped before both replies arrive, the update screen receives empty strings
        // for whichever values are still missing.
        titleView.setRightViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ClueDetailActivity.this, ClueUpdataActivity.class);
                intent.putExtra("intentData", intentData);
                intent.putExtra("cluescontent", cluescontent);
                intent.putExtra("cluesstatus", cluesstatus);
                startActivity(intent);
            }
        });
        titleView.setBackgroundColor(getResources().getColor(R.color.redColor));
        //状态栏属性设置
        StatusBarUtil statusBarUtil = new StatusBarUtil();
        statusBarUtil.setTranslucentStatus(true, ClueDetailActivity.this);
        SystemBarTintManager tintManager = new SystemBarTintManager(ClueDetailActivity.this);
        tintManager.setStatusBarTintEnabled(true);
        // The cast requires statusView to sit inside a LinearLayout. Giving it the status bar's
        // height reserves the space that the translucent status bar covers, so the content below
        // starts beneath the bar.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statusView.getLayoutParams();
        layoutParams.height = tintManager.getConfig().getStatusBarHeight();
        statusView.setLayoutParams(layoutParams);
        tintManager.setNavigationBarTintEnabled(true);
        statusView.setMinimumHeight(tintManager.getConfig().getStatusBarHeight());
        tintManager.setStatusBarTintResource(R.color.redColor);
    }


    /**
     * 客户详情
     *
     * @param oprtDeptId 组织机构id
     * @param cluesid    id
     */
    private void getSalesCluesContent(String oprtDeptId, String cluesid) {
        ProgressUtil.show(this);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("acntid", acntid);
        map.put("oprt_dept_id", oprtDeptId);
        map.put("cluesid", cluesid);
        // clnt_mobile is always sent as an empty string here.
        map.put("clnt_mobile", "");
        ServiceManager.getInstance().getmClueService().getSalesCluesContent(map, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult result, Object obj) {
                // The progress indicator is hidden whether or not the call succeeded, and on
                // failure the fields keep their current text.
                ProgressUtil.hide();
                if (result.isSuccess()) {

                    String jsonstr = (String) obj;
                    intentData = jsonstr;
                    Map<String, Object> map = JsonUtils.fromJsonToCaseInsensitiveMap(jsonstr);

                    // The reply is read as a JSON string with a "data" object holding a "vcl_list"
                    // array; a missing array falls back to an empty list, and the method then
                    // returns without touching the views.
                    Map<String, Object> dataMap = MapUtils.getMap(map, "data");
                    @SuppressWarnings("unchecked")
                    List<Map<String, Object>> vct_list = (List<Map<String, Object>>) MapUtils.getObject(dataMap,
                            "vcl_list", new ArrayList<Map<String, Object>>());
                    if (vct_list.isEmpty()) {
                        return;
                    }

                    // Only the first entry of the list is shown and later entries are ignored;
                    // each missing field becomes an empty string.
                    String custom = MapUtils.getString(vct_list.get(0), "clnt_name", "");
                    String clntMobile = MapUtils.getString(vct_list.get(0), "clnt_mobile", "");
                    String addr = MapUtils.getString(vct_list.get(0), "adrs", "");
                    String purpuse_vclkind_name = MapUtils.getString(vct_list.get(0), "vclkind", "");
                    String purpuse_vclserial_name = MapUtils.getString(vct_list.get(0), "vclserial", "");
                    String purpuse_vcltype_name = MapUtils.getString(vct_list.get(0), "vcltype", "");
                    // The count is read as an int, so a missing or non-numeric value shows as "0",
                    // and a value of 3 shows as "3".
                    String num_works = "" + MapUtils.getIntValue(vct_list.get(0), "vclcount", 0);
                    String source = MapUtils.getString(vct_list.get(0), "source", "");
                    String clnttype = MapUtils.getString(vct_list.get(0), "clnttype", "");
                    String sale = MapUtils.getString(vct_list.get(0), "sale", "");
                    cueEntryCusEdt.setText(custom);
                    cueEntryTeleEdt.setText(clntMobile);
                    cueEntryPosTv.setText(addr);
                    cueEntryKindSp.setText(purpuse_vclkind_name);
                    cueEntrySeriesSp.setText(purpuse_vclserial_name);
                    cueEntryModelSp.setText(purpuse_vcltype_name);
                    cueEntryPlatformEdt.setText(num_works);
                    cueEntryInfoSp.setText(source);
                    cueEntryCusKindSp.setText(clnttype);
                    cueEntryDealerSp.setText(sale);
                }

            }
        });
    }

    /**
     * 跟进详情
     *
     * @param oprtDeptId 组织机构id
     * @param cluesid    id
     */
    private void getCluesFoloow(String oprtDeptId, String cluesid) {

        ProgressUtil.show(this);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("acntid", acntid);
        map.put("oprt_dept_id", oprtDeptId);
        map.put("cluesid", cluesid);
        ServiceManager.getInstance().getmClueService().getCluesFoloow(map, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult result, Object getCluesFoloow) {
                ProgressUtil.hide();
                if (result.isSuccess()) {

                    // The follow-up reply carries its records under data.status_list, and a
                    // missing array is treated as an empty list.
                    String jsonstr = (String) getCluesFoloow;
                    Map<String, Object> map = JsonUtils.fromJsonToCaseInsensitiveMap(jsonstr);
                    Map<String, Object> dataMap = MapUtils.getMap(map, "data");
                    @SuppressWarnings("unchecked")
                    List<Map<String, Object>> status_list = (List<Map<String, Object>>) MapUtils.getObject(dataMap,
                            "status_list", new ArrayList<Map<String, Object>>());
                    // 取最新一条跟进记录
                    if (!status_list.isEmpty()) {
                        // The last element is taken as the newest record. With records [A, B, C],
                        // the update screen receives C's content and status.
                        cluescontent = MapUtils.getString(status_list.get(status_list.size() - 1), "cluescontent", "");
                        cluesstatus = MapUtils.getString(status_list.get(status_list.size() - 1), "cluesstatus", "");
                    }
                    // The list is cleared and refilled even when the reply is empty, so an empty
                    // reply empties the displayed follow-ups. The adapter already exists because
                    // onResume creates it before sending the requests.
                    dataList.clear();
                    dataList.addAll(status_list);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The view's tag must hold an Integer position into dataList, and the cast unboxes it,
            // so a missing tag throws. The whole record at that position is sent to
            // ClueDetailLookAtActivity as JSON under "intentStr".
            case R.id.clue_content_txt:
                int tag = (int) v.getTag();
                Map<String, Object> map = dataList.get(tag);
                Intent intent = new Intent(ClueDetailActivity.this, ClueDetailLookAtActivity.class);
                String intentStr = net.zalnemex.bulb.androidstandard.utils.JsonUtils.toJson(map);
                intent.putExtra("intentStr", intentStr);
                startActivity(intent);
                break;
            case R.id.cueEntry_tele_edt:
                // The text is trimmed before the check, so a blank or whitespace-only number never
                // starts a call.
                String telStr = cueEntryTeleEdt.getText().toString().trim();
                if (!StringUtil.isBlank(telStr)) {
                    DateUtil.call(this, telStr);
                }


                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        /**
         * 操作人信息
         */
        String oprtInfoStr = TyagcoSharePreference.getInstance().getStringValue("loginInfo");
        // The login info is stored as JSON, and its "oprtinfo" object supplies oprt_dept_id, which
        // becomes an empty string when either one is absent.
        Map<String, Object> oprtInfoMap = JsonUtils.fromJsonToCaseInsensitiveMap(oprtInfoStr);
        @SuppressWarnings("unchecked")
        Map<String, Object> oprtInfo = (Map<String, Object>) MapUtils.getObject(oprtInfoMap, "oprtinfo", new HashMap<String, Object>());
        String oprtDeptId = MapUtils.getString(oprtInfo, "oprt_dept_id", "");
        // The layout manager and adapter are created again on each resume, each bound to the same
        // dataList, so the list is rebuilt before both requests refresh it.
        mLayoutManager = new LinearLayoutManager(this);
        myRecyclerView.setLayoutManager(mLayoutManager);
        myRecyclerView.setHasFixedSize(true);
        adapter = new ClueDetailAdapter(this, dataList);
        myRecyclerView.setAdapter(adapter);
        // HORIZONTAL makes the follow-up records scroll sideways.
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        String intentStr = getIntent().getStringExtra("itemStr");
        Map<String, Object> map = JsonUtils.fromJsonToCaseInsensitiveMap(intentStr);
        // The clue id is read as an int and sent as text, so a missing id becomes "0" and 42
        // becomes "42".
        String cluesid = "" + MapUtils.getIntValue(map, "cluesid", 0);

        // Both requests go out back to back without waiting for each other, so their callbacks may
        // arrive in either order; each callback writes only its own fields.
        getSalesCluesContent(oprtDeptId, cluesid);
        getCluesFoloow(oprtDeptId, cluesid);
    }
}
