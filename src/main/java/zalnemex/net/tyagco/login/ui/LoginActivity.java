/*
 * Runs the login screen: it prefills credentials from a registration hand-off or from saved
 * preferences, asks for runtime permissions, and routes clicks to password reset, the policy
 * pages, registration or a fixed-credential visitor login. A login press goes through a group
 * lookup, which picks the ordinary or the AG service and records the choice in isAglogin. It then
 * makes an OAuth call answered by onServiceBackObject, runs a function-permission check, and
 * finally makes the login call, whose data is saved to TyagcoSharePreference before the matching
 * main screen opens. The progress dialog shown on the press is hidden on the failure branches and
 * when the login call answers.
 */
package zalnemex.net.tyagco.login.ui;

import android.Manifest;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import zalnemex.net.tyagco.ag_user.http.AgHttpManager;
import zalnemex.net.tyagco.ag_user.main.actvitiy.AgMainActivity;
import zalnemex.net.tyagco.ag_user.usermanager.activity.CustomeRegistActivity;
import zalnemex.net.tyagco.ag_user.utils.AgManager;
import zalnemex.net.tyagco.ag_user.utils.Router;
import zalnemex.net.tyagco.base.ui.BaseActivity;
import zalnemex.net.tyagco.base.util.PermissUtils;
import zalnemex.net.tyagco.base.util.ProgressUtil;
import zalnemex.net.tyagco.base.util.StatusBarUtil;
import zalnemex.net.tyagco.base.util.StringUtil;
import zalnemex.net.tyagco.base.util.SystemBarTintManager;
import zalnemex.net.tyagco.base.util.ToastUtil;
import zalnemex.net.tyagco.base.util.TyagcoSharePreference;
import zalnemex.net.tyagco.base.volley.network.ServiceResult;
import zalnemex.net.tyagco.base.volley.network.error.ErrorCode;
import zalnemex.net.tyagco.base.volley.network.impl.ServiceManager;
import zalnemex.net.tyagco.base.volley.network.listener.NetworkListener;
import zalnemex.net.tyagco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.tyagco.base.volley.network.model.CommonResult;
import zalnemex.net.tyagco.user.ui.ActUserMain;

/**
 * Implements ServiceBackObjectListener so the activity itself receives the OAuth reply that
 * oauthLogin passes it as the listener.
 */
public class LoginActivity extends BaseActivity implements ServiceBackObjectListener {
    @BindView(R.id.statusView)
    View statusView;
    @BindView(R.id.login_txt_username)
    EditText loginTxtUsername;
    @BindView(R.id.login_txt_password)
    EditText loginTxtPassword;
    @BindView(R.id.login_btn_login)
    Button loginBtnLogin;
    @BindView(R.id.login_txt_forget)
    TextView loginTxtForget;
    @BindView(R.id.login_cb_Agreement)
    CheckBox loginAgreement;
    @BindView(R.id.login_cb_zidong)
    CheckBox loginZidong;
    @BindView(R.id.login_txt_policy)
    TextView Loginpolicy;
    @BindView(R.id.login_txt_yinsi)
    TextView loginTxtYinsi;
    @BindView(R.id.login_ag_regist_tv)
    TextView tv_loginRegist;
    @BindView(R.id.login_ag_visitor_tv)
    TextView tv_loginVisitor;


    private final int AGCO_LOGIN_OAUTH = 101;
    private final int AGCO_LOGIN = 102;
    private final int AG_LOGIN_OAUTH = 103;
    private final int AG_LOGIN = 104;

    /**
     * Set by handleGrounpIDCallBack from the group lookup and read afterwards by oauthLogin,
     * onServiceBackObject and the callback in initData, so it must be assigned before oauthLogin
     * runs.
     */
    private boolean isAglogin = false;//是否为AG用户登录




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must follow setContentView, and init and initView below rely on the inflated and
        // bound views.
        ButterKnife.bind(this);

