/*
 * Shows a pageable, pull-to-refresh list of a distributor's vehicles for one service kind, chosen
 * by the intoType argument, and sends taps on list rows to follow-up screens. initData maps
 * intoType to the svcctype request code, the status label and the dialog text. Every fetch then
 * sends that code, the account id, the current page and the search filters to the distributor
 * service. A pull down resets page to 1 and replaces dataList, while a pull up appends the next
 * page; the adapter shares dataList and renders it. Filters come back from the search screen
 * through onActivityResult and trigger a fresh first-page load.
 */
package zalnemex.net.tyagco.distributor.fra;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.base.util.ToastUtil;
import zalnemex.net.tyagco.base.util.TyagcoSharePreference;
import zalnemex.net.tyagco.base.volley.network.ServiceResult;
import zalnemex.net.tyagco.base.volley.network.impl.ServiceManager;
import zalnemex.net.tyagco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.tyagco.distributor.adapter.FraDistributorMaintainAdapter;
import zalnemex.net.tyagco.distributor.ui.ActClaimApplication;
import zalnemex.net.tyagco.user.ui.ActListMaintainRule;
import zalnemex.net.tyagco.user.ui.ActUserOneservice;
import zalnemex.net.tyagco.user.ui.ActUserSearch;
import zalnemex.net.tyagco.user.ui.UserDynamicActivity;
import zalnemex.net.tyagco.views.listview.PullToRefreshBase;
import zalnemex.net.tyagco.views.listview.PullToRefreshListView;

/**
 * Serves as the click listener for the search icon and for row views whose tag holds their
 * dataList position, and as the list's refresh listener; the adapter is handed this fragment.
 */
public class FraDistributorMaintain extends Fragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener {
    @BindView(R.id.tv_maintain_num)
    TextView tvMaintainNum;
    @BindView(R.id.im_maintain_search)
    ImageView imMaintainSearch;
    @BindView(R.id.rl_maintain_title)
    LinearLayout rlMaintainTitle;
    @BindView(R.id.lv_maintain_list)
    PullToRefreshListView lvMaintainList;
    @BindView(R.id.tv_maintain_status)
    TextView tvMaintainStatus;
    /**
     * Size of the last page received; closeWating compares it with 20 to decide whether more pages
     * exist.
     */
    private int loadCount;
    private String intoType = ""; //1000==改装 1001==保养 1002==维修 1003==索赔 1004==交机

