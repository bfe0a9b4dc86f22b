/*
 * Butter Knife view binding for FraClaimDemageEnclosure: the constructor looks up three required
 * views by id in the inflated layout and stores them in the fragment's fields, failing if a view
 * is missing or has the wrong type, and unbind clears those fields.
 */
package zalnemex.net.tyagco.distributor.fra;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.distributor.util.MyGridview;

public class FraClaimDemageEnclosure_ViewBinding implements Unbinder {
    private FraClaimDemageEnclosure target;

    @UiThread
    public FraClaimDemageEnclosure_ViewBinding(FraClaimDemageEnclosure target, View source) {
        this.target = target;

        target.mgvClaimDemageEnclosure = Utils.findRequiredViewAsType(source, R.id.mgv_claim_demage_enclosure, "field 'mgvClaimDemageEnclosure'", MyGridview.class);
        target.mgvClaimDemageEnclosureOld = Utils.findRequiredViewAsType(source, R.id.mgv_claim_demage_enclosure_old, "field 'mgvClaimDemageEnclosureOld'", MyGridview.class);
        target.llClaimDemageEnclosure = Utils.findRequiredViewAsType(source, R.id.ll_claim_demage_enclosure, "field 'llClaimDemageEnclosure'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FraClaimDemageEnclosure target = this.target;
        // Unbinding is allowed once; target is cleared first, so a second call throws instead of
        // silently repeating.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        
        target.mgvClaimDemageEnclosure = null;
        target.mgvClaimDemageEnclosureOld = null;
        target.llClaimDemageEnclosure = null;
    }
}
