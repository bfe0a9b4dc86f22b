/*
 * Connects SDeviceActivity's four annotated view fields to the views with matching ids, searching
 * the activity's decor view unless another root is given. A missing or wrongly typed view makes
 * the lookup fail. unbind nulls the fields and the target, so a second call throws
 * IllegalStateException.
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

public class SDeviceActivity_ViewBinding implements Unbinder {
  private SDeviceActivity target;

  @UiThread
  public SDeviceActivity_ViewBinding(SDeviceActivity target) {
    // Uses the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SDeviceActivity_ViewBinding(SDeviceActivity target, View source) {
    this.target = target;

    target.statusView = Utils.findRequiredView(source, R.id.statusView, "field 'statusView'");
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.sdeviceListview = Utils.findRequiredViewAsType(source, R.id.sdevice_listview, "field 'sdeviceListview'", PullToRefreshListView.class);
    target.deviceWhole = Utils.findRequiredViewAsType(source, R.id.device_whole, "field 'deviceWhole'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SDeviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the check above.
    this.target = null;

    target.statusView = null;
    target.titleView = null;
    target.sdeviceListview = null;
    target.deviceWhole = null;
  }
}
