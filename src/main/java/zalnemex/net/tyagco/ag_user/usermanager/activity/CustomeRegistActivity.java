/*
 * Runs one screen for both customer registration and profile editing, and the stored visitor flag
 * read once in initData decides which. Visitors enter a name, a type, an 11-character phone and a
 * verification code. Registered users have their record loaded by getClientInfo, with the phone
 * locked and pull-to-refresh enabled. Clicks go through onClick to request a code, to pick an
 * address in ClueSeclectAddressActivity (returned through onActivityResult), or to validate the
 * form and post it through CustomModel. A successful visitor post opens RegistSucessActivity with
 * the account and password, and countdown messages reach the code button through the shared
 * handler.
 */
package zalnemex.net.tyagco.ag_user.usermanager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.HashMap;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.ag_user.http.OnSucessBackInterface;
import zalnemex.net.tyagco.ag_user.usermanager.model.CustomModel;
import zalnemex.net.tyagco.ag_user.utils.AgManager;
import zalnemex.net.tyagco.ag_user.utils.BaseUtils;
import zalnemex.net.tyagco.ag_user.utils.Router;
import zalnemex.net.tyagco.base.ui.BaseActivity;
import zalnemex.net.tyagco.base.util.ProgressUtil;
import zalnemex.net.tyagco.base.util.StringUtil;
import zalnemex.net.tyagco.base.util.ToastUtil;
import zalnemex.net.tyagco.base.util.TyagcoSharePreference;
import zalnemex.net.tyagco.base.volley.network.ServiceResult;
import zalnemex.net.tyagco.base.volley.network.error.ErrorCode;
import zalnemex.net.tyagco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.tyagco.clue.ui.ClueSeclectAddressActivity;
import zalnemex.net.tyagco.views.TitleView;

/**
 * 注册及个人资料修改
 */
