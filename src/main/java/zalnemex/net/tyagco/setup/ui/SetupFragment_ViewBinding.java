/*
 * Connects SetupFragment's annotated fields to views in the inflated layout: the constructor finds
 * each id in the source view and casts it to the field's type, and unbind nulls the same fields.
 * The pairing is set up by ButterKnife.bind in SetupFragment.onCreateView, and after unbind the
 * fragment holds no view references from this binding.
 */
package zalnemex.net.tyagco.setup.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.views.TitleView;

public class SetupFragment_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; setting it to null marks this binding as cleared.
   */
  private SetupFragment target;

  @UiThread
  public SetupFragment_ViewBinding(SetupFragment target, View source) {
    this.target = target;

    // A missing view or one of the wrong type fails here with an error that names the field given
    // in the description string.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    // statusView is a plain View, so it needs a lookup but no cast.
    target.statusView = Utils.findRequiredView(source, R.id.statusView, "field 'statusView'");
    target.mSetLinearShebeidingyue = Utils.findRequiredViewAsType(source, R.id.set_linear_shebeidingyue, "field 'mSetLinearShebeidingyue'", LinearLayout.class);
    target.mSetLinearChangepwd = Utils.findRequiredViewAsType(source, R.id.set_linear_changepwd, "field 'mSetLinearChangepwd'", LinearLayout.class);
    target.mSetLinearRuanjianUP = Utils.findRequiredViewAsType(source, R.id.set_linear_ruanjianUP, "field 'mSetLinearRuanjianUP'", LinearLayout.class);
    target.mSetLinearAbout = Utils.findRequiredViewAsType(source, R.id.set_linear_about, "field 'mSetLinearAbout'", LinearLayout.class);
    target.mSetBtExit = Utils.findRequiredViewAsType(source, R.id.set_bt_exit, "field 'mSetBtExit'", Button.class);
    target.mSetupTog = Utils.findRequiredViewAsType(source, R.id.setup_tog, "field 'mSetupTog'", ToggleButton.class);
    target.fuwuTog = Utils.findRequiredViewAsType(source, R.id.fuwu_tog, "field 'fuwuTog'", ToggleButton.class);
    target.mContactdealer = Utils.findRequiredViewAsType(source, R.id.set_linear_contactdealer, "field 'mContactdealer'", LinearLayout.class);
    target.tv_contactDealer = Utils.findRequiredViewAsType(source, R.id.contact_dealer_tv, "field 'tv_contactDealer'", TextView.class);
    target.iv_contactDealer = Utils.findRequiredViewAsType(source, R.id.set_linear_contactdealer_iv, "field 'iv_contactDealer'", ImageView.class);
    target.lv_shop = Utils.findRequiredViewAsType(source, R.id.layout_shop_into_lv, "field 'lv_shop'", ListView.class);
    target.mVersion = Utils.findRequiredViewAsType(source, R.id.version, "field 'mVersion'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetupFragment target = this.target;
    // Calling unbind twice throws, since the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second call hits the check above instead of touching the
    // fragment again.
    this.target = null;

    // Each bound field is nulled so the fragment no longer points at views from the discarded
    // layout.
    target.titleView = null;
    target.statusView = null;
    target.mSetLinearShebeidingyue = null;
    target.mSetLinearChangepwd = null;
    target.mSetLinearRuanjianUP = null;
    target.mSetLinearAbout = null;
    target.mSetBtExit = null;
    target.mSetupTog = null;
    target.fuwuTog = null;
    target.mContactdealer = null;
    target.tv_contactDealer = null;
    target.iv_contactDealer = null;
    target.lv_shop = null;
    target.mVersion = null;
  }
}
