/*
 * Drives a two-step password reset. The obtain button checks the phone number and requests a
 * verification code; the reply fills acntid, expTime, validcode, result_code and systemType. The
 * title bar's confirm action then checks the typed fields against those values locally and, if all
 * pass, requests the update. A successful code request is relayed through the Handler, which
 * starts a 90-second countdown that keeps the obtain button disabled. A successful update clears
 * TyagcoSharePreference, opens LoginActivity and closes this screen.
 */
package zalnemex.net.tyagco.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import org.apache.commons.collections.MapUtils;

import zalnemex.net.tyagco.R;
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

/**
 * 忘记密码
 */
public class ForgetPassWordActivity extends AppCompatActivity {

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.foret_edt_phoneInputbox)
    EditText foretEdtPhoneInputbox;
    @BindView(R.id.foret_edt_VercodeInputbox)
    EditText foretEdtVercodeInputbox;
    @BindView(R.id.foret_edt_NewInputbox)
    EditText foretEdtNewInputbox;
    @BindView(R.id.foret_edt_ConfirmInputbox)
    EditText foretEdtConfirmInputbox;
    @BindView(R.id.foret_bt_Obtain)
    Button foretBtObtain;
    private String foretEdtPhone = "";
    private String foretEdtVercode = "";
    private String foretEdtNew = "";
    private String foretEdtConfirm = "";
    /**
     * acntid, systemType, expTime and validcode hold the last getValidCode reply. updatePwd sends
     * acntid and systemType, and judgment checks against validcode and expTime. Before any reply
     * they keep their initial values, "" and -1.
     */
    private String acntid = "";
    private int systemType = -1;
    private String expTime = "";
    private String validcode = "";
    private String result_code = "";
    private CountDownTimer countDownTimer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pass_word);
        ButterKnife.bind(this);
        initTitleView();
        initSetListener();


    }

    @Override
    protected void onDestroy() {
        // Cancelling stops a running countdown so onTick and onFinish no longer touch the button
        // after destruction. countDownTimer stays null if no code was ever sent.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    private void initTitleView() {
        titleView.setLayoutFlag(TitleView.TITLE_STYLE3);
        titleView.setCenterTitleText("忘记密码");
        titleView.setLeftImgBackground(R.drawable.title_return);
        titleView.setRightViewText("确定");
        titleView.setRightViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All four inputs are read and trimmed at tap time, so judgment checks the current
                // text rather than values read on an earlier click.
                foretEdtPhone = foretEdtPhoneInputbox.getText().toString().trim();
                foretEdtVercode = foretEdtVercodeInputbox.getText().toString().trim();
                foretEdtNew = foretEdtNewInputbox.getText().toString().trim();
                foretEdtConfirm = foretEdtConfirmInputbox.getText().toString().trim();
                judgment();
            }
        });
        titleView.setLeftViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ForgetPassWordActivity.this.finish();
            }
        });
        titleView.setBackgroundColor(getResources().getColor(R.color.redColor));
        // Makes the status bar translucent, then sizes the statusView placeholder to the status
        // bar height so the content starts below it. The bar is tinted with the same colour as the
        // title.
        StatusBarUtil statusBarUtil = new StatusBarUtil();
        statusBarUtil.setTranslucentStatus(true, ForgetPassWordActivity.this);
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        //获取通知栏的高度
        int statusBarHeight = tintManager.getConfig().getStatusBarHeight();
        View statusView = findViewById(R.id.statusView);
        LinearLayout.LayoutParams statusViewLp = (LinearLayout.LayoutParams) statusView.getLayoutParams();
        statusViewLp.height = statusBarHeight;
        statusView.setLayoutParams(statusViewLp);
        statusView.setMinimumHeight(statusBarHeight);
        tintManager.setStatusBarTintResource(R.color.redColor);
    }

    private void initSetListener() {
        foretBtObtain.setOnClickListener(new ForgetOnClickListener());
    }

    /**
     * Registered only on the obtain button, so the switch has a single case. All four fields are
     * still refreshed first.
     */
    class ForgetOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            foretEdtPhone = foretEdtPhoneInputbox.getText().toString().trim();
            foretEdtVercode = foretEdtVercodeInputbox.getText().toString().trim();
            foretEdtNew = foretEdtNewInputbox.getText().toString().trim();
            foretEdtConfirm = foretEdtConfirmInputbox.getText().toString().trim();
            switch (view.getId()) {
                case R.id.foret_bt_Obtain://获取验证码
                    if (StringUtil.isBlank(foretEdtPhone)) {
                        ToastUtil.makeText("请输入手机号");
                    } else {
                        // A valid number here is 11 characters starting with "1". A 10-character
                        // entry, or one starting with "2", is rejected; other characters are not
                        // checked, so "1abcdefghij" passes.
                        if (foretEdtPhone.startsWith("1") && foretEdtPhone.length() == 11) {
                            getValidCode();
                        } else {
                            ToastUtil.makeText("请输入正确的手机号");
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 定义一个计时器的用法，用倒计时的方法来实现
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what == 1 is acted on, and getValidCode sends it after a result_code of "1".
            if (msg.what == 1) {
                // The timer runs 90 000 ms with 1 000 ms ticks. The label shows whole seconds by
                // integer division, e.g. 89 500 ms left gives 89.
                countDownTimer = new CountDownTimer(90 * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Disabling on every tick keeps the button off for the whole countdown.
                        // onFinish re-enables it and changes the label.
                        foretBtObtain.setEnabled(false);
                        foretBtObtain.setTextColor(getResources().getColor(R.color.as_grey));
                        foretBtObtain.setText("倒计时" + millisUntilFinished / 1000 + "秒");

                    }

                    @Override
                    public void onFinish() {
                        foretBtObtain.setText("重新获取验证码");
                        foretBtObtain.setTextColor(getResources().getColor(R.color.white));
                        foretBtObtain.setEnabled(true);
                    }
                }.start();
                Toast.makeText(ForgetPassWordActivity.this, "获取验证码成功", Toast.LENGTH_LONG).show();
                // The new-password inputs are enabled here, once a code has been sent.
                foretEdtNewInputbox.setEnabled(true);
                foretEdtConfirmInputbox.setEnabled(true);
            }
        }
    };


    /**
     * 获取验证码
     */
    public void getValidCode() {
        String mobile = foretEdtPhone;
        String apptypeid = "";
        // The progress dialog is shown before the call and hidden first thing in the callback, on
        // both outcomes.
        ProgressUtil.show(ForgetPassWordActivity.this);
        ServiceManager.getInstance().getLoginService().getValidCode(mobile, apptypeid, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult serviceResult, Object object) {
                ProgressUtil.hide();
                if (serviceResult.isSuccess()) {
                    String json = (String) object;
                    // The reply's data object is read with case-insensitive keys. Missing keys
                    // fall back to "" or -1, so a reply without data leaves each field at its
                    // default.
                    Map responeMap = MapUtils.getMap(JsonUtils.fromJsonToCaseInsensitiveMap(json), "data");
                    acntid = MapUtils.getString(responeMap, "acntid", "");
                    expTime = MapUtils.getString(responeMap, "expTime", "");
                    validcode = MapUtils.getString(responeMap, "validcode", "");
                    result_code = MapUtils.getString(responeMap, "result_code", "");
                    systemType = MapUtils.getIntValue(responeMap, "systemtype", -1);
                    // A blank acntid means no bound account. The other fields keep what this reply
                    // gave, and no countdown starts.
                    if (StringUtil.isBlank(acntid)) {
                        ToastUtil.makeText("此手机号未跟账号绑定");
                        return;
                    }
                    if (result_code.equals("1")) {
                        Message msg = new Message();
                        msg.what = 1;
                        handler.sendMessage(msg);
                    } else {
                        ToastUtil.makeText("下发失败");
                    }

                } else {
                    ToastUtil.makeText(serviceResult.getDesc());
                    // Only systemType is reset on failure. acntid, validcode and expTime keep any
                    // values from an earlier success.
                    systemType = -1;
                }
            }
        });


    }

    /**
     * 修改密码
     */
    public void updatePwd() {
        ProgressUtil.show(ForgetPassWordActivity.this);
        // Sends acntid and systemType saved from the last getValidCode reply, together with the
        // raw new password; hashing happens in LoginServiceImpl.updatePwd.
        ServiceManager.getInstance().getLoginService().updatePwd(acntid, foretEdtNew, systemType, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult serviceResult, Object object) {
                ProgressUtil.hide();
                if (serviceResult.isSuccess()) {
                    String json = (String) object;
                    Map responeMap = MapUtils.getMap(JsonUtils.fromJsonToCaseInsensitiveMap(json), "data");
                    String result_code = MapUtils.getString(responeMap, "result_code", "");
                    // result_code "1" means success, while "0" and "2" show failure messages. Any
                    // other value, including a missing one, only hides the dialog.
                    if (result_code.equals("0")) {
                        ToastUtil.makeText("修改密码失败");
                    } else if (result_code.equals("1")) {
                        // Stored preferences are cleared before LoginActivity opens, and finish
                        // removes this screen so back does not return to it.
                        TyagcoSharePreference.getInstance().clear();
                        Intent intent = new Intent(ForgetPassWordActivity.this, LoginActivity.class);
                        startActivity(intent);
                        ToastUtil.makeText("密码重置成功");
                        ForgetPassWordActivity.this.finish();
                    } else if (result_code.equals("2")) {
                        ToastUtil.makeText("旧密码错误");
                    }
                } else {
                    ToastUtil.makeText(serviceResult.getDesc());
                }
            }
        });
    }

    /**
     * 重置密码的各种判断
     */
    private void judgment() {
        // Checks run in a fixed order and stop at the first failure with a toast: blank phone,
        // phone format, blank code, blank passwords, code mismatch, length under 8, expiry, then
        // confirmation mismatch.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(System.currentTimeMillis());//获取当前时间
        String nowtime = formatter.format(date);//格式化时间
        //判断手机
        if (StringUtil.isBlank(foretEdtPhone)) {
            ToastUtil.makeText("请输入手机号");
            return;
        }
        if (!foretEdtPhone.startsWith("1") || foretEdtPhone.length() != 11) {
            ToastUtil.makeText("手机号格式不正确");
            return;
        }
        //判断验证码
        if (StringUtil.isBlank(foretEdtVercode)) {
            ToastUtil.makeText("请输入验证码");
            return;
        }
        //判断新密码
        if (StringUtil.isBlank(foretEdtNew) || StringUtil.isBlank(foretEdtConfirm)) {
            ToastUtil.makeText("请输入新密码");
            return;
        }

        // The typed code is compared locally with validcode. If no code was ever requested,
        // validcode is "", so a non-blank entry never matches.
        if (!foretEdtVercode.equals(validcode)) {
            ToastUtil.makeText("验证码输入错误，请重新输入");
            return;
        }
        // Only the new password's length is checked. For example, 7 characters are rejected even
        // when the confirmation matches.
        if (foretEdtNew.length() < 8) {
            ToastUtil.makeText("密码不能少于8位");
            return;
        }
        // A true result from comparetimeymdhm with expTime and the formatted current time is
        // treated as an expired code.
        if (DateUtil.comparetimeymdhm(expTime, nowtime)) {
            ToastUtil.makeText("验证码已失效，请重新获取");
            return;
        }
        // The confirmation is compared last. On a match, updatePwd sends foretEdtNew.
        if (foretEdtNew.equals(foretEdtConfirm)) {
            updatePwd();
        } else {
            ToastUtil.makeText("两次密码输入不一致，请重新输入");
            return;
        }
    }
}
