/*
 * Finds the five annotated views of ProtectActivity by id and assigns them to its fields with type
 * checks. unbind nulls the fields and the target, so a repeated call throws IllegalStateException.
 */
package zalnemex.net.tyagco.remind.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.views.TitleView;
import zalnemex.net.tyagco.views.listview.PullToRefreshListView;

public class ProtectActivity_ViewBinding implements Unbinder {
  private ProtectActivity target;

  /**
   * Used when binding an Activity, with the window's decor view as the lookup root, so
   * setContentView has to have run already.
   */
  @UiThread
  public ProtectActivity_ViewBinding(ProtectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws an exception naming the field when the id is absent or the view's
   * class does not match.
   */
  @UiThread
  public ProtectActivity_ViewBinding(ProtectActivity target, View source) {
    this.target = target;

    target.statusView = Utils.findRequiredView(source, R.id.statusView, "field 'statusView'");
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.protectListview = Utils.findRequiredViewAsType(source, R.id.protect_listview, "field 'protectListview'", PullToRefreshListView.class);
    target.mProtectDevice = Utils.findRequiredViewAsType(source, R.id.protect_device, "field 'mProtectDevice'", TextView.class);
    target.mProtectWorkTM = Utils.findRequiredViewAsType(source, R.id.protect_workTM, "field 'mProtectWorkTM'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProtectActivity target = this.target;
    // A cleared target means unbind already ran, so a second call fails instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusView = null;
    target.titleView = null;
    target.protectListview = null;
    target.mProtectDevice = null;
    target.mProtectWorkTM = null;
  }
}
