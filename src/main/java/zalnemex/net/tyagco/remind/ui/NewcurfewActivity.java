/*
 * Lets the user create or edit a curfew (a name, a start and end date, a daily start and end time,
 * a device ID list and an account ID list) and submits it through the remind service. When started
 * with an "initData" JSON extra, onCreate fills the form and both lists from it; otherwise the
 * form starts empty. Taps on the fields open date or time dialogs, and the device and account rows
 * open selection screens whose results replace the lists in onActivityResult. The title bar's
 * right button checks the form and then calls setCurfew, which sends every field plus the account
 * ID from shared preferences and closes the screen on success.
 */
package zalnemex.net.tyagco.remind.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import org.apache.commons.collections.MapUtils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.base.listener.DateBackObjectListener;
import zalnemex.net.tyagco.base.ui.BaseActivity;
import zalnemex.net.tyagco.base.util.DateDialogUtil;
import zalnemex.net.tyagco.base.util.DateUtil;
import zalnemex.net.tyagco.base.util.ProgressUtil;
import zalnemex.net.tyagco.base.util.StatusBarUtil;
import zalnemex.net.tyagco.base.util.StringUtil;
import zalnemex.net.tyagco.base.util.SystemBarTintManager;
import zalnemex.net.tyagco.base.util.ToastUtil;
import zalnemex.net.tyagco.base.util.TyagcoSharePreference;
import zalnemex.net.tyagco.base.volley.network.ServiceResult;
import zalnemex.net.tyagco.base.volley.network.impl.ServiceManager;
import zalnemex.net.tyagco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.tyagco.views.TitleView;

