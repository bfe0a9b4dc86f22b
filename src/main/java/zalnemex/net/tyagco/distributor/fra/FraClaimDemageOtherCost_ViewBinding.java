/*
 * Connects the @BindView fields of FraClaimDemageOtherCost to the views of its inflated layout and
 * clears them again. The constructor looks up each view by id under source and assigns it, cast to
 * the field's type. unbind nulls the same twelve fields and the stored target, so it can succeed
 * only once per binding.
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

public class FraClaimDemageOtherCost_ViewBinding implements Unbinder {
  private FraClaimDemageOtherCost target;

  /**
   * findRequiredViewAsType fails with an exception naming the field when a view id is missing from
   * source or has a different type, so the layout must contain all twelve ids.
   */
  @UiThread
  public FraClaimDemageOtherCost_ViewBinding(FraClaimDemageOtherCost target, View source) {
    this.target = target;

    target.llOtherCostEditContainer = Utils.findRequiredViewAsType(source, R.id.ll_other_cost_edit_container, "field 'llOtherCostEditContainer'", LinearLayout.class);
    target.tvOtherCostKind = Utils.findRequiredViewAsType(source, R.id.tv_other_cost_kind, "field 'tvOtherCostKind'", TextView.class);
    target.llOtherCostKind = Utils.findRequiredViewAsType(source, R.id.ll_other_cost_kind, "field 'llOtherCostKind'", LinearLayout.class);
    target.rlOtherCostMoney = Utils.findRequiredViewAsType(source, R.id.rl_other_cost_money_container, "field 'rlOtherCostMoney'", RelativeLayout.class);
    target.etOtherCostMoney = Utils.findRequiredViewAsType(source, R.id.et_other_cost_money, "field 'etOtherCostMoney'", EditText.class);
    target.etOtherCostMark = Utils.findRequiredViewAsType(source, R.id.et_other_cost_mark, "field 'etOtherCostMark'", EditText.class);
    target.etOtherCostNum = Utils.findRequiredViewAsType(source, R.id.et_other_cost_num, "field 'etOtherCostNum'", EditText.class);
    target.etOtherCostStartAddress = Utils.findRequiredViewAsType(source, R.id.et_other_cost_start_address, "field 'etOtherCostStartAddress'", EditText.class);
    target.etOtherCostEndAddress = Utils.findRequiredViewAsType(source, R.id.et_other_cost_end_address, "field 'etOtherCostEndAddress'", EditText.class);
    target.llOtherCostCourse = Utils.findRequiredViewAsType(source, R.id.ll_other_cost_course_container, "field 'llOtherCostCourse'", LinearLayout.class);
    target.llOtherCostAdd = Utils.findRequiredViewAsType(source, R.id.ll_other_cost_add, "field 'llOtherCostAdd'", LinearLayout.class);
    target.lvsOtherCostContent = Utils.findRequiredViewAsType(source, R.id.lvs_other_cost_content, "field 'lvsOtherCostContent'", MyListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FraClaimDemageOtherCost target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to views of a layout that is no longer
    // shown.
    target.llOtherCostEditContainer = null;
    target.tvOtherCostKind = null;
    target.llOtherCostKind = null;
    target.rlOtherCostMoney = null;
    target.etOtherCostMoney = null;
    target.etOtherCostMark = null;
    target.etOtherCostNum = null;
    target.etOtherCostStartAddress = null;
    target.etOtherCostEndAddress = null;
    target.llOtherCostCourse = null;
    target.llOtherCostAdd = null;
    target.lvsOtherCostContent = null;
  }
}
