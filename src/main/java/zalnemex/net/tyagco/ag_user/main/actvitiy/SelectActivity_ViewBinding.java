/*
 * Binds the select screen's title view, status placeholder and list to the activity's fields, and
 * clears them again in unbind(), which may be called only once.
 */
package zalnemex.net.tyagco.ag_user.main.actvitiy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.views.TitleView;

public class SelectActivity_ViewBinding implements Unbinder {
  private SelectActivity target;

  @UiThread
  public SelectActivity_ViewBinding(SelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectActivity_ViewBinding(SelectActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    // statusView is an untyped View, so no class check is made.
    target.statusView = Utils.findRequiredView(source, R.id.act_base_select_statusView, "field 'statusView'");
    target.lv_select = Utils.findRequiredViewAsType(source, R.id.act_base_select_list_lv, "field 'lv_select'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectActivity target = this.target;
    // A second unbind() finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field bound in the constructor is nulled here, so adding a binding means adding a line
    // to both.
    target.titleView = null;
    target.statusView = null;
    target.lv_select = null;
  }
}
