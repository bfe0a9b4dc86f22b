/*
 * Binds the ten detail TextViews of EqipDetailActivity to their layout ids and releases them
 * again. The constructor looks up each id in a source view and writes the result straight into the
 * activity's field, so the activity's layout must be inflated before construction. unbind later
 * nulls the same fields and works only once.
 */
package zalnemex.net.tyagco.equipment.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zalnemex.net.tyagco.R;

public class EqipDetailActivity_ViewBinding implements Unbinder {
  private EqipDetailActivity target;

  @UiThread
  public EqipDetailActivity_ViewBinding(EqipDetailActivity target) {
    // Uses the window's decor view as the lookup root, so setContentView must already have run or
    // the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EqipDetailActivity_ViewBinding(EqipDetailActivity target, View source) {
    this.target = target;

    // Each lookup is required: an id absent from the layout, or a view that is not a TextView,
    // makes construction fail rather than leaving a null field. The quoted field name only appears
    // in that failure message.
    target.mEqipdetailEqiptype =
        Utils.findRequiredViewAsType(source, R.id.eqipdetail_eqiptype, "field 'mEqipdetailEqiptype'", TextView.class);
    target.mEqipdetailVersion =
        Utils.findRequiredViewAsType(source, R.id.eqipdetail_version, "field 'mEqipdetailVersion'", TextView.class);
    target.mEqipdetailDevice =
        Utils.findRequiredViewAsType(source, R.id.eqipdetail_device, "field 'mEqipdetailDevice'", TextView.class);
    target.mEqipdetailEnginenumber =
        Utils.findRequiredViewAsType(source, R.id.eqipdetail_enginenumber, "field 'mEqipdetailEnginenumber'", TextView.class);
    target.mEqipdetailSaletype =
        Utils.findRequiredViewAsType(source, R.id.eqipdetail_saletype, "field 'mEqipdetailSaletype'", TextView.class);
    target.mEqipdetailSaledate =
        Utils.findRequiredViewAsType(source, R.id.eqipdetail_saledate, "field 'mEqipdetailSaledate'", TextView.class);
    target.mEqipdetailSaledistributor =
        Utils.findRequiredViewAsType(source, R.id.eqipdetail_saledistributor, "field 'mEqipdetailSaledistributor'", TextView.class);
    target.mEqipdetailServerdistributor =
        Utils.findRequiredViewAsType(source, R.id.eqipdetail_serverdistributor, "field 'mEqipdetailServerdistributor'", TextView.class);
    target.mEqipdetailCustomer =
        Utils.findRequiredViewAsType(source, R.id.eqipdetail_customer, "field 'mEqipdetailCustomer'", TextView.class);
    target.mEqipdetailCarendtrim =
        Utils.findRequiredViewAsType(source, R.id.eqipdetail_carendtrim, "field 'mEqipdetailCarendtrim'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EqipDetailActivity target = this.target;
    // Clearing this.target before the fields makes a second unbind throw here instead of touching
    // the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEqipdetailEqiptype = null;
    target.mEqipdetailVersion = null;
    target.mEqipdetailDevice = null;
    target.mEqipdetailEnginenumber = null;
    target.mEqipdetailSaletype = null;
    target.mEqipdetailSaledate = null;
    target.mEqipdetailSaledistributor = null;
    target.mEqipdetailServerdistributor = null;
    target.mEqipdetailCustomer = null;
    target.mEqipdetailCarendtrim = null;
  }
}
