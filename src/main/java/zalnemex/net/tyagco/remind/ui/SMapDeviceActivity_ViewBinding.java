/*
 * Generated ButterKnife binder that assigns the four @BindView fields of SMapDeviceActivity by
 * view id and nulls them again on unbind.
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

public class SMapDeviceActivity_ViewBinding implements Unbinder {
  private SMapDeviceActivity target;

  @UiThread
  public SMapDeviceActivity_ViewBinding(SMapDeviceActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SMapDeviceActivity_ViewBinding(SMapDeviceActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or, for typed lookups, the view has the wrong type,
    // naming the field in the message.
    target.statusView = Utils.findRequiredView(source, R.id.statusView, "field 'statusView'");
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.sdeviceListview = Utils.findRequiredViewAsType(source, R.id.sdevice_listview, "field 'sdeviceListview'", PullToRefreshListView.class);
    target.deviceWhole = Utils.findRequiredViewAsType(source, R.id.device_whole, "field 'deviceWhole'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SMapDeviceActivity target = this.target;
    // A second unbind fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusView = null;
    target.titleView = null;
    target.sdeviceListview = null;
    target.deviceWhole = null;
  }
}
