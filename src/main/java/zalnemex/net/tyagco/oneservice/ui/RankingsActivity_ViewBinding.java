/*
 * Connects RankingsActivity's view fields to the views of its layout and disconnects them again.
 * Each constructor looks up every bound id in the given view tree, casting to the field's type
 * where one is given, and stores the view in the activity's field. unbind nulls every field and
 * the target, and can run only once.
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

public class RankingsActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are set; null after unbind, which is how a second unbind is detected.
     */
    private RankingsActivity target;

    @UiThread
    public RankingsActivity_ViewBinding(RankingsActivity target) {
        // Searches the whole decor view, so the bound ids must already be in the window's content,
        // that is, setContentView has run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RankingsActivity_ViewBinding(RankingsActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field when its id is missing or the view has
        // another type, so a layout change that drops or retypes one of these ids makes binding
        // fail.
        target.statusView = Utils.findRequiredView(source, R.id.statusView, "field 'statusView'");
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
        target.startdateTxt = Utils.findRequiredViewAsType(source, R.id.startdate_txt, "field 'startdateTxt'", TextView.class);
        target.startdateLl = Utils.findRequiredViewAsType(source, R.id.startdate_ll, "field 'startdateLl'", LinearLayout.class);
        target.enddateTxt = Utils.findRequiredViewAsType(source, R.id.enddate_txt, "field 'enddateTxt'", TextView.class);
        target.enddateLl = Utils.findRequiredViewAsType(source, R.id.enddate_ll, "field 'enddateLl'", LinearLayout.class);
        target.searchImg = Utils.findRequiredViewAsType(source, R.id.search_img, "field 'searchImg'", ImageView.class);
        target.distributorTxt = Utils.findRequiredViewAsType(source, R.id.distributor_txt, "field 'distributorTxt'", TextView.class);
        target.distributorView = Utils.findRequiredView(source, R.id.distributor_view, "field 'distributorView'");
        target.distributorRl = Utils.findRequiredViewAsType(source, R.id.distributor_rl, "field 'distributorRl'", RelativeLayout.class);
        target.genreTxt = Utils.findRequiredViewAsType(source, R.id.genre_txt, "field 'genreTxt'", TextView.class);
        target.genreView = Utils.findRequiredView(source, R.id.genre_view, "field 'genreView'");
        target.genreRl = Utils.findRequiredViewAsType(source, R.id.genre_rl, "field 'genreRl'", RelativeLayout.class);
        target.responseTxt = Utils.findRequiredViewAsType(source, R.id.response_txt, "field 'responseTxt'", TextView.class);
        target.responseView = Utils.findRequiredView(source, R.id.response_view, "field 'responseView'");
        target.responseRl = Utils.findRequiredViewAsType(source, R.id.response_rl, "field 'responseRl'", RelativeLayout.class);
        target.serviceListview = Utils.findRequiredViewAsType(source, R.id.service_listview, "field 'serviceListview'", PullToRefreshListView.class);
        target.rankingLl = Utils.findRequiredViewAsType(source, R.id.ranking_ll, "field 'rankingLl'", LinearLayout.class);
        target.wholeLl = Utils.findRequiredViewAsType(source, R.id.whole_ll, "field 'wholeLl'", LinearLayout.class);
        target.wholeImg = Utils.findRequiredViewAsType(source, R.id.whole_img, "field 'wholeImg'", ImageView.class);
        target.wholeTxt = Utils.findRequiredViewAsType(source, R.id.whole_txt, "field 'wholeTxt'", TextView.class);
        target.numerTxt = Utils.findRequiredViewAsType(source, R.id.numer_txt, "field 'numerTxt'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RankingsActivity target = this.target;
        // A second call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's view fields are null, so code that runs later must not use
        // them.
        target.statusView = null;
        target.titleView = null;
        target.startdateTxt = null;
        target.startdateLl = null;
        target.enddateTxt = null;
        target.enddateLl = null;
        target.searchImg = null;
        target.distributorTxt = null;
        target.distributorView = null;
        target.distributorRl = null;
        target.genreTxt = null;
        target.genreView = null;
        target.genreRl = null;
        target.responseTxt = null;
        target.responseView = null;
        target.responseRl = null;
        target.serviceListview = null;
        target.rankingLl = null;
        target.wholeLl = null;
        target.wholeImg = null;
        target.wholeTxt = null;
        target.numerTxt = null;
    }
}
