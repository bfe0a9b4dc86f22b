/*
 * Shows a paged, pull-to-refresh list of maintenance records from the remind service, filtered by
 * a device text and an hours value chosen in a dialog. A pull-down bumps listGeneration, resets
 * page to 1 and sets a new adapter, and a pull-up advances page. Both call initData, which records
 * the generation and page at request time so a reply is applied only if no reset happened since.
 * The filter dialog stores both criteria in fields that every later request reads, updates the
 * summary label and triggers a refresh. Row clicks open vehicle or maintenance screens using the
 * row index stored in the clicked view's tag.
 */
package zalnemex.net.tyagco.remind.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import zalnemex.net.tyagco.base.util.StringUtil;
import zalnemex.net.tyagco.base.util.TyagcoSharePreference;
import zalnemex.net.tyagco.base.volley.network.ServiceResult;
import zalnemex.net.tyagco.base.volley.network.impl.ServiceManager;
import zalnemex.net.tyagco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.tyagco.equipment.ui.FixboardActivity;
import zalnemex.net.tyagco.equipment.ui.FixboardAddActivity;
import zalnemex.net.tyagco.remind.adapter.MaintainAdapter;
import zalnemex.net.tyagco.views.listview.PullToRefreshBase;
import zalnemex.net.tyagco.views.listview.PullToRefreshListView;

