/*
 * Binds each annotated view field of EditMachineActivity to its view in the layout and later
 * releases those references. The constructors look up every id with ButterKnife's required-view
 * helpers, and unbind nulls the same fields.
 */
package zalnemex.net.tyagco.ag_user.oneservice.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.views.TitleView;

/**
 * Holds the bound activity until unbind clears it; a second unbind is rejected.
 */
public class EditMachineActivity_ViewBinding implements Unbinder {
  private EditMachineActivity target;

  @UiThread
  public EditMachineActivity_ViewBinding(EditMachineActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set, as onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditMachineActivity_ViewBinding(EditMachineActivity target, View source) {
    this.target = target;

    // The required-view lookups throw when an id is absent from the layout, and the AsType variant
    // also casts to the field's type; the quoted field name appears in that error.
    target.statusView = Utils.findRequiredView(source, R.id.act_aguser_edit_machine_statusView, "field 'statusView'");
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.ll_selectType = Utils.findRequiredViewAsType(source, R.id.act_aguser_edit_machine_type_ll, "field 'll_selectType'", LinearLayout.class);
    target.tv_machineType = Utils.findRequiredViewAsType(source, R.id.act_aguser_edit_machine_type_tv, "field 'tv_machineType'", TextView.class);
    target.et_vclNo = Utils.findRequiredViewAsType(source, R.id.act_aguser_edit_machine_vclno_et, "field 'et_vclNo'", EditText.class);
    target.rg_kind = Utils.findRequiredViewAsType(source, R.id.act_aguser_edit_machine_kind_rg, "field 'rg_kind'", RadioGroup.class);
    target.rg_power = Utils.findRequiredViewAsType(source, R.id.act_aguser_edit_machine_power_rg, "field 'rg_power'", RadioGroup.class);
    target.et_workTime = Utils.findRequiredViewAsType(source, R.id.act_aguser_edit_machine_worktime_et, "field 'et_workTime'", EditText.class);
    target.et_position = Utils.findRequiredViewAsType(source, R.id.act_aguse_edit_machine_position_et, "field 'et_position'", TextView.class);
    target.iv_position = Utils.findRequiredViewAsType(source, R.id.act_aguse_edit_machine_position_iv, "field 'iv_position'", ImageView.class);
    target.ll_prospectImg = Utils.findRequiredViewAsType(source, R.id.act_aguse_edit_machine_prospect_ll, "field 'll_prospectImg'", LinearLayout.class);
    target.ll_mediumImg = Utils.findRequiredViewAsType(source, R.id.act_aguse_edit_machine_midshot_ll, "field 'll_mediumImg'", LinearLayout.class);
    target.ll_bustImg = Utils.findRequiredViewAsType(source, R.id.act_aguse_edit_machine_closeshot_ll, "field 'll_bustImg'", LinearLayout.class);
    target.iv_prospectImg = Utils.findRequiredViewAsType(source, R.id.act_aguse_edit_machine_prospect_img, "field 'iv_prospectImg'", ImageView.class);
    target.iv_mediumImg = Utils.findRequiredViewAsType(source, R.id.act_aguse_edit_machine_medium_img, "field 'iv_mediumImg'", ImageView.class);
    target.iv_bustImg = Utils.findRequiredViewAsType(source, R.id.act_aguse_edit_machine_bust_img, "field 'iv_bustImg'", ImageView.class);
    target.btn_post = Utils.findRequiredViewAsType(source, R.id.act_aguser_edit_machine_post_btn, "field 'btn_post'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditMachineActivity target = this.target;
    // Clearing target first makes any later unbind call throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views once bindings are released.
    target.statusView = null;
    target.titleView = null;
    target.ll_selectType = null;
    target.tv_machineType = null;
    target.et_vclNo = null;
    target.rg_kind = null;
    target.rg_power = null;
    target.et_workTime = null;
    target.et_position = null;
    target.iv_position = null;
    target.ll_prospectImg = null;
    target.ll_mediumImg = null;
    target.ll_bustImg = null;
    target.iv_prospectImg = null;
    target.iv_mediumImg = null;
    target.iv_bustImg = null;
    target.btn_post = null;
  }
}
