/*
 * Binds the activity's five annotated view fields to views found by id, and sets them back to null
 * on unbind. The one-argument constructor searches the window's decor view. Each lookup is
 * required, so a layout missing one of the ids fails at bind time with a message that names the
 * field.
 */
package zalnemex.net.tyagco.ag_user.oneservice.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.views.TitleView;
import zalnemex.net.tyagco.views.listview.PullToRefreshListView;

public class VclListActvity_ViewBinding implements Unbinder {
  private VclListActvity target;

  @UiThread
  public VclListActvity_ViewBinding(VclListActvity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VclListActvity_ViewBinding(VclListActvity target, View source) {
    this.target = target;

    target.statusView = Utils.findRequiredView(source, R.id.act_aguser_machinelist_statusView, "field 'statusView'");
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.tvMaintainNum = Utils.findRequiredViewAsType(source, R.id.act_aguser_machinelist_maintain_count_tv, "field 'tvMaintainNum'", TextView.class);
    target.rlMaintainTitle = Utils.findRequiredViewAsType(source, R.id.act_aguser_machinelist_tag, "field 'rlMaintainTitle'", LinearLayout.class);
    target.lvMaintainList = Utils.findRequiredViewAsType(source, R.id.act_aguser_machinelist_maintain_list, "field 'lvMaintainList'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VclListActvity target = this.target;
    // unbind works once only. The target is cleared before the fields, so a second call throws
    // instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusView = null;
    target.titleView = null;
    target.tvMaintainNum = null;
    target.rlMaintainTitle = null;
    target.lvMaintainList = null;
  }
}
