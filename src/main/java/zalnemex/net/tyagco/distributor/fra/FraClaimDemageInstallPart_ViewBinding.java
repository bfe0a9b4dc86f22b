/*
 * Binds the fragment's annotated view fields by looking up each id in the inflated source view and
 * casting it to the field's type. Construction fills all ten fields and unbind sets them back to
 * null. The fragment's onDestroyView relies on the pair being used once each: bind on create,
 * unbind on destroy.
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
import zalnemex.net.tyagco.remind.entity.MyListView;

public class FraClaimDemageInstallPart_ViewBinding implements Unbinder{
  /**
   * Holds the fragment until unbind. Null marks that the bindings have already been cleared.
   */
  private FraClaimDemageInstallPart target;

  @UiThread
  public FraClaimDemageInstallPart_ViewBinding(FraClaimDemageInstallPart target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType raises an error naming the quoted field when the id is
    // missing from source or the view has a different type. One missing view aborts the whole
    // binding.
    target.ll_instal_part_edit_container = Utils.findRequiredViewAsType(source, R.id.ll_instal_part_edit_container, "field 'll_instal_part_edit_container'", LinearLayout.class);
    target.lvCdInstallPartList = Utils.findRequiredViewAsType(source, R.id.lv_cd_install_part_list, "field 'lvCdInstallPartList'", MyListView.class);
    target.etInstalPartNo = Utils.findRequiredViewAsType(source, R.id.et_instal_part_no, "field 'etInstalPartNo'", EditText.class);
    target.etInstalPartNum = Utils.findRequiredViewAsType(source, R.id.et_instal_part_num, "field 'etInstalPartNum'", EditText.class);
    target.tvInstalPartKind = Utils.findRequiredViewAsType(source, R.id.tv_instal_part_kind, "field 'tvInstalPartKind'", TextView.class);
    target.llInstalPartKind = Utils.findRequiredViewAsType(source, R.id.ll_instal_part_kind, "field 'llInstalPartKind'", LinearLayout.class);
    target.tvInstalPartMark = Utils.findRequiredViewAsType(source, R.id.tv_instal_part_mark, "field 'tvInstalPartMark'", TextView.class);
    target.llInstalPartMark = Utils.findRequiredViewAsType(source, R.id.ll_instal_part_mark, "field 'llInstalPartMark'", LinearLayout.class);
    target.llInstalPartAdd = Utils.findRequiredViewAsType(source, R.id.ll_instal_part_add, "field 'llInstalPartAdd'", LinearLayout.class);
    target.tvOperateTitle = Utils.findRequiredViewAsType(source, R.id.tv_fra_claim_demage_instal_part_operate, "field 'tvOperateTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FraClaimDemageInstallPart target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a later call fails at the check above.
    this.target = null;

    target.ll_instal_part_edit_container = null;
    target.lvCdInstallPartList = null;
    target.etInstalPartNo = null;
    target.etInstalPartNum = null;
    target.tvInstalPartKind = null;
    target.llInstalPartKind = null;
    target.tvInstalPartMark = null;
    target.llInstalPartMark = null;
    target.llInstalPartAdd = null;
    target.tvOperateTitle = null;
  }
}
