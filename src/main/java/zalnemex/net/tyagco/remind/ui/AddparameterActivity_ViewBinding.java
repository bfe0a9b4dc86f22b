/*
 * Looks up each view field of AddparameterActivity by resource id inside a source view and assigns
 * it, then sets those fields back to null on unbind. The one-argument constructor uses the
 * activity window's decor view as the source. The activity relies on these fields being set before
 * it attaches click listeners and fills the form. Every lookup is required, so a missing view or a
 * view of the wrong class stops binding with an exception that names the field. `unbind` may run
 * only once.
 */
package zalnemex.net.tyagco.remind.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.views.TitleView;

public class AddparameterActivity_ViewBinding implements Unbinder {
  private AddparameterActivity target;

  @UiThread
  public AddparameterActivity_ViewBinding(AddparameterActivity target) {
    // Runs after `setContentView`, because the decor view must already contain the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddparameterActivity_ViewBinding(AddparameterActivity target, View source) {
    this.target = target;

    // Only `statusView` is bound without a type check, because its field is a plain View.
    target.statusView = Utils.findRequiredView(source, R.id.statusView, "field 'statusView'");
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.parameterEdtVclno = Utils.findRequiredViewAsType(source, R.id.parameter_edt_vclno, "field 'parameterEdtVclno'", EditText.class);
    target.parameterEdtUpper = Utils.findRequiredViewAsType(source, R.id.parameter_edt_upper, "field 'parameterEdtUpper'", EditText.class);
    target.parameterCxRemind = Utils.findRequiredViewAsType(source, R.id.parameter_cx_remind, "field 'parameterCxRemind'", CheckBox.class);
    target.parameterTxtChoice = Utils.findRequiredViewAsType(source, R.id.parameter_txt_choice, "field 'parameterTxtChoice'", TextView.class);
    target.jump = Utils.findRequiredViewAsType(source, R.id.jump, "field 'jump'", ImageView.class);
    // The activity registers its own click handler on `choice`, `parameterDevice` and
    // `parameterAccount`, so these three must be bound before that happens.
    target.choice = Utils.findRequiredViewAsType(source, R.id.choice, "field 'choice'", RelativeLayout.class);
    target.parameterDevice = Utils.findRequiredViewAsType(source, R.id.parameter_device, "field 'parameterDevice'", TextView.class);
    target.deviceNumer = Utils.findRequiredViewAsType(source, R.id.device_numer, "field 'deviceNumer'", TextView.class);
    target.parameterAccount = Utils.findRequiredViewAsType(source, R.id.parameter_account, "field 'parameterAccount'", TextView.class);
    target.accountNunmer = Utils.findRequiredViewAsType(source, R.id.account_nunmer, "field 'accountNunmer'", TextView.class);
    target.upCompany = Utils.findRequiredViewAsType(source, R.id.upCompany, "field 'upCompany'", TextView.class);
  }

  @Override
  @CallSuper
  @SuppressWarnings("ConstantConditions")
  public void unbind() {
    AddparameterActivity target = this.target;
    // Calling `unbind` twice is reported as an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field lets the views be released once the activity no longer needs them. Any
    // use of a field after this point sees null.
    target.statusView = null;
    target.titleView = null;
    target.parameterEdtVclno = null;
    target.parameterEdtUpper = null;
    target.parameterCxRemind = null;
    target.parameterTxtChoice = null;
    target.jump = null;
    target.choice = null;
    target.parameterDevice = null;
    target.deviceNumer = null;
    target.parameterAccount = null;
    target.accountNunmer = null;
    target.upCompany = null;
  }
}
