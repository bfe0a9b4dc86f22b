/*
 * Fills the @BindView fields of ServiceListActivity from a view tree and clears them again,
 * following ButterKnife's Unbinder contract. Each lookup goes through Utils.findRequiredView or
 * findRequiredViewAsType, which fail, naming the quoted field, when an id is absent or the view
 * has another type, so a layout mismatch shows up at bind time rather than as a later null. unbind
 * nulls every field so the activity no longer holds its views.
 */
package zalnemex.net.tyagco.ag_user.oneservice.activity;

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

public class ServiceListActivity_ViewBinding implements Unbinder {
    private ServiceListActivity target;

    @UiThread
    public ServiceListActivity_ViewBinding(ServiceListActivity target) {
        // The one-argument form searches the window's decor view, so setContentView must already
        // have run, as it does in onCreate before ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ServiceListActivity_ViewBinding(ServiceListActivity target, View source) {
        // target is kept only so unbind can clear the same instance later.
        this.target = target;

        // Each id here must exist in the inflated layout; the typed lookups also check the class,
        // e.g. title_view has to be a TitleView and act_ag_myservice_type_rl a LinearLayout.
        target.statusView = Utils.findRequiredView(source, R.id.act_ag_myservice_statusView, "field 'statusView'");
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
        target.genreTxt = Utils.findRequiredViewAsType(source, R.id.act_ag_myservice_genre_txt, "field 'genreTxt'", TextView.class);
        target.genreImg = Utils.findRequiredViewAsType(source, R.id.act_ag_myservice_genre_img, "field 'genreImg'", ImageView.class);
        target.genreView = Utils.findRequiredView(source, R.id.act_ag_myservice_genre_view, "field 'genreView'");
        target.genreRl = Utils.findRequiredViewAsType(source, R.id.act_ag_myservice_genre_rl, "field 'genreRl'", RelativeLayout.class);
        target.statusTxt = Utils.findRequiredViewAsType(source, R.id.act_ag_myservice_status_txt, "field 'statusTxt'", TextView.class);
        target.statusImg = Utils.findRequiredViewAsType(source, R.id.act_ag_myservice_status_img, "field 'statusImg'", ImageView.class);
        target.statusRl = Utils.findRequiredViewAsType(source, R.id.act_ag_myservice_status_rl, "field 'statusRl'", RelativeLayout.class);
        target.statusViewBg = Utils.findRequiredView(source, R.id.act_ag_myservice_status_view_bg, "field 'statusViewBg'");
        target.responseTxt = Utils.findRequiredViewAsType(source, R.id.act_ag_myservice_response_txt, "field 'responseTxt'", TextView.class);
        target.responseView = Utils.findRequiredView(source, R.id.act_ag_myservice_response_view, "field 'responseView'");
        target.responseImg = Utils.findRequiredViewAsType(source, R.id.act_ag_myservice_response_img, "field 'responseImg'", ImageView.class);
        target.responseRl = Utils.findRequiredViewAsType(source, R.id.act_ag_myservice_response_rl, "field 'responseRl'", RelativeLayout.class);
        target.totalTxt = Utils.findRequiredViewAsType(source, R.id.act_ag_myservice_total_txt, "field 'totalTxt'", TextView.class);
        target.serviceListview = Utils.findRequiredViewAsType(source, R.id.act_ag_myservice_listview, "field 'serviceListview'", PullToRefreshListView.class);
        target.typeRl = Utils.findRequiredViewAsType(source, R.id.act_ag_myservice_type_rl, "field 'typeRl'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ServiceListActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field bound in the constructor is nulled here, so a field added to one list has to
        // be added to the other.
        target.statusView = null;
        target.titleView = null;
        target.genreTxt = null;
        target.genreImg = null;
        target.genreView = null;
        target.genreRl = null;
        target.statusTxt = null;
        target.statusImg = null;
        target.statusRl = null;
        target.statusViewBg = null;
        target.responseTxt = null;
        target.responseView = null;
        target.responseImg = null;
        target.responseRl = null;
        target.totalTxt = null;
        target.serviceListview = null;
        target.typeRl = null;
    }
}
