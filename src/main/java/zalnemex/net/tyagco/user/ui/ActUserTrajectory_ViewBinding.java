/*
 * Attaches the twelve view fields of an ActUserTrajectory screen, including its TextureMapView
 * map, to their views by resource id, and clears them again on unbind. Construction must happen
 * once the layout is set, and unbind empties the target, so calling it twice throws.
 */
package zalnemex.net.tyagco.user.ui;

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

public class ActUserTrajectory_ViewBinding implements Unbinder {
  private ActUserTrajectory target;

  /**
   * Uses the window's decor view as the search root, which finds the views only after the
   * activity's layout has been placed in the window.
   */
  @UiThread
  public ActUserTrajectory_ViewBinding(ActUserTrajectory target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActUserTrajectory_ViewBinding(ActUserTrajectory target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.statusView = Utils.findRequiredView(source, R.id.statusView, "field 'statusView'");
    // The field is named map but the id is map_Trajectory; the failure message carries the field
    // name, so a missing id reports 'map'. The view must be a TextureMapView.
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

  /**
   * Only drops references: it nulls all twelve bound fields, including the map, and calls no
   * method on any view. A second call throws because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    ActUserTrajectory target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
