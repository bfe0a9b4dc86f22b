/*
 * Wires the login screen's inputs, checkboxes, links and status bar spacer into a LoginActivity's
 * fields by resource id, and nulls them all again on unbind so the views are no longer referenced
 * through the activity.
 */
package zalnemex.net.tyagco.login.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zalnemex.net.tyagco.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Looks views up under the window's decor view, so the activity's content view must be set
    // first, as LoginActivity.onCreate does by calling setContentView before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another class throws at bind time,
    // naming the quoted field in the message.
    target.loginTxtUsername = Utils.findRequiredViewAsType(source, R.id.login_txt_username, "field 'loginTxtUsername'", EditText.class);
    target.loginTxtPassword = Utils.findRequiredViewAsType(source, R.id.login_txt_password, "field 'loginTxtPassword'", EditText.class);
    target.loginBtnLogin = Utils.findRequiredViewAsType(source, R.id.login_btn_login, "field 'loginBtnLogin'", Button.class);
    target.loginAgreement = Utils.findRequiredViewAsType(source, R.id.login_cb_Agreement, "field 'loginAgreement'", CheckBox.class);
    target.Loginpolicy = Utils.findRequiredViewAsType(source, R.id.login_txt_policy, "field 'Loginpolicy'", TextView.class);
    target.loginTxtYinsi = Utils.findRequiredViewAsType(source, R.id.login_txt_yinsi, "field 'loginTxtYinsi'", TextView.class);
    target.loginTxtForget = Utils.findRequiredViewAsType(source, R.id.login_txt_forget, "field 'loginTxtForget'", TextView.class);
    target.loginZidong = Utils.findRequiredViewAsType(source, R.id.login_cb_zidong, "field 'loginZidong'", CheckBox.class);
    target.tv_loginVisitor = Utils.findRequiredViewAsType(source, R.id.login_ag_visitor_tv, "field 'tv_loginVisitor'", TextView.class);
    target.tv_loginRegist = Utils.findRequiredViewAsType(source, R.id.login_ag_regist_tv, "field 'tv_loginRegist'", TextView.class);
    // statusView is typed as plain View, so it needs no class check and uses the untyped lookup.
    target.statusView = Utils.findRequiredView(source, R.id.statusView, "field 'statusView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Unbinding twice throws, since the first call already dropped target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginTxtUsername = null;
    target.loginTxtPassword = null;
    target.loginBtnLogin = null;
    target.loginAgreement = null;
    target.Loginpolicy = null;
    target.loginTxtYinsi = null;
    target.loginTxtForget = null;
    target.loginZidong = null;
    target.tv_loginVisitor = null;
    target.tv_loginRegist = null;
    target.statusView = null;
  }
}
