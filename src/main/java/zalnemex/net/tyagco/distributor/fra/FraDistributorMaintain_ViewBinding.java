/*
 * Connects the fragment's five annotated view fields to views in an inflated layout and clears
 * them again. The constructor looks up each id in the source view and casts it to the field's
 * type; findRequiredViewAsType throws if an id is missing or has another type. unbind, called from
 * onDestroyView, nulls those fields and may run only once.
 */
package zalnemex.net.tyagco.distributor.fra;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.views.listview.PullToRefreshListView;

public class FraDistributorMaintain_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind; the check in unbind relies on this to reject a second call.
   */
  private FraDistributorMaintain target;

  @UiThread
  public FraDistributorMaintain_ViewBinding(FraDistributorMaintain target, View source) {
    this.target = target;

    target.tvMaintainNum = Utils.findRequiredViewAsType(source, R.id.tv_maintain_num, "field 'tvMaintainNum'", TextView.class);
    target.imMaintainSearch = Utils.findRequiredViewAsType(source, R.id.im_maintain_search, "field 'imMaintainSearch'", ImageView.class);
    target.rlMaintainTitle = Utils.findRequiredViewAsType(source, R.id.rl_maintain_title, "field 'rlMaintainTitle'", LinearLayout.class);
    target.lvMaintainList = Utils.findRequiredViewAsType(source, R.id.lv_maintain_list, "field 'lvMaintainList'", PullToRefreshListView.class);
    target.tvMaintainStatus = Utils.findRequiredViewAsType(source, R.id.tv_maintain_status, "field 'tvMaintainStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FraDistributorMaintain target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind call throws instead of touching the
    // fragment again.
    this.target = null;

    target.tvMaintainNum = null;
    target.imMaintainSearch = null;
    target.rlMaintainTitle = null;
    target.lvMaintainList = null;
    target.tvMaintainStatus = null;
  }
}
