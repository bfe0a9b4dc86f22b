/*
 * Fills and clears the three reading TextViews of an OtherParaActivity. The one-argument
 * constructor uses the activity window's decor view as the lookup root and delegates to the
 * two-argument one, which resolves each view by id. unbind nulls the activity reference and then
 * the fields, and throws if called a second time.
 */
package zalnemex.net.tyagco.equipment.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zalnemex.net.tyagco.R;

public class OtherParaActivity_ViewBinding implements Unbinder {
    private OtherParaActivity target;

    @UiThread
    public OtherParaActivity_ViewBinding(OtherParaActivity target) {
        // The activity's content must already be set, since the lookups search the decor view's
        // hierarchy.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OtherParaActivity_ViewBinding(OtherParaActivity target, View source) {
        this.target = target;

        target.mOtherparaEngineload = Utils.findRequiredViewAsType(source, R.id.otherpara_engineload, "field 'mOtherparaEngineload'", TextView.class);
        target.mOtherparaBatteryenergy = Utils.findRequiredViewAsType(source, R.id.otherpara_batteryenergy, "field 'mOtherparaBatteryenergy'", TextView.class);
        target.mOtherparaHanguppos = Utils.findRequiredViewAsType(source, R.id.otherpara_hanguppos, "field 'mOtherparaHanguppos'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OtherParaActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mOtherparaEngineload = null;
        target.mOtherparaBatteryenergy = null;
        target.mOtherparaHanguppos = null;
    }
}