public class MaintainFragment extends Fragment implements PullToRefreshBase.OnRefreshListener, View.OnClickListener {
    @BindView(R.id.maintain_tv_seach)
    TextView maintainTvSeach;
    @BindView(R.id.seach_img_find)
    ImageView seachImgFind;
    @BindView(R.id.maintain_listview)
    PullToRefreshListView maintainListview;
    /**
     * Rows for the adapter. They are replaced on a page-1 reply, appended to for later pages, and
     * read by index in onClick.
     */
    private List<Map<String, Object>> dataList = new ArrayList<>();
    private MaintainAdapter adapter;
    /**
     * Row count of the last applied reply; closeWating compares it with 20 to end paging.
     */
    private int loadCount = 0;
    private String mVclID;
    @BindView(R.id.maintain_ll_search)
    LinearLayout mMaintainLlSearch;
    /**
     * Next page to request, starting at 1.
     */
    private int page = 1;
    /**
     * Bumped on each reset to page 1 so replies to earlier requests are ignored.
     */
    private int listGeneration = 0;
    private String acntid = "2";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Filter values sent with every request; both are null until the dialog's search button is
     * first used. curfewTM holds the mapped code instead of the typed hours when the typed value
     * has a case in the switch.
     */
    private String curfewnDevice;
    private String curfewTM;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_maintain, null);
        ButterKnife.bind(this, view);
        acntid = TyagcoSharePreference.getInstance().getStringValue("acnt_id");
        initView();
        ButterKnife.bind(this, view);
        return view;
    }

    private void initView() {
        mMaintainLlSearch.setOnClickListener(this);
        maintainListview.setPullLoadEnabled(true);
        maintainListview.setOnRefreshListener(this);
        maintainListview.setFocusable(true);
        maintainListview.setFocusableInTouchMode(true);
        maintainListview.requestFocus();
        maintainListview.requestFocusFromTouch();
        // Starts the first load right after the list is configured.
        maintainListview.doPullRefreshing(true, 200);

    }

    private void initData() {
        // Values are captured here because page and listGeneration can change before the reply
        // arrives.
        final int reqGeneration = listGeneration;
        final int reqPage = page;
        ServiceManager.getInstance().getRemindService().getMaintenList(acntid, curfewnDevice, curfewTM, null, page, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult serviceResult, Object o) {
                // Suppose page 2 is in flight under generation 0 when the user pulls down, so
                // generation becomes 1. The page-2 reply is then dropped, including its
                // closeWating call, so it cannot append to the new list.
                if (reqGeneration != listGeneration) {
                    return;
                }
                if (serviceResult.isSuccess()) {
                    Map<String, Object> map = JsonUtils.fromJsonToCaseInsensitiveMap((String) o);
                    map = MapUtils.getMap(map, "data");
                    // A missing data object or faultlist array yields the empty default list, so
                    // loadCount becomes 0.
                    List<Map<String, Object>> list = (List<Map<String, Object>>) MapUtils.getObject(map, "faultlist", new ArrayList());
                    loadCount = list.size();
                    // Tests the requested page, not the current one, so a pull-up made while page
                    // 1 is pending cannot turn that reply into an append.
                    if (reqPage == 1) {
                        dataList.clear();
                        dataList.addAll(list);
                    } else {
                        dataList.addAll(list);
                    }

                    adapter.notifyDataSetChanged();

                } else if (reqPage > 1 && page == reqPage) {
                    // Steps back only if no newer pull-up moved page. A failed page 2 with page
                    // still 2 sets it to 1, but once page has reached 3 it is left alone.
                    page--;
                }
                // Reached on both success and failure, so the indicators always stop.
                closeWating();
            }
        });
    }

    public void closeWating() {
        maintainListview.onPullDownRefreshComplete();
        maintainListview.onPullUpRefreshComplete();
        // Under 20 rows ends paging, for example 15 rows on page 2. With an empty list, loading
        // stays enabled.
        if (loadCount < 20 && dataList.size() > 0) {
            maintainListview.setHasMoreData(false);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.maintain_imgVclno:
                // The tag must hold the row index as an Integer. A vclserialid ending in 7 opens
                // FixboardAddActivity and any other opens FixboardActivity, each given the row's
                // vcl_id.
                int postion = (int) view.getTag();
                String stepcode = (String) dataList.get(postion).get("vclserialid");
                if (stepcode.endsWith("7")) {
                    Intent intent = new Intent(getActivity(), FixboardAddActivity.class);
                    intent.putExtra("vcl_id", (String) dataList.get(postion).get("vcl_id"));
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), FixboardActivity.class);
                    intent.putExtra("vcl_id", (String) dataList.get(postion).get("vcl_id"));
                    startActivity(intent);
                }
                break;
            case R.id.maintain_txtEntitled:
                //车辆维保
                int posi = (int) view.getTag();
                // The whole row is passed as one JSON string under the key datalist.
                Map<String, Object> map = dataList.get(posi);
                Intent intentEntitled = new Intent(getActivity(), ProtectActivity.class);
                intentEntitled.putExtra("datalist", JsonUtils.toJson(map));
                startActivity(intentEntitled);
                break;

            case R.id.maintain_ll_search:
                showDialog();
                break;

        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Bumping listGeneration here makes every request already in flight be ignored when it
        // returns, and the new adapter is built over dataList.
        dataList.clear();
        page = 1;
        listGeneration++;
        adapter = new MaintainAdapter(this, dataList);
        maintainListview.setAdapter(adapter);
        initData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The generation is not changed here, so a reply to this page is still dropped if a
        // pull-down happens before it arrives.
        page++;
        initData();
    }

    /**
     * 条件筛选
     */
    private Dialog showDialog() {
        // A new dialog is built and shown on each call; the returned dialog is already visible.
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View mView = inflater.inflate(R.layout.dialog_fixfragment_search, null);
        final AlertDialog mydialog = new AlertDialog.Builder(getActivity()).create();
        mydialog.setView(mView);
        mydialog.show();
        // 搜索
        TextView search = (TextView) mView.findViewById(R.id.search);
        // 取消
        TextView cancle = (TextView) mView.findViewById(R.id.reset);

        final EditText search_edit = (EditText) mView.findViewById(R.id.search_edit);
        final EditText startTimeEdit = (EditText) mView.findViewById(R.id.time_start_edit);
        // Only the hint changes; this field is read as the hours filter.
        startTimeEdit.setHint("应保小时");

        search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                mydialog.dismiss();
                // Both values are read as typed, without trimming, and replace the previous
                // filters even when blank.
                curfewnDevice = search_edit.getText().toString();
                curfewTM = startTimeEdit.getText().toString();
                // The label shows the hours alone, the device alone, or device/hours when both are
                // set, such as pump/500. With both blank it shows the blank hours text, and it
                // always keeps the typed hours rather than the mapped code.
                if (StringUtil.isBlank(curfewnDevice)) {
                    maintainTvSeach.setText(curfewTM);
                } else if (StringUtil.isBlank(curfewTM)) {
                    maintainTvSeach.setText(curfewnDevice);
                } else if (!(StringUtil.isBlank(curfewTM) || StringUtil.isBlank(curfewnDevice))) {
                    maintainTvSeach.setText(curfewnDevice + "/" + curfewTM);
                }

                // maps the entered hours to the service's interval code
                switch (curfewTM) {
                    // Values with no case, including blank input, are sent unchanged: "750" stays
                    // "750", while "500" becomes "2".
                    case "300":
                        curfewTM = "1";
                        break;
                    case "500":
                        curfewTM = "2";
                        break;
                    case "600":
                        curfewTM = "3";
                        break;
                    case "900":
                        curfewTM = "4";
                        break;
                    case "1000":
                        curfewTM = "6";
                        break;
                    case "1200":
                        curfewTM = "7";
                        break;
                    case "1500":
                        curfewTM = "8";
                        break;
                    case "1800":
                        curfewTM = "9";
                        break;
                    case "2000":
                        curfewTM = "10";
                        break;
                    case "2100":
                        curfewTM = "11";
                        break;
                    case "2400":
                        curfewTM = "12";
                        break;
                    case "2500":
                        curfewTM = "13";
                        break;
                    case "2700":
                        curfewTM = "14";
                        break;
                    case "3000":
                        curfewTM = "15";
                        break;
                    case "3300":
                        curfewTM = "16";
                        break;
                    case "3500":
                        curfewTM = "17";
                        break;
                    case "3600":
                        curfewTM = "18";
                        break;
                    case "3900":
                        curfewTM = "19";
                        break;
                    case "4000":
                        curfewTM = "20";
                        break;
                    case "4200":
                        curfewTM = "21";
                        break;
                    case "4500":
                        curfewTM = "22";
                        break;
                    case "4800":
                        curfewTM = "23";
                        break;
                    case "5000":
                        curfewTM = "24";
                        break;
                }

                // Requests a refresh so the list reloads with the new filters.
                maintainListview.doPullRefreshing(true, 200);

            }
        });

        cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Cancelling keeps the previous filters and label.
                mydialog.dismiss();
            }
        });
        return mydialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the fragment resumes, in addition to the load started in initView.
        maintainListview.doPullRefreshing(true, 200);
    }
}
