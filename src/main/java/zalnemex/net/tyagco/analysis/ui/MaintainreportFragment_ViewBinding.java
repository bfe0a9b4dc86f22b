/*
 * Binds the fragment's four annotated view fields to views found by id in the inflated layout, and
 * clears them again on unbind.
 */
package zalnemex.net.tyagco.analysis.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;

import zalnemex.net.tyagco.R;

public class MaintainreportFragment_ViewBinding implements Unbinder {
    private MaintainreportFragment target;

    @UiThread
    public MaintainreportFragment_ViewBinding(MaintainreportFragment target, View source) {
        this.target = target;

        // Each lookup requires the view to exist with the given type, and the quoted field name is
        // used to describe a failed lookup.
        target.map = Utils.findRequiredViewAsType(source, R.id.maintain_MapView, "field 'map'", TextureMapView.class);
        target.maintainListView = Utils.findRequiredViewAsType(source, R.id.maintain_ListView, "field 'maintainListView'", ListView.class);
        target.mapSatellite = Utils.findRequiredViewAsType(source, R.id.mapSatellite, "field 'mapSatellite'", LinearLayout.class);
        target.satellite = Utils.findRequiredViewAsType(source, R.id.satellite, "field 'satellite'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MaintainreportFragment target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to the old views.
        target.map = null;
        target.maintainListView = null;
        target.mapSatellite = null;
        target.satellite = null;
    }
}
