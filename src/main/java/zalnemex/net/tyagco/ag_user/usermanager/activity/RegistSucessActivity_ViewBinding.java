/*
 * Connects RegistSucessActivity's annotated view fields to their layout views by id and clears
 * them on unbind. The one-argument constructor searches the window decor view, so setContentView
 * must already have run. A missing or mistyped view fails with the field name in its message, and
 * unbind throws IllegalStateException if it is called twice.
 */
package zalnemex.net.tyagco.ag_user.usermanager.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.views.TitleView;

public class RegistSucessActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private RegistSucessActivity target;

  @UiThread
  public RegistSucessActivity_ViewBinding(RegistSucessActivity target) {
    // The decor view covers the whole window, so ids from the content layout are found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistSucessActivity_ViewBinding(RegistSucessActivity target, View source) {
    this.target = target;

    target.statusView = Utils.findRequiredView(source, R.id.act_aguser_custom_statusView, "field 'statusView'");
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.tv_accout = Utils.findRequiredViewAsType(source, R.id.act_aguser_sucess_accout_tv, "field 'tv_accout'", TextView.class);
    target.tv_password = Utils.findRequiredViewAsType(source, R.id.act_aguser_sucess_pwd_tv, "field 'tv_password'", TextView.class);
    target.btn_sure = Utils.findRequiredViewAsType(source, R.id.act_aguser_sucess_sure_btn, "field 'btn_sure'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegistSucessActivity target = this.target;
    // Rejects a second unbind on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the activity's references to each bound view.
    target.statusView = null;
    target.titleView = null;
    target.tv_accout = null;
    target.tv_password = null;
    target.btn_sure = null;
  }
}
