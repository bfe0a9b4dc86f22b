/*
 * Shows a paged, pull-to-refresh list of one account's machines and sends taps on each row to
 * other screens. onCreate reads the service name and id from the launching intent and the account
 * id from shared preferences, then attaches a MachineAdapter that reports row clicks back to this
 * activity's onClick. The pull-down and pull-up callbacks set the shared page counter before
 * getSvcVclList asks for 20 rows of that page. The response callback then either replaces or
 * extends the adapter's rows, depending on the counter.
 */
package zalnemex.net.tyagco.ag_user.oneservice.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import org.apache.commons.collections.MapUtils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.ag_user.oneservice.adapter.MachineAdapter;
import zalnemex.net.tyagco.ag_user.oneservice.model.VclListModel;
import zalnemex.net.tyagco.ag_user.utils.AgManager;
import zalnemex.net.tyagco.ag_user.utils.BaseUtils;
import zalnemex.net.tyagco.ag_user.utils.Router;
import zalnemex.net.tyagco.base.ui.BaseActivity;
import zalnemex.net.tyagco.base.util.TyagcoSharePreference;
import zalnemex.net.tyagco.base.volley.network.ServiceResult;
import zalnemex.net.tyagco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.tyagco.views.TitleView;
import zalnemex.net.tyagco.views.listview.PullToRefreshBase;
import zalnemex.net.tyagco.views.listview.PullToRefreshListView;

