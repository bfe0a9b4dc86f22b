/*
 * Shows the maintenance entries of one vehicle, whose JSON arrives in the "datalist" intent extra,
 * and lets the user confirm an entry. A pull-down clears dataList, attaches a new ProtectAdapter
 * and fetches all entries with one getMaintenDetail call, while a pull-up only ends its indicator.
 * Clicking a check box whose tag holds a row position unchecks it and opens a confirmation dialog.
 * The dialog's OK sends confirmMainten for that row's matnid with the vehicle id, the due hours
 * and the stored user name. On success it marks the box confirmed and disables it, and mPosition
 * carries the row index from the click to the dialog.
 */
package zalnemex.net.tyagco.remind.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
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
import zalnemex.net.tyagco.base.util.SystemBarTintManager;
import zalnemex.net.tyagco.base.util.ToastUtil;
import zalnemex.net.tyagco.base.util.TyagcoSharePreference;
import zalnemex.net.tyagco.base.volley.network.ServiceResult;
import zalnemex.net.tyagco.base.volley.network.impl.ServiceManager;
import zalnemex.net.tyagco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.tyagco.remind.adapter.ProtectAdapter;
import zalnemex.net.tyagco.views.TitleView;
import zalnemex.net.tyagco.views.listview.PullToRefreshBase;
import zalnemex.net.tyagco.views.listview.PullToRefreshListView;

public class ProtectActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener {

    @BindView(R.id.protect_listview)
    PullToRefreshListView protectListview;

    /**
     * Created in initView and shared with the adapter. It is cleared and refilled in place.
     */
    private List<Map<String, Object>> dataList;
    private ProtectAdapter adapter;

    private int loadCount = 0;
    /**
     * Replaced in onCreate by the stored "acnt_id" value.
     */
    private String acntid = "123";
    private String mVclId;
    private String mVclNo;
    private String mTworktime;
    private String mConfirmperson;
    private String mConfirmtworktime;
    private Map<String, Object> mMap;
    private String mMatnid;
    /**
     * Row index taken from the clicked view's tag, and read when the confirmation dialog's OK is
     * pressed.
     */
    private int mPosition;

    private Intent mIntent;


    @BindView(R.id.protect_device)
    TextView mProtectDevice;
    @BindView(R.id.protect_workTM)
    TextView mProtectWorkTM;

