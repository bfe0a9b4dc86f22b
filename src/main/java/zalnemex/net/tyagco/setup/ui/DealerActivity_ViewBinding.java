/*
 * Looks up DealerActivity's five annotated views in a root view and assigns them to its fields;
 * unbind clears them again. The one-argument constructor uses the window's decor view as the root.
 * Each lookup must find a view of the declared type, or the helper fails.
 */
package zalnemex.net.tyagco.setup.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.views.TitleView;

public class DealerActivity_ViewBinding implements Unbinder {
  private DealerActivity target;

  @UiThread
  public DealerActivity_ViewBinding(DealerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DealerActivity_ViewBinding(DealerActivity target, View source) {
    this.target = target;

    target.statusView = Utils.findRequiredView(source, R.id.statusView, "field 'statusView'");
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.dealerMap = Utils.findRequiredViewAsType(source, R.id.dealerMap, "field 'dealerMap'", MapView.class);
    target.mapSatellite = Utils.findRequiredViewAsType(source, R.id.mapSatellite, "field 'mapSatellite'", LinearLayout.class);
    target.satellite = Utils.findRequiredViewAsType(source, R.id.satellite, "field 'satellite'", TextView.class);
  }

  /**
   * Works only once: target is cleared before the fields, so a second call throws
   * IllegalStateException. Afterwards all five view fields of the activity are null.
   */
  @Override
  @CallSuper
  public void unbind() {
    DealerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusView = null;
    target.titleView = null;
    target.dealerMap = null;
    target.mapSatellite = null;
    target.satellite = null;
  }
}