public class NewcurfewActivity extends BaseActivity {
    @BindView(R.id.statusView)
    View statusView;
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.new_edt_vclno)
    EditText newEdtVclno;
    @BindView(R.id.new_edt_startdate)
    EditText newEdtStartdate;
    @BindView(R.id.new_img_startdate)
    ImageView newImgStartdate;
    @BindView(R.id.new_edt_enddate)
    EditText newEdtEnddate;
    @BindView(R.id.new_img_enddate)
    ImageView newImgEnddate;
    @BindView(R.id.new_edt_starttime)
    EditText newEdtStarttime;
    @BindView(R.id.new_edt_endtime)
    EditText newEdtEndtime;
    @BindView(R.id.curfew_device)
    TextView curfewDevice;
    @BindView(R.id.curfew_numer)
    TextView curfewNumer;
    @BindView(R.id.curfew_account)
    TextView curfewAccount;
    @BindView(R.id.curfew_nunmer)
    TextView curfewNunmer;
    /**
     * showDatePicker writes to the start date only when this is 1; every other value, including
     * the initial 0, sends the picked date to the end date field.
     */
    private int type = 0;//1为开始，2为截止
    /**
     * The target field comes from the EditText passed to showTimePicker, so this value does not
     * change where the picked time lands.
     */
    private int timeType = 0;//1为开始，0为结束
    /**
     * Read from the preference key "acnt_id" and sent as "acntid" in every save request.
     */
    private String acntid = "";
    private String curfewid = "";
    /**
     * Set to true whenever the screen was opened with extras; it picks the edit or add success
     * toast after saving.
     */
    private boolean isType = false;
    /**
     * vcl_id values sent as "vcllist"; replaced as a whole by the device selection result, never
     * merged with it.
     */
    private ArrayList<String> vcllist = new ArrayList<>();
    private ArrayList<String> acntlist = new ArrayList<>();
    /**
     * The time dialog currently open; its confirm and cancel handlers read this field to dismiss
     * it.
     */
    private AlertDialog ad;
    private Map<String, Object> dataMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newcurfew);
        // Binding must happen before initView and the extras block, which use the bound views.
        ButterKnife.bind(this);
        acntid = TyagcoSharePreference.getInstance().getStringValue("acnt_id");
        initView();
        if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            String showName = bundle.getString("initData", "");
            // The case-insensitive map lets the lookups below match keys whatever their letter
            // case.
            dataMap = JsonUtils.fromJsonToCaseInsensitiveMap(showName);
            curfewid = MapUtils.getString(dataMap, "curfewid", "");
            String curfewname = MapUtils.getString(dataMap, "curfewname", "");//宵禁名称
            String bgndate = MapUtils.getString(dataMap, "bgndate", "");//开始日期
            String enddate = MapUtils.getString(dataMap, "enddate", "");//结束日期
            String bgntime = MapUtils.getString(dataMap, "bgntime", "");//开始时间
            String endtime = MapUtils.getString(dataMap, "endtime", "");//结束时间
            // A missing list falls back to an empty one, so the loops below add nothing.
            List<Map<String, Object>> vclItem = (List<Map<String, Object>>) MapUtils.getObject(dataMap, "vcllist", new ArrayList());
            List<Map<String, Object>> acntItem = (List<Map<String, Object>>) MapUtils.getObject(dataMap, "acntlist", new ArrayList());

            isType = true;
            if (vclItem.size() > 0) {
                for (int i = 0; i < vclItem.size(); i++) {
                    // An entry without vcl_id still adds an empty string, so the count shown
                    // matches the entry count.
                    String id = MapUtils.getString(vclItem.get(i), "vcl_id", "");
                    vcllist.add(id);
                }
            }
            if (acntItem.size() > 0) {
                for (int i = 0; i < acntItem.size(); i++) {
                    // This local shadows the field, so the field keeps the value read from
                    // preferences.
                    String acntid = MapUtils.getString(acntItem.get(i), "acntid", "");
                    acntlist.add(acntid);
                }
            }
            newEdtVclno.setText(curfewname);
            newEdtStartdate.setText(bgndate);
            newEdtEnddate.setText(enddate);
            newEdtStarttime.setText(bgntime);
            newEdtEndtime.setText(endtime);
            // Shows the selection count, e.g. three IDs give "已选：3个".
            curfewNumer.setText("已选：" + vcllist.size() + "个");
            curfewNunmer.setText("已选：" + acntlist.size() + "个");
        }
        // Runs after the extras are parsed so the title can use curfewid to choose between add and
        // edit.
        initTitleView();
    }

    private void initView() {
        newEdtStartdate.setOnClickListener(this);
        newEdtEnddate.setOnClickListener(this);
        newEdtStarttime.setOnClickListener(this);
        newEdtEndtime.setOnClickListener(this);
        curfewDevice.setOnClickListener(this);
        curfewAccount.setOnClickListener(this);
    }

    /**
     * Date and time fields open dialogs; the device and account rows open selection screens with
     * request codes 2 and 3, which onActivityResult pairs with matching result codes.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.new_edt_startdate:
                type = 1;
                showDatePicker();
                break;
            case R.id.new_edt_enddate:
                type = 2;
                showDatePicker();
                break;
            case R.id.new_edt_starttime:
                timeType = 1;
                showTimePicker(newEdtStarttime);
                break;
            case R.id.new_edt_endtime:
                timeType = 0;
                showTimePicker(newEdtEndtime);
                break;
            case R.id.curfew_device:
                intent = new Intent(NewcurfewActivity.this, SDeviceActivity.class);
                // The current IDs are passed under "deviceList", the same key read back from the
                // result.
                intent.putStringArrayListExtra("deviceList", vcllist);
                startActivityForResult(intent, 2);
                break;
            case R.id.curfew_account:
                intent = new Intent(NewcurfewActivity.this, SAccountActivity.class);
                intent.putStringArrayListExtra("accountList", acntlist);
                startActivityForResult(intent, 3);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A result is taken only when the result code equals the request code; any other result,
        // including a cancel, keeps the current list.
        if (requestCode == 2 && resultCode == 2) {
            vcllist = intent.getStringArrayListExtra("deviceList");
            curfewNumer.setText("已选：" + vcllist.size() + "个");
        }
        if (requestCode == 3 && resultCode == 3) {
            acntlist = intent.getStringArrayListExtra("accountList");
            curfewNunmer.setText("已选：" + acntlist.size() + "个");
        }
    }

    /**
     * Builds a starting string of the form year年month月day日 from Calendar fields and hands it to
     * DateDialogUtil; the text the dialog returns is written to the chosen field as-is.
     */
    private void showDatePicker() {
        View view = View.inflate(this, R.layout.time_picker, null);
        final TimePicker timePicker = (TimePicker) view.findViewById(R.id.new_act_time_picker);
        timePicker.setVisibility(View.GONE);
        Calendar calendar = Calendar.getInstance();
        String time = calendar.get(Calendar.YEAR) + "年" + calendar.get(Calendar.MONTH) + "月" + calendar.get(Calendar.DATE) + "日";
        new DateDialogUtil(NewcurfewActivity.this, time).datePicKDialog(new DateBackObjectListener() {
            @Override
            public void onServiceBackObject(String result) {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                formatter.format(new Date());
                if (type == 1) {
                    newEdtStartdate.setText(result);
                } else {
                    newEdtEnddate.setText(result);
                }
            }
        });
    }

    /**
     * Shows a dialog holding a TimePicker with its own confirm and cancel buttons; confirm writes
     * the picked time into the given field.
     */
    private void showTimePicker(final EditText editText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(NewcurfewActivity.this, R.style.DialogTheme);
        View view = View.inflate(this, R.layout.time_picker, null);
        final TimePicker timePicker = (TimePicker) view.findViewById(R.id.new_act_time_picker);
        TextView tv_confirm = (TextView) view.findViewById(R.id.confirm);
        TextView tv_cancel = (TextView) view.findViewById(R.id.cancel);
        // 24-hour mode makes getCurrentHour return 0 to 23.
        timePicker.setIs24HourView(true);
        builder.setView(view);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int hour = timePicker.getCurrentHour();
                int minute = timePicker.getCurrentMinute();
                SimpleDateFormat tempDate = new SimpleDateFormat("HH:mm");
                String time1 = tempDate.format(new java.util.Date());
                DateUtil.timeymdhm(hour + ":" + minute, time1);
                if (timeType == 1) {
                    // The text is built without zero padding, so 9 hours and 5 minutes become
                    // "9:5".
                    editText.setText(hour + ":" + minute);
                } else {
                    editText.setText(hour + ":" + minute);
                }
                ad.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad.dismiss();
            }
        });
        // The dialog is created before it is shown, and the handlers read ad only when clicked, so
        // they always dismiss this dialog.
        ad = builder.create();
        ad.show();
    }

    /**
     * Sends the form as one map; curfewid is empty for a new curfew and holds the loaded ID when
     * editing.
     */
    private void setCurfew() {
        Map<String, Object> map = new HashMap<>();
        map.put("acntid", acntid);
        map.put("curfewid", curfewid);
        map.put("curfewname", newEdtVclno.getText().toString());
        map.put("bgndate", newEdtStartdate.getText().toString());
        map.put("enddate", newEdtEnddate.getText().toString());
        map.put("bgntime", newEdtStarttime.getText().toString());
        map.put("endtime", newEdtEndtime.getText().toString());
        map.put("vcllist", vcllist);
        map.put("acntlist", acntlist);
        // The progress indicator is hidden first in the callback, whatever the outcome.
        ProgressUtil.show(this);
        ServiceManager.getInstance().getRemindService().setCurfew(map, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult result, Object resultObj) {
                ProgressUtil.hide();
                if (result.isSuccess()) {
                    if (isType) {
                        ToastUtil.makeText("编辑宵禁成功");
                    } else {
                        ToastUtil.makeText("新增宵禁成功");
                    }
                    finish();
                } else if (result.getCode() == 901) {
                    ToastUtil.makeText("名称已存在");
                }

            }
        });
    }

    /**
     * Sets up the title bar, its save and back actions, and a red tinted status bar with a spacer
     * view sized to match.
     */
    private void initTitleView() {
        titleView.setLayoutFlag(TitleView.TITLE_STYLE3);
        if (StringUtil.isBlank(curfewid)) {
            titleView.setCenterTitleText("新增宵禁");
        } else {
            titleView.setCenterTitleText("编辑宵禁");

        }
        titleView.setLeftImgBackground(R.drawable.title_return);
        titleView.setRightViewText("确定");
        titleView.setRightViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Computed before the blank checks; when true, the save is refused with a date
                // error after all other checks pass.
                boolean timeok = DateUtil.datetimeymdhm(newEdtEnddate.getText().toString(), newEdtStartdate.getText().toString());
                if (StringUtil.isBlank(newEdtVclno.getText().toString())) {
                    ToastUtil.makeText("请填写设备名称");
                } else if (StringUtil.isBlank(newEdtStartdate.getText().toString())) {
                    ToastUtil.makeText("请填写开始日期");
                } else if (StringUtil.isBlank(newEdtEnddate.getText().toString())) {
                    ToastUtil.makeText("请填写结束日期");
                } else if (StringUtil.isBlank(newEdtStarttime.getText().toString())) {
                    ToastUtil.makeText("请填写开始时间");
                } else if (StringUtil.isBlank(newEdtEndtime.getText().toString())) {
                    ToastUtil.makeText("请填写结束时间");
                } else if (vcllist.size() <= 0) {
                    ToastUtil.makeText("请选择设备");
                } else if (timeok) {
                    ToastUtil.makeText("选择日期错误");
                } else {
                    setCurfew();
                }
            }
        });
        titleView.setLeftViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView.setBackgroundColor(getResources().getColor(R.color.redColor));

        StatusBarUtil statusBarUtil = new StatusBarUtil();
        statusBarUtil.setTranslucentStatus(true, this);
        SystemBarTintManager tintManager;
        tintManager = new SystemBarTintManager(this);
        // 激活状态栏
        tintManager.setStatusBarTintEnabled(true);
        // 激活导航栏
        tintManager.setNavigationBarTintEnabled(true);
        //获取到状态栏的高度
        int statusHeight = tintManager.getConfig().getStatusBarHeight();
        //动态的设置隐藏布局的高度
        View statusView = findViewById(R.id.statusView);
        // The cast requires statusView's parent to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) statusView.getLayoutParams();
        // Sizing the spacer to the status bar height keeps the title below the translucent status
        // bar.
        params.height = statusHeight;
        statusView.setLayoutParams(params);
        statusView.setMinimumHeight(statusHeight);
        tintManager.setStatusBarTintResource(R.color.redColor);
    }

    /**
     * Sums each item's measured height plus divider height times (count - 1); e.g. three items of
     * 50 px and a 2 px divider give 154. Does nothing when the list view has no adapter.
     */
    public void setListViewHeightBasedOnChildren(ListView listView, Adapter adapter) {
        Adapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) passes unspecified specs, so each item reports its natural height.
            listItem.measure(0, 0);
            //测量子view的高度
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        ((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 10);
    }

}
