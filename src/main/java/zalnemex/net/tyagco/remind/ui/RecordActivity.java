/*
 * Shows a paged, pull-to-refresh list of maintenance records for the account stored in
 * preferences. Each pull-down or pull-up calls initData, which fetches one page through the remind
 * service and then either replaces or extends dataList. A search dialog sets two filter fields,
 * curfewnDevice and curfewTM, which every later request sends, and then starts a fresh pull-down.
 * Taps on row views reach onClick and use the view's tag as an index into dataList to open a
 * detail screen.
 */
package zalnemex.net.tyagco.remind.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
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
import zalnemex.net.tyagco.base.util.TyagcoSharePreference;
import zalnemex.net.tyagco.base.volley.network.ServiceResult;
import zalnemex.net.tyagco.base.volley.network.impl.ServiceManager;
import zalnemex.net.tyagco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.tyagco.equipment.ui.FixboardActivity;
import zalnemex.net.tyagco.equipment.ui.FixboardAddActivity;
import zalnemex.net.tyagco.remind.adapter.RecordAdapter;
import zalnemex.net.tyagco.views.TitleView;
import zalnemex.net.tyagco.views.listview.PullToRefreshBase;
import zalnemex.net.tyagco.views.listview.PullToRefreshListView;

public class RecordActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener {
    @BindView(R.id.statusView)
    View statusView;
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.record_tv_seach)
    TextView recordTvSeach;
    @BindView(R.id.seach_img_find)
    ImageView seachImgFind;
    @BindView(R.id.record_listview)
    PullToRefreshListView recordListview;

    @BindView(R.id.record_ll_search)
    LinearLayout mRecordLlSearch;

    /**
     * The adapter is built on this same list instance, so the list is changed in place with clear
     * and addAll and then notifyDataSetChanged is called. It is never reassigned.
     */
    private List<Map<String, Object>> dataList = new ArrayList<>();
    /**
     * Size of the last fetched batch, which closeWating reads to decide whether pull-up loading
     * should stop.
     */
    private int loadCount=0;
    /**
     * Page number sent with the next request; onPullDownToRefresh resets it to 1.
     */
    private int page = 1;
    /**
     * Replaced in onCreate by the "acnt_id" preference value before any request is made.
     */
    private String acntid = "123";
    private RecordAdapter adapter;
    /**
     * Device filter from the search dialog; it stays null until the first search and is sent as
     * is.
     */
    private String curfewnDevice;
    /**
     * After a search this holds the coded form produced by the table in showDialog, not the typed
     * hours.
     */
    private String curfewTM;//应保小时

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);
        ButterKnife.bind(this);
        // Read before initView, because initView starts the first load and that load sends acntid.
        acntid = TyagcoSharePreference.getInstance().getStringValue("acnt_id");
        initTitleView();
        initView();
    }

    private void initView() {
        // Routes taps on the search bar to this activity's onClick, which opens the filter dialog.
        mRecordLlSearch.setOnClickListener(this);
        recordListview.setPullLoadEnabled(true);
        // Registers this activity, so pull-down and pull-up gestures call onPullDownToRefresh and
        // onPullUpToRefresh.
        recordListview.setOnRefreshListener(this);
        recordListview.setFocusable(true);
        recordListview.setFocusableInTouchMode(true);
        recordListview.requestFocus();
        recordListview.requestFocusFromTouch();
        // Starts a refresh as soon as the screen opens; it reaches onPullDownToRefresh, which
        // creates the adapter that initData's callback relies on.
        recordListview.doPullRefreshing(true, 200);
    }

    private void initTitleView() {
        titleView.setLayoutFlag(TitleView.TITLE_STYLE3);
        titleView.setCenterTitleText("保养记录");
        titleView.setRightTextView("确定");
        titleView.setLeftImgBackground(R.drawable.title_return);
        titleView.setLeftViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView.setBackgroundColor(getResources().getColor(R.color.redColor));
        StatusBarUtil statusBarUtil = new StatusBarUtil();
        statusBarUtil.setTranslucentStatus(true, this);
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        // The status bar is translucent, so the placeholder statusView is sized to the status bar
        // height to keep the title below it.
        int statusBarHeight = tintManager.getConfig().getStatusBarHeight();
        LinearLayout.LayoutParams statusparams = (LinearLayout.LayoutParams) statusView.getLayoutParams();
        statusparams.height = statusBarHeight;
        statusView.setLayoutParams(statusparams);
        statusView.setMinimumHeight(statusBarHeight);
        tintManager.setStatusBarTintResource(R.color.redColor);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.workHours:
                // The tapped view's tag must hold the row's index in dataList as an Integer, or
                // this cast fails.
                int position1 = (int) v.getTag();
                Intent intent1 = new Intent(this, ProtectActivity.class);
                Map<String, Object> params=dataList.get(position1);
                Intent intent = new Intent(this, ProtectActivity.class);
                // Passes the whole row map to the next screen as a JSON string under "datalist".
                intent.putExtra("datalist", JsonUtils.toJson(params));
                startActivity(intent);
                break;
            case R.id.record_ll_search:
                showDialog();
            break;
            case R.id.machine_number_tv:
                int position = (int)v.getTag();
                Map<String, Object> data = dataList.get(position);
                String str = (String) data.get("vclserialid");
                // The serial's last character picks the target screen. For example, a serial
                // ending in "7" opens FixboardAddActivity and any other opens FixboardActivity;
                // both receive the row's "vcl_id".
                if (str.endsWith("7")) {
                    Intent intent2 = new Intent(this, FixboardAddActivity.class);
                    intent2.putExtra("vcl_id", (String) dataList.get(position).get("vcl_id"));
                    startActivity(intent2);
                } else {
                    Intent intent3 = new Intent(this, FixboardActivity.class);
                    intent3.putExtra("vcl_id", (String) dataList.get(position).get("vcl_id"));
                    startActivity(intent3);
                }
                break;
        }
    }

    /**
     * Ends both pull spinners after every response, successful or not.
     */
    public void closeWating() {
        recordListview.onPullDownRefreshComplete();
        recordListview.onPullUpRefreshComplete();
        // If a batch had fewer than 20 rows and the list is not empty, pull-up is turned off. For
        // example, a page that returns 12 rows stops further loading. An empty first result leaves
        // the flag unchanged.
        if (loadCount < 20 && dataList.size() > 0) {
            recordListview.setHasMoreData(false);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Clearing the list, resetting the page and attaching a new adapter over the same list
        // means a pull-down always starts again from page 1.
        dataList.clear();
        page = 1;
        adapter = new RecordAdapter(this, dataList);
        recordListview.setAdapter(adapter);
        initData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The page advances before the request. A failed request rolls it back, so the next
        // pull-up asks for the same page again.
        page++;
        initData();
    }

    private void initData() {
        // Sends the account, both filters and the current page. The callback runs later, so it
        // reads page and dataList as they are at that moment.
        ServiceManager.getInstance().getRemindService().getMaintenList(acntid, curfewnDevice,curfewTM,"1",page,new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult mr, Object result) {
                if (mr.isSuccess()) {
                    Map<String, Object> map = JsonUtils.fromJsonToCaseInsensitiveMap((String) result);
                    Map<String, Object> data = MapUtils.getMap(map, "data");
                    // If "faultlist" is missing, an empty list is used, which sets loadCount to 0
                    // and adds nothing.
                    List<Map<String, Object>> faultList = (List<Map<String, Object>>) MapUtils.getObject(data, "faultlist", new ArrayList<Map<String, Object>>());
                    loadCount=faultList.size();
                    // Page 1 replaces the contents, so a repeated first-page response does not
                    // duplicate rows. Later pages are appended.
                    if (page == 1) {
                        dataList.clear();
                        dataList.addAll(faultList);
                    }else{
                        dataList.addAll(faultList);
                    }
                    adapter.notifyDataSetChanged();
                } else if (page > 1) {
                    page--;
                }

                closeWating();
            }
        });
    }
    /**
     * Builds and shows the filter dialog. Only the search button changes state; the returned
     * dialog is already showing.
     */
    private Dialog showDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_fixfragment_search, null);
        AlertDialog mydialog = new AlertDialog.Builder(this).create();
        mydialog.setView(view);
        mydialog.show();
        TextView search = (TextView) view.findViewById(R.id.search);
        TextView reset = (TextView) view.findViewById(R.id.reset);
        final EditText search_edit = (EditText) view.findViewById(R.id.search_edit);
        final EditText startTimeEdit = (EditText) view.findViewById(R.id.time_start_edit);
        startTimeEdit.setHint("应保小时");
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mydialog.dismiss();
                curfewnDevice = search_edit.getText().toString();
                curfewTM=startTimeEdit.getText().toString();
                // The summary text shows the hours if the device is blank, the device if the hours
                // are blank, and "device/hours" when both are given. For example, "A1" and "500"
                // show "A1/500".
                if(StringUtil.isBlank(curfewnDevice)){
                    recordTvSeach.setText(curfewTM);
                }else if(StringUtil.isBlank(curfewTM)){
                    recordTvSeach.setText(curfewnDevice);
                }else if(StringUtil.isBlank(curfewTM)&&StringUtil.isBlank(curfewnDevice)){
                }else{
                    recordTvSeach.setText(curfewnDevice+"/"+curfewTM);
                }
                // Replaces the typed hours with the code the service expects, so "500" is sent as
                // "2". A value not in the table, including an empty one, is sent unchanged.
                switch (curfewTM){
                    case "300":
                        curfewTM="1";
                        break;
                    case "500":
                        curfewTM="2";
                        break;
                    case "600":
                        curfewTM="3";
                        break;
                    case "900":
                        curfewTM="4";
                        break;
                    case "1000":
                        curfewTM="6";
                        break;
                    case "1200":
                        curfewTM="7";
                        break;
                    case "1500":
                        curfewTM="8";
                        break;
                    case "1800":
                        curfewTM="9";
                        break;
                    case "2000":
                        curfewTM="10";
                        break;
                    case "2100":
                        curfewTM="11";
                        break;
                    case "2400":
                        curfewTM="12";
                        break;
                    case "2500":
                        curfewTM="13";
                        break;
                    case "2700":
                        curfewTM="14";
                        break;
                    case "3000":
                        curfewTM="15";
                        break;
                    case "3300":
                        curfewTM="16";
                        break;
                    case "3500":
                        curfewTM="17";
                        break;
                    case "3600":
                        curfewTM="18";
                        break;
                    case "3900":
                        curfewTM="19";
                        break;
                    case "4000":
                        curfewTM="20";
                        break;
                    case "4200":
                        curfewTM="21";
                        break;
                    case "4500":
                        curfewTM="22";
                        break;
                    case "4800":
                        curfewTM="23";
                        break;
                    case "5000" :
                        curfewTM="24";
                        break;
                }
                // Reloads from page 1 with the new filters through onPullDownToRefresh.
                recordListview.doPullRefreshing(true, 200);
            }
        });

        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only closes the dialog. The filters and summary text from the last search stay
                // in effect.
                mydialog.dismiss();
            }
        });
        return mydialog;
    }
}
