/*
 * Connects FaultDetailsActivity's fields to the views that show one fault record: equipment state
 * and number, device, customer, fault name, start and end times, position, advice, fault id and
 * the confirmation details. It also binds the rows that group those details and two buttons. The
 * two-argument constructor takes any root view, and the one-argument form uses the activity's own
 * window. unbind releases every reference once, so the views can be freed along with the activity.
 */
package zalnemex.net.tyagco.remind.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.views.TitleView;

public class FaultDetailsActivity_ViewBinding implements Unbinder {
  private FaultDetailsActivity target;

  @UiThread
  public FaultDetailsActivity_ViewBinding(FaultDetailsActivity target) {
    // The window's decor view is the top of the activity's view tree, so all ids set through the
    // activity's content layout can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaultDetailsActivity_ViewBinding(FaultDetailsActivity target, View source) {
    this.target = target;

    // statusView uses findRequiredView, which does no type cast, so the field receives the view as
    // a plain View whatever its class.
    target.statusView = Utils.findRequiredView(source, R.id.statusView, "field 'statusView'");
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    // Each typed lookup throws if its id is missing from the layout or the view is not of the
    // given class, so a mismatch fails as soon as the activity binds.
    target.mFaultdetailEqipstate = Utils.findRequiredViewAsType(source, R.id.faultdetail_eqipstate, "field 'mFaultdetailEqipstate'", TextView.class);
    target.mFaultdetailEqipnum = Utils.findRequiredViewAsType(source, R.id.faultdetail_eqipnum, "field 'mFaultdetailEqipnum'", TextView.class);
    target.mFaultdetailDevice = Utils.findRequiredViewAsType(source, R.id.faultdetail_device, "field 'mFaultdetailDevice'", TextView.class);
    target.mFaultdetailCustomer = Utils.findRequiredViewAsType(source, R.id.faultdetail_customer, "field 'mFaultdetailCustomer'", TextView.class);
    target.mFaultdetailFaultName = Utils.findRequiredViewAsType(source, R.id.faultdetail_faultName, "field 'mFaultdetailFaultName'", TextView.class);
    target.mFaultdetailFaultStTM = Utils.findRequiredViewAsType(source, R.id.faultdetail_faultStTM, "field 'mFaultdetailFaultStTM'", TextView.class);
    target.mFaultdetailFaultEdTM = Utils.findRequiredViewAsType(source, R.id.faultdetail_faultEdTM, "field 'mFaultdetailFaultEdTM'", TextView.class);
    target.mFaultdetailFaultPos = Utils.findRequiredViewAsType(source, R.id.faultdetail_faultPos, "field 'mFaultdetailFaultPos'", TextView.class);
    target.mFaultdetailFaultAdvise = Utils.findRequiredViewAsType(source, R.id.faultdetail_faultAdvise, "field 'mFaultdetailFaultAdvise'", TextView.class);
    target.mFaultdetailConfirmTM = Utils.findRequiredViewAsType(source, R.id.faultdetail_confirmTM, "field 'mFaultdetailConfirmTM'", TextView.class);
    target.mFaultdetailConfirmPER = Utils.findRequiredViewAsType(source, R.id.faultdetail_confirmPER, "field 'mFaultdetailConfirmPER'", TextView.class);
    target.mFaultdetailConfirmPOS = Utils.findRequiredViewAsType(source, R.id.faultdetail_confirmPOS, "field 'mFaultdetailConfirmPOS'", TextView.class);
    // These three LinearLayouts are bound as well as the TextViews inside them, so the activity
    // can change whole rows, not only their text.
    target.mFaultdetailLlShowOrNot = Utils.findRequiredViewAsType(source, R.id.faultdetail_ll_showOrNot, "field 'mFaultdetailLlShowOrNot'", LinearLayout.class);
    target.mFaultdetailLlConfirmTM = Utils.findRequiredViewAsType(source, R.id.faultdetail_ll_confirmTM, "field 'mFaultdetailLlConfirmTM'", LinearLayout.class);
    target.mFaultdetailLlConfirPER = Utils.findRequiredViewAsType(source, R.id.faultdetail_ll_confirPER, "field 'mFaultdetailLlConfirPER'", LinearLayout.class);
    target.mFaultdetailFaultId = Utils.findRequiredViewAsType(source, R.id.faultdetail_faultId, "field 'mFaultdetailFaultId'", TextView.class);
    // The two Buttons are the only clickable controls bound here; any click handling they have is
    // set up by the activity.
    target.mAutoGuaranteed = Utils.findRequiredViewAsType(source, R.id.faultdetail_auto_guaranteed, "field 'mAutoGuaranteed'", Button.class);
    target.mManualGuaranteed = Utils.findRequiredViewAsType(source, R.id.faultdetail_manual_guaranteed, "field 'mManualGuaranteed'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FaultDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated unbind call hits the check above and throws.
    this.target = null;

    // Each field is set to null, so the activity no longer holds views from this layout after
    // unbind.
    target.statusView = null;
    target.titleView = null;
    target.mFaultdetailEqipstate = null;
    target.mFaultdetailEqipnum = null;
    target.mFaultdetailDevice = null;
    target.mFaultdetailCustomer = null;
    target.mFaultdetailFaultName = null;
    target.mFaultdetailFaultStTM = null;
    target.mFaultdetailFaultEdTM = null;
    target.mFaultdetailFaultPos = null;
    target.mFaultdetailFaultAdvise = null;
    target.mFaultdetailConfirmTM = null;
    target.mFaultdetailConfirmPER = null;
    target.mFaultdetailConfirmPOS = null;
    target.mFaultdetailLlShowOrNot = null;
    target.mFaultdetailLlConfirmTM = null;
    target.mFaultdetailLlConfirPER = null;
    target.mFaultdetailFaultId = null;
    target.mAutoGuaranteed = null;
    target.mManualGuaranteed = null;
  }
}
