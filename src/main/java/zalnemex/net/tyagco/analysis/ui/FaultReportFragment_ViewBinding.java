/*
 * Connects FaultReportFragment to its layout by looking up eight views by id in the source view: a
 * map view, four grids, two text views and a layout. Each view is assigned to the fragment field
 * named in its message string, and a missing or mistyped view fails the constructor. unbind clears
 * those fields and the stored target, and a second call throws.
 */
package zalnemex.net.tyagco.analysis.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;

import zalnemex.net.tyagco.R;

public class FaultReportFragment_ViewBinding implements Unbinder {
  private FaultReportFragment target;

  /**
   * Must run on the UI thread, with source already containing all eight ids.
   */
  @UiThread
  public FaultReportFragment_ViewBinding(FaultReportFragment target, View source) {
    this.target = target;

    // The description string names the field, so a failed lookup's message points at it.
    target.map = Utils.findRequiredViewAsType(source, R.id.faultreport_Mapview, "field 'map'", TextureMapView.class);
    target.faultreportOne = Utils.findRequiredViewAsType(source, R.id.faultreport_one, "field 'faultreportOne'", GridView.class);
    target.faultreportTwo = Utils.findRequiredViewAsType(source, R.id.faultreport_two, "field 'faultreportTwo'", GridView.class);
    target.faultreportThree = Utils.findRequiredViewAsType(source, R.id.faultreport_three, "field 'faultreportThree'", GridView.class);
    target.faultreportFour = Utils.findRequiredViewAsType(source, R.id.faultreport_four, "field 'faultreportFour'", GridView.class);
    target.reportText = Utils.findRequiredViewAsType(source, R.id.report_text, "field 'reportText'", TextView.class);
    target.mapSatellite = Utils.findRequiredViewAsType(source, R.id.mapSatellite, "field 'mapSatellite'", LinearLayout.class);
    target.satellite = Utils.findRequiredViewAsType(source, R.id.satellite, "field 'satellite'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local first so it can clear this.target before nulling the fragment's
    // fields.
    FaultReportFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.map = null;
    target.faultreportOne = null;
    target.faultreportTwo = null;
    target.faultreportThree = null;
    target.faultreportFour = null;
    target.reportText = null;
    target.mapSatellite = null;
    target.satellite = null;
  }
}