public class CustomeRegistActivity extends BaseActivity
        implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * 是否为游客模式
     */
    private boolean isVisitor = true;

    @BindView(R.id.act_aguser_custom_statusView)
    View statusView;
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.act_aguser_custom_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.act_aguser_custom_name_et)
    EditText et_customName;

    @BindView(R.id.act_aguser_custom_type_rg)
    RadioGroup rg_customTypes;

    @BindView(R.id.act_aguser_custom_regist_phone_et)
    EditText et_customPhone;

    /**
     * Row holding the code field and its button; hidden for registered users, who never send a
     * code.
     */
    @BindView(R.id.act_aguser_custom_regist_verifycode_ll)
    LinearLayout ll_verifyCode;

    @BindView(R.id.act_aguser_custom_regist_verifycode_et)
    EditText et_verifyCode;

    @BindView(R.id.act_aguser_custom_regist_verifycode_btn)
    Button btn_verifyCode;

    /**
     * Address text, filled only from the picker result or the loaded record; the watcher in
     * initListenner sets its alignment from its content.
     */
    @BindView(R.id.act_aguser_custom_regist_position_et)
    TextView et_position;

    @BindView(R.id.act_aguser_custom_regist_position_iv)
    ImageView iv_position;

    @BindView(R.id.act_aguser_custom_regist_post_btn)
    Button btn_post;

    /**
     * The single model used by every network call and by the code countdown; created in initData,
     * so it is null until onCreate has run that step.
     */
    CustomModel customModel;
    /**
     * Forwards messages to customHandleMessage; it is passed to the model each time the code
     * button is pressed.
     */
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_aguser_custom_regist);
        // Binding must come before the init calls because they all touch bound views, and initData
        // must run before initView because the view setup branches on isVisitor.
        ButterKnife.bind(this);
        initData();
        initView();
        initListenner();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // AG_REQUEST_CODE_POSITION must match the request code passed when opening
        // ClueSeclectAddressActivity in onClick. Any other request or result code is ignored and
        // leaves the address unchanged.
        if (requestCode ==  AgManager.AG_REQUEST_CODE_POSITION && resultCode == AgManager.AG_RESULT_CODE_POSITION){
            String address = customModel.getPositionFromIntent(intent);
            et_position.setText(address);
        }
    }

    private void initData() {
        customModel = new CustomModel();
        // Replaces the field's initial true; a missing preference counts as a registered user
        // (false).
        isVisitor = TyagcoSharePreference.getInstance().getBooleanValue("isvisitor", false);
        // Created during onCreate on the UI thread, so countdown updates to btn_verifyCode run on
        // that thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                customHandleMessage(msg);
            }
        };
    }

    private void initView() {
        initTitleView();
        BaseUtils.getInstance().setEditHintSize(et_customName, 16, getResources().getString(R.string.ag_input_custom_name_tip));
        BaseUtils.getInstance().setEditHintSize(et_customPhone, 16, getResources().getString(R.string.ag_input_custom_phone_tip));
        // Registered users cannot change the phone, need no code, and can pull to reload their
        // record. Visitors get no refresh, because getClientInfo is only meant for registered
        // users.
        if (!isVisitor) {
            et_customPhone.setEnabled(false);
            ll_verifyCode.setVisibility(View.GONE);
            swipeRefreshLayout.setEnabled(true);
        } else {
            swipeRefreshLayout.setEnabled(false);
        }
        initCusotmInfoView();

    }

    private void initTitleView() {
        titleView.setLayoutFlag(TitleView.TITLE_STYLE4);
        titleView.setBackgroundColor(getResources().getColor(R.color.redColor));
        if (isVisitor)
            titleView.setCenterTitleText(getResources().getString(R.string.ag_main_custome_regist_tag));
        else
            titleView.setCenterTitleText(getResources().getString(R.string.ag_main_custome_info_tag));
        titleView.setLeftImgBackground(R.drawable.title_return);
        titleView.setLeftViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        BaseUtils.getInstance().setStatusBar(statusView, this);
    }

    private void initCusotmInfoView() {
        if (!isVisitor) {
            // The progress dialog shown here is hidden in getClientInfo's callback.
            ProgressUtil.show(this);
            getClientInfo();
        }
    }

    private void initListenner() {
        et_position.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty or whitespace-only text is right-aligned, and any other content is
                // left-aligned.
                if (s.toString().trim().length() == 0) {
                    et_position.setGravity(Gravity.RIGHT);
                } else {
                    et_position.setGravity(Gravity.LEFT);
                }
            }
        });
        btn_verifyCode.setOnClickListener(this);
        iv_position.setOnClickListener(this);
        btn_post.setOnClickListener(this);
        rg_customTypes.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

            }
        });
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * Rejects blank input or input that is not exactly 11 characters with a toast before any
     * request; for example, a 10-character entry shows the length warning and sends nothing. In
     * the callback, what 1 is silent, -1 shows the ServiceResult description, 6 shows the
     * invalid-phone warning, and any other value shows a generic failure toast.
     */
    private void getVerifyCode(String phone) {
        if (StringUtils.isBlank(phone)) {
            Toast.makeText(this, R.string.ag_phone_warn, Toast.LENGTH_LONG).show();
            return;
        } else if (phone.length() != 11) {
            Toast.makeText(this, R.string.ag_phone_lenth_warn, Toast.LENGTH_LONG).show();
            return;
        }
        customModel.getVerifyCode(phone, new OnSucessBackInterface() {
            @Override
            public void onSucess(Object object, int what) {
                switch (what) {
                    case 1:
                        break;
                    case -1:
                        ToastUtil.makeText(((ServiceResult) object).getDesc());
                        break;
                    case 6:
                        Toast.makeText(CustomeRegistActivity.this, R.string.ag_phone_error_warn, Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        ToastUtil.makeText("验证码获取失败，请稍后重试");
                        break;
                }
            }
        });
    }

    /**
     * Acts only on AG_MESSAGE_CODE_TIMER; that message's obj must be a boxed Integer count of
     * seconds, which the model shows on the code button. Other what values are dropped.
     */
    private void customHandleMessage(Message msg) {
        switch (msg.what) {
            case AgManager.AG_MESSAGE_CODE_TIMER:
                int sec = (int) msg.obj;
                customModel.updateVerifyCodeBtn(sec, btn_verifyCode);
                break;
        }
    }

    /**
     * Checks fields in order and stops at the first failure with its own toast: name, a checked
     * type, a phone that is present and exactly 11 characters (both phone failures use one
     * warning), and then a code for visitors only. The address is never checked, so it may be
     * posted empty.
     */
    private boolean verifyInfo() {
        if (StringUtil.isBlank(et_customName.getText().toString())) {
            Toast.makeText(this, R.string.ag_custom_name_warn, Toast.LENGTH_LONG).show();
            return false;
        }
        if (rg_customTypes.getCheckedRadioButtonId() == -1) {
            Toast.makeText(this, R.string.ag_custom_type_warn, Toast.LENGTH_LONG).show();
            return false;
        }
        if (StringUtil.isBlank(et_customPhone.getText().toString())) {
            Toast.makeText(this, R.string.ag_phone_warn, Toast.LENGTH_LONG).show();
            return false;
        }
        if (et_customPhone.getText().toString().length() != 11) {
            Toast.makeText(this, R.string.ag_phone_warn, Toast.LENGTH_LONG).show();
            return false;
        }
        if (isVisitor) {
            if (StringUtil.isBlank(et_verifyCode.getText().toString())) {
                Toast.makeText(this, R.string.ag_verify_code_warn, Toast.LENGTH_LONG).show();
                return false;
            }
        }
        return true;
    }

    private void postCustomInfo() {
        // The checked value is raised by one before sending; for example, 0 becomes 1, and
        // getClientInfo maps a stored 1 back to radio child 0.
        int checkedRadioId = customModel.getCheckedId(rg_customTypes);
        // 提交客户信息的时候，type值加一。
        int type = 1 + checkedRadioId;
        HashMap<String, String> maps = new HashMap<>();
        // Visitors send a fixed account id, while registered users send the stored acnt_id, which
        // falls back to that same value.
        if (isVisitor) {
            maps.put("acntid", "000000");
        } else {
            maps.put("acntid", TyagcoSharePreference.getInstance().getStringValue("acnt_id", "000000"));
        }
        // clnt_id comes from the stored userid and is empty if none is stored.
        maps.put("clnt_id", TyagcoSharePreference.getInstance().getStringValue("userid", ""));
        maps.put("clnt_mobile", et_customPhone.getText().toString().trim());
        // Reads the visitor preference again instead of the field; both come from the same key, so
        // the code is sent only in visitor mode.
        if (TyagcoSharePreference.getInstance().getBooleanValue("isvisitor", false)) {
            maps.put("clnt_icode", et_verifyCode.getText().toString().trim());
        }
        maps.put("clnt_dictcab_id", type + "");
        maps.put("clnt_adrs", et_position.getText().toString().trim());
        maps.put("clnt_name", et_customName.getText().toString().trim());
        // The caller has already shown the progress dialog, and this callback hides it on both
        // outcomes.
        customModel.postCustonInfo(this, maps, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult serviceResult, Object o) {
                ProgressUtil.hide();
                // On success, visitors go to the success screen with the trimmed phone as the
                // account and a fixed password, and this screen closes. Registered users see a
                // toast and return.
                if (serviceResult.getCode() == ErrorCode.ERROR_CODE_SUCCESS) {
                    if (isVisitor) {
                        ToastUtil.makeText("注册成功");
                        Bundle bundle = new Bundle();
                        bundle.putString("account", et_customPhone.getText().toString().trim());
                        bundle.putString("password", "123456");
                        Router.getInstance().gotoNav(CustomeRegistActivity.this, RegistSucessActivity.class, bundle);
                        finish();
                    } else {
                        ToastUtil.makeText("修改成功");
                        finish();
                    }
                } else {
                    // The failure body should be JSON with a status object holding detail. If
                    // parsing or either cast throws, the raw response object is shown instead.
                    String message = "操作失败，请重试";
                    try {
                        message = MapUtils.getString((Map<String, Object>) MapUtils.getObject(
                                JsonUtils.fromJsonToCaseInsensitiveMap((String) o), "status"), "detail", "操作失败，请重试");
                    } catch (Exception e) {
                        e.printStackTrace();
                        message = (String) o;
                    }
                    ToastUtil.makeText(message);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_aguser_custom_regist_verifycode_btn:
                // Pressing the code button requests a code and also starts the model's countdown
                // through the handler.
                getVerifyCode(et_customPhone.getText().toString());
                customModel.handleVerifyCodeTimer(handler);
                break;
            case R.id.act_aguser_custom_regist_post_btn:
                if (verifyInfo()) {
                    // The progress dialog appears only after validation passes, and
                    // postCustomInfo's callback hides it.
                    ProgressUtil.show(this);
                    postCustomInfo();
                }
                break;
            case R.id.act_aguser_custom_regist_position_iv:
                // This request code is the one onActivityResult checks before reading the address.
                Router.getInstance().gotoNavWithResult(CustomeRegistActivity.this, ClueSeclectAddressActivity.class, AgManager.AG_REQUEST_CODE_POSITION);
                break;
         default:break;
        }
    }

    /**
     * Only registered users can reach this, because the refresh layout is disabled for visitors.
     */
    @Override
    public void onRefresh() {
        //加载数据
        this.getClientInfo();
    }

    /**
     * 获取客户信息
     */
    public void getClientInfo() {
        // This callback can follow either initCusotmInfoView or onRefresh, so it hides the
        // progress dialog (unless the activity is finishing) and also stops any refresh spinner
        // before filling the form.
        customModel.getClient(new OnSucessBackInterface() {
            @Override
            public void onSucess(Object o, int what) {
                if (CustomeRegistActivity.this != null) {
                    if (!CustomeRegistActivity.this.isFinishing()) {
                        ProgressUtil.hide();
                    }
                }
                if (null != swipeRefreshLayout) {
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
                // A what of 0 means o carries an error string; any other value means o is the
                // record map.
                if (what == 0) {
                    ToastUtil.makeText((String) o);
                } else {
                    Map<String, Object> infoMap = (Map<String, Object>) o;
                    et_customName.setText(MapUtils.getString(infoMap, "clnt_name", ""));
                    // Type 0 or a missing key leaves the radios unchanged; otherwise the 1-based
                    // value picks the child, so 2 checks the second radio.
                    int type = MapUtils.getIntValue(infoMap, "clnt_dictcab_id", 0);
                    if (type != 0) {
                        RadioButton radioBtn = (RadioButton) rg_customTypes.getChildAt(type - 1);
                        radioBtn.setChecked(true);
                    }
                    et_customPhone.setText(MapUtils.getString(infoMap, "clnt_mobile", ""));
                    // Setting the address text also triggers the alignment watcher.
                    et_position.setText(MapUtils.getString(infoMap, "clnt_adrs", ""));
                }
            }
        });
    }
}
