/*
 * Lets the user change the account password. Three text fields collect the old, new and repeated
 * password, and the title bar's right button starts the check. changePwd validates the input and,
 * only when every check passes, stores the new password and calls updatePwd. updatePwd sends the
 * change through one of two services, chosen by the isAgLogin preference read in onCreate. The
 * shared listener reads data.result_code from the JSON reply and, on code 1, opens the login
 * screen and calls clearActivity.
 */
package zalnemex.net.tyagco.setup.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.HashMap;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import org.apache.commons.collections.MapUtils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.ag_user.http.AgHttpManager;
import zalnemex.net.tyagco.ag_user.utils.Router;
import zalnemex.net.tyagco.base.ui.BaseActivity;
import zalnemex.net.tyagco.base.util.StatusBarUtil;
import zalnemex.net.tyagco.base.util.StringUtil;
import zalnemex.net.tyagco.base.util.SystemBarTintManager;
import zalnemex.net.tyagco.base.util.ToastUtil;
import zalnemex.net.tyagco.base.util.TyagcoSharePreference;
import zalnemex.net.tyagco.base.volley.network.ServiceResult;
import zalnemex.net.tyagco.base.volley.network.impl.ServiceManager;
import zalnemex.net.tyagco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.tyagco.login.ui.LoginActivity;
import zalnemex.net.tyagco.views.TitleView;

public class ChangePwdActivity extends BaseActivity {
    @BindView(R.id.title_view)
    TitleView mTitleView;
    @BindView(R.id.change_pwd_old)
    EditText mChangePwdOld;
    @BindView(R.id.change_pwd_new)
    EditText mChangePwdNew;
    @BindView(R.id.change_pwd_repeat)
    EditText mChangePwdRepeat;
    @BindView(R.id.statusView)
    View view;
    private String old_pwd = "";
    private String newPwd;
    /**
     * Replaced in onCreate by the stored acnt_id preference before any request can use it.
     */
    private String acntid = "123";

    /**
     * True sends the request through AgHttpManager, false through ServiceManager.
     */
    private boolean isAguser;
    private Dialog upChuanCunDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pwd);
        ButterKnife.bind(this);
        acntid = TyagcoSharePreference.getInstance().getStringValue("acnt_id");
        // Defaults to true when no isAgLogin value has been stored.
        isAguser = TyagcoSharePreference.getInstance().getBooleanValue("isAgLogin", true);
        init();
        initViews();
    }

    /**
     * Each listener returns false, so the long press is not consumed and the field's default
     * long-press handling still runs.
     */
    private void initViews() {
        mChangePwdOld.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });
        mChangePwdNew.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });
        mChangePwdRepeat.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });
    }

    private void init() {
        mTitleView.setLayoutFlag(TitleView.TITLE_STYLE3);
        mTitleView.setCenterTitleText("修改密码");
        mTitleView.setRightViewText("确定");
        mTitleView.setLeftViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mTitleView.setRightViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Validation and the network request both start from here; nothing is sent until
                // the user taps the right button.
                changePwd();
            }
        });
        mTitleView.setLeftImgBackground(R.drawable.title_return);
        mTitleView.setBackgroundColor(getResources().getColor(R.color.redColor));

        //创建状态栏的管理实例
        StatusBarUtil statusBarUtil = new StatusBarUtil();
        //激活状态栏设置
        statusBarUtil.setTranslucentStatus(true, this);
        //创建状态栏的管理实例
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        //激活导航栏设置
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        // 状态栏占位视图的高度设为状态栏高度
        int statusBarHeight1 = tintManager.getConfig().getStatusBarHeight();
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        linearParams.height = statusBarHeight1;
        view.setLayoutParams(linearParams);
        view.setMinimumHeight(statusBarHeight1);
        tintManager.setStatusBarTintResource(R.color.redColor);//通知栏所需颜色

    }


    private void updatePwd() {
        ServiceBackObjectListener objectListener = new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult serviceResult, Object o) {

                // Only successful calls are handled; any other result produces no message.
                if (serviceResult.isSuccess()) {
                    Map data = JsonUtils.fromJsonToHashMap((String) o);
                    Map<String, Object> datas = MapUtils.getMap(data, "data", new HashMap());
                    // A missing data object or result_code yields "", which matches no case, so no
                    // toast is shown. The "" default also keeps the string switch from receiving
                    // null.
                    String updateState = MapUtils.getString(datas, "result_code", "");
                    switch (updateState) {
                        case "0":
                            ToastUtil.makeText("修改失败");
                            break;
                        case "1":
                            ToastUtil.makeText("修改成功");
                            // The login screen is opened before clearActivity runs.
                            Router.getInstance().gotoNav(ChangePwdActivity.this, LoginActivity.class);
                            clearActivity();
                            break;
                        case "2":
                            ToastUtil.makeText("旧密码错误");
                            break;
                    }
                }
            }
        };

        // Both services receive the same account id, passwords and listener, so the reply is
        // handled identically either way.
        if (isAguser) {
            AgHttpManager.getInstance()
                    .getAgSetupService()
                    .updatePwd(acntid, old_pwd, newPwd, objectListener);
        } else {
            ServiceManager.getInstance()
                    .getSetupService()
                    .updatePwd(acntid, old_pwd, newPwd, objectListener);
        }


    }

    private void changePwd() {

        String nPwd = mChangePwdNew.getText().toString().trim();
        // Kept in a field because updatePwd reads old_pwd rather than taking it as a parameter.
        old_pwd = mChangePwdOld.getText().toString().trim();
        String rPwd = mChangePwdRepeat.getText().toString().trim();

        // Checks run in order and only the first failure is reported. For example, new "abc" with
        // repeat "abd" reports the mismatch, not the length. Matching "abc" and "abc" fails the
        // 6-character rule. Input is trimmed first, so " abcdef " counts as 6 characters and
        // passes.
        if (StringUtil.isBlank(old_pwd)) {
            ToastUtil.makeText("请输入原密码");
        } else if (StringUtil.isBlank(nPwd)) {
            ToastUtil.makeText("新密码不能为空");
        } else if (!nPwd.equals(rPwd)) {
            ToastUtil.makeText("两次密码不一致");
        } else if (nPwd.length() < 6) {
            ToastUtil.makeText("密码至少为6位");
        } else {
            // newPwd is assigned only here, so updatePwd always sends a value that passed every
            // check.
            newPwd = nPwd;
            updatePwd();
        }
    }
}