public class VclListActvity extends BaseActivity implements PullToRefreshBase.OnRefreshListener {
    @BindView(R.id.act_aguser_machinelist_statusView)
    View statusView;
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.act_aguser_machinelist_maintain_count_tv)
    TextView tvMaintainNum;
    @BindView(R.id.act_aguser_machinelist_tag)
    LinearLayout rlMaintainTitle;
    @BindView(R.id.act_aguser_machinelist_maintain_list)
    PullToRefreshListView lvMaintainList;
    Unbinder unbinder;

    /**
     * Checked in onActivityResult. Only a result with this request code and result code 1024
     * reloads the list.
     */
    private static final int MAINTAINCODE = 1020;

    private MachineAdapter adapter;
    /**
     * A 1-based page number shared by the refresh callbacks and the response callback. Pull-down
     * resets it to 1, pull-up increments it, and a failed load of a later page steps it back.
     */
    private int page = 1;
    private VclListModel mVclListModel;
    /**
     * initData overwrites this with the stored "acnt_id" value before onResume triggers the first
     * request.
     */
    private String acntid = "123";
    /**
     * Seeds the adapter only. MachineAdapter adds these rows to its own list, so later pages reach
     * the screen through adapter.addAll and not through this list.
     */
    private List<Map<String, Object>> dataList = new ArrayList<>();
    private String svcctype = "";
    /**
     * The service name and id are read from intent extras. They are forwarded to
     * AgOneServiceActivity when a row's first action area is tapped.
     */
    private String svcName;
    private int svcId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_aguser_machinelist);
        // initData runs first so that the account id and the model exist before any list request.
        initData();
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks the list to start a pull-down refresh on every resume, not only the first one. The
        // two arguments go to the list view's own refresh method.
        lvMaintainList.doPullRefreshing(true, 200);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three conditions must hold for a reload: MAINTAINCODE, result code 1024, and a
        // result intent carrying extras. Any other result is ignored.
        if (requestCode == MAINTAINCODE && resultCode == 1024) {
            if (data.getExtras() != null) {    //刷新数据
                getSvcVclList();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent without extras keeps the previous service name and id. A missing key falls
        // back to "" or 0.
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            svcName = bundle.getString("oneserviceSvcname","");
            svcId = bundle.getInt("oneserviceSvcid",0);
        }
    }

    private void initData() {

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            svcName = bundle.getString("oneserviceSvcname","");
            svcId = bundle.getInt("oneserviceSvcid",0);
        }
        // This id is sent with every list request made by getSvcVclList.
        acntid = TyagcoSharePreference.getInstance().getStringValue("acnt_id");
        mVclListModel = new VclListModel();
    }

    private void initView() {
        initTitleView();
        // Pull-up loading makes the list call onPullUpToRefresh, which fetches the next page.
        lvMaintainList.setPullLoadEnabled(true);
        lvMaintainList.setOnRefreshListener(this);
        lvMaintainList.setFocusable(true);
        lvMaintainList.setFocusableInTouchMode(true);
        lvMaintainList.requestFocus();
        lvMaintainList.requestFocusFromTouch();
        // This activity is passed as the click listener, so taps on row views arrive in onClick
        // with the row's vcl_id as the view tag.
        adapter = new MachineAdapter(this, dataList, this);

        lvMaintainList.setAdapter(adapter);
        lvMaintainList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    private void initTitleView() {
        titleView.setLayoutFlag(TitleView.TITLE_STYLE3);
        titleView.setBackgroundColor(getResources().getColor(R.color.redColor));
        titleView.setCenterTitleText(getResources().getString(R.string.ag_machinelist_tag));
        titleView.setRightViewText(getResources().getString(R.string.ag_add_machine_tag));
        titleView.setLeftImgBackground(R.drawable.title_return);
        titleView.setLeftViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Opens EditMachineActivity in add mode. No vcl_id is passed.
        titleView.setRightViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("intoType", AgManager.INTOTYPE_ADD_MACHINE);
                Router.getInstance().gotoNav(VclListActvity.this, EditMachineActivity.class, bundle);
            }
        });

        BaseUtils.getInstance().setStatusBar(statusView, this);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pull-down always restarts at page 1, which makes the response replace the rows instead
        // of appending.
        page = 1;
        getSvcVclList();
    }


    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The page advances before the request. If that request fails, the callback steps it back,
        // so the next pull-up asks for the same page again: page 1 becomes 2, the load fails, page
        // returns to 1, and the next pull-up requests 2.
        page++;
        getSvcVclList();
    }

    /**
     * Receives clicks forwarded by MachineAdapter. Every tag that adapter sets is the row's vcl_id
     * value, including the one passed to mVclListModel.showDialog. Taps on the brand text also
     * arrive here but fall to default and do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_maintain_adapter_state1:
                Bundle bundle = new Bundle();
                bundle.putString("vcl_id", (String) v.getTag());
                bundle.putString("oneserviceSvcname", svcName);
                bundle.putInt("oneserviceSvcid", svcId);
                Router.getInstance().gotoNav(this, AgOneServiceActivity.class, bundle);
                break;
            case R.id.rl_maintain_adapter_state2:
                String TelePhone = (String) (v.getTag());
                mVclListModel.showDialog(this, TelePhone);
                break;
            case R.id.tv_maintain_adapter_machine:
                Bundle machineBundle = new Bundle();
                machineBundle.putString("vcl_id", (String) v.getTag());
                machineBundle.putInt("intoType", AgManager.INTOTYPE_EDIT_MACHINE);
                Router.getInstance().gotoNav(this, EditMachineActivity.class, machineBundle);
                break;
            default:
                break;
        }
    }

    private void getSvcVclList() {
        // Requests 20 rows for the current page. The callback reads the page field when the
        // response arrives, not the value that was sent.
        mVclListModel.getSvcVclList(acntid, page, 20, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult state, Object object) {
                // Ends the pull-down indicator whether the call succeeded or failed.
                if (lvMaintainList != null) {
                    lvMaintainList.onPullDownRefreshComplete();
                }
                if (state.isSuccess()) {
                    // Keys are matched case-insensitively. MapUtils is null-tolerant, so a missing
                    // "data" object yields an empty list and a total of 0 instead of throwing.
                    Map<String, Object> maps = JsonUtils.fromJsonToCaseInsensitiveMap((String) object);
                    Map<String, Object> objectMap = MapUtils.getMap(maps, "data");
                    List<Map<String, Object>> listMap = (List) MapUtils.getObject(objectMap, "list", new ArrayList());
                    int total = MapUtils.getIntValue(objectMap, "total", 0);
                    tvMaintainNum.setText(total + "");

                    // On page 1, true goes to AgBaseAdapter.addAll, and on later pages false. This
                    // separates a fresh first page from a page added below the rows already shown.
                    if (page == 1) {
                        adapter.addAll(listMap, true);
                    } else {
                        adapter.addAll(listMap, false);
                    }
                } else if (page > 1) {
                    page--;
                }
                // Runs for both success and failure, so neither refresh indicator stays spinning.
                closeWating();
            }
        });
    }

    /**
     * Shows a confirm dialog with the given text. Confirm starts an ACTION_CALL to "tel:" plus the
     * number and closes the dialog; cancel only closes it. ACTION_CALL needs the CALL_PHONE
     * permission, or startActivity throws a SecurityException.
     */
    private Dialog showDialog(final String telephone, String title) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.act_user_main_determine, null);
        final AlertDialog mydialog = new AlertDialog.Builder(this).create();
        mydialog.setView(contentView);
        mydialog.show();
        TextView confirm = (TextView) contentView.findViewById(R.id.confirm);
        TextView cancel = (TextView) contentView.findViewById(R.id.cancel);
        TextView text_content = (TextView) contentView.findViewById(R.id.text_content);
        text_content.setText(title);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //用intent启动拨打电话
                Intent intent = new Intent(Intent.ACTION_CALL);
                Uri data = Uri.parse("tel:" +telephone);
                intent.setData(data);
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
     * Ends both the pull-down and the pull-up indicators of the list.
     */
    public void closeWating() {
        lvMaintainList.onPullDownRefreshComplete();
        lvMaintainList.onPullUpRefreshComplete();
    }


}
