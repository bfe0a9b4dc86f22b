/*
 * Wires the views of ActListMaintainRule's layout into that activity's fields and later releases
 * them. A constructor looks up each required id under a root view and assigns the result straight
 * into the activity. Because the assignment is direct, those fields cannot be private in
 * ActListMaintainRule. unbind then nulls both the fields and this holder's reference, and it may
 * run only once.
 */
package zalnemex.net.tyagco.user.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.views.TitleView;
import zalnemex.net.tyagco.views.listview.PullToRefreshListView;

public class ActListMaintainRule_ViewBinding implements Unbinder {
  /**
   * Activity being filled. It turns null once unbind has run, and that is how a second unbind is
   * detected.
   */
  private ActListMaintainRule target;

  @UiThread
  public ActListMaintainRule_ViewBinding(ActListMaintainRule target) {
    // Searches the window's decor view, so the activity's content view must already be set, or the
    // required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActListMaintainRule_ViewBinding(ActListMaintainRule target, View source) {
    this.target = target;

    // ButterKnife's required lookups throw an exception naming the quoted field when the id is
    // absent. statusView is kept as a plain View.
    target.statusView = Utils.findRequiredView(source, R.id.statusView, "field 'statusView'");
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.tvMaintainRuleList = Utils.findRequiredViewAsType(source, R.id.tv_maintain_rule_list, "field 'tvMaintainRuleList'", TextView.class);
    target.lvMaintainRuleList = Utils.findRequiredViewAsType(source, R.id.lv_maintain_rule_list, "field 'lvMaintainRuleList'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActListMaintainRule target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusView = null;
    target.titleView = null;
    target.tvMaintainRuleList = null;
    target.lvMaintainRuleList = null;
  }
}
