/*
 * Binds the password-reset screen's title bar, phone, verification-code, new-password and
 * confirmation inputs and its obtain button into a ForgetPassWordActivity's fields, looking each
 * one up by resource id, and clears those fields again on unbind.
 */
package zalnemex.net.tyagco.login.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.views.TitleView;

public class ForgetPassWordActivity_ViewBinding implements Unbinder {
  private ForgetPassWordActivity target;

  @UiThread
  public ForgetPassWordActivity_ViewBinding(ForgetPassWordActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPassWordActivity_ViewBinding(ForgetPassWordActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has a different type; the quoted field
    // name only feeds that error message.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.foretEdtPhoneInputbox = Utils.findRequiredViewAsType(source, R.id.foret_edt_phoneInputbox, "field 'foretEdtPhoneInputbox'", EditText.class);
    target.foretEdtVercodeInputbox = Utils.findRequiredViewAsType(source, R.id.foret_edt_VercodeInputbox, "field 'foretEdtVercodeInputbox'", EditText.class);
    target.foretBtObtain = Utils.findRequiredViewAsType(source, R.id.foret_bt_Obtain, "field 'foretBtObtain'", Button.class);
    target.foretEdtNewInputbox = Utils.findRequiredViewAsType(source, R.id.foret_edt_NewInputbox, "field 'foretEdtNewInputbox'", EditText.class);
    target.foretEdtConfirmInputbox = Utils.findRequiredViewAsType(source, R.id.foret_edt_ConfirmInputbox, "field 'foretEdtConfirmInputbox'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPassWordActivity target = this.target;
    // A second unbind call fails here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.foretEdtPhoneInputbox = null;
    target.foretEdtVercodeInputbox = null;
    target.foretBtObtain = null;
    target.foretEdtNewInputbox = null;
    target.foretEdtConfirmInputbox = null;
  }
}
