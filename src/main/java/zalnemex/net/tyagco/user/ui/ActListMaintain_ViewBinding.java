/*
 * Binds the views of ActListMaintain's layout to that activity's package-visible fields, then
 * clears them on unbind. One of the two constructors stores the activity, finds each required id
 * under the given root view and checks that the view's class matches the declared type. unbind is
 * the matching teardown: it takes the stored activity, forgets it, and nulls every field the
 * constructor set. A second unbind call therefore throws instead of silently doing nothing.
 */
package zalnemex.net.tyagco.user.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.views.TitleView;
import zalnemex.net.tyagco.views.listview.PullToRefreshListView;

public class ActListMaintain_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. After unbind it stays null for good, because nothing
   * here assigns it again.
   */
  private ActListMaintain target;

  @UiThread
  public ActListMaintain_ViewBinding(ActListMaintain target) {
    // Uses the decor view as the search root, which only finds the ids after setContentView has
    // run on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActListMaintain_ViewBinding(ActListMaintain target, View source) {
    // The target is stored before the lookups. If any lookup throws, the constructor fails and no
    // half-built binding is returned to the caller.
    this.target = target;

    target.statusView = Utils.findRequiredView(source, R.id.statusView, "field 'statusView'");
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    // Each typed lookup fails with an exception if the found view is not an instance of the given
    // class. A layout change of widget type must keep these classes in step.
    target.imMaintainSearch = Utils.findRequiredViewAsType(source, R.id.im_maintain_search, "field 'imMaintainSearch'", ImageView.class);
    target.rlMaintainTitle = Utils.findRequiredViewAsType(source, R.id.rl_maintain_title, "field 'rlMaintainTitle'", LinearLayout.class);
    target.lvMaintainList = Utils.findRequiredViewAsType(source, R.id.lv_maintain_list, "field 'lvMaintainList'", PullToRefreshListView.class);
    target.tvMaintainNum = Utils.findRequiredViewAsType(source, R.id.tv_maintain_num, "field 'tvMaintainNum'", TextView.class);
    target.tvMaintainStatus = Utils.findRequiredViewAsType(source, R.id.tv_maintain_status, "field 'tvMaintainStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActListMaintain target = this.target;
    // Reads the reference into a local and nulls the field before clearing views. Any later call
    // therefore sees null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears exactly the fields assigned in the constructor, so the activity no longer holds these
    // views. A field added to the constructor needs a matching line here.
    target.statusView = null;
    target.titleView = null;
    target.imMaintainSearch = null;
    target.rlMaintainTitle = null;
    target.lvMaintainList = null;
    target.tvMaintainNum = null;
    target.tvMaintainStatus = null;
  }
}
