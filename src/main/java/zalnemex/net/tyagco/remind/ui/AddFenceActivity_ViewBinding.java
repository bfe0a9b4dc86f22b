/*
 * Looks up each view field of AddFenceActivity by resource id inside a source view and assigns it,
 * then sets those fields back to null on unbind. The one-argument constructor passes the activity
 * window's decor view to the two-argument constructor, so binding covers the whole screen. Every
 * lookup is required, so a missing view or a view of the wrong class stops binding with an
 * exception that names the field. The binding keeps the activity in `target` until `unbind`, which
 * may run once.
 */
package zalnemex.net.tyagco.remind.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.views.TitleView;

public class AddFenceActivity_ViewBinding implements Unbinder {
  private AddFenceActivity target;

  @UiThread
  public AddFenceActivity_ViewBinding(AddFenceActivity target) {
    // Delegating with the decor view means any id anywhere in the activity's content can be found.
    // The activity must already have its content view set, or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddFenceActivity_ViewBinding(AddFenceActivity target, View source) {
    this.target = target;

    // `statusView` is bound as a plain View because no cast is needed. The remaining fields use
    // the typed lookup, which checks the found view against the given class.
    target.statusView = Utils.findRequiredView(source, R.id.statusView, "field 'statusView'");
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.fenceMap, "field 'mMapView'", MapView.class);
    target.fenceAddBt = Utils.findRequiredViewAsType(source, R.id.fenceAddBt, "field 'fenceAddBt'", Button.class);
    target.fenceEdtVclno = Utils.findRequiredViewAsType(source, R.id.fence_edt_vclno, "field 'fenceEdtVclno'", EditText.class);
    target.fenceDevice = Utils.findRequiredViewAsType(source, R.id.fence_device, "field 'fenceDevice'", TextView.class);
    target.fenceNumer = Utils.findRequiredViewAsType(source, R.id.fence_numer, "field 'fenceNumer'", TextView.class);
    target.fenceAccount = Utils.findRequiredViewAsType(source, R.id.fence_account, "field 'fenceAccount'", TextView.class);
    target.fenceNunmer = Utils.findRequiredViewAsType(source, R.id.fence_nunmer, "field 'fenceNunmer'", TextView.class);
    target.mapSatellite = Utils.findRequiredViewAsType(source, R.id.mapSatellite, "field 'mapSatellite'", LinearLayout.class);
    target.satellite = Utils.findRequiredViewAsType(source, R.id.satellite, "field 'satellite'", TextView.class);
  }

  @Override
  @CallSuper
  @SuppressWarnings("ConstantConditions")
  public void unbind() {
    AddFenceActivity target = this.target;
    // A second `unbind` throws here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first makes any later `unbind` hit the check above. It also stops the
    // binding from holding the activity.
    this.target = null;

    target.statusView = null;
    target.titleView = null;
    target.mMapView = null;
    target.fenceAddBt = null;
    target.fenceEdtVclno = null;
    target.fenceDevice = null;
    target.fenceNumer = null;
    target.fenceAccount = null;
    target.fenceNunmer = null;
    target.mapSatellite = null;
    target.satellite = null;
  }
}
