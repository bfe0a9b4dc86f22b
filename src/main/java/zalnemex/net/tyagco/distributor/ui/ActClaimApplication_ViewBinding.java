/*
 * Binds the view fields of an ActClaimApplication to the views with matching resource ids, and
 * releases them again. The one-argument constructor takes the activity's decor view as the search
 * root and delegates to the two-argument one. That constructor looks up each required id and
 * assigns the result to the matching field of the target. unbind reverses this by nulling every
 * field it set and its own target reference, so it succeeds only once per binding.
 */
package zalnemex.net.tyagco.distributor.ui;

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

public class ActClaimApplication_ViewBinding implements Unbinder {
  /**
   * This is the activity whose fields are filled in. unbind sets it to null, which marks the
   * binding as cleared.
   */
  private ActClaimApplication target;

  @UiThread
  public ActClaimApplication_ViewBinding(ActClaimApplication target) {
    // The search starts from the window's decor view, so the activity's content view must already
    // be set or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActClaimApplication_ViewBinding(ActClaimApplication target, View source) {
    this.target = target;

    // findRequiredView throws IllegalStateException naming the field when the id is absent under
    // source. A layout missing any of these views therefore fails at bind time rather than later.
    target.statusView = Utils.findRequiredView(source, R.id.statusView, "field 'statusView'");
    // The AsType variants also cast the found view to the given class and throw if it is of
    // another type, for example if title_view were not a TitleView.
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
    target.typeRl = Utils.findRequiredViewAsType(source, R.id.type_rl, "field 'typeRl'", LinearLayout.class);
    target.statusTxt = Utils.findRequiredViewAsType(source, R.id.status_txt, "field 'statusTxt'", TextView.class);
    target.statusImg = Utils.findRequiredViewAsType(source, R.id.status_img, "field 'statusImg'", ImageView.class);
    target.statusRl = Utils.findRequiredViewAsType(source, R.id.status_rl, "field 'statusRl'", RelativeLayout.class);
    target.statusViewBg = Utils.findRequiredView(source, R.id.status_view_bg, "field 'statusViewBg'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ActClaimApplication target = this.target;
    // A second call throws, because the first call already cleared target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is nulled so the activity no longer holds references to these views after unbind.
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
