/*
 * Finds and stores the six view fields of NearlyMapActivity by their ids from a root view, and
 * sets them back to null on unbind. The one-argument constructor searches the activity's window
 * decor view.
 */
package zalnemex.net.tyagco.ag_user.nearly.activity;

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

public class NearlyMapActivity_ViewBinding implements Unbinder {
  private NearlyMapActivity target;

  @UiThread
  public NearlyMapActivity_ViewBinding(NearlyMapActivity target) {
    // The decor view is the root of the window, so the search covers the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NearlyMapActivity_ViewBinding(NearlyMapActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name goes into that error.
    target.ll_container = Utils.findRequiredViewAsType(source, R.id.act_aguser_nearly_container_ll, "field 'll_container'", LinearLayout.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.statusView = Utils.findRequiredView(source, R.id.act_aguser_nearly_statusview, "field 'statusView'");
    target.mapView = Utils.findRequiredViewAsType(source, R.id.act_aguser_nearly_mapview, "field 'mapView'", MapView.class);
    target.ll_mapSatellite = Utils.findRequiredViewAsType(source, R.id.act_aguser_nearly_mapSatellite_ll, "field 'll_mapSatellite'", LinearLayout.class);
    target.tv_mapSatellite = Utils.findRequiredViewAsType(source, R.id.act_aguser_nearly_satellite_tv, "field 'tv_mapSatellite'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NearlyMapActivity target = this.target;
    // A second unbind throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_container = null;
    target.titleView = null;
    target.statusView = null;
    target.mapView = null;
    target.ll_mapSatellite = null;
    target.tv_mapSatellite = null;
  }
}
