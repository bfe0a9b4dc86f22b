/*
 * Screen for creating or editing a parameter limit: a name, a parameter type, an upper limit, an
 * alarm flag, and lists of selected device ids and account ids. In `onCreate`, JSON passed under
 * "initData" fills the form for editing. The type and the two id lists come back from picker
 * activities through `onActivityResult`, matched by request codes 1, 2 and 3. The title bar's
 * right button checks the inputs and calls `setParaLimit`, which sends every field to the remind
 * service and closes the screen on success.
 */
package zalnemex.net.tyagco.remind.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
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

public class AddparameterActivity extends BaseActivity {
    @BindView(R.id.statusView)
    View statusView;
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.parameter_edt_vclno)
    EditText parameterEdtVclno;
    @BindView(R.id.parameter_edt_upper)
    EditText parameterEdtUpper;
    @BindView(R.id.parameter_cx_remind)
    CheckBox parameterCxRemind;
    @BindView(R.id.parameter_txt_choice)
    TextView parameterTxtChoice;
    @BindView(R.id.jump)
    ImageView jump;
    @BindView(R.id.choice)
    RelativeLayout choice;
    @BindView(R.id.parameter_device)
    TextView parameterDevice;
    @BindView(R.id.device_numer)
    TextView deviceNumer;
    @BindView(R.id.parameter_account)
    TextView parameterAccount;
    @BindView(R.id.account_nunmer)
    TextView accountNunmer;
    @BindView(R.id.upCompany)
    TextView upCompany;

    /**
     * `acntid` comes from shared preferences. `paraid` stays empty for a new parameter, and the
     * empty value also picks the "new" title in `initTitleView`.
     */
    private String acntid="", paraid="";
    private String content="";
    /**
     * Set to true only when the intent has extras. It only chooses which success message appears.
     */
    private boolean isType=false;//true 编辑参数  false新增参数
    /**
     * Ids of the selected vehicles/devices. The list is sent as `vcllist` in the request and
     * handed to the device picker so it can show the current choice.
     */
    private ArrayList<String> vcllist=new ArrayList<>();
    private ArrayList<String> acntlist=new ArrayList<>();
    /**
     * Holds "1", "2" or "3", matching the ids that ChoiceActivity offers.
     */
    private String paratypeid="";//参数类型
    /**
     * Case-insensitive map parsed from the "initData" extra, so key lookups such as "paraid"
     * ignore letter case.
     */
    private Map<String,Object> dataMap=new HashMap<>();

    /**
     * Binding must run before `initOnClick` and the form filling, because both use the bound
     * views. `initTitleView` runs last so that it sees the `paraid` taken from the extras.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addparameter);
        ButterKnife.bind(this);
        initOnClick();
        acntid= TyagcoSharePreference.getInstance().getStringValue("acnt_id");

        // Any extras at all switch the screen into edit mode. A missing "initData" key gives an
        // empty string to the JSON parser.
        if (getIntent().getExtras()!=null){
            String extras=getIntent().getExtras().getString("initData","");
            dataMap= JsonUtils.fromJsonToCaseInsensitiveMap(extras);

            paraid= MapUtils.getString(dataMap,"paraid","");
            String paraname= MapUtils.getString(dataMap,"paraname","");
            String uplimit= MapUtils.getString(dataMap,"uplimit","");
            int isalarm= MapUtils.getIntValue(dataMap,"isalarm",0);
            paratypeid= MapUtils.getString(dataMap,"paratypeid","");
            // Each entry of "vcllist" is a map; only its "vcl_id" value is kept. For example,
            // [{vcl_id:"7"},{vcl_id:"9"}] becomes ["7","9"]. Accounts are handled the same way
            // using the "acntid" key.
            List<Map<String,Object>> vcl_list= (List<Map<String, Object>>) MapUtils.getObject(dataMap,"vcllist",new ArrayList<Map<String, Object>>());
            List<Map<String,Object>>acnt_list= (List<Map<String, Object>>) MapUtils.getObject(dataMap,"acntlist",new ArrayList<Map<String, Object>>());
            isType=true;
            String vcl_id;
            if (vcl_list.size()>0){
              for (int i=0;i<vcl_list.size();i++){
                  vcl_id=MapUtils.getString(vcl_list.get(i), "vcl_id","");
                  vcllist.add(vcl_id);
              }
            }
            String acnt_id;
            if (acnt_list.size()>0){
                for (int i=0;i<acnt_list.size();i++){
                    acnt_id=MapUtils.getString(acnt_list.get(i),"acntid","");
                    acntlist.add(acnt_id);
                }
            }
            // Maps the stored type id to the same labels ChoiceActivity shows. Any other id leaves
            // the label text from the layout.
            if (paratypeid.equals("1")){
                parameterTxtChoice.setText("发动机转速");
            }else if (paratypeid.equals("2")){
                parameterTxtChoice.setText("发动机负荷");
            }else if (paratypeid.equals("3")){
                parameterTxtChoice.setText("行驶速度");

            }

            // `content` is copied from the label so that the "parameter chosen" check in the title
            // bar passes for an existing record.
            content=parameterTxtChoice.getText().toString();
            parameterEdtVclno.setText(paraname);
            parameterEdtUpper.setText(uplimit);
            if (isalarm==1){
                parameterCxRemind.setChecked(true);
            }else {
                parameterCxRemind.setChecked(false);
            }
            // Shows how many items are selected, e.g. "已选：2个" for two device ids.
            deviceNumer.setText("已选："+vcllist.size()+"个");
            accountNunmer.setText("已选："+acntlist.size()+"个");
        }

        initTitleView();
    }
    /**
     * Builds the request from the current form state. The two id lists are sent as lists of
     * strings, not as the maps that arrived in "initData". An empty `paraid` is sent for a new
     * parameter.
     */
    private void setParaLimit(){
        Map<String,Object> map=new HashMap<>();
        map.put("acntid",acntid);
        map.put("paraid",paraid);
        map.put("paraname",parameterEdtVclno.getText().toString());
        map.put("paratypeid",paratypeid);
        map.put("uplimit",parameterEdtUpper.getText().toString());
        // The alarm flag goes out as an integer, 1 or 0, matching the `isalarm` value read in
        // `onCreate`.
        if (parameterCxRemind.isChecked()){
            map.put("isalarm",1);
        }else {
            map.put("isalarm",0);
        }
        map.put("vcllist", vcllist);
        map.put("acntlist", acntlist);
        // The listener runs once the service answers. On success it shows a message depending on
        // `isType` and finishes the activity. Code 901 means the name is already taken. On any
        // other failure no message appears and the screen stays open.
        ServiceManager.getInstance().getRemindService().setParaLimit(map, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult serviceResult, Object o) {
                ProgressUtil.hide();
                if (serviceResult.isSuccess()){
                    if (isType){
                        ToastUtil.makeText("编辑参数成功");
                    }else {
                        ToastUtil.makeText("新增参数成功");
                    }
                    finish();
                }else if (serviceResult.getCode()==901){
                    ToastUtil.makeText("名称已存在");
                }
            }
        });
    }
    /**
     * The activity itself handles these clicks through `onClick`, which calls the base class
     * first.
     */
    private void initOnClick(){
        choice.setOnClickListener(this);
        parameterDevice.setOnClickListener(this);
        parameterAccount.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent;
        switch (v.getId()) {
            case R.id.choice: // 选择
                // Request codes 1, 2 and 3 here must match the cases in `onActivityResult`.
                startActivityForResult(new Intent(this, ChoiceActivity.class), 1);
                break;
            case R.id.parameter_device: // 设备
                intent = new Intent(this, SDeviceActivity.class);
                // Passes the current selection so the device picker can start from it. The picker
                // is expected to return the list under the same key.
                intent.putStringArrayListExtra("deviceList", vcllist);
                startActivityForResult(intent, 2);
                break;
            case R.id.parameter_account: // 子账号
                intent = new Intent(this, SAccountActivity.class);
                intent.putStringArrayListExtra("accountList", acntlist);
                startActivityForResult(intent, 3);
                break;
            default:
                break;

        }
    }

    /**
     * Each case checks the result code the picker sets: 1 for ChoiceActivity, 2 and 3 for the
     * device and account pickers. Any other code, for example after Back, leaves the form
     * unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1:// 选择参数类型
                if (resultCode == 1) {
                    // ChoiceActivity returns the chosen map as JSON under "typeId", e.g.
                    // {"content":"行驶速度","id":"3"}.
                    Map<String,Object> typeMap = JsonUtils.fromJsonToCaseInsensitiveMap(data.getStringExtra("typeId"));
                    content = MapUtils.getString(typeMap,"content","");
                    paratypeid = MapUtils.getString(typeMap,"id","");
                    parameterTxtChoice.setText(content);
                    // Choosing a type sets its unit and overwrites the upper limit with a default:
                    // 1 gives r/m and 2200, 2 gives % and 30, 3 gives km/h and 100.
                    if (paratypeid.equals("1")) {
                        upCompany.setText("r/m");
                        parameterEdtUpper.setText("2200");
                    } else if (paratypeid.equals("2")) {
                        upCompany.setText("%");
                        parameterEdtUpper.setText("30");
                    } else if (paratypeid.equals("3")) {
                        upCompany.setText("km/h");
                        parameterEdtUpper.setText("100");
                    }
                }
                break;
            case 2:// 拿到车牌（车）
                if (resultCode == 2) {
                    // The returned list replaces the whole selection; it is not merged with the
                    // old one. The count label is then refreshed to match.
                    vcllist  = data.getStringArrayListExtra("deviceList");
                    deviceNumer.setText("已选：" + vcllist.size() + "个");

                }
                break;
            case 3:// 账号
                if (resultCode == 3) {
                    acntlist = data.getStringArrayListExtra("accountList");
                    accountNunmer.setText("已选：" + acntlist.size() + "个");
                }
                break;

            default:
                break;
        }
    }

    /**
     * Sets up the title bar: the title text depends on whether `paraid` is blank, the back button
     * finishes the screen, and the confirm button runs validation and then the save. It then tints
     * the status bar red and sizes the `statusView` placeholder to the system status bar height.
     */
    private void initTitleView()
    {
        titleView.setLayoutFlag(TitleView.TITLE_STYLE3);
        if (StringUtil.isBlank(paraid)){
            titleView.setCenterTitleText("新增参数");
        }else {
            titleView.setCenterTitleText("编辑参数");
        }

        titleView.setLeftImgBackground(R.drawable.title_return);
        titleView.setRightViewText("确定");
        titleView.setRightViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Checks run in order and stop at the first one that fails, so only one message
                // appears per tap. An empty device selection blocks saving, but an empty account
                // selection does not.
                if (StringUtil.isBlank(parameterEdtVclno.getText().toString())) {
                    ToastUtil.makeText("请填写设备名称");
                } else if ( StringUtil.isBlank(content)) {
                    ToastUtil.makeText("请填写参数");
                } else if (StringUtil.isBlank(parameterEdtUpper.getText().toString())) {
                    ToastUtil.makeText("请填写上限");
                } else if (StringUtil.isBlank(parameterEdtVclno.getText().toString())) {
                    ToastUtil.makeText("请填写下限");
                } else if (vcllist.size() <= 0) {
                    ToastUtil.makeText("请选择设备");
                } else {
                    setParaLimit();
                }
            }
        });
        titleView.setLeftViewClickEvent(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        titleView.setBackgroundColor(getResources().getColor(R.color.redColor));
        StatusBarUtil statusUtil = new StatusBarUtil();
        statusUtil.setTranslucentStatus(true,this);
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        // 激活状态栏设置
        tintManager.setStatusBarTintEnabled(true);
        // Enable tint for navigation bar导航栏着色
        tintManager.setNavigationBarTintEnabled(true);
        //获得状态栏高度
        int statusBarHeight = tintManager.getConfig().getStatusBarHeight();
        // `statusView` must sit in a LinearLayout, or this cast fails. Setting its height to the
        // status bar height keeps the title below the translucent status bar.
        View statusBar = findViewById(R.id.statusView);
        LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) statusBar.getLayoutParams();
        lParams.height = statusBarHeight;
        statusBar.setLayoutParams(lParams);
        statusBar.setMinimumHeight(statusBarHeight);
        tintManager.setStatusBarTintResource(R.color.redColor);
    }

    /**
     * Adds up the measured heights of all adapter rows and the dividers between them to get a
     * height that shows every row. For example, three rows of 50px with 2px dividers give 150 +
     * 2×2 = 154.
     */
    public void setListViewHeightBasedOnChildren(ListView listView, Adapter adapter) {
        // 获取ListView对应的Adapter
        Adapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        // Each row is created fresh by the adapter and measured with unspecified size limits, so
        // it reports its natural height.
        for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // There are count − 1 dividers because they sit only between rows.
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度

        ((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 10);
    }

}
