/*
 * Binds TrajectoryFragment's view fields to views in a layout. The constructor finds each view by
 * id in the given source view and assigns it to the matching fragment field. If a view is missing
 * or has the wrong type, the lookup fails with a message that names the field. unbind sets those
 * same fields and its own target reference back to null, and calling it a second time throws.
 */
package zalnemex.net.tyagco.trajectory.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.views.TitleView;

public class TrajectoryFragment_ViewBinding implements Unbinder {
  private TrajectoryFragment target;

  @UiThread
  public TrajectoryFragment_ViewBinding(TrajectoryFragment target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    // statusView is bound as a plain View, so only its presence is checked, not its type.
    target.statusView = Utils.findRequiredView(source, R.id.statusView, "field 'statusView'");
    // The map field receives the AMap TextureMapView found under map_Trajectory.
    target.map = Utils.findRequiredViewAsType(source, R.id.map_Trajectory, "field 'map'", TextureMapView.class);
    target.seachEdtVclNo = Utils.findRequiredViewAsType(source, R.id.seach_edt_vclNo, "field 'seachEdtVclNo'", EditText.class);
    target.seachImgFind = Utils.findRequiredViewAsType(source, R.id.seach_img_find, "field 'seachImgFind'", ImageView.class);
    target.trajectoryMileage = Utils.findRequiredViewAsType(source, R.id.trajectory_mileage, "field 'trajectoryMileage'", TextView.class);
    target.trajectoryAcres = Utils.findRequiredViewAsType(source, R.id.trajectory_acres, "field 'trajectoryAcres'", TextView.class);
    target.trajectoryTime = Utils.findRequiredViewAsType(source, R.id.trajectory_time, "field 'trajectoryTime'", TextView.class);
    target.mapSatellite = Utils.findRequiredViewAsType(source, R.id.mapSatellite, "field 'mapSatellite'", LinearLayout.class);
    target.satellite = Utils.findRequiredViewAsType(source, R.id.satellite, "field 'satellite'", TextView.class);
    target.trajectoryBoottime = Utils.findRequiredViewAsType(source, R.id.trajectory_boottime, "field 'trajectoryBoottime'", TextView.class);
    target.trajectoryCourse = Utils.findRequiredViewAsType(source, R.id.trajectory_course, "field 'trajectoryCourse'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrajectoryFragment target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the bindings are marked as released even if a
    // later step fails.
    this.target = null;

    // Nulling each field drops the fragment's references to the released view tree, so those views
    // can be garbage-collected while the fragment object itself lives on.
    target.titleView = null;
    target.statusView = null;
    target.map = null;
    target.seachEdtVclNo = null;
    target.seachImgFind = null;
    target.trajectoryMileage = null;
    target.trajectoryAcres = null;
    target.trajectoryTime = null;
    target.mapSatellite = null;
    target.satellite = null;
    target.trajectoryBoottime = null;
    target.trajectoryCourse = null;
  }
}
