/*
 * ButterKnife binding that fills each @BindView field of ActDistributorMaintain with the view
 * found under the matching id, and clears them again in unbind. The one-argument constructor
 * searches the activity window's decor view, and the two-argument constructor searches any given
 * root. A missing or wrongly typed view makes the lookup throw and names the field in the message.
 */
package zalnemex.net.tyagco.distributor.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.views.TitleView;

public class ActDistributorMaintain_ViewBinding implements Unbinder {
  private ActDistributorMaintain target;

  @UiThread
  public ActDistributorMaintain_ViewBinding(ActDistributorMaintain target) {
    // Uses the whole window's decor view as the search root, so this must run after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActDistributorMaintain_ViewBinding(ActDistributorMaintain target, View source) {
    this.target = target;

    target.statusView = Utils.findRequiredView(source, R.id.statusView, "field 'statusView'");
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.rbDistributorMaintain = Utils.findRequiredViewAsType(source, R.id.rb_distributor_maintain, "field 'rbDistributorMaintain'", RadioButton.class);
    target.rbDistributorRecord = Utils.findRequiredViewAsType(source, R.id.rb_distributor_record, "field 'rbDistributorRecord'", RadioButton.class);
    target.rgDistributorTabs = Utils.findRequiredViewAsType(source, R.id.rg_distributor_tabs, "field 'rgDistributorTabs'", RadioGroup.class);
    target.tvDistributorNum = Utils.findRequiredViewAsType(source, R.id.tv_distributor_num, "field 'tvDistributorNum'", TextView.class);
    target.llDistributorMaintain = Utils.findRequiredViewAsType(source, R.id.ll_distributor_maintain, "field 'llDistributorMaintain'", LinearLayout.class);
    target.llDistributorRecord = Utils.findRequiredViewAsType(source, R.id.ll_distributor_record, "field 'llDistributorRecord'", LinearLayout.class);
    target.flDistributorDeviceContent = Utils.findRequiredViewAsType(source, R.id.fl_distributor_deviceContent, "field 'flDistributorDeviceContent'", FrameLayout.class);
  }

  /**
   * Every field is set back to null, and the second call throws because target has already been
   * cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    ActDistributorMaintain target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusView = null;
    target.titleView = null;
    target.rbDistributorMaintain = null;
    target.rbDistributorRecord = null;
    target.rgDistributorTabs = null;
    target.tvDistributorNum = null;
    target.llDistributorMaintain = null;
    target.llDistributorRecord = null;
    target.flDistributorDeviceContent = null;
  }
}
