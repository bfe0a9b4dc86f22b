/*
 * Connects each annotated view field of CustomeRegistActivity to its layout view by id and clears
 * the fields again on unbind. The one-argument constructor searches the activity's window decor
 * view, so setContentView must already have run. Each lookup is required and fails with the field
 * name in its message if the id is missing or has the wrong type. unbind may run only once: it
 * drops the target reference and nulls every field, and a second call throws
 * IllegalStateException.
 */
package zalnemex.net.tyagco.ag_user.usermanager.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.views.TitleView;

public class CustomeRegistActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private CustomeRegistActivity target;

  @UiThread
  public CustomeRegistActivity_ViewBinding(CustomeRegistActivity target) {
    // The decor view covers the whole window, so every id from the content layout can be found
    // under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomeRegistActivity_ViewBinding(CustomeRegistActivity target, View source) {
    this.target = target;

    // statusView uses the untyped lookup because the field is a plain View.
    target.statusView = Utils.findRequiredView(source, R.id.act_aguser_custom_statusView, "field 'statusView'");
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.act_aguser_custom_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.et_customName = Utils.findRequiredViewAsType(source, R.id.act_aguser_custom_name_et, "field 'et_customName'", EditText.class);
    target.rg_customTypes = Utils.findRequiredViewAsType(source, R.id.act_aguser_custom_type_rg, "field 'rg_customTypes'", RadioGroup.class);
    target.et_customPhone = Utils.findRequiredViewAsType(source, R.id.act_aguser_custom_regist_phone_et, "field 'et_customPhone'", EditText.class);
    target.ll_verifyCode = Utils.findRequiredViewAsType(source, R.id.act_aguser_custom_regist_verifycode_ll, "field 'll_verifyCode'", LinearLayout.class);
    target.et_verifyCode = Utils.findRequiredViewAsType(source, R.id.act_aguser_custom_regist_verifycode_et, "field 'et_verifyCode'", EditText.class);
    target.btn_verifyCode = Utils.findRequiredViewAsType(source, R.id.act_aguser_custom_regist_verifycode_btn, "field 'btn_verifyCode'", Button.class);
    target.iv_position = Utils.findRequiredViewAsType(source, R.id.act_aguser_custom_regist_position_iv, "field 'iv_position'", ImageView.class);
    target.et_position = Utils.findRequiredViewAsType(source, R.id.act_aguser_custom_regist_position_et, "field 'et_position'", TextView.class);
    target.btn_post = Utils.findRequiredViewAsType(source, R.id.act_aguser_custom_regist_post_btn, "field 'btn_post'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomeRegistActivity target = this.target;
    // Rejects a second unbind on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the activity's references to each bound view.
    target.statusView = null;
    target.titleView = null;
    target.swipeRefreshLayout = null;
    target.et_customName = null;
    target.rg_customTypes = null;
    target.et_customPhone = null;
    target.ll_verifyCode = null;
    target.et_verifyCode = null;
    target.btn_verifyCode = null;
    target.iv_position = null;
    target.et_position = null;
    target.btn_post = null;
  }
}
