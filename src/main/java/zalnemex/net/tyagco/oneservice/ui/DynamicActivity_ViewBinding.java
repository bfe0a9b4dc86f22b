/*
 * Fills DynamicActivity's view fields from its layout and clears them again on unbind. The
 * constructor looks up each of the 22 ids in the given source view, which by default is the
 * window's decor view, and stores each view on the activity. unbind nulls the same 22 fields so
 * the activity holds no references to its views afterwards. A second unbind throws, because the
 * target reference is cleared before the fields.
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

public class DynamicActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value here marks the bindings as
     * already released.
     */
    private DynamicActivity target;

    @UiThread
    public DynamicActivity_ViewBinding(DynamicActivity target) {
        // Looks views up in the decor view, so the activity's content view must already be set
        // when this runs, or the lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DynamicActivity_ViewBinding(DynamicActivity target, View source) {
        this.target = target;

        // findRequiredView throws, quoting the field description, when an id is absent from the
        // layout; fields bound this way stay typed as plain View.
        target.statusView = Utils.findRequiredView(source, R.id.statusView, "field 'statusView'");
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
        target.startdateTxt = Utils.findRequiredViewAsType(source, R.id.startdate_txt, "field 'startdateTxt'", TextView.class);
        target.startdateLl = Utils.findRequiredViewAsType(source, R.id.startdate_ll, "field 'startdateLl'", LinearLayout.class);
        target.enddateTxt = Utils.findRequiredViewAsType(source, R.id.enddate_txt, "field 'enddateTxt'", TextView.class);
        target.enddateLl = Utils.findRequiredViewAsType(source, R.id.enddate_ll, "field 'enddateLl'", LinearLayout.class);
        target.searchImg = Utils.findRequiredViewAsType(source, R.id.search_img, "field 'searchImg'", ImageView.class);
        target.genreTxt = Utils.findRequiredViewAsType(source, R.id.genre_txt, "field 'genreTxt'", TextView.class);
        target.genreImg = Utils.findRequiredViewAsType(source, R.id.genre_img, "field 'genreImg'", ImageView.class);
        target.genreView = Utils.findRequiredView(source, R.id.genre_view, "field 'genreView'");
        target.genreRl = Utils.findRequiredViewAsType(source, R.id.genre_rl, "field 'genreRl'", RelativeLayout.class);
        target.responseTxt = Utils.findRequiredViewAsType(source, R.id.response_txt, "field 'responseTxt'", TextView.class);
        target.responseView = Utils.findRequiredView(source, R.id.response_view, "field 'responseView'");
        target.responseRl = Utils.findRequiredViewAsType(source, R.id.response_rl, "field 'responseRl'", RelativeLayout.class);
        target.totalTxt = Utils.findRequiredViewAsType(source, R.id.total_txt, "field 'totalTxt'", TextView.class);
        target.serviceListview = Utils.findRequiredViewAsType(source, R.id.service_listview, "field 'serviceListview'", PullToRefreshListView.class);
        target.responseImg = Utils.findRequiredViewAsType(source, R.id.response_img, "field 'responseImg'", ImageView.class);
        // findRequiredViewAsType casts to the class it is given, so the view behind type_rl must
        // be a LinearLayout and service_listview a PullToRefreshListView; a layout that uses
        // another class makes binding fail.
        target.typeRl = Utils.findRequiredViewAsType(source, R.id.type_rl, "field 'typeRl'", LinearLayout.class);
        target.statusTxt = Utils.findRequiredViewAsType(source, R.id.status_txt, "field 'statusTxt'", TextView.class);
        target.statusImg = Utils.findRequiredViewAsType(source, R.id.status_img, "field 'statusImg'", ImageView.class);
        target.statusRl = Utils.findRequiredViewAsType(source, R.id.status_rl, "field 'statusRl'", RelativeLayout.class);
        target.statusViewBg = Utils.findRequiredView(source, R.id.status_view_bg, "field 'statusViewBg'");
    }

    @Override
    @CallSuper
    public void unbind() {
        DynamicActivity target = this.target;
        // Target is read and cleared before the fields, so a repeated unbind fails fast instead of
        // writing to an activity that was already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field the constructor assigns is reset here; any binding added above needs a
        // matching null in this block.
        target.statusView = null;
        target.titleView = null;
        target.startdateTxt = null;
        target.startdateLl = null;
        target.enddateTxt = null;
        target.enddateLl = null;
        target.searchImg = null;
        target.genreTxt = null;
        target.genreImg = null;
        target.genreView = null;
        target.genreRl = null;
        target.responseTxt = null;
        target.responseView = null;
        target.responseRl = null;
        target.totalTxt = null;
        target.serviceListview = null;
        target.responseImg = null;
        target.typeRl = null;
        target.statusTxt = null;
        target.statusImg = null;
        target.statusRl = null;
        target.statusViewBg = null;
    }
}