        init();
        initView();

        //文字下划线
        Loginpolicy.getPaint().setFlags(Loginpolicy.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        loginTxtYinsi.getPaint().setFlags(loginTxtYinsi.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        /**
         * 获取传递过来的intent
         */
        String intoType = "";
        String username = "";
        String password = "";
        Intent mintent = getIntent();
        Bundle bundle = mintent.getExtras();
        if (bundle != null) {
            // intoType defaults to 0 when absent and is compared as decimal text with the
            // registration-success code; when a bundle exists but the codes differ, both fields
            // stay empty and saved preferences are not consulted.
            intoType = bundle.getInt("intoType", 0) + "";
            if (intoType.equals(AgManager.INTOTYPE_REGIST_SUCESS + "")) {

                // Only a hand-off from successful registration supplies credentials, each
                // defaulting to empty if missing.
                username = bundle.getString("username", "");
                password = bundle.getString("password", "");
            }

        } else {
            //读取本地保存的账号和密码
            username = TyagcoSharePreference.getInstance().getStringValue("userName", "");
            // These keys are written by saveData after a successful login, so the previous login's
            // text reappears here.
            password = TyagcoSharePreference.getInstance().getStringValue("passWord", "");


        }
        loginTxtUsername.setText(username);
        loginTxtPassword.setText(password);

        // Both callbacks are empty, so login proceeds whether or not any of the five permissions
        // is granted.
        PermissUtils.getInstance().requestPermission(this,
                new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.CALL_PHONE,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.CAMERA
                }, new PermissUtils.PermissionSucessCallBack() {
                    @Override
                    public void permissionGranted(String... permission) {

                    }

                    @Override
                    public void permissionDenied(String... permission) {

                    }
                });


    }

    @Override
    public void onResume() {
        super.onResume();
    }

