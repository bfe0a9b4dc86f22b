/*
 * Fills each @BindView field of LatestStatusActivity with its view, looked up by id, and unbind
 * later sets them back to null. The one-argument constructor searches the activity's decor view,
 * and the two-argument one searches any root view it is given. A view that is missing or of the
 * wrong type fails the lookup.
 */
package zalnemex.net.tyagco.oneservice.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.views.TitleView;
import zalnemex.net.tyagco.views.listview.PullToRefreshListView;

public class LatestStatusActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the bindings as cleared.
     */
    private LatestStatusActivity target;

    @UiThread
    public LatestStatusActivity_ViewBinding(LatestStatusActivity target) {
        // Searches the decor view, which covers the whole window content, so setContentView must
        // already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LatestStatusActivity_ViewBinding(LatestStatusActivity target, View source) {
        this.target = target;

        // The description string names the field in the error raised when the id is missing or the
        // view has another type.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
        target.statusStartTimeLayout = Utils.findRequiredViewAsType(source, R.id.status_start_time_layout, "field 'statusStartTimeLayout'", LinearLayout.class);
        target.statusEndTimeLayout = Utils.findRequiredViewAsType(source, R.id.status_end_time_layout, "field 'statusEndTimeLayout'", LinearLayout.class);
        target.statusSearch = Utils.findRequiredViewAsType(source, R.id.status_search, "field 'statusSearch'", ImageView.class);
        target.statusType = Utils.findRequiredViewAsType(source, R.id.status_type, "field 'statusType'", TextView.class);
        target.statusTypeLayout = Utils.findRequiredViewAsType(source, R.id.status_type_layout, "field 'statusTypeLayout'", RelativeLayout.class);
        target.statusResponse = Utils.findRequiredViewAsType(source, R.id.status_response, "field 'statusResponse'", TextView.class);
        target.statusResponseLayout = Utils.findRequiredViewAsType(source, R.id.status_response_layout, "field 'statusResponseLayout'", RelativeLayout.class);
        target.statusListView = Utils.findRequiredViewAsType(source, R.id.status_listView, "field 'statusListView'", PullToRefreshListView.class);
        target.statusStartTime = Utils.findRequiredViewAsType(source, R.id.status_start_time, "field 'statusStartTime'", TextView.class);
        target.statusEndTime = Utils.findRequiredViewAsType(source, R.id.status_end_time, "field 'statusEndTime'", TextView.class);
        // Declared as a plain View, so only presence is checked, not type.
        target.statusStatusView = Utils.findRequiredView(source, R.id.status_statusView, "field 'statusStatusView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        LatestStatusActivity target = this.target;
        // A second call throws because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field bound in the constructor is nulled so the activity keeps no view references
        // after unbinding.
        target.titleView = null;
        target.statusStartTimeLayout = null;
        target.statusEndTimeLayout = null;
        target.statusSearch = null;
        target.statusType = null;
        target.statusTypeLayout = null;
        target.statusResponse = null;
        target.statusResponseLayout = null;
        target.statusListView = null;
        target.statusStartTime = null;
        target.statusEndTime = null;
        target.statusStatusView = null;
    }
}
