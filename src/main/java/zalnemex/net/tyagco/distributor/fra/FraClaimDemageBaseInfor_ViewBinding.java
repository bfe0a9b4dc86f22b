/*
 * Connects each view field of FraClaimDemageBaseInfor to its view in the inflated layout, and
 * later clears those fields. The constructor fills all eight fields, and unbind sets them back to
 * null.
 */
package zalnemex.net.tyagco.distributor.fra;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zalnemex.net.tyagco.R;

public class FraClaimDemageBaseInfor_ViewBinding implements Unbinder {
  private FraClaimDemageBaseInfor target;

  @UiThread
  public FraClaimDemageBaseInfor_ViewBinding(FraClaimDemageBaseInfor target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from the source layout or the view is not
    // of the given class. The quoted field name is used in that error message.
    target.tvBaseInfoDistributor = Utils.findRequiredViewAsType(source, R.id.tv_base_info_distributor, "field 'tvBaseInfoDistributor'", TextView.class);
    target.tvBaseInfoClaimsTypes = Utils.findRequiredViewAsType(source, R.id.tv_base_info_claims_types, "field 'tvBaseInfoClaimsTypes'", TextView.class);
    target.tvBaseInfoSerialNumber = Utils.findRequiredViewAsType(source, R.id.tv_base_info_serial_number, "field 'tvBaseInfoSerialNumber'", TextView.class);
    target.tvBaseInfoFaultDate = Utils.findRequiredViewAsType(source, R.id.tv_base_info_fault_date, "field 'tvBaseInfoFaultDate'", TextView.class);
    target.tvBaseInfoRepairDate = Utils.findRequiredViewAsType(source, R.id.tv_base_info_repair_date, "field 'tvBaseInfoRepairDate'", TextView.class);
    target.etBaseInfoWork = Utils.findRequiredViewAsType(source, R.id.tv_base_info_work, "field 'etBaseInfoWork'", EditText.class);
    target.etBaseInfoHour = Utils.findRequiredViewAsType(source, R.id.tv_base_info_hour, "field 'etBaseInfoHour'", EditText.class);
    target.tvBaseInfoNo = Utils.findRequiredViewAsType(source, R.id.tv_base_info_no, "field 'tvBaseInfoNo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FraClaimDemageBaseInfor target = this.target;
    // A second unbind throws because target was already cleared, so each binding can be unbound
    // once only.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target reference first makes any repeat call fail at the check above.
    this.target = null;

    target.tvBaseInfoDistributor = null;
    target.tvBaseInfoClaimsTypes = null;
    target.tvBaseInfoSerialNumber = null;
    target.tvBaseInfoFaultDate = null;
    target.tvBaseInfoRepairDate = null;
    target.etBaseInfoWork = null;
    target.etBaseInfoHour = null;
    target.tvBaseInfoNo = null;
  }
}