    @BindView(R.id.statusView)
    View statusView;
    @BindView(R.id.title_view)
    TitleView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protect);
        // Binding has to come after setContentView, since the views are looked up in that content,
        // and before initTitleView and initView, which use them.
        ButterKnife.bind(this);

        acntid = TyagcoSharePreference.getInstance().getStringValue("acnt_id");
        mIntent = getIntent();
        initTitleView();
        initView();
    }

    private void initView() {

        dataList = new ArrayList<>();

        // The extra is parsed as a flat JSON object, and keys that are missing fall back to empty
        // strings.
        if (null != getIntent().getExtras()) {
            Bundle bundle = getIntent().getExtras();
            String datalist = bundle.getString("datalist", "");
            mMap = JsonUtils.fromJsonToHashMap(datalist);
            mVclId = MapUtils.getString(mMap, "vcl_id", "");//json(vclid)
            mVclNo = MapUtils.getString(mMap, "vcl_no", "");//json(vclno)
            mTworktime = MapUtils.getString(mMap, "tworktime", "");//json(截止应保小时数)
            // The confirming person is the name kept in preferences, not a value from the intent.
            mConfirmperson = TyagcoSharePreference.getInstance().getStringValue("name","");//姓名
            mConfirmtworktime = MapUtils.getString(mMap, "confirmtworktime", "");
        }
        mProtectDevice.setText(mVclNo);
        mProtectWorkTM.setText(mTworktime);
        protectListview.setPullLoadEnabled(true);
        protectListview.setOnRefreshListener(this);
        protectListview.setFocusable(true);
        protectListview.setFocusableInTouchMode(true);
        protectListview.requestFocus();
        protectListview.requestFocusFromTouch();
        // Triggers the first load through onPullDownToRefresh, which also creates the adapter.
        protectListview.doPullRefreshing(true, 200L);
    }

    private void initTitleView() {
        titleView.setLayoutFlag(TitleView.TITLE_STYLE3);
        titleView.setCenterTitleText("应保小时");
        titleView.setRightTextView("确定");
        titleView.setLeftImgBackground(R.drawable.title_return);
        titleView.setLeftViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView.setRightViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm button in the title only shows a toast.
                ToastUtil.makeText("点击了确定");

            }
        });
        titleView.setBackgroundColor(getResources().getColor(R.color.redColor));
        StatusBarUtil statusBarUtil = new StatusBarUtil();
        statusBarUtil.setTranslucentStatus(true, this);
        SystemBarTintManager tintManager;
        tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);

        // statusView is sized to the system status bar height so the red title sits below the
        // translucent bar. Its layout params must be LinearLayout params for the cast above to
        // succeed.
        int statusHeight = tintManager.getConfig().getStatusBarHeight();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statusView.getLayoutParams();
        layoutParams.height = statusHeight;
        statusView.setLayoutParams(layoutParams);
        statusView.setMinimumHeight(statusHeight);
        tintManager.setStatusBarTintResource(R.color.redColor);


    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The tag is cast before the id check, so every view sent to this handler needs an Integer
        // tag.
        mPosition = (int) v.getTag();
        if (v.getId() == R.id.protect_check) {

            final CheckBox checkBox = (CheckBox) v;
            // The box is forced back to unchecked until the server confirms, and the dialog's
            // callback sets its final state.
            checkBox.setChecked(false);
            showDeleteDialog(checkBox);
        }
    }

    public void closeWating() {
        protectListview.onPullDownRefreshComplete();
        protectListview.onPullUpRefreshComplete();
        // A nonempty list shorter than 20 rows turns off further loading.
        if (loadCount < 20 && dataList.size() > 0) {
            protectListview.setHasMoreData(false);
        }
    }

    /**
     * 获得应保小时详情
     */
    private void initData() {
        // Fetches every entry for mVclId in one request. Rows come from data.maintenlist, or an
        // empty list when it is absent, and are appended to the list the pull-down just cleared.
        // On failure the list stays empty, but closeWating still ends the indicators.
        ServiceManager.getInstance().getRemindService().getMaintenDetail(acntid, mVclId, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult result, Object body) {
                if (result.isSuccess()) {
                    Map<String, Object> returnMap = JsonUtils.fromJsonToCaseInsensitiveMap((String) body);
                    Map<String, Object> dataMap = MapUtils.getMap(returnMap, "data");
                    List<Map<String, Object>> maintenlist = (java.util.List<java.util.Map<java.lang.String, java.lang.Object>>) MapUtils.getObject(dataMap, "maintenlist", new ArrayList<Map<String, Object>>());
                    loadCount = maintenlist.size();

                    dataList.addAll(maintenlist);
                    adapter.notifyDataSetChanged();

                }
                closeWating();
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        dataList.clear();
        // A new adapter is attached on every pull-down, before initData's callback uses it.
        adapter = new ProtectAdapter(this, dataList);
        protectListview.setAdapter(adapter);
        initData();
    }

    /**
     * Pull-up only ends the footer refresh, because the list comes in a single request.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        protectListview.onPullUpRefreshComplete();
    }

    /**
     * 确认保养小时
     */

    private Dialog showDeleteDialog(final CheckBox checkBox) {

        // Reuses the delete dialog layout, replacing its text with a notice that the action will
        // be recorded.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_delete, null);
        final AlertDialog mydialog = new AlertDialog.Builder(this).create();
        mydialog.setView(view);
        mydialog.show();
        TextView contentView = (TextView) view.findViewById(R.id.tv_content);
        TextView okView = (TextView) view.findViewById(R.id.ok_btn);
        TextView cancelView = (TextView) view.findViewById(R.id.cancel_btn);

        contentView.setPadding(30, 20, 20, 20);
        contentView.setText("你的操作将被系统记录，如本次保养已处理，请点击确定。");
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is looked up when OK is pressed, using mPosition from the most recent
                // click.
                Map<String, Object> map = dataList.get(mPosition);
                mMatnid = MapUtils.getString(map, "matnid", "");
                ServiceManager.getInstance().getRemindService().confirmMainten(acntid, mVclId, mMatnid, mTworktime, mConfirmperson, new ServiceBackObjectListener() {
                    @Override
                    public void onServiceBackObject(ServiceResult result, Object body) {

                        if (result.isSuccess()) {
                            ToastUtil.makeText("确认成功");
                            checkBox.setText("已确认");
                            checkBox.setChecked(true);
                            checkBox.setTextColor(getResources().getColor(R.color.as_ashgray));
                            checkBox.setEnabled(false);
                        }else{
                            checkBox.setChecked(false);
                        }
                    }
                });
                // The dialog closes at once. The check box changes only when the response arrives:
                // confirmed and disabled on success, back to unchecked on failure.
                mydialog.dismiss();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling leaves the entry unconfirmed and the box unchecked.
                checkBox.setChecked(false);
                mydialog.dismiss();
            }
        });
        return mydialog;
    }
}
