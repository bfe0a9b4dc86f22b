/*
 * Connects FraClaimDemageHourDetail's view fields to the views of an inflated layout and later
 * disconnects them. The constructor looks up each view by id in the source view and assigns it to
 * the matching field of the target fragment. unbind nulls those same fields and can run only once
 * per binding.
 */
package zalnemex.net.tyagco.distributor.fra;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.remind.entity.MyListView;

public class FraClaimDemageHourDetail_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null afterward marks this binding as used up.
   */
  private FraClaimDemageHourDetail target;

  @UiThread
  public FraClaimDemageHourDetail_ViewBinding(FraClaimDemageHourDetail target, View source) {
    this.target = target;

    // Each lookup fails with an exception when the id is absent from the layout or the view has
    // another type; the quoted field name appears in that error.
    target.llHourCodeEditContainer = Utils.findRequiredViewAsType(source, R.id.ll_hour_code_edit_container, "field 'llHourCodeEditContainer'", LinearLayout.class);
    target.tvHourCodeHourKind = Utils.findRequiredViewAsType(source, R.id.tv_hour_code_hour_kind, "field 'tvHourCodeHourKind'", TextView.class);
    target.llHourCodeHourKind = Utils.findRequiredViewAsType(source, R.id.ll_hour_code_hour_kind, "field 'llHourCodeHourKind'", LinearLayout.class);
    target.rlYuanyin = Utils.findRequiredViewAsType(source, R.id.rl_yuanyin, "field 'rlYuanyin'", RelativeLayout.class);
    target.edHourCodeHourNum = Utils.findRequiredViewAsType(source, R.id.ed_hour_code_hour_num, "field 'edHourCodeHourNum'", EditText.class);
    target.tvHourCodeReason = Utils.findRequiredViewAsType(source, R.id.tv_hour_code_reason, "field 'tvHourCodeReason'", TextView.class);
    target.llHourCodeReason = Utils.findRequiredViewAsType(source, R.id.ll_hour_code_reason, "field 'llHourCodeReason'", LinearLayout.class);
    target.llHourCodeAdd = Utils.findRequiredViewAsType(source, R.id.ll_hour_code_add, "field 'llHourCodeAdd'", LinearLayout.class);
    target.hourListView = Utils.findRequiredViewAsType(source, R.id.lv_cd_hour_code_list, "field 'hourListView'", MyListView.class);
    target.tvOperateTitle = Utils.findRequiredViewAsType(source, R.id.tv_fra_claim_demage_hour_operate, "field 'tvOperateTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FraClaimDemageHourDetail target = this.target;
    // A second unbind on the same binding throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer keeps the
    // fragment reachable.
    this.target = null;

    target.llHourCodeEditContainer = null;
    target.tvHourCodeHourKind = null;
    target.llHourCodeHourKind = null;
    target.rlYuanyin = null;
    target.edHourCodeHourNum = null;
    target.tvHourCodeReason = null;
    target.llHourCodeReason = null;
    target.llHourCodeAdd = null;
    target.hourListView = null;
    target.tvOperateTitle = null;
  }
}
