/*
 * Connects the fault-code fragment's annotated view fields to views in its inflated layout, and
 * clears them again. The constructor looks up each of the fifteen ids in the given root view and
 * assigns it, typed, to the target's field. unbind nulls those fields and the stored target, and a
 * second unbind throws.
 */
package zalnemex.net.tyagco.distributor.fra;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zalnemex.net.tyagco.R;

public class FraClaimDemageFaultCode_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are live; a null value marks them as cleared.
   */
  private FraClaimDemageFaultCode target;

  @UiThread
  public FraClaimDemageFaultCode_ViewBinding(FraClaimDemageFaultCode target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // given class; the quoted field name appears in that error.
    target.etFaultCodeName = Utils.findRequiredViewAsType(source, R.id.et_fault_code_name, "field 'etFaultCodeName'", EditText.class);
    target.etFaultCodeGrade = Utils.findRequiredViewAsType(source, R.id.et_fault_code_grade, "field 'etFaultCodeGrade'", TextView.class);
    target.llFaultCodeGrade = Utils.findRequiredViewAsType(source, R.id.ll_fault_code_grade, "field 'llFaultCodeGrade'", LinearLayout.class);
    target.etFaultCodeLargeKind = Utils.findRequiredViewAsType(source, R.id.et_fault_code_large_kind, "field 'etFaultCodeLargeKind'", TextView.class);
    target.llFaultCodeLargeKind = Utils.findRequiredViewAsType(source, R.id.ll_fault_code_large_kind, "field 'llFaultCodeLargeKind'", LinearLayout.class);
    target.etFaultCodeSmallKind = Utils.findRequiredViewAsType(source, R.id.et_fault_code_small_kind, "field 'etFaultCodeSmallKind'", TextView.class);
    target.llFaultCodeSmallKind = Utils.findRequiredViewAsType(source, R.id.ll_fault_code_small_kind, "field 'llFaultCodeSmallKind'", LinearLayout.class);
    target.etFaultCodeFaultCode = Utils.findRequiredViewAsType(source, R.id.et_fault_code_fault_code, "field 'etFaultCodeFaultCode'", TextView.class);
    target.llFaultCodeFaultCode = Utils.findRequiredViewAsType(source, R.id.ll_fault_code_fault_code, "field 'llFaultCodeFaultCode'", LinearLayout.class);
    target.etFaultCodeSymptom = Utils.findRequiredViewAsType(source, R.id.et_fault_code_symptom, "field 'etFaultCodeSymptom'", TextView.class);
    target.llFaultCodeSymptom = Utils.findRequiredViewAsType(source, R.id.ll_fault_code_symptom, "field 'llFaultCodeSymptom'", LinearLayout.class);
    target.etFaultCodeReason = Utils.findRequiredViewAsType(source, R.id.et_fault_code_reason, "field 'etFaultCodeReason'", TextView.class);
    target.llFaultCodeReason = Utils.findRequiredViewAsType(source, R.id.ll_fault_code_reason, "field 'llFaultCodeReason'", LinearLayout.class);
    target.etFaultCodeRepair = Utils.findRequiredViewAsType(source, R.id.et_fault_code_repair, "field 'etFaultCodeRepair'", TextView.class);
    target.llFaultCodeRepair = Utils.findRequiredViewAsType(source, R.id.ll_fault_code_repair, "field 'llFaultCodeRepair'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and cleared before the views are nulled, so any later call
    // fails the null check instead of clearing twice.
    FraClaimDemageFaultCode target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the destroyed view tree be garbage-collected while the
    // fragment itself lives on.
    target.etFaultCodeName = null;
    target.etFaultCodeGrade = null;
    target.llFaultCodeGrade = null;
    target.etFaultCodeLargeKind = null;
    target.llFaultCodeLargeKind = null;
    target.etFaultCodeSmallKind = null;
    target.llFaultCodeSmallKind = null;
    target.etFaultCodeFaultCode = null;
    target.llFaultCodeFaultCode = null;
    target.etFaultCodeSymptom = null;
    target.llFaultCodeSymptom = null;
    target.etFaultCodeReason = null;
    target.llFaultCodeReason = null;
    target.etFaultCodeRepair = null;
    target.llFaultCodeRepair = null;
  }
}
