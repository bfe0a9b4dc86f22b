/*
 * Shows the account and password passed in the intent extras after registration, then forwards
 * them to LoginActivity when the confirm button is pressed. initData reads the extras, initView
 * copies them into two text views, and onClick reads those views back, trims them, and sends them
 * with an entry-type value. After starting the login screen, it calls clearActivity and finishes
 * itself.
 */
package zalnemex.net.tyagco.ag_user.usermanager.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.ag_user.usermanager.model.SucessModel;
import zalnemex.net.tyagco.ag_user.utils.AgManager;
import zalnemex.net.tyagco.ag_user.utils.BaseUtils;
import zalnemex.net.tyagco.ag_user.utils.Router;
import zalnemex.net.tyagco.base.ui.BaseActivity;
import zalnemex.net.tyagco.login.ui.LoginActivity;
import zalnemex.net.tyagco.views.TitleView;

/**
 * 注册成功的页面
 */
public class RegistSucessActivity extends BaseActivity {
  @BindView(R.id.act_aguser_custom_statusView)
  View statusView;
  @BindView(R.id.title_view)
  TitleView titleView;
  @BindView(R.id.act_aguser_sucess_accout_tv)
  TextView tv_accout;
  @BindView(R.id.act_aguser_sucess_pwd_tv)
  TextView tv_password;
  @BindView(R.id.act_aguser_sucess_sure_btn)
  Button btn_sure;

  /**
   * Extras from the starting intent; null if none were passed, and in that case the text views
   * stay empty.
   */
  private Bundle bundle;
  SucessModel sucessModel;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.act_aguser_regist_sucess);
    // Binding must come before the init calls because each one uses bound views.
    ButterKnife.bind(this);
    initData();
    initView();
    initListenner();
  }

  private void initData() {
    sucessModel = new SucessModel();
    bundle = getIntent().getExtras();
  }

  private void initView() {
    initTitleView();
    if (bundle != null) {
      // A missing key falls back to empty text.
      tv_accout.setText(bundle.getString("account", ""));
      tv_password.setText(bundle.getString("password", ""));
    }

  }

  private void initTitleView() {
    titleView.setLayoutFlag(TitleView.TITLE_VIEW);
    titleView.setBackgroundColor(getResources().getColor(R.color.redColor));
    titleView.setCenterTitleText(getResources().getString(R.string.ag_custom_regist_sucess_title));
    BaseUtils.getInstance().setStatusBar(statusView, this);
  }

  private void initListenner() {

    // Clicks go to this activity's onClick, which only acts on the confirm button.
    btn_sure.setOnClickListener(this);
  }


  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.act_aguser_sucess_sure_btn:
        Bundle bundle = new Bundle();
        bundle.putInt("intoType", AgManager.INTOTYPE_REGIST_SUCESS);
        // Credentials are read back from the displayed text, not from the stored bundle, so with
        // no extras they are empty strings.
        bundle.putString("username", tv_accout.getText().toString().trim());
        bundle.putString("password", tv_password.getText().toString().trim());
        Router.getInstance().gotoNav(this, LoginActivity.class, bundle);
        // The login screen is started before this one finishes.
        clearActivity();
        finish();
        break;
      default:
        break;
    }
  }
}