    //需要把申请的权限回调告知工具类
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system's grant result to PermissUtils, which issued the request in
        // onCreate.
        PermissUtils.getInstance().onRequestPermissionResult(this, requestCode, permissions, grantResults);
    }


    private void initView() {
        // Every clickable view gets its own LoginOnClickListener instance; the instances hold no
        // state and dispatch on the clicked view's id.
        loginBtnLogin.setOnClickListener(new LoginOnClickListener());
        loginTxtForget.setOnClickListener(new LoginOnClickListener());
        Loginpolicy.setOnClickListener(new LoginOnClickListener());
        loginTxtYinsi.setOnClickListener(new LoginOnClickListener());
        tv_loginRegist.setOnClickListener(new LoginOnClickListener());
        tv_loginVisitor.setOnClickListener(new LoginOnClickListener());

    }

    class LoginOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Only the forget-password and policy cases replace and use this Intent; the login,
            // registration and visitor cases never touch it.
            Intent intent = new Intent();
            switch (view.getId()) {
                case R.id.login_btn_login:
                    // Checks run in the order username, password, then the agreement box, and the
                    // first that fails shows its toast and stops before any network call.
                    if (StringUtil.isBlank(loginTxtUsername.getText().toString())) {
                        ToastUtil.makeText("请输入账号");
                        return;
                    }
                    if (StringUtil.isBlank(loginTxtPassword.getText().toString())) {
                        ToastUtil.makeText("请输入密码");
                        return;
                    }
                    if (!loginAgreement.isChecked()) {
                        ToastUtil.makeText("请阅读服务协议");
                        return;
                    }
                    // The dialog stays up across the chained group lookup, OAuth and login
                    // requests.
                    ProgressUtil.show(LoginActivity.this);
                    getGrounpID();
                    break;
                case R.id.login_txt_forget:
                    intent = new Intent(LoginActivity.this, ForgetPassWordActivity.class);
                    startActivity(intent);
                    break;
                case R.id.login_txt_policy:
                    intent = new Intent(LoginActivity.this, UseragreementActivity.class);
                    // The policy extra tells UseragreementActivity which link was tapped: 1 here,
                    // 2 for the login_txt_yinsi text.
                    intent.putExtra("policy", 1);
                    startActivity(intent);
                    break;
                case R.id.login_txt_yinsi:
                    intent = new Intent(LoginActivity.this, UseragreementActivity.class);
                    intent.putExtra("policy", 2);
                    startActivity(intent);
                    break;
                case R.id.login_ag_regist_tv:
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isvisitor", true);
                    Router.getInstance().gotoNav(LoginActivity.this, CustomeRegistActivity.class, bundle);
                    // Marks the session as a visitor both in the bundle and in preferences.
                    TyagcoSharePreference.getInstance().setBooleanValue("isvisitor", true);
                    break;
                case R.id.login_ag_visitor_tv://可不用登录直接进行操作
                    ProgressUtil.show(LoginActivity.this);
                    // Visitor login always sends the same fixed phone number and password, so no
                    // field input or agreement check is needed.
                    AgHttpManager.getInstance().getLoginService().visitorLogin("13000000000", "VISITOR_PASSWORD", new ServiceBackObjectListener() {
                        @Override
                        public void onServiceBackObject(ServiceResult serviceResult, Object o) {
                            Log.i("接口", "游客登录");
                            ProgressUtil.hide();
                            // the reply comes on the connection's thread: a failure toast is shown on the main thread
                            if (serviceResult.getCode() == ErrorCode.ERROR_CODE_SUCCESS) {
                                // The reply is parsed case-insensitively, so an access_token key
                                // in any letter case is found; a missing key yields an empty
                                // token, which is handled as a failure below.
                                String accessToken = MapUtils.getString(JsonUtils.fromJsonToCaseInsensitiveMap((String) o), "access_token", "");
                                if (!StringUtil.isBlank(accessToken)) {
                                    Log.i("接口", "游客登录成功");
                                    //表示有权限访问
                                    TyagcoSharePreference.getInstance().setStringValue("visitor_token", accessToken);

                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("isvisitor", true);
                                    // Opens the AG main screen as a visitor and finishes this
                                    // activity, so back does not return to login.
                                    Router.getInstance().gotoNav(LoginActivity.this, AgMainActivity.class, bundle);
                                    TyagcoSharePreference.getInstance().setBooleanValue("isvisitor", true);
                                    finish();
                                } else {
                                    // A blank token and a non-success code both end with the same
                                    // retry toast, posted to the main looper.
                                    new Handler(Looper.getMainLooper()).post(() -> ToastUtil.makeText("游客身份登录失败，请稍后重试"));
                                }
                            } else {
                                new Handler(Looper.getMainLooper()).post(() -> ToastUtil.makeText("游客身份登录失败，请稍后重试"));
                            }
                        }
                    });


                    break;
            }
        }
    }

    private void init() {
        StatusBarUtil statusBarUtil = new StatusBarUtil();
        // Makes the status bar translucent so the layout draws under it; the statusView spacer is
        // then sized to keep content below the bar.
        statusBarUtil.setTranslucentStatus(true, this);

        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        int statusBarHeight = tintManager.getConfig().getStatusBarHeight();
        View mTopView = findViewById(R.id.statusView);

        // The cast assumes statusView sits in a LinearLayout; both the height and the minimum
        // height are set to the measured status bar height.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mTopView.getLayoutParams();
        params.height = statusBarHeight;
        mTopView.setLayoutParams(params);
        mTopView.setMinimumHeight(statusBarHeight);
        // 使用颜色资源
        tintManager.setStatusBarTintResource(R.color.redColor);

    }

    /**
     * 调用login接口成功
     *
     * @param result 返回的json字符串
     */
    private void onLoginSucess(Object result, boolean isaglogin) {
        //保存数据
        Map map = JsonUtils.fromJsonToCaseInsensitiveMap((String) result);
        // Only the data object of the reply is re-serialized and handed to saveData, which parses
        // it again.
        saveData(JsonUtils.toJson(MapUtils.getMap(map, "data")));

        //登录成功，跳转进入主页面
        if (!isaglogin) {
            // isAgLogin records which main screen was chosen, and isvisitor is cleared in both
            // branches since this is a full account login.
            TyagcoSharePreference.getInstance().setBooleanValue("isAgLogin", false);
            TyagcoSharePreference.getInstance().setBooleanValue("isvisitor", false);
            Intent intent = null;
            intent = new Intent(this, ActUserMain.class);
            startActivity(intent);
        } else {
            TyagcoSharePreference.getInstance().setBooleanValue("isAgLogin", true);
            TyagcoSharePreference.getInstance().setBooleanValue("isvisitor", false);
            Intent intent = null;
            intent = new Intent(this, AgMainActivity.class);
            startActivity(intent);
        }

        // Finishing removes the login screen so back from the main screen does not return here.
        this.finish();


    }

    /**
     * 保存数据,作为操作的判断标记
     *
     * @param loginInfo json字符串，登录的所有信息
     */
    public void saveData(String loginInfo) {
        // Account details come from the first non-empty section in the order OprtInfo, ClntInfo,
        // ClntInfo_Lkm, which also sets usertype to 1, 2 or 3; with none present, every field and
        // usertype stay empty.
        Map map = JsonUtils.fromJsonToCaseInsensitiveMap(loginInfo);
        Map oprtInfo = MapUtils.getMap(map, "OprtInfo", new HashMap());//员工信息
        Map clntInfo = MapUtils.getMap(map, "ClntInfo", new HashMap());//客户信息
        Map clntLinkmInfo = MapUtils.getMap(map, "ClntInfo_Lkm", new HashMap());//联系人信息
        String name = "";
        String user_id = "";
        String user_type = "";
        String oprt_dept_typeid = "";
        String oprt_dictot_id = "";
        String phone = "";
        if (oprtInfo.size() > 0) {
            name = MapUtils.getString(oprtInfo, "oprt_name", "");
            user_id = MapUtils.getString(oprtInfo, "oprt_id", "");
            oprt_dept_typeid = MapUtils.getString(oprtInfo, "oprt_dept_typeid", "");
            // oprt_dictot_id is only filled for the OprtInfo branch; the other two leave it empty.
            oprt_dictot_id = MapUtils.getString(oprtInfo, "oprt_dictot_id", "");
            phone = MapUtils.getString(oprtInfo, "oprt_mobile", "");
            user_type = "1";
        } else if (clntInfo.size() > 0) {
            name = MapUtils.getString(clntInfo, "clnt_name", "");
            user_id = MapUtils.getString(clntInfo, "clnt_id", "");
            // For client and contact accounts the department id is stored under the same
            // oprt_dept_typeid key.
            oprt_dept_typeid = MapUtils.getString(clntInfo, "clnt_dept_id", "");
            phone = MapUtils.getString(clntInfo, "clnt_mobile", "");
            user_type = "2";
        } else if (clntLinkmInfo.size() > 0) {
            //取联系人的相关字段
            name = MapUtils.getString(clntLinkmInfo, "ClntL_name", "");
            user_id = MapUtils.getString(clntLinkmInfo, "clntl_id", "");
            oprt_dept_typeid = MapUtils.getString(clntLinkmInfo, "clntl_dept_id", "");
            phone = MapUtils.getString(clntLinkmInfo, "clntl_mobile", "");

            user_type = "3";
        }
        //存入配置文件
        TyagcoSharePreference.getInstance().setStringValue("userName", loginTxtUsername.getText().toString());
        // The typed credentials are saved as entered and prefilled by onCreate on the next launch
        // without extras.
        TyagcoSharePreference.getInstance().setStringValue("passWord", loginTxtPassword.getText().toString());
        // msgstate and svcmsgstate default to 0 and roleid to 9 when the keys are missing.
        int msgstate = MapUtils.getIntValue(map, "msgstate", 0);
        int svcmsgstate = MapUtils.getIntValue(map, "svcmsgstate", 0);
        int roleid = MapUtils.getIntValue(map, "roleid", 9);
        TyagcoSharePreference.getInstance().setStringValue("name", name);
        TyagcoSharePreference.getInstance().setStringValue("userid", user_id);
        TyagcoSharePreference.getInstance().setStringValue("usertype", user_type);
        // The whole data object is kept as loginInfo alongside the extracted fields.
        TyagcoSharePreference.getInstance().setStringValue("loginInfo", loginInfo);
        TyagcoSharePreference.getInstance().setIntValue("msgstate", msgstate);
        TyagcoSharePreference.getInstance().setIntValue("svcmsgstate", svcmsgstate);
        TyagcoSharePreference.getInstance().setStringValue("userid", user_id);
        TyagcoSharePreference.getInstance().setStringValue("oprt_dept_typeid", oprt_dept_typeid);
        TyagcoSharePreference.getInstance().setIntValue("roleid", roleid);
        TyagcoSharePreference.getInstance().setStringValue("oprt_dictot_id", oprt_dictot_id);
        TyagcoSharePreference.getInstance().setStringValue("KEY_USER_PHONE_NUM", phone);


    }


    /**
     * 调用获取用户的分组信息
     */
    private void getGrounpID() {
        //请求获取分组信息接口
        final String username = loginTxtUsername.getText().toString();
        // The group lookup uses the username exactly as typed; success passes the raw reply text
        // on, while failure hides the dialog and shows the server's description.
        ServiceManager.getInstance().getLoginService().getGroupID(username, new NetworkListener() {
            @Override
            public void onResponse(CommonResult commonResult, Object response) {
                if (commonResult.isSuccess()) {
                    handleGrounpIDCallBack((String) response);
                } else {
                    ProgressUtil.hide();
                    ToastUtil.makeText(commonResult.getDesc());
                }
            }
        });
    }
    private void oauthLogin() {
        // Uses the AG service or the ordinary one depending on isAglogin; both send trimmed
        // credentials and report to this activity's onServiceBackObject.
        if (!isAglogin) {
            //调用oauth接口
            ServiceManager.getInstance().getLoginService().oauthLogin(loginTxtUsername.getText().toString().trim(), loginTxtPassword.getText().toString().trim(), this);
        } else {
            AgHttpManager.getInstance().getLoginService().oauthLogin(loginTxtUsername.getText().toString().trim(), loginTxtPassword.getText().toString().trim(), this);
        }
    }

    private void initData() {
        // Receives the reply to the final login call: success saves the data and opens a main
        // screen via onLoginSucess, failure shows the server text, and the dialog is hidden either
        // way.
        ServiceBackObjectListener serviceBackObjectListener = new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult serviceResult, Object o) {
                ProgressUtil.hide();
                if (serviceResult.isSuccess()) {
                    //保存数据
                    onLoginSucess(o, isAglogin);
                } else {
                    ToastUtil.makeText(serviceResult.getDesc());
                }
            }
        };
        if (!isAglogin) {
            // Unlike oauthLogin, this call sends the field text untrimmed, with the fixed argument
            // 1 for both services.
            ServiceManager.getInstance().getLoginService().login(loginTxtUsername.getText().toString(), loginTxtPassword.getText().toString(), 1, serviceBackObjectListener);
        } else {
            AgHttpManager.getInstance().getLoginService().login(loginTxtUsername.getText().toString(), loginTxtPassword.getText().toString(), 1, serviceBackObjectListener);
        }
    }


    /**
     * 返回是否登陆成功
     */
    @Override
    public void onServiceBackObject(ServiceResult serviceResult, Object o) {
        if (serviceResult.isSuccess()) {
            // The zidong preference mirrors the checkbox state on every successful OAuth reply.
            if (loginZidong.isChecked()) {
                TyagcoSharePreference.getInstance().setBooleanValue("zidong", true);
            } else {
                TyagcoSharePreference.getInstance().setBooleanValue("zidong", false);
            }
            //判断是否有功能权限
            boolean funcPermiss = false;
            // Function permissions are read from the loginData preference, not from the OAuth
            // reply o; a missing FuncInfo key yields an empty list and so no permission.
            List funcInfo = (List) MapUtils.getObject(JsonUtils.fromJsonToCaseInsensitiveMap(TyagcoSharePreference.getInstance().getStringValue("loginData", "")), "FuncInfo", new ArrayList());
            for (int i = 0; i < funcInfo.size(); i++) {
                // Func_ID is read as an int with -1 as default, so a missing id never matches; any
                // one of 301 to 305 grants access, e.g. an entry with Func_ID 303 ends the loop
                // with funcPermiss true.
                String func_id = String.valueOf(MapUtils.getIntValue((Map) funcInfo.get(i), "Func_ID", -1));
                if (func_id.equals("301") || func_id.equals("302") || func_id.equals("303") || func_id.equals("304") || func_id.equals("305"))
                {
                    funcPermiss = true;
                    break;
                }
            }

            for (int i = 0; i < funcInfo.size(); i++) {
                // This pass reads Func_ID as text instead; 306 and 307 only ever set their flags
                // to true, so a login lacking them leaves any earlier stored value in place.
                String func_id = MapUtils.getString((Map) funcInfo.get(i), "Func_ID", "");
                if (func_id.equals("306")) {
                    TyagcoSharePreference.getInstance().setBooleanValue("dongtai", true);
                }
                if (func_id.equals("307")) {
                    TyagcoSharePreference.getInstance().setBooleanValue("paihang", true);
                }
            }
            // Only ordinary users need a 301 to 305 function; AG users skip this check and always
            // go on to initData.
            if (!funcPermiss && !isAglogin) {
                //表示没有权限
                ProgressUtil.hide();
                // The toast is posted to the main looper, and the flow stops here without calling
                // the login service.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        //在这里执行UI操作
                        ToastUtil.makeText("你没有权限访问该功能");
                    }
                });
                return;
            }

            initData();

        } else {
            ProgressUtil.hide();
            // A failed OAuth reply hides the dialog and shows the server's description on the main
            // thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    //在这里执行UI操作
                    ToastUtil.makeText(serviceResult.getDesc());
                }
            });
        }

    }


    /**
     * 通过用户名获取分组ID后执行的回调
     *
     * @param result 返回的json字符串
     */
    private void handleGrounpIDCallBack(String result) {
        Map map = JsonUtils.fromJsonToCaseInsensitiveMap(result);
        // A missing data object becomes an empty map, so groupid falls back to empty and system to
        // 1.
        Map data = (Map) MapUtils.getObject(map, "data", new HashMap());
        String groupid = MapUtils.getString(data, "groupid", "");
        if (!StringUtil.isBlank(groupid)) {
            // A blank groupid leaves any previously stored value untouched.
            TyagcoSharePreference.getInstance().setStringValue("groupid", groupid);
        }
        int system = MapUtils.getIntValue(data, "system", 1);//2:AG用户
        // isAglogin must be set before oauthLogin, which reads it to pick the service; any system
        // value other than 1 or 2, e.g. 3, ends the attempt with an error toast.
        switch (system) {
            case 1:
                isAglogin = false;
                //先调用oauth
                oauthLogin();
                break;
            case 2:
                //为AG用户
                isAglogin = true;
                //先调用oauth
                oauthLogin();
                break;
            default:
                ProgressUtil.hide();
                ToastUtil.makeText("错误的分组信息");
                break;
        }
    }


}
