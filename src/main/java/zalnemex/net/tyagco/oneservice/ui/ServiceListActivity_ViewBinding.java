/*
 * Butter Knife binding that finds the service and response HorizontialListView instances under a
 * root view, stores them in the activity's fields, and clears those fields in unbind.
 */
package zalnemex.net.tyagco.oneservice.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.base.util.HorizontialListView;

/**
 * Binds and clears the two horizontal lists.
 */
public class ServiceListActivity_ViewBinding implements Unbinder {
    private ServiceListActivity target;

    @UiThread
    public ServiceListActivity_ViewBinding(ServiceListActivity target) {
        // With no explicit root, the activity's whole decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ServiceListActivity_ViewBinding(ServiceListActivity target, View source) {
        this.target = target;

        // Both ids are required: a missing view, or one that is not a HorizontialListView, makes
        // findRequiredViewAsType throw with the field name in its message.
        target.serviceHListView = Utils.findRequiredViewAsType(source, R.id.service_hListView, "field 'serviceHListView'", HorizontialListView.class);
        target.responseHListView = Utils.findRequiredViewAsType(source, R.id.response_hListView, "field 'responseHListView'", HorizontialListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ServiceListActivity target = this.target;
        // The first unbind clears target, so any further call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.serviceHListView = null;
        target.responseHListView = null;
    }
}
