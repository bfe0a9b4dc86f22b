/*
 * Fills and clears the four view fields of ActClaimDemageMain. The one-argument constructor
 * searches the window's decor view. The other looks up each id in source and fails if a view is
 * missing or of another type. unbind nulls the four fields and clears target.
 */
package zalnemex.net.tyagco.distributor.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.lucode.hackware.magicindicator.MagicIndicator;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.distributor.util.ClaimDemageScrollViewPager;
import zalnemex.net.tyagco.views.TitleView;

public class ActClaimDemageMain_ViewBinding implements Unbinder {
    private ActClaimDemageMain target;

    @UiThread
    public ActClaimDemageMain_ViewBinding(ActClaimDemageMain target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActClaimDemageMain_ViewBinding(ActClaimDemageMain target, View source) {
        this.target = target;

        target.statusView = Utils.findRequiredView(source, R.id.statusView, "field 'statusView'");
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
        target.miClaimDemage = Utils.findRequiredViewAsType(source, R.id.mi_claim_demage, "field 'miClaimDemage'", MagicIndicator.class);
        target.vpClaimDemage = Utils.findRequiredViewAsType(source, R.id.vp_claim_demage, "field 'vpClaimDemage'", ClaimDemageScrollViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActClaimDemageMain target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.statusView = null;
        target.titleView = null;
        target.miClaimDemage = null;
        target.vpClaimDemage = null;
    }
}
