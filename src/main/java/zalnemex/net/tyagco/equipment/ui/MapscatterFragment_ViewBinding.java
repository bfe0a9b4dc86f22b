/*
 * Binds the map, satellite toggle, company label and search bar views of a MapscatterFragment
 * layout to its fields, and clears them again on unbind. The constructor resolves each view by id
 * under the supplied root. unbind forgets the fragment first and then nulls the same eight fields,
 * so it can succeed only once.
 */
package zalnemex.net.tyagco.equipment.ui;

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

/**
 * Provides unbinding from the view for {@link MapscatterFragment}.
 */
public class MapscatterFragment_ViewBinding implements Unbinder {
    private MapscatterFragment target;

    @UiThread
    public MapscatterFragment_ViewBinding(MapscatterFragment target, View source) {
        this.target = target;

        // The map field is typed as a texture-backed map view, so the layout element with this id
        // must be of that class or the lookup throws.
        target.map = Utils.findRequiredViewAsType(source, R.id.che_MapView_fen, "field 'map'", TextureMapView.class);
        // From here on, several quoted labels (mapSatellite, seachTvInfo, fixingLlSearch) differ
        // from the field they fill. The label only appears in the exception message when a lookup
        // fails.
        target.satellileImg = Utils.findRequiredViewAsType(source, R.id.mapSatellite, "field 'mapSatellite'", LinearLayout.class);
        target.satellite = Utils.findRequiredViewAsType(source, R.id.satellite, "field 'satellite'", TextView.class);
        target.companyTxt = Utils.findRequiredViewAsType(source, R.id.company_txt, "field 'companyTxt'", TextView.class);
        target.seachImgFind = Utils.findRequiredViewAsType(source, R.id.seach_img_find, "field 'seachImgFind'", ImageView.class);
        target.vclNoInfor = Utils.findRequiredViewAsType(source, R.id.seach_tv_info, "field 'seachTvInfo'", EditText.class);
        target.seachImg = Utils.findRequiredViewAsType(source, R.id.seach_img, "field 'seachImg'", ImageView.class);
        target.llSearch = Utils.findRequiredViewAsType(source, R.id.fixing_ll_search, "field 'fixingLlSearch'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MapscatterFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.map = null;
        target.satellileImg = null;
        target.satellite = null;
        target.companyTxt = null;
        target.seachImgFind = null;
        target.vclNoInfor = null;
        target.seachImg = null;
        target.llSearch = null;
    }
}
