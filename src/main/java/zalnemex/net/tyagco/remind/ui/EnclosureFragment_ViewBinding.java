/*
 * Connects EnclosureFragment's fields to the views in its layout: a spinner, a search box and
 * button, a TextureMapView from the AMap SDK, a pull-to-refresh list and the satellite toggle
 * views. The constructor fills each field from the given root view, and unbind clears them all.
 */
package zalnemex.net.tyagco.remind.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.views.listview.PullToRefreshListView;

public class EnclosureFragment_ViewBinding implements Unbinder {
  private EnclosureFragment target;

  @UiThread
  public EnclosureFragment_ViewBinding(EnclosureFragment target, View source) {
    this.target = target;

    // Each lookup throws if the view is absent or has another type, so a layout that lacks any of
    // these seven ids fails when binding runs, not later on first use.
    target.enclosSp = Utils.findRequiredViewAsType(source, R.id.enclos_sp, "field 'enclosSp'", Spinner.class);
    target.enclosEdtSeach = Utils.findRequiredViewAsType(source, R.id.enclos_edt_seach, "field 'enclosEdtSeach'", EditText.class);
    target.enclosImgFind = Utils.findRequiredViewAsType(source, R.id.enclos_img_find, "field 'enclosImgFind'", ImageView.class);
    target.map = Utils.findRequiredViewAsType(source, R.id.enclos_MapView, "field 'map'", TextureMapView.class);
    target.enclosListview = Utils.findRequiredViewAsType(source, R.id.enclos_listview, "field 'enclosListview'", PullToRefreshListView.class);
    target.mapSatellite = Utils.findRequiredViewAsType(source, R.id.mapSatellite, "field 'mapSatellite'", LinearLayout.class);
    target.satellite = Utils.findRequiredViewAsType(source, R.id.satellite, "field 'satellite'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnclosureFragment target = this.target;
    // target is set to null before the fields are cleared, so calling unbind a second time throws
    // instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.enclosSp = null;
    target.enclosEdtSeach = null;
    target.enclosImgFind = null;
    target.map = null;
    target.enclosListview = null;
    target.mapSatellite = null;
    target.satellite = null;
  }
}