    /**
     * 1-based page number sent with each request; a pull up increments it before fetching, and a
     * failed fetch rolls it back.
     */
    private int page = 1;
    /**
     * Holds this value only until initData overwrites it from the saved preference acnt_id.
     */
    private String acntid = "123";
    /**
     * Service type code sent with every list request; it stays "0" when intoType matches no case
     * in initData.
     */
    private String svcctype = "0";
    /**
     * The adapter is handed this same list, and row positions in click tags index into it, so it
     * is cleared and refilled in place rather than reassigned.
     */
    private List<Map<String, Object>> dataList = new ArrayList<>();
    private String vcl_no = "";// 车牌号
    private String vclkindid = ""; // 产品线id
    private String vclserialid = "";// 车系id
    private String vcltypeid = "";// 车型id
    private String clntname = "";// 车主名称
    private String workhour_beg = "";//发动机工作小时-开始区间
    private String workhour_end = "";//发动机工作小时-结束区间
    private String saleid = "";//销售单位id
    private String vcl_paydate_beg = "";// 销售开始时间
    private String vcl_paydate_end = "";// 销售结束时间
    private String warrantystate = "";//是否在保
    /**
     * Matches the literal 20 in closeWating, which treats a shorter page as the last one.
     */
    private String page_size = "20";// 一页显示多少条数据
    private FraDistributorMaintainAdapter adapter;
    Unbinder unbinder;
    /**
     * Request code that ties the search screen's result back to onActivityResult.
     */
    private static final int MAINTAINCODE = 1020;
    /**
     * Message for the row dialog, set per service kind in initData; it stays empty for an unknown
     * intoType.
     */
    private String dialogStr = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fra_list_maintain, null);
        // Binding must happen before initData, because initData already writes to
        // tvMaintainStatus.
        unbinder = ButterKnife.bind(this, v);
        initData();
        initView();
        initClick();
        return v;
    }

    /**
     * initialization data
     */
    private void initData() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            // If arguments exist but lack intoType, getString returns null and the switch below
            // throws NullPointerException; without arguments intoType stays empty and no case
            // matches.
            intoType = bundle.getString("intoType");
        }
        acntid = TyagcoSharePreference.getInstance().getStringValue("acnt_id");
        // Each known intoType picks the svcctype sent to the server, the status column header and
        // the row dialog wording; for example "1002" sends svcctype "1".
        switch (intoType) {
            case "1003":
                svcctype = "4";
                tvMaintainStatus.setText("索赔状态");
                dialogStr = "设备正在索赔中，是否进入“我的服务单”查看？";
                break;
            case "1002":
                svcctype = "1";
                tvMaintainStatus.setText("维修状态");
                dialogStr = "设备正在维修中，是否进入“我的服务单”查看？";
                break;
            case "1001":
                svcctype = "2";
                tvMaintainStatus.setText("保养状态");
                dialogStr = "设备正在保养中，是否进入“我的服务单”查看？";
                break;
            case "1000":
                svcctype = "10";
                tvMaintainStatus.setText("改装状态");
                dialogStr = "设备正在改装中，是否进入“我的服务单”查看？";
                break;
            case "1004":
                svcctype = "3";
                tvMaintainStatus.setText("交机状态");
                dialogStr = "设备正在交机中，是否进入“我的服务单”查看？";
                break;
        }
    }

    /**
     * initialization view
     */
    private void initView() {
        // Enables pull-up loading so that onPullUpToRefresh can fetch further pages.
        lvMaintainList.setPullLoadEnabled(true);
        lvMaintainList.setOnRefreshListener(this);
        lvMaintainList.setFocusable(true);
        lvMaintainList.setFocusableInTouchMode(true);
        lvMaintainList.requestFocus();
        lvMaintainList.requestFocusFromTouch();
        // The adapter gets the fragment itself and the shared dataList.
        adapter = new FraDistributorMaintainAdapter(this, dataList);
        lvMaintainList.setAdapter(adapter);
    }

    /**
     * initialization click
     */
    private void initClick() {
        imMaintainSearch.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests a pull-down refresh, with a 200 delay argument, each time the fragment resumes,
        // so returning from any screen opened here leads to a reload.
        lvMaintainList.doPullRefreshing(true, 200);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; a service reply that arrives later finds lvMaintainList null,
        // which is why the callback checks it.
        unbinder.unbind();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // A pull down always restarts at page 1, so the reply replaces dataList.
        page = 1;
        getSvcVclList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Advances before fetching; getSvcVclList appends when page is above 1 and steps back on
        // failure.
        page++;
        getSvcVclList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_maintain_search://search
                // Opens the filter screen for a result; the bundle is empty, so the search screen
                // starts without the current filters.
                Intent intent = new Intent(getActivity(), ActUserSearch.class);
                Bundle b = new Bundle();
                intent.putExtras(b);
                startActivityForResult(intent, MAINTAINCODE);
                break;
            case R.id.rl_maintain_adapter_state1:
                // Row views carry their position as an Integer tag; the cast fails on any other
                // tag.
                int position = (int) v.getTag();
                // Claims ("1003") open the claim form with the vehicle id. Maintenance ("1001")
                // opens the rule screen with the whole row serialised to JSON. All other kinds
                // open the single-service screen with vcl_id and intoType.
                if (intoType.equals("1003")) {
                    //索赔申请
                    String vclID = MapUtils.getString(dataList.get(position), "vcl_id", "");
                    Intent intent1 = new Intent(getActivity(), ActClaimApplication.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("svcctype", svcctype);
                    bundle.putString("vcl_id", vclID);
                    intent1.putExtras(bundle);
                    startActivity(intent1);
                } else if (intoType.equals("1001")) {
                    //保养规则
                    Intent intent1 = new Intent(getActivity(), ActListMaintainRule.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("dataMap", JsonUtils.toJson(dataList.get(position)));
                    intent1.putExtras(bundle);
                    startActivity(intent1);
                } else {
                    String vclID = MapUtils.getString(dataList.get(position), "vcl_id", "");
                    Intent intent1 = new Intent(getActivity(), ActUserOneservice.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("vcl_id", vclID);
                    bundle.putString("intoType", intoType);
                    intent1.putExtras(bundle);
                    startActivity(intent1);
                }
                break;
            case R.id.rl_maintain_adapter_state2:
                int position2 = (int) v.getTag();
                // This area asks for confirmation before leaving, via showDialog(int).
                showDialog(position2);
                break;
            case R.id.tv_maintain_adapter_owner:
                int position1 = (int) v.getTag();
                // A missing or empty clntmobile falls through to the toast in the else branch.
                String phone = MapUtils.getString(dataList.get(position1), "clntmobile", "");
                if (StringUtils.isNotEmpty(phone)) {
                    String phone2 = "";
                    // Masks the middle digits for display only; for example 12345678901 becomes
                    // 123****8901 and 12345678 becomes 12****678. The pattern needs digits, so a
                    // non-digit string of the right length is shown unchanged.
                    if (phone.length() == 11) {
                        phone2 = phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"); // 11位数替换
                    } else if (phone.length() == 8) {
                        phone2 = phone.replaceAll("(\\d{2})\\d{3}(\\d{3})", "$1****$2"); // 8位数替换
                    } else {
                        // Any length other than 11 or 8 is rejected before a dialog is shown.
                        ToastUtil.makeText("手机号格式不正确");
                        return;
                    }

                    /**
                     * 拨打电话确认对话框
                     */
                    showDialog(phone, phone2);
                } else {
                    ToastUtil.makeText("手机号格式不正确");
                }
                break;
        }
    }


    /**
     * get svcVcl List
     */
    private void getSvcVclList() {
        // Every filter field is sent on each call, empty ones included; page travels as an Integer
        // and the rest as strings.
        Map map = new HashMap();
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
            public void onServiceBackObject(ServiceResult serviceResult, Object resultObj) {
                // Drops the reply if the fragment was removed while the request was in flight.
                if (!isAlived())
                    return;
                if (lvMaintainList != null)
                    lvMaintainList.onPullDownRefreshComplete();
                if (serviceResult.isSuccess()) {
                    // Reads data.list and data.total from the JSON reply with case-insensitive
                    // keys; a missing list counts as empty and a missing total as 0.
                    Map allMap = JsonUtils.fromJsonToCaseInsensitiveMap((String) resultObj);
                    Map dataMap = MapUtils.getMap(allMap, "data");
                    List list = (List) MapUtils.getObject(dataMap, "list", new ArrayList());
                    // total may arrive with a fraction, so it is parsed as a double and truncated;
                    // for example "45.0" shows as 45.
                    double d = Double.parseDouble(MapUtils.getString(dataMap, "total", "0"));
                    int total = (int) d;
                    loadCount = list.size();
                    tvMaintainNum.setText(total + "");
                    // Page 1 replaces the rows and later pages append them; for example, with a
                    // total of 45 the loads give 20, 40, then 45 rows.
                    if (page == 1) {
                        dataList.clear();
                        dataList.addAll(list);
                    } else {
                        dataList.addAll(list);
                    }
                    // Hands the updated list to the adapter so it redraws.
                    adapter.setUpdataData(dataList);
                } else if (page > 1) {
                    // A failed later page undoes the increment from onPullUpToRefresh, so the next
                    // pull retries the same page; a failed first page keeps the old rows.
                    page--;
                }
                // Runs on both success and failure to stop the refresh indicators.
                closeWating();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case MAINTAINCODE:
                // Only result code 1024 from the search screen applies new filters; any other
                // result leaves them as they were.
                if (resultCode == 1024) {
                    Bundle b = data.getExtras();
                    if (b != null) {
                        // Each filter is overwritten from the extras, so a key absent there
                        // becomes null rather than keeping its old value.
                        vclkindid = b.getString("vclkindid");
                        vclserialid = b.getString("vclserialid");
                        vcltypeid = b.getString("vcltypeid");
                        saleid = b.getString("saleid");
                        warrantystate = b.getString("warrantystate");
                        vcl_paydate_beg = b.getString("vcl_paydate_beg");
                        vcl_paydate_end = b.getString("vcl_paydate_end");
                        vcl_no = b.getString("vcl_no");
                        clntname = b.getString("clntname");
                        workhour_beg = b.getString("workhour_beg");
                        workhour_end = b.getString("workhour_end");
                        // New filters restart at the first page, so the list is replaced, not
                        // appended.
                        page = 1;
                        getSvcVclList();
                    }
                }
                break;
        }
    }

    /**
     * 拨打电话确认对话框
     */
    private Dialog showDialog(final String phone, String phone2) {
        // 获得view
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.act_user_main_determine, null);
        // view添加上去
        final AlertDialog mydialog = new AlertDialog.Builder(getActivity()).create();
        mydialog.setView(view);
        mydialog.show();
        TextView dialog_confirm = (TextView) view.findViewById(R.id.confirm);
        TextView dialog_cancel = (TextView) view.findViewById(R.id.cancel);
        TextView textContent = (TextView) view.findViewById(R.id.text_content);//屏蔽
        // The dialog shows only the masked number, while confirm dials the full phone captured by
        // the listener.
        textContent.setText(phone2);
        dialog_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 确认拨打电话
                Intent intent = new Intent(Intent.ACTION_CALL);
                // ACTION_CALL places the call directly rather than opening the dialer, and needs
                // the CALL_PHONE permission.
                intent.setData(Uri.parse("tel:" + phone));
                startActivity(intent);
                mydialog.dismiss();
            }
        });
        dialog_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 取消拨打电话
                mydialog.dismiss();
            }
        });
        return mydialog;
    }

    /**
     * 单击选择确认对话框
     */
    private Dialog showDialog(final int position) {
        // 获得view
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.act_user_list_maintain, null);
        // view添加上去
        final AlertDialog mydialog = new AlertDialog.Builder(getActivity()).create();
        mydialog.setView(view);
        mydialog.show();
        TextView dialog_confirm = (TextView) view.findViewById(R.id.confirm);
        TextView dialog_cancel = (TextView) view.findViewById(R.id.cancel);
        //动态设置提示内容
        TextView textContent = (TextView) view.findViewById(R.id.text_content);
        // dialogStr is empty when intoType matched no case, which leaves the prompt blank.
        textContent.setText("" + dialogStr);
        dialog_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到动态页面
                String vclID = MapUtils.getString(dataList.get(position), "vcl_id", "");
                Intent intent = new Intent(getActivity(), UserDynamicActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("svcctype", svcctype);
                bundle.putString("vcl_id", vclID);
                intent.putExtras(bundle);
                startActivity(intent);
                mydialog.dismiss();
            }
        });
        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 取消关闭
                mydialog.dismiss();
            }
        });
        return mydialog;
    }

    /**
     * Stops both refresh indicators and turns off pull-up loading once a page shorter than 20 rows
     * arrives. For example, a last page of 5 rows ends paging, while an empty first result leaves
     * it on because dataList is empty.
     */
    public void closeWating() {
        lvMaintainList.onPullDownRefreshComplete();
        lvMaintainList.onPullUpRefreshComplete();
        if (loadCount < 20 && dataList.size() > 0) {
            lvMaintainList.setHasMoreData(false);
        }
    }

    /**
     * True while the fragment is attached to its activity; used to ignore late service replies.
     */
    private boolean isAlived() {
        return isAdded() && !isDetached();
    }
}
