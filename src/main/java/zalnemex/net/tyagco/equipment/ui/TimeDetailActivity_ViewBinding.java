/*
 * Binds the status spacer, title bar and list of a TimeDetailActivity, and clears them on unbind.
 * When only the activity is given, lookups run against its decor view. unbind throws on a second
 * call.
 */
package zalnemex.net.tyagco.equipment.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.views.TitleView;

public class TimeDetailActivity_ViewBinding implements Unbinder {
    private TimeDetailActivity target;

    @UiThread
    public TimeDetailActivity_ViewBinding(TimeDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TimeDetailActivity_ViewBinding(TimeDetailActivity target, View source) {
        this.target = target;

        // statusView is taken as a plain View with no type check, while the other two are cast to
        // TitleView and ListView.
        target.statusView = Utils.findRequiredView(source, R.id.statusView, "field 'statusView'");
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
        target.mTimeDetailLv = Utils.findRequiredViewAsType(source, R.id.time_detail_lv, "field 'mTimeDetailLv'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TimeDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.statusView = null;
        target.titleView = null;
        target.mTimeDetailLv = null;
    }
}
